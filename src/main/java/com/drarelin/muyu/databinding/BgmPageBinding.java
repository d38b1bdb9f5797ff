/*
 * Inflates the bgm_page layout and binds its pager title row, loading view, music play menu, two
 * text labels and a ViewPager2 to typed final fields. It has no single-argument inflate, so
 * callers always choose the parent and the attach flag. bind checks six children in a fixed order
 * and throws NullPointerException naming the first one absent. It casts the root to RelativeLayout
 * only after all six are found.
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
import androidx.viewpager2.widget.ViewPager2;

import com.drarelin.business.music.view.MusicPlayMenu;
import com.drarelin.business.nativeh5.view.widget.CommonLoadingView;
import com.drarelin.muyu.R;

public final class BgmPageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llPagerTitle;

  @NonNull
  public final CommonLoadingView loadingView;

  @NonNull
  public final MusicPlayMenu musicMenu;

  @NonNull
  public final TextView txtJingwen;

  @NonNull
  public final TextView txtPure;

  @NonNull
  public final ViewPager2 viewPager2;

  /**
   * Private, so bind is the only way to build one, and bind calls it only once every view is
   * found.
   */
  private BgmPageBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout llPagerTitle,
      @NonNull CommonLoadingView loadingView, @NonNull MusicPlayMenu musicMenu,
      @NonNull TextView txtJingwen, @NonNull TextView txtPure, @NonNull ViewPager2 viewPager2) {
    this.rootView = rootView;
    this.llPagerTitle = llPagerTitle;
    this.loadingView = loadingView;
    this.musicMenu = musicMenu;
    this.txtJingwen = txtJingwen;
    this.txtPure = txtPure;
    this.viewPager2 = viewPager2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BgmPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the flag alone decides addView, which throws NullPointerException
    // if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.bgm_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BgmPageBinding bind(@NonNull View rootView) {
    // The first view not found breaks out and is reported by its resource name.
    int id;
    missingId: {
      // ll_pager_title is checked first, so if it and view_pager2 are both missing only
      // ll_pager_title is reported.
      id = R.id.ll_pager_title;
      LinearLayout llPagerTitle = ViewBindings.findChildViewById(rootView, id);
      if (llPagerTitle == null) {
        break missingId;
      }

      id = R.id.loading_view;
      CommonLoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.music_menu;
      MusicPlayMenu musicMenu = ViewBindings.findChildViewById(rootView, id);
      if (musicMenu == null) {
        break missingId;
      }

      id = R.id.txt_jingwen;
      TextView txtJingwen = ViewBindings.findChildViewById(rootView, id);
      if (txtJingwen == null) {
        break missingId;
      }

      id = R.id.txt_pure;
      TextView txtPure = ViewBindings.findChildViewById(rootView, id);
      if (txtPure == null) {
        break missingId;
      }

      id = R.id.view_pager2;
      ViewPager2 viewPager2 = ViewBindings.findChildViewById(rootView, id);
      if (viewPager2 == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, after all six lookups
      // have succeeded.
      return new BgmPageBinding((RelativeLayout) rootView, llPagerTitle, loadingView, musicMenu,
          txtJingwen, txtPure, viewPager2);
    }
    // id keeps the value from just before the break, naming the view that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
