/*
 * Binds the views of the item_task_inspection_submit layout, a LinearLayout root with 42 id'd
 * child views, to typed final fields so callers do not need their own findViewById calls. Both
 * inflate overloads inflate the layout and pass the new root to bind, and a caller holding an
 * already inflated view can call bind directly. bind looks up every required id in a fixed order
 * and calls the private constructor only once all 42 are found, so a binding never holds a null
 * field. The first id that cannot be found stops the lookups, and bind throws an exception that
 * names that id.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

/**
 * Holds one reference per id'd child of the layout. Instances come only from bind, because the
 * constructor is private.
 */
public final class ItemTaskInspectionSubmitBinding implements ViewBinding {
  /**
   * The view handed to bind, kept private and exposed through getRoot. Its type is LinearLayout
   * because bind casts the root to that class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clItemRate;

  @NonNull
  public final ConstraintLayout clNotApply;

  @NonNull
  public final ConstraintLayout clQualified;

  @NonNull
  public final ConstraintLayout clRemit;

  @NonNull
  public final ConstraintLayout clTableFinish;

  @NonNull
  public final ConstraintLayout clTableItemDetail;

  @NonNull
  public final ConstraintLayout clTop;

  @NonNull
  public final ConstraintLayout clUnQualified;

  @NonNull
  public final CardView cvTableState;

  @NonNull
  public final ImageView ivNotApplyImage;

  @NonNull
  public final ImageView ivQualifiedImage;

  @NonNull
  public final ImageView ivRemitImage;

  @NonNull
  public final ImageView ivSubmitCheck;

  @NonNull
  public final ImageView ivTableInfo;

  @NonNull
  public final ImageView ivUnQualifiedImage;

  @NonNull
  public final RelativeLayout rlCheckDetail;

  @NonNull
  public final TextView tvInspectionCount;

  @NonNull
  public final TextView tvItemFinish;

  @NonNull
  public final TextView tvItemTotalCount;

  @NonNull
  public final TextView tvItemTotalScore;

  @NonNull
  public final TextView tvNotApplyItemCount;

  @NonNull
  public final TextView tvNotApplyItemRate;

  @NonNull
  public final TextView tvNotApplyItemScore;

  @NonNull
  public final TextView tvNotProcessTag;

  @NonNull
  public final TextView tvQualifiedItemCount;

  @NonNull
  public final TextView tvQualifiedItemRate;

  @NonNull
  public final TextView tvQualifiedItemScore;

  @NonNull
  public final TextView tvRemitItemCount;

  @NonNull
  public final TextView tvRemitItemRate;

  @NonNull
  public final TextView tvRemitItemScore;

  @NonNull
  public final TextView tvTableItemFinishCount;

  @NonNull
  public final TextView tvTableItemTotal;

  @NonNull
  public final TextView tvTableName;

  @NonNull
  public final TextView tvUnQualifiedItemCount;

  @NonNull
  public final TextView tvUnQualifiedItemRate;

  @NonNull
  public final TextView tvUnQualifiedItemScore;

  @NonNull
  public final View vNotApply;

  @NonNull
  public final View vQualified;

  @NonNull
  public final View vRemit;

  @NonNull
  public final View vSpreadLine;

  @NonNull
  public final View vUnQualified;

  @NonNull
  public final View vUndo;

  /**
   * Only assigns fields. bind must pass the arguments in exactly this order. Many parameters share
   * a type, so two swapped TextViews would still compile but would fill the wrong fields.
   */
  private ItemTaskInspectionSubmitBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clItemRate, @NonNull ConstraintLayout clNotApply,
      @NonNull ConstraintLayout clQualified, @NonNull ConstraintLayout clRemit,
      @NonNull ConstraintLayout clTableFinish, @NonNull ConstraintLayout clTableItemDetail,
      @NonNull ConstraintLayout clTop, @NonNull ConstraintLayout clUnQualified,
      @NonNull CardView cvTableState, @NonNull ImageView ivNotApplyImage,
      @NonNull ImageView ivQualifiedImage, @NonNull ImageView ivRemitImage,
      @NonNull ImageView ivSubmitCheck, @NonNull ImageView ivTableInfo,
      @NonNull ImageView ivUnQualifiedImage, @NonNull RelativeLayout rlCheckDetail,
      @NonNull TextView tvInspectionCount, @NonNull TextView tvItemFinish,
      @NonNull TextView tvItemTotalCount, @NonNull TextView tvItemTotalScore,
      @NonNull TextView tvNotApplyItemCount, @NonNull TextView tvNotApplyItemRate,
      @NonNull TextView tvNotApplyItemScore, @NonNull TextView tvNotProcessTag,
      @NonNull TextView tvQualifiedItemCount, @NonNull TextView tvQualifiedItemRate,
      @NonNull TextView tvQualifiedItemScore, @NonNull TextView tvRemitItemCount,
      @NonNull TextView tvRemitItemRate, @NonNull TextView tvRemitItemScore,
      @NonNull TextView tvTableItemFinishCount, @NonNull TextView tvTableItemTotal,
      @NonNull TextView tvTableName, @NonNull TextView tvUnQualifiedItemCount,
      @NonNull TextView tvUnQualifiedItemRate, @NonNull TextView tvUnQualifiedItemScore,
      @NonNull View vNotApply, @NonNull View vQualified, @NonNull View vRemit,
      @NonNull View vSpreadLine, @NonNull View vUnQualified, @NonNull View vUndo) {
    this.rootView = rootView;
    this.clItemRate = clItemRate;
    this.clNotApply = clNotApply;
    this.clQualified = clQualified;
    this.clRemit = clRemit;
    this.clTableFinish = clTableFinish;
    this.clTableItemDetail = clTableItemDetail;
    this.clTop = clTop;
    this.clUnQualified = clUnQualified;
    this.cvTableState = cvTableState;
    this.ivNotApplyImage = ivNotApplyImage;
    this.ivQualifiedImage = ivQualifiedImage;
    this.ivRemitImage = ivRemitImage;
    this.ivSubmitCheck = ivSubmitCheck;
    this.ivTableInfo = ivTableInfo;
    this.ivUnQualifiedImage = ivUnQualifiedImage;
    this.rlCheckDetail = rlCheckDetail;
    this.tvInspectionCount = tvInspectionCount;
    this.tvItemFinish = tvItemFinish;
    this.tvItemTotalCount = tvItemTotalCount;
    this.tvItemTotalScore = tvItemTotalScore;
    this.tvNotApplyItemCount = tvNotApplyItemCount;
    this.tvNotApplyItemRate = tvNotApplyItemRate;
    this.tvNotApplyItemScore = tvNotApplyItemScore;
    this.tvNotProcessTag = tvNotProcessTag;
    this.tvQualifiedItemCount = tvQualifiedItemCount;
    this.tvQualifiedItemRate = tvQualifiedItemRate;
    this.tvQualifiedItemScore = tvQualifiedItemScore;
    this.tvRemitItemCount = tvRemitItemCount;
    this.tvRemitItemRate = tvRemitItemRate;
    this.tvRemitItemScore = tvRemitItemScore;
    this.tvTableItemFinishCount = tvTableItemFinishCount;
    this.tvTableItemTotal = tvTableItemTotal;
    this.tvTableName = tvTableName;
    this.tvUnQualifiedItemCount = tvUnQualifiedItemCount;
    this.tvUnQualifiedItemRate = tvUnQualifiedItemRate;
    this.tvUnQualifiedItemScore = tvUnQualifiedItemScore;
    this.vNotApply = vNotApply;
    this.vQualified = vQualified;
    this.vRemit = vRemit;
    this.vSpreadLine = vSpreadLine;
    this.vUnQualified = vUnQualified;
    this.vUndo = vUndo;
  }

  /**
   * Returns the LinearLayout the binding was built on. When inflate did not attach it, this is the
   * view the caller adds to its own hierarchy.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching. With no parent to generate layout params from,
   * the root's layout_ attributes have nothing to apply to.
   */
  @NonNull
  public static ItemTaskInspectionSubmitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTaskInspectionSubmitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when a parent is given. The parent still
    // supplies layout params for the root, and inflate returns the new root rather than the
    // parent, which is the view bind must receive.
    View root = inflater.inflate(R.layout.item_task_inspection_submit, parent, false);
    // Attaching is done by hand here. If attachToParent is true, parent must not be null, or
    // addView fails with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTaskInspectionSubmitBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup failed, which the error message needs.
    int id;
    // Each break leaves this block early and skips the return. The end of the block is reached
    // only after all 42 lookups have found a view, and then the return exits the method before the
    // throw below.
    missingId: {
      id = R.id.cl_item_rate;
      // findChildViewById searches the views beneath rootView for the id. The lookups run in the
      // order listed, so when several ids are missing only the first one is reported; if both
      // cl_item_rate and cl_not_apply were absent, the message would name cl_item_rate.
      ConstraintLayout clItemRate = ViewBindings.findChildViewById(rootView, id);
      if (clItemRate == null) {
        break missingId;
      }

      id = R.id.cl_not_apply;
      ConstraintLayout clNotApply = ViewBindings.findChildViewById(rootView, id);
      if (clNotApply == null) {
        break missingId;
      }

      id = R.id.cl_qualified;
      ConstraintLayout clQualified = ViewBindings.findChildViewById(rootView, id);
      if (clQualified == null) {
        break missingId;
      }

      id = R.id.cl_remit;
      ConstraintLayout clRemit = ViewBindings.findChildViewById(rootView, id);
      if (clRemit == null) {
        break missingId;
      }

      id = R.id.cl_table_finish;
      ConstraintLayout clTableFinish = ViewBindings.findChildViewById(rootView, id);
      if (clTableFinish == null) {
        break missingId;
      }

      id = R.id.cl_table_item_detail;
      ConstraintLayout clTableItemDetail = ViewBindings.findChildViewById(rootView, id);
      if (clTableItemDetail == null) {
        break missingId;
      }

      id = R.id.cl_top;
      ConstraintLayout clTop = ViewBindings.findChildViewById(rootView, id);
      if (clTop == null) {
        break missingId;
      }

      id = R.id.cl_un_qualified;
      ConstraintLayout clUnQualified = ViewBindings.findChildViewById(rootView, id);
      if (clUnQualified == null) {
        break missingId;
      }

      id = R.id.cv_table_state;
      CardView cvTableState = ViewBindings.findChildViewById(rootView, id);
      if (cvTableState == null) {
        break missingId;
      }

      id = R.id.iv_not_apply_image;
      // findChildViewById is generic, so the declared type of the local sets the cast. A view of a
      // different class under this id would throw ClassCastException at this assignment, not
      // return null.
      ImageView ivNotApplyImage = ViewBindings.findChildViewById(rootView, id);
      if (ivNotApplyImage == null) {
        break missingId;
      }

      id = R.id.iv_qualified_image;
      ImageView ivQualifiedImage = ViewBindings.findChildViewById(rootView, id);
      if (ivQualifiedImage == null) {
        break missingId;
      }

      id = R.id.iv_remit_image;
      ImageView ivRemitImage = ViewBindings.findChildViewById(rootView, id);
      if (ivRemitImage == null) {
        break missingId;
      }

      id = R.id.iv_submit_check;
      ImageView ivSubmitCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivSubmitCheck == null) {
        break missingId;
      }

      id = R.id.iv_table_info;
      ImageView ivTableInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivTableInfo == null) {
        break missingId;
      }

      id = R.id.iv_un_qualified_image;
      ImageView ivUnQualifiedImage = ViewBindings.findChildViewById(rootView, id);
      if (ivUnQualifiedImage == null) {
        break missingId;
      }

      // A RelativeLayout lookup follows the same null check. The layout must keep this id on a
      // RelativeLayout, or a subclass of it, for the cast to succeed.
      id = R.id.rl_check_detail;
      RelativeLayout rlCheckDetail = ViewBindings.findChildViewById(rootView, id);
      if (rlCheckDetail == null) {
        break missingId;
      }

      id = R.id.tv_inspection_count;
      TextView tvInspectionCount = ViewBindings.findChildViewById(rootView, id);
      if (tvInspectionCount == null) {
        break missingId;
      }

      id = R.id.tv_item_finish;
      TextView tvItemFinish = ViewBindings.findChildViewById(rootView, id);
      if (tvItemFinish == null) {
        break missingId;
      }

      id = R.id.tv_item_total_count;
      TextView tvItemTotalCount = ViewBindings.findChildViewById(rootView, id);
      if (tvItemTotalCount == null) {
        break missingId;
      }

      id = R.id.tv_item_total_score;
      TextView tvItemTotalScore = ViewBindings.findChildViewById(rootView, id);
      if (tvItemTotalScore == null) {
        break missingId;
      }

      id = R.id.tv_not_apply_item_count;
      TextView tvNotApplyItemCount = ViewBindings.findChildViewById(rootView, id);
      if (tvNotApplyItemCount == null) {
        break missingId;
      }

      id = R.id.tv_not_apply_item_rate;
      TextView tvNotApplyItemRate = ViewBindings.findChildViewById(rootView, id);
      if (tvNotApplyItemRate == null) {
        break missingId;
      }

      id = R.id.tv_not_apply_item_score;
      TextView tvNotApplyItemScore = ViewBindings.findChildViewById(rootView, id);
      if (tvNotApplyItemScore == null) {
        break missingId;
      }

      id = R.id.tv_not_process_tag;
      TextView tvNotProcessTag = ViewBindings.findChildViewById(rootView, id);
      if (tvNotProcessTag == null) {
        break missingId;
      }

      id = R.id.tv_qualified_item_count;
      TextView tvQualifiedItemCount = ViewBindings.findChildViewById(rootView, id);
      if (tvQualifiedItemCount == null) {
        break missingId;
      }

      id = R.id.tv_qualified_item_rate;
      TextView tvQualifiedItemRate = ViewBindings.findChildViewById(rootView, id);
      if (tvQualifiedItemRate == null) {
        break missingId;
      }

      id = R.id.tv_qualified_item_score;
      TextView tvQualifiedItemScore = ViewBindings.findChildViewById(rootView, id);
      if (tvQualifiedItemScore == null) {
        break missingId;
      }

      id = R.id.tv_remit_item_count;
      TextView tvRemitItemCount = ViewBindings.findChildViewById(rootView, id);
      if (tvRemitItemCount == null) {
        break missingId;
      }

      id = R.id.tv_remit_item_rate;
      TextView tvRemitItemRate = ViewBindings.findChildViewById(rootView, id);
      if (tvRemitItemRate == null) {
        break missingId;
      }

      id = R.id.tv_remit_item_score;
      TextView tvRemitItemScore = ViewBindings.findChildViewById(rootView, id);
      if (tvRemitItemScore == null) {
        break missingId;
      }

      id = R.id.tv_table_item_finish_count;
      TextView tvTableItemFinishCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTableItemFinishCount == null) {
        break missingId;
      }

      id = R.id.tv_table_item_total;
      TextView tvTableItemTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTableItemTotal == null) {
        break missingId;
      }

      id = R.id.tv_table_name;
      TextView tvTableName = ViewBindings.findChildViewById(rootView, id);
      if (tvTableName == null) {
        break missingId;
      }

      id = R.id.tv_un_qualified_item_count;
      TextView tvUnQualifiedItemCount = ViewBindings.findChildViewById(rootView, id);
      if (tvUnQualifiedItemCount == null) {
        break missingId;
      }

      id = R.id.tv_un_qualified_item_rate;
      TextView tvUnQualifiedItemRate = ViewBindings.findChildViewById(rootView, id);
      if (tvUnQualifiedItemRate == null) {
        break missingId;
      }

      id = R.id.tv_un_qualified_item_score;
      TextView tvUnQualifiedItemScore = ViewBindings.findChildViewById(rootView, id);
      if (tvUnQualifiedItemScore == null) {
        break missingId;
      }

      id = R.id.v_not_apply;
      // Declared as plain View, so any view class is accepted under this id. Only a missing id
      // fails the check.
      View vNotApply = ViewBindings.findChildViewById(rootView, id);
      if (vNotApply == null) {
        break missingId;
      }

      id = R.id.v_qualified;
      View vQualified = ViewBindings.findChildViewById(rootView, id);
      if (vQualified == null) {
        break missingId;
      }

      id = R.id.v_remit;
      View vRemit = ViewBindings.findChildViewById(rootView, id);
      if (vRemit == null) {
        break missingId;
      }

      id = R.id.v_spread_line;
      View vSpreadLine = ViewBindings.findChildViewById(rootView, id);
      if (vSpreadLine == null) {
        break missingId;
      }

      id = R.id.v_un_qualified;
      View vUnQualified = ViewBindings.findChildViewById(rootView, id);
      if (vUnQualified == null) {
        break missingId;
      }

      // Last of the 42 lookups. A view added to the layout and to the fields needs its own block
      // here and a constructor argument in the same position.
      id = R.id.v_undo;
      View vUndo = ViewBindings.findChildViewById(rootView, id);
      if (vUndo == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout. Calling bind on another kind of view
      // that has all these ids throws ClassCastException here. The arguments follow the
      // constructor's parameter order exactly.
      return new ItemTaskInspectionSubmitBinding((LinearLayout) rootView, clItemRate, clNotApply,
          clQualified, clRemit, clTableFinish, clTableItemDetail, clTop, clUnQualified, cvTableState,
          ivNotApplyImage, ivQualifiedImage, ivRemitImage, ivSubmitCheck, ivTableInfo,
          ivUnQualifiedImage, rlCheckDetail, tvInspectionCount, tvItemFinish, tvItemTotalCount,
          tvItemTotalScore, tvNotApplyItemCount, tvNotApplyItemRate, tvNotApplyItemScore,
          tvNotProcessTag, tvQualifiedItemCount, tvQualifiedItemRate, tvQualifiedItemScore,
          tvRemitItemCount, tvRemitItemRate, tvRemitItemScore, tvTableItemFinishCount,
          tvTableItemTotal, tvTableName, tvUnQualifiedItemCount, tvUnQualifiedItemRate,
          tvUnQualifiedItemScore, vNotApply, vQualified, vRemit, vSpreadLine, vUnQualified, vUndo);
    }
    // Reached only through a break. getResourceName turns the failing id into its full resource
    // name, in package:id/name form, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked NullPointerException, so callers of bind and inflate are not forced
    // to catch it. A layout that lacks a required id fails the first time it is bound.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
