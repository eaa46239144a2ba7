/*
 * Binds the popup_list_layout layout, whose LinearLayout root holds a single RecyclerView. The
 * inflate overloads build the tree and pass it to bind, which finds the RecyclerView by id and
 * throws a NullPointerException naming that id if it is absent.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

public final class PopupListLayoutBinding implements ViewBinding {

    private final LinearLayout rootView;

    public final RecyclerView rvPop;

    private PopupListLayoutBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvPop) {
        this.rootView = rootView;
        this.rvPop = rvPop;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopupListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupListLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false here so the inflater returns the inflated root for bind.
        View root = inflater.inflate(R.layout.popup_list_layout, parent, false);
        if (attachToParent) {
            // parent must not be null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopupListLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // rv_pop is the only required child, so it is the only id that can appear in the error
            // below.
            id = R.id.rv_pop;
            RecyclerView rvPop = ViewBindings.findChildViewById(rootView, id);
            if (rvPop == null) {
                break missingId;
            }

            // The root must be a LinearLayout; otherwise the cast throws ClassCastException.
            return new PopupListLayoutBinding((LinearLayout) rootView, rvPop);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
