/*
 * Implements ViewBinding for a layout rooted at a RelativeLayout, and getRoot returns that root
 * view to callers.
 */
package com.drarelin.muyu.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * 消息tab指示器
 */
public final class MessafeTabIndicatorBinding implements ViewBinding {
    @NonNull
    private RelativeLayout root;

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }
}
