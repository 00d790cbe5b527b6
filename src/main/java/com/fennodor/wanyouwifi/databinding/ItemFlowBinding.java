package com.fennodor.wanyouwifi.databinding;

import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Here the root is a single TextView held in a public field, null until set.
 */
public final class ItemFlowBinding implements ViewBinding {
  public TextView rootView;

  @Override
  public TextView getRoot() {
    return rootView;
  }

}
