/*
 * Binds a media-source item whose ConstraintLayout root holds a RecyclerView, captureList, and a
 * title TextView. inflate creates the view and hands it to bind, which finds both children before
 * calling the private constructor. If either child is missing, bind throws a NullPointerException
 * with that child's resource name, so a returned binding never holds a null view.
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

public final class ItemTaskOnlineMediaSourceBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * This class only locates this nested RecyclerView. An adapter and layout manager must be set
     * by whoever uses the binding.
     */
    @NonNull
    public final RecyclerView captureList;

    @NonNull
    public final TextView tvTitle;

    private ItemTaskOnlineMediaSourceBinding(@NonNull ConstraintLayout rootView,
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
    public static ItemTaskOnlineMediaSourceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTaskOnlineMediaSourceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params. The addView below attaches the view, which
        // requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.item_task_online_media_source, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTaskOnlineMediaSourceBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // If capture_list is missing, the block breaks before tv_title is tried, so the message
        // names capture_list even if tv_title is absent too.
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

            // The cast requires the layout's root element to be a ConstraintLayout.
            return new ItemTaskOnlineMediaSourceBinding((ConstraintLayout) rootView, captureList,
                    tvTitle);
        }
        // Converts the stored integer id into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
