package com.fennodor.wanyouwifi.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * 密码管理
 */
public final class ItemPwdManagerBinding implements ViewBinding {
  /**
   * The root is a public field, so getRoot returns null until it is set.
   */
  public ConstraintLayout rootView;

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

}
