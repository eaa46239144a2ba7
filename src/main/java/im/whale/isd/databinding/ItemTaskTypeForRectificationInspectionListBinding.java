/*
 * Gives typed access to the views of the item_task_type_for_rectification_inspection_list layout,
 * so a caller can fill a list item without repeated lookups. Both inflate methods end in bind,
 * which resolves seventeen child views by ID and hands them, with the root, to the private
 * constructor. Callers with an already inflated root can call bind directly. All references are
 * final, so one instance stays tied to one view tree for its lifetime. If any required child is
 * absent, bind throws and no instance exists.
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

import im.whale.isd.R;

public final class ItemTaskTypeForRectificationInspectionListBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. Its type is ConstraintLayout because bind casts
   * the root to that class before construction.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final LinearLayout llTaskEndTime;

  @NonNull
  public final LinearLayout llTaskId;

  @NonNull
  public final LinearLayout llTaskInfo;

  @NonNull
  public final LinearLayout llTaskShop;

  @NonNull
  public final LinearLayout llTaskTable;

  @NonNull
  public final LinearLayout llTaskType;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTaskEndTime;

  @NonNull
  public final TextView tvTaskName;

  @NonNull
  public final TextView tvTaskShop;

  @NonNull
  public final TextView tvTaskTable;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvType;

  private ItemTaskTypeForRectificationInspectionListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivHead, @NonNull LinearLayout llTaskEndTime,
      @NonNull LinearLayout llTaskId, @NonNull LinearLayout llTaskInfo,
      @NonNull LinearLayout llTaskShop, @NonNull LinearLayout llTaskTable,
      @NonNull LinearLayout llTaskType, @NonNull LinearLayout llTop, @NonNull TextView tvId,
      @NonNull TextView tvName, @NonNull TextView tvStatus, @NonNull TextView tvTaskEndTime,
      @NonNull TextView tvTaskName, @NonNull TextView tvTaskShop, @NonNull TextView tvTaskTable,
      @NonNull TextView tvTime, @NonNull TextView tvType) {
    this.rootView = rootView;
    this.ivHead = ivHead;
    this.llTaskEndTime = llTaskEndTime;
    this.llTaskId = llTaskId;
    this.llTaskInfo = llTaskInfo;
    this.llTaskShop = llTaskShop;
    this.llTaskTable = llTaskTable;
    this.llTaskType = llTaskType;
    this.llTop = llTop;
    this.tvId = tvId;
    this.tvName = tvName;
    this.tvStatus = tvStatus;
    this.tvTaskEndTime = tvTaskEndTime;
    this.tvTaskName = tvTaskName;
    this.tvTaskShop = tvTaskShop;
    this.tvTaskTable = tvTaskTable;
    this.tvTime = tvTime;
    this.tvType = tvType;
  }

  /**
   * Narrows the View return type of ViewBinding to ConstraintLayout, so callers can use
   * layout-specific methods without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, LayoutInflater has nothing to build layout params from, so the root's layout_
   * attributes from the XML are not applied until some container assigns params.
   */
  @NonNull
  public static ItemTaskTypeForRectificationInspectionListBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to inflate only so the root gets layout params generated by that parent;
   * attachToRoot is always false there. When attachToParent is true, parent must be non-null,
   * because addView is then called on it directly.
   */
  @NonNull
  public static ItemTaskTypeForRectificationInspectionListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_task_type_for_rectification_inspection_list, parent, false);
    // Attaching with addView instead of through inflate keeps root as the inflated layout; inflate
    // with attachToRoot true would return the parent, which bind could not cast to
    // ConstraintLayout.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Before each lookup the target ID is stored in id, so at the first null it still names the view
   * that failed. For example, if iv_head and ll_task_end_time are found but ll_task_id is not, the
   * break leaves id equal to R.id.ll_task_id and the message names that resource. Lookups run in a
   * fixed order, so only the first missing view is reported.
   */
  @NonNull
  public static ItemTaskTypeForRectificationInspectionListBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the exception below with its ID.
    int id;
    missingId: {
      id = R.id.iv_head;
      ImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.ll_task_end_time;
      LinearLayout llTaskEndTime = ViewBindings.findChildViewById(rootView, id);
      if (llTaskEndTime == null) {
        break missingId;
      }

      id = R.id.ll_task_id;
      LinearLayout llTaskId = ViewBindings.findChildViewById(rootView, id);
      if (llTaskId == null) {
        break missingId;
      }

      id = R.id.ll_task_info;
      LinearLayout llTaskInfo = ViewBindings.findChildViewById(rootView, id);
      if (llTaskInfo == null) {
        break missingId;
      }

      id = R.id.ll_task_shop;
      LinearLayout llTaskShop = ViewBindings.findChildViewById(rootView, id);
      if (llTaskShop == null) {
        break missingId;
      }

      id = R.id.ll_task_table;
      LinearLayout llTaskTable = ViewBindings.findChildViewById(rootView, id);
      if (llTaskTable == null) {
        break missingId;
      }

      id = R.id.ll_task_type;
      LinearLayout llTaskType = ViewBindings.findChildViewById(rootView, id);
      if (llTaskType == null) {
        break missingId;
      }

      id = R.id.ll_top;
      LinearLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.tv_id;
      TextView tvId = ViewBindings.findChildViewById(rootView, id);
      if (tvId == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_task_end_time;
      TextView tvTaskEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskEndTime == null) {
        break missingId;
      }

      id = R.id.tv_task_name;
      TextView tvTaskName = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskName == null) {
        break missingId;
      }

      id = R.id.tv_task_shop;
      TextView tvTaskShop = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskShop == null) {
        break missingId;
      }

      id = R.id.tv_task_table;
      TextView tvTaskTable = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskTable == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only after every child was found. A root of another
      // class therefore throws ClassCastException here, while a missing child throws the
      // NullPointerException below first.
      return new ItemTaskTypeForRectificationInspectionListBinding((ConstraintLayout) rootView,
          ivHead, llTaskEndTime, llTaskId, llTaskInfo, llTaskShop, llTaskTable, llTaskType, llTop,
          tvId, tvName, tvStatus, tvTaskEndTime, tvTaskName, tvTaskShop, tvTaskTable, tvTime,
          tvType);
    }
    // getResourceName gives the full package:type/entry name rather than the bare number. It
    // throws Resources.NotFoundException if the ID is unknown to rootView's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
