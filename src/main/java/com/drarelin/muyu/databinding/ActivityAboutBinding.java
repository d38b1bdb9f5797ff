/*
 * Holds typed references to the views of the activity_about layout. inflate builds the layout and
 * passes its root to bind. bind looks up each required child by id in a fixed order and binds the
 * included layout_ad_setting through ItemSettingPushDescBinding. It builds the binding only when
 * every view is found, and the first missing id stops the search and is reported by its resource
 * name.
 */
package com.drarelin.muyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drarelin.common.view.widget.AppTitleBar;
import com.drarelin.muyu.R;

/**
 * Binding for activity_about.
 */
public final class ActivityAboutBinding implements ViewBinding {
  /**
   * Layout root returned by getRoot. bind casts the passed view to LinearLayout, so the layout's
   * top element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppTitleBar titleBar;

  @NonNull
  public final RelativeLayout layoutCheckUpdate;

  @NonNull
  public final RelativeLayout layoutHomePage;

  @NonNull
  public final RelativeLayout layoutInfoPage;

  @NonNull
  public final RelativeLayout layoutShare;

  @NonNull
  public final RelativeLayout layoutTextInfo;

  @NonNull
  public final RelativeLayout layoutFeedback;

  @NonNull
  public final RelativeLayout layoutJoinGroup;

  /**
   * Not a view but the nested binding of the included layout, built from the view found under
   * layout_ad_setting.
   */
  @NonNull
  public final ItemSettingPushDescBinding layoutAdSetting;

  @NonNull
  public final TextView txtBeian;

  @NonNull
  public final TextView txtVersion;

  private ActivityAboutBinding(@NonNull LinearLayout rootView, @NonNull AppTitleBar titleBar,
      @NonNull RelativeLayout layoutCheckUpdate, @NonNull RelativeLayout layoutHomePage,
      @NonNull RelativeLayout layoutInfoPage, @NonNull RelativeLayout layoutShare,
      @NonNull RelativeLayout layoutTextInfo, @NonNull RelativeLayout layoutFeedback,
      @NonNull RelativeLayout layoutJoinGroup, @NonNull ItemSettingPushDescBinding layoutAdSetting,
      @NonNull TextView txtBeian, @NonNull TextView txtVersion) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.layoutCheckUpdate = layoutCheckUpdate;
    this.layoutHomePage = layoutHomePage;
    this.layoutInfoPage = layoutInfoPage;
    this.layoutShare = layoutShare;
    this.layoutTextInfo = layoutTextInfo;
    this.layoutFeedback = layoutFeedback;
    this.layoutJoinGroup = layoutJoinGroup;
    this.layoutAdSetting = layoutAdSetting;
    this.txtBeian = txtBeian;
    this.txtVersion = txtVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes have no parent to produce params
    // from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching; attaching is done by hand below. The parent still
    // supplies layout params for the root.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    int id;
    // A labeled block: each lookup sets id before searching, so a break leaves id naming the first
    // view not found.
    missingId: {
      id = R.id.title_bar;
      // Each lookup searches below rootView for the id, and a null result means the layout lacks
      // that view.
      AppTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      id = R.id.layout_check_update;
      RelativeLayout layoutCheckUpdate = ViewBindings.findChildViewById(rootView, id);
      if (layoutCheckUpdate == null) {
        break missingId;
      }
      id = R.id.layout_home_page;
      RelativeLayout layoutHomePage = ViewBindings.findChildViewById(rootView, id);
      if (layoutHomePage == null) {
        break missingId;
      }
      id = R.id.layout_info_page;
      RelativeLayout layoutInfoPage = ViewBindings.findChildViewById(rootView, id);
      if (layoutInfoPage == null) {
        break missingId;
      }
      id = R.id.layout_share;
      RelativeLayout layoutShare = ViewBindings.findChildViewById(rootView, id);
      if (layoutShare == null) {
        break missingId;
      }
      id = R.id.layout_text_info;
      RelativeLayout layoutTextInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutTextInfo == null) {
        break missingId;
      }
      id = R.id.layout_feedback;
      RelativeLayout layoutFeedback = ViewBindings.findChildViewById(rootView, id);
      if (layoutFeedback == null) {
        break missingId;
      }
      id = R.id.layout_join_group;
      RelativeLayout layoutJoinGroup = ViewBindings.findChildViewById(rootView, id);
      if (layoutJoinGroup == null) {
        break missingId;
      }
      id = R.id.layout_ad_setting;
      View layoutAdSetting = ViewBindings.findChildViewById(rootView, id);
      if (layoutAdSetting == null) {
        break missingId;
      }
      // The included layout gets its own binding, built here from the view just found, before the
      // remaining lookups continue.
      ItemSettingPushDescBinding binding_layoutAdSetting = ItemSettingPushDescBinding.bind(layoutAdSetting);
      id = R.id.txt_beian;
      TextView txtBeian = ViewBindings.findChildViewById(rootView, id);
      if (txtBeian == null) {
        break missingId;
      }
      id = R.id.txt_version;
      TextView txtVersion = ViewBindings.findChildViewById(rootView, id);
      if (txtVersion == null) {
        break missingId;
      }
      return new ActivityAboutBinding((LinearLayout) rootView, titleBar, layoutCheckUpdate,
          layoutHomePage, layoutInfoPage, layoutShare, layoutTextInfo, layoutFeedback,
          layoutJoinGroup, binding_layoutAdSetting, txtBeian, txtVersion);
    }
    // Example: if txt_version is absent, id still holds R.id.txt_version and the message ends with
    // its full resource name, of the form package:id/txt_version.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is treated as a layout error and thrown; it is never returned as null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
