/*
 * Keeps typed references to the child views of the
 * activity_task_offline_inspection_evaluation_signature_info layout, whose root is a
 * ConstraintLayout. The inflate overloads inflate that layout without attaching it to a parent
 * through the inflater and then pass its root to bind. bind looks up all thirty children in a
 * fixed order, stops at the first one that is absent and reports that id by its resource name.
 * Only when every lookup succeeds does it call the private constructor, which stores each view
 * once in a final field.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;
import im.whale.isd.common.widget.MaxHeightRecyclerView;

public final class ActivityTaskOfflineInspectionEvaluationSignatureInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared with the project's own widget type, so the view under cc_list must be of that class
   * or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final MaxHeightRecyclerView ccList;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivReviewerHead;

  @NonNull
  public final LinearLayout llCancel;

  @NonNull
  public final LinearLayout llCcPerson;

  @NonNull
  public final LinearLayout llConfirm;

  @NonNull
  public final LinearLayout llLine;

  @NonNull
  public final LinearLayout llReviewer;

  @NonNull
  public final LinearLayout llShowSign;

  @NonNull
  public final LinearLayout llSignatureCheckingPeople;

  @NonNull
  public final LinearLayout llSignatureInfo;

  @NonNull
  public final LinearLayout llSignaturePrincipal;

  /**
   * This is a ConstraintLayout nested inside the root and found by id like the other children. It
   * is never the root itself, because findChildViewById searches only below rootView.
   */
  @NonNull
  public final ConstraintLayout rlTop;

  /**
   * Bound as a NestedScrollView here, while the share binding reads the same scroll_view id as a
   * ScrollView. Ids are shared across the app, but the class expected comes from each declaration.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ImageView signatureCheckingPeople;

  @NonNull
  public final ImageView signatureInfoClose;

  @NonNull
  public final ImageView signaturePrincipal;

  @NonNull
  public final TextView taskLeft;

  @NonNull
  public final TextView taskRight;

  @NonNull
  public final TextView taskSignatureName;

  @NonNull
  public final TextView tvCcNum;

  @NonNull
  public final TextView tvCcPerson;

  @NonNull
  public final TextView tvCheckingPeople;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvMandatoryOptionIcon;

  @NonNull
  public final TextView tvPrincipal;

  @NonNull
  public final TextView tvReviewer;

  @NonNull
  public final TextView tvReviewerName;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vBottom;

  /**
   * The parameter order matches the argument list in bind position for position. Many parameters
   * share a type (nine LinearLayouts and twelve TextViews), so swapping two of the same type would
   * still compile but store the wrong views.
   */
  private ActivityTaskOfflineInspectionEvaluationSignatureInfoBinding(
      @NonNull ConstraintLayout rootView, @NonNull MaxHeightRecyclerView ccList,
      @NonNull ImageView ivClose, @NonNull ImageView ivReviewerHead, @NonNull LinearLayout llCancel,
      @NonNull LinearLayout llCcPerson, @NonNull LinearLayout llConfirm,
      @NonNull LinearLayout llLine, @NonNull LinearLayout llReviewer,
      @NonNull LinearLayout llShowSign, @NonNull LinearLayout llSignatureCheckingPeople,
      @NonNull LinearLayout llSignatureInfo, @NonNull LinearLayout llSignaturePrincipal,
      @NonNull ConstraintLayout rlTop, @NonNull NestedScrollView scrollView,
      @NonNull ImageView signatureCheckingPeople, @NonNull ImageView signatureInfoClose,
      @NonNull ImageView signaturePrincipal, @NonNull TextView taskLeft,
      @NonNull TextView taskRight, @NonNull TextView taskSignatureName, @NonNull TextView tvCcNum,
      @NonNull TextView tvCcPerson, @NonNull TextView tvCheckingPeople,
      @NonNull TextView tvConfirm, @NonNull TextView tvMandatoryOptionIcon,
      @NonNull TextView tvPrincipal, @NonNull TextView tvReviewer,
      @NonNull TextView tvReviewerName, @NonNull TextView tvTitle, @NonNull View vBottom) {
    this.rootView = rootView;
    this.ccList = ccList;
    this.ivClose = ivClose;
    this.ivReviewerHead = ivReviewerHead;
    this.llCancel = llCancel;
    this.llCcPerson = llCcPerson;
    this.llConfirm = llConfirm;
    this.llLine = llLine;
    this.llReviewer = llReviewer;
    this.llShowSign = llShowSign;
    this.llSignatureCheckingPeople = llSignatureCheckingPeople;
    this.llSignatureInfo = llSignatureInfo;
    this.llSignaturePrincipal = llSignaturePrincipal;
    this.rlTop = rlTop;
    this.scrollView = scrollView;
    this.signatureCheckingPeople = signatureCheckingPeople;
    this.signatureInfoClose = signatureInfoClose;
    this.signaturePrincipal = signaturePrincipal;
    this.taskLeft = taskLeft;
    this.taskRight = taskRight;
    this.taskSignatureName = taskSignatureName;
    this.tvCcNum = tvCcNum;
    this.tvCcPerson = tvCcPerson;
    this.tvCheckingPeople = tvCheckingPeople;
    this.tvConfirm = tvConfirm;
    this.tvMandatoryOptionIcon = tvMandatoryOptionIcon;
    this.tvPrincipal = tvPrincipal;
    this.tvReviewer = tvReviewer;
    this.tvReviewerName = tvReviewerName;
    this.tvTitle = tvTitle;
    this.vBottom = vBottom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the very object bind received and cast, so getRoot() is identical to the view passed
    // to bind.
    return rootView;
  }

  @NonNull
  public static ActivityTaskOfflineInspectionEvaluationSignatureInfoBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the root comes back detached and gets no
    // LayoutParams from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaskOfflineInspectionEvaluationSignatureInfoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false because true would make inflate return parent instead of the layout
    // root that bind needs. Passing parent still lets the inflater build the root's LayoutParams.
    View root = inflater.inflate(R.layout.activity_task_offline_inspection_evaluation_signature_info, parent, false);
    // With attachToParent true and a null parent, addView throws NullPointerException after the
    // layout has been inflated.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTaskOfflineInspectionEvaluationSignatureInfoBinding bind(
      @NonNull View rootView) {
    // Declared outside the labelled block and reassigned before each lookup, so the code after the
    // block knows which id failed.
    int id;
    // The labelled block lets any failed lookup skip the return with a single break and reach the
    // shared throw below.
    missingId: {
      id = R.id.cc_list;
      // findChildViewById returns null when no view below rootView has this id; the generic result
      // is cast to the declared type, so a wrong class throws ClassCastException instead of taking
      // the break.
      MaxHeightRecyclerView ccList = ViewBindings.findChildViewById(rootView, id);
      if (ccList == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_reviewer_head;
      ImageView ivReviewerHead = ViewBindings.findChildViewById(rootView, id);
      if (ivReviewerHead == null) {
        break missingId;
      }

      id = R.id.ll_cancel;
      LinearLayout llCancel = ViewBindings.findChildViewById(rootView, id);
      if (llCancel == null) {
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

      id = R.id.ll_line;
      LinearLayout llLine = ViewBindings.findChildViewById(rootView, id);
      if (llLine == null) {
        break missingId;
      }

      id = R.id.ll_reviewer;
      LinearLayout llReviewer = ViewBindings.findChildViewById(rootView, id);
      if (llReviewer == null) {
        break missingId;
      }

      id = R.id.ll_show_sign;
      LinearLayout llShowSign = ViewBindings.findChildViewById(rootView, id);
      if (llShowSign == null) {
        break missingId;
      }

      // This id differs from R.id.signatureCheckingPeople looked up further down, which is bound
      // as an ImageView; the two lookups differ in both id and class.
      id = R.id.ll_signature_checkingPeople;
      LinearLayout llSignatureCheckingPeople = ViewBindings.findChildViewById(rootView, id);
      if (llSignatureCheckingPeople == null) {
        break missingId;
      }

      id = R.id.ll_signature_info;
      LinearLayout llSignatureInfo = ViewBindings.findChildViewById(rootView, id);
      if (llSignatureInfo == null) {
        break missingId;
      }

      id = R.id.ll_signature_principal;
      LinearLayout llSignaturePrincipal = ViewBindings.findChildViewById(rootView, id);
      if (llSignaturePrincipal == null) {
        break missingId;
      }

      id = R.id.rl_top;
      ConstraintLayout rlTop = ViewBindings.findChildViewById(rootView, id);
      if (rlTop == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.signatureCheckingPeople;
      ImageView signatureCheckingPeople = ViewBindings.findChildViewById(rootView, id);
      if (signatureCheckingPeople == null) {
        break missingId;
      }

      id = R.id.signature_info_close;
      ImageView signatureInfoClose = ViewBindings.findChildViewById(rootView, id);
      if (signatureInfoClose == null) {
        break missingId;
      }

      id = R.id.signature_principal;
      ImageView signaturePrincipal = ViewBindings.findChildViewById(rootView, id);
      if (signaturePrincipal == null) {
        break missingId;
      }

      id = R.id.task_left;
      TextView taskLeft = ViewBindings.findChildViewById(rootView, id);
      if (taskLeft == null) {
        break missingId;
      }

      id = R.id.task_right;
      TextView taskRight = ViewBindings.findChildViewById(rootView, id);
      if (taskRight == null) {
        break missingId;
      }

      id = R.id.task_signature_name;
      TextView taskSignatureName = ViewBindings.findChildViewById(rootView, id);
      if (taskSignatureName == null) {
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

      id = R.id.tv_checkingPeople;
      TextView tvCheckingPeople = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckingPeople == null) {
        break missingId;
      }

      // ll_confirm and tv_confirm are also looked up by the check-item detail binding. Lookups are
      // scoped to rootView, so each binding finds the views of its own layout.
      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_mandatory_option_icon;
      TextView tvMandatoryOptionIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvMandatoryOptionIcon == null) {
        break missingId;
      }

      id = R.id.tv_principal;
      TextView tvPrincipal = ViewBindings.findChildViewById(rootView, id);
      if (tvPrincipal == null) {
        break missingId;
      }

      id = R.id.tv_reviewer;
      TextView tvReviewer = ViewBindings.findChildViewById(rootView, id);
      if (tvReviewer == null) {
        break missingId;
      }

      id = R.id.tv_reviewer_name;
      TextView tvReviewerName = ViewBindings.findChildViewById(rootView, id);
      if (tvReviewerName == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // This is the last check, so reaching the return means all thirty lookups found a view.
      id = R.id.v_bottom;
      View vBottom = ViewBindings.findChildViewById(rootView, id);
      if (vBottom == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after every child is found, so a wrong root type
      // shows up as ClassCastException, not as a missing-view message.
      return new ActivityTaskOfflineInspectionEvaluationSignatureInfoBinding((ConstraintLayout) rootView,
          ccList, ivClose, ivReviewerHead, llCancel, llCcPerson, llConfirm, llLine, llReviewer,
          llShowSign, llSignatureCheckingPeople, llSignatureInfo, llSignaturePrincipal, rlTop,
          scrollView, signatureCheckingPeople, signatureInfoClose, signaturePrincipal, taskLeft,
          taskRight, taskSignatureName, tvCcNum, tvCcPerson, tvCheckingPeople, tvConfirm,
          tvMandatoryOptionIcon, tvPrincipal, tvReviewer, tvReviewerName, tvTitle, vBottom);
    }
    // Example: if cc_list is present but iv_close is missing, id holds R.id.iv_close at the break,
    // and the message ends with a name of the form package:id/iv_close.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
