/*
 * View binding whose layout root is a ScrollView, returned by getRoot; it has no child view
 * fields.
 */
package com.xyz.business.databinding;

import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class TableMediaInfoBinding implements ViewBinding {
  @NonNull
  private ScrollView rootView;

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }
}
