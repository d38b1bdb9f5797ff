/*
 * Implements ViewBinding for a layout rooted in a DrawerLayout; getRoot returns the held rootView
 * field.
 */
package com.drarelin.muyu.databinding;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private DrawerLayout rootView;

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }
}
