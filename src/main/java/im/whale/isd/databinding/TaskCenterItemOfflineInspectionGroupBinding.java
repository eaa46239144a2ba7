/*
 * Wraps the task_center_item_offline_inspection_group layout. bind finds a RecyclerView for the
 * group's entries and a title TextView under a LinearLayout root, and inflate creates the tree
 * first. Instances are built only from bind once both views are found, so both public fields are
 * always set. Adapter setup for groupRecyclerView is left to the caller.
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

public final class TaskCenterItemOfflineInspectionGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView groupRecyclerView;

  @NonNull
  public final TextView tvGroupTitle;

  private TaskCenterItemOfflineInspectionGroupBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView groupRecyclerView, @NonNull TextView tvGroupTitle) {
    this.rootView = rootView;
    this.groupRecyclerView = groupRecyclerView;
    this.tvGroupTitle = tvGroupTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaskCenterItemOfflineInspectionGroupBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaskCenterItemOfflineInspectionGroupBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for layout params only; the optional addView attaches it, so the
    // inflated root, not parent, reaches bind. parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.task_center_item_offline_inspection_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaskCenterItemOfflineInspectionGroupBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is assigned before each search, so a break leaves it on the absent view.
    // group_recycler_view is checked first, so it is named when both are missing.
    missingId: {
      id = R.id.group_recycler_view;
      RecyclerView groupRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (groupRecyclerView == null) {
        break missingId;
      }

      id = R.id.tv_group_title;
      TextView tvGroupTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupTitle == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here.
      return new TaskCenterItemOfflineInspectionGroupBinding((LinearLayout) rootView,
          groupRecyclerView, tvGroupTitle);
    }
    // Converts the id into its resource name, for example tv_group_title when only the title is
    // absent, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
