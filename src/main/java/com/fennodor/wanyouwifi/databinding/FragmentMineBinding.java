package com.fennodor.wanyouwifi.databinding;

import android.widget.ScrollView;

import androidx.viewbinding.ViewBinding;

/**
 * 我的
 */
public final class FragmentMineBinding implements ViewBinding {
  /**
   * getRoot returns the public rootView field, which is null until assigned.
   */
  public ScrollView rootView;

  @Override
  public ScrollView getRoot() {
    return rootView;
  }

}
