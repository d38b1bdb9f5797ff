/*
 * Binds R.layout.page_shaoxiang_main. inflate builds the tree, and bind resolves five custom and
 * image views by id, passing the root as both the private root and rootContainer. If any of them
 * is absent, bind throws a NullPointerException that names the missing id.
 */
package com.drarelin.muyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drarelin.business.main.view.widget.ClockView;
import com.drarelin.business.main.view.widget.FireFloatView;
import com.drarelin.business.main.view.widget.ShaoXiangEndingView;
import com.drarelin.business.main.view.widget.ShaoXiangView;
import com.drarelin.muyu.R;

/**
 * Generated class from a layout file.
 * <p>
 * Source layout location: layout/page_shaoxiang_main.xml.
 * <p>
 * WARNING: This file is auto generated. Do not modify!
 */
public final class PageShaoxiangMainBinding implements ViewBinding {
    /**
     * Returned by getRoot; the same object as rootContainer.
     */
    @NonNull
    private final RelativeLayout rootLayout;

    @NonNull
    public final ClockView clockView;

    /**
     * Looked up under R.id.fire, not under an id named after the field.
     */
    @NonNull
    public final FireFloatView fireFloatView;

    @NonNull
    public final ImageView ivSetting;

    @NonNull
    public final RelativeLayout rootContainer;

    @NonNull
    public final ShaoXiangEndingView xiangEndingView;

    /**
     * Looked up under R.id.xiangView, a camel-case id, unlike the snake-case ids used elsewhere in
     * this binding.
     */
    @NonNull
    public final ShaoXiangView xiangView;

    /**
     * Private; only bind calls it, with all views already checked non-null.
     */
    private PageShaoxiangMainBinding(@NonNull RelativeLayout rootLayout,
            @NonNull ClockView clockView, @NonNull FireFloatView fireFloatView,
            @NonNull ImageView ivSetting, @NonNull RelativeLayout rootContainer,
            @NonNull ShaoXiangEndingView xiangEndingView, @NonNull ShaoXiangView xiangView) {
        this.rootLayout = rootLayout;
        this.clockView = clockView;
        this.fireFloatView = fireFloatView;
        this.ivSetting = ivSetting;
        this.rootContainer = rootContainer;
        this.xiangEndingView = xiangEndingView;
        this.xiangView = xiangView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static PageShaoxiangMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Giving parent without attaching lets the inflater derive layout params. Attaching is
        // then done by addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.page_shaoxiang_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PageShaoxiangMainBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each search, so breaking out of this block leaves it naming the view
        // that came back null.
        missingId: {
            id = R.id.clock_view;
            ClockView clockView = ViewBindings.findChildViewById(rootView, id);
            if (clockView == null) {
                break missingId;
            }

            id = R.id.fire;
            FireFloatView fireFloatView = ViewBindings.findChildViewById(rootView, id);
            if (fireFloatView == null) {
                break missingId;
            }

            id = R.id.iv_setting;
            ImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
            if (ivSetting == null) {
                break missingId;
            }

            // Cast instead of looked up, since findChildViewById searches only below the root. A
            // root of another type throws ClassCastException here without updating id.
            RelativeLayout rootContainer = (RelativeLayout) rootView;

            id = R.id.xiang_ending_view;
            ShaoXiangEndingView xiangEndingView = ViewBindings.findChildViewById(rootView, id);
            if (xiangEndingView == null) {
                break missingId;
            }

            id = R.id.xiangView;
            ShaoXiangView xiangView = ViewBindings.findChildViewById(rootView, id);
            if (xiangView == null) {
                break missingId;
            }

            return new PageShaoxiangMainBinding((RelativeLayout) rootView, clockView, fireFloatView,
                    ivSetting, rootContainer, xiangEndingView, xiangView);
        }
        // Example: if xiang_ending_view is missing, clockView, fireFloatView and ivSetting resolve
        // first, then id is R.id.xiang_ending_view. Its resource name, of the form
        // package:id/xiang_ending_view, ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
