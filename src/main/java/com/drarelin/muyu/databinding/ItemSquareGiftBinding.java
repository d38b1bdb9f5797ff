/*
 * Implements ViewBinding for a layout with a RelativeLayout root, and getRoot returns the root
 * view.
 */
package com.drarelin.muyu.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * 礼物
 */
public final class ItemSquareGiftBinding implements ViewBinding {
    @NonNull
    private RelativeLayout root;

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }
}
