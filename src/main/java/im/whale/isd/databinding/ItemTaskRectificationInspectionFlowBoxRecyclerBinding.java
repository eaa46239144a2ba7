/*
 * Holds typed references to the two child views of the
 * item_task_rectification_inspection_flow_box_recycler layout: a RecyclerView and a TextView under
 * a LinearLayout root. inflate creates the tree from that layout and passes its root to bind, and
 * bind can also be called on a tree inflated elsewhere. bind returns an instance only when both
 * children are found; otherwise it throws and names the missing ID.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

public final class ItemTaskRectificationInspectionFlowBoxRecyclerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvTaskFlowBoxRecycler;

  @NonNull
  public final TextView tvRectifyRecordLayout;

  private ItemTaskRectificationInspectionFlowBoxRecyclerBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvTaskFlowBoxRecycler, @NonNull TextView tvRectifyRecordLayout) {
    this.rootView = rootView;
    this.rvTaskFlowBoxRecycler = rvTaskFlowBoxRecycler;
    this.tvRectifyRecordLayout = tvRectifyRecordLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTaskRectificationInspectionFlowBoxRecyclerBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTaskRectificationInspectionFlowBoxRecyclerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root. The parent, if given, only
    // supplies LayoutParams, and addView attaches the root afterwards when asked, which requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_task_rectification_inspection_flow_box_recycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTaskRectificationInspectionFlowBoxRecyclerBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so a break leaves it holding the ID that was not found.
    missingId: {
      // Lookups run in this order, so if both IDs are missing, the message names
      // rv_task_flow_box_recycler.
      id = R.id.rv_task_flow_box_recycler;
      RecyclerView rvTaskFlowBoxRecycler = ViewBindings.findChildViewById(rootView, id);
      if (rvTaskFlowBoxRecycler == null) {
        break missingId;
      }

      id = R.id.tv_rectify_record_layout;
      TextView tvRectifyRecordLayout = ViewBindings.findChildViewById(rootView, id);
      if (tvRectifyRecordLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout.
      return new ItemTaskRectificationInspectionFlowBoxRecyclerBinding((LinearLayout) rootView,
          rvTaskFlowBoxRecycler, tvRectifyRecordLayout);
    }
    // Converts the numeric ID into its package:id/entry resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
