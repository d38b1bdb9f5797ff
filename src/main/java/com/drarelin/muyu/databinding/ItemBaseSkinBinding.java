/*
 * Implements ViewBinding for a layout whose root is a RoundCornerRelativeLayout, and hands that
 * root to callers through getRoot.
 */
package com.drarelin.muyu.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.drarelin.common.view.widget.RoundCornerRelativeLayout;

/**
 * 基础皮肤
 */
public final class ItemBaseSkinBinding implements ViewBinding {
    @NonNull
    private RoundCornerRelativeLayout root;

    @Override
    @NonNull
    public RoundCornerRelativeLayout getRoot() {
        return root;
    }
}
