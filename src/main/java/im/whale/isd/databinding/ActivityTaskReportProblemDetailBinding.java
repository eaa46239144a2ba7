/*
 * Wraps the view tree of the activity_task_report_problem_detail layout so callers get typed
 * references to its child views without looking them up again. Control runs from either inflate
 * overload into bind, which resolves every id under the root in a fixed order and then hands all
 * results to the private constructor, which only stores them. Every listed view is required: the
 * first id that cannot be found stops the lookups and ends in a NullPointerException naming that
 * id. The included empty-state layout is exposed as its own IncludeEmptyViewBinding rather than a
 * raw View, and the root must be a LinearLayout because bind casts it.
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
 * Immutable holder: all view references are final and set once in the constructor, so a binding
 * always reflects the single tree it was built from. Build a new binding for each new inflation.
 */
public final class ActivityTaskReportProblemDetailBinding implements ViewBinding {
  /**
   * The inflated layout's top view, returned by getRoot; bind casts the view it receives to
   * LinearLayout before storing it here.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clImg;

  /**
   * A nested binding for the included empty-state layout, built by IncludeEmptyViewBinding.bind
   * from the view found under include_empty, so its own children are reached through this object.
   */
  @NonNull
  public final IncludeEmptyViewBinding includeEmpty;

  @NonNull
  public final ImageView ivInspector;

  @NonNull
  public final RecyclerView listImg;

  @NonNull
  public final RecyclerView listRecord;

  @NonNull
  public final LinearLayout llBackOut;

  @NonNull
  public final LinearLayout llBaseInfoLayout;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llInitiateAnew;

  @NonNull
  public final LinearLayout llOriginatorBackOut;

  @NonNull
  public final LinearLayout llPass;

  @NonNull
  public final ConstraintLayout llRectifyItemListLayout;

  @NonNull
  public final ConstraintLayout llRectifyRecordLayout;

  @NonNull
  public final LinearLayout llTurnDown;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ViewTopTitleBar titleBar;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvFeedback;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final TextView tvIndex;

  /**
   * Typed as the third-party CSSTextView from com.sflin.csstextview, not a plain TextView, so
   * callers can use that class's own API on it.
   */
  @NonNull
  public final CSSTextView tvInspector;

  @NonNull
  public final TextView tvPass;

  @NonNull
  public final TextView tvRectifyItem;

  @NonNull
  public final TextView tvRectifyRecordLayout;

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

  /**
   * Reached only from bind, after every lookup has returned a non-null view; the argument order
   * must match the field list here and the call at the end of bind.
   */
  private ActivityTaskReportProblemDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clImg, @NonNull IncludeEmptyViewBinding includeEmpty,
      @NonNull ImageView ivInspector, @NonNull RecyclerView listImg,
      @NonNull RecyclerView listRecord, @NonNull LinearLayout llBackOut,
      @NonNull LinearLayout llBaseInfoLayout, @NonNull LinearLayout llBottom,
      @NonNull LinearLayout llInitiateAnew, @NonNull LinearLayout llOriginatorBackOut,
      @NonNull LinearLayout llPass, @NonNull ConstraintLayout llRectifyItemListLayout,
      @NonNull ConstraintLayout llRectifyRecordLayout, @NonNull LinearLayout llTurnDown,
      @NonNull NestedScrollView scrollView, @NonNull ViewTopTitleBar titleBar,
      @NonNull TextView tvEndTime, @NonNull TextView tvFeedback, @NonNull TextView tvId,
      @NonNull TextView tvIndex, @NonNull CSSTextView tvInspector, @NonNull TextView tvPass,
      @NonNull TextView tvRectifyItem, @NonNull TextView tvRectifyRecordLayout,
      @NonNull TextView tvStatus, @NonNull TextView tvStatus2, @NonNull TextView tvTaskFinishTime,
      @NonNull TextView tvTaskName, @NonNull TextView tvTaskType, @NonNull TextView tvTimeConsuming,
      @NonNull TextView tvTimeOut, @NonNull TextView tvTurnDown, @NonNull View vLine1,
      @NonNull View vLine2) {
    this.rootView = rootView;
    this.clImg = clImg;
    this.includeEmpty = includeEmpty;
    this.ivInspector = ivInspector;
    this.listImg = listImg;
    this.listRecord = listRecord;
    this.llBackOut = llBackOut;
    this.llBaseInfoLayout = llBaseInfoLayout;
    this.llBottom = llBottom;
    this.llInitiateAnew = llInitiateAnew;
    this.llOriginatorBackOut = llOriginatorBackOut;
    this.llPass = llPass;
    this.llRectifyItemListLayout = llRectifyItemListLayout;
    this.llRectifyRecordLayout = llRectifyRecordLayout;
    this.llTurnDown = llTurnDown;
    this.scrollView = scrollView;
    this.titleBar = titleBar;
    this.tvEndTime = tvEndTime;
    this.tvFeedback = tvFeedback;
    this.tvId = tvId;
    this.tvIndex = tvIndex;
    this.tvInspector = tvInspector;
    this.tvPass = tvPass;
    this.tvRectifyItem = tvRectifyItem;
    this.tvRectifyRecordLayout = tvRectifyRecordLayout;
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
   * Returns the same LinearLayout given to bind, which is the view a host activity or container
   * should display.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload: inflates with no parent and no attaching, so the caller must add
   * getRoot() to the screen itself.
   */
  @NonNull
  public static ActivityTaskReportProblemDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the root is added with
   * parent.addView and a null parent fails there with a NullPointerException.
   */
  @NonNull
  public static ActivityTaskReportProblemDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view by hand afterwards keeps the inflated root as the
    // return value; the parent, when given, still supplies layout params during inflation.
    View root = inflater.inflate(R.layout.activity_task_report_problem_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the inflated root rather than on parent, so lookups are limited to this layout
    // even when the parent holds other views with the same ids.
    return bind(root);
  }

  /**
   * Can also be used on a view inflated elsewhere from the same layout; it fails if any of the
   * required ids is absent under rootView or if rootView is not a LinearLayout.
   */
  @NonNull
  public static ActivityTaskReportProblemDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // Labeled block used as a single exit: each failed lookup breaks out to the error path below,
    // while full success returns from inside the block.
    missingId: {
      id = R.id.cl_img;
      // ViewBindings.findChildViewById searches rootView's descendants for the id; a null result
      // means the view is absent, which sends control to the exception.
      ConstraintLayout clImg = ViewBindings.findChildViewById(rootView, id);
      if (clImg == null) {
        break missingId;
      }

      id = R.id.include_empty;
      View includeEmpty = ViewBindings.findChildViewById(rootView, id);
      if (includeEmpty == null) {
        break missingId;
      }
      // The nested binding is built only after the include's own view was found, so it is never
      // given null.
      IncludeEmptyViewBinding binding_includeEmpty = IncludeEmptyViewBinding.bind(includeEmpty);

      id = R.id.iv_inspector;
      ImageView ivInspector = ViewBindings.findChildViewById(rootView, id);
      if (ivInspector == null) {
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

      id = R.id.ll_back_out;
      LinearLayout llBackOut = ViewBindings.findChildViewById(rootView, id);
      if (llBackOut == null) {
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

      id = R.id.ll_initiate_anew;
      LinearLayout llInitiateAnew = ViewBindings.findChildViewById(rootView, id);
      if (llInitiateAnew == null) {
        break missingId;
      }

      id = R.id.ll_originator_back_out;
      LinearLayout llOriginatorBackOut = ViewBindings.findChildViewById(rootView, id);
      if (llOriginatorBackOut == null) {
        break missingId;
      }

      id = R.id.ll_pass;
      LinearLayout llPass = ViewBindings.findChildViewById(rootView, id);
      if (llPass == null) {
        break missingId;
      }

      id = R.id.ll_rectify_item_list_layout;
      ConstraintLayout llRectifyItemListLayout = ViewBindings.findChildViewById(rootView, id);
      if (llRectifyItemListLayout == null) {
        break missingId;
      }

      id = R.id.ll_rectify_record_layout;
      ConstraintLayout llRectifyRecordLayout = ViewBindings.findChildViewById(rootView, id);
      if (llRectifyRecordLayout == null) {
        break missingId;
      }

      id = R.id.ll_turn_down;
      LinearLayout llTurnDown = ViewBindings.findChildViewById(rootView, id);
      if (llTurnDown == null) {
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
      CSSTextView tvInspector = ViewBindings.findChildViewById(rootView, id);
      if (tvInspector == null) {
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

      id = R.id.v_line_2;
      View vLine2 = ViewBindings.findChildViewById(rootView, id);
      if (vLine2 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a LinearLayout, even when
      // every child id was found.
      return new ActivityTaskReportProblemDetailBinding((LinearLayout) rootView, clImg,
          binding_includeEmpty, ivInspector, listImg, listRecord, llBackOut, llBaseInfoLayout,
          llBottom, llInitiateAnew, llOriginatorBackOut, llPass, llRectifyItemListLayout,
          llRectifyRecordLayout, llTurnDown, scrollView, titleBar, tvEndTime, tvFeedback, tvId,
          tvIndex, tvInspector, tvPass, tvRectifyItem, tvRectifyRecordLayout, tvStatus, tvStatus2,
          tvTaskFinishTime, tvTaskName, tvTaskType, tvTimeConsuming, tvTimeOut, tvTurnDown, vLine1,
          vLine2);
    }
    // Reached only after a break, so id holds the first id whose lookup failed; for example, if
    // both tv_pass and v_line_2 were absent, the message names tv_pass because it is checked
    // earlier. getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is used so a missing required view fails at bind time rather than
    // later when a null field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
