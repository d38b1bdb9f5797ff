/*
 * Provides a ViewBinding whose root is a HomeBookFloatView, a custom widget that getRoot returns
 * directly.
 */
package com.drarelin.muyu.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.drarelin.business.main.view.widget.HomeBookFloatView;

/**
 * 首页悬浮的功德簿
 */
public final class LayoutFloatBookBinding implements ViewBinding {
    @NonNull
    private HomeBookFloatView root;

    @Override
    @NonNull
    public HomeBookFloatView getRoot() {
        return root;
    }
}
