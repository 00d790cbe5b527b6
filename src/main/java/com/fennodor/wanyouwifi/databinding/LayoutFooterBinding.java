package com.fennodor.wanyouwifi.databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

/**
 * 下列表页尾
 */
public final class LayoutFooterBinding implements ViewBinding {
  /**
   * getRoot returns the public rootView field, which is null until assigned.
   */
  public LinearLayout rootView;

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

}
