/*
 * Binds the item_media2 layout: a ConstraintLayout root with two ImageViews and a TextView. Both
 * inflate overloads go through bind, which finds ivItemPic, ll_selected and tv_time in that order.
 * It throws for the first one absent, so a returned binding always has all three references set.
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

public final class ItemMedia2Binding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivItemPic;

    /**
     * Typed ImageView despite the ll prefix, so the view with id ll_selected must be an ImageView
     * or a subclass. Otherwise the assignment in bind fails with ClassCastException.
     */
    @NonNull
    public final ImageView llSelected;

    @NonNull
    public final TextView tvTime;

    private ItemMedia2Binding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivItemPic,
        @NonNull ImageView llSelected, @NonNull TextView tvTime) {
        this.rootView = rootView;
        this.ivItemPic = ivItemPic;
        this.llSelected = llSelected;
        this.tvTime = tvTime;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMedia2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMedia2Binding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params here; attaching is left to addView, which requires
        // parent to be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.item_media2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMedia2Binding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the error.
        int id;
        missingId: {
            id = R.id.ivItemPic;
            ImageView ivItemPic = ViewBindings.findChildViewById(rootView, id);
            if (ivItemPic == null) {
                break missingId;
            }

            id = R.id.ll_selected;
            ImageView llSelected = ViewBindings.findChildViewById(rootView, id);
            if (llSelected == null) {
                break missingId;
            }

            id = R.id.tv_time;
            TextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            // The cast assumes the inflated layout's top element is a ConstraintLayout.
            return new ItemMedia2Binding((ConstraintLayout) rootView, ivItemPic, llSelected, tvTime);
        }
        // id still holds the lookup that broke out; with tv_time missing, the message ends in
        // id/tv_time.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
