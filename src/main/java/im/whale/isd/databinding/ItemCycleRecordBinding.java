/*
 * Gives typed access to the arrow image and the progress and time text views of the
 * item_cycle_record layout. The inflate overloads create the view tree and hand it to bind. bind
 * looks up each child in a fixed order and either builds the binding or throws, naming the first
 * child it could not find.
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

public final class ItemCycleRecordBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView arrow;

    @NonNull
    public final TextView tvProgress;

    @NonNull
    public final TextView tvTime;

    private ItemCycleRecordBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrow,
            @NonNull TextView tvProgress, @NonNull TextView tvTime) {
        this.rootView = rootView;
        this.arrow = arrow;
        this.tvProgress = tvProgress;
        this.tvTime = tvTime;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCycleRecordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCycleRecordBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        // Inflating against parent without attaching keeps parent's layout parameters but returns
        // the item root, which bind needs. The addView below attaches it only when attachToParent
        // is true, and that needs a non-null parent.
        View root = inflater.inflate(R.layout.item_cycle_record, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCycleRecordBinding bind(@NonNull View rootView) {
        int id;
        // Every failed lookup breaks to the throw below with id still set to the ID just searched.
        // For example, a layout lacking both tv_progress and tv_time is reported as missing
        // tv_progress, since that lookup runs first.
        missingId: {
            id = R.id.arrow;
            ImageView arrow = ViewBindings.findChildViewById(rootView, id);
            if (arrow == null) {
                break missingId;
            }

            id = R.id.tv_progress;
            TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
            if (tvProgress == null) {
                break missingId;
            }

            id = R.id.tv_time;
            TextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            // The cast to ConstraintLayout runs only after all three children are found, so a root
            // of another type fails here with ClassCastException.
            return new ItemCycleRecordBinding((ConstraintLayout) rootView, arrow, tvProgress,
                    tvTime);
        }
        // getResourceName turns the numeric ID into its package:type/name form, so the message is
        // readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
