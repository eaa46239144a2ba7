/*
 * Binds the item_video_multi_shop_list layout: a LinearLayout root that also serves as llShop,
 * plus a shop label TextView. inflate builds the tree and passes the root to bind, which casts the
 * root and looks up the single label child.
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

public final class ItemVideoMultiShopListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llShop;

  @NonNull
  public final TextView tvShop;

  private ItemVideoMultiShopListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llShop, @NonNull TextView tvShop) {
    this.rootView = rootView;
    this.llShop = llShop;
    this.tvShop = tvShop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoMultiShopListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoMultiShopListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; the root is attached afterwards only when
    // attachToParent is true, and that case requires a non-null parent.
    View root = inflater.inflate(R.layout.item_video_multi_shop_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoMultiShopListBinding bind(@NonNull View rootView) {
    // The root layout doubles as llShop; the shop label child is required.
    LinearLayout llShop = (LinearLayout) rootView;

    // llShop is cast before this point, so a root that is not a LinearLayout throws
    // ClassCastException before any id is checked.
    int id;
    // Only tv_shop is looked up, so any missing-view exception from here names tv_shop.
    missingId: {
      id = R.id.tv_shop;
      TextView tvShop = ViewBindings.findChildViewById(rootView, id);
      if (tvShop == null) {
        break missingId;
      }

      // llShop and the root are the same LinearLayout object, so getRoot() and llShop can be used
      // interchangeably.
      return new ItemVideoMultiShopListBinding((LinearLayout) rootView, llShop, tvShop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
