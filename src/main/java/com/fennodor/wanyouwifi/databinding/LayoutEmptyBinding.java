package com.fennodor.wanyouwifi.databinding;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

/**
 * 空信息提示
 */
public final class LayoutEmptyBinding implements ViewBinding {
  /**
   * getRoot returns the public rootView field, which is null until assigned.
   */
  public CoordinatorLayout rootView;

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

}
