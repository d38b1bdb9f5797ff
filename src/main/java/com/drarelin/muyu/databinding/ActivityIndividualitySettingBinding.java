/*
 * Typed view references for activity_individuality_setting: a title bar, two SwitchButton toggles
 * and two SeekBar sliders. inflate creates the layout and hands the root to bind. bind checks the
 * five ids in order, title_bar first and seek_music_volume last, and builds the binding only if
 * all of them are present. Otherwise it throws, naming the first one that is absent.
 */
package com.drarelin.muyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drarelin.common.view.widget.AppTitleBar;
import com.drarelin.common.view.widget.SwitchButton;
import com.drarelin.muyu.R;

/**
 * Binding for activity_individuality_setting.
 */
public final class ActivityIndividualitySettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppTitleBar titleBar;

  /**
   * Custom switch whose listener fires only on taps, because SwitchButton.setChecked does not
   * notify it.
   */
  @NonNull
  public final SwitchButton switchVibrator;

  @NonNull
  public final SwitchButton switchScreenState;

  @NonNull
  public final SeekBar seekEffectVolume;

  @NonNull
  public final SeekBar seekMusicVolume;

  private ActivityIndividualitySettingBinding(@NonNull LinearLayout rootView,
      @NonNull AppTitleBar titleBar, @NonNull SwitchButton switchVibrator,
      @NonNull SwitchButton switchScreenState, @NonNull SeekBar seekEffectVolume,
      @NonNull SeekBar seekMusicVolume) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.switchVibrator = switchVibrator;
    this.switchScreenState = switchScreenState;
    this.seekEffectVolume = seekEffectVolume;
    this.seekMusicVolume = seekMusicVolume;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIndividualitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIndividualitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only provides layout params. The root joins it below when attachToParent is
    // true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_individuality_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIndividualitySettingBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this block with id still set to the missing view's id.
    missingId: {
      id = R.id.title_bar;
      AppTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      id = R.id.switch_vibrator;
      SwitchButton switchVibrator = ViewBindings.findChildViewById(rootView, id);
      if (switchVibrator == null) {
        break missingId;
      }
      id = R.id.switch_screen_state;
      SwitchButton switchScreenState = ViewBindings.findChildViewById(rootView, id);
      if (switchScreenState == null) {
        break missingId;
      }
      id = R.id.seek_effect_volume;
      SeekBar seekEffectVolume = ViewBindings.findChildViewById(rootView, id);
      if (seekEffectVolume == null) {
        break missingId;
      }
      id = R.id.seek_music_volume;
      SeekBar seekMusicVolume = ViewBindings.findChildViewById(rootView, id);
      if (seekMusicVolume == null) {
        break missingId;
      }
      // Reached only after all five lookups succeed. rootView is cast, so the layout root must be
      // a LinearLayout.
      return new ActivityIndividualitySettingBinding((LinearLayout) rootView, titleBar,
          switchVibrator, switchScreenState, seekEffectVolume, seekMusicVolume);
    }
    // getResourceName gives the form package:id/entry, so a missing seek_effect_volume is reported
    // by that entry name after id/.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
