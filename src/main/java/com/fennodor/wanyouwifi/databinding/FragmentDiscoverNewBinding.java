/*
 * Wraps one ConstraintLayout as a ViewBinding, returning the public rootLayout field as the root
 * view.
 */
package com.fennodor.wanyouwifi.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class FragmentDiscoverNewBinding implements ViewBinding {

    public ConstraintLayout rootLayout;



    @Override
    public ConstraintLayout getRoot() {
        // Returns null until a caller assigns rootLayout.
        return rootLayout;
    }


}
