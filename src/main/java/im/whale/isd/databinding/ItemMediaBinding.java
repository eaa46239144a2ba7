/*
 * Binds the item_media layout: a ConstraintLayout root with two ImageViews and a TextView. Each
 * inflate overload inflates item_media and hands the root to bind. bind resolves ivItemPic,
 * iv_select and tv_time in that order and constructs the binding only when all three exist;
 * otherwise it throws for the first missing id.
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

public final class ItemMediaBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivItemPic;

    @NonNull
    public final ImageView ivSelect;

    @NonNull
    public final TextView tvTime;

    private ItemMediaBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivItemPic,
        @NonNull ImageView ivSelect, @NonNull TextView tvTime) {
        this.rootView = rootView;
        this.ivItemPic = ivItemPic;
        this.ivSelect = ivSelect;
        this.tvTime = tvTime;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMediaBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMediaBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with parent but without attaching gives the root parent-derived layout params.
        // The explicit addView then attaches it only when asked, and it needs a non-null parent.
        View root = inflater.inflate(R.layout.item_media, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMediaBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the error.
        int id;
        missingId: {
            id = R.id.ivItemPic;
            ImageView ivItemPic = ViewBindings.findChildViewById(rootView, id);
            if (ivItemPic == null) {
                break missingId;
            }

            id = R.id.iv_select;
            // The result is cast to ImageView on assignment, so a view of another class under
            // iv_select throws ClassCastException rather than breaking out.
            ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
            if (ivSelect == null) {
                break missingId;
            }

            id = R.id.tv_time;
            TextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            // Reached only after all three null checks pass, so none of the constructor arguments
            // is null.
            return new ItemMediaBinding((ConstraintLayout) rootView, ivItemPic, ivSelect, tvTime);
        }
        // Only the first failed id is reported. If both iv_select and tv_time are absent, the
        // message names iv_select.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
