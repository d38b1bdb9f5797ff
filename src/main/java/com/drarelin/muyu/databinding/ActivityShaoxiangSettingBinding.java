/*
 * Inflates the activity_shaoxiang_setting layout and binds its edit field, skin list, timer seek
 * bar, timer text and title bar to typed final fields. Both inflate overloads route through bind,
 * which checks five children by id in a fixed order and throws NullPointerException on the first
 * one absent. A returned binding therefore has every field set, and its root must be a
 * LinearLayout, cast when the binding is built.
 */
package com.drarelin.muyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drarelin.common.view.widget.AppTitleBar;
import com.drarelin.muyu.R;

public final class ActivityShaoxiangSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText hopeTxtEdit;

  @NonNull
  public final RecyclerView skinRecyclerView;

  @NonNull
  public final SeekBar timerSeekBar;

  @NonNull
  public final TextView timerTxt;

  @NonNull
  public final AppTitleBar titlebarSetting;

  /**
   * Private, so bind is the only way to build one, and bind calls it only once all five views are
   * found.
   */
  private ActivityShaoxiangSettingBinding(@NonNull LinearLayout rootView,
      @NonNull EditText hopeTxtEdit, @NonNull RecyclerView skinRecyclerView,
      @NonNull SeekBar timerSeekBar, @NonNull TextView timerTxt,
      @NonNull AppTitleBar titlebarSetting) {
    this.rootView = rootView;
    this.hopeTxtEdit = hopeTxtEdit;
    this.skinRecyclerView = skinRecyclerView;
    this.timerSeekBar = timerSeekBar;
    this.timerTxt = timerTxt;
    this.titlebarSetting = titlebarSetting;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShaoxiangSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent with attachToParent false, so the root is detached and has no
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShaoxiangSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the flag alone decides addView, which throws NullPointerException
    // if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.activity_shaoxiang_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShaoxiangSettingBinding bind(@NonNull View rootView) {
    // The first view not found breaks out and is reported by its resource name.
    int id;
    missingId: {
      // Lookups run in the order hope_txt_edit, skin_recyclerview, timer_seek_bar, timer_txt,
      // titlebar_setting, so if both timer_txt and hope_txt_edit are absent only hope_txt_edit is
      // reported.
      id = R.id.hope_txt_edit;
      EditText hopeTxtEdit = ViewBindings.findChildViewById(rootView, id);
      if (hopeTxtEdit == null) {
        break missingId;
      }

      id = R.id.skin_recyclerview;
      RecyclerView skinRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (skinRecyclerView == null) {
        break missingId;
      }

      id = R.id.timer_seek_bar;
      SeekBar timerSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (timerSeekBar == null) {
        break missingId;
      }

      id = R.id.timer_txt;
      TextView timerTxt = ViewBindings.findChildViewById(rootView, id);
      if (timerTxt == null) {
        break missingId;
      }

      id = R.id.titlebar_setting;
      AppTitleBar titlebarSetting = ViewBindings.findChildViewById(rootView, id);
      if (titlebarSetting == null) {
        break missingId;
      }

      // The root is cast only after all five lookups succeed, so a wrong root type with a missing
      // child reports the missing child instead of a ClassCastException.
      return new ActivityShaoxiangSettingBinding((LinearLayout) rootView, hopeTxtEdit,
          skinRecyclerView, timerSeekBar, timerTxt, titlebarSetting);
    }
    // id is the value assigned just before the break, so the message names the failed view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
