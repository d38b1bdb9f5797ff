/*
 * Implements ViewBinding with a plain View as its root, and getRoot returns that view.
 */
package com.drarelin.muyu.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * 点亮悬浮view
 */
public final class LightUpFloatViewBinding implements ViewBinding {
    @NonNull
    private View root;

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
