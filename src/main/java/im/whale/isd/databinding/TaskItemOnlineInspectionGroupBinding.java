/*
 * Binds the group item layout. `inflate` builds `R.layout.task_item_online_inspection_group`, and
 * `bind` looks up a `RecyclerView` and a `TextView` beneath the `LinearLayout` root. If one is
 * missing, `bind` throws, naming the resource of the first id not found.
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

/**
 * Both public fields are non-null on any instance, since the private constructor is reached only
 * after `bind` found both views.
 */
public final class TaskItemOnlineInspectionGroupBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * `bind` only finds this list and sets no adapter on it; that is left to the caller.
     */
    @NonNull
    public final RecyclerView groupRecyclerView;

    @NonNull
    public final TextView tvTaskTableGroupName;

    private TaskItemOnlineInspectionGroupBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView groupRecyclerView, @NonNull TextView tvTaskTableGroupName) {
        this.rootView = rootView;
        this.groupRecyclerView = groupRecyclerView;
        this.tvTaskTableGroupName = tvTaskTableGroupName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TaskItemOnlineInspectionGroupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TaskItemOnlineInspectionGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // `parent` only supplies layout params here, because the inflater is told not to attach.
        // With `attachToParent` true and a null `parent`, the `addView` below throws
        // `NullPointerException`.
        View root = inflater.inflate(R.layout.task_item_online_inspection_group, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TaskItemOnlineInspectionGroupBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // If `group_recycler_view` is missing, `tv_task_table_group_name` is never looked up, and
        // the error names the first id.
        missingId: {
            id = R.id.group_recycler_view;
            RecyclerView groupRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (groupRecyclerView == null) {
                break missingId;
            }

            id = R.id.tv_task_table_group_name;
            TextView tvTaskTableGroupName = ViewBindings.findChildViewById(rootView, id);
            if (tvTaskTableGroupName == null) {
                break missingId;
            }

            // Casts the root to `LinearLayout` only now, so a layout with another root class
            // throws `ClassCastException` after both lookups succeeded.
            return new TaskItemOnlineInspectionGroupBinding((LinearLayout) rootView, groupRecyclerView,
                    tvTaskTableGroupName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
