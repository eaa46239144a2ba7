/*
 * Binds the item_task_online_inspection_list layout to 48 typed child references plus its
 * ConstraintLayout root, giving callers direct fields for the item's lists, icons, dividers, row
 * containers, labels and mask views. Both inflate overloads build the view tree and hand it to
 * bind, which is also the entry point for a tree inflated elsewhere. bind resolves every child by
 * ID and calls the private constructor only when all 48 are found; the first one absent aborts
 * with a NullPointerException that names that ID. An instance holds nothing but final view
 * references.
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

/**
 * The fields, the constructor parameters and the lookups in bind list the same 48 children in the
 * same order. Any change to the layout's IDs has to be made in all three places, because the
 * constructor takes its arguments by position.
 */
public final class ItemTaskOnlineInspectionListBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; its type is the one the layout's outermost element
   * must have for the cast at the end of bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Both lists are of the project's MaxHeightRecyclerView class, so the layout must declare that
   * class at these IDs; another class there passes the null check but fails the typed assignment
   * in bind.
   */
  @NonNull
  public final MaxHeightRecyclerView ccList;

  @NonNull
  public final MaxHeightRecyclerView ccListMultiple;

  /**
   * clContent is a separate ConstraintLayout found below the root, not another reference to
   * rootView.
   */
  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivHandlerDepartment;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final ImageView ivReviewerHead;

  /**
   * line through line7 are typed only as View, so any widget class at those IDs satisfies them;
   * the eight are told apart only by their IDs.
   */
  @NonNull
  public final View line;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final View line3;

  @NonNull
  public final View line4;

  @NonNull
  public final View line5;

  @NonNull
  public final View line6;

  @NonNull
  public final View line7;

  @NonNull
  public final LinearLayout llCcPerson;

  @NonNull
  public final LinearLayout llCcPersonMultiple;

  @NonNull
  public final LinearLayout llCombination;

  @NonNull
  public final LinearLayout llDealPerson;

  @NonNull
  public final LinearLayout llDimensionality;

  @NonNull
  public final LinearLayout llHandlerDepartment;

  @NonNull
  public final LinearLayout llName;

  @NonNull
  public final LinearLayout llReviewer;

  @NonNull
  public final LinearLayout llReviewerName;

  @NonNull
  public final LinearLayout llRole;

  @NonNull
  public final LinearLayout llSelectRole;

  @NonNull
  public final LinearLayout llSpace;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final TextView tvCcNum;

  /**
   * tvCcNum and tvCcNumMultiple, like the other ...Multiple pairs, are distinct views with
   * distinct IDs, so every bound item carries both variants at once.
   */
  @NonNull
  public final TextView tvCcNumMultiple;

  @NonNull
  public final TextView tvCcPerson;

  @NonNull
  public final TextView tvCcPersonMultiple;

  @NonNull
  public final TextView tvCombination;

  @NonNull
  public final TextView tvDealPerson;

  @NonNull
  public final TextView tvDealPersonHint;

  @NonNull
  public final TextView tvDimensionality;

  @NonNull
  public final TextView tvDimensionalityPerson;

  @NonNull
  public final TextView tvHandlerDepartment;

  @NonNull
  public final TextView tvIndex;

  @NonNull
  public final TextView tvReviewer;

  @NonNull
  public final TextView tvReviewerName;

  @NonNull
  public final TextView tvRole;

  @NonNull
  public final TextView tvSpace;

  /**
   * The four vMask fields are plain Views as well, so bind checks only that each exists, not which
   * widget class it is.
   */
  @NonNull
  public final View vMaskAssembly;

  @NonNull
  public final View vMaskHandlerDepartment;

  @NonNull
  public final View vMaskSelectMultiple;

  @NonNull
  public final View vMaskSpace;

  /**
   * Twelve View, thirteen LinearLayout and fifteen TextView parameters share their types, so
   * swapping two of them would still compile but wire the wrong views. The argument order in
   * bind's call must therefore match this list exactly.
   */
  private ItemTaskOnlineInspectionListBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaxHeightRecyclerView ccList, @NonNull MaxHeightRecyclerView ccListMultiple,
      @NonNull ConstraintLayout clContent, @NonNull ImageView ivArrow, @NonNull ImageView ivDelete,
      @NonNull ImageView ivHandlerDepartment, @NonNull ImageView ivHead,
      @NonNull ImageView ivReviewerHead, @NonNull View line, @NonNull View line1,
      @NonNull View line2, @NonNull View line3, @NonNull View line4, @NonNull View line5,
      @NonNull View line6, @NonNull View line7, @NonNull LinearLayout llCcPerson,
      @NonNull LinearLayout llCcPersonMultiple, @NonNull LinearLayout llCombination,
      @NonNull LinearLayout llDealPerson, @NonNull LinearLayout llDimensionality,
      @NonNull LinearLayout llHandlerDepartment, @NonNull LinearLayout llName,
      @NonNull LinearLayout llReviewer, @NonNull LinearLayout llReviewerName,
      @NonNull LinearLayout llRole, @NonNull LinearLayout llSelectRole,
      @NonNull LinearLayout llSpace, @NonNull LinearLayout llTop, @NonNull TextView tvCcNum,
      @NonNull TextView tvCcNumMultiple, @NonNull TextView tvCcPerson,
      @NonNull TextView tvCcPersonMultiple, @NonNull TextView tvCombination,
      @NonNull TextView tvDealPerson, @NonNull TextView tvDealPersonHint,
      @NonNull TextView tvDimensionality, @NonNull TextView tvDimensionalityPerson,
      @NonNull TextView tvHandlerDepartment, @NonNull TextView tvIndex,
      @NonNull TextView tvReviewer, @NonNull TextView tvReviewerName, @NonNull TextView tvRole,
      @NonNull TextView tvSpace, @NonNull View vMaskAssembly,
      @NonNull View vMaskHandlerDepartment, @NonNull View vMaskSelectMultiple,
      @NonNull View vMaskSpace) {
    this.rootView = rootView;
    this.ccList = ccList;
    this.ccListMultiple = ccListMultiple;
    this.clContent = clContent;
    this.ivArrow = ivArrow;
    this.ivDelete = ivDelete;
    this.ivHandlerDepartment = ivHandlerDepartment;
    this.ivHead = ivHead;
    this.ivReviewerHead = ivReviewerHead;
    this.line = line;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.line4 = line4;
    this.line5 = line5;
    this.line6 = line6;
    this.line7 = line7;
    this.llCcPerson = llCcPerson;
    this.llCcPersonMultiple = llCcPersonMultiple;
    this.llCombination = llCombination;
    this.llDealPerson = llDealPerson;
    this.llDimensionality = llDimensionality;
    this.llHandlerDepartment = llHandlerDepartment;
    this.llName = llName;
    this.llReviewer = llReviewer;
    this.llReviewerName = llReviewerName;
    this.llRole = llRole;
    this.llSelectRole = llSelectRole;
    this.llSpace = llSpace;
    this.llTop = llTop;
    this.tvCcNum = tvCcNum;
    this.tvCcNumMultiple = tvCcNumMultiple;
    this.tvCcPerson = tvCcPerson;
    this.tvCcPersonMultiple = tvCcPersonMultiple;
    this.tvCombination = tvCombination;
    this.tvDealPerson = tvDealPerson;
    this.tvDealPersonHint = tvDealPersonHint;
    this.tvDimensionality = tvDimensionality;
    this.tvDimensionalityPerson = tvDimensionalityPerson;
    this.tvHandlerDepartment = tvHandlerDepartment;
    this.tvIndex = tvIndex;
    this.tvReviewer = tvReviewer;
    this.tvReviewerName = tvReviewerName;
    this.tvRole = tvRole;
    this.tvSpace = tvSpace;
    this.vMaskAssembly = vMaskAssembly;
    this.vMaskHandlerDepartment = vMaskHandlerDepartment;
    this.vMaskSelectMultiple = vMaskSelectMultiple;
    this.vMaskSpace = vMaskSpace;
  }

  /**
   * Returns the root typed as ConstraintLayout, narrowing ViewBinding's View return type so
   * callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root's own layout attributes get no parent to build params from and
   * the view is left unattached until the caller adds it somewhere.
   */
  @NonNull
  public static ItemTaskOnlineInspectionListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTaskOnlineInspectionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater. parent only shapes the root's layout params here,
    // and attachment happens through addView only when requested, which needs a non-null parent at
    // that point.
    View root = inflater.inflate(R.layout.item_task_online_inspection_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Creates a new wrapper on every call with no caching, so binding the same view twice gives two
   * instances that point at the same children.
   */
  @NonNull
  public static ItemTaskOnlineInspectionListBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // The labeled block stands in for 48 nested ifs. A break leaves it with id set, and normal
    // flow can never fall out of it because the block ends in a return.
    missingId: {
      // Lookups run in alphabetical order of ID name, which decides what is reported when several
      // are missing. For example, if ll_role and tv_index are both absent, bind stops at ll_role
      // and the message names only that ID.
      id = R.id.cc_list;
      // findChildViewById returns its result typed by the assignment target, and only null is
      // checked here; a view of the wrong class at cc_list surfaces as ClassCastException rather
      // than the missing-view error.
      MaxHeightRecyclerView ccList = ViewBindings.findChildViewById(rootView, id);
      if (ccList == null) {
        break missingId;
      }

      id = R.id.cc_list_multiple;
      MaxHeightRecyclerView ccListMultiple = ViewBindings.findChildViewById(rootView, id);
      if (ccListMultiple == null) {
        break missingId;
      }

      // cl_content is looked up like any other child; it differs from the root, which is not cast
      // until every lookup has passed.
      id = R.id.cl_content;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_handler_department;
      ImageView ivHandlerDepartment = ViewBindings.findChildViewById(rootView, id);
      if (ivHandlerDepartment == null) {
        break missingId;
      }

      id = R.id.iv_head;
      ImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.iv_reviewer_head;
      ImageView ivReviewerHead = ViewBindings.findChildViewById(rootView, id);
      if (ivReviewerHead == null) {
        break missingId;
      }

      // The eight divider IDs are checked in suffix order, line first and line7 last, each with
      // the same null short-circuit.
      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.line3;
      View line3 = ViewBindings.findChildViewById(rootView, id);
      if (line3 == null) {
        break missingId;
      }

      id = R.id.line4;
      View line4 = ViewBindings.findChildViewById(rootView, id);
      if (line4 == null) {
        break missingId;
      }

      id = R.id.line5;
      View line5 = ViewBindings.findChildViewById(rootView, id);
      if (line5 == null) {
        break missingId;
      }

      id = R.id.line6;
      View line6 = ViewBindings.findChildViewById(rootView, id);
      if (line6 == null) {
        break missingId;
      }

      id = R.id.line7;
      View line7 = ViewBindings.findChildViewById(rootView, id);
      if (line7 == null) {
        break missingId;
      }

      id = R.id.ll_cc_person;
      LinearLayout llCcPerson = ViewBindings.findChildViewById(rootView, id);
      if (llCcPerson == null) {
        break missingId;
      }

      id = R.id.ll_cc_person_multiple;
      LinearLayout llCcPersonMultiple = ViewBindings.findChildViewById(rootView, id);
      if (llCcPersonMultiple == null) {
        break missingId;
      }

      id = R.id.ll_combination;
      LinearLayout llCombination = ViewBindings.findChildViewById(rootView, id);
      if (llCombination == null) {
        break missingId;
      }

      id = R.id.ll_deal_person;
      LinearLayout llDealPerson = ViewBindings.findChildViewById(rootView, id);
      if (llDealPerson == null) {
        break missingId;
      }

      id = R.id.ll_dimensionality;
      LinearLayout llDimensionality = ViewBindings.findChildViewById(rootView, id);
      if (llDimensionality == null) {
        break missingId;
      }

      id = R.id.ll_handler_department;
      LinearLayout llHandlerDepartment = ViewBindings.findChildViewById(rootView, id);
      if (llHandlerDepartment == null) {
        break missingId;
      }

      id = R.id.ll_name;
      LinearLayout llName = ViewBindings.findChildViewById(rootView, id);
      if (llName == null) {
        break missingId;
      }

      id = R.id.ll_reviewer;
      LinearLayout llReviewer = ViewBindings.findChildViewById(rootView, id);
      if (llReviewer == null) {
        break missingId;
      }

      id = R.id.ll_reviewer_name;
      LinearLayout llReviewerName = ViewBindings.findChildViewById(rootView, id);
      if (llReviewerName == null) {
        break missingId;
      }

      id = R.id.ll_role;
      LinearLayout llRole = ViewBindings.findChildViewById(rootView, id);
      if (llRole == null) {
        break missingId;
      }

      id = R.id.ll_select_role;
      LinearLayout llSelectRole = ViewBindings.findChildViewById(rootView, id);
      if (llSelectRole == null) {
        break missingId;
      }

      id = R.id.ll_space;
      LinearLayout llSpace = ViewBindings.findChildViewById(rootView, id);
      if (llSpace == null) {
        break missingId;
      }

      id = R.id.ll_top;
      LinearLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      // From here the lookups move on to the fifteen TextViews and then the four mask Views,
      // following the same pattern.
      id = R.id.tv_cc_num;
      TextView tvCcNum = ViewBindings.findChildViewById(rootView, id);
      if (tvCcNum == null) {
        break missingId;
      }

      id = R.id.tv_cc_num_multiple;
      TextView tvCcNumMultiple = ViewBindings.findChildViewById(rootView, id);
      if (tvCcNumMultiple == null) {
        break missingId;
      }

      id = R.id.tv_cc_person;
      TextView tvCcPerson = ViewBindings.findChildViewById(rootView, id);
      if (tvCcPerson == null) {
        break missingId;
      }

      id = R.id.tv_cc_person_multiple;
      TextView tvCcPersonMultiple = ViewBindings.findChildViewById(rootView, id);
      if (tvCcPersonMultiple == null) {
        break missingId;
      }

      id = R.id.tv_combination;
      TextView tvCombination = ViewBindings.findChildViewById(rootView, id);
      if (tvCombination == null) {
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

      id = R.id.tv_dimensionality;
      TextView tvDimensionality = ViewBindings.findChildViewById(rootView, id);
      if (tvDimensionality == null) {
        break missingId;
      }

      id = R.id.tv_dimensionality_person;
      TextView tvDimensionalityPerson = ViewBindings.findChildViewById(rootView, id);
      if (tvDimensionalityPerson == null) {
        break missingId;
      }

      id = R.id.tv_handler_department;
      TextView tvHandlerDepartment = ViewBindings.findChildViewById(rootView, id);
      if (tvHandlerDepartment == null) {
        break missingId;
      }

      id = R.id.tv_index;
      TextView tvIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvIndex == null) {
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

      id = R.id.tv_role;
      TextView tvRole = ViewBindings.findChildViewById(rootView, id);
      if (tvRole == null) {
        break missingId;
      }

      id = R.id.tv_space;
      TextView tvSpace = ViewBindings.findChildViewById(rootView, id);
      if (tvSpace == null) {
        break missingId;
      }

      id = R.id.v_mask_assembly;
      View vMaskAssembly = ViewBindings.findChildViewById(rootView, id);
      if (vMaskAssembly == null) {
        break missingId;
      }

      id = R.id.v_mask_handler_department;
      View vMaskHandlerDepartment = ViewBindings.findChildViewById(rootView, id);
      if (vMaskHandlerDepartment == null) {
        break missingId;
      }

      id = R.id.v_mask_select_multiple;
      View vMaskSelectMultiple = ViewBindings.findChildViewById(rootView, id);
      if (vMaskSelectMultiple == null) {
        break missingId;
      }

      // v_mask_space is the last check; getting past it means all 48 children exist.
      id = R.id.v_mask_space;
      View vMaskSpace = ViewBindings.findChildViewById(rootView, id);
      if (vMaskSpace == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only now, after all lookups succeed, so a root of
      // another class fails with ClassCastException even when every child is present.
      return new ItemTaskOnlineInspectionListBinding((ConstraintLayout) rootView, ccList,
          ccListMultiple, clContent, ivArrow, ivDelete, ivHandlerDepartment, ivHead, ivReviewerHead,
          line, line1, line2, line3, line4, line5, line6, line7, llCcPerson, llCcPersonMultiple,
          llCombination, llDealPerson, llDimensionality, llHandlerDepartment, llName, llReviewer,
          llReviewerName, llRole, llSelectRole, llSpace, llTop, tvCcNum, tvCcNumMultiple,
          tvCcPerson, tvCcPersonMultiple, tvCombination, tvDealPerson, tvDealPersonHint,
          tvDimensionality, tvDimensionalityPerson, tvHandlerDepartment, tvIndex, tvReviewer,
          tvReviewerName, tvRole, tvSpace, vMaskAssembly, vMaskHandlerDepartment,
          vMaskSelectMultiple, vMaskSpace);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its full resource
    // name in package:type/entry form, so the message names the layout ID rather than a number.
    // The String reuses the label's name legally, because Java keeps labels and variables in
    // separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means callers of bind and both inflate overloads never
    // receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
