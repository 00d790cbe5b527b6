package com.fennodor.wanyouwifi.databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

/**
 * getRoot returns the public rootView field, which is null until assigned.
 */
public final class ItemPingBinding implements ViewBinding {
  public LinearLayout rootView;

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

}
