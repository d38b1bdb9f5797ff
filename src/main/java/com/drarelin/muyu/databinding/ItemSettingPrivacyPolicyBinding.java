/*
 * Provides a ViewBinding for a layout whose root is a RelativeLayout and returns that root view
 * from getRoot.
 */
package com.drarelin.muyu.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * 隐私协议
 */
public final class ItemSettingPrivacyPolicyBinding implements ViewBinding {
    @NonNull
    private RelativeLayout root;

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }
}
