/*
 * Wraps the item_device_title_device_selection_view layout, a LinearLayout root with a device icon
 * and a device title. bind finds both children by their camel-case IDs, icon first, and returns a
 * binding holding them or throws a NullPointerException naming the absent one. The inflate
 * overloads only inflate the layout and defer to bind.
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

public final class ItemDeviceTitleDeviceSelectionViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivDeviceIcon;

  @NonNull
  public final TextView tvDeviceTitle;

  private ItemDeviceTitleDeviceSelectionViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivDeviceIcon, @NonNull TextView tvDeviceTitle) {
    this.rootView = rootView;
    this.ivDeviceIcon = ivDeviceIcon;
    this.tvDeviceTitle = tvDeviceTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeviceTitleDeviceSelectionViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater ignores the root's layout attributes, so the caller must give
    // it layout parameters when adding it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceTitleDeviceSelectionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_device_title_device_selection_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceTitleDeviceSelectionViewBinding bind(@NonNull View rootView) {
    // id holds the ID of the required child view that was not found
    int id;
    missingId: {
      // Here id is assigned only on failure, which still leaves it set on every path into the
      // throw. If the icon is absent, the title is never searched.
      ImageView ivDeviceIcon = ViewBindings.findChildViewById(rootView, R.id.ivDeviceIcon);
      if (ivDeviceIcon == null) {
        id = R.id.ivDeviceIcon;
        break missingId;
      }

      TextView tvDeviceTitle = ViewBindings.findChildViewById(rootView, R.id.tvDeviceTitle);
      if (tvDeviceTitle == null) {
        id = R.id.tvDeviceTitle;
        break missingId;
      }

      // The cast requires a LinearLayout root, and another type throws ClassCastException instead
      // of the missing-view error.
      return new ItemDeviceTitleDeviceSelectionViewBinding((LinearLayout) rootView, ivDeviceIcon,
          tvDeviceTitle);
    }
    // getResourceName turns the int ID into its full name, for example package:id/tvDeviceTitle,
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
