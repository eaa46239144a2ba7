/*
 * Wraps the item_date layout, whose root is itself a DateSelectView. bind needs no child lookups:
 * it simply casts the inflated root and exposes it both through getRoot and as dateSelectView.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import im.whale.isd.R;
import im.whale.isd.videoShop.widget.DateSelectView;

public final class ItemDateBinding implements ViewBinding {
    @NonNull
    private final DateSelectView rootView;

    /**
     * The same object as rootView; both fields come from the one root passed to bind.
     */
    @NonNull
    public final DateSelectView dateSelectView;

    private ItemDateBinding(@NonNull DateSelectView rootView,
            @NonNull DateSelectView dateSelectView) {
        this.rootView = rootView;
        this.dateSelectView = dateSelectView;
    }

    @Override
    @NonNull
    public DateSelectView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDateBinding inflate(@NonNull LayoutInflater inflater,
                                          @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_date, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDateBinding bind(@NonNull View rootView) {
        // Here the only failure checked is a null root, reported with the message rootView. A
        // non-null root of another class instead fails the cast below with ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        DateSelectView dateSelectView = (DateSelectView) rootView;

        return new ItemDateBinding((DateSelectView) rootView, dateSelectView);
    }
}
