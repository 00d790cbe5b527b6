package com.fennodor.wanyouwifi.databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

/**
 * 通用信息
 */
public final class ItemCommonBinding implements ViewBinding {
  /**
   * rootView is public and defaults to null, and getRoot returns it as is.
   */
  public LinearLayout rootView;

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

}
