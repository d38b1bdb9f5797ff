/*
 * Holds typed references to the views of the dialog_music_play_list layout: a LinearLayout root,
 * three ImageViews, one nested LinearLayout, one RecyclerView and two TextViews. Both inflate
 * methods inflate the layout and hand the root to bind, which resolves every child by id before
 * calling the private constructor. Once built, all fields are final, so callers keep the same view
 * instances for the life of the binding.
 */
package com.drarelin.muyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drarelin.muyu.R;

public final class DialogMusicPlayListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgAdd;

  @NonNull
  public final ImageView imgDelete;

  @NonNull
  public final ImageView imgPlayModel;

  @NonNull
  public final LinearLayout llPlayModel;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final TextView txtClose;

  @NonNull
  public final TextView txtPlayModel;

  /**
   * Reachable only through bind, which ensures that every argument came from the same inflated
   * view tree.
   */
  private DialogMusicPlayListBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgAdd,
      @NonNull ImageView imgDelete, @NonNull ImageView imgPlayModel,
      @NonNull LinearLayout llPlayModel, @NonNull RecyclerView recyclerview,
      @NonNull TextView txtClose, @NonNull TextView txtPlayModel) {
    this.rootView = rootView;
    this.imgAdd = imgAdd;
    this.imgDelete = imgDelete;
    this.imgPlayModel = imgPlayModel;
    this.llPlayModel = llPlayModel;
    this.recyclerview = recyclerview;
    this.txtClose = txtClose;
    this.txtPlayModel = txtPlayModel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMusicPlayListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root's XML layout params are not applied
    // against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMusicPlayListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always called with attachToParent false so it returns the layout root
    // instead of the parent; attaching, when requested, is done separately below.
    View root = inflater.inflate(R.layout.dialog_music_play_list, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, since parent is dereferenced here
      // without a check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMusicPlayListBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the first missing one can be reported.
    int id;
    // A failed lookup breaks out of this block with id naming that view and jumps to the exception
    // after it; only a complete run reaches the return inside.
    missingId: {
      id = R.id.img_add;
      ImageView imgAdd = ViewBindings.findChildViewById(rootView, id);
      if (imgAdd == null) {
        break missingId;
      }

      id = R.id.img_delete;
      ImageView imgDelete = ViewBindings.findChildViewById(rootView, id);
      if (imgDelete == null) {
        break missingId;
      }

      id = R.id.img_play_model;
      ImageView imgPlayModel = ViewBindings.findChildViewById(rootView, id);
      if (imgPlayModel == null) {
        break missingId;
      }

      id = R.id.ll_play_model;
      LinearLayout llPlayModel = ViewBindings.findChildViewById(rootView, id);
      if (llPlayModel == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      // The RecyclerView is located by id like the other views, so no adapter or layout manager is
      // set here; callers must configure it after bind returns.
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.txt_close;
      TextView txtClose = ViewBindings.findChildViewById(rootView, id);
      if (txtClose == null) {
        break missingId;
      }

      id = R.id.txt_play_model;
      TextView txtPlayModel = ViewBindings.findChildViewById(rootView, id);
      if (txtPlayModel == null) {
        break missingId;
      }

      // Casting requires the root passed to bind to be a LinearLayout; a root of another type
      // throws ClassCastException here even though every child was found.
      return new DialogMusicPlayListBinding((LinearLayout) rootView, imgAdd, imgDelete,
          imgPlayModel, llPlayModel, recyclerview, txtClose, txtPlayModel);
    }
    // Maps the failed id to its resource name, package:id/entry, so the exception names the view
    // that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
