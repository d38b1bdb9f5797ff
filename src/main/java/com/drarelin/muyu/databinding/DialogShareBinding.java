/*
 * Holds typed references to the five TextViews of the dialog_share layout under a LinearLayout
 * root. Both inflate methods inflate the layout and pass the root to bind. Bind resolves each
 * TextView by id in a fixed order and constructs the binding only when all five are found.
 * Otherwise it throws, naming the first id that could not be found.
 */
package com.drarelin.muyu.databinding;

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

/**
 * Binding for dialog_share: the four share targets and the cancel row.
 */
public final class DialogShareBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public final TextView txtShareWechat;

  @NonNull
  public final TextView txtShareMoments;

  @NonNull
  public final TextView txtShareQq;

  @NonNull
  public final TextView txtShareWeibo;

  @NonNull
  public final TextView txtShareCancel;

  private DialogShareBinding(@NonNull LinearLayout rootView, @NonNull TextView txtShareWechat,
      @NonNull TextView txtShareMoments, @NonNull TextView txtShareQq,
      @NonNull TextView txtShareWeibo, @NonNull TextView txtShareCancel) {
    this.rootView = rootView;
    this.txtShareWechat = txtShareWechat;
    this.txtShareMoments = txtShareMoments;
    this.txtShareQq = txtShareQq;
    this.txtShareWeibo = txtShareWeibo;
    this.txtShareCancel = txtShareCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the root's layout params from the XML are not resolved
    // against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the returned view is the layout root itself; the
    // manual addView below attaches it when asked.
    View root = inflater.inflate(R.layout.dialog_share, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent is not allowed, because parent is used here without
      // a null check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShareBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so the exception can name the first view that is
    // missing.
    int id;
    // A failed lookup breaks out of this labeled block, skipping the constructor and reaching the
    // exception; a full pass returns from inside it.
    missingId: {
      id = R.id.txt_share_wechat;
      TextView txtShareWechat = ViewBindings.findChildViewById(rootView, id);
      if (txtShareWechat == null) {
        break missingId;
      }
      id = R.id.txt_share_moments;
      TextView txtShareMoments = ViewBindings.findChildViewById(rootView, id);
      if (txtShareMoments == null) {
        break missingId;
      }
      id = R.id.txt_share_qq;
      TextView txtShareQq = ViewBindings.findChildViewById(rootView, id);
      if (txtShareQq == null) {
        break missingId;
      }
      id = R.id.txt_share_weibo;
      TextView txtShareWeibo = ViewBindings.findChildViewById(rootView, id);
      if (txtShareWeibo == null) {
        break missingId;
      }
      id = R.id.txt_share_cancel;
      TextView txtShareCancel = ViewBindings.findChildViewById(rootView, id);
      if (txtShareCancel == null) {
        break missingId;
      }
      // The cast requires the root passed to bind to be a LinearLayout; otherwise
      // ClassCastException is thrown here after all lookups have succeeded.
      return new DialogShareBinding((LinearLayout) rootView, txtShareWechat, txtShareMoments,
          txtShareQq, txtShareWeibo, txtShareCancel);
    }
    // Turns the numeric id into its package:id/entry resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
