/*
 * Implements ViewBinding for a layout rooted at a RoundCornerRelativeLayout, and getRoot returns
 * that root view.
 */
package com.drarelin.muyu.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.drarelin.common.view.widget.RoundCornerRelativeLayout;

/**
 * 木鱼皮肤
 */
public final class ItemMuyuSkinBinding implements ViewBinding {
    @NonNull
    private RoundCornerRelativeLayout root;

    @Override
    @NonNull
    public RoundCornerRelativeLayout getRoot() {
        return root;
    }
}
