/*
 * Implements ViewBinding with a plain View as root; getRoot returns the private rootView field
 * unchanged.
 */
package com.drarelin.muyu.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class HomeBookFloatViewBinding implements ViewBinding {
  @NonNull
  private View rootView;

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
