/*
 * Binds the p2p_video_download_time_list_layout layout, whose LinearLayout root holds one
 * ImageView and two TextViews. Callers inflate through either inflate overload, which both finish
 * in bind, or call bind on a view they already have. bind finds the three children in the order
 * the fields are declared and fails fast with the resource name of the first one absent.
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

public final class P2pVideoDownloadTimeListLayoutBinding implements ViewBinding {

    private final LinearLayout rootView;

    public final ImageView ivSelectStatus;

    public final TextView tvTimeRangeIndex;

    public final TextView tvTimeRangeText;

    private P2pVideoDownloadTimeListLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView ivSelectStatus, @NonNull TextView tvTimeRangeIndex,
            @NonNull TextView tvTimeRangeText) {
        this.rootView = rootView;
        this.ivSelectStatus = ivSelectStatus;
        this.tvTimeRangeIndex = tvTimeRangeIndex;
        this.tvTimeRangeText = tvTimeRangeText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static P2pVideoDownloadTimeListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent or attaching, leaving the caller to place the returned root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static P2pVideoDownloadTimeListLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the return value as the inflated root, not the parent, so bind
        // receives the view that contains the children.
        View root = inflater.inflate(R.layout.p2p_video_download_time_list_layout, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true, since addView is called on
            // it directly.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static P2pVideoDownloadTimeListLayoutBinding bind(@NonNull View rootView) {
        int id;
        // Leaving this block through break carries the last assigned id to the error message
        // below; for example, if only tv_time_range_text is absent, the first two lookups pass and
        // that id is the one reported.
        missingId: {
            id = R.id.iv_select_status;
            ImageView ivSelectStatus = ViewBindings.findChildViewById(rootView, id);
            if (ivSelectStatus == null) {
                break missingId;
            }

            id = R.id.tv_time_range_index;
            TextView tvTimeRangeIndex = ViewBindings.findChildViewById(rootView, id);
            if (tvTimeRangeIndex == null) {
                break missingId;
            }

            id = R.id.tv_time_range_text;
            TextView tvTimeRangeText = ViewBindings.findChildViewById(rootView, id);
            if (tvTimeRangeText == null) {
                break missingId;
            }

            // The cast requires the root to be a LinearLayout; any other view type throws
            // ClassCastException here.
            return new P2pVideoDownloadTimeListLayoutBinding((LinearLayout) rootView, ivSelectStatus,
                    tvTimeRangeIndex, tvTimeRangeText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
