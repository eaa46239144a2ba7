/*
 * Holds typed references for the item_shop_title_device_selection_view layout, whose root
 * LinearLayout is itself exposed as shopTitleView alongside one TextView child found by id. The
 * inflate methods build the tree and delegate to bind, which throws if the text view is missing.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

/**
 * View binding for the layout file item_shop_title_device_selection_view.xml.
 **/
public final class ItemShopTitleDeviceSelectionViewBinding implements ViewBinding {

    private final LinearLayout rootView;

    /**
     * Same object as the root: bind assigns the cast root here, so shopTitleView and getRoot
     * always give one view.
     */
    public final LinearLayout shopTitleView;
    public final TextView tvShopTitle;

    private ItemShopTitleDeviceSelectionViewBinding(LinearLayout rootView,
            LinearLayout shopTitleView,
            TextView tvShopTitle) {
        this.rootView = rootView;
        this.shopTitleView = shopTitleView;
        this.tvShopTitle = tvShopTitle;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemShopTitleDeviceSelectionViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemShopTitleDeviceSelectionViewBinding inflate(LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        // The explicit addView does the attaching, not the inflater. attachToParent true needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.item_shop_title_device_selection_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemShopTitleDeviceSelectionViewBinding bind(View rootView) {
        int id;
        missingId: {
            // Casting first means a root that is not a LinearLayout fails with ClassCastException
            // before the tvShopTitle lookup runs.
            LinearLayout shopTitleView = (LinearLayout) rootView;

            // This is the only lookup, so a break always reports tvShopTitle as the missing view.
            id = R.id.tvShopTitle;
            TextView tvShopTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvShopTitle == null) {
                break missingId;
            }

            return new ItemShopTitleDeviceSelectionViewBinding((LinearLayout) rootView, shopTitleView,
                    tvShopTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
