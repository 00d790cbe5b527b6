package com.fennodor.wanyouwifi.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * 黑色的顶部导航栏
 */
public final class LayoutTopNavBlackBinding implements ViewBinding {
  /**
   * The root is a public field, so getRoot returns null until it is set.
   */
  public ConstraintLayout rootView;

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

}
