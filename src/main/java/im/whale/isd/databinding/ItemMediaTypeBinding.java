/*
 * Binds the item_media_type layout, whose top element is itself a TextView. There are no child
 * lookups, so bind never takes a missing-id path.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import im.whale.isd.R;

public final class ItemMediaTypeBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView tvType;

    private ItemMediaTypeBinding(@NonNull TextView rootView, @NonNull TextView tvType) {
        this.rootView = rootView;
        // tvType and rootView are the same object, so getRoot and tvType return one view.
        this.tvType = tvType;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMediaTypeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMediaTypeBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_media_type, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMediaTypeBinding bind(@NonNull View rootView) {
        // Needed because casting null succeeds in Java; without this check a binding holding nulls
        // would be returned.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // If the inflated top element is not a TextView, this cast throws ClassCastException.
        TextView tvType = (TextView) rootView;

        return new ItemMediaTypeBinding((TextView) rootView, tvType);
    }
}
