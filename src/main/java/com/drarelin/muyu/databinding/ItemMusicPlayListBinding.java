/*
 * Implements ViewBinding for a layout whose root is a RelativeLayout, and returns that root from
 * getRoot.
 */
package com.drarelin.muyu.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * 曲目列表item view
 */
public final class ItemMusicPlayListBinding implements ViewBinding {
    @NonNull
    private RelativeLayout root;

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }
}
