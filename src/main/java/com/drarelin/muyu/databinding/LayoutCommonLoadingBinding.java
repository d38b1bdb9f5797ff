/*
 * Implements ViewBinding for a layout whose root is a RelativeLayout, and getRoot hands that root
 * to callers.
 */
package com.drarelin.muyu.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * 公共loading
 */
public final class LayoutCommonLoadingBinding implements ViewBinding {
    @NonNull
    private RelativeLayout root;

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }
}
