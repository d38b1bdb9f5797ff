/*
 * Exposes a FrameLayout as the root of a view binding through getRoot and holds no child view
 * references.
 */
package com.drarelin.muyu.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class PageHolderMomentsBinding implements ViewBinding {
    @NonNull
    private FrameLayout rootLayout;

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootLayout;
    }
}
