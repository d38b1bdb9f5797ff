/*
 * Inflates the activity_square layout and binds fifteen looked-up child views plus the root to
 * typed final fields. These include two animation views, gift containers and lists, a message
 * list, count labels and a title bar. Both inflate overloads end in bind, which checks children by
 * id in a fixed order and throws NullPointerException naming the first one absent, so each
 * returned binding has all fields set. rootLayout and the private rootView both refer to the root
 * RelativeLayout.
 */
package com.drarelin.muyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.qgame.animplayer.AnimView;
import com.drarelin.business.square.view.MessageRecyclerView;
import com.drarelin.common.view.widget.AppTitleBar;
import com.drarelin.common.view.widget.RoundCornerRelativeLayout;
import com.drarelin.muyu.R;

public final class ActivitySquareBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AnimView fireWorksAnimView;

  /**
   * Bound from the id fl_gift_container.
   */
  @NonNull
  public final FrameLayout giftContainer;

  /**
   * Bound from the id fl_gift_count.
   */
  @NonNull
  public final FrameLayout giftCountContainer;

  /**
   * Bound from the id gift_nimView; fireWorksAnimView is the other AnimView in this layout.
   */
  @NonNull
  public final AnimView giftNimView;

  @NonNull
  public final RecyclerView giftRecyclerview;

  @NonNull
  public final LinearLayout llGiftOperate;

  @NonNull
  public final MessageRecyclerView msgRecyclerview;

  @NonNull
  public final RelativeLayout rlGiftInfo;

  @NonNull
  public final RoundCornerRelativeLayout rlSelectGiftCount;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final AppTitleBar titlebar;

  @NonNull
  public final TextView txtCanuseCount;

  @NonNull
  public final TextView txtCount1;

  @NonNull
  public final TextView txtCount10;

  @NonNull
  public final TextView txtGiftOperate;

  @NonNull
  public final TextView txtOpreateCount;

  /**
   * Private, so bind is the only caller, and bind reaches it only after every lookup has passed,
   * so no field is null in a returned binding.
   */
  private ActivitySquareBinding(@NonNull RelativeLayout rootView,
      @NonNull AnimView fireWorksAnimView, @NonNull FrameLayout giftContainer,
      @NonNull FrameLayout giftCountContainer, @NonNull AnimView giftNimView,
      @NonNull RecyclerView giftRecyclerview, @NonNull LinearLayout llGiftOperate,
      @NonNull MessageRecyclerView msgRecyclerview, @NonNull RelativeLayout rlGiftInfo,
      @NonNull RoundCornerRelativeLayout rlSelectGiftCount, @NonNull RelativeLayout rootLayout,
      @NonNull AppTitleBar titlebar, @NonNull TextView txtCanuseCount,
      @NonNull TextView txtCount1, @NonNull TextView txtCount10, @NonNull TextView txtGiftOperate,
      @NonNull TextView txtOpreateCount) {
    this.rootView = rootView;
    this.fireWorksAnimView = fireWorksAnimView;
    this.giftContainer = giftContainer;
    this.giftCountContainer = giftCountContainer;
    this.giftNimView = giftNimView;
    this.giftRecyclerview = giftRecyclerview;
    this.llGiftOperate = llGiftOperate;
    this.msgRecyclerview = msgRecyclerview;
    this.rlGiftInfo = rlGiftInfo;
    this.rlSelectGiftCount = rlSelectGiftCount;
    this.rootLayout = rootLayout;
    this.titlebar = titlebar;
    this.txtCanuseCount = txtCanuseCount;
    this.txtCount1 = txtCount1;
    this.txtCount10 = txtCount10;
    this.txtGiftOperate = txtGiftOperate;
    this.txtOpreateCount = txtOpreateCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySquareBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent with attachToParent false, so the root is detached and has no
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySquareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the flag alone decides addView, which throws NullPointerException
    // if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.activity_square, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySquareBinding bind(@NonNull View rootView) {
    // The first view not found breaks out and is reported by its resource name.
    int id;
    missingId: {
      // Lookup order decides which id is reported when several are absent; with both fl_gift_count
      // and titlebar missing, id holds fl_gift_count at the break.
      id = R.id.fire_works_animView;
      AnimView fireWorksAnimView = ViewBindings.findChildViewById(rootView, id);
      if (fireWorksAnimView == null) {
        break missingId;
      }

      id = R.id.fl_gift_container;
      FrameLayout giftContainer = ViewBindings.findChildViewById(rootView, id);
      if (giftContainer == null) {
        break missingId;
      }

      id = R.id.fl_gift_count;
      FrameLayout giftCountContainer = ViewBindings.findChildViewById(rootView, id);
      if (giftCountContainer == null) {
        break missingId;
      }

      id = R.id.gift_nimView;
      AnimView giftNimView = ViewBindings.findChildViewById(rootView, id);
      if (giftNimView == null) {
        break missingId;
      }

      id = R.id.gift_recyclerview;
      RecyclerView giftRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (giftRecyclerview == null) {
        break missingId;
      }

      id = R.id.ll_gift_operate;
      LinearLayout llGiftOperate = ViewBindings.findChildViewById(rootView, id);
      if (llGiftOperate == null) {
        break missingId;
      }

      id = R.id.msg_recyclerview;
      // findChildViewById is generic and its result is cast to MessageRecyclerView on assignment,
      // so a view with this id of another type throws ClassCastException instead of breaking out.
      MessageRecyclerView msgRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (msgRecyclerview == null) {
        break missingId;
      }

      id = R.id.rl_gift_info;
      RelativeLayout rlGiftInfo = ViewBindings.findChildViewById(rootView, id);
      if (rlGiftInfo == null) {
        break missingId;
      }

      id = R.id.rl_select_gift_count;
      RoundCornerRelativeLayout rlSelectGiftCount = ViewBindings.findChildViewById(rootView, id);
      if (rlSelectGiftCount == null) {
        break missingId;
      }

      // This takes the root itself rather than a looked-up child, so rootLayout and getRoot()
      // are the same object. A root that is not a RelativeLayout throws ClassCastException here,
      // but only after the first nine lookups succeed.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.titlebar;
      AppTitleBar titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }

      id = R.id.txt_canuse_count;
      TextView txtCanuseCount = ViewBindings.findChildViewById(rootView, id);
      if (txtCanuseCount == null) {
        break missingId;
      }

      id = R.id.txt_count_1;
      TextView txtCount1 = ViewBindings.findChildViewById(rootView, id);
      if (txtCount1 == null) {
        break missingId;
      }

      id = R.id.txt_count_10;
      TextView txtCount10 = ViewBindings.findChildViewById(rootView, id);
      if (txtCount10 == null) {
        break missingId;
      }

      id = R.id.txt_gift_operate;
      TextView txtGiftOperate = ViewBindings.findChildViewById(rootView, id);
      if (txtGiftOperate == null) {
        break missingId;
      }

      id = R.id.txt_opreate_count;
      TextView txtOpreateCount = ViewBindings.findChildViewById(rootView, id);
      if (txtOpreateCount == null) {
        break missingId;
      }

      // The root is cast a second time here for the private field, and this second cast refers to
      // the same object as rootLayout.
      return new ActivitySquareBinding((RelativeLayout) rootView, fireWorksAnimView, giftContainer,
          giftCountContainer, giftNimView, giftRecyclerview, llGiftOperate, msgRecyclerview,
          rlGiftInfo, rlSelectGiftCount, rootLayout, titlebar, txtCanuseCount, txtCount1,
          txtCount10, txtGiftOperate, txtOpreateCount);
    }
    // Reached only through a break, because the success path has already returned; id names the
    // view that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
