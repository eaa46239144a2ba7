/*
 * Binds the item_task_share_detail_item_info_with_checkbox layout to typed, non-null view
 * references so callers avoid repeated findViewById calls. Control flows from either inflate
 * overload into bind, which looks up every required child by ID in a fixed order and passes them
 * all to the private constructor. If any lookup returns null, bind throws a NullPointerException
 * naming the first missing ID instead of returning a partly filled object. The root must be a
 * ConstraintLayout, and it is exposed both through getRoot and through the layout field.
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
 * 任务内容item
 */
public final class ItemTaskShareDetailItemInfoWithCheckboxBinding implements ViewBinding {
  /**
   * Top-level view of the inflated layout; getRoot returns it, and bind also stores the same
   * object in layout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field is non-null in any constructed instance, because bind throws before calling
   * the constructor if a lookup yields null; the fields are final, so they never change after
   * binding.
   */
  @NonNull
  public final ConstraintLayout clAnnotation;

  @NonNull
  public final ConstraintLayout clAnnotationResult;

  @NonNull
  public final ConstraintLayout clResultDetail;

  @NonNull
  public final ConstraintLayout clTaskShareDetailBg;

  @NonNull
  public final ConstraintLayout clTop;

  @NonNull
  public final ImageView ivAnnotationResult;

  @NonNull
  public final ImageView ivResult;

  @NonNull
  public final ImageView ivTaskTypeBg;

  /**
   * Not a child lookup: bind fills this with rootView cast to ConstraintLayout, so it is the same
   * object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout layout;

  /**
   * Typed as RecyclerView; bind assigns the generic lookup result to this type, so the view with
   * ID list_standard_img must be a RecyclerView or bind fails with ClassCastException.
   */
  @NonNull
  public final RecyclerView listStandardImg;

  @NonNull
  public final LinearLayout llAnnotationImg;

  @NonNull
  public final LinearLayout llAnnotationInfo;

  @NonNull
  public final LinearLayout llAnnotationResult;

  @NonNull
  public final LinearLayout llCheckItemStandard;

  @NonNull
  public final LinearLayout llCheckItemStandardImg;

  @NonNull
  public final LinearLayout llCheckScoreValue;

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

  /**
   * The binding neither reads nor sets this box's checked state; any listener or state handling
   * belongs to the caller.
   */
  @NonNull
  public final CheckBox taskItemCheckbox;

  @NonNull
  public final TextView tvAnnotationInfo;

  @NonNull
  public final TextView tvCheckItemStandard;

  @NonNull
  public final TextView tvName;

  /**
   * Holds a LinearLayout, not a TextView: bind assigns the lookup of tv_name_and_check_layout to
   * LinearLayout, so changing that view's type in the layout makes bind throw ClassCastException.
   */
  @NonNull
  public final LinearLayout tvNameAndCheckLayout;

  @NonNull
  public final TextView tvScore;

  @NonNull
  public final TextView tvTaskDetailItemContent;

  @NonNull
  public final TextView tvTaskDetailLabel;

  @NonNull
  public final TextView tvTaskScore;

  /**
   * Declared as plain View, so any widget type with the v_annotation ID satisfies bind without a
   * cast failure; only its presence is checked.
   */
  @NonNull
  public final View vAnnotation;

  /**
   * Private so instances come only from bind, which guarantees every argument has already been
   * checked for null.
   */
  private ItemTaskShareDetailItemInfoWithCheckboxBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clAnnotation, @NonNull ConstraintLayout clAnnotationResult,
      @NonNull ConstraintLayout clResultDetail, @NonNull ConstraintLayout clTaskShareDetailBg,
      @NonNull ConstraintLayout clTop, @NonNull ImageView ivAnnotationResult,
      @NonNull ImageView ivResult, @NonNull ImageView ivTaskTypeBg,
      @NonNull ConstraintLayout layout, @NonNull RecyclerView listStandardImg,
      @NonNull LinearLayout llAnnotationImg, @NonNull LinearLayout llAnnotationInfo,
      @NonNull LinearLayout llAnnotationResult, @NonNull LinearLayout llCheckItemStandard,
      @NonNull LinearLayout llCheckItemStandardImg, @NonNull LinearLayout llCheckScoreValue,
      @NonNull LinearLayout llImg, @NonNull LinearLayout llRemark, @NonNull LinearLayout llResult,
      @NonNull LinearLayout llScore, @NonNull RecyclerView recyclerAnnotationImg,
      @NonNull RecyclerView recyclerViewImg, @NonNull CheckBox taskItemCheckbox,
      @NonNull TextView tvAnnotationInfo, @NonNull TextView tvCheckItemStandard,
      @NonNull TextView tvName, @NonNull LinearLayout tvNameAndCheckLayout,
      @NonNull TextView tvScore, @NonNull TextView tvTaskDetailItemContent,
      @NonNull TextView tvTaskDetailLabel, @NonNull TextView tvTaskScore, @NonNull View vAnnotation) {
    // Plain assignments: the binding keeps references to the live views, so changes made through
    // these fields affect the displayed layout directly, and no further lookups happen later.
    this.rootView = rootView;
    this.clAnnotation = clAnnotation;
    this.clAnnotationResult = clAnnotationResult;
    this.clResultDetail = clResultDetail;
    this.clTaskShareDetailBg = clTaskShareDetailBg;
    this.clTop = clTop;
    this.ivAnnotationResult = ivAnnotationResult;
    this.ivResult = ivResult;
    this.ivTaskTypeBg = ivTaskTypeBg;
    this.layout = layout;
    this.listStandardImg = listStandardImg;
    this.llAnnotationImg = llAnnotationImg;
    this.llAnnotationInfo = llAnnotationInfo;
    this.llAnnotationResult = llAnnotationResult;
    this.llCheckItemStandard = llCheckItemStandard;
    this.llCheckItemStandardImg = llCheckItemStandardImg;
    this.llCheckScoreValue = llCheckScoreValue;
    this.llImg = llImg;
    this.llRemark = llRemark;
    this.llResult = llResult;
    this.llScore = llScore;
    this.recyclerAnnotationImg = recyclerAnnotationImg;
    this.recyclerViewImg = recyclerViewImg;
    this.taskItemCheckbox = taskItemCheckbox;
    this.tvAnnotationInfo = tvAnnotationInfo;
    this.tvCheckItemStandard = tvCheckItemStandard;
    this.tvName = tvName;
    this.tvNameAndCheckLayout = tvNameAndCheckLayout;
    this.tvScore = tvScore;
    this.tvTaskDetailItemContent = tvTaskDetailItemContent;
    this.tvTaskDetailLabel = tvTaskDetailLabel;
    this.tvTaskScore = tvTaskScore;
    this.vAnnotation = vAnnotation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Satisfies ViewBinding with the ConstraintLayout root passed to the constructor; the narrower
    // return type spares callers a cast.
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout root's XML layout attributes are not turned into
   * LayoutParams until the view is later added to a container.
   */
  @NonNull
  public static ItemTaskShareDetailItemInfoWithCheckboxBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTaskShareDetailItemInfoWithCheckboxBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that parent, when given, only supplies matching
    // LayoutParams; attaching is done separately below so bind always receives the layout's own
    // root rather than the parent.
    View root = inflater.inflate(R.layout.item_task_share_detail_item_info_with_checkbox, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attachment, so a missing ID still throws even though the view may
    // already have been added to parent.
    return bind(root);
  }

  @NonNull
  public static ItemTaskShareDetailItemInfoWithCheckboxBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up; after a break it still holds the failing ID, which is why it
    // is declared outside the block.
    int id;
    // Labeled block: any null lookup breaks out past the return statement and falls through to the
    // error path after the block.
    missingId: {
      // Lookups run in this fixed order and stop at the first miss. Example: if cl_annotation and
      // cl_top exist but cl_annotation_result does not, id is left at R.id.cl_annotation_result
      // and later IDs are never checked, so only that one is reported.
      id = R.id.cl_annotation;
      ConstraintLayout clAnnotation = ViewBindings.findChildViewById(rootView, id);
      if (clAnnotation == null) {
        break missingId;
      }

      id = R.id.cl_annotation_result;
      ConstraintLayout clAnnotationResult = ViewBindings.findChildViewById(rootView, id);
      if (clAnnotationResult == null) {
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

      id = R.id.cl_top;
      ConstraintLayout clTop = ViewBindings.findChildViewById(rootView, id);
      if (clTop == null) {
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

      // Taken by casting rootView rather than by lookup; a root that is not a ConstraintLayout
      // throws ClassCastException here, before the remaining lookups run.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.list_standard_img;
      RecyclerView listStandardImg = ViewBindings.findChildViewById(rootView, id);
      if (listStandardImg == null) {
        break missingId;
      }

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

      id = R.id.ll_check_item_standard;
      LinearLayout llCheckItemStandard = ViewBindings.findChildViewById(rootView, id);
      if (llCheckItemStandard == null) {
        break missingId;
      }

      id = R.id.ll_check_item_standard_img;
      LinearLayout llCheckItemStandardImg = ViewBindings.findChildViewById(rootView, id);
      if (llCheckItemStandardImg == null) {
        break missingId;
      }

      id = R.id.ll_check_score_value;
      LinearLayout llCheckScoreValue = ViewBindings.findChildViewById(rootView, id);
      if (llCheckScoreValue == null) {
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

      id = R.id.tv_check_item_standard;
      TextView tvCheckItemStandard = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckItemStandard == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_name_and_check_layout;
      LinearLayout tvNameAndCheckLayout = ViewBindings.findChildViewById(rootView, id);
      if (tvNameAndCheckLayout == null) {
        break missingId;
      }

      id = R.id.tv_score;
      TextView tvScore = ViewBindings.findChildViewById(rootView, id);
      if (tvScore == null) {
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

      // Reached only when every lookup succeeded; rootView is cast again for the rootView
      // parameter, so layout and getRoot share one object.
      return new ItemTaskShareDetailItemInfoWithCheckboxBinding((ConstraintLayout) rootView,
          clAnnotation, clAnnotationResult, clResultDetail, clTaskShareDetailBg, clTop,
          ivAnnotationResult, ivResult, ivTaskTypeBg, layout, listStandardImg, llAnnotationImg,
          llAnnotationInfo, llAnnotationResult, llCheckItemStandard, llCheckItemStandardImg,
          llCheckScoreValue, llImg, llRemark, llResult, llScore, recyclerAnnotationImg,
          recyclerViewImg, taskItemCheckbox, tvAnnotationInfo, tvCheckItemStandard, tvName,
          tvNameAndCheckLayout, tvScore, tvTaskDetailItemContent, tvTaskDetailLabel, tvTaskScore,
          vAnnotation);
    }
    // getResourceName returns the full package:type/entry form, for example a string ending in
    // :id/tv_name when tv_name is missing, which makes the message name the exact view.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so a binding is either complete or not created; the type
    // is NullPointerException, not IllegalStateException, which matters for callers that catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
