/*
 * Gives typed access to the nine child views of the item_cycle_task layout: an avatar image,
 * several text views and a TaskStatusView. bind looks the children up in the same order as the
 * fields, which is alphabetical by ID. It constructs the binding only when every child is present;
 * otherwise it throws with the ID of the first one missing. The inflate overloads only create the
 * tree and delegate to bind.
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

public final class ItemCycleTaskBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivAvatar;

    @NonNull
    public final TextView tvCycleTask;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvTaskName;

    /**
     * Unlike the other tv-prefixed fields, this one is a TaskStatusView. findChildViewById is
     * generic and its result is cast on assignment, so a view of another class under
     * tv_task_status makes bind fail with ClassCastException.
     */
    @NonNull
    public final TaskStatusView tvTaskStatus;

    @NonNull
    public final TextView tvTaskType;

    @NonNull
    public final TextView tvTime;

    @NonNull
    public final TextView tvTitleCycleType;

    @NonNull
    public final TextView tvTitleTaskType;

    /**
     * The constructor is private, so instances come only from bind, which has already checked that
     * every argument was found.
     */
    private ItemCycleTaskBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivAvatar,
            @NonNull TextView tvCycleTask, @NonNull TextView tvName,
            @NonNull TextView tvTaskName, @NonNull TaskStatusView tvTaskStatus,
            @NonNull TextView tvTaskType, @NonNull TextView tvTime,
            @NonNull TextView tvTitleCycleType, @NonNull TextView tvTitleTaskType) {
        this.rootView = rootView;
        this.ivAvatar = ivAvatar;
        this.tvCycleTask = tvCycleTask;
        this.tvName = tvName;
        this.tvTaskName = tvTaskName;
        this.tvTaskStatus = tvTaskStatus;
        this.tvTaskType = tvTaskType;
        this.tvTime = tvTime;
        this.tvTitleCycleType = tvTitleCycleType;
        this.tvTitleTaskType = tvTitleTaskType;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCycleTaskBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCycleTaskBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent without attaching gives the root layout parameters from parent while
        // returning the root itself. Attaching is done separately when requested, so bind still
        // receives the item view; that step needs a non-null parent.
        View root = inflater.inflate(R.layout.item_cycle_task, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCycleTaskBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets any of the nine checks jump straight to the throw below, and id
        // always holds the ID of the lookup that failed.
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

            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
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

            id = R.id.tv_task_type;
            TextView tvTaskType = ViewBindings.findChildViewById(rootView, id);
            if (tvTaskType == null) {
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

            id = R.id.tv_title_task_type;
            TextView tvTitleTaskType = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleTaskType == null) {
                break missingId;
            }

            // All nine lookups have succeeded at this point. The root is cast to ConstraintLayout,
            // which throws ClassCastException if the layout root is another type.
            return new ItemCycleTaskBinding((ConstraintLayout) rootView, ivAvatar, tvCycleTask,
                    tvName, tvTaskName, tvTaskStatus, tvTaskType, tvTime, tvTitleCycleType,
                    tvTitleTaskType);
        }
        // This line is reached only through a break, so id names a missing view; getResourceName
        // gives its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
