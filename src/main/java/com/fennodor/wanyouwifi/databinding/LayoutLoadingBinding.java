package com.fennodor.wanyouwifi.databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

/**
 * 加载提示
 */
public final class LayoutLoadingBinding implements ViewBinding {
  /**
   * The root is a public field, so getRoot returns null until it is set.
   */
  public LinearLayout rootView;

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

}
