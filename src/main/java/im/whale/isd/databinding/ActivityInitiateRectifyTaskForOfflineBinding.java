/*
 * Binds the views of the activity_initiate_rectify_task_for_offline layout to typed final fields,
 * so callers reach each child without their own lookups. Both inflate overloads end in bind, and
 * callers that already hold an inflated root can call bind directly. bind looks up all eighteen
 * children by id in a fixed order. It builds the object only when every one is found; otherwise it
 * throws, naming the first absent id. Each field is set once in the private constructor, and
 * getRoot returns that same root every time.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;
import im.whale.isd.common.widget.MaxHeightRecyclerView;
import im.whale.isd.common.widget.ViewTopTitleBar;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot. The root is a
 * LinearLayout because bind casts the passed view to that type.
 */
public final class ActivityInitiateRectifyTaskForOfflineBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * bind's lookup of cc_list assigns to this type, so a view of another class under that id fails
   * with a ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final MaxHeightRecyclerView ccList;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final LinearLayout llCcPerson;

  @NonNull
  public final LinearLayout llConfirm;

  @NonNull
  public final LinearLayout llDeadline;

  @NonNull
  public final LinearLayout llDealPerson;

  /**
   * Typed as ImageView despite its ll prefix; the type follows bind's lookup of
   * ll_initiate_img_jt, not the name.
   */
  @NonNull
  public final ImageView llInitiateImgJt;

  @NonNull
  public final LinearLayout llName;

  /**
   * A plain RecyclerView, unlike ccList, so any RecyclerView subclass under rv_task_share_details
   * satisfies bind.
   */
  @NonNull
  public final RecyclerView rvTaskShareDetails;

  @NonNull
  public final ViewTopTitleBar titleBar;

  @NonNull
  public final TextView tvCcNum;

  @NonNull
  public final TextView tvCcPerson;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvDeadline;

  @NonNull
  public final TextView tvDealPerson;

  @NonNull
  public final TextView tvDealPersonHint;

  @NonNull
  public final TextView tvSelectAll;

  @NonNull
  public final TextView tvTaskSelectedNum;

  /**
   * Private, so instances come only from bind, which passes a non-null view for every argument.
   */
  private ActivityInitiateRectifyTaskForOfflineBinding(@NonNull LinearLayout rootView,
      @NonNull MaxHeightRecyclerView ccList, @NonNull ImageView ivHead,
      @NonNull LinearLayout llCcPerson, @NonNull LinearLayout llConfirm,
      @NonNull LinearLayout llDeadline, @NonNull LinearLayout llDealPerson,
      @NonNull ImageView llInitiateImgJt, @NonNull LinearLayout llName,
      @NonNull RecyclerView rvTaskShareDetails, @NonNull ViewTopTitleBar titleBar,
      @NonNull TextView tvCcNum, @NonNull TextView tvCcPerson, @NonNull TextView tvConfirm,
      @NonNull TextView tvDeadline, @NonNull TextView tvDealPerson,
      @NonNull TextView tvDealPersonHint, @NonNull TextView tvSelectAll,
      @NonNull TextView tvTaskSelectedNum) {
    this.rootView = rootView;
    this.ccList = ccList;
    this.ivHead = ivHead;
    this.llCcPerson = llCcPerson;
    this.llConfirm = llConfirm;
    this.llDeadline = llDeadline;
    this.llDealPerson = llDealPerson;
    this.llInitiateImgJt = llInitiateImgJt;
    this.llName = llName;
    this.rvTaskShareDetails = rvTaskShareDetails;
    this.titleBar = titleBar;
    this.tvCcNum = tvCcNum;
    this.tvCcPerson = tvCcPerson;
    this.tvConfirm = tvConfirm;
    this.tvDeadline = tvDeadline;
    this.tvDealPerson = tvDealPerson;
    this.tvDealPersonHint = tvDealPersonHint;
    this.tvSelectAll = tvSelectAll;
    this.tvTaskSelectedNum = tvTaskSelectedNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInitiateRectifyTaskForOfflineBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInitiateRectifyTaskForOfflineBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false and attaches by addView below. When attaching itself, LayoutInflater
    // returns the parent rather than the layout's root, and bind needs the root.
    View root = inflater.inflate(R.layout.activity_initiate_rectify_task_for_offline, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInitiateRectifyTaskForOfflineBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which names it in the exception below.
    int id;
    // Each failed lookup leaves this labeled block with break. That skips the constructor call and
    // reaches the throw with id still holding the id last tried.
    missingId: {
      // Checks run in field order, so if both cc_list and tv_confirm are absent, the message names
      // cc_list.
      id = R.id.cc_list;
      MaxHeightRecyclerView ccList = ViewBindings.findChildViewById(rootView, id);
      if (ccList == null) {
        break missingId;
      }

      id = R.id.iv_head;
      ImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.ll_cc_person;
      LinearLayout llCcPerson = ViewBindings.findChildViewById(rootView, id);
      if (llCcPerson == null) {
        break missingId;
      }

      id = R.id.ll_confirm;
      LinearLayout llConfirm = ViewBindings.findChildViewById(rootView, id);
      if (llConfirm == null) {
        break missingId;
      }

      id = R.id.ll_deadline;
      LinearLayout llDeadline = ViewBindings.findChildViewById(rootView, id);
      if (llDeadline == null) {
        break missingId;
      }

      id = R.id.ll_deal_person;
      LinearLayout llDealPerson = ViewBindings.findChildViewById(rootView, id);
      if (llDealPerson == null) {
        break missingId;
      }

      id = R.id.ll_initiate_img_jt;
      ImageView llInitiateImgJt = ViewBindings.findChildViewById(rootView, id);
      if (llInitiateImgJt == null) {
        break missingId;
      }

      id = R.id.ll_name;
      LinearLayout llName = ViewBindings.findChildViewById(rootView, id);
      if (llName == null) {
        break missingId;
      }

      id = R.id.rv_task_share_details;
      RecyclerView rvTaskShareDetails = ViewBindings.findChildViewById(rootView, id);
      if (rvTaskShareDetails == null) {
        break missingId;
      }

      id = R.id.title_bar;
      ViewTopTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_cc_num;
      TextView tvCcNum = ViewBindings.findChildViewById(rootView, id);
      if (tvCcNum == null) {
        break missingId;
      }

      id = R.id.tv_cc_person;
      TextView tvCcPerson = ViewBindings.findChildViewById(rootView, id);
      if (tvCcPerson == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_deadline;
      TextView tvDeadline = ViewBindings.findChildViewById(rootView, id);
      if (tvDeadline == null) {
        break missingId;
      }

      id = R.id.tv_deal_person;
      TextView tvDealPerson = ViewBindings.findChildViewById(rootView, id);
      if (tvDealPerson == null) {
        break missingId;
      }

      id = R.id.tv_deal_person_hint;
      TextView tvDealPersonHint = ViewBindings.findChildViewById(rootView, id);
      if (tvDealPersonHint == null) {
        break missingId;
      }

      id = R.id.tv_select_all;
      TextView tvSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectAll == null) {
        break missingId;
      }

      id = R.id.tv_task_selected_num;
      TextView tvTaskSelectedNum = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskSelectedNum == null) {
        break missingId;
      }

      // The cast needs the root itself to be a LinearLayout; any other class throws
      // ClassCastException here even when every child was found.
      return new ActivityInitiateRectifyTaskForOfflineBinding((LinearLayout) rootView, ccList,
          ivHead, llCcPerson, llConfirm, llDeadline, llDealPerson, llInitiateImgJt, llName,
          rvTaskShareDetails, titleBar, tvCcNum, tvCcPerson, tvConfirm, tvDeadline, tvDealPerson,
          tvDealPersonHint, tvSelectAll, tvTaskSelectedNum);
    }
    // getResourceName gives a name of the form package:id/entry, so a missing cc_list reads as
    // ending in id/cc_list.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException signals the absent view, so a caller catching a different exception
    // type will not see it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
