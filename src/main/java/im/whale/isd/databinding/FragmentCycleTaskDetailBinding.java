/*
 * Binds the views of the fragment_cycle_task_detail layout to typed final fields, so callers reach
 * each widget without repeated lookups. Control runs from inflate to bind to the private
 * constructor. inflate builds the view tree. bind looks up each required child id in a fixed
 * order, and the constructor stores what it found. If any lookup returns null, bind stops at that
 * id and throws a NullPointerException naming the resource, so a binding that is returned has
 * every field set. getRoot returns the top ConstraintLayout that bind was given.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;
import im.whale.isd.common.widget.ViewTopTitleBar;
import im.whale.isd.task.widget.TaskStatusView;

/**
 * Implements ViewBinding, so getRoot is the one contract method. All other state is public final
 * view references that are fixed once bind succeeds.
 */
public final class FragmentCycleTaskDetailBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. It is the same object bind received, narrowed
   * to ConstraintLayout by the cast in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The five Barrier fields are looked up and held like the other views, so a layout that drops
   * one of these ids makes bind fail even if no caller touches the barrier.
   */
  @NonNull
  public final Barrier barrier1;

  @NonNull
  public final Barrier barrier2;

  @NonNull
  public final Barrier barrier3;

  @NonNull
  public final Barrier barrierCycleDay;

  @NonNull
  public final Barrier barrierStartTime;

  @NonNull
  public final View bgBottom;

  @NonNull
  public final View bgCheckList;

  @NonNull
  public final View bgRecord;

  @NonNull
  public final View bgScope;

  /**
   * A ConstraintLayout found by id beneath the root. It is a different object from rootView, which
   * is the top of the tree.
   */
  @NonNull
  public final ConstraintLayout clTaskDetail;

  @NonNull
  public final View dividingLine;

  /**
   * Group fields let callers set visibility on a set of views at once through ConstraintLayout's
   * Group helper. They are still required ids, like every other field.
   */
  @NonNull
  public final Group groupBottom;

  @NonNull
  public final Group groupCheckList;

  @NonNull
  public final Group groupScope;

  @NonNull
  public final ImageView ivCheckListArrow;

  @NonNull
  public final ImageView ivCycleRecord;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final ImageView ivTitleScopeArrow;

  @NonNull
  public final View monolayer;

  /**
   * Typed as the app's ViewTopTitleBar. bind assigns the lookup result to this type, so a view of
   * another class under title_bar would fail with a ClassCastException rather than the
   * missing-view path.
   */
  @NonNull
  public final ViewTopTitleBar titleBar;

  @NonNull
  public final TextView tvClose;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvCreateTime;

  @NonNull
  public final TextView tvCreateTimePrefix;

  @NonNull
  public final TextView tvCreateTimeSuffix;

  @NonNull
  public final TextView tvCycleDay;

  @NonNull
  public final TextView tvCycleRecord;

  @NonNull
  public final TextView tvCycleType;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvExpirationDate;

  @NonNull
  public final TextView tvScopeCheck;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final TextView tvTaskName;

  /**
   * Despite the tv prefix, this field is a TaskStatusView, and its lookup in bind is typed to
   * match.
   */
  @NonNull
  public final TaskStatusView tvTaskStatus;

  @NonNull
  public final TextView tvTaskType;

  @NonNull
  public final TextView tvTitleCheckList;

  @NonNull
  public final TextView tvTitleCheckListCheck;

  @NonNull
  public final TextView tvTitleCycleDay;

  @NonNull
  public final TextView tvTitleCycleType;

  @NonNull
  public final TextView tvTitleEndTime;

  @NonNull
  public final TextView tvTitleExpirationDate;

  @NonNull
  public final TextView tvTitleScope;

  @NonNull
  public final TextView tvTitleStartTime;

  @NonNull
  public final TextView tvTitleTaskStatus;

  @NonNull
  public final TextView tvTitleTaskType;

  @NonNull
  public final TextView tvUserName;

  /**
   * Private so that bind is the only way to build an instance. bind passes arguments in the same
   * order as these parameters, so adding a view means changing the field, this signature and the
   * call in bind together.
   */
  private FragmentCycleTaskDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrier1, @NonNull Barrier barrier2, @NonNull Barrier barrier3,
      @NonNull Barrier barrierCycleDay, @NonNull Barrier barrierStartTime, @NonNull View bgBottom,
      @NonNull View bgCheckList, @NonNull View bgRecord, @NonNull View bgScope,
      @NonNull ConstraintLayout clTaskDetail, @NonNull View dividingLine, @NonNull Group groupBottom,
      @NonNull Group groupCheckList, @NonNull Group groupScope, @NonNull ImageView ivCheckListArrow,
      @NonNull ImageView ivCycleRecord, @NonNull ImageView ivHead,
      @NonNull ImageView ivTitleScopeArrow, @NonNull View monolayer,
      @NonNull ViewTopTitleBar titleBar, @NonNull TextView tvClose, @NonNull TextView tvConfirm,
      @NonNull TextView tvCreateTime, @NonNull TextView tvCreateTimePrefix,
      @NonNull TextView tvCreateTimeSuffix, @NonNull TextView tvCycleDay,
      @NonNull TextView tvCycleRecord, @NonNull TextView tvCycleType, @NonNull TextView tvEndTime,
      @NonNull TextView tvExpirationDate, @NonNull TextView tvScopeCheck,
      @NonNull TextView tvStartTime, @NonNull TextView tvTaskName,
      @NonNull TaskStatusView tvTaskStatus, @NonNull TextView tvTaskType,
      @NonNull TextView tvTitleCheckList, @NonNull TextView tvTitleCheckListCheck,
      @NonNull TextView tvTitleCycleDay, @NonNull TextView tvTitleCycleType,
      @NonNull TextView tvTitleEndTime, @NonNull TextView tvTitleExpirationDate,
      @NonNull TextView tvTitleScope, @NonNull TextView tvTitleStartTime,
      @NonNull TextView tvTitleTaskStatus, @NonNull TextView tvTitleTaskType,
      @NonNull TextView tvUserName) {
    // Plain one-to-one assignments. There are no checks here because bind has already rejected any
    // null before calling in.
    this.rootView = rootView;
    this.barrier1 = barrier1;
    this.barrier2 = barrier2;
    this.barrier3 = barrier3;
    this.barrierCycleDay = barrierCycleDay;
    this.barrierStartTime = barrierStartTime;
    this.bgBottom = bgBottom;
    this.bgCheckList = bgCheckList;
    this.bgRecord = bgRecord;
    this.bgScope = bgScope;
    this.clTaskDetail = clTaskDetail;
    this.dividingLine = dividingLine;
    this.groupBottom = groupBottom;
    this.groupCheckList = groupCheckList;
    this.groupScope = groupScope;
    this.ivCheckListArrow = ivCheckListArrow;
    this.ivCycleRecord = ivCycleRecord;
    this.ivHead = ivHead;
    this.ivTitleScopeArrow = ivTitleScopeArrow;
    this.monolayer = monolayer;
    this.titleBar = titleBar;
    this.tvClose = tvClose;
    this.tvConfirm = tvConfirm;
    this.tvCreateTime = tvCreateTime;
    this.tvCreateTimePrefix = tvCreateTimePrefix;
    this.tvCreateTimeSuffix = tvCreateTimeSuffix;
    this.tvCycleDay = tvCycleDay;
    this.tvCycleRecord = tvCycleRecord;
    this.tvCycleType = tvCycleType;
    this.tvEndTime = tvEndTime;
    this.tvExpirationDate = tvExpirationDate;
    this.tvScopeCheck = tvScopeCheck;
    this.tvStartTime = tvStartTime;
    this.tvTaskName = tvTaskName;
    this.tvTaskStatus = tvTaskStatus;
    this.tvTaskType = tvTaskType;
    this.tvTitleCheckList = tvTitleCheckList;
    this.tvTitleCheckListCheck = tvTitleCheckListCheck;
    this.tvTitleCycleDay = tvTitleCycleDay;
    this.tvTitleCycleType = tvTitleCycleType;
    this.tvTitleEndTime = tvTitleEndTime;
    this.tvTitleExpirationDate = tvTitleExpirationDate;
    this.tvTitleScope = tvTitleScope;
    this.tvTitleStartTime = tvTitleStartTime;
    this.tvTitleTaskStatus = tvTitleTaskStatus;
    this.tvTitleTaskType = tvTitleTaskType;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the stored root with no lookup, so repeated calls give the same object.
    return rootView;
  }

  @NonNull
  public static FragmentCycleTaskDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent, so the inflated root gets no layout params from a parent and is
    // never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCycleTaskDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater so that attaching, if any, happens in one place below.
    // The parent, when given, is still used to produce layout params for the root.
    View root = inflater.inflate(R.layout.fragment_cycle_task_detail, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException. The one-argument overload avoids this by passing false.
    if (attachToParent) {
      parent.addView(root);
    }
    // The binding is built from the inflated root, not from the parent, so getRoot returns the
    // layout's own top view whether or not it was attached.
    return bind(root);
  }

  @NonNull
  public static FragmentCycleTaskDetailBinding bind(@NonNull View rootView) {
    // Holds the id of the most recent lookup. After a break it is exactly the id that was missing,
    // which the error path below turns into a name.
    int id;
    // Labeled block used as an early exit: every failed lookup breaks out to the throw after the
    // block, and only a full run reaches the return inside it.
    missingId: {
      id = R.id.barrier1;
      // ViewBindings.findChildViewById searches beneath rootView and returns null when the id is
      // absent. The generic return is narrowed to the declared local type.
      Barrier barrier1 = ViewBindings.findChildViewById(rootView, id);
      if (barrier1 == null) {
        break missingId;
      }

      // Worked case: if barrier1 and barrier2 are found but barrier3 is not, id is left at
      // R.id.barrier3 and the break skips all later lookups. The thrown message then names
      // barrier3, not any view after it.
      id = R.id.barrier2;
      Barrier barrier2 = ViewBindings.findChildViewById(rootView, id);
      if (barrier2 == null) {
        break missingId;
      }

      id = R.id.barrier3;
      Barrier barrier3 = ViewBindings.findChildViewById(rootView, id);
      if (barrier3 == null) {
        break missingId;
      }

      id = R.id.barrier_cycle_day;
      Barrier barrierCycleDay = ViewBindings.findChildViewById(rootView, id);
      if (barrierCycleDay == null) {
        break missingId;
      }

      id = R.id.barrier_start_time;
      Barrier barrierStartTime = ViewBindings.findChildViewById(rootView, id);
      if (barrierStartTime == null) {
        break missingId;
      }

      id = R.id.bg_bottom;
      View bgBottom = ViewBindings.findChildViewById(rootView, id);
      if (bgBottom == null) {
        break missingId;
      }

      id = R.id.bg_check_list;
      View bgCheckList = ViewBindings.findChildViewById(rootView, id);
      if (bgCheckList == null) {
        break missingId;
      }

      id = R.id.bg_record;
      View bgRecord = ViewBindings.findChildViewById(rootView, id);
      if (bgRecord == null) {
        break missingId;
      }

      id = R.id.bg_scope;
      View bgScope = ViewBindings.findChildViewById(rootView, id);
      if (bgScope == null) {
        break missingId;
      }

      id = R.id.cl_task_detail;
      // Finding this nested ConstraintLayout by id does not depend on rootView's type. The cast of
      // rootView happens only when the binding is built.
      ConstraintLayout clTaskDetail = ViewBindings.findChildViewById(rootView, id);
      if (clTaskDetail == null) {
        break missingId;
      }

      id = R.id.dividing_line;
      View dividingLine = ViewBindings.findChildViewById(rootView, id);
      if (dividingLine == null) {
        break missingId;
      }

      id = R.id.group_bottom;
      Group groupBottom = ViewBindings.findChildViewById(rootView, id);
      if (groupBottom == null) {
        break missingId;
      }

      id = R.id.group_check_list;
      Group groupCheckList = ViewBindings.findChildViewById(rootView, id);
      if (groupCheckList == null) {
        break missingId;
      }

      id = R.id.group_scope;
      Group groupScope = ViewBindings.findChildViewById(rootView, id);
      if (groupScope == null) {
        break missingId;
      }

      id = R.id.iv_check_list_arrow;
      ImageView ivCheckListArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckListArrow == null) {
        break missingId;
      }

      id = R.id.iv_cycle_record;
      ImageView ivCycleRecord = ViewBindings.findChildViewById(rootView, id);
      if (ivCycleRecord == null) {
        break missingId;
      }

      id = R.id.iv_head;
      ImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.iv_title_scope_arrow;
      ImageView ivTitleScopeArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleScopeArrow == null) {
        break missingId;
      }

      id = R.id.monolayer;
      View monolayer = ViewBindings.findChildViewById(rootView, id);
      if (monolayer == null) {
        break missingId;
      }

      id = R.id.title_bar;
      ViewTopTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_close;
      TextView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_create_time;
      TextView tvCreateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateTime == null) {
        break missingId;
      }

      id = R.id.tv_create_time_prefix;
      TextView tvCreateTimePrefix = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateTimePrefix == null) {
        break missingId;
      }

      id = R.id.tv_create_time_suffix;
      TextView tvCreateTimeSuffix = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateTimeSuffix == null) {
        break missingId;
      }

      id = R.id.tv_cycle_day;
      TextView tvCycleDay = ViewBindings.findChildViewById(rootView, id);
      if (tvCycleDay == null) {
        break missingId;
      }

      id = R.id.tv_cycle_record;
      TextView tvCycleRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvCycleRecord == null) {
        break missingId;
      }

      id = R.id.tv_cycle_type;
      TextView tvCycleType = ViewBindings.findChildViewById(rootView, id);
      if (tvCycleType == null) {
        break missingId;
      }

      id = R.id.tv_end_time;
      TextView tvEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTime == null) {
        break missingId;
      }

      id = R.id.tv_expiration_date;
      TextView tvExpirationDate = ViewBindings.findChildViewById(rootView, id);
      if (tvExpirationDate == null) {
        break missingId;
      }

      id = R.id.tv_scope_check;
      TextView tvScopeCheck = ViewBindings.findChildViewById(rootView, id);
      if (tvScopeCheck == null) {
        break missingId;
      }

      id = R.id.tv_start_time;
      TextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTime == null) {
        break missingId;
      }

      id = R.id.tv_task_name;
      TextView tvTaskName = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskName == null) {
        break missingId;
      }

      id = R.id.tv_task_status;
      // The assignment type is TaskStatusView, so the layout must declare that class under
      // tv_task_status for the lookup to pass.
      TaskStatusView tvTaskStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskStatus == null) {
        break missingId;
      }

      id = R.id.tv_task_type;
      TextView tvTaskType = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskType == null) {
        break missingId;
      }

      id = R.id.tv_title_check_list;
      TextView tvTitleCheckList = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleCheckList == null) {
        break missingId;
      }

      id = R.id.tv_title_check_list_check;
      TextView tvTitleCheckListCheck = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleCheckListCheck == null) {
        break missingId;
      }

      id = R.id.tv_title_cycle_day;
      TextView tvTitleCycleDay = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleCycleDay == null) {
        break missingId;
      }

      id = R.id.tv_title_cycle_type;
      TextView tvTitleCycleType = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleCycleType == null) {
        break missingId;
      }

      id = R.id.tv_title_end_time;
      TextView tvTitleEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleEndTime == null) {
        break missingId;
      }

      id = R.id.tv_title_expiration_date;
      TextView tvTitleExpirationDate = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleExpirationDate == null) {
        break missingId;
      }

      id = R.id.tv_title_scope;
      TextView tvTitleScope = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleScope == null) {
        break missingId;
      }

      id = R.id.tv_title_start_time;
      TextView tvTitleStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleStartTime == null) {
        break missingId;
      }

      id = R.id.tv_title_task_status;
      TextView tvTitleTaskStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleTaskStatus == null) {
        break missingId;
      }

      id = R.id.tv_title_task_type;
      TextView tvTitleTaskType = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleTaskType == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded. The cast means bind also requires the passed
      // root to be a ConstraintLayout; any other root type fails here with a ClassCastException.
      return new FragmentCycleTaskDetailBinding((ConstraintLayout) rootView, barrier1, barrier2,
          barrier3, barrierCycleDay, barrierStartTime, bgBottom, bgCheckList, bgRecord, bgScope,
          clTaskDetail, dividingLine, groupBottom, groupCheckList, groupScope, ivCheckListArrow,
          ivCycleRecord, ivHead, ivTitleScopeArrow, monolayer, titleBar, tvClose, tvConfirm,
          tvCreateTime, tvCreateTimePrefix, tvCreateTimeSuffix, tvCycleDay, tvCycleRecord,
          tvCycleType, tvEndTime, tvExpirationDate, tvScopeCheck, tvStartTime, tvTaskName,
          tvTaskStatus, tvTaskType, tvTitleCheckList, tvTitleCheckListCheck, tvTitleCycleDay,
          tvTitleCycleType, tvTitleEndTime, tvTitleExpirationDate, tvTitleScope, tvTitleStartTime,
          tvTitleTaskStatus, tvTitleTaskType, tvUserName);
    }
    // Runs only after a break. getResourceName turns the failing id into its package, type and
    // entry name, and throws Resources.NotFoundException if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown instead of returning null, so callers never hold a partly
    // built binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
