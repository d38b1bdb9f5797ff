/*
 * Implements ViewBinding where the whole layout is one ImageView, and getRoot returns it.
 */
package com.drarelin.muyu.databinding;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class MenuItemBannerBinding implements ViewBinding {
    @NonNull
    private ImageView root;

    @Override
    @NonNull
    public ImageView getRoot() {
        return root;
    }
}
