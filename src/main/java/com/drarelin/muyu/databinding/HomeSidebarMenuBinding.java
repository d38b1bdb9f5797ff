/*
 * Gives typed access to the child views of the home sidebar menu layout so callers do not need
 * repeated findViewById calls. inflate builds the view tree from R.layout.home_sidebar_menu,
 * optionally adds it to a parent, and passes it to bind. bind looks up each required child by ID
 * in a fixed order and passes all twenty of them, plus the root, to the private constructor. If
 * any lookup comes back null, bind stops there and throws with that view's resource name, so an
 * instance that exists holds every view.
 */
package com.drarelin.muyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ad.adlib.view.renderview.CommonBannerAdMaterialView;
import com.drarelin.business.common.view.widget.CircularImage;
import com.drarelin.business.common.view.widget.cycleViewPager.InitRecycleViewpager;
import com.drarelin.business.main.view.widget.HomeMenuItem;
import com.drarelin.common.view.widget.RoundCornerRelativeLayout;
import com.drarelin.muyu.R;

/**
 * 首页侧边栏菜单
 */
public final class HomeSidebarMenuBinding implements ViewBinding {
    /**
     * The outermost view of the layout, returned by getRoot; bind casts the view it receives to
     * LinearLayout before storing it here.
     */
    @NonNull
    private final LinearLayout root;

    /**
     * Each public field below is non-null because bind throws before the constructor runs if the
     * field's ID lookup fails.
     */
    @NonNull
    public final CommonBannerAdMaterialView advMaterialView;

    @NonNull
    public final RoundCornerRelativeLayout bannerLayout;

    @NonNull
    public final ImageView imgResultBook;

    @NonNull
    public final InitRecycleViewpager initRecycleView;

    /**
     * The four HomeMenuItem rows are looked up under item_active, item_muyu_music, item_muyu_qifu
     * and item_muyu_rank.
     */
    @NonNull
    public final HomeMenuItem itemActive;

    @NonNull
    public final HomeMenuItem itemMuyuMusic;

    @NonNull
    public final HomeMenuItem itemMuyuQifu;

    @NonNull
    public final HomeMenuItem itemMuyuRank;

    @NonNull
    public final CircularImage ivPortrait;

    /**
     * 关于我们
     */
    @NonNull
    public final LinearLayout llAbout;

    @NonNull
    public final LinearLayout llBushi;

    /**
     * 头像
     */
    @NonNull
    public final LinearLayout llPortrait;

    /**
     * 个性化设置
     */
    @NonNull
    public final LinearLayout llSettingIndividuality;

    @NonNull
    public final RecyclerView sceneRecyclerView;

    @NonNull
    public final TextView tvLoginTips;

    @NonNull
    public final TextView tvNickname;

    @NonNull
    public final TextView txtAllCount;

    @NonNull
    public final TextView txtCity;

    @NonNull
    public final TextView txtCityRank;

    @NonNull
    public final TextView txtTodayCount;

    /**
     * Private, so instances come only from bind, which has already rejected null views; the
     * constructor only stores the references and does no checks of its own.
     */
    private HomeSidebarMenuBinding(@NonNull LinearLayout root,
            @NonNull CommonBannerAdMaterialView advMaterialView,
            @NonNull RoundCornerRelativeLayout bannerLayout, @NonNull ImageView imgResultBook,
            @NonNull InitRecycleViewpager initRecycleView, @NonNull HomeMenuItem itemActive,
            @NonNull HomeMenuItem itemMuyuMusic, @NonNull HomeMenuItem itemMuyuQifu,
            @NonNull HomeMenuItem itemMuyuRank, @NonNull CircularImage ivPortrait,
            @NonNull LinearLayout llAbout, @NonNull LinearLayout llBushi,
            @NonNull LinearLayout llPortrait, @NonNull LinearLayout llSettingIndividuality,
            @NonNull RecyclerView sceneRecyclerView, @NonNull TextView tvLoginTips,
            @NonNull TextView tvNickname, @NonNull TextView txtAllCount, @NonNull TextView txtCity,
            @NonNull TextView txtCityRank, @NonNull TextView txtTodayCount) {
        this.root = root;
        this.advMaterialView = advMaterialView;
        this.bannerLayout = bannerLayout;
        this.imgResultBook = imgResultBook;
        this.initRecycleView = initRecycleView;
        this.itemActive = itemActive;
        this.itemMuyuMusic = itemMuyuMusic;
        this.itemMuyuQifu = itemMuyuQifu;
        this.itemMuyuRank = itemMuyuRank;
        this.ivPortrait = ivPortrait;
        this.llAbout = llAbout;
        this.llBushi = llBushi;
        this.llPortrait = llPortrait;
        this.llSettingIndividuality = llSettingIndividuality;
        this.sceneRecyclerView = sceneRecyclerView;
        this.tvLoginTips = tvLoginTips;
        this.tvNickname = tvNickname;
        this.txtAllCount = txtAllCount;
        this.txtCity = txtCity;
        this.txtCityRank = txtCityRank;
        this.txtTodayCount = txtTodayCount;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Callers use this view with setContentView or add it to a container; the child fields all
        // live inside it.
        return root;
    }

    @NonNull
    public static HomeSidebarMenuBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is passed as false, so the parent only supplies layout params and the
        // call returns the layout's own root rather than the parent.
        View root = inflater.inflate(R.layout.home_sidebar_menu, parent, false);
        if (attachToParent) {
            // Attaching after inflation keeps root pointing at the layout's top view; when
            // attachToParent is true, parent must be non-null.
            parent.addView(root);
        }
        // bind does the child lookups, so a layout that lacks a required ID fails here with an
        // exception rather than returning a partial binding.
        return bind(root);
    }

    @NonNull
    public static HomeSidebarMenuBinding bind(@NonNull View rootView) {
        // The first child view that cannot be found is reported by its resource name.
        int id;
        // Each failed lookup breaks out of this block and skips the return. For example, if
        // banner_layout is absent, id is R.id.banner_layout when control reaches the error path.
        missingId: {
            id = R.id.adv_material_view;
            // ViewBindings.findChildViewById searches rootView's child views for the ID and
            // returns null when none matches.
            CommonBannerAdMaterialView advMaterialView = ViewBindings.findChildViewById(rootView, id);
            if (advMaterialView == null) {
                break missingId;
            }

            id = R.id.banner_layout;
            RoundCornerRelativeLayout bannerLayout = ViewBindings.findChildViewById(rootView, id);
            if (bannerLayout == null) {
                break missingId;
            }

            id = R.id.img_result_book;
            ImageView imgResultBook = ViewBindings.findChildViewById(rootView, id);
            if (imgResultBook == null) {
                break missingId;
            }

            id = R.id.initRecycleView;
            InitRecycleViewpager initRecycleView = ViewBindings.findChildViewById(rootView, id);
            if (initRecycleView == null) {
                break missingId;
            }

            id = R.id.item_active;
            HomeMenuItem itemActive = ViewBindings.findChildViewById(rootView, id);
            if (itemActive == null) {
                break missingId;
            }

            id = R.id.item_muyu_music;
            HomeMenuItem itemMuyuMusic = ViewBindings.findChildViewById(rootView, id);
            if (itemMuyuMusic == null) {
                break missingId;
            }

            id = R.id.item_muyu_qifu;
            HomeMenuItem itemMuyuQifu = ViewBindings.findChildViewById(rootView, id);
            if (itemMuyuQifu == null) {
                break missingId;
            }

            id = R.id.item_muyu_rank;
            HomeMenuItem itemMuyuRank = ViewBindings.findChildViewById(rootView, id);
            if (itemMuyuRank == null) {
                break missingId;
            }

            id = R.id.iv_portrait;
            CircularImage ivPortrait = ViewBindings.findChildViewById(rootView, id);
            if (ivPortrait == null) {
                break missingId;
            }

            id = R.id.ll_about;
            LinearLayout llAbout = ViewBindings.findChildViewById(rootView, id);
            if (llAbout == null) {
                break missingId;
            }

            id = R.id.ll_bushi;
            LinearLayout llBushi = ViewBindings.findChildViewById(rootView, id);
            if (llBushi == null) {
                break missingId;
            }

            id = R.id.ll_portrait;
            LinearLayout llPortrait = ViewBindings.findChildViewById(rootView, id);
            if (llPortrait == null) {
                break missingId;
            }

            id = R.id.ll_setting_individuality;
            LinearLayout llSettingIndividuality = ViewBindings.findChildViewById(rootView, id);
            if (llSettingIndividuality == null) {
                break missingId;
            }

            id = R.id.sceneRecyclerView;
            RecyclerView sceneRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (sceneRecyclerView == null) {
                break missingId;
            }

            id = R.id.tv_login_tips;
            TextView tvLoginTips = ViewBindings.findChildViewById(rootView, id);
            if (tvLoginTips == null) {
                break missingId;
            }

            id = R.id.tv_nickname;
            TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
            if (tvNickname == null) {
                break missingId;
            }

            id = R.id.txt_all_count;
            TextView txtAllCount = ViewBindings.findChildViewById(rootView, id);
            if (txtAllCount == null) {
                break missingId;
            }

            id = R.id.txt_city;
            TextView txtCity = ViewBindings.findChildViewById(rootView, id);
            if (txtCity == null) {
                break missingId;
            }

            id = R.id.txt_city_rank;
            TextView txtCityRank = ViewBindings.findChildViewById(rootView, id);
            if (txtCityRank == null) {
                break missingId;
            }

            id = R.id.txt_today_count;
            TextView txtTodayCount = ViewBindings.findChildViewById(rootView, id);
            if (txtTodayCount == null) {
                break missingId;
            }

            // Reached only when all twenty lookups succeed; the cast requires the layout's root to
            // be a LinearLayout, and any other type throws ClassCastException.
            return new HomeSidebarMenuBinding((LinearLayout) rootView, advMaterialView, bannerLayout,
                    imgResultBook, initRecycleView, itemActive, itemMuyuMusic, itemMuyuQifu,
                    itemMuyuRank, ivPortrait, llAbout, llBushi, llPortrait, llSettingIndividuality,
                    sceneRecyclerView, tvLoginTips, tvNickname, txtAllCount, txtCity, txtCityRank,
                    txtTodayCount);
        }
        // getResourceName turns the numeric ID into its full resource name, ending in a form such
        // as id/banner_layout, which makes the error readable.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here, instead of returning null, means callers never get a binding with some
        // fields unset.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
