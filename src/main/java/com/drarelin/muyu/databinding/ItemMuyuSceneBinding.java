/*
 * Provides a ViewBinding for a layout rooted at a LinearLayout and returns that root view from
 * getRoot.
 */
package com.drarelin.muyu.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * 场景
 */
public final class ItemMuyuSceneBinding implements ViewBinding {
    @NonNull
    private LinearLayout root;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }
}
