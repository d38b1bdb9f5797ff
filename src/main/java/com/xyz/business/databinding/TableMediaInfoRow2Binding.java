/*
 * View binding for another table row layout that returns its TableRow root and defines no other
 * members.
 */
package com.xyz.business.databinding;

import android.widget.TableRow;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class TableMediaInfoRow2Binding implements ViewBinding {
  @NonNull
  private TableRow rootView;

  @Override
  @NonNull
  public TableRow getRoot() {
    return rootView;
  }
}
