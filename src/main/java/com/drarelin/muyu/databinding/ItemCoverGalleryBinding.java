/*
 * Implements ViewBinding for a layout rooted at a RelativeLayout, and exposes that root to callers
 * through getRoot.
 */
package com.drarelin.muyu.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * gallery的item view
 */
public final class ItemCoverGalleryBinding implements ViewBinding {
    @NonNull
    private RelativeLayout root;

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }
}
