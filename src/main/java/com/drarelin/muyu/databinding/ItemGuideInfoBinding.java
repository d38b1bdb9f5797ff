/*
 * Implements ViewBinding for a layout with a RelativeLayout root, and getRoot returns the stored
 * root.
 */
package com.drarelin.muyu.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * 详细引导
 */
public final class ItemGuideInfoBinding implements ViewBinding {
    @NonNull
    private RelativeLayout root;

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }
}
