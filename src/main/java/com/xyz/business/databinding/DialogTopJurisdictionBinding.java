/*
 * Binds the dialog_top_jurisdiction layout. Unlike the bindings that use a labeled block, this
 * bind throws right after each failed lookup. containerLayout is not looked up by id: it is the
 * root view itself, so it and getRoot return the same object. Two TextViews are required, found by
 * jurisdiction_text and dialog_text. Missing either throws NullPointerException naming that id.
 */
package com.xyz.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drarelin.muyu.R;

public final class DialogTopJurisdictionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final TextView firstTextView;

  @NonNull
  public final TextView secondTextView;

  /**
   * Private, so bind is the only caller; it passes the root twice, as rootView and as
   * containerLayout.
   */
  private DialogTopJurisdictionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout containerLayout, @NonNull TextView firstTextView,
      @NonNull TextView secondTextView) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTopJurisdictionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTopJurisdictionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false and adds the view afterwards, so the returned binding wraps the
    // inflated root. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_top_jurisdiction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTopJurisdictionBinding bind(@NonNull View rootView) {
    // Casting the root here means a non-LinearLayout root fails with ClassCastException before any
    // child lookup runs.
    LinearLayout containerLayout = (LinearLayout) rootView;

    // jurisdiction_text is checked first, so if both views are missing, only this id appears in
    // the exception.
    int id = R.id.jurisdiction_text;
    TextView firstTextView = ViewBindings.findChildViewById(rootView, id);
    if (firstTextView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // dialog_text is the same id name that the update dialog binding uses for its textView11, but
    // it is looked up in this layout's own tree.
    id = R.id.dialog_text;
    TextView secondTextView = ViewBindings.findChildViewById(rootView, id);
    if (secondTextView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // rootView is cast again, so containerLayout and rootView refer to the same LinearLayout.
    return new DialogTopJurisdictionBinding((LinearLayout) rootView, containerLayout, firstTextView,
        secondTextView);
  }
}
