/*
 * Implements ViewBinding for a layout whose root is a RelativeLayout, and getRoot returns the root
 * view.
 */
package com.drarelin.muyu.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * bgm开关
 */
public final class ItemBgmOpenBinding implements ViewBinding {
    @NonNull
    private RelativeLayout root;

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }
}
