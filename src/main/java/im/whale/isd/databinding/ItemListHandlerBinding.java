/*
 * Keeps typed references to the views of the item_list_handler layout: a ConstraintLayout root
 * with two ImageViews, a TextView and a plain View. Both inflate overloads end in bind. bind looks
 * up each child by id in a fixed order and builds the binding only when all four are found.
 * Otherwise it throws, naming the first id that was missing.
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

public final class ItemListHandlerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivHead;

    @NonNull
    public final ImageView ivSelected;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final View vLine;

    private ItemListHandlerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivHead,
        @NonNull ImageView ivSelected, @NonNull TextView tvName, @NonNull View vLine) {
        this.rootView = rootView;
        this.ivHead = ivHead;
        this.ivSelected = ivSelected;
        this.tvName = tvName;
        this.vLine = vLine;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemListHandlerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemListHandlerBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater take layout params from parent
        // without attaching the view; the addView below does the attaching. attachToParent true
        // needs a non-null parent, or addView is called on null.
        View root = inflater.inflate(R.layout.item_list_handler, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemListHandlerBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the error.
        int id;
        missingId: {
            id = R.id.iv_head;
            ImageView ivHead = ViewBindings.findChildViewById(rootView, id);
            if (ivHead == null) {
                break missingId;
            }

            id = R.id.iv_selected;
            ImageView ivSelected = ViewBindings.findChildViewById(rootView, id);
            if (ivSelected == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.v_line;
            View vLine = ViewBindings.findChildViewById(rootView, id);
            if (vLine == null) {
                break missingId;
            }

            // Reached only when every lookup returned non-null, which is what backs the @NonNull
            // fields.
            return new ItemListHandlerBinding((ConstraintLayout) rootView, ivHead, ivSelected,
                tvName, vLine);
        }
        // Reached only through a break, with id still set to the failed lookup. For example, if
        // tv_name is absent the message ends in id/tv_name, and the ImageViews already found are
        // discarded.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
