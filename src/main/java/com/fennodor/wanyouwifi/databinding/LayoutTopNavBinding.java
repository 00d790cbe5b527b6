package com.fennodor.wanyouwifi.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * 顶部导航栏
 */
public final class LayoutTopNavBinding implements ViewBinding {
  /**
   * getRoot returns the public rootView field, which is null until assigned.
   */
  public ConstraintLayout rootView;

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

}
