/*
 * Binds the views of the item_task_online_table_submit_item layout to typed fields, so callers can
 * reach them without repeated lookups. The two inflate overloads create the view tree and pass it
 * to bind. bind looks up each required child by id in a fixed order. It then either hands all of
 * them to the private constructor or throws, naming the first id it could not find. The root is a
 * LinearLayout and is exposed twice, through getRoot and through itemCardView, and a binding stays
 * tied to the one view tree it was built from.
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

public final class ItemTaskOnlineTableSubmitItemBinding implements ViewBinding {
    /**
     * Root of the inflated tree. bind casts the view it receives to LinearLayout, so any other
     * root type fails with a ClassCastException before this field is set.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ConstraintLayout clImage;

    @NonNull
    public final ConstraintLayout clItemContent;

    @NonNull
    public final ConstraintLayout clTableName;

    @NonNull
    public final ConstraintLayout clTableScore;

    /**
     * Typed as LinearLayout even though its prefix matches the ConstraintLayout fields. bind's
     * generic lookup casts to this type, so the layout element with this id must be a LinearLayout
     * or bind throws ClassCastException.
     */
    @NonNull
    public final LinearLayout clTableTitle;

    /**
     * Not looked up by id: bind assigns the root view itself here, so this is the same object that
     * getRoot returns.
     */
    @NonNull
    public final LinearLayout itemCardView;

    @NonNull
    public final ImageView ivTableItemStandardFiles;

    @NonNull
    public final LinearLayout llItemNotApplyDefault;

    @NonNull
    public final LinearLayout llOtherDetail;

    @NonNull
    public final LinearLayout llStandardImage;

    @NonNull
    public final LinearLayout llStandardImageCount;

    @NonNull
    public final LinearLayout llTableItemImageCount;

    @NonNull
    public final LinearLayout llTableItemRemake;

    /**
     * Only the RecyclerView instance is bound here; this class sets no adapter or layout manager
     * on it.
     */
    @NonNull
    public final RecyclerView rcImgList;

    @NonNull
    public final TextView tvItemGroupContent;

    @NonNull
    public final TextView tvItemGroupName;

    @NonNull
    public final TextView tvItemRemark;

    @NonNull
    public final TextView tvItemScore;

    @NonNull
    public final TextView tvItemScoreDefault;

    @NonNull
    public final TextView tvItemSecond;

    @NonNull
    public final TextView tvLastGradeFail;

    @NonNull
    public final TextView tvOtherItemName;

    @NonNull
    public final TextView tvSecondDefault;

    @NonNull
    public final TextView tvStandardImageCount;

    @NonNull
    public final TextView tvTaskOnlineTableTitle;

    /**
     * Private so that instances come only from bind, which has already checked every argument for
     * null; the constructor stores the references without checking them again.
     */
    private ItemTaskOnlineTableSubmitItemBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout clImage,
                                                 @NonNull ConstraintLayout clItemContent, @NonNull ConstraintLayout clTableName,
                                                 @NonNull ConstraintLayout clTableScore, @NonNull LinearLayout clTableTitle,
                                                 @NonNull LinearLayout itemCardView, @NonNull ImageView ivTableItemStandardFiles,
                                                 @NonNull LinearLayout llItemNotApplyDefault, @NonNull LinearLayout llOtherDetail,
                                                 @NonNull LinearLayout llStandardImage, @NonNull LinearLayout llStandardImageCount,
                                                 @NonNull LinearLayout llTableItemImageCount, @NonNull LinearLayout llTableItemRemake,
                                                 @NonNull RecyclerView rcImgList, @NonNull TextView tvItemGroupContent, @NonNull TextView tvItemGroupName,
                                                 @NonNull TextView tvItemRemark, @NonNull TextView tvItemScore, @NonNull TextView tvItemScoreDefault,
                                                 @NonNull TextView tvItemSecond, @NonNull TextView tvLastGradeFail, @NonNull TextView tvOtherItemName,
                                                 @NonNull TextView tvSecondDefault, @NonNull TextView tvStandardImageCount,
                                                 @NonNull TextView tvTaskOnlineTableTitle) {
        this.rootView = rootView;
        this.clImage = clImage;
        this.clItemContent = clItemContent;
        this.clTableName = clTableName;
        this.clTableScore = clTableScore;
        this.clTableTitle = clTableTitle;
        this.itemCardView = itemCardView;
        this.ivTableItemStandardFiles = ivTableItemStandardFiles;
        this.llItemNotApplyDefault = llItemNotApplyDefault;
        this.llOtherDetail = llOtherDetail;
        this.llStandardImage = llStandardImage;
        this.llStandardImageCount = llStandardImageCount;
        this.llTableItemImageCount = llTableItemImageCount;
        this.llTableItemRemake = llTableItemRemake;
        this.rcImgList = rcImgList;
        this.tvItemGroupContent = tvItemGroupContent;
        this.tvItemGroupName = tvItemGroupName;
        this.tvItemRemark = tvItemRemark;
        this.tvItemScore = tvItemScore;
        this.tvItemScoreDefault = tvItemScoreDefault;
        this.tvItemSecond = tvItemSecond;
        this.tvLastGradeFail = tvLastGradeFail;
        this.tvOtherItemName = tvOtherItemName;
        this.tvSecondDefault = tvSecondDefault;
        this.tvStandardImageCount = tvStandardImageCount;
        this.tvTaskOnlineTableTitle = tvTaskOnlineTableTitle;
    }

    /**
     * Returns the same LinearLayout instance as itemCardView, because bind passes the root for
     * both.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for inflating with no parent and no attachment. With a null parent, the inflater
     * cannot turn the root's XML layout attributes into layout params.
     */
    @NonNull
    public static ItemTaskOnlineTableSubmitItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is passed to the inflater only so that layout params can be built from it, always
     * with attachToRoot false. Attaching, if asked, happens afterwards through addView, so parent
     * must be non-null whenever attachToParent is true.
     */
    @NonNull
    public static ItemTaskOnlineTableSubmitItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching stays false here so the inflater returns this layout's own root rather than
        // parent, which bind needs as its argument.
        View root = inflater.inflate(R.layout.item_task_online_table_submit_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after addView, so if bind throws, the tree has already been added to
        // parent.
        return bind(root);
    }

    /**
     * Accepts any root whose subtree holds all the required ids, so it can also wrap a view
     * inflated elsewhere. rootView must be a LinearLayout, or the casts below throw
     * ClassCastException.
     */
    @NonNull
    public static ItemTaskOnlineTableSubmitItemBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so a missing view can be named in the exception.
        int id;
        // A labeled block used as a jump target. Each failed lookup breaks out to the error path
        // below with id still holding the id that failed. Success returns from inside the block,
        // so the code after it runs only on failure.
        missingId:
        {
            // Lookups run in this order and stop at the first miss, so when several views are
            // absent only the earliest in this sequence is reported.
            id = R.id.cl_image;
            ConstraintLayout clImage = ViewBindings.findChildViewById(rootView, R.id.cl_image);
            if (clImage == null) {
                break missingId;
            }

            // For example, if cl_image is found but cl_item_content is not, id is left as
            // R.id.cl_item_content. The break then skips all later lookups, and the exception
            // names that id.
            id = R.id.cl_item_content;
            ConstraintLayout clItemContent = ViewBindings.findChildViewById(rootView, R.id.cl_item_content);
            if (clItemContent == null) {
                break missingId;
            }

            id = R.id.cl_table_name;
            ConstraintLayout clTableName = ViewBindings.findChildViewById(rootView, R.id.cl_table_name);
            if (clTableName == null) {
                break missingId;
            }

            id = R.id.cl_table_score;
            ConstraintLayout clTableScore = ViewBindings.findChildViewById(rootView, R.id.cl_table_score);
            if (clTableScore == null) {
                break missingId;
            }

            id = R.id.cl_table_title;
            LinearLayout clTableTitle = ViewBindings.findChildViewById(rootView, R.id.cl_table_title);
            if (clTableTitle == null) {
                break missingId;
            }

            // No lookup and no id update here: the root itself fills this field. If the root is
            // not a LinearLayout, the cast throws ClassCastException rather than the missing-view
            // exception.
            LinearLayout itemCardView = (LinearLayout) rootView;

            id = R.id.iv_table_item_standard_files;
            ImageView ivTableItemStandardFiles = ViewBindings.findChildViewById(rootView, R.id.iv_table_item_standard_files);
            if (ivTableItemStandardFiles == null) {
                break missingId;
            }

            id = R.id.ll_item_not_apply_default;
            LinearLayout llItemNotApplyDefault = ViewBindings.findChildViewById(rootView, R.id.ll_item_not_apply_default);
            if (llItemNotApplyDefault == null) {
                break missingId;
            }

            id = R.id.ll_other_detail;
            LinearLayout llOtherDetail = ViewBindings.findChildViewById(rootView, R.id.ll_other_detail);
            if (llOtherDetail == null) {
                break missingId;
            }

            id = R.id.ll_standard_image;
            LinearLayout llStandardImage = ViewBindings.findChildViewById(rootView, R.id.ll_standard_image);
            if (llStandardImage == null) {
                break missingId;
            }

            id = R.id.ll_standard_image_count;
            LinearLayout llStandardImageCount = ViewBindings.findChildViewById(rootView, R.id.ll_standard_image_count);
            if (llStandardImageCount == null) {
                break missingId;
            }

            id = R.id.ll_table_item_image_count;
            LinearLayout llTableItemImageCount = ViewBindings.findChildViewById(rootView, R.id.ll_table_item_image_count);
            if (llTableItemImageCount == null) {
                break missingId;
            }

            id = R.id.ll_table_item_remake;
            LinearLayout llTableItemRemake = ViewBindings.findChildViewById(rootView, R.id.ll_table_item_remake);
            if (llTableItemRemake == null) {
                break missingId;
            }

            id = R.id.rc_img_list;
            RecyclerView rcImgList = ViewBindings.findChildViewById(rootView, R.id.rc_img_list);
            if (rcImgList == null) {
                break missingId;
            }

            id = R.id.tv_item_group_content;
            TextView tvItemGroupContent = ViewBindings.findChildViewById(rootView, R.id.tv_item_group_content);
            if (tvItemGroupContent == null) {
                break missingId;
            }

            id = R.id.tv_item_group_name;
            TextView tvItemGroupName = ViewBindings.findChildViewById(rootView, R.id.tv_item_group_name);
            if (tvItemGroupName == null) {
                break missingId;
            }

            id = R.id.tv_item_remark;
            TextView tvItemRemark = ViewBindings.findChildViewById(rootView, R.id.tv_item_remark);
            if (tvItemRemark == null) {
                break missingId;
            }

            id = R.id.tv_item_score;
            TextView tvItemScore = ViewBindings.findChildViewById(rootView, R.id.tv_item_score);
            if (tvItemScore == null) {
                break missingId;
            }

            id = R.id.tv_item_score_default;
            TextView tvItemScoreDefault = ViewBindings.findChildViewById(rootView, R.id.tv_item_score_default);
            if (tvItemScoreDefault == null) {
                break missingId;
            }

            id = R.id.tv_item_second;
            TextView tvItemSecond = ViewBindings.findChildViewById(rootView, R.id.tv_item_second);
            if (tvItemSecond == null) {
                break missingId;
            }

            id = R.id.tv_last_grade_fail;
            TextView tvLastGradeFail = ViewBindings.findChildViewById(rootView, R.id.tv_last_grade_fail);
            if (tvLastGradeFail == null) {
                break missingId;
            }

            id = R.id.tv_other_item_name;
            TextView tvOtherItemName = ViewBindings.findChildViewById(rootView, R.id.tv_other_item_name);
            if (tvOtherItemName == null) {
                break missingId;
            }

            id = R.id.tv_second_default;
            TextView tvSecondDefault = ViewBindings.findChildViewById(rootView, R.id.tv_second_default);
            if (tvSecondDefault == null) {
                break missingId;
            }

            id = R.id.tv_standard_image_count;
            TextView tvStandardImageCount = ViewBindings.findChildViewById(rootView, R.id.tv_standard_image_count);
            if (tvStandardImageCount == null) {
                break missingId;
            }

            // This is the last required view; reaching the return below means no lookup missed.
            id = R.id.tv_task_online_table_title;
            TextView tvTaskOnlineTableTitle = ViewBindings.findChildViewById(rootView, R.id.tv_task_online_table_title);
            if (tvTaskOnlineTableTitle == null) {
                break missingId;
            }

            // The argument order must match the constructor's parameter order exactly. Many
            // parameters share a type, so a swap would still compile and bind views to the wrong
            // fields.
            return new ItemTaskOnlineTableSubmitItemBinding((LinearLayout) rootView, clImage, clItemContent,
                    clTableName, clTableScore, clTableTitle, itemCardView, ivTableItemStandardFiles,
                    llItemNotApplyDefault, llOtherDetail, llStandardImage, llStandardImageCount,
                    llTableItemImageCount, llTableItemRemake, rcImgList, tvItemGroupContent, tvItemGroupName,
                    tvItemRemark, tvItemScore, tvItemScoreDefault, tvItemSecond, tvLastGradeFail,
                    tvOtherItemName, tvSecondDefault, tvStandardImageCount, tvTaskOnlineTableTitle);
        }
        // Reached only through a break. getResourceName turns the recorded id into its full
        // resource name in package:id/entry form, so the message shows the XML id rather than a
        // number.
        String missingId = rootView.getResources().getResourceName(id);
        // Nothing is returned on this path; any views found before the miss are dropped with the
        // exception.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
