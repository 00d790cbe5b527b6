package com.fennodor.wanyouwifi.databinding;

import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

/**
 * 顶部留给状态栏
 */
public final class LayoutTopStatusBarBinding implements ViewBinding {
  /**
   * Here the root is a Guideline held in a public field, null until set.
   */
  public Guideline rootView;

  @Override
  public Guideline getRoot() {
    return rootView;
  }

}
