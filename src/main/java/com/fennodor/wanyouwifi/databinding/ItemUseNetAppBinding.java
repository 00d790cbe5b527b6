package com.fennodor.wanyouwifi.databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

/**
 * 使用网络的软件
 */
public final class ItemUseNetAppBinding implements ViewBinding {
  /**
   * getRoot returns the public rootView field, which is null until assigned.
   */
  public LinearLayout rootView;

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

}
