/*
 * Inflates the dialog_agreement_again layout with no parent and binds its exit and review buttons
 * to typed fields. bind casts the root to LinearLayout and passes the two findViewById results
 * straight to the constructor, without the missing-view checks other bindings use.
 */
package com.drarelin.muyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.drarelin.muyu.R;

public final class DialogAgreementAgainBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public final TextView btnExit;

  @NonNull
  public final TextView btnReview;

  private DialogAgreementAgainBinding(@NonNull LinearLayout rootView, @NonNull TextView btnExit,
      @NonNull TextView btnReview) {
    this.rootView = rootView;
    this.btnExit = btnExit;
    this.btnReview = btnReview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAgreementAgainBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root is inflated without container layout params and left
    // unattached.
    return bind(inflater.inflate(R.layout.dialog_agreement_again, null, false));
  }

  @NonNull
  public static DialogAgreementAgainBinding bind(@NonNull View rootView) {
    // Arguments follow the constructor order: btn_exit goes to btnExit, then btn_review to
    // btnReview.
    return new DialogAgreementAgainBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.btn_exit),
        rootView.findViewById(R.id.btn_review));
  }
}
