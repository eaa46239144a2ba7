/*
 * Binds a layout whose root is a LinearLayout holding a RecyclerView and a TextView. inflate
 * creates the views and passes them to bind, which checks both children before building the
 * object. getRoot returns the LinearLayout, not a ConstraintLayout.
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

public final class ItemTaskOfflineInspectionFlowBoxRecyclerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvTaskFlowBoxRecycler;

  @NonNull
  public final TextView tvRectifyRecordLayout;

  private ItemTaskOfflineInspectionFlowBoxRecyclerBinding(@NonNull LinearLayout rootView,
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
  public static ItemTaskOfflineInspectionFlowBoxRecyclerBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTaskOfflineInspectionFlowBoxRecyclerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.item_task_offline_inspection_flow_box_recycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTaskOfflineInspectionFlowBoxRecyclerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Only two lookups run here. A missing RecyclerView stops the search before the TextView is
    // checked, so the message names rv_task_flow_box_recycler even if both are absent.
    missingId: {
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

      // The cast requires the view passed to bind to be a LinearLayout, or a ClassCastException is
      // thrown instead of the missing-view error.
      return new ItemTaskOfflineInspectionFlowBoxRecyclerBinding((LinearLayout) rootView,
          rvTaskFlowBoxRecycler, tvRectifyRecordLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
