/*
 * Provides a ViewBinding whose root is typed only as View, and getRoot returns it.
 */
package com.drarelin.muyu.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * 幸运值
 */
public final class LuckCharmProgressViewBinding implements ViewBinding {
    @NonNull
    private View root;

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
