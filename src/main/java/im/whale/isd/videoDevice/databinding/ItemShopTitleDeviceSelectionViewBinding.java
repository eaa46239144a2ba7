/*
 * Binds the shop title row for device selection, where the root LinearLayout doubles as
 * shopTitleView and only the title text is found by ID. inflate builds the root unattached, adds
 * it to the parent on request, and delegates to bind.
 */
package im.whale.isd.videoDevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.videoDevice.R;

public final class ItemShopTitleDeviceSelectionViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout shopTitleView;

  @NonNull
  public final TextView tvShopTitle;

  private ItemShopTitleDeviceSelectionViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout shopTitleView, @NonNull TextView tvShopTitle) {
    this.rootView = rootView;
    this.shopTitleView = shopTitleView;
    this.tvShopTitle = tvShopTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShopTitleDeviceSelectionViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShopTitleDeviceSelectionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.item_shop_title_device_selection_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShopTitleDeviceSelectionViewBinding bind(@NonNull View rootView) {
    // shopTitleView is the root itself, not a child, so it is cast before any lookup; a root that
    // is not a LinearLayout fails here with a ClassCastException before the title is searched.
    LinearLayout shopTitleView = (LinearLayout) rootView;
    int id;
    // With a single lookup the block has one exit, so a missing tvShopTitle always produces the
    // error carrying that name.
    missingId: {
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
