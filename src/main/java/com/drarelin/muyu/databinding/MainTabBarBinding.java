/*
 * Implements ViewBinding for a layout rooted at a LinearLayout, and getRoot returns that root
 * view.
 */
package com.drarelin.muyu.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * 主页面tab外层
 */
public final class MainTabBarBinding implements ViewBinding {
    @NonNull
    private LinearLayout root;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }
}
