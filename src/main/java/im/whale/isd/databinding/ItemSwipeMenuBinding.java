/*
 * Wraps an inflated item_swipe_menu layout whose root is a SwipeMenuLayout, holding typed
 * references to the root and fifteen child views found by id. inflate builds the view tree and
 * hands it to bind. bind checks each id in turn and throws a NullPointerException naming the first
 * missing one, so every field of a binding it returns is non-null. The root is exposed twice,
 * through getRoot and the swipeMenuLayout field, and both refer to the same object.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.ljp.swipemenu.SwipeMenuLayout;

import im.whale.isd.R;

public final class ItemSwipeMenuBinding implements ViewBinding {
  /**
   * The same object as swipeMenuLayout. getRoot returns it typed as SwipeMenuLayout.
   */
  @NonNull
  private final SwipeMenuLayout rootView;

  @NonNull
  public final ConstraintLayout clRightContent;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivEventSelect;

  @NonNull
  public final ImageView ivInfoDot;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final ImageView ivWearingHelmet;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llDelete;

  @NonNull
  public final LinearLayout llMsgEvent;

  /**
   * Not looked up by id: bind sets it to rootView itself, so it can never trigger the missing-view
   * error.
   */
  @NonNull
  public final SwipeMenuLayout swipeMenuLayout;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvDeleteInfo;

  @NonNull
  public final TextView tvPlateNumber;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWearInfo;

  /**
   * Declared as a plain View, so a view of any type with id v_line passes the lookup.
   */
  @NonNull
  public final View vLine;

  /**
   * Private, so instances only come from bind after every lookup has succeeded. rootView and
   * swipeMenuLayout receive the same reference.
   */
  private ItemSwipeMenuBinding(@NonNull SwipeMenuLayout rootView,
      @NonNull ConstraintLayout clRightContent, @NonNull ImageView ivDelete,
      @NonNull ImageView ivEventSelect, @NonNull ImageView ivInfoDot, @NonNull ImageView ivSelect,
      @NonNull ImageView ivWearingHelmet, @NonNull LinearLayout llContent,
      @NonNull LinearLayout llDelete, @NonNull LinearLayout llMsgEvent,
      @NonNull SwipeMenuLayout swipeMenuLayout, @NonNull TextView tvAddress,
      @NonNull TextView tvDeleteInfo, @NonNull TextView tvPlateNumber, @NonNull TextView tvTitle,
      @NonNull TextView tvWearInfo, @NonNull View vLine) {
    this.rootView = rootView;
    this.clRightContent = clRightContent;
    this.ivDelete = ivDelete;
    this.ivEventSelect = ivEventSelect;
    this.ivInfoDot = ivInfoDot;
    this.ivSelect = ivSelect;
    this.ivWearingHelmet = ivWearingHelmet;
    this.llContent = llContent;
    this.llDelete = llDelete;
    this.llMsgEvent = llMsgEvent;
    this.swipeMenuLayout = swipeMenuLayout;
    this.tvAddress = tvAddress;
    this.tvDeleteInfo = tvDeleteInfo;
    this.tvPlateNumber = tvPlateNumber;
    this.tvTitle = tvTitle;
    this.tvWearInfo = tvWearInfo;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public SwipeMenuLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSwipeMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSwipeMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build LayoutParams from it while
    // still returning the SwipeMenuLayout root.
    View root = inflater.inflate(R.layout.item_swipe_menu, parent, false);
    // Needs a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSwipeMenuBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Lookup order decides which id is reported. If iv_delete and tv_title are both absent, the
    // exception names iv_delete because it is checked first.
    missingId: {
      id = R.id.cl_right_content;
      ConstraintLayout clRightContent = ViewBindings.findChildViewById(rootView, id);
      if (clRightContent == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_event_select;
      ImageView ivEventSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivEventSelect == null) {
        break missingId;
      }

      id = R.id.iv_info_dot;
      ImageView ivInfoDot = ViewBindings.findChildViewById(rootView, id);
      if (ivInfoDot == null) {
        break missingId;
      }

      id = R.id.iv_select;
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.iv_wearing_helmet;
      ImageView ivWearingHelmet = ViewBindings.findChildViewById(rootView, id);
      if (ivWearingHelmet == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.ll_delete;
      LinearLayout llDelete = ViewBindings.findChildViewById(rootView, id);
      if (llDelete == null) {
        break missingId;
      }

      id = R.id.ll_msg_event;
      LinearLayout llMsgEvent = ViewBindings.findChildViewById(rootView, id);
      if (llMsgEvent == null) {
        break missingId;
      }

      // The root is cast instead of searched for. A root of any other type throws
      // ClassCastException here, before the remaining text views are checked.
      SwipeMenuLayout swipeMenuLayout = (SwipeMenuLayout) rootView;

      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_delete_info;
      TextView tvDeleteInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteInfo == null) {
        break missingId;
      }

      id = R.id.tv_plateNumber;
      TextView tvPlateNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPlateNumber == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_wear_info;
      TextView tvWearInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvWearInfo == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups found a view.
      return new ItemSwipeMenuBinding((SwipeMenuLayout) rootView, clRightContent, ivDelete,
          ivEventSelect, ivInfoDot, ivSelect, ivWearingHelmet, llContent, llDelete, llMsgEvent,
          swipeMenuLayout, tvAddress, tvDeleteInfo, tvPlateNumber, tvTitle, tvWearInfo, vLine);
    }
    // id holds the id of the lookup that failed. getResourceName converts it to the full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
