/*
 * Binds the item_task_type layout, whose root is itself the TextView. No child lookups are needed,
 * and getRoot and tvType both return that one view. inflate builds the view and passes it to bind.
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

public final class ItemTaskTypeBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView tvType;

    private ItemTaskTypeBinding(@NonNull TextView rootView, @NonNull TextView tvType) {
        this.rootView = rootView;
        this.tvType = tvType;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTaskTypeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTaskTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_task_type, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTaskTypeBinding bind(@NonNull View rootView) {
        // Checked explicitly because casting null succeeds in Java, so without this check a
        // binding holding null views could be returned. The message is just "rootView".
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The same object backs tvType and rootView. A root of any other view type throws
        // ClassCastException here.
        TextView tvType = (TextView) rootView;

        return new ItemTaskTypeBinding((TextView) rootView, tvType);
    }
}
