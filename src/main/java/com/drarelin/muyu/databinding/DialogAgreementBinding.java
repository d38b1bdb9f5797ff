/*
 * Inflates the dialog_agreement layout with no parent and binds its agree and disagree buttons and
 * its privacy-policy text to typed fields. bind casts the root to LinearLayout and passes three
 * findViewById results straight to the constructor, without the missing-view checks other bindings
 * use.
 */
package com.drarelin.muyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.drarelin.muyu.R;

public final class DialogAgreementBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public final TextView btnAgree;

  @NonNull
  public final TextView btnDisagree;

  @NonNull
  public final TextView txtPrivacyPolicy;

  private DialogAgreementBinding(@NonNull LinearLayout rootView, @NonNull TextView btnAgree,
      @NonNull TextView btnDisagree, @NonNull TextView txtPrivacyPolicy) {
    this.rootView = rootView;
    this.btnAgree = btnAgree;
    this.btnDisagree = btnDisagree;
    this.txtPrivacyPolicy = txtPrivacyPolicy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root is inflated without container layout params and left
    // unattached.
    return bind(inflater.inflate(R.layout.dialog_agreement, null, false));
  }

  @NonNull
  public static DialogAgreementBinding bind(@NonNull View rootView) {
    // Results are passed in constructor order: btn_agree, btn_disagree, then txt_privacy_policy.
    return new DialogAgreementBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.btn_agree),
        rootView.findViewById(R.id.btn_disagree),
        rootView.findViewById(R.id.txt_privacy_policy));
  }
}
