/*
 * Holds a HorizontalScrollView as the root view and returns it from getRoot to meet the
 * ViewBinding interface.
 */
package com.drarelin.muyu.databinding;

import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class PagerNavigatorLayoutBinding implements ViewBinding {
  @NonNull
  private HorizontalScrollView rootView;

  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }
}
