/*
 * Wraps one inflated list-row layout, exposing its LinearLayout root and eight child views as
 * final fields so callers can reach them without repeated id lookups. Both inflate overloads end
 * in bind, and bind is the only place an instance is built, because the constructor is private.
 * bind resolves every child id before constructing, so a returned binding never holds a null view.
 * The first absent id instead aborts with a NullPointerException that names it. Callers either
 * inflate a fresh row or pass an already inflated view to bind.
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

public final class ItemTaskOnlineInspectionMoreTableListBinding implements ViewBinding {
    /**
     * Returned through getRoot. bind casts the inflated root to LinearLayout, so the layout's top
     * element must be one, or a ClassCastException is thrown.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivCreator;

    @NonNull
    public final ImageView ivSelectStatus;

    /**
     * Typed LinearLayout, not ImageView. The lookup in bind assigns to this type, so the view with
     * this id must be a LinearLayout, or the assignment throws ClassCastException.
     */
    @NonNull
    public final LinearLayout ivSelectStatusL;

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
     * Private, so bind, after every lookup has succeeded, is the only way to obtain an instance.
     */
    private ItemTaskOnlineInspectionMoreTableListBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView ivCreator, @NonNull ImageView ivSelectStatus,
            @NonNull LinearLayout ivSelectStatusL, @NonNull TextView tvCheckItem,
            @NonNull TextView tvCreator, @NonNull TextView tvPreview, @NonNull TextView tvTableName,
            @NonNull TextView tvUse) {
        this.rootView = rootView;
        this.ivCreator = ivCreator;
        this.ivSelectStatus = ivSelectStatus;
        this.ivSelectStatusL = ivSelectStatusL;
        this.tvCheckItem = tvCheckItem;
        this.tvCreator = tvCreator;
        this.tvPreview = tvPreview;
        this.tvTableName = tvTableName;
        this.tvUse = tvUse;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTaskOnlineInspectionMoreTableListBinding inflate(
            @NonNull LayoutInflater inflater) {
        // With a null parent the inflater has no container from which to build the root's layout
        // params, and the row stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTaskOnlineInspectionMoreTableListBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the root gets layout params from it. Attachment is always
        // false here and is done by the addView below, so attachToParent true with a null parent
        // fails on that call.
        View root = inflater.inflate(R.layout.item_task_online_inspection_more_table_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTaskOnlineInspectionMoreTableListBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Each step stores its id before searching, so when a break leaves the block, id holds the
        // first id not found. The lookups run in field order, which decides the reported id when
        // several are missing.
        missingId: {
            id = R.id.iv_creator;
            ImageView ivCreator = ViewBindings.findChildViewById(rootView, id);
            if (ivCreator == null) {
                break missingId;
            }

            id = R.id.iv_select_status;
            ImageView ivSelectStatus = ViewBindings.findChildViewById(rootView, id);
            if (ivSelectStatus == null) {
                break missingId;
            }

            id = R.id.iv_select_status_l;
            LinearLayout ivSelectStatusL = ViewBindings.findChildViewById(rootView, id);
            if (ivSelectStatusL == null) {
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

            return new ItemTaskOnlineInspectionMoreTableListBinding((LinearLayout) rootView,
                    ivCreator, ivSelectStatus, ivSelectStatusL, tvCheckItem, tvCreator, tvPreview,
                    tvTableName, tvUse);
        }
        // getResourceName turns the integer id into its full resource name. For example, a missing
        // tv_use gives a message ending in id/tv_use.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
