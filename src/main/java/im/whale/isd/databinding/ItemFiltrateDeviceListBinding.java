/*
 * Holds typed references to the four child views of the item_filtrate_device_list layout, whose
 * root is a ConstraintLayout, so callers reach them as fields instead of through findViewById.
 * Both inflate overloads end in bind, which resolves every child by id and builds the instance
 * through the private constructor. bind can also be called directly on a hierarchy that is already
 * inflated, such as a recycled item view.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

public final class ItemFiltrateDeviceListBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView ivDeviceImageSelect;

  public final ImageView ivDeviceOnline;

  public final TextView tvVideoDeviceName;

  public final View vLine2;

  private ItemFiltrateDeviceListBinding(ConstraintLayout rootView, ImageView ivDeviceImageSelect,
      ImageView ivDeviceOnline, TextView tvVideoDeviceName, View vLine2) {
    this.rootView = rootView;
    this.ivDeviceImageSelect = ivDeviceImageSelect;
    this.ivDeviceOnline = ivDeviceOnline;
    this.tvVideoDeviceName = tvVideoDeviceName;
    this.vLine2 = vLine2;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemFiltrateDeviceListBinding inflate(LayoutInflater inflater) {
    // Passes a null parent with no attachment, so the root is returned detached and gets no
    // LayoutParams from a parent.
    return inflate(inflater, null, false);
  }

  public static ItemFiltrateDeviceListBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater is always told not to attach, and the root is added by hand below only when
    // asked, so bind always receives the item root rather than the parent. A true attachToParent
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_filtrate_device_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemFiltrateDeviceListBinding bind(View rootView) {
    // Looks up each required child view; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.iv_device_image_select;
      ImageView ivDeviceImageSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceImageSelect == null) {
        break missingId;
      }

      id = R.id.iv_device_online;
      ImageView ivDeviceOnline = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceOnline == null) {
        break missingId;
      }

      id = R.id.tv_video_device_name;
      TextView tvVideoDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoDeviceName == null) {
        break missingId;
      }

      id = R.id.v_line2;
      View vLine2 = ViewBindings.findChildViewById(rootView, id);
      if (vLine2 == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; a root that is not a ConstraintLayout fails
      // this cast with ClassCastException.
      return new ItemFiltrateDeviceListBinding((ConstraintLayout) rootView, ivDeviceImageSelect,
          ivDeviceOnline, tvVideoDeviceName, vLine2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
