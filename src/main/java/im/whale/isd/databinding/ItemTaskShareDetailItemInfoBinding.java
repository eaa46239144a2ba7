/*
 * Wraps one inflated task share detail item layout and gives callers typed references to its
 * views, so they need no findViewById calls of their own. Callers get an instance in one of two
 * ways: from inflate, which inflates the layout resource and optionally adds it to a parent, or
 * from bind, when the view tree already exists. Either inflate overload ends by calling bind. bind
 * resolves every child ID in a fixed order and fails on the first one that is absent, so every
 * returned instance has all 38 public fields non-null. All fields are final and nothing is mutated
 * after construction.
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

/**
 * Holds nothing beyond view references and never touches the views itself, so setting text,
 * images, adapters and visibility is up to whoever holds the binding.
 */
public final class ItemTaskShareDetailItemInfoBinding implements ViewBinding {
    /**
     * Root of the inflated tree, returned by getRoot; private, so callers reach it through the
     * ViewBinding interface.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clAnnotation;

    @NonNull
    public final ConstraintLayout clAnnotationResult;

    @NonNull
    public final ConstraintLayout clCreateTask;

    @NonNull
    public final ConstraintLayout clResultDetail;

    @NonNull
    public final ConstraintLayout clTaskShareDetailBg;

    @NonNull
    public final ConstraintLayout clTop;

    @NonNull
    public final ImageView ivAnnotationResult;

    @NonNull
    public final ImageView ivResult;

    @NonNull
    public final ImageView ivTaskTypeBg;

    /**
     * Same object as rootView: bind fills it by casting the root rather than by an ID lookup, so
     * it can never appear in the missing-view error.
     */
    @NonNull
    public final ConstraintLayout layout;

    /**
     * One of three RecyclerView fields; none gets a layout manager or adapter here, so each shows
     * nothing until the caller supplies them.
     */
    @NonNull
    public final RecyclerView listStandardImg;

    @NonNull
    public final LinearLayout llAnnotationImg;

    @NonNull
    public final LinearLayout llAnnotationInfo;

    @NonNull
    public final LinearLayout llAnnotationResult;

    @NonNull
    public final LinearLayout llCheckItemStandard;

    @NonNull
    public final LinearLayout llCheckItemStandardImg;

    @NonNull
    public final LinearLayout llCheckScoreValue;

    @NonNull
    public final LinearLayout llImg;

    @NonNull
    public final LinearLayout llRemark;

    @NonNull
    public final LinearLayout llResult;

    @NonNull
    public final LinearLayout llScore;

    @NonNull
    public final RecyclerView recyclerAnnotationImg;

    @NonNull
    public final RecyclerView recyclerViewImg;

    /**
     * Typed as a TextView and requested as one in bind, so the view carrying
     * recycler_view_img_title must be a TextView or subclass, or the assignment in bind throws
     * ClassCastException.
     */
    @NonNull
    public final TextView recyclerViewImgTitle;

    @NonNull
    public final TextView tvAnnotationInfo;

    @NonNull
    public final TextView tvCheckItemStandard;

    @NonNull
    public final TextView tvCreateTask;

    @NonNull
    public final TextView tvEditTask;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvScore;

    @NonNull
    public final TextView tvTaskDetailItemContent;

    @NonNull
    public final TextView tvTaskDetailItemContentTitle;

    @NonNull
    public final TextView tvTaskDetailLabel;

    @NonNull
    public final TextView tvTaskDetailLabelTitle;

    @NonNull
    public final TextView tvTaskScore;

    @NonNull
    public final TextView tvTaskScoreTitle;

    /**
     * Typed only as View, so any widget carrying v_annotation satisfies bind.
     */
    @NonNull
    public final View vAnnotation;

    @NonNull
    public final View vCreateTask;

    /**
     * Private, and bind is its only caller; bind passes views it has already found, so the
     * constructor does no checks and only copies references.
     */
    private ItemTaskShareDetailItemInfoBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clAnnotation, @NonNull ConstraintLayout clAnnotationResult,
            @NonNull ConstraintLayout clCreateTask, @NonNull ConstraintLayout clResultDetail,
            @NonNull ConstraintLayout clTaskShareDetailBg, @NonNull ConstraintLayout clTop,
            @NonNull ImageView ivAnnotationResult, @NonNull ImageView ivResult,
            @NonNull ImageView ivTaskTypeBg, @NonNull ConstraintLayout layout,
            @NonNull RecyclerView listStandardImg, @NonNull LinearLayout llAnnotationImg,
            @NonNull LinearLayout llAnnotationInfo, @NonNull LinearLayout llAnnotationResult,
            @NonNull LinearLayout llCheckItemStandard, @NonNull LinearLayout llCheckItemStandardImg,
            @NonNull LinearLayout llCheckScoreValue, @NonNull LinearLayout llImg,
            @NonNull LinearLayout llRemark, @NonNull LinearLayout llResult,
            @NonNull LinearLayout llScore, @NonNull RecyclerView recyclerAnnotationImg,
            @NonNull RecyclerView recyclerViewImg, @NonNull TextView recyclerViewImgTitle,
            @NonNull TextView tvAnnotationInfo, @NonNull TextView tvCheckItemStandard,
            @NonNull TextView tvCreateTask, @NonNull TextView tvEditTask, @NonNull TextView tvName,
            @NonNull TextView tvScore, @NonNull TextView tvTaskDetailItemContent,
            @NonNull TextView tvTaskDetailItemContentTitle, @NonNull TextView tvTaskDetailLabel,
            @NonNull TextView tvTaskDetailLabelTitle, @NonNull TextView tvTaskScore,
            @NonNull TextView tvTaskScoreTitle, @NonNull View vAnnotation,
            @NonNull View vCreateTask) {
        this.rootView = rootView;
        this.clAnnotation = clAnnotation;
        this.clAnnotationResult = clAnnotationResult;
        this.clCreateTask = clCreateTask;
        this.clResultDetail = clResultDetail;
        this.clTaskShareDetailBg = clTaskShareDetailBg;
        this.clTop = clTop;
        this.ivAnnotationResult = ivAnnotationResult;
        this.ivResult = ivResult;
        this.ivTaskTypeBg = ivTaskTypeBg;
        this.layout = layout;
        this.listStandardImg = listStandardImg;
        this.llAnnotationImg = llAnnotationImg;
        this.llAnnotationInfo = llAnnotationInfo;
        this.llAnnotationResult = llAnnotationResult;
        this.llCheckItemStandard = llCheckItemStandard;
        this.llCheckItemStandardImg = llCheckItemStandardImg;
        this.llCheckScoreValue = llCheckScoreValue;
        this.llImg = llImg;
        this.llRemark = llRemark;
        this.llResult = llResult;
        this.llScore = llScore;
        this.recyclerAnnotationImg = recyclerAnnotationImg;
        this.recyclerViewImg = recyclerViewImg;
        this.recyclerViewImgTitle = recyclerViewImgTitle;
        this.tvAnnotationInfo = tvAnnotationInfo;
        this.tvCheckItemStandard = tvCheckItemStandard;
        this.tvCreateTask = tvCreateTask;
        this.tvEditTask = tvEditTask;
        this.tvName = tvName;
        this.tvScore = tvScore;
        this.tvTaskDetailItemContent = tvTaskDetailItemContent;
        this.tvTaskDetailItemContentTitle = tvTaskDetailItemContentTitle;
        this.tvTaskDetailLabel = tvTaskDetailLabel;
        this.tvTaskDetailLabelTitle = tvTaskDetailLabelTitle;
        this.tvTaskScore = tvTaskScore;
        this.tvTaskScoreTitle = tvTaskScoreTitle;
        this.vAnnotation = vAnnotation;
        this.vCreateTask = vCreateTask;
    }

    /**
     * Satisfies ViewBinding; the return type is narrowed to ConstraintLayout, matching the cast
     * bind applies to its argument.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Shortcut for inflate(inflater, null, false); with no parent, the inflater cannot build
     * layout params for the root from the XML's layout_ attributes, so the caller must attach the
     * root and supply params itself if they matter.
     */
    @NonNull
    public static ItemTaskShareDetailItemInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing a parent lets the inflater give the root layout params suited to that parent even
     * when attachToParent is false. When attachToParent is true, parent must be non-null, because
     * the code calls parent.addView directly and a null parent throws NullPointerException.
     */
    @NonNull
    public static ItemTaskShareDetailItemInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, and attachment happens below via addView.
        // That way the returned View is the layout's own root in both cases, not the parent, and
        // the root is what bind needs.
        View root = inflater.inflate(R.layout.item_task_share_detail_item_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after any attach; the lookups search only beneath root, so attaching first
        // does not change what they find.
        return bind(root);
    }

    /**
     * Works on any already inflated tree whose root is a ConstraintLayout containing every
     * required ID. Each step stores its ID in id before searching, so when a search comes back
     * null the break leaves id naming the missing view, and the code after the labeled block turns
     * that into an exception.
     */
    @NonNull
    public static ItemTaskShareDetailItemInfoBinding bind(@NonNull View rootView) {
        int id;
        // Labeled block that ends in a return, so control can leave it only by a break, and every
        // break lands on the error path below.
        missingId: {
            id = R.id.cl_annotation;
            // findChildViewById returns null when no view beneath rootView has this ID. Its
            // generic return type means the cast to ConstraintLayout happens on assignment, so a
            // view of another type carrying this ID throws ClassCastException instead of reaching
            // the null check.
            ConstraintLayout clAnnotation = ViewBindings.findChildViewById(rootView, id);
            if (clAnnotation == null) {
                break missingId;
            }

            // Checks run strictly in this order. With cl_annotation present but
            // cl_annotation_result absent, this break fires and the message names
            // cl_annotation_result, even if later IDs are missing too.
            id = R.id.cl_annotation_result;
            ConstraintLayout clAnnotationResult = ViewBindings.findChildViewById(rootView, id);
            if (clAnnotationResult == null) {
                break missingId;
            }

            id = R.id.cl_create_task;
            ConstraintLayout clCreateTask = ViewBindings.findChildViewById(rootView, id);
            if (clCreateTask == null) {
                break missingId;
            }

            id = R.id.cl_result_detail;
            ConstraintLayout clResultDetail = ViewBindings.findChildViewById(rootView, id);
            if (clResultDetail == null) {
                break missingId;
            }

            id = R.id.cl_task_share_detail_bg;
            ConstraintLayout clTaskShareDetailBg = ViewBindings.findChildViewById(rootView, id);
            if (clTaskShareDetailBg == null) {
                break missingId;
            }

            id = R.id.cl_top;
            ConstraintLayout clTop = ViewBindings.findChildViewById(rootView, id);
            if (clTop == null) {
                break missingId;
            }

            // ImageView lookups follow the same type rule: an ID placed on a non-ImageView fails
            // with ClassCastException rather than the missing-view message.
            id = R.id.iv_annotation_result;
            ImageView ivAnnotationResult = ViewBindings.findChildViewById(rootView, id);
            if (ivAnnotationResult == null) {
                break missingId;
            }

            id = R.id.iv_result;
            ImageView ivResult = ViewBindings.findChildViewById(rootView, id);
            if (ivResult == null) {
                break missingId;
            }

            id = R.id.iv_task_type_bg;
            ImageView ivTaskTypeBg = ViewBindings.findChildViewById(rootView, id);
            if (ivTaskTypeBg == null) {
                break missingId;
            }

            // The root itself is cast, not looked up, so it needs no ID. Because this cast comes
            // after the first nine lookups, a root that is not a ConstraintLayout and lacks
            // cl_annotation reports the missing ID. One that has all nine IDs fails here with
            // ClassCastException instead.
            ConstraintLayout layout = (ConstraintLayout) rootView;

            id = R.id.list_standard_img;
            RecyclerView listStandardImg = ViewBindings.findChildViewById(rootView, id);
            if (listStandardImg == null) {
                break missingId;
            }

            id = R.id.ll_annotation_img;
            LinearLayout llAnnotationImg = ViewBindings.findChildViewById(rootView, id);
            if (llAnnotationImg == null) {
                break missingId;
            }

            id = R.id.ll_annotation_info;
            LinearLayout llAnnotationInfo = ViewBindings.findChildViewById(rootView, id);
            if (llAnnotationInfo == null) {
                break missingId;
            }

            id = R.id.ll_annotation_result;
            LinearLayout llAnnotationResult = ViewBindings.findChildViewById(rootView, id);
            if (llAnnotationResult == null) {
                break missingId;
            }

            id = R.id.ll_check_item_standard;
            LinearLayout llCheckItemStandard = ViewBindings.findChildViewById(rootView, id);
            if (llCheckItemStandard == null) {
                break missingId;
            }

            id = R.id.ll_check_item_standard_img;
            LinearLayout llCheckItemStandardImg = ViewBindings.findChildViewById(rootView, id);
            if (llCheckItemStandardImg == null) {
                break missingId;
            }

            id = R.id.ll_check_score_value;
            LinearLayout llCheckScoreValue = ViewBindings.findChildViewById(rootView, id);
            if (llCheckScoreValue == null) {
                break missingId;
            }

            id = R.id.ll_img;
            LinearLayout llImg = ViewBindings.findChildViewById(rootView, id);
            if (llImg == null) {
                break missingId;
            }

            id = R.id.ll_remark;
            LinearLayout llRemark = ViewBindings.findChildViewById(rootView, id);
            if (llRemark == null) {
                break missingId;
            }

            id = R.id.ll_result;
            LinearLayout llResult = ViewBindings.findChildViewById(rootView, id);
            if (llResult == null) {
                break missingId;
            }

            id = R.id.ll_score;
            LinearLayout llScore = ViewBindings.findChildViewById(rootView, id);
            if (llScore == null) {
                break missingId;
            }

            // The remaining lookups repeat the pattern; only their order decides which missing ID
            // gets reported first.
            id = R.id.recycler_annotation_img;
            RecyclerView recyclerAnnotationImg = ViewBindings.findChildViewById(rootView, id);
            if (recyclerAnnotationImg == null) {
                break missingId;
            }

            id = R.id.recycler_view_img;
            RecyclerView recyclerViewImg = ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewImg == null) {
                break missingId;
            }

            id = R.id.recycler_view_img_title;
            TextView recyclerViewImgTitle = ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewImgTitle == null) {
                break missingId;
            }

            id = R.id.tv_annotation_info;
            TextView tvAnnotationInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvAnnotationInfo == null) {
                break missingId;
            }

            id = R.id.tv_check_item_standard;
            TextView tvCheckItemStandard = ViewBindings.findChildViewById(rootView, id);
            if (tvCheckItemStandard == null) {
                break missingId;
            }

            id = R.id.tv_create_task;
            TextView tvCreateTask = ViewBindings.findChildViewById(rootView, id);
            if (tvCreateTask == null) {
                break missingId;
            }

            id = R.id.tv_edit_task;
            TextView tvEditTask = ViewBindings.findChildViewById(rootView, id);
            if (tvEditTask == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_score;
            TextView tvScore = ViewBindings.findChildViewById(rootView, id);
            if (tvScore == null) {
                break missingId;
            }

            id = R.id.tv_task_detail_item_content;
            TextView tvTaskDetailItemContent = ViewBindings.findChildViewById(rootView, id);
            if (tvTaskDetailItemContent == null) {
                break missingId;
            }

            id = R.id.tv_task_detail_item_content_title;
            TextView tvTaskDetailItemContentTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTaskDetailItemContentTitle == null) {
                break missingId;
            }

            id = R.id.tv_task_detail_label;
            TextView tvTaskDetailLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvTaskDetailLabel == null) {
                break missingId;
            }

            id = R.id.tv_task_detail_label_title;
            TextView tvTaskDetailLabelTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTaskDetailLabelTitle == null) {
                break missingId;
            }

            id = R.id.tv_task_score;
            TextView tvTaskScore = ViewBindings.findChildViewById(rootView, id);
            if (tvTaskScore == null) {
                break missingId;
            }

            id = R.id.tv_task_score_title;
            TextView tvTaskScoreTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTaskScoreTitle == null) {
                break missingId;
            }

            // Plain View type, so the implicit cast cannot fail; only the absence of v_annotation
            // stops binding here.
            id = R.id.v_annotation;
            View vAnnotation = ViewBindings.findChildViewById(rootView, id);
            if (vAnnotation == null) {
                break missingId;
            }

            id = R.id.v_create_task;
            View vCreateTask = ViewBindings.findChildViewById(rootView, id);
            if (vCreateTask == null) {
                break missingId;
            }

            // Reached only when all 37 ID lookups succeed. rootView is cast again for the private
            // root field, and layout, which is that same object, is passed as its own argument.
            return new ItemTaskShareDetailItemInfoBinding((ConstraintLayout) rootView, clAnnotation,
                    clAnnotationResult, clCreateTask, clResultDetail, clTaskShareDetailBg, clTop,
                    ivAnnotationResult, ivResult, ivTaskTypeBg, layout, listStandardImg,
                    llAnnotationImg, llAnnotationInfo, llAnnotationResult, llCheckItemStandard,
                    llCheckItemStandardImg, llCheckScoreValue, llImg, llRemark, llResult, llScore,
                    recyclerAnnotationImg, recyclerViewImg, recyclerViewImgTitle, tvAnnotationInfo,
                    tvCheckItemStandard, tvCreateTask, tvEditTask, tvName, tvScore,
                    tvTaskDetailItemContent, tvTaskDetailItemContentTitle, tvTaskDetailLabel,
                    tvTaskDetailLabelTitle, tvTaskScore, tvTaskScoreTitle, vAnnotation,
                    vCreateTask);
        }
        // Reached only through a break. The label and this local share the name missingId, which
        // Java allows because labels have their own namespace. getResourceName turns the numeric
        // ID into its package:type/name form, so the message names the view rather than showing a
        // bare number.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means callers never get a partly bound instance;
        // adding or removing a view ID in the layout needs a matching change to the lookups above.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
