/*
 * Binds the R.layout.page_fozhu_main screen. inflate builds the tree, and bind resolves five
 * children by id plus the root itself as rootContainer before the private constructor stores them.
 * If any child is missing, bind stops with a NullPointerException naming that id.
 */
package com.drarelin.muyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drarelin.common.view.widget.carrousellayout.CarrouselLayout;
import com.drarelin.muyu.R;

/**
 * Generated class from a layout file.
 * <p>
 * Source layout location: layout/page_fozhu_main.xml.
 * <p>
 * WARNING: This file is auto generated. Do not modify!
 */
public final class PageFozhuMainBinding implements ViewBinding {
    /**
     * Returned by getRoot. It holds the same object as rootContainer, since bind passes the cast
     * root view for both.
     */
    @NonNull
    private final RelativeLayout rootLayout;

    @NonNull
    public final CarrouselLayout carrouselLayout;

    @NonNull
    public final ImageView imgReset;

    @NonNull
    public final ImageView ivSetting;

    @NonNull
    public final RelativeLayout rlContainer;

    /**
     * Not looked up by id: bind assigns the root view itself, so it is the same instance that
     * getRoot returns.
     */
    @NonNull
    public final RelativeLayout rootContainer;

    @NonNull
    public final TextView txtAutoTimer;

    @NonNull
    public final TextView txtCount;

    /**
     * Private; reached only from bind, with every argument already resolved.
     */
    private PageFozhuMainBinding(@NonNull RelativeLayout rootLayout,
            @NonNull CarrouselLayout carrouselLayout, @NonNull ImageView imgReset,
            @NonNull ImageView ivSetting, @NonNull RelativeLayout rlContainer,
            @NonNull RelativeLayout rootContainer, @NonNull TextView txtAutoTimer,
            @NonNull TextView txtCount) {
        this.rootLayout = rootLayout;
        this.carrouselLayout = carrouselLayout;
        this.imgReset = imgReset;
        this.ivSetting = ivSetting;
        this.rlContainer = rlContainer;
        this.rootContainer = rootContainer;
        this.txtAutoTimer = txtAutoTimer;
        this.txtCount = txtCount;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static PageFozhuMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false gives the root layout params from parent without
        // attaching it. addView then attaches it only when asked, and throws NullPointerException
        // if parent is null.
        View root = inflater.inflate(R.layout.page_fozhu_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PageFozhuMainBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores the id before the lookup, so a break here leaves id naming the view
        // that came back null.
        missingId: {
            id = R.id.carrousel_layout;
            CarrouselLayout carrouselLayout = ViewBindings.findChildViewById(rootView, id);
            if (carrouselLayout == null) {
                break missingId;
            }

            id = R.id.img_reset;
            ImageView imgReset = ViewBindings.findChildViewById(rootView, id);
            if (imgReset == null) {
                break missingId;
            }

            id = R.id.iv_setting;
            ImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
            if (ivSetting == null) {
                break missingId;
            }

            id = R.id.rl_container;
            RelativeLayout rlContainer = ViewBindings.findChildViewById(rootView, id);
            if (rlContainer == null) {
                break missingId;
            }

            // The root is taken by cast rather than by findChildViewById, which searches only
            // below the root. id is not updated here, so a non-RelativeLayout root throws
            // ClassCastException instead of the missing-view error.
            RelativeLayout rootContainer = (RelativeLayout) rootView;

            id = R.id.txt_auto_timer;
            TextView txtAutoTimer = ViewBindings.findChildViewById(rootView, id);
            if (txtAutoTimer == null) {
                break missingId;
            }

            id = R.id.txt_count;
            TextView txtCount = ViewBindings.findChildViewById(rootView, id);
            if (txtCount == null) {
                break missingId;
            }

            return new PageFozhuMainBinding((RelativeLayout) rootView, carrouselLayout, imgReset,
                    ivSetting, rlContainer, rootContainer, txtAutoTimer, txtCount);
        }
        // Example: with txt_count absent, the earlier steps pass and id is R.id.txt_count. The
        // message then ends with a name of the form package:id/txt_count.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
