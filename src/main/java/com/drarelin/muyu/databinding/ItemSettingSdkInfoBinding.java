/*
 * Implements ViewBinding for a layout rooted at a RelativeLayout, and getRoot returns that root.
 */
package com.drarelin.muyu.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * SDK信息
 */
public final class ItemSettingSdkInfoBinding implements ViewBinding {
    @NonNull
    private RelativeLayout root;

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }
}
