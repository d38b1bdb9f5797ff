/*
 * Binds the view_shaoxiang layout, a RelativeLayout root holding three ImageViews and one
 * SVGAImageView. inflate creates the tree detached, optionally adds it to the parent, and then
 * passes it to bind. bind looks up each child by id in a fixed order and builds the binding only
 * when all four are found. The first missing id stops the search and is reported by its resource
 * name.
 */
package com.drarelin.muyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qsmy.svgaplayer.SVGAImageView;
import com.drarelin.muyu.R;

public final class ViewShaoxiangBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView xiangImage;

  @NonNull
  public final ImageView xiangLuImage;

  @NonNull
  public final ImageView xiangTouImage;

  @NonNull
  public final SVGAImageView yanSvga;

  private ViewShaoxiangBinding(@NonNull RelativeLayout rootView, @NonNull ImageView xiangImage,
      @NonNull ImageView xiangLuImage, @NonNull ImageView xiangTouImage,
      @NonNull SVGAImageView yanSvga) {
    this.rootView = rootView;
    this.xiangImage = xiangImage;
    this.xiangLuImage = xiangLuImage;
    this.xiangTouImage = xiangTouImage;
    this.yanSvga = yanSvga;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewShaoxiangBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that bind receives the layout root itself. attachToParent requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.view_shaoxiang, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewShaoxiangBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing one can be reported by name.
    int id;
    // Each failed lookup breaks out of this block with id still set to that view's id. For
    // example, a missing iv_xianglu skips the two later lookups and goes straight to the throw
    // below.
    missingId: {
      id = R.id.iv_xiang;
      ImageView xiangImage = ViewBindings.findChildViewById(rootView, id);
      if (xiangImage == null) {
        break missingId;
      }

      id = R.id.iv_xianglu;
      ImageView xiangLuImage = ViewBindings.findChildViewById(rootView, id);
      if (xiangLuImage == null) {
        break missingId;
      }

      id = R.id.iv_xiangtou;
      ImageView xiangTouImage = ViewBindings.findChildViewById(rootView, id);
      if (xiangTouImage == null) {
        break missingId;
      }

      id = R.id.svga_yan;
      SVGAImageView yanSvga = ViewBindings.findChildViewById(rootView, id);
      if (yanSvga == null) {
        break missingId;
      }

      // Reached only when all four views exist. The root must be a RelativeLayout, or the cast
      // throws ClassCastException.
      return new ViewShaoxiangBinding((RelativeLayout) rootView, xiangImage, xiangLuImage,
          xiangTouImage, yanSvga);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
