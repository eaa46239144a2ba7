/*
 * Binds the views of the task_center_offline_table_item layout to typed final fields, so callers
 * reach each child without doing their own lookups. Both inflate overloads build the view tree
 * from that layout and pass it to bind. bind looks up each required child by id, in a fixed order,
 * and stops at the first one it cannot find by throwing with that id's resource name. Only a fully
 * resolved tree reaches the private constructor, so every public field of a returned instance is
 * non-null. The root ConstraintLayout is held privately and exposed through getRoot.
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

public final class TaskCenterOfflineTableItemBinding implements ViewBinding {
    /**
     * Top view of the bound tree, returned by getRoot. bind fills it with the same object it was
     * given, cast to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Each public field from here on is a view that bind resolved from its own id. An instance
     * exists only when every lookup succeeded, so none of these fields is ever null.
     */
    @NonNull
    public final ConstraintLayout clImage;

    @NonNull
    public final ConstraintLayout clItemContent;

    @NonNull
    public final LinearLayout clTableName;

    @NonNull
    public final ConstraintLayout clTableScore;

    @NonNull
    public final LinearLayout clTableTitle;

    /**
     * Not looked up by id: bind sets it to the root view itself. It is the same object getRoot
     * returns, so changes made through either reference affect one view.
     */
    @NonNull
    public final ConstraintLayout itemCardView;

    @NonNull
    public final ImageView ivTableItemStandardFiles;

    @NonNull
    public final LinearLayout llItemNotApplyDefault;

    @NonNull
    public final LinearLayout llStandardImage;

    @NonNull
    public final LinearLayout llStandardImageCount;

    @NonNull
    public final LinearLayout llTableItemImageCount;

    @NonNull
    public final RecyclerView recyclerViewContent;

    @NonNull
    public final TextView tvItemGroupName;

    @NonNull
    public final TextView tvItemGroupTitle;

    @NonNull
    public final TextView tvItemImageCount;

    @NonNull
    public final TextView tvItemScore;

    @NonNull
    public final TextView tvItemScoreDefault;

    @NonNull
    public final TextView tvItemScoreTitle;

    @NonNull
    public final TextView tvItemSecond;

    @NonNull
    public final TextView tvSecondDefault;

    @NonNull
    public final TextView tvStandardImageCount;

    /**
     * Only bind calls this, after every lookup has succeeded. It only stores references and checks
     * nothing, so callers must pass arguments in the parameter order, where several neighbours
     * share a type.
     */
    private TaskCenterOfflineTableItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clImage, @NonNull ConstraintLayout clItemContent,
            @NonNull LinearLayout clTableName, @NonNull ConstraintLayout clTableScore,
            @NonNull LinearLayout clTableTitle, @NonNull ConstraintLayout itemCardView,
            @NonNull ImageView ivTableItemStandardFiles,
            @NonNull LinearLayout llItemNotApplyDefault, @NonNull LinearLayout llStandardImage,
            @NonNull LinearLayout llStandardImageCount,
            @NonNull LinearLayout llTableItemImageCount, @NonNull RecyclerView recyclerViewContent,
            @NonNull TextView tvItemGroupName, @NonNull TextView tvItemGroupTitle,
            @NonNull TextView tvItemImageCount, @NonNull TextView tvItemScore,
            @NonNull TextView tvItemScoreDefault, @NonNull TextView tvItemScoreTitle,
            @NonNull TextView tvItemSecond, @NonNull TextView tvSecondDefault,
            @NonNull TextView tvStandardImageCount) {
        this.rootView = rootView;
        this.clImage = clImage;
        this.clItemContent = clItemContent;
        this.clTableName = clTableName;
        this.clTableScore = clTableScore;
        this.clTableTitle = clTableTitle;
        this.itemCardView = itemCardView;
        this.ivTableItemStandardFiles = ivTableItemStandardFiles;
        this.llItemNotApplyDefault = llItemNotApplyDefault;
        this.llStandardImage = llStandardImage;
        this.llStandardImageCount = llStandardImageCount;
        this.llTableItemImageCount = llTableItemImageCount;
        this.recyclerViewContent = recyclerViewContent;
        this.tvItemGroupName = tvItemGroupName;
        this.tvItemGroupTitle = tvItemGroupTitle;
        this.tvItemImageCount = tvItemImageCount;
        this.tvItemScore = tvItemScore;
        this.tvItemScoreDefault = tvItemScoreDefault;
        this.tvItemScoreTitle = tvItemScoreTitle;
        this.tvItemSecond = tvItemSecond;
        this.tvSecondDefault = tvSecondDefault;
        this.tvStandardImageCount = tvStandardImageCount;
    }

    /**
     * Returns the root stored at construction; for this layout it is the same instance as
     * itemCardView.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Overload with no parent. The root gets no layout params from a parent and is not attached,
     * so the caller must place it in a hierarchy itself.
     */
    @NonNull
    public static TaskCenterOfflineTableItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout and then binds it. A given parent supplies layout params for the root,
     * but attaching is done here with addView rather than by the inflater. When attachToParent is
     * true, parent must be non-null, because addView is called on it directly.
     */
    @NonNull
    public static TaskCenterOfflineTableItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false means inflate returns the layout's own top view rather than the parent.
        // bind needs that top view so it can cast it and search beneath it.
        View root = inflater.inflate(R.layout.task_center_offline_table_item, parent, false);
        // The view is attached after inflation, so the returned binding still wraps the inflated
        // root and not the parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Resolves every required child of rootView and builds the binding. rootView must be a
     * ConstraintLayout, because it is cast for both the root field and itemCardView, and it must
     * contain every id this class reads.
     */
    @NonNull
    public static TaskCenterOfflineTableItemBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress. After a break it still names the missing view,
        // and the error message reports that name.
        int id;
        // Labeled block: any failed lookup breaks out to the throw below and skips the rest of the
        // lookups and the constructor. The return inside is reached only when all lookups succeed.
        missingId: {
            // Lookups search the children of rootView, not rootView itself. The first null result
            // ends the block, so only the first missing id is reported even if several are absent.
            id = R.id.cl_image;
            ConstraintLayout clImage = ViewBindings.findChildViewById(rootView, id);
            if (clImage == null) {
                break missingId;
            }

            id = R.id.cl_item_content;
            ConstraintLayout clItemContent = ViewBindings.findChildViewById(rootView, id);
            if (clItemContent == null) {
                break missingId;
            }

            id = R.id.cl_table_name;
            LinearLayout clTableName = ViewBindings.findChildViewById(rootView, id);
            if (clTableName == null) {
                break missingId;
            }

            id = R.id.cl_table_score;
            ConstraintLayout clTableScore = ViewBindings.findChildViewById(rootView, id);
            if (clTableScore == null) {
                break missingId;
            }

            id = R.id.cl_table_title;
            LinearLayout clTableTitle = ViewBindings.findChildViewById(rootView, id);
            if (clTableTitle == null) {
                break missingId;
            }

            // The root is taken directly instead of by id, because the child search does not
            // include the root view. A root that is not a ConstraintLayout fails here with a
            // ClassCastException.
            ConstraintLayout itemCardView = (ConstraintLayout) rootView;

            id = R.id.iv_table_item_standard_files;
            ImageView ivTableItemStandardFiles = ViewBindings.findChildViewById(rootView, id);
            if (ivTableItemStandardFiles == null) {
                break missingId;
            }

            id = R.id.ll_item_not_apply_default;
            LinearLayout llItemNotApplyDefault = ViewBindings.findChildViewById(rootView, id);
            if (llItemNotApplyDefault == null) {
                break missingId;
            }

            id = R.id.ll_standard_image;
            LinearLayout llStandardImage = ViewBindings.findChildViewById(rootView, id);
            if (llStandardImage == null) {
                break missingId;
            }

            id = R.id.ll_standard_image_count;
            LinearLayout llStandardImageCount = ViewBindings.findChildViewById(rootView, id);
            if (llStandardImageCount == null) {
                break missingId;
            }

            id = R.id.ll_table_item_image_count;
            LinearLayout llTableItemImageCount = ViewBindings.findChildViewById(rootView, id);
            if (llTableItemImageCount == null) {
                break missingId;
            }

            id = R.id.recycler_view_content;
            RecyclerView recyclerViewContent = ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewContent == null) {
                break missingId;
            }

            id = R.id.tv_item_group_name;
            TextView tvItemGroupName = ViewBindings.findChildViewById(rootView, id);
            if (tvItemGroupName == null) {
                break missingId;
            }

            id = R.id.tv_item_group_title;
            TextView tvItemGroupTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvItemGroupTitle == null) {
                break missingId;
            }

            id = R.id.tv_item_image_count;
            TextView tvItemImageCount = ViewBindings.findChildViewById(rootView, id);
            if (tvItemImageCount == null) {
                break missingId;
            }

            id = R.id.tv_item_score;
            TextView tvItemScore = ViewBindings.findChildViewById(rootView, id);
            if (tvItemScore == null) {
                break missingId;
            }

            id = R.id.tv_item_score_default;
            TextView tvItemScoreDefault = ViewBindings.findChildViewById(rootView, id);
            if (tvItemScoreDefault == null) {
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

            id = R.id.tv_second_default;
            TextView tvSecondDefault = ViewBindings.findChildViewById(rootView, id);
            if (tvSecondDefault == null) {
                break missingId;
            }

            id = R.id.tv_standard_image_count;
            TextView tvStandardImageCount = ViewBindings.findChildViewById(rootView, id);
            if (tvStandardImageCount == null) {
                break missingId;
            }

            // Reached only when every lookup returned non-null. The root is cast again for the
            // private field, so getRoot and itemCardView end up holding one object.
            return new TaskCenterOfflineTableItemBinding((ConstraintLayout) rootView, clImage,
                    clItemContent, clTableName, clTableScore, clTableTitle, itemCardView,
                    ivTableItemStandardFiles, llItemNotApplyDefault, llStandardImage,
                    llStandardImageCount, llTableItemImageCount, recyclerViewContent,
                    tvItemGroupName, tvItemGroupTitle, tvItemImageCount, tvItemScore,
                    tvItemScoreDefault, tvItemScoreTitle, tvItemSecond, tvSecondDefault,
                    tvStandardImageCount);
        }
        // Turns the numeric id into its full resource name in package:type/entry form. For
        // example, if tv_item_score were absent, id would still hold R.id.tv_item_score, and the
        // message would end with :id/tv_item_score after the package name.
        String missingId = rootView.getResources().getResourceName(id);
        // Reports the missing view as a NullPointerException that carries the resolved name, and
        // no partial binding is ever returned.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
