/*
 * Binds the pager_bgm_list layout, whose root view is the list itself, so the binding's root and
 * its bgmList field hold the same XRecyclerViewForFeed. inflate builds the view tree and hands it
 * to bind, which does the casting.
 */
package com.drarelin.muyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.drarelin.common.view.xrecycleview.XRecyclerViewForFeed;
import com.drarelin.muyu.R;

public final class PagerBgmListBinding implements ViewBinding {
  @NonNull
  private final XRecyclerViewForFeed rootView;

  @NonNull
  public final XRecyclerViewForFeed bgmList;

  private PagerBgmListBinding(@NonNull XRecyclerViewForFeed rootView,
      @NonNull XRecyclerViewForFeed bgmList) {
    this.rootView = rootView;
    this.bgmList = bgmList;
  }

  @Override
  @NonNull
  public XRecyclerViewForFeed getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerBgmListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that bind receives the layout's own root, because attaching
    // here would return the parent instead. attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.pager_bgm_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerBgmListBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view is itself the list.
    XRecyclerViewForFeed bgmList = (XRecyclerViewForFeed) rootView;

    // A root of any other view type fails here with ClassCastException.
    return new PagerBgmListBinding((XRecyclerViewForFeed) rootView, bgmList);
  }
}
