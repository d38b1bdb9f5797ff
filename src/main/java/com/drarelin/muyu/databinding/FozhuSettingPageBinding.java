/*
 * Holds typed references to the ten child views of the fozhu_setting_page layout under a
 * ScrollView root. The children are a banner ad view, an EditText, two SeekBars, a LinearLayout, a
 * TwoItemSelectButton, two RecyclerViews and two TextViews. Only the three-argument inflate is
 * offered, so callers must always supply a parent and attach flag, or call bind with a root they
 * inflated themselves. Bind resolves every child by id before the private constructor runs, so a
 * built binding never holds a partial set of views.
 */
package com.drarelin.muyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ad.adlib.view.renderview.CommonBannerAdMaterialView;
import com.drarelin.common.view.widget.TwoItemSelectButton;
import com.drarelin.muyu.R;

public final class FozhuSettingPageBinding implements ViewBinding {
  /**
   * The ScrollView root returned by getRoot; it is set only after all ten child lookups in bind
   * have succeeded.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CommonBannerAdMaterialView advMaterialView;

  @NonNull
  public final EditText floatTxtEdit;

  @NonNull
  public final SeekBar intervalTimeSeekBar;

  @NonNull
  public final LinearLayout llInterval;

  @NonNull
  public final TwoItemSelectButton modelTwoButton;

  @NonNull
  public final RecyclerView skinRecyclerview;

  @NonNull
  public final RecyclerView soundRecyclerview;

  @NonNull
  public final SeekBar timerSeekBar;

  @NonNull
  public final TextView timerTxt;

  @NonNull
  public final TextView txtIntervalTime;

  /**
   * Private so that only bind creates instances, guaranteeing every view came from the same
   * inflated tree.
   */
  private FozhuSettingPageBinding(@NonNull ScrollView rootView,
      @NonNull CommonBannerAdMaterialView advMaterialView, @NonNull EditText floatTxtEdit,
      @NonNull SeekBar intervalTimeSeekBar, @NonNull LinearLayout llInterval,
      @NonNull TwoItemSelectButton modelTwoButton, @NonNull RecyclerView skinRecyclerview,
      @NonNull RecyclerView soundRecyclerview, @NonNull SeekBar timerSeekBar,
      @NonNull TextView timerTxt, @NonNull TextView txtIntervalTime) {
    this.rootView = rootView;
    this.advMaterialView = advMaterialView;
    this.floatTxtEdit = floatTxtEdit;
    this.intervalTimeSeekBar = intervalTimeSeekBar;
    this.llInterval = llInterval;
    this.modelTwoButton = modelTwoButton;
    this.skinRecyclerview = skinRecyclerview;
    this.soundRecyclerview = soundRecyclerview;
    this.timerSeekBar = timerSeekBar;
    this.timerTxt = timerTxt;
    this.txtIntervalTime = txtIntervalTime;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FozhuSettingPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes attachToParent false so the inflater returns the layout root instead of the
    // parent. Giving parent here still lets the root's layout params be generated for that
    // container.
    View root = inflater.inflate(R.layout.fozhu_setting_page, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because it is dereferenced here
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FozhuSettingPageBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the first missing one can be reported.
    int id;
    // A failed lookup breaks out of this labeled block with id naming the missing view and falls
    // through to the exception; only a complete pass reaches the return inside.
    missingId: {
      id = R.id.adv_material_view;
      // The generic lookup returns whatever view carries this id; because the result is assigned
      // to a typed variable, a view of a different class under this id fails with
      // ClassCastException rather than returning null.
      CommonBannerAdMaterialView advMaterialView = ViewBindings.findChildViewById(rootView, id);
      if (advMaterialView == null) {
        break missingId;
      }

      id = R.id.float_txt_edit;
      EditText floatTxtEdit = ViewBindings.findChildViewById(rootView, id);
      if (floatTxtEdit == null) {
        break missingId;
      }

      id = R.id.interval_time_seek_bar;
      SeekBar intervalTimeSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (intervalTimeSeekBar == null) {
        break missingId;
      }

      id = R.id.ll_interval;
      LinearLayout llInterval = ViewBindings.findChildViewById(rootView, id);
      if (llInterval == null) {
        break missingId;
      }

      // Custom widget classes such as TwoItemSelectButton are found the same way as platform
      // views, through their id alone.
      id = R.id.model_two_button;
      TwoItemSelectButton modelTwoButton = ViewBindings.findChildViewById(rootView, id);
      if (modelTwoButton == null) {
        break missingId;
      }

      id = R.id.skin_recyclerview;
      RecyclerView skinRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (skinRecyclerview == null) {
        break missingId;
      }

      id = R.id.sound_recyclerview;
      RecyclerView soundRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (soundRecyclerview == null) {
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

      id = R.id.txt_interval_time;
      TextView txtIntervalTime = ViewBindings.findChildViewById(rootView, id);
      if (txtIntervalTime == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a ScrollView; a root of another type
      // throws ClassCastException here after all lookups have succeeded.
      return new FozhuSettingPageBinding((ScrollView) rootView, advMaterialView, floatTxtEdit,
          intervalTimeSeekBar, llInterval, modelTwoButton, skinRecyclerview, soundRecyclerview,
          timerSeekBar, timerTxt, txtIntervalTime);
    }
    // Converts the failed id into its package:id/entry resource name, so the message identifies
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
