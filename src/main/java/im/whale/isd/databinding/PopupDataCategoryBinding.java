/*
 * Binds the popup_data_category layout: a MaxHeightRecyclerView and a plain View found by id, plus
 * the ConstraintLayout root exposed a second time as rootLayout. Layouts reach bind either through
 * the inflate overloads or directly, and bind fails with the resource name of the first child id
 * it cannot find.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;
import im.whale.isd.common.widget.MaxHeightRecyclerView;

public final class PopupDataCategoryBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    public final MaxHeightRecyclerView list;

    /**
     * The root view itself.
     */
    public final ConstraintLayout rootLayout;

    public final View view;

    private PopupDataCategoryBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaxHeightRecyclerView list, @NonNull ConstraintLayout rootLayout,
            @NonNull View view) {
        this.rootView = rootView;
        this.list = list;
        this.rootLayout = rootLayout;
        // rootLayout and rootView are the same object, assigned twice under different names.
        this.view = view;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopupDataCategoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupDataCategoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached so the returned view is the layout root, not the parent.
        View root = inflater.inflate(R.layout.popup_data_category, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopupDataCategoryBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.list;
            MaxHeightRecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            // No lookup is made for rootLayout, so this step cannot fail and leaves id unchanged;
            // it only casts the root that is passed in.
            ConstraintLayout rootLayout = (ConstraintLayout) rootView;

            id = R.id.view;
            View view = ViewBindings.findChildViewById(rootView, id);
            if (view == null) {
                break missingId;
            }

            // The same root is passed twice, once as rootView and once as rootLayout.
            return new PopupDataCategoryBinding((ConstraintLayout) rootView, list, rootLayout, view);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
