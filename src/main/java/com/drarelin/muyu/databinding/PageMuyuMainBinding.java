/*
 * Binds the R.layout.page_muyu_main screen. inflate builds the tree and hands its root to bind,
 * which resolves eighteen child views by id in field order and also passes the root itself as
 * rootContainer. The private constructor then stores them all in final fields. If any lookup
 * returns null, bind throws a NullPointerException naming that id and no binding is made.
 */
package com.drarelin.muyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drarelin.business.main.view.widget.LightUpFloatView;
import com.drarelin.business.main.view.widget.RippleView;
import com.drarelin.business.main.view.widget.snow.FallingView;
import com.drarelin.common.view.widget.TouchScaleImageView;
import com.drarelin.muyu.R;

/**
 * Generated class from a layout file.
 * <p>
 * Source layout location: layout/page_muyu_main.xml.
 * <p>
 * WARNING: This file is auto generated. Do not modify!
 */
public final class PageMuyuMainBinding implements ViewBinding {
    /**
     * Returned by getRoot. It is the same instance as rootContainer, because bind passes the cast
     * root for both.
     */
    @NonNull
    private final RelativeLayout rootLayout;

    /**
     * Found under R.id.falling_view. The layout element must be this imported custom type, or the
     * generic lookup's cast fails with ClassCastException.
     */
    @NonNull
    public final FallingView fallingView;

    /**
     * FrameLayout found under R.id.fl_muyu_element. Like every other child, it must exist in the
     * layout or bind throws.
     */
    @NonNull
    public final FrameLayout flMuyuElement;

    @NonNull
    public final LightUpFloatView floatViewLightUp;

    @NonNull
    public final ImageView imgBg;

    @NonNull
    public final ImageView imgBottomPlace;

    @NonNull
    public final ImageView imgLightUpTips;

    /**
     * imgReset and ivSetting use the ids img_reset and iv_setting, the same id names
     * PageFozhuMainBinding looks up. Each binding resolves them within its own root, so the shared
     * names do not clash.
     */
    @NonNull
    public final ImageView imgReset;

    @NonNull
    public final ImageView imgTopPlace;

    @NonNull
    public final ImageView ivSetting;

    /**
     * LinearLayout found under R.id.ll_light_up_home. floatViewLightUp, imgLightUpTips,
     * txtLightUpRank and txtLightUpTimes are each looked up by their own ids, and none of them is
     * optional.
     */
    @NonNull
    public final LinearLayout llLightUpHome;

    @NonNull
    public final RippleView ripple;

    @NonNull
    public final RelativeLayout rlContainer;

    /**
     * Not looked up by id: bind assigns the root view itself.
     */
    @NonNull
    public final RelativeLayout rootContainer;

    @NonNull
    public final TouchScaleImageView tsivMuyu;

    @NonNull
    public final TextView txtAutoKnockTimer;

    @NonNull
    public final TextView txtKnockCount;

    @NonNull
    public final TextView txtLightUpRank;

    @NonNull
    public final TextView txtLightUpTimes;

    @NonNull
    public final TextView txtLocation;

    /**
     * Private. bind is the only caller and passes the arguments in the same order as the fields.
     */
    private PageMuyuMainBinding(@NonNull RelativeLayout rootLayout, @NonNull FallingView fallingView,
            @NonNull FrameLayout flMuyuElement, @NonNull LightUpFloatView floatViewLightUp,
            @NonNull ImageView imgBg, @NonNull ImageView imgBottomPlace,
            @NonNull ImageView imgLightUpTips, @NonNull ImageView imgReset,
            @NonNull ImageView imgTopPlace, @NonNull ImageView ivSetting,
            @NonNull LinearLayout llLightUpHome, @NonNull RippleView ripple,
            @NonNull RelativeLayout rlContainer, @NonNull RelativeLayout rootContainer,
            @NonNull TouchScaleImageView tsivMuyu, @NonNull TextView txtAutoKnockTimer,
            @NonNull TextView txtKnockCount, @NonNull TextView txtLightUpRank,
            @NonNull TextView txtLightUpTimes, @NonNull TextView txtLocation) {
        this.rootLayout = rootLayout;
        this.fallingView = fallingView;
        this.flMuyuElement = flMuyuElement;
        this.floatViewLightUp = floatViewLightUp;
        this.imgBg = imgBg;
        this.imgBottomPlace = imgBottomPlace;
        this.imgLightUpTips = imgLightUpTips;
        this.imgReset = imgReset;
        this.imgTopPlace = imgTopPlace;
        this.ivSetting = ivSetting;
        this.llLightUpHome = llLightUpHome;
        this.ripple = ripple;
        this.rlContainer = rlContainer;
        this.rootContainer = rootContainer;
        this.tsivMuyu = tsivMuyu;
        this.txtAutoKnockTimer = txtAutoKnockTimer;
        this.txtKnockCount = txtKnockCount;
        this.txtLightUpRank = txtLightUpRank;
        this.txtLightUpTimes = txtLightUpTimes;
        this.txtLocation = txtLocation;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static PageMuyuMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Giving parent while not attaching lets the inflater derive layout params from it.
        // attachToParent true then adds the root; with a null parent, addView throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.page_muyu_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Expects the root of this layout. A null from any of the eighteen lookups ends the labeled
     * block early. A view of the wrong type throws ClassCastException at the generic lookup.
     */
    @NonNull
    public static PageMuyuMainBinding bind(@NonNull View rootView) {
        int id;
        // One shared exit for all lookups. id is set just before each search, so a break leaves it
        // naming the missing view.
        missingId: {
            id = R.id.falling_view;
            FallingView fallingView = ViewBindings.findChildViewById(rootView, id);
            if (fallingView == null) {
                break missingId;
            }

            id = R.id.fl_muyu_element;
            FrameLayout flMuyuElement = ViewBindings.findChildViewById(rootView, id);
            if (flMuyuElement == null) {
                break missingId;
            }

            id = R.id.float_view_light_up;
            LightUpFloatView floatViewLightUp = ViewBindings.findChildViewById(rootView, id);
            if (floatViewLightUp == null) {
                break missingId;
            }

            id = R.id.img_bg;
            ImageView imgBg = ViewBindings.findChildViewById(rootView, id);
            if (imgBg == null) {
                break missingId;
            }

            id = R.id.img_bottom_place;
            ImageView imgBottomPlace = ViewBindings.findChildViewById(rootView, id);
            if (imgBottomPlace == null) {
                break missingId;
            }

            id = R.id.img_light_up_tips;
            ImageView imgLightUpTips = ViewBindings.findChildViewById(rootView, id);
            if (imgLightUpTips == null) {
                break missingId;
            }

            id = R.id.img_reset;
            ImageView imgReset = ViewBindings.findChildViewById(rootView, id);
            if (imgReset == null) {
                break missingId;
            }

            id = R.id.img_top_place;
            ImageView imgTopPlace = ViewBindings.findChildViewById(rootView, id);
            if (imgTopPlace == null) {
                break missingId;
            }

            id = R.id.iv_setting;
            ImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
            if (ivSetting == null) {
                break missingId;
            }

            id = R.id.ll_light_up_home;
            LinearLayout llLightUpHome = ViewBindings.findChildViewById(rootView, id);
            if (llLightUpHome == null) {
                break missingId;
            }

            id = R.id.ripple;
            RippleView ripple = ViewBindings.findChildViewById(rootView, id);
            if (ripple == null) {
                break missingId;
            }

            id = R.id.rl_container;
            RelativeLayout rlContainer = ViewBindings.findChildViewById(rootView, id);
            if (rlContainer == null) {
                break missingId;
            }

            // Taken by cast, not by findChildViewById, which searches only below the root. id is
            // left unchanged, so a root of another type throws ClassCastException rather than the
            // missing-view error.
            RelativeLayout rootContainer = (RelativeLayout) rootView;

            // Found under R.id.tsiv_muyu, the id name MuyuSettingPageBinding also uses for its
            // field of this type.
            id = R.id.tsiv_muyu;
            TouchScaleImageView tsivMuyu = ViewBindings.findChildViewById(rootView, id);
            if (tsivMuyu == null) {
                break missingId;
            }

            // Looked up under R.id.txt_auto_knock_timer, while PageFozhuMainBinding looks up
            // R.id.txt_auto_timer, so the two layouts do not share this id name.
            id = R.id.txt_auto_knock_timer;
            TextView txtAutoKnockTimer = ViewBindings.findChildViewById(rootView, id);
            if (txtAutoKnockTimer == null) {
                break missingId;
            }

            id = R.id.txt_knock_count;
            TextView txtKnockCount = ViewBindings.findChildViewById(rootView, id);
            if (txtKnockCount == null) {
                break missingId;
            }

            id = R.id.txt_light_up_rank;
            TextView txtLightUpRank = ViewBindings.findChildViewById(rootView, id);
            if (txtLightUpRank == null) {
                break missingId;
            }

            id = R.id.txt_light_up_times;
            TextView txtLightUpTimes = ViewBindings.findChildViewById(rootView, id);
            if (txtLightUpTimes == null) {
                break missingId;
            }

            id = R.id.txt_location;
            TextView txtLocation = ViewBindings.findChildViewById(rootView, id);
            if (txtLocation == null) {
                break missingId;
            }

            // Reached only after all eighteen lookups returned non-null views. rootView is cast
            // again here for the private root field.
            return new PageMuyuMainBinding((RelativeLayout) rootView, fallingView, flMuyuElement,
                    floatViewLightUp, imgBg, imgBottomPlace, imgLightUpTips, imgReset, imgTopPlace,
                    ivSetting, llLightUpHome, ripple, rlContainer, rootContainer, tsivMuyu,
                    txtAutoKnockTimer, txtKnockCount, txtLightUpRank, txtLightUpTimes,
                    txtLocation);
        }
        // Example: if the layout lacks txt_location, every earlier lookup passes and id is
        // R.id.txt_location. The message then ends with a name of the form
        // package:id/txt_location.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
