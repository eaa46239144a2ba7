/*
 * Binds the popup_task_table_tab layout: two plain Views, a MaxHeightRecyclerView, a LinearLayout
 * and a TextView found by id, plus the ConstraintLayout root exposed again as rootLayout. The
 * inflate overloads inflate detached, optionally attach, and pass the tree to bind. bind checks
 * the children in field order and throws a NullPointerException naming the first id that is
 * absent.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;
import im.whale.isd.common.widget.MaxHeightRecyclerView;

public final class PopupTaskTableTabBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    public final View line;

    public final MaxHeightRecyclerView list;

    public final LinearLayout llTop;

    /**
     * The root view itself.
     */
    public final ConstraintLayout rootLayout;

    public final TextView tvNum;

    public final View view;

    private PopupTaskTableTabBinding(@NonNull ConstraintLayout rootView, @NonNull View line,
            @NonNull MaxHeightRecyclerView list, @NonNull LinearLayout llTop,
            @NonNull ConstraintLayout rootLayout, @NonNull TextView tvNum, @NonNull View view) {
        this.rootView = rootView;
        this.line = line;
        this.list = list;
        this.llTop = llTop;
        this.rootLayout = rootLayout;
        this.tvNum = tvNum;
        this.view = view;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopupTaskTableTabBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and leaves the root unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupTaskTableTabBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes the inflater return the layout root that bind expects.
        View root = inflater.inflate(R.layout.popup_task_table_tab, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopupTaskTableTabBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out with id still set to the missing view; rootLayout, set
        // between ll_top and tv_num, does not change id.
        missingId: {
            id = R.id.line;
            View line = ViewBindings.findChildViewById(rootView, id);
            if (line == null) {
                break missingId;
            }

            id = R.id.list;
            MaxHeightRecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            id = R.id.ll_top;
            LinearLayout llTop = ViewBindings.findChildViewById(rootView, id);
            if (llTop == null) {
                break missingId;
            }

            // A cast rather than a lookup, so it cannot cause the missing-id error; rootLayout is
            // the same object as rootView.
            ConstraintLayout rootLayout = (ConstraintLayout) rootView;

            id = R.id.tv_num;
            TextView tvNum = ViewBindings.findChildViewById(rootView, id);
            if (tvNum == null) {
                break missingId;
            }

            id = R.id.view;
            View view = ViewBindings.findChildViewById(rootView, id);
            if (view == null) {
                break missingId;
            }

            // rootView and rootLayout receive the same reference; the cast throws
            // ClassCastException if the root is not a ConstraintLayout.
            return new PopupTaskTableTabBinding((ConstraintLayout) rootView, line, list, llTop,
                    rootLayout, tvNum, view);
        }
        // The error names the full package:type/entry resource name of the first view that was not
        // found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
