/*
 * Binds the inspection rule-detail list item layout to typed view references. inflate builds the
 * view tree from the layout resource and hands its root to bind. bind looks up each required child
 * by id and either returns a binding holding all of them or throws, naming the first one it could
 * not find. The binding keeps no state beyond these final references, so each call to inflate or
 * bind yields an independent object tied to one view tree. The root must be a ConstraintLayout,
 * and it is exposed both through getRoot and through the layout field.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

/**
 * Every public field is non-null once an instance exists, because the only constructor is private
 * and is reached only from bind after every lookup has succeeded.
 */
public final class ItemTaskOfflineInspectionTableItemRuleDetailListBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to ConstraintLayout; getRoot returns it, and it is the same
   * object as the public layout field.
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
   * Not found by id: bind assigns the root itself here, so layout and getRoot() refer to the same
   * view.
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

  @NonNull
  public final RecyclerView recyclerAnnotationImg;

  @NonNull
  public final RecyclerView recyclerViewImg;

  @NonNull
  public final TextView tvAnnotationInfo;

  @NonNull
  public final TextView tvCreateTask;

  @NonNull
  public final TextView tvEditTask;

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

  @NonNull
  public final View vAnnotation;

  @NonNull
  public final View vCreateTask;

  /**
   * Private so that instances come only from bind, which passes every argument after checking it
   * for null. The parameter order must match the call at the end of bind, since many parameters
   * share a type and a swap would still compile.
   */
  private ItemTaskOfflineInspectionTableItemRuleDetailListBinding(
      @NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clAnnotation,
      @NonNull ConstraintLayout clAnnotationResult, @NonNull ConstraintLayout clCreateTask,
      @NonNull ConstraintLayout clResultDetail, @NonNull ConstraintLayout clTaskShareDetailBg,
      @NonNull ImageView ivAnnotationResult, @NonNull ImageView ivResult,
      @NonNull ImageView ivTaskTypeBg, @NonNull ConstraintLayout layout,
      @NonNull LinearLayout llAnnotationImg, @NonNull LinearLayout llAnnotationInfo,
      @NonNull LinearLayout llAnnotationResult, @NonNull LinearLayout llImg,
      @NonNull LinearLayout llRemark, @NonNull LinearLayout llResult, @NonNull LinearLayout llScore,
      @NonNull RecyclerView recyclerAnnotationImg, @NonNull RecyclerView recyclerViewImg,
      @NonNull TextView tvAnnotationInfo, @NonNull TextView tvCreateTask,
      @NonNull TextView tvEditTask, @NonNull TextView tvName, @NonNull TextView tvRules,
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
    this.tvAnnotationInfo = tvAnnotationInfo;
    this.tvCreateTask = tvCreateTask;
    this.tvEditTask = tvEditTask;
    this.tvName = tvName;
    this.tvRules = tvRules;
    this.tvTaskDetailItemContent = tvTaskDetailItemContent;
    this.tvTaskDetailLabel = tvTaskDetailLabel;
    this.tvTaskScore = tvTaskScore;
    this.vAnnotation = vAnnotation;
    this.vCreateTask = vCreateTask;
  }

  /**
   * Returns the view handed to bind, which for inflate is the freshly inflated root, whether or
   * not it was attached to a parent.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload with no parent and no attach; with a null root, LayoutInflater does not
   * create layout params from the layout attributes of the root element.
   */
  @NonNull
  public static ItemTaskOfflineInspectionTableItemRuleDetailListBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so the parent is used only to build matching layout params,
   * then adds the view itself when attachToParent is set. In that case parent must be non-null,
   * otherwise addView throws a NullPointerException.
   */
  @NonNull
  public static ItemTaskOfflineInspectionTableItemRuleDetailListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_task_offline_inspection_table_item_rule_detail_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each step stores the resource id in id before looking it up, so when a lookup returns null and
   * the code breaks out of the labelled block, id still names the view that was absent. Lookups
   * run in the order written, so with two views absent the message names the earlier one. Example:
   * if cl_annotation exists but cl_annotation_result does not, id is R.id.cl_annotation_result at
   * the break and the exception message carries that resource's name.
   */
  @NonNull
  public static ItemTaskOfflineInspectionTableItemRuleDetailListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.cl_annotation;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when no match is found.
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

      // The root is not searched for; it is cast directly, so a root of another type fails here
      // with ClassCastException rather than the missing-view exception, and id is left unchanged
      // because no lookup happens.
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

      id = R.id.tv_edit_task;
      TextView tvEditTask = ViewBindings.findChildViewById(rootView, id);
      if (tvEditTask == null) {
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

      // Reached only when every lookup above succeeded; rootView is cast again for the private
      // rootView field, yielding the same object already held in layout.
      return new ItemTaskOfflineInspectionTableItemRuleDetailListBinding((ConstraintLayout) rootView,
          clAnnotation, clAnnotationResult, clCreateTask, clResultDetail, clTaskShareDetailBg,
          ivAnnotationResult, ivResult, ivTaskTypeBg, layout, llAnnotationImg, llAnnotationInfo,
          llAnnotationResult, llImg, llRemark, llResult, llScore, recyclerAnnotationImg,
          recyclerViewImg, tvAnnotationInfo, tvCreateTask, tvEditTask, tvName, tvRules,
          tvTaskDetailItemContent, tvTaskDetailLabel, tvTaskScore, vAnnotation, vCreateTask);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/name form for the message, and it throws Resources.NotFoundException itself if
    // these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // This NullPointerException reports a layout that lacks a required child, not a null argument;
    // bind does not catch it, so it also propagates out of both inflate overloads.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
