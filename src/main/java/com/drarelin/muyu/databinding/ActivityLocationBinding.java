/*
 * Inflates the activity_location layout and binds its views to typed final fields, so callers
 * reach the title bar, the current-location row and text, and the list without looking them up.
 * Both inflate overloads end in bind, which looks up each child by id in a fixed order and throws
 * on the first one absent. A binding is therefore built only when every required child exists, and
 * rootLayout is the root itself rather than a child.
 */
package com.drarelin.muyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drarelin.common.view.widget.AppTitleBar;
import com.drarelin.muyu.R;

public final class ActivityLocationBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind passes it the same root object it casts for rootLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llCurrentLocation;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final AppTitleBar titlebarSetting;

  @NonNull
  public final TextView txtCurrentLocation;

  private ActivityLocationBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llCurrentLocation, @NonNull RecyclerView recyclerView,
      @NonNull LinearLayout rootLayout, @NonNull AppTitleBar titlebarSetting,
      @NonNull TextView txtCurrentLocation) {
    this.rootView = rootView;
    this.llCurrentLocation = llCurrentLocation;
    this.recyclerView = recyclerView;
    this.rootLayout = rootLayout;
    this.titlebarSetting = titlebarSetting;
    this.txtCurrentLocation = txtCurrentLocation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so only the flag decides whether addView runs; attachToParent true
    // with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.activity_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocationBinding bind(@NonNull View rootView) {
    // The first view not found breaks out and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.ll_current_location;
      LinearLayout llCurrentLocation = ViewBindings.findChildViewById(rootView, id);
      if (llCurrentLocation == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // No lookup is needed because this is the root view; a root that is not a LinearLayout
      // throws ClassCastException here, after the first two lookups succeed.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.titlebar_setting;
      AppTitleBar titlebarSetting = ViewBindings.findChildViewById(rootView, id);
      if (titlebarSetting == null) {
        break missingId;
      }

      id = R.id.txt_current_location;
      TextView txtCurrentLocation = ViewBindings.findChildViewById(rootView, id);
      if (txtCurrentLocation == null) {
        break missingId;
      }

      return new ActivityLocationBinding((LinearLayout) rootView, llCurrentLocation, recyclerView,
          rootLayout, titlebarSetting, txtCurrentLocation);
    }
    // This runs only after a break, so id still holds the last id tried and the message names the
    // view that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
