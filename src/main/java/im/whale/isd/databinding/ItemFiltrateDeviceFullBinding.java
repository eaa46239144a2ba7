/*
 * Binds the item_filtrate_device_full layout: three ImageViews and a TextView under a
 * ConstraintLayout root. inflate creates the layout and hands its root to bind. bind looks up the
 * four ids in order and either builds the binding or throws a NullPointerException naming the
 * first missing id.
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

public final class ItemFiltrateDeviceFullBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivDeviceSelect;

  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final ImageView ivOnline;

  @NonNull
  public final TextView tvDeviceName;

  /**
   * Private, so a binding exists only after bind has found every view.
   */
  private ItemFiltrateDeviceFullBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivDeviceSelect, @NonNull ImageView ivImg, @NonNull ImageView ivOnline,
      @NonNull TextView tvDeviceName) {
    this.rootView = rootView;
    this.ivDeviceSelect = ivDeviceSelect;
    this.ivImg = ivImg;
    this.ivOnline = ivOnline;
    this.tvDeviceName = tvDeviceName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFiltrateDeviceFullBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFiltrateDeviceFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the call returns the new root; it is attached to parent only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_filtrate_device_full, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFiltrateDeviceFullBinding bind(@NonNull View rootView) {
    int id;
    // Each failed check breaks out of this block to the throw; id is always set before its lookup,
    // so the message names the view that was missing.
    missingId: {
      id = R.id.iv_device_select;
      ImageView ivDeviceSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceSelect == null) {
        break missingId;
      }

      id = R.id.iv_img;
      ImageView ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.iv_online;
      ImageView ivOnline = ViewBindings.findChildViewById(rootView, id);
      if (ivOnline == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout; a root of any other class raises a ClassCastException
      // here, after all four children have been found.
      return new ItemFiltrateDeviceFullBinding((ConstraintLayout) rootView, ivDeviceSelect, ivImg,
          ivOnline, tvDeviceName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
