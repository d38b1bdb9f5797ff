/*
 * Binds the view_shaoxiang_ending layout, a RelativeLayout root holding the same three ImageViews
 * and SVGAImageView as ViewShaoxiangBinding plus four TextViews. inflate creates the tree detached
 * and passes it to bind. bind finds the eight children by id, image views first and text views
 * after, and throws an exception naming the first id that is missing.
 */
package com.drarelin.muyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qsmy.svgaplayer.SVGAImageView;
import com.drarelin.muyu.R;

public final class ViewShaoxiangEndingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView hopeText;

  @NonNull
  public final TextView oneMoreText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final ImageView xiangImage;

  @NonNull
  public final ImageView xiangLuImage;

  @NonNull
  public final ImageView xiangTouImage;

  @NonNull
  public final SVGAImageView yanSvga;

  private ViewShaoxiangEndingBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView countText, @NonNull TextView hopeText, @NonNull TextView oneMoreText,
      @NonNull TextView timeText, @NonNull ImageView xiangImage, @NonNull ImageView xiangLuImage,
      @NonNull ImageView xiangTouImage, @NonNull SVGAImageView yanSvga) {
    this.rootView = rootView;
    this.countText = countText;
    this.hopeText = hopeText;
    this.oneMoreText = oneMoreText;
    this.timeText = timeText;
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
  public static ViewShaoxiangEndingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so the returned view is the layout root and not the parent. A
    // null parent with attachToParent set fails at addView.
    View root = inflater.inflate(R.layout.view_shaoxiang_ending, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewShaoxiangEndingBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing one can be reported by name.
    int id;
    // Lookup order decides which id is reported when several are absent. If both svga_yan and
    // txt_hope are missing, id is still svga_yan when the block exits, so that name appears in the
    // message.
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

      // Text views are looked up only after all four image views have been found.
      id = R.id.txt_count;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.txt_hope;
      TextView hopeText = ViewBindings.findChildViewById(rootView, id);
      if (hopeText == null) {
        break missingId;
      }

      id = R.id.txt_oneMore;
      TextView oneMoreText = ViewBindings.findChildViewById(rootView, id);
      if (oneMoreText == null) {
        break missingId;
      }

      id = R.id.txt_time;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      // Arguments follow constructor order, text views first, which differs from the lookup order.
      // Swapping two TextViews here would still compile but would bind the wrong fields.
      return new ViewShaoxiangEndingBinding((RelativeLayout) rootView, countText, hopeText,
          oneMoreText, timeText, xiangImage, xiangLuImage, xiangTouImage, yanSvga);
    }
    // Resolves the id left by the failed lookup, such as the txt_count entry, into its resource
    // name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
