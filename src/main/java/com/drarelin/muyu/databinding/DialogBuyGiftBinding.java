/*
 * Holds typed references to the views of the dialog_buy_gift layout: a RelativeLayout root, two
 * ImageViews, three LinearLayouts and seven TextViews. Callers either inflate the layout through
 * one of the two inflate methods or pass an already inflated root to bind. Both paths end in bind,
 * which looks up each child by id and only then runs the private constructor. Once built, the
 * object is a fixed set of final references, so views are looked up once at creation instead of on
 * every use.
 */
package com.drarelin.muyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drarelin.muyu.R;

public final class DialogBuyGiftBinding implements ViewBinding {
  /**
   * The inflated layout root returned by getRoot; bind stores it only after every child lookup has
   * succeeded.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final ImageView imgGift;

  @NonNull
  public final LinearLayout llBuy;

  @NonNull
  public final LinearLayout llBuyResult;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final TextView txtBottomBtn;

  @NonNull
  public final TextView txtCount1;

  @NonNull
  public final TextView txtCount10;

  @NonNull
  public final TextView txtGift;

  @NonNull
  public final TextView txtGiftDesc;

  @NonNull
  public final TextView txtGiftName;

  @NonNull
  public final TextView txtGiftPrice;

  /**
   * Private, so instances come only from bind, which guarantees that every argument was found in
   * the same inflated tree.
   */
  private DialogBuyGiftBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgClose,
      @NonNull ImageView imgGift, @NonNull LinearLayout llBuy, @NonNull LinearLayout llBuyResult,
      @NonNull LinearLayout llContent, @NonNull TextView txtBottomBtn, @NonNull TextView txtCount1,
      @NonNull TextView txtCount10, @NonNull TextView txtGift, @NonNull TextView txtGiftDesc,
      @NonNull TextView txtGiftName, @NonNull TextView txtGiftPrice) {
    this.rootView = rootView;
    this.imgClose = imgClose;
    this.imgGift = imgGift;
    this.llBuy = llBuy;
    this.llBuyResult = llBuyResult;
    this.llContent = llContent;
    this.txtBottomBtn = txtBottomBtn;
    this.txtCount1 = txtCount1;
    this.txtCount10 = txtCount10;
    this.txtGift = txtGift;
    this.txtGiftDesc = txtGiftDesc;
    this.txtGiftName = txtGiftName;
    this.txtGiftPrice = txtGiftPrice;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBuyGiftBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's XML layout params are not resolved against any container
    // and the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBuyGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false so the call returns the layout root itself rather
    // than the parent. Passing parent still lets the root's layout params be built for that
    // container, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.dialog_buy_gift, parent, false);
    if (attachToParent) {
      // A null parent is not allowed when attachToParent is true, because parent is dereferenced
      // directly here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBuyGiftBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the first missing one can be reported.
    int id;
    // Each failed lookup breaks out of this labeled block with id still set to the view that was
    // not found, skipping the constructor and reaching the exception below. A full pass returns
    // from inside the block.
    missingId: {
      id = R.id.img_close;
      // Lookups run in a fixed order, so when several views are absent the first in this order is
      // reported; img_close, for example, is named before txt_gift_price.
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.img_gift;
      ImageView imgGift = ViewBindings.findChildViewById(rootView, id);
      if (imgGift == null) {
        break missingId;
      }

      id = R.id.ll_buy;
      LinearLayout llBuy = ViewBindings.findChildViewById(rootView, id);
      if (llBuy == null) {
        break missingId;
      }

      id = R.id.ll_buy_result;
      LinearLayout llBuyResult = ViewBindings.findChildViewById(rootView, id);
      if (llBuyResult == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.txt_bottom_btn;
      TextView txtBottomBtn = ViewBindings.findChildViewById(rootView, id);
      if (txtBottomBtn == null) {
        break missingId;
      }

      id = R.id.txt_count1;
      TextView txtCount1 = ViewBindings.findChildViewById(rootView, id);
      if (txtCount1 == null) {
        break missingId;
      }

      id = R.id.txt_count10;
      TextView txtCount10 = ViewBindings.findChildViewById(rootView, id);
      if (txtCount10 == null) {
        break missingId;
      }

      id = R.id.txt_gift;
      TextView txtGift = ViewBindings.findChildViewById(rootView, id);
      if (txtGift == null) {
        break missingId;
      }

      id = R.id.txt_gift_desc;
      TextView txtGiftDesc = ViewBindings.findChildViewById(rootView, id);
      if (txtGiftDesc == null) {
        break missingId;
      }

      id = R.id.txt_gift_name;
      TextView txtGiftName = ViewBindings.findChildViewById(rootView, id);
      if (txtGiftName == null) {
        break missingId;
      }

      id = R.id.txt_gift_price;
      TextView txtGiftPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtGiftPrice == null) {
        break missingId;
      }

      // The cast requires the root given to bind to be a RelativeLayout; any other root type fails
      // here with ClassCastException, after all lookups have passed.
      return new DialogBuyGiftBinding((RelativeLayout) rootView, imgClose, imgGift, llBuy,
          llBuyResult, llContent, txtBottomBtn, txtCount1, txtCount10, txtGift, txtGiftDesc,
          txtGiftName, txtGiftPrice);
    }
    // Converts the numeric id into its resource name, of the form package:id/entry, so the message
    // names the missing view instead of printing an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
