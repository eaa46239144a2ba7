/*
 * Binds the views of the item_task_offline2_inspection_detail_basic_info layout to typed final
 * fields, so callers reach each child without doing their own lookups. Both inflate overloads end
 * in bind. bind finds twenty-three child views by id in a fixed order, then passes them and the
 * root, cast to ConstraintLayout, to the private constructor. The binding holds only references to
 * views that belong to the inflated hierarchy. If any required id is absent, bind throws before
 * any instance exists, so a returned binding never carries a null view.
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

public final class ItemTaskOffline2InspectionDetailBasicInfoBinding implements ViewBinding {
  /**
   * Root of the inflated hierarchy and the value getRoot returns. It is typed as the
   * ConstraintLayout that bind cast it to.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The constructor sets each public field below exactly once, from a lookup in bind that rejects
   * missing views. None of them is null on a binding that bind returns.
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
  public final TextView tvLabelTaskInspectionTime;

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
  public final TextView tvTaskInspectionTime;

  @NonNull
  public final TextView tvTaskSpendTime;

  /**
   * Typed as CSSTextView because that is the class bind expects under tv_task_sponsor.
   */
  @NonNull
  public final CSSTextView tvTaskSponsor;

  /**
   * Holds an ImageView, looked up under tv_task_sponsor_pic.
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
   * Holds the project's TaskStatusView found under tv_time_out, not a plain TextView.
   */
  @NonNull
  public final TaskStatusView tvTimeOut;

  /**
   * Private, so instances come only from bind, which has already checked every argument. The
   * constructor only stores references and does no lookups.
   */
  private ItemTaskOffline2InspectionDetailBasicInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull View line, @NonNull TextView tvBaseInfo, @NonNull TextView tvLabelTaskCompleteTime,
      @NonNull TextView tvLabelTaskEndTime, @NonNull TextView tvLabelTaskId,
      @NonNull TextView tvLabelTaskInspectionLocation,
      @NonNull TextView tvLabelTaskInspectionTime, @NonNull TextView tvLabelTaskSpendTime,
      @NonNull TextView tvLabelTaskStatus, @NonNull TextView tvLabelTaskType,
      @NonNull TextView tvTaskCompleteTime, @NonNull TextView tvTaskEndTime,
      @NonNull TextView tvTaskId, @NonNull TextView tvTaskInspectionLocation,
      @NonNull TextView tvTaskInspectionTime, @NonNull TextView tvTaskSpendTime,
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
    this.tvLabelTaskInspectionTime = tvLabelTaskInspectionTime;
    this.tvLabelTaskSpendTime = tvLabelTaskSpendTime;
    this.tvLabelTaskStatus = tvLabelTaskStatus;
    this.tvLabelTaskType = tvLabelTaskType;
    this.tvTaskCompleteTime = tvTaskCompleteTime;
    this.tvTaskEndTime = tvTaskEndTime;
    this.tvTaskId = tvTaskId;
    this.tvTaskInspectionLocation = tvTaskInspectionLocation;
    this.tvTaskInspectionTime = tvTaskInspectionTime;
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

  @NonNull
  public static ItemTaskOffline2InspectionDetailBasicInfoBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout_* attributes on the XML root have no container to be
    // resolved against. Use the three-argument form when the parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTaskOffline2InspectionDetailBasicInfoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params for the root. attachToRoot is
    // always false, so the inflater returns the item root itself and not the parent. Attaching is
    // done separately below.
    View root = inflater.inflate(R.layout.item_task_offline2_inspection_detail_basic_info, parent, false);
    // When attachToParent is true, addView is called on parent directly, so parent must be
    // non-null or this throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind always receives the item root, whether or not it was attached.
    return bind(root);
  }

  @NonNull
  public static ItemTaskOffline2InspectionDetailBasicInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Each lookup first writes its id into id. When a check breaks out, id still names the missing
    // view and the later lookups are skipped. Example: if tv_task_sponsor is absent, the first
    // sixteen lookups succeed, id holds R.id.tv_task_sponsor at the break, and that id reaches the
    // error message below.
    missingId: {
      id = R.id.line;
      // findChildViewById searches the children of rootView and skips rootView itself, so an id
      // set on the root never matches.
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

      id = R.id.tv_label_task_inspection_time;
      TextView tvLabelTaskInspectionTime = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelTaskInspectionTime == null) {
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

      id = R.id.tv_task_inspection_time;
      TextView tvTaskInspectionTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskInspectionTime == null) {
        break missingId;
      }

      id = R.id.tv_task_spend_time;
      TextView tvTaskSpendTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskSpendTime == null) {
        break missingId;
      }

      id = R.id.tv_task_sponsor;
      // The local's declared type fixes the expected class. A view of another class under this id
      // throws ClassCastException at this assignment.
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

      // The cast assumes the layout root is a ConstraintLayout. A root of another class throws
      // ClassCastException here, even after all 23 lookups succeed.
      return new ItemTaskOffline2InspectionDetailBasicInfoBinding((ConstraintLayout) rootView, line,
          tvBaseInfo, tvLabelTaskCompleteTime, tvLabelTaskEndTime, tvLabelTaskId,
          tvLabelTaskInspectionLocation, tvLabelTaskInspectionTime, tvLabelTaskSpendTime,
          tvLabelTaskStatus, tvLabelTaskType, tvTaskCompleteTime, tvTaskEndTime, tvTaskId,
          tvTaskInspectionLocation, tvTaskInspectionTime, tvTaskSpendTime, tvTaskSponsor,
          tvTaskSponsorPic, tvTaskStatus, tvTaskStatus2, tvTaskStatus2Label, tvTaskType, tvTimeOut);
    }
    // Turns the numeric id left in id into its resource name, so the message says which view is
    // missing. getResourceName returns the package:type/entry form; for example, the name ends in
    // id/tv_time_out when only that last lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is ever returned: callers get either a complete binding or this
    // exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
