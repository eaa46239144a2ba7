/*
 * Binds the item_media_source layout: a ConstraintLayout root with a RecyclerView and a TextView.
 * Either inflate overload inflates item_media_source and then calls bind. bind looks up
 * capture_list, then tv_title, and builds the binding only if both exist; otherwise it throws for
 * the first absent id.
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

public final class ItemMediaSourceBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed RecyclerView, so the view with id capture_list must be a RecyclerView or a subclass,
     * or bind fails with ClassCastException.
     */
    @NonNull
    public final RecyclerView captureList;

    @NonNull
    public final TextView tvTitle;

    private ItemMediaSourceBinding(@NonNull ConstraintLayout rootView,
        @NonNull RecyclerView captureList, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.captureList = captureList;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMediaSourceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMediaSourceBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent without attaching gives the root parent-based layout params. The addView
        // below attaches it and needs parent to be non-null.
        View root = inflater.inflate(R.layout.item_media_source, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMediaSourceBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the error.
        int id;
        missingId: {
            id = R.id.capture_list;
            RecyclerView captureList = ViewBindings.findChildViewById(rootView, id);
            if (captureList == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Both locals are non-null here, because each failed check breaks to the throw below
            // first.
            return new ItemMediaSourceBinding((ConstraintLayout) rootView, captureList, tvTitle);
        }
        // For example, a layout lacking tv_title reports id/tv_title after capture_list was
        // already found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
