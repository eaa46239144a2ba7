/*
 * Gives typed access to the icon, the name and the tv_demo views of the
 * item_dashboard_list_adapter layout, whose root is a LinearLayout. The inflate overloads create
 * the tree and pass it to bind. bind finds the three children in order and builds the binding, or
 * throws a NullPointerException naming the first missing ID.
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

public final class ItemDashboardListAdapterBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView listItemDashboardIcon;

    @NonNull
    public final TextView listItemDashboardName;

    @NonNull
    public final TextView tvDemo;

    private ItemDashboardListAdapterBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView listItemDashboardIcon,
            @NonNull TextView listItemDashboardName, @NonNull TextView tvDemo) {
        this.rootView = rootView;
        this.listItemDashboardIcon = listItemDashboardIcon;
        this.listItemDashboardName = listItemDashboardName;
        this.tvDemo = tvDemo;
    }

    /**
     * Overrides ViewBinding.getRoot with the narrower LinearLayout type, so callers get the root
     * without casting.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDashboardListAdapterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDashboardListAdapterBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent,
                                                          boolean attachToParent) {
        // parent is passed only for its layout parameters. Inflating without attaching returns the
        // item root itself, which bind needs, and attaching is done separately below when asked.
        View root = inflater.inflate(R.layout.item_dashboard_list_adapter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDashboardListAdapterBinding bind(@NonNull View rootView) {
        int id;
        // Each check that fails breaks to the throw with id left at the ID just searched. For
        // example, a layout missing only tv_demo passes the first two checks and is reported as
        // missing tv_demo.
        missingId: {
            id = R.id.list_item_dashboard_icon;
            ImageView listItemDashboardIcon = ViewBindings.findChildViewById(rootView, id);
            if (listItemDashboardIcon == null) {
                break missingId;
            }

            id = R.id.list_item_dashboard_name;
            TextView listItemDashboardName = ViewBindings.findChildViewById(rootView, id);
            if (listItemDashboardName == null) {
                break missingId;
            }

            id = R.id.tv_demo;
            TextView tvDemo = ViewBindings.findChildViewById(rootView, id);
            if (tvDemo == null) {
                break missingId;
            }

            // The cast of the root to LinearLayout happens only now, after all three children are
            // found; a root of another class throws ClassCastException.
            return new ItemDashboardListAdapterBinding((LinearLayout) rootView,
                    listItemDashboardIcon, listItemDashboardName, tvDemo);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
