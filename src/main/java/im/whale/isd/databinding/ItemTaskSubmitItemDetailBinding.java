/*
 * Holds direct references to the views of the item_task_submit_item_detail layout, so callers can
 * read and set them without repeated lookups. Either inflate overload builds the view tree and
 * passes its root to bind. bind can also be called on a root inflated elsewhere. It looks up each
 * required child id in a fixed order and fails on the first one absent. All fields are final and
 * set once by the private constructor, so bind is the only way to get an instance and a binding
 * never changes afterwards.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

/**
 * Each public field points at a view inside the tree rooted at rootView. The binding keeps no
 * other state and does no work after construction.
 */
public final class ItemTaskSubmitItemDetailBinding implements ViewBinding {
    /**
     * Root of the inflated tree, returned by getRoot. bind casts the given view to
     * ConstraintLayout before storing it here.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CardView cvContent;

    /**
     * Not looked up by id: bind assigns the root view itself here, so llItemName and getRoot()
     * return the same object.
     */
    @NonNull
    public final ConstraintLayout llItemName;

    @NonNull
    public final LinearLayout llItemNotApply;

    @NonNull
    public final LinearLayout llItemQualified;

    @NonNull
    public final LinearLayout llItemRemit;

    @NonNull
    public final LinearLayout llItemUnqualified;

    @NonNull
    public final LinearLayout llOtherDetail;

    @NonNull
    public final RecyclerView recyclerViewContentImage;

    @NonNull
    public final TextView tvItemContent;

    @NonNull
    public final TextView tvItemDetailName;

    @NonNull
    public final TextView tvItemName;

    @NonNull
    public final TextView tvItemNotApplyScore;

    @NonNull
    public final TextView tvItemQualifiedScore;

    @NonNull
    public final TextView tvItemRemitScore;

    @NonNull
    public final TextView tvItemScore;

    @NonNull
    public final TextView tvItemUnqualifiedScore;

    @NonNull
    public final TextView tvLastGradeFail;

    /**
     * Private, so instances come only from bind, which has already found every view passed in
     * here.
     */
    private ItemTaskSubmitItemDetailBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cvContent,
            @NonNull ConstraintLayout llItemName, @NonNull LinearLayout llItemNotApply,
            @NonNull LinearLayout llItemQualified, @NonNull LinearLayout llItemRemit,
            @NonNull LinearLayout llItemUnqualified, @NonNull LinearLayout llOtherDetail,
            @NonNull RecyclerView recyclerViewContentImage, @NonNull TextView tvItemContent,
            @NonNull TextView tvItemDetailName, @NonNull TextView tvItemName,
            @NonNull TextView tvItemNotApplyScore, @NonNull TextView tvItemQualifiedScore,
            @NonNull TextView tvItemRemitScore, @NonNull TextView tvItemScore,
            @NonNull TextView tvItemUnqualifiedScore, @NonNull TextView tvLastGradeFail) {
        this.rootView = rootView;
        this.cvContent = cvContent;
        this.llItemName = llItemName;
        this.llItemNotApply = llItemNotApply;
        this.llItemQualified = llItemQualified;
        this.llItemRemit = llItemRemit;
        this.llItemUnqualified = llItemUnqualified;
        this.llOtherDetail = llOtherDetail;
        this.recyclerViewContentImage = recyclerViewContentImage;
        this.tvItemContent = tvItemContent;
        this.tvItemDetailName = tvItemDetailName;
        this.tvItemName = tvItemName;
        this.tvItemNotApplyScore = tvItemNotApplyScore;
        this.tvItemQualifiedScore = tvItemQualifiedScore;
        this.tvItemRemitScore = tvItemRemitScore;
        this.tvItemScore = tvItemScore;
        this.tvItemUnqualifiedScore = tvItemUnqualifiedScore;
        this.tvLastGradeFail = tvLastGradeFail;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Same as inflate(inflater, null, false). With no parent, layout attributes on the XML root
     * that depend on a parent are not applied, and the view is left unattached.
     */
    @NonNull
    public static ItemTaskSubmitItemDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTaskSubmitItemDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater build LayoutParams that fit that parent type. The false
        // flag leaves attaching to the step below, so it happens once and only under the caller's
        // flag.
        View root = inflater.inflate(R.layout.item_task_submit_item_detail, parent, false);
        // When the flag is true, parent must be non-null, since addView is called on it. The view
        // is attached before bind runs, so bind sees the same tree either way.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any view whose tree holds all sixteen required ids. A missing child ends in
     * NullPointerException, and a root that is not a ConstraintLayout ends in ClassCastException.
     */
    @NonNull
    public static ItemTaskSubmitItemDetailBinding bind(@NonNull View rootView) {
        // Breaks out of the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // Each step sets id before its lookup, so after a break id still names the view that
            // was not found. The checks run in this order and stop at the first miss. Example: if
            // both tv_item_name and tv_item_score are absent, only tv_item_name is reported.
            id = R.id.cv_content;
            CardView cvContent = ViewBindings.findChildViewById(rootView, id);
            if (cvContent == null) {
                break missingId;
            }

            // The cast runs only after cv_content was found. For a root lacking that child, the
            // missing-id error is therefore raised before any ClassCastException.
            ConstraintLayout llItemName = (ConstraintLayout) rootView;

            id = R.id.ll_item_not_apply;
            LinearLayout llItemNotApply = ViewBindings.findChildViewById(rootView, id);
            if (llItemNotApply == null) {
                break missingId;
            }

            id = R.id.ll_item_qualified;
            LinearLayout llItemQualified = ViewBindings.findChildViewById(rootView, id);
            if (llItemQualified == null) {
                break missingId;
            }

            id = R.id.ll_item_remit;
            LinearLayout llItemRemit = ViewBindings.findChildViewById(rootView, id);
            if (llItemRemit == null) {
                break missingId;
            }

            id = R.id.ll_item_unqualified;
            LinearLayout llItemUnqualified = ViewBindings.findChildViewById(rootView, id);
            if (llItemUnqualified == null) {
                break missingId;
            }

            id = R.id.ll_other_detail;
            LinearLayout llOtherDetail = ViewBindings.findChildViewById(rootView, id);
            if (llOtherDetail == null) {
                break missingId;
            }

            id = R.id.recycler_view_content_image;
            RecyclerView recyclerViewContentImage = ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewContentImage == null) {
                break missingId;
            }

            id = R.id.tv_item_content;
            TextView tvItemContent = ViewBindings.findChildViewById(rootView, id);
            if (tvItemContent == null) {
                break missingId;
            }

            id = R.id.tv_item_detail_name;
            TextView tvItemDetailName = ViewBindings.findChildViewById(rootView, id);
            if (tvItemDetailName == null) {
                break missingId;
            }

            id = R.id.tv_item_name;
            TextView tvItemName = ViewBindings.findChildViewById(rootView, id);
            if (tvItemName == null) {
                break missingId;
            }

            id = R.id.tv_item_not_apply_score;
            TextView tvItemNotApplyScore = ViewBindings.findChildViewById(rootView, id);
            if (tvItemNotApplyScore == null) {
                break missingId;
            }

            id = R.id.tv_item_qualified_score;
            TextView tvItemQualifiedScore = ViewBindings.findChildViewById(rootView, id);
            if (tvItemQualifiedScore == null) {
                break missingId;
            }

            id = R.id.tv_item_remit_score;
            TextView tvItemRemitScore = ViewBindings.findChildViewById(rootView, id);
            if (tvItemRemitScore == null) {
                break missingId;
            }

            id = R.id.tv_item_score;
            TextView tvItemScore = ViewBindings.findChildViewById(rootView, id);
            if (tvItemScore == null) {
                break missingId;
            }

            id = R.id.tv_item_unqualified_score;
            TextView tvItemUnqualifiedScore = ViewBindings.findChildViewById(rootView, id);
            if (tvItemUnqualifiedScore == null) {
                break missingId;
            }

            id = R.id.tv_last_grade_fail;
            TextView tvLastGradeFail = ViewBindings.findChildViewById(rootView, id);
            if (tvLastGradeFail == null) {
                break missingId;
            }

            // Reached only when all sixteen lookups found a view. The root is passed twice, once
            // as rootView and once as llItemName.
            return new ItemTaskSubmitItemDetailBinding((ConstraintLayout) rootView, cvContent, llItemName,
                    llItemNotApply, llItemQualified, llItemRemit, llItemUnqualified, llOtherDetail,
                    recyclerViewContentImage, tvItemContent, tvItemDetailName, tvItemName, tvItemNotApplyScore,
                    tvItemQualifiedScore, tvItemRemitScore, tvItemScore, tvItemUnqualifiedScore, tvLastGradeFail);
        }
        // getResourceName turns the numeric id into its type/entry resource name. For example, a
        // missing cv_content gives a message ending in id/cv_content.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
