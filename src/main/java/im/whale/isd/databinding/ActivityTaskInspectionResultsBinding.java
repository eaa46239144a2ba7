/*
 * Binds the activity_task_inspection_results layout to typed fields. inflate creates the tree from
 * that resource and passes its root to bind. bind looks up sixteen children by id and returns a
 * new instance whose fields never change. The children include a MaxHeightRecyclerView under
 * cc_list, a ConstraintLayout title bar, several LinearLayout rows and the TextViews and
 * ImageViews they hold. Every id is required, and the first one bind cannot find makes it throw a
 * NullPointerException that names that id.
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

import im.whale.isd.R;
import im.whale.isd.common.widget.MaxHeightRecyclerView;

public final class ActivityTaskInspectionResultsBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot. bind casts the root to ConstraintLayout, so a layout
   * with another root type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the custom MaxHeightRecyclerView, so the view under cc_list must be that class. A
   * plain RecyclerView there would fail when the lookup result is assigned.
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

  /**
   * In this layout, title_bar is bound as a plain ConstraintLayout, not as a custom title-bar
   * widget.
   */
  @NonNull
  public final ConstraintLayout titleBar;

  @NonNull
  public final TextView tvCcNum;

  @NonNull
  public final TextView tvCcPerson;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvMandatoryOptionIcon;

  @NonNull
  public final TextView tvReviewer;

  @NonNull
  public final TextView tvReviewerName;

  @NonNull
  public final TextView tvTitle;

  private ActivityTaskInspectionResultsBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaxHeightRecyclerView ccList, @NonNull ImageView ivClose,
      @NonNull ImageView ivReviewerHead, @NonNull LinearLayout llCancel,
      @NonNull LinearLayout llCcPerson, @NonNull LinearLayout llConfirm,
      @NonNull LinearLayout llLine, @NonNull LinearLayout llReviewer,
      @NonNull ConstraintLayout titleBar, @NonNull TextView tvCcNum, @NonNull TextView tvCcPerson,
      @NonNull TextView tvConfirm, @NonNull TextView tvMandatoryOptionIcon,
      @NonNull TextView tvReviewer, @NonNull TextView tvReviewerName, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ccList = ccList;
    this.ivClose = ivClose;
    this.ivReviewerHead = ivReviewerHead;
    this.llCancel = llCancel;
    this.llCcPerson = llCcPerson;
    this.llConfirm = llConfirm;
    this.llLine = llLine;
    this.llReviewer = llReviewer;
    this.titleBar = titleBar;
    this.tvCcNum = tvCcNum;
    this.tvCcPerson = tvCcPerson;
    this.tvConfirm = tvConfirm;
    this.tvMandatoryOptionIcon = tvMandatoryOptionIcon;
    this.tvReviewer = tvReviewer;
    this.tvReviewerName = tvReviewerName;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTaskInspectionResultsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching. The root then gets no container layout params
    // until something adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaskInspectionResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the call returns the inflated root rather than the parent,
    // and bind can cast that root to ConstraintLayout.
    View root = inflater.inflate(R.layout.activity_task_inspection_results, parent, false);
    if (attachToParent) {
      // parent is @Nullable but dereferenced here, so attachToParent true must be paired with a
      // non-null parent or addView throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTaskInspectionResultsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the exception below can name the missing view.
    int id;
    // Each of the sixteen lookups assigns id first, then breaks to the throw on null. Ids are
    // therefore checked in field order and only the first missing one is reported. For example, if
    // ll_cancel and tv_title are both absent, the message names ll_cancel, and the ids after it
    // are never looked up.
    missingId: {
      id = R.id.cc_list;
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

      // The id name title_bar is also bound in another layout, where the view has a different
      // type. Here the lookup expects a ConstraintLayout.
      id = R.id.title_bar;
      ConstraintLayout titleBar = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.tv_mandatory_option_icon;
      TextView tvMandatoryOptionIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvMandatoryOptionIcon == null) {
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

      // The last lookup; passing it means all sixteen views were found.
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The constructor arguments follow the same order
      // as the fields.
      return new ActivityTaskInspectionResultsBinding((ConstraintLayout) rootView, ccList, ivClose,
          ivReviewerHead, llCancel, llCcPerson, llConfirm, llLine, llReviewer, titleBar, tvCcNum,
          tvCcPerson, tvConfirm, tvMandatoryOptionIcon, tvReviewer, tvReviewerName, tvTitle);
    }
    // getResourceName converts the int id of the failed lookup into its package:type/name string,
    // using the root view's Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
