/*
 * Binds the item_media_list layout: a ConstraintLayout root holding a RecyclerView and a TextView.
 * Both inflate overloads inflate the layout and then call bind. bind finds media_list before
 * tv_title and either returns a binding with both set or throws, naming the id that was not found.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

public final class ItemMediaListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed RecyclerView, so the view under media_list must be one; bind's assignment fails with
     * ClassCastException otherwise.
     */
    @NonNull
    public final RecyclerView mediaList;

    @NonNull
    public final TextView tvTitle;

    private ItemMediaListBinding(@NonNull ConstraintLayout rootView,
        @NonNull RecyclerView mediaList, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.mediaList = mediaList;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMediaListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMediaListBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used only for layout params at inflation; attaching happens through addView,
        // which requires a non-null parent.
        View root = inflater.inflate(R.layout.item_media_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMediaListBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the error.
        int id;
        missingId: {
            id = R.id.media_list;
            RecyclerView mediaList = ViewBindings.findChildViewById(rootView, id);
            if (mediaList == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The cast requires the layout's top element to be a ConstraintLayout.
            return new ItemMediaListBinding((ConstraintLayout) rootView, mediaList, tvTitle);
        }
        // id still names the failed lookup. If media_list is missing, tv_title is never looked up
        // and the message ends in id/media_list.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
