/*
 * Gives typed access to the item_data_select_day_range layout. It exposes a title text view found
 * under the root, and exposes the root LinearLayout a second time as llDayRangeLayout. The inflate
 * overloads create the tree and delegate to bind, which throws if day_range_title cannot be found.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

public final class ItemDataSelectDayRangeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView dayRangeTitle;

    /**
     * This is the same object as rootView. bind takes it by cast rather than by lookup, so it is
     * never reported missing once the title is found.
     */
    @NonNull
    public final LinearLayout llDayRangeLayout;

    private ItemDataSelectDayRangeBinding(@NonNull LinearLayout rootView,
            @NonNull TextView dayRangeTitle, @NonNull LinearLayout llDayRangeLayout) {
        this.rootView = rootView;
        this.dayRangeTitle = dayRangeTitle;
        this.llDayRangeLayout = llDayRangeLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDataSelectDayRangeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDataSelectDayRangeBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent,
                                                        boolean attachToParent) {
        // Inflating against parent without attaching returns the item root, which bind must
        // receive. The separate addView attaches it only when asked and needs a non-null parent.
        View root = inflater.inflate(R.layout.item_data_select_day_range, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDataSelectDayRangeBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.day_range_title;
            TextView dayRangeTitle = ViewBindings.findChildViewById(rootView, id);
            if (dayRangeTitle == null) {
                break missingId;
            }

            // There is no lookup here: the root itself is this view, so only day_range_title can
            // trigger the missing-view exception.
            LinearLayout llDayRangeLayout = (LinearLayout) rootView;

            return new ItemDataSelectDayRangeBinding((LinearLayout) rootView, dayRangeTitle,
                    llDayRangeLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
