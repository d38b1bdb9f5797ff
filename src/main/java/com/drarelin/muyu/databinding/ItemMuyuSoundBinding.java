/*
 * Provides a ViewBinding for a layout with a RelativeLayout root and returns that root from
 * getRoot.
 */
package com.drarelin.muyu.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * 木鱼音效
 */
public final class ItemMuyuSoundBinding implements ViewBinding {
    @NonNull
    private RelativeLayout root;

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }
}
