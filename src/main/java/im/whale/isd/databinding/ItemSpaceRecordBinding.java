/*
 * Wraps one inflated item_space_record layout, holding its ConstraintLayout root and a typed
 * reference to each of its thirteen required child views. Every instance comes from bind. Callers
 * reach bind either directly on an existing view or through the inflate overloads, which inflate
 * the layout and pass its root on. bind looks the children up by id in a fixed order and throws a
 * NullPointerException naming the first id it cannot find, so a binding it returns has no null
 * field.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;
import im.whale.isd.task.widget.TaskStatusView;

public final class ItemSpaceRecordBinding implements ViewBinding {
  /**
   * getRoot returns this field, which is the same object passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvCycleTask;

  @NonNull
  public final TextView tvDeadline;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSpace;

  @NonNull
  public final TextView tvTaskId;

  @NonNull
  public final TextView tvTaskName;

  /**
   * Typed as TaskStatusView rather than TextView. If the view with this id has another type, the
   * assignment in bind throws ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final TaskStatusView tvTaskStatus;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitleCycleType;

  @NonNull
  public final TextView tvTitleDeadline;

  @NonNull
  public final TextView tvTitleSpace;

  @NonNull
  public final TextView tvTitleTaskId;

  /**
   * Private, so every instance is built by bind after it has checked that each argument is
   * non-null.
   */
  private ItemSpaceRecordBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivAvatar,
      @NonNull TextView tvCycleTask, @NonNull TextView tvDeadline, @NonNull TextView tvName,
      @NonNull TextView tvSpace, @NonNull TextView tvTaskId, @NonNull TextView tvTaskName,
      @NonNull TaskStatusView tvTaskStatus, @NonNull TextView tvTime,
      @NonNull TextView tvTitleCycleType, @NonNull TextView tvTitleDeadline,
      @NonNull TextView tvTitleSpace, @NonNull TextView tvTitleTaskId) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.tvCycleTask = tvCycleTask;
    this.tvDeadline = tvDeadline;
    this.tvName = tvName;
    this.tvSpace = tvSpace;
    this.tvTaskId = tvTaskId;
    this.tvTaskName = tvTaskName;
    this.tvTaskStatus = tvTaskStatus;
    this.tvTime = tvTime;
    this.tvTitleCycleType = tvTitleCycleType;
    this.tvTitleDeadline = tvTitleDeadline;
    this.tvTitleSpace = tvTitleSpace;
    this.tvTitleTaskId = tvTitleTaskId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpaceRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root gets no LayoutParams from one and the caller must
    // attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpaceRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false. The inflater then builds LayoutParams from
    // parent but still returns the item root rather than parent, and attaching is done by hand
    // below.
    View root = inflater.inflate(R.layout.item_space_record, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate overloads end here, so freshly inflated views pass through the same id checks.
    return bind(root);
  }

  @NonNull
  public static ItemSpaceRecordBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Lookups run in the order below, so when several ids are absent the error names the earliest
    // one. For example, with both tv_name and tv_time missing, the message reports tv_name.
    missingId: {
      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tv_cycle_task;
      TextView tvCycleTask = ViewBindings.findChildViewById(rootView, id);
      if (tvCycleTask == null) {
        break missingId;
      }

      id = R.id.tv_deadline;
      TextView tvDeadline = ViewBindings.findChildViewById(rootView, id);
      if (tvDeadline == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_space;
      TextView tvSpace = ViewBindings.findChildViewById(rootView, id);
      if (tvSpace == null) {
        break missingId;
      }

      id = R.id.tv_task_id;
      TextView tvTaskId = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskId == null) {
        break missingId;
      }

      id = R.id.tv_task_name;
      TextView tvTaskName = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskName == null) {
        break missingId;
      }

      id = R.id.tv_task_status;
      TaskStatusView tvTaskStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskStatus == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title_cycle_type;
      TextView tvTitleCycleType = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleCycleType == null) {
        break missingId;
      }

      id = R.id.tv_title_deadline;
      TextView tvTitleDeadline = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleDeadline == null) {
        break missingId;
      }

      id = R.id.tv_title_space;
      TextView tvTitleSpace = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleSpace == null) {
        break missingId;
      }

      id = R.id.tv_title_task_id;
      TextView tvTitleTaskId = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleTaskId == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded. The cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new ItemSpaceRecordBinding((ConstraintLayout) rootView, ivAvatar, tvCycleTask,
          tvDeadline, tvName, tvSpace, tvTaskId, tvTaskName, tvTaskStatus, tvTime, tvTitleCycleType,
          tvTitleDeadline, tvTitleSpace, tvTitleTaskId);
    }
    // id still holds the value of the lookup that failed. getResourceName turns it into the
    // package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
