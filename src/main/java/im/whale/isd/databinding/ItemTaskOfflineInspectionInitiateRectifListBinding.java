/*
 * Builds typed references to the views of one list-item layout so callers can reach them without
 * their own lookups. Either inflate overload creates the view tree and hands its root to bind, or
 * a caller passes an already inflated root straight to bind. bind looks up each required child by
 * resource id in a fixed order, stops at the first one it cannot find and throws, and otherwise
 * passes every reference to the private constructor. The resulting object holds only final fields,
 * so its references never change after bind returns.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

/**
 * Instances come only from bind, since the constructor is private; getRoot and all the public
 * fields point into one inflated view tree.
 */
public final class ItemTaskOfflineInspectionInitiateRectifListBinding implements ViewBinding {
  /**
   * The root of the tree; it is the same object as layout, and callers reach it through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clAnnotation;

  @NonNull
  public final ConstraintLayout clAnnotationResult;

  @NonNull
  public final ConstraintLayout clCreateTask;

  @NonNull
  public final ConstraintLayout clResultDetail;

  @NonNull
  public final ConstraintLayout clTaskShareDetailBg;

  @NonNull
  public final ImageView ivAnnotationResult;

  @NonNull
  public final ImageView ivResult;

  @NonNull
  public final ImageView ivTaskTypeBg;

  /**
   * Unlike the other public fields, this is not a looked-up child but the root view itself, cast
   * in bind.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final LinearLayout llAnnotationImg;

  @NonNull
  public final LinearLayout llAnnotationInfo;

  @NonNull
  public final LinearLayout llAnnotationResult;

  @NonNull
  public final LinearLayout llImg;

  @NonNull
  public final LinearLayout llRemark;

  @NonNull
  public final LinearLayout llResult;

  @NonNull
  public final LinearLayout llScore;

  /**
   * Both RecyclerView fields are only located here; nothing in this class sets an adapter or
   * layout manager on them.
   */
  @NonNull
  public final RecyclerView recyclerAnnotationImg;

  @NonNull
  public final RecyclerView recyclerViewImg;

  @NonNull
  public final CheckBox taskItemCheckbox;

  @NonNull
  public final TextView tvAnnotationInfo;

  @NonNull
  public final TextView tvCreateTask;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRules;

  @NonNull
  public final TextView tvTaskDetailItemContent;

  @NonNull
  public final TextView tvTaskDetailLabel;

  @NonNull
  public final TextView tvTaskScore;

  /**
   * Typed as plain View, so bind accepts any view class under this id.
   */
  @NonNull
  public final View vAnnotation;

  @NonNull
  public final View vCreateTask;

  /**
   * Called only from bind, after every lookup has returned non-null, so the fields marked NonNull
   * hold real views.
   */
  private ItemTaskOfflineInspectionInitiateRectifListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clAnnotation, @NonNull ConstraintLayout clAnnotationResult,
      @NonNull ConstraintLayout clCreateTask, @NonNull ConstraintLayout clResultDetail,
      @NonNull ConstraintLayout clTaskShareDetailBg, @NonNull ImageView ivAnnotationResult,
      @NonNull ImageView ivResult, @NonNull ImageView ivTaskTypeBg, @NonNull ConstraintLayout layout,
      @NonNull LinearLayout llAnnotationImg, @NonNull LinearLayout llAnnotationInfo,
      @NonNull LinearLayout llAnnotationResult, @NonNull LinearLayout llImg,
      @NonNull LinearLayout llRemark, @NonNull LinearLayout llResult, @NonNull LinearLayout llScore,
      @NonNull RecyclerView recyclerAnnotationImg, @NonNull RecyclerView recyclerViewImg,
      @NonNull CheckBox taskItemCheckbox, @NonNull TextView tvAnnotationInfo,
      @NonNull TextView tvCreateTask, @NonNull TextView tvName, @NonNull TextView tvRules,
      @NonNull TextView tvTaskDetailItemContent, @NonNull TextView tvTaskDetailLabel,
      @NonNull TextView tvTaskScore, @NonNull View vAnnotation, @NonNull View vCreateTask) {
    this.rootView = rootView;
    this.clAnnotation = clAnnotation;
    this.clAnnotationResult = clAnnotationResult;
    this.clCreateTask = clCreateTask;
    this.clResultDetail = clResultDetail;
    this.clTaskShareDetailBg = clTaskShareDetailBg;
    this.ivAnnotationResult = ivAnnotationResult;
    this.ivResult = ivResult;
    this.ivTaskTypeBg = ivTaskTypeBg;
    this.layout = layout;
    this.llAnnotationImg = llAnnotationImg;
    this.llAnnotationInfo = llAnnotationInfo;
    this.llAnnotationResult = llAnnotationResult;
    this.llImg = llImg;
    this.llRemark = llRemark;
    this.llResult = llResult;
    this.llScore = llScore;
    this.recyclerAnnotationImg = recyclerAnnotationImg;
    this.recyclerViewImg = recyclerViewImg;
    this.taskItemCheckbox = taskItemCheckbox;
    this.tvAnnotationInfo = tvAnnotationInfo;
    this.tvCreateTask = tvCreateTask;
    this.tvName = tvName;
    this.tvRules = tvRules;
    this.tvTaskDetailItemContent = tvTaskDetailItemContent;
    this.tvTaskDetailLabel = tvTaskDetailLabel;
    this.tvTaskScore = tvTaskScore;
    this.vAnnotation = vAnnotation;
    this.vCreateTask = vCreateTask;
  }

  /**
   * Returns the root already narrowed to ConstraintLayout, which the cast in bind guarantees.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the new root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ItemTaskOfflineInspectionInitiateRectifListBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it
   * directly.
   */
  @NonNull
  public static ItemTaskOfflineInspectionInitiateRectifListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attaching is asked for, so the parent, if given,
    // only supplies layout params here and the view is added in the next step; bind then runs on
    // the root either way.
    View root = inflater.inflate(R.layout.item_task_offline_inspection_initiate_rectif_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on a root inflated elsewhere too; the root must be a ConstraintLayout, or the casts
   * throw ClassCastException, and each listed id must exist below it.
   */
  @NonNull
  public static ItemTaskOfflineInspectionInitiateRectifListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, if any.
    int id;
    // Every lookup first stores its id in id, so when a break exits this block, id names exactly
    // the view that was missing; the return inside is the only way out when all views exist.
    missingId: {
      // Lookups go in a fixed order, so with several views missing the error reports the first in
      // this order, for example cl_annotation before tv_name.
      id = R.id.cl_annotation;
      // findChildViewById searches below rootView and returns null rather than throwing when no
      // match exists, which is what each null check relies on.
      ConstraintLayout clAnnotation = ViewBindings.findChildViewById(rootView, id);
      if (clAnnotation == null) {
        break missingId;
      }

      id = R.id.cl_annotation_result;
      ConstraintLayout clAnnotationResult = ViewBindings.findChildViewById(rootView, id);
      if (clAnnotationResult == null) {
        break missingId;
      }

      id = R.id.cl_create_task;
      ConstraintLayout clCreateTask = ViewBindings.findChildViewById(rootView, id);
      if (clCreateTask == null) {
        break missingId;
      }

      id = R.id.cl_result_detail;
      ConstraintLayout clResultDetail = ViewBindings.findChildViewById(rootView, id);
      if (clResultDetail == null) {
        break missingId;
      }

      id = R.id.cl_task_share_detail_bg;
      ConstraintLayout clTaskShareDetailBg = ViewBindings.findChildViewById(rootView, id);
      if (clTaskShareDetailBg == null) {
        break missingId;
      }

      id = R.id.iv_annotation_result;
      ImageView ivAnnotationResult = ViewBindings.findChildViewById(rootView, id);
      if (ivAnnotationResult == null) {
        break missingId;
      }

      id = R.id.iv_result;
      ImageView ivResult = ViewBindings.findChildViewById(rootView, id);
      if (ivResult == null) {
        break missingId;
      }

      id = R.id.iv_task_type_bg;
      ImageView ivTaskTypeBg = ViewBindings.findChildViewById(rootView, id);
      if (ivTaskTypeBg == null) {
        break missingId;
      }

      // The root itself fills this field, so it needs no lookup or null check; a root that is not
      // a ConstraintLayout throws ClassCastException here, after the eight earlier lookups have
      // succeeded.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.ll_annotation_img;
      LinearLayout llAnnotationImg = ViewBindings.findChildViewById(rootView, id);
      if (llAnnotationImg == null) {
        break missingId;
      }

      id = R.id.ll_annotation_info;
      LinearLayout llAnnotationInfo = ViewBindings.findChildViewById(rootView, id);
      if (llAnnotationInfo == null) {
        break missingId;
      }

      id = R.id.ll_annotation_result;
      LinearLayout llAnnotationResult = ViewBindings.findChildViewById(rootView, id);
      if (llAnnotationResult == null) {
        break missingId;
      }

      id = R.id.ll_img;
      LinearLayout llImg = ViewBindings.findChildViewById(rootView, id);
      if (llImg == null) {
        break missingId;
      }

      id = R.id.ll_remark;
      LinearLayout llRemark = ViewBindings.findChildViewById(rootView, id);
      if (llRemark == null) {
        break missingId;
      }

      id = R.id.ll_result;
      LinearLayout llResult = ViewBindings.findChildViewById(rootView, id);
      if (llResult == null) {
        break missingId;
      }

      id = R.id.ll_score;
      LinearLayout llScore = ViewBindings.findChildViewById(rootView, id);
      if (llScore == null) {
        break missingId;
      }

      id = R.id.recycler_annotation_img;
      RecyclerView recyclerAnnotationImg = ViewBindings.findChildViewById(rootView, id);
      if (recyclerAnnotationImg == null) {
        break missingId;
      }

      id = R.id.recycler_view_img;
      RecyclerView recyclerViewImg = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewImg == null) {
        break missingId;
      }

      id = R.id.task_item_checkbox;
      CheckBox taskItemCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (taskItemCheckbox == null) {
        break missingId;
      }

      id = R.id.tv_annotation_info;
      TextView tvAnnotationInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvAnnotationInfo == null) {
        break missingId;
      }

      id = R.id.tv_create_task;
      TextView tvCreateTask = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateTask == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_rules;
      TextView tvRules = ViewBindings.findChildViewById(rootView, id);
      if (tvRules == null) {
        break missingId;
      }

      id = R.id.tv_task_detail_item_content;
      TextView tvTaskDetailItemContent = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskDetailItemContent == null) {
        break missingId;
      }

      id = R.id.tv_task_detail_label;
      TextView tvTaskDetailLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskDetailLabel == null) {
        break missingId;
      }

      id = R.id.tv_task_score;
      TextView tvTaskScore = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskScore == null) {
        break missingId;
      }

      id = R.id.v_annotation;
      View vAnnotation = ViewBindings.findChildViewById(rootView, id);
      if (vAnnotation == null) {
        break missingId;
      }

      id = R.id.v_create_task;
      View vCreateTask = ViewBindings.findChildViewById(rootView, id);
      if (vCreateTask == null) {
        break missingId;
      }

      // Reached only when all twenty-seven lookups succeeded; the root is passed twice, once as
      // rootView and once as layout.
      return new ItemTaskOfflineInspectionInitiateRectifListBinding((ConstraintLayout) rootView,
          clAnnotation, clAnnotationResult, clCreateTask, clResultDetail, clTaskShareDetailBg,
          ivAnnotationResult, ivResult, ivTaskTypeBg, layout, llAnnotationImg, llAnnotationInfo,
          llAnnotationResult, llImg, llRemark, llResult, llScore, recyclerAnnotationImg,
          recyclerViewImg, taskItemCheckbox, tvAnnotationInfo, tvCreateTask, tvName, tvRules,
          tvTaskDetailItemContent, tvTaskDetailLabel, tvTaskScore, vAnnotation, vCreateTask);
    }
    // Turns the numeric id left by the break into its resource name in package:type/entry form, so
    // the message names the missing view instead of an int.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException rather than a null return, so a layout missing a required view fails
    // at bind time instead of at a later field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
