/*
 * Binds the basic-information section of the inspection detail item: one typed, final reference
 * for each required child of R.layout.item_task_offline_inspection_detail_basic_info. Control goes
 * from either inflate overload to bind, which resolves twenty-seven ids one after another beneath
 * the root and then passes them all to the private constructor. bind also serves views inflated
 * elsewhere, as long as their root is a ConstraintLayout holding every id. No field is ever null:
 * a single absent id makes bind throw before any instance exists.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sflin.csstextview.CSSTextView;

import im.whale.isd.R;
import im.whale.isd.task.widget.TaskStatusView;

/**
 * The public fields are final and written only by the constructor, so a caller can keep the
 * binding and reuse its references for the life of the view tree.
 */
public final class ItemTaskOfflineInspectionDetailBasicInfoBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as plain View, so a view of any class with id line satisfies bind; only View methods
   * are available on it without a cast.
   */
  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout llLabelTaskInspectionLocation;

  @NonNull
  public final TextView tvBaseInfo;

  @NonNull
  public final TextView tvLabelTaskCompleteTime;

  @NonNull
  public final TextView tvLabelTaskDealPerson;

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
  public final TextView tvLabelTaskState;

  @NonNull
  public final TextView tvLabelTaskStatus;

  @NonNull
  public final TextView tvLabelTaskType;

  @NonNull
  public final TextView tvTaskCompleteTime;

  @NonNull
  public final TextView tvTaskDealPerson;

  /**
   * Typed as ImageView: bind casts the view found under tv_task_deal_person_pic to ImageView, so
   * that id must belong to an ImageView or subclass in the layout.
   */
  @NonNull
  public final ImageView tvTaskDealPersonPic;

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
   * Typed as CSSTextView from the com.sflin.csstextview library rather than a plain TextView, so
   * code using this field can call that class's own methods; the layout view with id
   * tv_task_sponsor must be that class.
   */
  @NonNull
  public final CSSTextView tvTaskSponsor;

  @NonNull
  public final ImageView tvTaskSponsorPic;

  @NonNull
  public final TextView tvTaskStatus;

  @NonNull
  public final TextView tvTaskStatus2;

  @NonNull
  public final TextView tvTaskType;

  /**
   * Typed as TaskStatusView from the task widget package; a plain TextView under id tv_time_out
   * would fail the cast in bind.
   */
  @NonNull
  public final TaskStatusView tvTimeOut;

  /**
   * Arguments arrive in the same order as bind's lookups and the field declarations. Adding a view
   * means changing the fields, this signature, bind's lookups and the final constructor call
   * together.
   */
  private ItemTaskOfflineInspectionDetailBasicInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull View line, @NonNull LinearLayout llLabelTaskInspectionLocation,
      @NonNull TextView tvBaseInfo, @NonNull TextView tvLabelTaskCompleteTime,
      @NonNull TextView tvLabelTaskDealPerson, @NonNull TextView tvLabelTaskEndTime,
      @NonNull TextView tvLabelTaskId, @NonNull TextView tvLabelTaskInspectionLocation,
      @NonNull TextView tvLabelTaskInspectionTime, @NonNull TextView tvLabelTaskSpendTime,
      @NonNull TextView tvLabelTaskState, @NonNull TextView tvLabelTaskStatus,
      @NonNull TextView tvLabelTaskType, @NonNull TextView tvTaskCompleteTime,
      @NonNull TextView tvTaskDealPerson, @NonNull ImageView tvTaskDealPersonPic,
      @NonNull TextView tvTaskEndTime, @NonNull TextView tvTaskId,
      @NonNull TextView tvTaskInspectionLocation, @NonNull TextView tvTaskInspectionTime,
      @NonNull TextView tvTaskSpendTime, @NonNull CSSTextView tvTaskSponsor,
      @NonNull ImageView tvTaskSponsorPic, @NonNull TextView tvTaskStatus,
      @NonNull TextView tvTaskStatus2, @NonNull TextView tvTaskType,
      @NonNull TaskStatusView tvTimeOut) {
    this.rootView = rootView;
    this.line = line;
    this.llLabelTaskInspectionLocation = llLabelTaskInspectionLocation;
    this.tvBaseInfo = tvBaseInfo;
    this.tvLabelTaskCompleteTime = tvLabelTaskCompleteTime;
    this.tvLabelTaskDealPerson = tvLabelTaskDealPerson;
    this.tvLabelTaskEndTime = tvLabelTaskEndTime;
    this.tvLabelTaskId = tvLabelTaskId;
    this.tvLabelTaskInspectionLocation = tvLabelTaskInspectionLocation;
    this.tvLabelTaskInspectionTime = tvLabelTaskInspectionTime;
    this.tvLabelTaskSpendTime = tvLabelTaskSpendTime;
    this.tvLabelTaskState = tvLabelTaskState;
    this.tvLabelTaskStatus = tvLabelTaskStatus;
    this.tvLabelTaskType = tvLabelTaskType;
    this.tvTaskCompleteTime = tvTaskCompleteTime;
    this.tvTaskDealPerson = tvTaskDealPerson;
    this.tvTaskDealPersonPic = tvTaskDealPersonPic;
    this.tvTaskEndTime = tvTaskEndTime;
    this.tvTaskId = tvTaskId;
    this.tvTaskInspectionLocation = tvTaskInspectionLocation;
    this.tvTaskInspectionTime = tvTaskInspectionTime;
    this.tvTaskSpendTime = tvTaskSpendTime;
    this.tvTaskSponsor = tvTaskSponsor;
    this.tvTaskSponsorPic = tvTaskSponsorPic;
    this.tvTaskStatus = tvTaskStatus;
    this.tvTaskStatus2 = tvTaskStatus2;
    this.tvTaskType = tvTaskType;
    this.tvTimeOut = tvTimeOut;
  }

  /**
   * Meets the ViewBinding contract with the narrower ConstraintLayout return type, so callers need
   * no cast to use ConstraintLayout methods on the root.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload: null parent and no attaching, so the root gets default layout params
   * until the caller adds it somewhere.
   */
  @NonNull
  public static ItemTaskOfflineInspectionDetailBasicInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTaskOfflineInspectionDetailBasicInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with a parent but attach set to false lets the parent create the root's layout
    // params while the call still returns the inflated root. With true, inflate would return the
    // parent, and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.item_task_offline_inspection_detail_basic_info, parent, false);
    // When true, parent must not be null, and the root is added before bind checks its children.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Callable on any view that is already inflated; it does no inflation and does not attach
   * anything.
   */
  @NonNull
  public static ItemTaskOfflineInspectionDetailBasicInfoBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    // A break from any lookup leaves this block and skips the constructor call, with id set to the
    // lookup that failed.
    missingId: {
      id = R.id.line;
      // The lookup walks rootView's children and their subtrees but never matches rootView itself;
      // a null result means no descendant carries the id.
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.ll_label_task_inspection_location;
      LinearLayout llLabelTaskInspectionLocation = ViewBindings.findChildViewById(rootView, id);
      if (llLabelTaskInspectionLocation == null) {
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

      id = R.id.tv_label_task_deal_person;
      TextView tvLabelTaskDealPerson = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelTaskDealPerson == null) {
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

      id = R.id.tv_label_task_state;
      TextView tvLabelTaskState = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelTaskState == null) {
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

      id = R.id.tv_task_deal_person;
      TextView tvTaskDealPerson = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskDealPerson == null) {
        break missingId;
      }

      id = R.id.tv_task_deal_person_pic;
      ImageView tvTaskDealPersonPic = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskDealPersonPic == null) {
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
      // The generic lookup casts to CSSTextView here, so a view of another class under this id
      // throws a ClassCastException instead of reaching the missing-view error.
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

      // The cast assumes the root is a ConstraintLayout. Reaching this line means all 27 ids were
      // found, so a wrong root type shows up only here, as a ClassCastException.
      return new ItemTaskOfflineInspectionDetailBasicInfoBinding((ConstraintLayout) rootView, line,
          llLabelTaskInspectionLocation, tvBaseInfo, tvLabelTaskCompleteTime, tvLabelTaskDealPerson,
          tvLabelTaskEndTime, tvLabelTaskId, tvLabelTaskInspectionLocation, tvLabelTaskInspectionTime,
          tvLabelTaskSpendTime, tvLabelTaskState, tvLabelTaskStatus, tvLabelTaskType,
          tvTaskCompleteTime, tvTaskDealPerson, tvTaskDealPersonPic, tvTaskEndTime, tvTaskId,
          tvTaskInspectionLocation, tvTaskInspectionTime, tvTaskSpendTime, tvTaskSponsor,
          tvTaskSponsorPic, tvTaskStatus, tvTaskStatus2, tvTaskType, tvTimeOut);
    }
    // Turns the numeric id into a readable name of the form package:id/entry. For example, if
    // tv_task_status and tv_time_out are both absent, the lookups stop at tv_task_status and only
    // that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, which keeps the @NonNull contract; the message tells
    // callers which id the layout lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
