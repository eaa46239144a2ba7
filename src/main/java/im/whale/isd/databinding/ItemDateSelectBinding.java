/*
 * Gives typed access to the date_day and date_week text views of the item_date_select layout,
 * whose root is a LinearLayout. The inflate overloads build the tree and hand it to bind. bind
 * looks up both children, day first, and throws naming the first one it cannot find.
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

public final class ItemDateSelectBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView dateDay;

    @NonNull
    public final TextView dateWeek;

    private ItemDateSelectBinding(@NonNull LinearLayout rootView, @NonNull TextView dateDay,
            @NonNull TextView dateWeek) {
        this.rootView = rootView;
        this.dateDay = dateDay;
        this.dateWeek = dateWeek;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDateSelectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDateSelectBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // parent lends its layout parameters without the view being attached, so inflate returns
        // the item root that bind needs. The addView below attaches it when asked.
        View root = inflater.inflate(R.layout.item_date_select, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDateSelectBinding bind(@NonNull View rootView) {
        int id;
        // If both views are absent, the message names date_day, because id is set before each
        // lookup and the date_day lookup fails first.
        missingId: {
            id = R.id.date_day;
            TextView dateDay = ViewBindings.findChildViewById(rootView, id);
            if (dateDay == null) {
                break missingId;
            }

            id = R.id.date_week;
            TextView dateWeek = ViewBindings.findChildViewById(rootView, id);
            if (dateWeek == null) {
                break missingId;
            }

            // Reached only when both views are found. The root is then cast to LinearLayout, which
            // throws ClassCastException for any other root type.
            return new ItemDateSelectBinding((LinearLayout) rootView, dateDay, dateWeek);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
