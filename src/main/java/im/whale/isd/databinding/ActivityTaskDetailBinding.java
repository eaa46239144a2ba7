/*
 * Keeps typed references to the views with ids in the activity_task_detail layout, so callers read
 * fields instead of looking views up by hand. Both inflate overloads inflate that layout and hand
 * the new root to bind. bind looks each id up under the root in a fixed order and stops at the
 * first one that is missing, throwing with that id's resource name. When every lookup succeeds,
 * bind passes all the views to the private constructor, which stores them in final fields. getRoot
 * then returns the LinearLayout at the top of the tree, and the instance holds no other state.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sflin.csstextview.CSSTextView;

import im.whale.isd.R;
import im.whale.isd.common.widget.ViewTopTitleBar;

/**
 * Implements ViewBinding so generic code can ask any binding for its root through getRoot. The
 * class is final and its constructor private, so bind is the only way to get an instance.
 */
public final class ActivityTaskDetailBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, whose return type narrows ViewBinding's View to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public field is final and set once by the constructor, so a binding always points at the
   * same view objects. Inflating the layout again yields new views and needs a new binding.
   */
  @NonNull
  public final ConstraintLayout clImg;

  /**
   * Holds the object returned by IncludeEmptyViewBinding.bind for the view found at include_empty,
   * not that view itself, so its type differs from every other field.
   */
  @NonNull
  public final IncludeEmptyViewBinding includeEmpty;

  /**
   * The ImageView fields are only references to the views found at their ids; nothing in this
   * class sets an image, a listener or visibility on them.
   */
  @NonNull
  public final ImageView ivAnnotator;

  @NonNull
  public final ImageView ivBtnPlay;

  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final ImageView ivInspector;

  /**
   * Typed as plain View, as are vLine1 and vLine2, so any view class at these ids passes bind. The
   * naming differs: line1 comes from R.id.line1, while vLine1 comes from R.id.v_line_1.
   */
  @NonNull
  public final View line1;

  /**
   * This field, listRecord, listStandardImg and recyclerAnnotationImg come out of bind exactly as
   * inflated. Nothing in this class sets an adapter or layout manager on them.
   */
  @NonNull
  public final RecyclerView listImg;

  @NonNull
  public final RecyclerView listRecord;

  @NonNull
  public final RecyclerView listStandardImg;

  @NonNull
  public final LinearLayout llAnnotation;

  @NonNull
  public final LinearLayout llAnnotationImg;

  @NonNull
  public final LinearLayout llAnnotationInfo;

  @NonNull
  public final LinearLayout llBaseInfoLayout;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llCheckItemName;

  @NonNull
  public final LinearLayout llCheckItemRemark;

  @NonNull
  public final LinearLayout llCheckItemStandard;

  @NonNull
  public final LinearLayout llCheckItemStandardImg;

  @NonNull
  public final LinearLayout llDealPerson;

  @NonNull
  public final LinearLayout llPass;

  /**
   * Despite the ll prefix, this field and llRectifyRecordLayout are ConstraintLayout, not
   * LinearLayout. bind assigns the found view to this declared type, so changing either view's
   * class in the layout means changing the type here and in bind too.
   */
  @NonNull
  public final ConstraintLayout llRectifyItemListLayout;

  @NonNull
  public final LinearLayout llRectifyItemTypeOneLayout;

  @NonNull
  public final LinearLayout llRectifyItemTypeTwoLayout;

  @NonNull
  public final ConstraintLayout llRectifyRecordLayout;

  @NonNull
  public final LinearLayout llReview;

  @NonNull
  public final LinearLayout llReviewBackOut;

  @NonNull
  public final LinearLayout llTurnDown;

  @NonNull
  public final RecyclerView recyclerAnnotationImg;

  /**
   * A NestedScrollView is required at scroll_view; a different scroll container there fails in
   * bind with a ClassCastException, not with the missing-view error.
   */
  @NonNull
  public final NestedScrollView scrollView;

  /**
   * bind only requires that the view at title_bar is a ViewTopTitleBar; no title or listener is
   * set here.
   */
  @NonNull
  public final ViewTopTitleBar titleBar;

  /**
   * Like the other TextView fields, this holds no text or listener from this class; it is just the
   * view found at its id, for example tvTaskName at R.id.tv_task_name.
   */
  @NonNull
  public final TextView tvAnnotationInfo;

  @NonNull
  public final TextView tvAnnotator;

  @NonNull
  public final TextView tvCheckItemName;

  @NonNull
  public final TextView tvCheckItemNameLabel;

  @NonNull
  public final TextView tvCheckItemRemark;

  @NonNull
  public final TextView tvCheckItemRemarkLabel;

  @NonNull
  public final TextView tvCheckItemStandard;

  @NonNull
  public final TextView tvCheckItemStandardLabel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvCreateBackOut;

  @NonNull
  public final TextView tvDealBackOut;

  @NonNull
  public final TextView tvDevice;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvFeedback;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final TextView tvIndex;

  /**
   * The only text field typed as CSSTextView instead of TextView. If the layout declares a plain
   * TextView at tv_inspector, bind fails with a ClassCastException rather than the missing-view
   * error.
   */
  @NonNull
  public final CSSTextView tvInspector;

  @NonNull
  public final TextView tvLabelDevice;

  @NonNull
  public final TextView tvLabelEndTime;

  @NonNull
  public final TextView tvLabelId;

  @NonNull
  public final TextView tvLabelShop;

  @NonNull
  public final TextView tvLabelStatus2;

  @NonNull
  public final TextView tvLabelTaskFinishTime;

  @NonNull
  public final TextView tvLabelTaskType;

  @NonNull
  public final TextView tvLabelTimeConsuming;

  @NonNull
  public final TextView tvPass;

  @NonNull
  public final TextView tvRectifyItem;

  @NonNull
  public final TextView tvRectifyRecordLayout;

  @NonNull
  public final TextView tvShop;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvStatus2;

  @NonNull
  public final TextView tvTaskFinishTime;

  @NonNull
  public final TextView tvTaskName;

  @NonNull
  public final TextView tvTaskType;

  @NonNull
  public final TextView tvTimeConsuming;

  @NonNull
  public final TextView tvTimeOut;

  @NonNull
  public final TextView tvTurnDown;

  @NonNull
  public final View vLine1;

  @NonNull
  public final View vLine2;

  private ActivityTaskDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clImg, @NonNull IncludeEmptyViewBinding includeEmpty,
      @NonNull ImageView ivAnnotator, @NonNull ImageView ivBtnPlay, @NonNull ImageView ivImg,
      @NonNull ImageView ivInspector, @NonNull View line1, @NonNull RecyclerView listImg,
      @NonNull RecyclerView listRecord, @NonNull RecyclerView listStandardImg,
      @NonNull LinearLayout llAnnotation, @NonNull LinearLayout llAnnotationImg,
      @NonNull LinearLayout llAnnotationInfo, @NonNull LinearLayout llBaseInfoLayout,
      @NonNull LinearLayout llBottom, @NonNull LinearLayout llCheckItemName,
      @NonNull LinearLayout llCheckItemRemark, @NonNull LinearLayout llCheckItemStandard,
      @NonNull LinearLayout llCheckItemStandardImg, @NonNull LinearLayout llDealPerson,
      @NonNull LinearLayout llPass, @NonNull ConstraintLayout llRectifyItemListLayout,
      @NonNull LinearLayout llRectifyItemTypeOneLayout,
      @NonNull LinearLayout llRectifyItemTypeTwoLayout,
      @NonNull ConstraintLayout llRectifyRecordLayout, @NonNull LinearLayout llReview,
      @NonNull LinearLayout llReviewBackOut, @NonNull LinearLayout llTurnDown,
      @NonNull RecyclerView recyclerAnnotationImg, @NonNull NestedScrollView scrollView,
      @NonNull ViewTopTitleBar titleBar, @NonNull TextView tvAnnotationInfo,
      @NonNull TextView tvAnnotator, @NonNull TextView tvCheckItemName,
      @NonNull TextView tvCheckItemNameLabel, @NonNull TextView tvCheckItemRemark,
      @NonNull TextView tvCheckItemRemarkLabel, @NonNull TextView tvCheckItemStandard,
      @NonNull TextView tvCheckItemStandardLabel, @NonNull TextView tvConfirm,
      @NonNull TextView tvCreateBackOut, @NonNull TextView tvDealBackOut, @NonNull TextView tvDevice,
      @NonNull TextView tvDeviceName, @NonNull TextView tvEndTime, @NonNull TextView tvFeedback,
      @NonNull TextView tvId, @NonNull TextView tvIndex, @NonNull CSSTextView tvInspector,
      @NonNull TextView tvLabelDevice, @NonNull TextView tvLabelEndTime,
      @NonNull TextView tvLabelId, @NonNull TextView tvLabelShop, @NonNull TextView tvLabelStatus2,
      @NonNull TextView tvLabelTaskFinishTime, @NonNull TextView tvLabelTaskType,
      @NonNull TextView tvLabelTimeConsuming, @NonNull TextView tvPass,
      @NonNull TextView tvRectifyItem, @NonNull TextView tvRectifyRecordLayout,
      @NonNull TextView tvShop, @NonNull TextView tvStatus, @NonNull TextView tvStatus2,
      @NonNull TextView tvTaskFinishTime, @NonNull TextView tvTaskName,
      @NonNull TextView tvTaskType, @NonNull TextView tvTimeConsuming, @NonNull TextView tvTimeOut,
      @NonNull TextView tvTurnDown, @NonNull View vLine1, @NonNull View vLine2) {
    // Plain assignments with no checks; the constructor relies on bind having verified each
    // reference before the call.
    this.rootView = rootView;
    this.clImg = clImg;
    this.includeEmpty = includeEmpty;
    this.ivAnnotator = ivAnnotator;
    this.ivBtnPlay = ivBtnPlay;
    this.ivImg = ivImg;
    this.ivInspector = ivInspector;
    this.line1 = line1;
    this.listImg = listImg;
    this.listRecord = listRecord;
    this.listStandardImg = listStandardImg;
    this.llAnnotation = llAnnotation;
    this.llAnnotationImg = llAnnotationImg;
    this.llAnnotationInfo = llAnnotationInfo;
    this.llBaseInfoLayout = llBaseInfoLayout;
    this.llBottom = llBottom;
    this.llCheckItemName = llCheckItemName;
    this.llCheckItemRemark = llCheckItemRemark;
    this.llCheckItemStandard = llCheckItemStandard;
    this.llCheckItemStandardImg = llCheckItemStandardImg;
    this.llDealPerson = llDealPerson;
    this.llPass = llPass;
    this.llRectifyItemListLayout = llRectifyItemListLayout;
    this.llRectifyItemTypeOneLayout = llRectifyItemTypeOneLayout;
    this.llRectifyItemTypeTwoLayout = llRectifyItemTypeTwoLayout;
    this.llRectifyRecordLayout = llRectifyRecordLayout;
    this.llReview = llReview;
    this.llReviewBackOut = llReviewBackOut;
    this.llTurnDown = llTurnDown;
    this.recyclerAnnotationImg = recyclerAnnotationImg;
    this.scrollView = scrollView;
    this.titleBar = titleBar;
    this.tvAnnotationInfo = tvAnnotationInfo;
    this.tvAnnotator = tvAnnotator;
    this.tvCheckItemName = tvCheckItemName;
    this.tvCheckItemNameLabel = tvCheckItemNameLabel;
    this.tvCheckItemRemark = tvCheckItemRemark;
    this.tvCheckItemRemarkLabel = tvCheckItemRemarkLabel;
    this.tvCheckItemStandard = tvCheckItemStandard;
    this.tvCheckItemStandardLabel = tvCheckItemStandardLabel;
    this.tvConfirm = tvConfirm;
    this.tvCreateBackOut = tvCreateBackOut;
    this.tvDealBackOut = tvDealBackOut;
    this.tvDevice = tvDevice;
    this.tvDeviceName = tvDeviceName;
    this.tvEndTime = tvEndTime;
    this.tvFeedback = tvFeedback;
    this.tvId = tvId;
    this.tvIndex = tvIndex;
    this.tvInspector = tvInspector;
    this.tvLabelDevice = tvLabelDevice;
    this.tvLabelEndTime = tvLabelEndTime;
    this.tvLabelId = tvLabelId;
    this.tvLabelShop = tvLabelShop;
    this.tvLabelStatus2 = tvLabelStatus2;
    this.tvLabelTaskFinishTime = tvLabelTaskFinishTime;
    this.tvLabelTaskType = tvLabelTaskType;
    this.tvLabelTimeConsuming = tvLabelTimeConsuming;
    this.tvPass = tvPass;
    this.tvRectifyItem = tvRectifyItem;
    this.tvRectifyRecordLayout = tvRectifyRecordLayout;
    this.tvShop = tvShop;
    this.tvStatus = tvStatus;
    this.tvStatus2 = tvStatus2;
    this.tvTaskFinishTime = tvTaskFinishTime;
    this.tvTaskName = tvTaskName;
    this.tvTaskType = tvTaskType;
    this.tvTimeConsuming = tvTimeConsuming;
    this.tvTimeOut = tvTimeOut;
    this.tvTurnDown = tvTurnDown;
    this.vLine1 = vLine1;
    this.vLine2 = vLine2;
  }

  /**
   * Returns the same LinearLayout object that bind received, not a copy. It is the view to add to
   * a window or parent to show the whole layout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument overload with no parent and no attaching. With a null parent,
   * LayoutInflater builds no layout params from the root element's layout attributes, and the
   * caller must place getRoot() somewhere itself.
   */
  @NonNull
  public static ActivityTaskDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, or parent.addView throws a
   * NullPointerException after the layout has already been inflated.
   */
  @NonNull
  public static ActivityTaskDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, even when attachToParent is true. Passing parent
    // still lets LayoutInflater build layout params of the parent's type, and the explicit addView
    // below does the attaching. Inflating with attach set to true would return the parent rather
    // than the new root, and bind would then search from the wrong view.
    View root = inflater.inflate(R.layout.activity_task_detail, parent, false);
    // Attaching happens before bind, so if an id is missing the new root is already in the parent
    // when bind throws.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both overloads end here, so an inflated tree is only handed out after bind has checked it.
    return bind(root);
  }

  /**
   * Works on any view whose tree contains these ids, including one inflated elsewhere. A view of
   * the wrong class at an id ends in a ClassCastException when it is assigned to its typed local,
   * not in the missing-view error.
   */
  @NonNull
  public static ActivityTaskDetailBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id, which is reported below.
    int id;
    // id always holds the id of the lookup in progress, so after a break it names exactly the
    // absent view. Lookups run in a fixed order, so when several views are missing, only the first
    // in that order is reported.
    missingId: {
      // Worked case: if cl_img is present but include_empty is absent, id is R.id.include_empty
      // when the second check breaks, and the message names include_empty.
      id = R.id.cl_img;
      ConstraintLayout clImg = ViewBindings.findChildViewById(rootView, id);
      if (clImg == null) {
        break missingId;
      }

      id = R.id.include_empty;
      // Found as a plain View because only its binding is kept; the null check has to come first
      // so IncludeEmptyViewBinding.bind is never handed null.
      View includeEmpty = ViewBindings.findChildViewById(rootView, id);
      if (includeEmpty == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so if this call throws, none of the later ids is ever
      // checked.
      IncludeEmptyViewBinding binding_includeEmpty = IncludeEmptyViewBinding.bind(includeEmpty);

      id = R.id.iv_annotator;
      ImageView ivAnnotator = ViewBindings.findChildViewById(rootView, id);
      if (ivAnnotator == null) {
        break missingId;
      }

      id = R.id.iv_btn_play;
      ImageView ivBtnPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnPlay == null) {
        break missingId;
      }

      id = R.id.iv_img;
      ImageView ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.iv_inspector;
      ImageView ivInspector = ViewBindings.findChildViewById(rootView, id);
      if (ivInspector == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.list_img;
      RecyclerView listImg = ViewBindings.findChildViewById(rootView, id);
      if (listImg == null) {
        break missingId;
      }

      id = R.id.list_record;
      RecyclerView listRecord = ViewBindings.findChildViewById(rootView, id);
      if (listRecord == null) {
        break missingId;
      }

      id = R.id.list_standard_img;
      RecyclerView listStandardImg = ViewBindings.findChildViewById(rootView, id);
      if (listStandardImg == null) {
        break missingId;
      }

      id = R.id.ll_annotation;
      LinearLayout llAnnotation = ViewBindings.findChildViewById(rootView, id);
      if (llAnnotation == null) {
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

      id = R.id.ll_base_info_layout;
      LinearLayout llBaseInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (llBaseInfoLayout == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.ll_check_item_name;
      LinearLayout llCheckItemName = ViewBindings.findChildViewById(rootView, id);
      if (llCheckItemName == null) {
        break missingId;
      }

      id = R.id.ll_check_item_remark;
      LinearLayout llCheckItemRemark = ViewBindings.findChildViewById(rootView, id);
      if (llCheckItemRemark == null) {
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

      id = R.id.ll_deal_person;
      LinearLayout llDealPerson = ViewBindings.findChildViewById(rootView, id);
      if (llDealPerson == null) {
        break missingId;
      }

      id = R.id.ll_pass;
      LinearLayout llPass = ViewBindings.findChildViewById(rootView, id);
      if (llPass == null) {
        break missingId;
      }

      id = R.id.ll_rectify_item_list_layout;
      // Assigned to a ConstraintLayout local to match its field, despite the ll prefix shared with
      // the LinearLayout lookups around it.
      ConstraintLayout llRectifyItemListLayout = ViewBindings.findChildViewById(rootView, id);
      if (llRectifyItemListLayout == null) {
        break missingId;
      }

      id = R.id.ll_rectify_item_type_one_layout;
      LinearLayout llRectifyItemTypeOneLayout = ViewBindings.findChildViewById(rootView, id);
      if (llRectifyItemTypeOneLayout == null) {
        break missingId;
      }

      id = R.id.ll_rectify_item_type_two_layout;
      LinearLayout llRectifyItemTypeTwoLayout = ViewBindings.findChildViewById(rootView, id);
      if (llRectifyItemTypeTwoLayout == null) {
        break missingId;
      }

      id = R.id.ll_rectify_record_layout;
      ConstraintLayout llRectifyRecordLayout = ViewBindings.findChildViewById(rootView, id);
      if (llRectifyRecordLayout == null) {
        break missingId;
      }

      id = R.id.ll_review;
      LinearLayout llReview = ViewBindings.findChildViewById(rootView, id);
      if (llReview == null) {
        break missingId;
      }

      id = R.id.ll_review_back_out;
      LinearLayout llReviewBackOut = ViewBindings.findChildViewById(rootView, id);
      if (llReviewBackOut == null) {
        break missingId;
      }

      id = R.id.ll_turn_down;
      LinearLayout llTurnDown = ViewBindings.findChildViewById(rootView, id);
      if (llTurnDown == null) {
        break missingId;
      }

      id = R.id.recycler_annotation_img;
      RecyclerView recyclerAnnotationImg = ViewBindings.findChildViewById(rootView, id);
      if (recyclerAnnotationImg == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.title_bar;
      ViewTopTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_annotation_info;
      TextView tvAnnotationInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvAnnotationInfo == null) {
        break missingId;
      }

      id = R.id.tv_annotator;
      TextView tvAnnotator = ViewBindings.findChildViewById(rootView, id);
      if (tvAnnotator == null) {
        break missingId;
      }

      id = R.id.tv_check_item_name;
      TextView tvCheckItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckItemName == null) {
        break missingId;
      }

      id = R.id.tv_check_item_name_label;
      TextView tvCheckItemNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckItemNameLabel == null) {
        break missingId;
      }

      id = R.id.tv_check_item_remark;
      TextView tvCheckItemRemark = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckItemRemark == null) {
        break missingId;
      }

      id = R.id.tv_check_item_remark_label;
      TextView tvCheckItemRemarkLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckItemRemarkLabel == null) {
        break missingId;
      }

      id = R.id.tv_check_item_standard;
      TextView tvCheckItemStandard = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckItemStandard == null) {
        break missingId;
      }

      id = R.id.tv_check_item_standard_label;
      TextView tvCheckItemStandardLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckItemStandardLabel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_create_back_out;
      TextView tvCreateBackOut = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateBackOut == null) {
        break missingId;
      }

      id = R.id.tv_deal_back_out;
      TextView tvDealBackOut = ViewBindings.findChildViewById(rootView, id);
      if (tvDealBackOut == null) {
        break missingId;
      }

      id = R.id.tv_device;
      TextView tvDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvDevice == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_end_time;
      TextView tvEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTime == null) {
        break missingId;
      }

      id = R.id.tv_feedback;
      TextView tvFeedback = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedback == null) {
        break missingId;
      }

      id = R.id.tv_id;
      TextView tvId = ViewBindings.findChildViewById(rootView, id);
      if (tvId == null) {
        break missingId;
      }

      id = R.id.tv_index;
      TextView tvIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvIndex == null) {
        break missingId;
      }

      id = R.id.tv_inspector;
      // The declared CSSTextView type is checked here, when the found view is assigned.
      CSSTextView tvInspector = ViewBindings.findChildViewById(rootView, id);
      if (tvInspector == null) {
        break missingId;
      }

      id = R.id.tv_label_device;
      TextView tvLabelDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelDevice == null) {
        break missingId;
      }

      id = R.id.tv_label_end_time;
      TextView tvLabelEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelEndTime == null) {
        break missingId;
      }

      id = R.id.tv_label_id;
      TextView tvLabelId = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelId == null) {
        break missingId;
      }

      id = R.id.tv_label_shop;
      TextView tvLabelShop = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelShop == null) {
        break missingId;
      }

      id = R.id.tv_label_status2;
      TextView tvLabelStatus2 = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelStatus2 == null) {
        break missingId;
      }

      id = R.id.tv_label_task_finish_time;
      TextView tvLabelTaskFinishTime = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelTaskFinishTime == null) {
        break missingId;
      }

      id = R.id.tv_label_task_type;
      TextView tvLabelTaskType = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelTaskType == null) {
        break missingId;
      }

      id = R.id.tv_label_time_consuming;
      TextView tvLabelTimeConsuming = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelTimeConsuming == null) {
        break missingId;
      }

      id = R.id.tv_pass;
      TextView tvPass = ViewBindings.findChildViewById(rootView, id);
      if (tvPass == null) {
        break missingId;
      }

      id = R.id.tv_rectify_item;
      TextView tvRectifyItem = ViewBindings.findChildViewById(rootView, id);
      if (tvRectifyItem == null) {
        break missingId;
      }

      id = R.id.tv_rectify_record_layout;
      TextView tvRectifyRecordLayout = ViewBindings.findChildViewById(rootView, id);
      if (tvRectifyRecordLayout == null) {
        break missingId;
      }

      id = R.id.tv_shop;
      TextView tvShop = ViewBindings.findChildViewById(rootView, id);
      if (tvShop == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_status2;
      TextView tvStatus2 = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus2 == null) {
        break missingId;
      }

      id = R.id.tv_task_finish_time;
      TextView tvTaskFinishTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskFinishTime == null) {
        break missingId;
      }

      id = R.id.tv_task_name;
      TextView tvTaskName = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskName == null) {
        break missingId;
      }

      id = R.id.tv_task_type;
      TextView tvTaskType = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskType == null) {
        break missingId;
      }

      id = R.id.tv_time_consuming;
      TextView tvTimeConsuming = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeConsuming == null) {
        break missingId;
      }

      id = R.id.tv_time_out;
      TextView tvTimeOut = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeOut == null) {
        break missingId;
      }

      id = R.id.tv_turn_down;
      TextView tvTurnDown = ViewBindings.findChildViewById(rootView, id);
      if (tvTurnDown == null) {
        break missingId;
      }

      id = R.id.v_line_1;
      View vLine1 = ViewBindings.findChildViewById(rootView, id);
      if (vLine1 == null) {
        break missingId;
      }

      // Last lookup; getting past this check means every id resolved and the binding can be built.
      id = R.id.v_line_2;
      View vLine2 = ViewBindings.findChildViewById(rootView, id);
      if (vLine2 == null) {
        break missingId;
      }

      // The cast of rootView first happens here, after all children were found. A root that is not
      // a LinearLayout throws ClassCastException at this point, even though every child lookup
      // succeeded.
      return new ActivityTaskDetailBinding((LinearLayout) rootView, clImg, binding_includeEmpty,
          ivAnnotator, ivBtnPlay, ivImg, ivInspector, line1, listImg, listRecord, listStandardImg,
          llAnnotation, llAnnotationImg, llAnnotationInfo, llBaseInfoLayout, llBottom, llCheckItemName,
          llCheckItemRemark, llCheckItemStandard, llCheckItemStandardImg, llDealPerson, llPass,
          llRectifyItemListLayout, llRectifyItemTypeOneLayout, llRectifyItemTypeTwoLayout,
          llRectifyRecordLayout, llReview, llReviewBackOut, llTurnDown, recyclerAnnotationImg,
          scrollView, titleBar, tvAnnotationInfo, tvAnnotator, tvCheckItemName, tvCheckItemNameLabel,
          tvCheckItemRemark, tvCheckItemRemarkLabel, tvCheckItemStandard, tvCheckItemStandardLabel,
          tvConfirm, tvCreateBackOut, tvDealBackOut, tvDevice, tvDeviceName, tvEndTime, tvFeedback,
          tvId, tvIndex, tvInspector, tvLabelDevice, tvLabelEndTime, tvLabelId, tvLabelShop,
          tvLabelStatus2, tvLabelTaskFinishTime, tvLabelTaskType, tvLabelTimeConsuming, tvPass,
          tvRectifyItem, tvRectifyRecordLayout, tvShop, tvStatus, tvStatus2, tvTaskFinishTime,
          tvTaskName, tvTaskType, tvTimeConsuming, tvTimeOut, tvTurnDown, vLine1, vLine2);
    }
    // Reached only through a break, with id still set to the failed lookup. getResourceName turns
    // the int into its full name in package:type/entry form, using rootView's resources, so the
    // message shows a readable id instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // The binding is never constructed on this path, so no partly filled instance is returned; the
    // caller gets a NullPointerException whose message ends with the missing id's name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
