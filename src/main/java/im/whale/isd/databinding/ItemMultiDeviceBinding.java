/*
 * Gives typed access to the three children of the item_multi_device layout: an icon image, a
 * selection image and a title text. inflate creates the layout and passes the root to bind. bind
 * looks up each child by ID and builds the object only if all three exist. Otherwise it throws a
 * NullPointerException naming the first missing resource, and the root must be a ConstraintLayout.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

public final class ItemMultiDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivDeviceIcon;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final TextView tvDeviceTitle;

  /**
   * Private, so the only way to obtain an instance is through bind, which checks each argument
   * first.
   */
  private ItemMultiDeviceBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivDeviceIcon,
      @NonNull ImageView ivSelect, @NonNull TextView tvDeviceTitle) {
    this.rootView = rootView;
    this.ivDeviceIcon = ivDeviceIcon;
    this.ivSelect = ivSelect;
    this.tvDeviceTitle = tvDeviceTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The null parent means layout_ attributes on the root are not turned into layout params, and
   * the view is not attached anywhere.
   */
  @NonNull
  public static ItemMultiDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMultiDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so bind gets the new root, not the parent that inflate returns on attach;
    // addView below attaches it when asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.item_multi_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMultiDeviceBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out to the error path below, with id still holding the ID that
    // failed.
    missingId: {
      // The resource names differ in spelling, with ivDeviceIcon and tvDeviceTitle against
      // iv_select, and each lookup must use the exact name from the layout file.
      id = R.id.ivDeviceIcon;
      ImageView ivDeviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceIcon == null) {
        break missingId;
      }

      id = R.id.iv_select;
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.tvDeviceTitle;
      TextView tvDeviceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceTitle == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; a root that is not a ConstraintLayout fails
      // here with ClassCastException.
      return new ItemMultiDeviceBinding((ConstraintLayout) rootView, ivDeviceIcon, ivSelect,
          tvDeviceTitle);
    }
    // If only iv_select is absent, getResourceName yields a package:id/iv_select name, which is
    // appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
