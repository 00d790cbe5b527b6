package com.fennodor.wanyouwifi.databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

/**
 * rootView is a public field that starts out null, so getRoot returns null until it is assigned.
 */
public final class DialogReportBinding implements ViewBinding {
  public LinearLayout rootView;

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

}
