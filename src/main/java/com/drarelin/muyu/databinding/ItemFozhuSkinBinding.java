/*
 * Provides a ViewBinding for a layout whose root is a RoundCornerRelativeLayout and returns that
 * root from getRoot.
 */
package com.drarelin.muyu.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.drarelin.common.view.widget.RoundCornerRelativeLayout;

public final class ItemFozhuSkinBinding implements ViewBinding {
    @NonNull
    private RoundCornerRelativeLayout root;

    @Override
    @NonNull
    public RoundCornerRelativeLayout getRoot() {
        return root;
    }
}
