/*
 * Collects item_camera_ai_create_task into a ConstraintLayout root and twenty-four required
 * descendants across seven widget classes, including two CardViews, two RecyclerViews and one
 * EditText. inflate creates the tree and hands it to bind, and bind is also the entry point for a
 * tree inflated by other means. bind visits the IDs in field order, stops at the first one it
 * cannot resolve and throws a NullPointerException naming it, so a returned binding has every
 * field set. Nothing here sets listeners, adapters or text; the class only holds final references.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import im.whale.isd.R;

/**
 * Binding for item_camera_ai_create_task; every view is required, so a layout without one fails in bind.
 */
public final class ItemCameraAiCreateTaskBinding implements ViewBinding {
  /**
   * bind casts its argument to ConstraintLayout, so a root of another class throws
   * ClassCastException instead of the missing-view exception.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same class as the root but a distinct view: the lookups in bind search only below the view
   * they are given, so the root can never be returned for this ID.
   */
  @NonNull
  public final ConstraintLayout dialogConsL;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivEventCreateImage;

  @NonNull
  public final TextView tvEventShopName;

  @NonNull
  public final TextView tvEventShopAddress;

  /**
   * Typed as the androidx CardView, so the layout must use that class for this ID or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CardView cardViewEvent;

  @NonNull
  public final CardView cardViewPerson;

  @NonNull
  public final LinearLayout llTaskDealPeople;

  @NonNull
  public final TextView tvDealNum;

  /**
   * Bound as a bare RecyclerView; no adapter or layout manager is attached by this class.
   */
  @NonNull
  public final RecyclerView dealList;

  @NonNull
  public final LinearLayout llCcPerson;

  @NonNull
  public final TextView tvCcPerson;

  @NonNull
  public final TextView tvCcNum;

  /**
   * Found by its own ID, separate from dealList, so the two lists are distinct references.
   */
  @NonNull
  public final RecyclerView ccList;

  @NonNull
  public final TextView tvReviewer;

  @NonNull
  public final ImageView ivReviewerHead;

  @NonNull
  public final TextView tvReviewerName;

  @NonNull
  public final LinearLayout llDeadlineTime;

  @NonNull
  public final TextView tvDeadlineTime;

  @NonNull
  public final ImageView ivDeadlinePopup;

  @NonNull
  public final ImageView ivDeadlineSelector;

  /**
   * Only the EditText reference is held; the binding never reads or caches its text.
   */
  @NonNull
  public final EditText etRemarkContent;

  @NonNull
  public final LinearLayout llConfirm;

  @NonNull
  public final TextView tvConfirm;

  private ItemCameraAiCreateTaskBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout dialogConsL, @NonNull ImageView ivClose, @NonNull ImageView ivEventCreateImage, @NonNull TextView tvEventShopName, @NonNull TextView tvEventShopAddress, @NonNull CardView cardViewEvent, @NonNull CardView cardViewPerson, @NonNull LinearLayout llTaskDealPeople, @NonNull TextView tvDealNum, @NonNull RecyclerView dealList, @NonNull LinearLayout llCcPerson, @NonNull TextView tvCcPerson, @NonNull TextView tvCcNum, @NonNull RecyclerView ccList, @NonNull TextView tvReviewer, @NonNull ImageView ivReviewerHead, @NonNull TextView tvReviewerName, @NonNull LinearLayout llDeadlineTime, @NonNull TextView tvDeadlineTime, @NonNull ImageView ivDeadlinePopup, @NonNull ImageView ivDeadlineSelector, @NonNull EditText etRemarkContent, @NonNull LinearLayout llConfirm, @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.dialogConsL = dialogConsL;
    this.ivClose = ivClose;
    this.ivEventCreateImage = ivEventCreateImage;
    this.tvEventShopName = tvEventShopName;
    this.tvEventShopAddress = tvEventShopAddress;
    this.cardViewEvent = cardViewEvent;
    this.cardViewPerson = cardViewPerson;
    this.llTaskDealPeople = llTaskDealPeople;
    this.tvDealNum = tvDealNum;
    this.dealList = dealList;
    this.llCcPerson = llCcPerson;
    this.tvCcPerson = tvCcPerson;
    this.tvCcNum = tvCcNum;
    this.ccList = ccList;
    this.tvReviewer = tvReviewer;
    this.ivReviewerHead = ivReviewerHead;
    this.tvReviewerName = tvReviewerName;
    this.llDeadlineTime = llDeadlineTime;
    this.tvDeadlineTime = tvDeadlineTime;
    this.ivDeadlinePopup = ivDeadlinePopup;
    this.ivDeadlineSelector = ivDeadlineSelector;
    this.etRemarkContent = etRemarkContent;
    this.llConfirm = llConfirm;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCameraAiCreateTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, which means no parent-generated layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCameraAiCreateTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the layout root itself; the parent, when present,
    // only supplies layout params.
    View root = inflater.inflate(R.layout.item_camera_ai_create_task, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent; a null one throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCameraAiCreateTaskBinding bind(@NonNull View rootView) {
    // Set before each lookup so that after a break it holds the ID that failed.
    int id;
    missingId: {
      id = R.id.dialog_cons_l;
      // findChildViewById returns null when the root is not a ViewGroup, so such a root fails at
      // this first ID.
      ConstraintLayout dialogConsL = ViewBindings.findChildViewById(rootView, id);
      if (dialogConsL == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_event_create_image;
      // The typed local fixes the generic result type, so a view with this ID but another class
      // throws ClassCastException at the assignment.
      ImageView ivEventCreateImage = ViewBindings.findChildViewById(rootView, id);
      if (ivEventCreateImage == null) {
        break missingId;
      }

      id = R.id.tv_event_shop_name;
      TextView tvEventShopName = ViewBindings.findChildViewById(rootView, id);
      if (tvEventShopName == null) {
        break missingId;
      }

      id = R.id.tv_event_shop_address;
      TextView tvEventShopAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvEventShopAddress == null) {
        break missingId;
      }

      id = R.id.card_view_event;
      CardView cardViewEvent = ViewBindings.findChildViewById(rootView, id);
      if (cardViewEvent == null) {
        break missingId;
      }

      id = R.id.card_view_person;
      CardView cardViewPerson = ViewBindings.findChildViewById(rootView, id);
      if (cardViewPerson == null) {
        break missingId;
      }

      id = R.id.ll_task_deal_people;
      LinearLayout llTaskDealPeople = ViewBindings.findChildViewById(rootView, id);
      if (llTaskDealPeople == null) {
        break missingId;
      }

      id = R.id.tv_deal_num;
      TextView tvDealNum = ViewBindings.findChildViewById(rootView, id);
      if (tvDealNum == null) {
        break missingId;
      }

      id = R.id.deal_list;
      RecyclerView dealList = ViewBindings.findChildViewById(rootView, id);
      if (dealList == null) {
        break missingId;
      }

      id = R.id.ll_cc_person;
      LinearLayout llCcPerson = ViewBindings.findChildViewById(rootView, id);
      if (llCcPerson == null) {
        break missingId;
      }

      id = R.id.tv_cc_person;
      TextView tvCcPerson = ViewBindings.findChildViewById(rootView, id);
      if (tvCcPerson == null) {
        break missingId;
      }

      id = R.id.tv_cc_num;
      TextView tvCcNum = ViewBindings.findChildViewById(rootView, id);
      if (tvCcNum == null) {
        break missingId;
      }

      id = R.id.cc_list;
      // Example of the fixed order: if cc_list and tv_confirm are both absent, the search stops
      // here and the message names only cc_list.
      RecyclerView ccList = ViewBindings.findChildViewById(rootView, id);
      if (ccList == null) {
        break missingId;
      }

      id = R.id.tv_reviewer;
      TextView tvReviewer = ViewBindings.findChildViewById(rootView, id);
      if (tvReviewer == null) {
        break missingId;
      }

      id = R.id.iv_reviewer_head;
      ImageView ivReviewerHead = ViewBindings.findChildViewById(rootView, id);
      if (ivReviewerHead == null) {
        break missingId;
      }

      id = R.id.tv_reviewer_name;
      TextView tvReviewerName = ViewBindings.findChildViewById(rootView, id);
      if (tvReviewerName == null) {
        break missingId;
      }

      id = R.id.ll_deadline_time;
      LinearLayout llDeadlineTime = ViewBindings.findChildViewById(rootView, id);
      if (llDeadlineTime == null) {
        break missingId;
      }

      id = R.id.tv_deadline_time;
      TextView tvDeadlineTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDeadlineTime == null) {
        break missingId;
      }

      id = R.id.iv_deadline_popup;
      ImageView ivDeadlinePopup = ViewBindings.findChildViewById(rootView, id);
      if (ivDeadlinePopup == null) {
        break missingId;
      }

      id = R.id.iv_deadline_selector;
      ImageView ivDeadlineSelector = ViewBindings.findChildViewById(rootView, id);
      if (ivDeadlineSelector == null) {
        break missingId;
      }

      id = R.id.et_remark_content;
      // If the ID appears more than once below the root, the first match in child order is the one
      // bound.
      EditText etRemarkContent = ViewBindings.findChildViewById(rootView, id);
      if (etRemarkContent == null) {
        break missingId;
      }

      id = R.id.ll_confirm;
      LinearLayout llConfirm = ViewBindings.findChildViewById(rootView, id);
      if (llConfirm == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      // Reached only after all twenty-four lookups succeed; the fields are assigned once and are
      // final.
      return new ItemCameraAiCreateTaskBinding((ConstraintLayout) rootView, dialogConsL, ivClose, ivEventCreateImage, tvEventShopName, tvEventShopAddress, cardViewEvent, cardViewPerson, llTaskDealPeople, tvDealNum, dealList, llCcPerson, tvCcPerson, tvCcNum, ccList, tvReviewer, ivReviewerHead, tvReviewerName, llDeadlineTime, tvDeadlineTime, ivDeadlinePopup, ivDeadlineSelector, etRemarkContent, llConfirm, tvConfirm);
    }
    // Reached only by break. getResourceName throws Resources.NotFoundException if the ID is not
    // in these resources, which would replace the intended message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
