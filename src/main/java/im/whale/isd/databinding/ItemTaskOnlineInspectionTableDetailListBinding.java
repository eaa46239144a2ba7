/*
 * Gives typed access to the views of an inspection-table detail row: a ConstraintLayout root, a
 * nested RecyclerView, three LinearLayout containers and three TextViews. The inflate overloads
 * create the row and pass it to bind. bind can also be called directly on a view inflated
 * elsewhere. bind resolves all seven ids before calling the private constructor, so a binding
 * exists only when the layout has every view. The first missing id raises a NullPointerException
 * with that id's resource name.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * 巡检表格详情列表的item
 */
public final class ItemTaskOnlineInspectionTableDetailListBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind casts the inflated root to ConstraintLayout, so a layout with any
     * other root type throws ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A RecyclerView nested inside the row. This class only locates it and sets no adapter or
     * layout manager, so the caller must supply both.
     */
    @NonNull
    public final RecyclerView listStandardImg;

    @NonNull
    public final LinearLayout llCheckItemStandard;

    @NonNull
    public final LinearLayout llCheckItemStandardImg;

    @NonNull
    public final LinearLayout llCheckScoreValue;

    @NonNull
    public final TextView tvCheckItemStandard;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvScore;

    /**
     * Private, so only bind can create an instance, and only after every lookup has returned a
     * view.
     */
    private ItemTaskOnlineInspectionTableDetailListBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView listStandardImg, @NonNull LinearLayout llCheckItemStandard,
            @NonNull LinearLayout llCheckItemStandardImg, @NonNull LinearLayout llCheckScoreValue,
            @NonNull TextView tvCheckItemStandard, @NonNull TextView tvName,
            @NonNull TextView tvScore) {
        this.rootView = rootView;
        this.listStandardImg = listStandardImg;
        this.llCheckItemStandard = llCheckItemStandard;
        this.llCheckItemStandardImg = llCheckItemStandardImg;
        this.llCheckScoreValue = llCheckScoreValue;
        this.tvCheckItemStandard = tvCheckItemStandard;
        this.tvName = tvName;
        this.tvScore = tvScore;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTaskOnlineInspectionTableDetailListBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Equivalent to inflating with a null parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTaskOnlineInspectionTableDetailListBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params, but attachment always happens through the addView
        // below, which throws if attachToParent is true and parent is null.
        View root = inflater.inflate(R.layout.item_task_online_inspection_table_detail_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTaskOnlineInspectionTableDetailListBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // The searches run in field order and each stores its id first. For example, if only
        // ll_check_score_value is missing, the first three lookups succeed and id still holds
        // R.id.ll_check_score_value when the break exits the block.
        missingId: {
            id = R.id.list_standard_img;
            RecyclerView listStandardImg = ViewBindings.findChildViewById(rootView, id);
            if (listStandardImg == null) {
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

            id = R.id.tv_check_item_standard;
            TextView tvCheckItemStandard = ViewBindings.findChildViewById(rootView, id);
            if (tvCheckItemStandard == null) {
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

            // All seven views were found, so every final field is set to a non-null view.
            return new ItemTaskOnlineInspectionTableDetailListBinding((ConstraintLayout) rootView,
                    listStandardImg, llCheckItemStandard, llCheckItemStandardImg, llCheckScoreValue,
                    tvCheckItemStandard, tvName, tvScore);
        }
        // Builds the error text from the full resource name of the id left in id, for example one
        // ending in id/tv_score.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
