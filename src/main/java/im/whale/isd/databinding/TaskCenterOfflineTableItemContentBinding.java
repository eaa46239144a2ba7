/*
 * Binds the views of the task_center_offline_table_item_content layout to typed final fields. A
 * caller gets an instance from either inflate overload or by passing an already inflated tree to
 * bind. bind resolves each required child by id in one fixed sequence and throws as soon as one is
 * missing, naming its resource. Only a tree where every lookup succeeded reaches the private
 * constructor, so each public field of a returned binding is non-null. The top ConstraintLayout is
 * kept privately and returned by getRoot; it is also exposed as one of the public fields.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

public final class TaskCenterOfflineTableItemContentBinding implements ViewBinding {
    /**
     * Top of the bound tree and the value getRoot returns. bind sets it from the view it was
     * given, cast to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Every public field below refers to a view inside the root that bind found by its own id. A
     * binding is built only after all of them were found, so callers never need null checks on
     * them.
     */
    @NonNull
    public final ConstraintLayout clBottomButton;

    @NonNull
    public final ConstraintLayout clCheckComment;

    @NonNull
    public final LinearLayout clLeftContent;

    @NonNull
    public final ConstraintLayout clTableItemScore;

    @NonNull
    public final ConstraintLayout clTableScore;

    /**
     * Typed as CardView, so bind's lookup must find a CardView under this id. A view of a
     * different class fails the assignment with a ClassCastException rather than the missing-view
     * error.
     */
    @NonNull
    public final CardView cvContent;

    @NonNull
    public final ImageView ivCheckComment;

    @NonNull
    public final ImageView ivSelectStatus;

    @NonNull
    public final LinearLayout llCheckRectificationTask;

    @NonNull
    public final LinearLayout llComment;

    @NonNull
    public final LinearLayout llInitiateTask;

    /**
     * Not resolved by id: bind assigns the root view itself, so this is the same instance getRoot
     * returns, even though it is named like a child.
     */
    @NonNull
    public final ConstraintLayout llItemName;

    @NonNull
    public final LinearLayout llNotApply;

    @NonNull
    public final LinearLayout llQualified;

    @NonNull
    public final LinearLayout llRemit;

    @NonNull
    public final LinearLayout llTaskResult;

    @NonNull
    public final LinearLayout llUnqualified;

    @NonNull
    public final RecyclerView recyclerViewContentImage;

    @NonNull
    public final TextView tvCheckRectificationTask;

    @NonNull
    public final TextView tvComment;

    @NonNull
    public final TextView tvInitiateTask;

    @NonNull
    public final TextView tvItemContent;

    @NonNull
    public final TextView tvItemName;

    @NonNull
    public final TextView tvItemScore;

    @NonNull
    public final TextView tvItemScoreTitle;

    @NonNull
    public final TextView tvItemSecond;

    @NonNull
    public final TextView tvTaskResultEditor;

    /**
     * These four fields and view through view4 are typed only as View. Callers can change
     * visibility, size or listeners through them, but nothing type-specific without a cast.
     */
    @NonNull
    public final View vLine2;

    @NonNull
    public final View view;

    @NonNull
    public final View view2;

    @NonNull
    public final View view3;

    @NonNull
    public final View view4;

    /**
     * Called only from bind once all lookups have succeeded. It stores the references without
     * checks, so the 33 arguments must keep this exact order, where many neighbours share a type
     * and a swap would go unnoticed.
     */
    private TaskCenterOfflineTableItemContentBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clBottomButton, @NonNull ConstraintLayout clCheckComment,
            @NonNull LinearLayout clLeftContent, @NonNull ConstraintLayout clTableItemScore,
            @NonNull ConstraintLayout clTableScore, @NonNull CardView cvContent,
            @NonNull ImageView ivCheckComment, @NonNull ImageView ivSelectStatus,
            @NonNull LinearLayout llCheckRectificationTask, @NonNull LinearLayout llComment,
            @NonNull LinearLayout llInitiateTask, @NonNull ConstraintLayout llItemName,
            @NonNull LinearLayout llNotApply, @NonNull LinearLayout llQualified,
            @NonNull LinearLayout llRemit, @NonNull LinearLayout llTaskResult,
            @NonNull LinearLayout llUnqualified, @NonNull RecyclerView recyclerViewContentImage,
            @NonNull TextView tvCheckRectificationTask, @NonNull TextView tvComment,
            @NonNull TextView tvInitiateTask, @NonNull TextView tvItemContent,
            @NonNull TextView tvItemName, @NonNull TextView tvItemScore,
            @NonNull TextView tvItemScoreTitle, @NonNull TextView tvItemSecond,
            @NonNull TextView tvTaskResultEditor, @NonNull View vLine2, @NonNull View view,
            @NonNull View view2, @NonNull View view3, @NonNull View view4) {
        this.rootView = rootView;
        this.clBottomButton = clBottomButton;
        this.clCheckComment = clCheckComment;
        this.clLeftContent = clLeftContent;
        this.clTableItemScore = clTableItemScore;
        this.clTableScore = clTableScore;
        this.cvContent = cvContent;
        this.ivCheckComment = ivCheckComment;
        this.ivSelectStatus = ivSelectStatus;
        this.llCheckRectificationTask = llCheckRectificationTask;
        this.llComment = llComment;
        this.llInitiateTask = llInitiateTask;
        this.llItemName = llItemName;
        this.llNotApply = llNotApply;
        this.llQualified = llQualified;
        this.llRemit = llRemit;
        this.llTaskResult = llTaskResult;
        this.llUnqualified = llUnqualified;
        this.recyclerViewContentImage = recyclerViewContentImage;
        this.tvCheckRectificationTask = tvCheckRectificationTask;
        this.tvComment = tvComment;
        this.tvInitiateTask = tvInitiateTask;
        this.tvItemContent = tvItemContent;
        this.tvItemName = tvItemName;
        this.tvItemScore = tvItemScore;
        this.tvItemScoreTitle = tvItemScoreTitle;
        this.tvItemSecond = tvItemSecond;
        this.tvTaskResultEditor = tvTaskResultEditor;
        this.vLine2 = vLine2;
        this.view = view;
        this.view2 = view2;
        this.view3 = view3;
        this.view4 = view4;
    }

    /**
     * Returns the root stored at construction, which for this layout is also llItemName.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no parent layout params and stays detached until
     * the caller adds it somewhere.
     */
    @NonNull
    public static TaskCenterOfflineTableItemContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout and binds the result. A non-null parent provides layout params for the
     * root. When attachToParent is true, the root is added to parent by addView, so parent must
     * then be non-null.
     */
    @NonNull
    public static TaskCenterOfflineTableItemContentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach, so it returns the layout's own root rather than
        // parent. bind requires that root to cast it and search its children.
        View root = inflater.inflate(R.layout.task_center_offline_table_item_content, parent, false);
        // Attaching after inflation keeps the binding built on the inflated root instead of the
        // parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up every required child of rootView and wraps them in a binding. rootView must be a
     * ConstraintLayout, because it is cast twice, and it must hold all the ids read below.
     */
    @NonNull
    public static TaskCenterOfflineTableItemContentBinding bind(@NonNull View rootView) {
        // Holds the id being looked up. When the block is left early, it still holds the id of the
        // view that was not found.
        int id;
        // Labeled block: each failed lookup breaks to the code after it. That skips every later
        // lookup and the constructor, so the return inside runs only when all lookups succeeded.
        missingId: {
            // Lookups search below rootView and not rootView itself, in the order written here. If
            // several ids are missing, only the first one in this order is reported.
            id = R.id.cl_bottom_button;
            ConstraintLayout clBottomButton = ViewBindings.findChildViewById(rootView, id);
            if (clBottomButton == null) {
                break missingId;
            }

            id = R.id.cl_check_comment;
            ConstraintLayout clCheckComment = ViewBindings.findChildViewById(rootView, id);
            if (clCheckComment == null) {
                break missingId;
            }

            id = R.id.cl_left_content;
            LinearLayout clLeftContent = ViewBindings.findChildViewById(rootView, id);
            if (clLeftContent == null) {
                break missingId;
            }

            id = R.id.cl_table_item_score;
            ConstraintLayout clTableItemScore = ViewBindings.findChildViewById(rootView, id);
            if (clTableItemScore == null) {
                break missingId;
            }

            id = R.id.cl_table_score;
            ConstraintLayout clTableScore = ViewBindings.findChildViewById(rootView, id);
            if (clTableScore == null) {
                break missingId;
            }

            id = R.id.cv_content;
            CardView cvContent = ViewBindings.findChildViewById(rootView, id);
            if (cvContent == null) {
                break missingId;
            }

            id = R.id.iv_check_comment;
            ImageView ivCheckComment = ViewBindings.findChildViewById(rootView, id);
            if (ivCheckComment == null) {
                break missingId;
            }

            id = R.id.iv_select_status;
            ImageView ivSelectStatus = ViewBindings.findChildViewById(rootView, id);
            if (ivSelectStatus == null) {
                break missingId;
            }

            id = R.id.ll_check_rectification_task;
            LinearLayout llCheckRectificationTask = ViewBindings.findChildViewById(rootView, id);
            if (llCheckRectificationTask == null) {
                break missingId;
            }

            id = R.id.ll_comment;
            LinearLayout llComment = ViewBindings.findChildViewById(rootView, id);
            if (llComment == null) {
                break missingId;
            }

            id = R.id.ll_initiate_task;
            LinearLayout llInitiateTask = ViewBindings.findChildViewById(rootView, id);
            if (llInitiateTask == null) {
                break missingId;
            }

            // Taken straight from rootView because the child search excludes the root view. A root
            // of any other class throws ClassCastException here instead of the missing-view error.
            ConstraintLayout llItemName = (ConstraintLayout) rootView;

            id = R.id.ll_not_apply;
            LinearLayout llNotApply = ViewBindings.findChildViewById(rootView, id);
            if (llNotApply == null) {
                break missingId;
            }

            id = R.id.ll_qualified;
            LinearLayout llQualified = ViewBindings.findChildViewById(rootView, id);
            if (llQualified == null) {
                break missingId;
            }

            id = R.id.ll_remit;
            LinearLayout llRemit = ViewBindings.findChildViewById(rootView, id);
            if (llRemit == null) {
                break missingId;
            }

            id = R.id.ll_task_result;
            LinearLayout llTaskResult = ViewBindings.findChildViewById(rootView, id);
            if (llTaskResult == null) {
                break missingId;
            }

            id = R.id.ll_unqualified;
            LinearLayout llUnqualified = ViewBindings.findChildViewById(rootView, id);
            if (llUnqualified == null) {
                break missingId;
            }

            id = R.id.recycler_view_content_image;
            RecyclerView recyclerViewContentImage = ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewContentImage == null) {
                break missingId;
            }

            id = R.id.tv_check_rectification_task;
            TextView tvCheckRectificationTask = ViewBindings.findChildViewById(rootView, id);
            if (tvCheckRectificationTask == null) {
                break missingId;
            }

            id = R.id.tv_comment;
            TextView tvComment = ViewBindings.findChildViewById(rootView, id);
            if (tvComment == null) {
                break missingId;
            }

            id = R.id.tv_initiate_task;
            TextView tvInitiateTask = ViewBindings.findChildViewById(rootView, id);
            if (tvInitiateTask == null) {
                break missingId;
            }

            id = R.id.tv_item_content;
            TextView tvItemContent = ViewBindings.findChildViewById(rootView, id);
            if (tvItemContent == null) {
                break missingId;
            }

            id = R.id.tv_item_name;
            TextView tvItemName = ViewBindings.findChildViewById(rootView, id);
            if (tvItemName == null) {
                break missingId;
            }

            id = R.id.tv_item_score;
            TextView tvItemScore = ViewBindings.findChildViewById(rootView, id);
            if (tvItemScore == null) {
                break missingId;
            }

            id = R.id.tv_item_score_title;
            TextView tvItemScoreTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvItemScoreTitle == null) {
                break missingId;
            }

            id = R.id.tv_item_second;
            TextView tvItemSecond = ViewBindings.findChildViewById(rootView, id);
            if (tvItemSecond == null) {
                break missingId;
            }

            id = R.id.tv_task_result_editor;
            TextView tvTaskResultEditor = ViewBindings.findChildViewById(rootView, id);
            if (tvTaskResultEditor == null) {
                break missingId;
            }

            // The generic View lookups still fail the block when the id is absent, but any view
            // class is accepted for them.
            id = R.id.v_line2;
            View vLine2 = ViewBindings.findChildViewById(rootView, id);
            if (vLine2 == null) {
                break missingId;
            }

            id = R.id.view;
            View view = ViewBindings.findChildViewById(rootView, id);
            if (view == null) {
                break missingId;
            }

            id = R.id.view2;
            View view2 = ViewBindings.findChildViewById(rootView, id);
            if (view2 == null) {
                break missingId;
            }

            id = R.id.view3;
            View view3 = ViewBindings.findChildViewById(rootView, id);
            if (view3 == null) {
                break missingId;
            }

            id = R.id.view4;
            View view4 = ViewBindings.findChildViewById(rootView, id);
            if (view4 == null) {
                break missingId;
            }

            // Reached only after all 32 child lookups succeeded. rootView is cast again for the
            // private field, so getRoot and llItemName hold one object.
            return new TaskCenterOfflineTableItemContentBinding((ConstraintLayout) rootView,
                    clBottomButton, clCheckComment, clLeftContent, clTableItemScore, clTableScore,
                    cvContent, ivCheckComment, ivSelectStatus, llCheckRectificationTask, llComment,
                    llInitiateTask, llItemName, llNotApply, llQualified, llRemit, llTaskResult,
                    llUnqualified, recyclerViewContentImage, tvCheckRectificationTask, tvComment,
                    tvInitiateTask, tvItemContent, tvItemName, tvItemScore, tvItemScoreTitle,
                    tvItemSecond, tvTaskResultEditor, vLine2, view, view2, view3, view4);
        }
        // Converts the id left over from the failed lookup into its package:type/entry name. For
        // example, if ll_remit were absent, id would hold R.id.ll_remit, and the message would end
        // with :id/ll_remit after the package name.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as a NullPointerException that carries the resolved name. The caller receives no
        // binding at all rather than one with null fields.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
