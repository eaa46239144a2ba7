/*
 * Gives typed access to the views of the activity_task_report_problem layout. It follows one path:
 * an inflate overload creates the tree, bind finds each of the twenty-four required children by
 * id, and the private constructor stores them. Because bind returns only after every lookup
 * succeeds, each public field refers to a present view of the declared type. An absent id causes
 * bind to throw, naming the first id that failed in lookup order. The object keeps no other state,
 * and the ids are only read, never changed.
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
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;
import im.whale.isd.common.widget.MaxHeightRecyclerView;
import im.whale.isd.common.widget.ViewTopTitleBar;

public final class ActivityTaskReportProblemBinding implements ViewBinding {
  /**
   * Top-level LinearLayout of the inflated tree. It stays private and is reached only through
   * getRoot, so the binding cannot be pointed at a different tree.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as the project's own MaxHeightRecyclerView rather than a plain RecyclerView. The view
   * with id cc_list must be that class, or the typed lookup in bind fails with a
   * ClassCastException.
   */
  @NonNull
  public final MaxHeightRecyclerView ccList;

  @NonNull
  public final AppCompatEditText etRemarkContent;

  @NonNull
  public final AppCompatEditText etTaskName;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivDealPersonArrow;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final LinearLayout llAttachment;

  @NonNull
  public final LinearLayout llCcPerson;

  @NonNull
  public final LinearLayout llConfirm;

  @NonNull
  public final LinearLayout llDeadline;

  @NonNull
  public final LinearLayout llDealPerson;

  @NonNull
  public final LinearLayout llName;

  @NonNull
  public final LinearLayout llRemark;

  @NonNull
  public final LinearLayout llTaskName;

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
  public final TextView tvRemarkContentCount;

  @NonNull
  public final View vMaskReviewer;

  private ActivityTaskReportProblemBinding(@NonNull LinearLayout rootView,
      @NonNull MaxHeightRecyclerView ccList, @NonNull AppCompatEditText etRemarkContent,
      @NonNull AppCompatEditText etTaskName, @NonNull ImageView ivAdd,
      @NonNull ImageView ivDealPersonArrow, @NonNull ImageView ivHead, @NonNull RecyclerView list,
      @NonNull LinearLayout llAttachment, @NonNull LinearLayout llCcPerson,
      @NonNull LinearLayout llConfirm, @NonNull LinearLayout llDeadline,
      @NonNull LinearLayout llDealPerson, @NonNull LinearLayout llName,
      @NonNull LinearLayout llRemark, @NonNull LinearLayout llTaskName,
      @NonNull ViewTopTitleBar titleBar, @NonNull TextView tvCcNum, @NonNull TextView tvCcPerson,
      @NonNull TextView tvConfirm, @NonNull TextView tvDeadline, @NonNull TextView tvDealPerson,
      @NonNull TextView tvDealPersonHint, @NonNull TextView tvRemarkContentCount,
      @NonNull View vMaskReviewer) {
    this.rootView = rootView;
    this.ccList = ccList;
    this.etRemarkContent = etRemarkContent;
    this.etTaskName = etTaskName;
    this.ivAdd = ivAdd;
    this.ivDealPersonArrow = ivDealPersonArrow;
    this.ivHead = ivHead;
    this.list = list;
    this.llAttachment = llAttachment;
    this.llCcPerson = llCcPerson;
    this.llConfirm = llConfirm;
    this.llDeadline = llDeadline;
    this.llDealPerson = llDealPerson;
    this.llName = llName;
    this.llRemark = llRemark;
    this.llTaskName = llTaskName;
    this.titleBar = titleBar;
    this.tvCcNum = tvCcNum;
    this.tvCcPerson = tvCcPerson;
    this.tvConfirm = tvConfirm;
    this.tvDeadline = tvDeadline;
    this.tvDealPerson = tvDealPerson;
    this.tvDealPersonHint = tvDealPersonHint;
    this.tvRemarkContentCount = tvRemarkContentCount;
    this.vMaskReviewer = vMaskReviewer;
  }

  /**
   * Overrides the ViewBinding method with the narrower LinearLayout type. The returned view is the
   * one to hand to setContentView or add to a container.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent and no attachment. The root's layout_ attributes are not
   * applied against a parent until the view is added to one.
   */
  @NonNull
  public static ActivityTaskReportProblemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null. Otherwise addView below throws a
   * NullPointerException, and the freshly inflated tree is lost without being returned.
   */
  @NonNull
  public static ActivityTaskReportProblemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means inflate returns the layout's own root rather than the parent, so bind
    // sees the right view. Any non-null parent still supplies the root's layout parameters.
    View root = inflater.inflate(R.layout.activity_task_report_problem, parent, false);
    if (attachToParent) {
      // Manual attachment replaces inflating with attachToRoot true. It has the same effect on the
      // parent but keeps the reference bind needs.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any tree inflated from this layout. Checks run from cc_list through v_mask_reviewer in
   * the order written, and the first failure ends the search, so a tree missing several ids
   * reports only the earliest one.
   */
  @NonNull
  public static ActivityTaskReportProblemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Leaving this block through break skips construction entirely and reaches the error path,
    // with id left at the failing lookup's value.
    missingId: {
      id = R.id.cc_list;
      // The generic result is assigned to a typed local. A view with this id but a different class
      // throws a ClassCastException here instead of returning a binding with a wrongly typed
      // field.
      MaxHeightRecyclerView ccList = ViewBindings.findChildViewById(rootView, id);
      if (ccList == null) {
        break missingId;
      }

      id = R.id.et_remark_content;
      AppCompatEditText etRemarkContent = ViewBindings.findChildViewById(rootView, id);
      if (etRemarkContent == null) {
        break missingId;
      }

      id = R.id.et_task_name;
      AppCompatEditText etTaskName = ViewBindings.findChildViewById(rootView, id);
      if (etTaskName == null) {
        break missingId;
      }

      id = R.id.iv_add;
      ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.iv_deal_person_arrow;
      ImageView ivDealPersonArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivDealPersonArrow == null) {
        break missingId;
      }

      id = R.id.iv_head;
      ImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      // Example: if list is absent but the six ids before it are present, id is left at R.id.list
      // when the break runs. The message then names list, and ll_attachment and all later ids are
      // never checked.
      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.ll_attachment;
      LinearLayout llAttachment = ViewBindings.findChildViewById(rootView, id);
      if (llAttachment == null) {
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

      id = R.id.ll_name;
      LinearLayout llName = ViewBindings.findChildViewById(rootView, id);
      if (llName == null) {
        break missingId;
      }

      id = R.id.ll_remark;
      LinearLayout llRemark = ViewBindings.findChildViewById(rootView, id);
      if (llRemark == null) {
        break missingId;
      }

      id = R.id.ll_task_name;
      LinearLayout llTaskName = ViewBindings.findChildViewById(rootView, id);
      if (llTaskName == null) {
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

      id = R.id.tv_remark_content_count;
      TextView tvRemarkContentCount = ViewBindings.findChildViewById(rootView, id);
      if (tvRemarkContentCount == null) {
        break missingId;
      }

      // Last required lookup. Only when it also succeeds does control reach the constructor call
      // instead of the throw.
      id = R.id.v_mask_reviewer;
      View vMaskReviewer = ViewBindings.findChildViewById(rootView, id);
      if (vMaskReviewer == null) {
        break missingId;
      }

      // The cast requires the root view to be a LinearLayout; a tree with any other root throws a
      // ClassCastException even after all twenty-four lookups succeed.
      return new ActivityTaskReportProblemBinding((LinearLayout) rootView, ccList, etRemarkContent,
          etTaskName, ivAdd, ivDealPersonArrow, ivHead, list, llAttachment, llCcPerson, llConfirm,
          llDeadline, llDealPerson, llName, llRemark, llTaskName, titleBar, tvCcNum, tvCcPerson,
          tvConfirm, tvDeadline, tvDealPerson, tvDealPersonHint, tvRemarkContentCount,
          vMaskReviewer);
    }
    // getResourceName returns package:id/entry, so a failed lookup of v_mask_reviewer yields a
    // name ending in id/v_mask_reviewer. The error message uses that name rather than the raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
