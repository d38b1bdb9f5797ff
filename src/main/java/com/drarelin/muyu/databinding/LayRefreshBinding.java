/*
 * Provides a ViewBinding for a layout rooted at a LinearLayout and returns that root from getRoot.
 */
package com.drarelin.muyu.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * 刷新view
 */
public final class LayRefreshBinding implements ViewBinding {
    @NonNull
    private LinearLayout root;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }
}
