/*
 * Typed view references for the activity_bgm layout. inflate creates the layout, and bind finds
 * title_bar and music_container below the root. bind returns a binding only when both exist and
 * otherwise throws with the name of the first missing id.
 */
package com.drarelin.muyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drarelin.common.view.widget.AppTitleBar;
import com.drarelin.muyu.R;

/**
 * Binding for activity_bgm: a title bar over the frame that holds the music page.
 */
public final class ActivityBgmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppTitleBar titleBar;

  @NonNull
  public final FrameLayout musicContainer;

  private ActivityBgmBinding(@NonNull LinearLayout rootView, @NonNull AppTitleBar titleBar,
      @NonNull FrameLayout musicContainer) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.musicContainer = musicContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBgmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBgmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added below only when asked, so parent may be null only
    // while attachToParent is false.
    View root = inflater.inflate(R.layout.activity_bgm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBgmBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it names the view that was not found.
    missingId: {
      id = R.id.title_bar;
      AppTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      id = R.id.music_container;
      FrameLayout musicContainer = ViewBindings.findChildViewById(rootView, id);
      if (musicContainer == null) {
        break missingId;
      }
      // The cast assumes the layout root is a LinearLayout.
      return new ActivityBgmBinding((LinearLayout) rootView, titleBar, musicContainer);
    }
    // Turns the numeric id into its resource name for the message; for example, a missing
    // music_container gives a name ending in id/music_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
