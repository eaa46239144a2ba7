/*
 * Binds a table list row: it inflates or accepts a view whose root is a LinearLayout, then finds
 * an ImageView, a LinearLayout, five TextViews and a plain View. Both inflate paths end in bind,
 * and bind is the only code that calls the private constructor. bind stops at the first id it
 * cannot find and throws a NullPointerException naming it, so a returned binding always has all
 * eight child fields non-null. Callers use the fields directly to fill or wire up the row.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

public final class ItemTaskOnlineInspectionTableListBinding implements ViewBinding {
    /**
     * Returned by getRoot. It is a LinearLayout because bind casts the inflated root to that type,
     * which throws ClassCastException for any other root.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivCreator;

    /**
     * bind assigns the lookup result to LinearLayout, so the view with this id must be one.
     */
    @NonNull
    public final LinearLayout llSelectTable;

    @NonNull
    public final TextView tvCheckItem;

    @NonNull
    public final TextView tvCreator;

    @NonNull
    public final TextView tvPreview;

    @NonNull
    public final TextView tvTableName;

    @NonNull
    public final TextView tvUse;

    /**
     * Typed as plain View, so any view class in the layout satisfies this id.
     */
    @NonNull
    public final View vLine;

    private ItemTaskOnlineInspectionTableListBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView ivCreator, @NonNull LinearLayout llSelectTable,
            @NonNull TextView tvCheckItem, @NonNull TextView tvCreator, @NonNull TextView tvPreview,
            @NonNull TextView tvTableName, @NonNull TextView tvUse, @NonNull View vLine) {
        this.rootView = rootView;
        this.ivCreator = ivCreator;
        this.llSelectTable = llSelectTable;
        this.tvCheckItem = tvCheckItem;
        this.tvCreator = tvCreator;
        this.tvPreview = tvPreview;
        this.tvTableName = tvTableName;
        this.tvUse = tvUse;
        this.vLine = vLine;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTaskOnlineInspectionTableListBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the row is inflated without a container and is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTaskOnlineInspectionTableListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is never done by the inflater here but by the addView below, so
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.item_task_online_inspection_table_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTaskOnlineInspectionTableListBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // id is updated before each search, and a null result breaks out of the block. For
        // example, if iv_creator and ll_select_table are found but tv_check_item is not, the
        // message names tv_check_item and the five remaining lookups are skipped.
        missingId: {
            id = R.id.iv_creator;
            ImageView ivCreator = ViewBindings.findChildViewById(rootView, id);
            if (ivCreator == null) {
                break missingId;
            }

            id = R.id.ll_select_table;
            LinearLayout llSelectTable = ViewBindings.findChildViewById(rootView, id);
            if (llSelectTable == null) {
                break missingId;
            }

            id = R.id.tv_check_item;
            TextView tvCheckItem = ViewBindings.findChildViewById(rootView, id);
            if (tvCheckItem == null) {
                break missingId;
            }

            id = R.id.tv_creator;
            TextView tvCreator = ViewBindings.findChildViewById(rootView, id);
            if (tvCreator == null) {
                break missingId;
            }

            id = R.id.tv_preview;
            TextView tvPreview = ViewBindings.findChildViewById(rootView, id);
            if (tvPreview == null) {
                break missingId;
            }

            id = R.id.tv_table_name;
            TextView tvTableName = ViewBindings.findChildViewById(rootView, id);
            if (tvTableName == null) {
                break missingId;
            }

            id = R.id.tv_use;
            TextView tvUse = ViewBindings.findChildViewById(rootView, id);
            if (tvUse == null) {
                break missingId;
            }

            id = R.id.v_line;
            View vLine = ViewBindings.findChildViewById(rootView, id);
            if (vLine == null) {
                break missingId;
            }

            // Reached only after all eight lookups succeeded.
            return new ItemTaskOnlineInspectionTableListBinding((LinearLayout) rootView, ivCreator,
                    llSelectTable, tvCheckItem, tvCreator, tvPreview, tvTableName, tvUse, vLine);
        }
        // getResourceName turns the stored id into a full name, for example one ending in
        // id/v_line.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
