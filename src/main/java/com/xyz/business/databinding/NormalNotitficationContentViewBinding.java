/*
 * View binding for a notification content layout, returning its RelativeLayout root and keeping no
 * child view references.
 */
package com.xyz.business.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class NormalNotitficationContentViewBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
