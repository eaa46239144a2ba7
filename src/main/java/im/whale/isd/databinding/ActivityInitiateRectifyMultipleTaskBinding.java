/*
 * Holds typed references to the views of the activity_initiate_rectify_multiple_task layout, so
 * callers don't repeat id lookups. Either inflate overload inflates that layout and passes its
 * root to bind. bind finds each required view by id below the root and builds an instance only
 * when every one is present. The first view it cannot find stops the search and raises a
 * NullPointerException naming that id. All fields are final and set once, so an instance stays
 * tied to the one view tree it was bound to.
 */
package im.whale.isd.databinding;

import android.annotation.SuppressLint;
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

@SuppressLint("NonConstantResourceId")
public final class ActivityInitiateRectifyMultipleTaskBinding implements ViewBinding {
  /**
   * Root of the inflated layout, exposed only through getRoot; the cast in bind requires it to be
   * a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The view with this id must be a MaxHeightRecyclerView or a subclass, or the typed assignment
   * in bind fails with a ClassCastException.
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

  @NonNull
  public final ImageView llInitiateImgJt;

  @NonNull
  public final LinearLayout llName;

  /**
   * Nothing here sets an adapter or layout manager on either list, so the owner of the binding
   * must supply them before any items appear.
   */
  @NonNull
  public final RecyclerView rvTaskShareDetails;

  @NonNull
  public final RecyclerView rvUnQualifiedRecyclerView;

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

  private ActivityInitiateRectifyMultipleTaskBinding(@NonNull LinearLayout rootView,
      @NonNull MaxHeightRecyclerView ccList, @NonNull ImageView ivHead,
      @NonNull LinearLayout llCcPerson, @NonNull LinearLayout llConfirm,
      @NonNull LinearLayout llDeadline, @NonNull LinearLayout llDealPerson,
      @NonNull ImageView llInitiateImgJt, @NonNull LinearLayout llName,
      @NonNull RecyclerView rvTaskShareDetails, @NonNull RecyclerView rvUnQualifiedRecyclerView,
      @NonNull ViewTopTitleBar titleBar, @NonNull TextView tvCcNum, @NonNull TextView tvCcPerson,
      @NonNull TextView tvConfirm, @NonNull TextView tvDeadline, @NonNull TextView tvDealPerson,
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
    this.rvUnQualifiedRecyclerView = rvUnQualifiedRecyclerView;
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

  /**
   * Inflates with no parent and without attaching, so the root gets no layout params from a
   * container and the caller must add it to the screen.
   */
  @NonNull
  public static ActivityInitiateRectifyMultipleTaskBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching and then adds the root by hand, so bind receives the layout's root
   * rather than the parent that LayoutInflater returns when it attaches. When attachToParent is
   * true, parent must be non-null or addView throws.
   */
  @NonNull
  public static ActivityInitiateRectifyMultipleTaskBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is still passed so the inflater can build the root's layout params from it, even
    // though it does not attach the root here.
    View root = inflater.inflate(R.layout.activity_initiate_rectify_multiple_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInitiateRectifyMultipleTaskBinding bind(@NonNull View rootView) {
    // After a break, this still holds the id whose lookup failed, and the message below names it.
    int id;
    // Lookups run in alphabetical order of the id names and leave this labeled block at the first
    // null. For example, if both iv_head and tv_confirm were absent, only iv_head would be
    // reported, because the search stops before reaching tv_confirm.
    missingId: {
      id = R.id.cc_list;
      // findChildViewById searches the views below rootView and returns null when none has the id.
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

      id = R.id.rv_unQualified_recyclerView;
      RecyclerView rvUnQualifiedRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (rvUnQualifiedRecyclerView == null) {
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

      // Reached only when every lookup succeeded. If the layout's root is not a LinearLayout, this
      // cast throws a ClassCastException.
      return new ActivityInitiateRectifyMultipleTaskBinding((LinearLayout) rootView, ccList, ivHead,
          llCcPerson, llConfirm, llDeadline, llDealPerson, llInitiateImgJt, llName,
          rvTaskShareDetails, rvUnQualifiedRecyclerView, titleBar, tvCcNum, tvCcPerson, tvConfirm,
          tvDeadline, tvDealPerson, tvDealPersonHint, tvSelectAll, tvTaskSelectedNum);
    }
    // Turns the numeric id into its full resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
