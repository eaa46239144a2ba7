/*
 * Holds typed references to the views of the item_task_rectification_basic_info layout, so callers
 * can fill them in without repeated lookups. Callers get an instance in one of two ways: inflate
 * builds the view tree from the layout resource and passes its root to bind, or bind is called
 * directly on a tree that was already inflated. bind looks up 21 child views by ID in a fixed
 * order and throws, naming the first one it cannot find. Only when every lookup succeeds does it
 * call the private constructor, so every public field of a returned instance is non-null and never
 * changes afterwards.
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

import com.sflin.csstextview.CSSTextView;

import im.whale.isd.R;
import im.whale.isd.task.widget.TaskStatusView;

public final class ItemTaskRectificationBasicInfoBinding implements ViewBinding {
  /**
   * Root of the bound tree, exposed only through getRoot, which narrows the ViewBinding return
   * type to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed only as View, so bind accepts any view class under this ID, and callers get no
   * widget-specific methods without a cast.
   */
  @NonNull
  public final View line;

  @NonNull
  public final TextView tvBaseInfo;

  @NonNull
  public final TextView tvLabelTaskCompleteTime;

  @NonNull
  public final TextView tvLabelTaskEndTime;

  @NonNull
  public final TextView tvLabelTaskId;

  @NonNull
  public final TextView tvLabelTaskInspectionLocation;

  @NonNull
  public final TextView tvLabelTaskSpendTime;

  @NonNull
  public final TextView tvLabelTaskStatus;

  @NonNull
  public final TextView tvLabelTaskType;

  @NonNull
  public final TextView tvTaskCompleteTime;

  @NonNull
  public final TextView tvTaskEndTime;

  @NonNull
  public final TextView tvTaskId;

  @NonNull
  public final TextView tvTaskInspectionLocation;

  @NonNull
  public final TextView tvTaskSpendTime;

  /**
   * Typed as CSSTextView, so the assignment in bind throws ClassCastException if the layout places
   * a different view class under tv_task_sponsor.
   */
  @NonNull
  public final CSSTextView tvTaskSponsor;

  /**
   * Typed as ImageView, so bind requires the view under tv_task_sponsor_pic to be an ImageView or
   * a subclass of it.
   */
  @NonNull
  public final ImageView tvTaskSponsorPic;

  @NonNull
  public final TextView tvTaskStatus;

  @NonNull
  public final TextView tvTaskStatus2;

  @NonNull
  public final TextView tvTaskStatus2Label;

  @NonNull
  public final TextView tvTaskType;

  /**
   * Typed as TaskStatusView from the task widget package; the view under tv_time_out must be that
   * class or a subclass, or the assignment in bind fails.
   */
  @NonNull
  public final TaskStatusView tvTimeOut;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null.
   */
  private ItemTaskRectificationBasicInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull View line, @NonNull TextView tvBaseInfo,
      @NonNull TextView tvLabelTaskCompleteTime, @NonNull TextView tvLabelTaskEndTime,
      @NonNull TextView tvLabelTaskId, @NonNull TextView tvLabelTaskInspectionLocation,
      @NonNull TextView tvLabelTaskSpendTime, @NonNull TextView tvLabelTaskStatus,
      @NonNull TextView tvLabelTaskType, @NonNull TextView tvTaskCompleteTime,
      @NonNull TextView tvTaskEndTime, @NonNull TextView tvTaskId,
      @NonNull TextView tvTaskInspectionLocation, @NonNull TextView tvTaskSpendTime,
      @NonNull CSSTextView tvTaskSponsor, @NonNull ImageView tvTaskSponsorPic,
      @NonNull TextView tvTaskStatus, @NonNull TextView tvTaskStatus2,
      @NonNull TextView tvTaskStatus2Label, @NonNull TextView tvTaskType,
      @NonNull TaskStatusView tvTimeOut) {
    this.rootView = rootView;
    this.line = line;
    this.tvBaseInfo = tvBaseInfo;
    this.tvLabelTaskCompleteTime = tvLabelTaskCompleteTime;
    this.tvLabelTaskEndTime = tvLabelTaskEndTime;
    this.tvLabelTaskId = tvLabelTaskId;
    this.tvLabelTaskInspectionLocation = tvLabelTaskInspectionLocation;
    this.tvLabelTaskSpendTime = tvLabelTaskSpendTime;
    this.tvLabelTaskStatus = tvLabelTaskStatus;
    this.tvLabelTaskType = tvLabelTaskType;
    this.tvTaskCompleteTime = tvTaskCompleteTime;
    this.tvTaskEndTime = tvTaskEndTime;
    this.tvTaskId = tvTaskId;
    this.tvTaskInspectionLocation = tvTaskInspectionLocation;
    this.tvTaskSpendTime = tvTaskSpendTime;
    this.tvTaskSponsor = tvTaskSponsor;
    this.tvTaskSponsorPic = tvTaskSponsorPic;
    this.tvTaskStatus = tvTaskStatus;
    this.tvTaskStatus2 = tvTaskStatus2;
    this.tvTaskStatus2Label = tvTaskStatus2Label;
    this.tvTaskType = tvTaskType;
    this.tvTimeOut = tvTimeOut;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the inflater does not turn the root's layout_ attributes into
   * LayoutParams; the caller must supply params when it adds the view somewhere.
   */
  @NonNull
  public static ItemTaskRectificationBasicInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTaskRectificationBasicInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, because with true the inflater would return the
    // parent instead of the layout root that bind needs. A non-null parent still lets the inflater
    // build LayoutParams of the parent's type from the root's layout attributes.
    View root = inflater.inflate(R.layout.item_task_rectification_basic_info, parent, false);
    // When attachToParent is true the parent must be non-null. The view is added before bind runs,
    // so if a child is missing, the exception is thrown after the root is already attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTaskRectificationBasicInfoBinding bind(@NonNull View rootView) {
    // Assigned before every lookup, so after a break it holds the ID of the view that was not
    // found.
    int id;
    // Labeled block: any failed lookup breaks out to the error path after it, and only a pass
    // through all checks reaches the return.
    missingId: {
      id = R.id.line;
      // findChildViewById searches the descendants of rootView, not rootView itself. The checks
      // run in the order written, so if several IDs are missing, the earliest one in this sequence
      // is reported.
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.tv_base_info;
      TextView tvBaseInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvBaseInfo == null) {
        break missingId;
      }

      id = R.id.tv_label_task_complete_time;
      TextView tvLabelTaskCompleteTime = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelTaskCompleteTime == null) {
        break missingId;
      }

      id = R.id.tv_label_task_end_time;
      TextView tvLabelTaskEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelTaskEndTime == null) {
        break missingId;
      }

      id = R.id.tv_label_task_id;
      TextView tvLabelTaskId = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelTaskId == null) {
        break missingId;
      }

      id = R.id.tv_label_task_inspection_location;
      TextView tvLabelTaskInspectionLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelTaskInspectionLocation == null) {
        break missingId;
      }

      id = R.id.tv_label_task_spend_time;
      TextView tvLabelTaskSpendTime = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelTaskSpendTime == null) {
        break missingId;
      }

      id = R.id.tv_label_task_status;
      TextView tvLabelTaskStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelTaskStatus == null) {
        break missingId;
      }

      id = R.id.tv_label_task_type;
      TextView tvLabelTaskType = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelTaskType == null) {
        break missingId;
      }

      id = R.id.tv_task_complete_time;
      TextView tvTaskCompleteTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskCompleteTime == null) {
        break missingId;
      }

      id = R.id.tv_task_end_time;
      TextView tvTaskEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskEndTime == null) {
        break missingId;
      }

      id = R.id.tv_task_id;
      TextView tvTaskId = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskId == null) {
        break missingId;
      }

      id = R.id.tv_task_inspection_location;
      TextView tvTaskInspectionLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskInspectionLocation == null) {
        break missingId;
      }

      id = R.id.tv_task_spend_time;
      TextView tvTaskSpendTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskSpendTime == null) {
        break missingId;
      }

      id = R.id.tv_task_sponsor;
      CSSTextView tvTaskSponsor = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskSponsor == null) {
        break missingId;
      }

      id = R.id.tv_task_sponsor_pic;
      ImageView tvTaskSponsorPic = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskSponsorPic == null) {
        break missingId;
      }

      id = R.id.tv_task_status;
      TextView tvTaskStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskStatus == null) {
        break missingId;
      }

      id = R.id.tv_task_status2;
      TextView tvTaskStatus2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskStatus2 == null) {
        break missingId;
      }

      id = R.id.tv_task_status2_label;
      TextView tvTaskStatus2Label = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskStatus2Label == null) {
        break missingId;
      }

      id = R.id.tv_task_type;
      TextView tvTaskType = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskType == null) {
        break missingId;
      }

      id = R.id.tv_time_out;
      TaskStatusView tvTimeOut = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeOut == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout, even when all 21
      // children were found.
      return new ItemTaskRectificationBasicInfoBinding((ConstraintLayout) rootView, line, tvBaseInfo,
          tvLabelTaskCompleteTime, tvLabelTaskEndTime, tvLabelTaskId, tvLabelTaskInspectionLocation,
          tvLabelTaskSpendTime, tvLabelTaskStatus, tvLabelTaskType, tvTaskCompleteTime, tvTaskEndTime,
          tvTaskId, tvTaskInspectionLocation, tvTaskSpendTime, tvTaskSponsor, tvTaskSponsorPic,
          tvTaskStatus, tvTaskStatus2, tvTaskStatus2Label, tvTaskType, tvTimeOut);
    }
    // getResourceName turns the numeric ID into a full name of the form package:id/entry, so the
    // message names the layout entry rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals the missing view as a NullPointerException even though nothing was dereferenced, so
    // callers that catch it must rely on the message to tell which view is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
