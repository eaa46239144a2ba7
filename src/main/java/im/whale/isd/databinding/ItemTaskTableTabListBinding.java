/*
 * Binds the item_task_table_tab_list layout: a ConstraintLayout root holding an ImageView with id
 * iv_hook and a TextView with id tv_content. inflate builds the tree and hands its root to bind.
 * bind finds both children or throws, then stores them with the root in final fields.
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

public final class ItemTaskTableTabListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivHook;

    @NonNull
    public final TextView tvContent;

    private ItemTaskTableTabListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivHook,
            @NonNull TextView tvContent) {
        this.rootView = rootView;
        this.ivHook = ivHook;
        this.tvContent = tvContent;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTaskTableTabListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates against parent so the root gets layout params that fit that parent, then adds it
     * only when attachToParent is true. Passing true with a null parent fails at addView.
     */
    @NonNull
    public static ItemTaskTableTabListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_task_table_tab_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTaskTableTabListBinding bind(@NonNull View rootView) {
        // Breaks out of the block with the id of the first required view that is missing.
        int id;
        // iv_hook is checked before tv_content, so when both are absent the error names iv_hook.
        // id always holds the id of the lookup that broke out.
        missingId: {
            id = R.id.iv_hook;
            ImageView ivHook = ViewBindings.findChildViewById(rootView, id);
            if (ivHook == null) {
                break missingId;
            }

            id = R.id.tv_content;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            // Unlike the children, the root is cast without a check. A root that is not a
            // ConstraintLayout throws ClassCastException here.
            return new ItemTaskTableTabListBinding((ConstraintLayout) rootView, ivHook, tvContent);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
