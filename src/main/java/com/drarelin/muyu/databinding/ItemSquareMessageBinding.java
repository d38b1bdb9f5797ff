/*
 * Provides a ViewBinding for a layout rooted at a FrameLayout and returns that root view from
 * getRoot.
 */
package com.drarelin.muyu.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * 消息
 */
public final class ItemSquareMessageBinding implements ViewBinding {
    @NonNull
    private FrameLayout root;

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }
}
