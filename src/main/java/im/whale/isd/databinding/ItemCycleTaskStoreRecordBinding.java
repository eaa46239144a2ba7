/*
 * Gives typed access to the thirteen child views of the item_cycle_task_store_record layout. It
 * uses every ID that item_cycle_task uses and adds tv_deadline, tv_space, tv_title_deadline and
 * tv_title_space. bind searches for each child in alphabetical ID order and builds the binding
 * through the private constructor only when all thirteen are found. The first absent child ends
 * the search with a NullPointerException naming it. The inflate overloads create the tree and then
 * defer to bind.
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

public final class ItemCycleTaskStoreRecordBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivAvatar;

    @NonNull
    public final TextView tvCycleTask;

    @NonNull
    public final TextView tvDeadline;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvSpace;

    @NonNull
    public final TextView tvTaskName;

    /**
     * Typed as TaskStatusView, so the view with ID tv_task_status must be of that class. The
     * lookup result is cast on assignment, and any other class makes bind throw
     * ClassCastException.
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
    public final TextView tvTitleDeadline;

    @NonNull
    public final TextView tvTitleSpace;

    @NonNull
    public final TextView tvTitleTaskType;

    /**
     * The constructor is private and reached only from bind, after every one of the thirteen views
     * has been found, so no field is ever null.
     */
    private ItemCycleTaskStoreRecordBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivAvatar, @NonNull TextView tvCycleTask,
            @NonNull TextView tvDeadline, @NonNull TextView tvName, @NonNull TextView tvSpace,
            @NonNull TextView tvTaskName, @NonNull TaskStatusView tvTaskStatus,
            @NonNull TextView tvTaskType, @NonNull TextView tvTime,
            @NonNull TextView tvTitleCycleType, @NonNull TextView tvTitleDeadline,
            @NonNull TextView tvTitleSpace, @NonNull TextView tvTitleTaskType) {
        this.rootView = rootView;
        this.ivAvatar = ivAvatar;
        this.tvCycleTask = tvCycleTask;
        this.tvDeadline = tvDeadline;
        this.tvName = tvName;
        this.tvSpace = tvSpace;
        this.tvTaskName = tvTaskName;
        this.tvTaskStatus = tvTaskStatus;
        this.tvTaskType = tvTaskType;
        this.tvTime = tvTime;
        this.tvTitleCycleType = tvTitleCycleType;
        this.tvTitleDeadline = tvTitleDeadline;
        this.tvTitleSpace = tvTitleSpace;
        this.tvTitleTaskType = tvTitleTaskType;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCycleTaskStoreRecordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCycleTaskStoreRecordBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent,
                                                          boolean attachToParent) {
        // The view is inflated with parent but not attached, so parent supplies layout parameters
        // while inflate returns the item root. The explicit addView below attaches it when asked,
        // which requires parent to be non-null.
        View root = inflater.inflate(R.layout.item_cycle_task_store_record, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCycleTaskStoreRecordBinding bind(@NonNull View rootView) {
        int id;
        // id is overwritten just before each lookup and read only after a break, so it always
        // holds the ID whose lookup returned null. For example, if tv_deadline and tv_space are
        // both absent, the tv_deadline lookup fails first and the message names it.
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

            id = R.id.tv_deadline;
            TextView tvDeadline = ViewBindings.findChildViewById(rootView, id);
            if (tvDeadline == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_space;
            TextView tvSpace = ViewBindings.findChildViewById(rootView, id);
            if (tvSpace == null) {
                break missingId;
            }

            id = R.id.tv_task_name;
            TextView tvTaskName = ViewBindings.findChildViewById(rootView, id);
            if (tvTaskName == null) {
                break missingId;
            }

            // findChildViewById is generic, so this assignment casts the found view to
            // TaskStatusView.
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

            id = R.id.tv_title_deadline;
            TextView tvTitleDeadline = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleDeadline == null) {
                break missingId;
            }

            id = R.id.tv_title_space;
            TextView tvTitleSpace = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleSpace == null) {
                break missingId;
            }

            id = R.id.tv_title_task_type;
            TextView tvTitleTaskType = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleTaskType == null) {
                break missingId;
            }

            // Every lookup has passed. The root is cast to ConstraintLayout here, so a layout
            // whose root is another type fails with ClassCastException even though all children
            // are present.
            return new ItemCycleTaskStoreRecordBinding((ConstraintLayout) rootView, ivAvatar,
                    tvCycleTask, tvDeadline, tvName, tvSpace, tvTaskName, tvTaskStatus, tvTaskType,
                    tvTime, tvTitleCycleType, tvTitleDeadline, tvTitleSpace, tvTitleTaskType);
        }
        // The numeric ID is turned into its package:type/name resource name, so the exception
        // identifies the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
