/*
 * Holds references to the views of item_task_type_for_inspection_list: a ConstraintLayout root
 * with one ImageView, seven LinearLayout containers and nine TextViews. The inflate overloads
 * create the tree and pass its root to bind. bind looks up each of the 17 ids below the root in a
 * fixed order, then either builds the binding or throws naming the first id not found. All fields
 * are final and assigned once in the private constructor, so a binding never changes after bind
 * returns.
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

/**
 * Every public field comes from an id lookup below the root; none of them is the root itself.
 */
public final class ItemTaskTypeForInspectionListBinding implements ViewBinding {
    /**
     * Root of the tree. It is not looked up, only cast, so it must be a ConstraintLayout; getRoot
     * returns it.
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

    /**
     * Private, so instances come only from bind, which has already found every view passed in
     * here.
     */
    private ItemTaskTypeForInspectionListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivHead,
            @NonNull LinearLayout llTaskEndTime, @NonNull LinearLayout llTaskId, @NonNull LinearLayout llTaskInfo,
            @NonNull LinearLayout llTaskShop, @NonNull LinearLayout llTaskTable, @NonNull LinearLayout llTaskType,
            @NonNull LinearLayout llTop, @NonNull TextView tvId, @NonNull TextView tvName, @NonNull TextView tvStatus,
            @NonNull TextView tvTaskEndTime, @NonNull TextView tvTaskName, @NonNull TextView tvTaskShop,
            @NonNull TextView tvTaskTable, @NonNull TextView tvTime, @NonNull TextView tvType) {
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

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Same as inflate(inflater, null, false). With no parent, layout attributes on the XML root
     * that need a parent are dropped, and the view is left unattached.
     */
    @NonNull
    public static ItemTaskTypeForInspectionListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTaskTypeForInspectionListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is given to the inflater only so LayoutParams fit it. Attaching is left to the
        // next step, so it happens once and only under the caller's flag.
        View root = inflater.inflate(R.layout.item_task_type_for_inspection_list, parent, false);
        // A true flag with a null parent throws at addView. bind sees the same tree whether or not
        // the view was attached.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts a root from either inflate overload or one inflated by other code, as long as its
     * tree contains all 17 ids.
     */
    @NonNull
    public static ItemTaskTypeForInspectionListBinding bind(@NonNull View rootView) {
        // Breaks out of the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // id is updated before every lookup, so after a break it holds the id that failed. The
            // order of these steps therefore decides which id the error names. Example: a tree
            // lacking both tv_status and tv_time reports tv_status, since it is checked five steps
            // earlier.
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

            // Reached only after all 17 lookups returned a view. The cast of rootView is the one
            // unchecked step, and it throws ClassCastException for any other root type.
            return new ItemTaskTypeForInspectionListBinding((ConstraintLayout) rootView, ivHead, llTaskEndTime,
                    llTaskId, llTaskInfo, llTaskShop, llTaskTable, llTaskType, llTop, tvId, tvName,
                    tvStatus, tvTaskEndTime, tvTaskName, tvTaskShop, tvTaskTable, tvTime, tvType);
        }
        // The missing id is turned into its resource name, so the message ends in a form such as
        // id/tv_status, naming the view the layout lacks. The failure is thrown as a
        // NullPointerException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
