/*
 * Implements ViewBinding for a layout rooted in a FrameLayout; getRoot returns the held rootView
 * field.
 */
package com.drarelin.muyu.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class CommonAdLoadDialogBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
