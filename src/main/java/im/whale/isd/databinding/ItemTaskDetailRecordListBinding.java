/*
 * Holds typed references to the views of the item_task_detail_record_list layout, whose root is a
 * ConstraintLayout, so callers can reach each child without doing their own lookups. Both inflate
 * overloads inflate that layout and end in bind. bind can also be called directly on a root that
 * was inflated elsewhere. It looks up eleven child ids in a fixed order and stops at the first one
 * that is absent, throwing a NullPointerException that names that resource; otherwise it builds
 * the binding. All fields are final, so the binding keeps the views that were found at bind time.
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

public final class ItemTaskDetailRecordListBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the view passed to bind, cast to ConstraintLayout, and is never one
   * of the looked-up children.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivInspector;

  @NonNull
  public final View lineBottom;

  @NonNull
  public final View lineTop;

  /**
   * Only the reference is kept; no adapter or layout manager is set on this RecyclerView here.
   */
  @NonNull
  public final RecyclerView list;

  @NonNull
  public final LinearLayout llNode;

  @NonNull
  public final LinearLayout llUserInfo;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvInspector;

  @NonNull
  public final TextView tvRectifyRecordStatus;

  @NonNull
  public final TextView tvRemark;

  @NonNull
  public final View vPoint;

  /**
   * Private, so instances come only from bind, which reaches this call only after every lookup
   * returned non-null.
   */
  private ItemTaskDetailRecordListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivInspector, @NonNull View lineBottom, @NonNull View lineTop,
      @NonNull RecyclerView list, @NonNull LinearLayout llNode, @NonNull LinearLayout llUserInfo,
      @NonNull TextView tvEndTime, @NonNull TextView tvInspector,
      @NonNull TextView tvRectifyRecordStatus, @NonNull TextView tvRemark, @NonNull View vPoint) {
    this.rootView = rootView;
    this.ivInspector = ivInspector;
    this.lineBottom = lineBottom;
    this.lineTop = lineTop;
    this.list = list;
    this.llNode = llNode;
    this.llUserInfo = llUserInfo;
    this.tvEndTime = tvEndTime;
    this.tvInspector = tvInspector;
    this.tvRectifyRecordStatus = tvRectifyRecordStatus;
    this.tvRemark = tvRemark;
    this.vPoint = vPoint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTaskDetailRecordListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTaskDetailRecordListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater, because attaching there would make it return the
    // parent instead of the layout root; parent only supplies LayoutParams.
    View root = inflater.inflate(R.layout.item_task_detail_record_list, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set to true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTaskDetailRecordListBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id of the first view that was not found.
    int id;
    missingId: {
      id = R.id.iv_inspector;
      // Searches below the root, not the root itself; if an id appears more than once, the first
      // match in child order wins.
      ImageView ivInspector = ViewBindings.findChildViewById(rootView, id);
      if (ivInspector == null) {
        break missingId;
      }

      id = R.id.line_bottom;
      View lineBottom = ViewBindings.findChildViewById(rootView, id);
      if (lineBottom == null) {
        break missingId;
      }

      id = R.id.line_top;
      View lineTop = ViewBindings.findChildViewById(rootView, id);
      if (lineTop == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.ll_node;
      LinearLayout llNode = ViewBindings.findChildViewById(rootView, id);
      if (llNode == null) {
        break missingId;
      }

      id = R.id.ll_user_info;
      LinearLayout llUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (llUserInfo == null) {
        break missingId;
      }

      id = R.id.tv_end_time;
      TextView tvEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTime == null) {
        break missingId;
      }

      id = R.id.tv_inspector;
      TextView tvInspector = ViewBindings.findChildViewById(rootView, id);
      if (tvInspector == null) {
        break missingId;
      }

      id = R.id.tv_rectify_record_status;
      TextView tvRectifyRecordStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvRectifyRecordStatus == null) {
        break missingId;
      }

      id = R.id.tv_remark;
      TextView tvRemark = ViewBindings.findChildViewById(rootView, id);
      if (tvRemark == null) {
        break missingId;
      }

      id = R.id.v_point;
      View vPoint = ViewBindings.findChildViewById(rootView, id);
      if (vPoint == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout, for example a root from
      // another layout that reuses these ids.
      return new ItemTaskDetailRecordListBinding((ConstraintLayout) rootView, ivInspector,
          lineBottom, lineTop, list, llNode, llUserInfo, tvEndTime, tvInspector,
          tvRectifyRecordStatus, tvRemark, vPoint);
    }
    // The message carries the full resource name, so a missing tv_remark is reported as
    // "...:id/tv_remark".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
