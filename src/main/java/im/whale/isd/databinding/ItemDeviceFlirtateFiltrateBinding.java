/*
 * Wraps the item_device_flirtate_filtrate layout, which has a ConstraintLayout root, a close
 * image, an icon image and a title text view. Its fields and lookups match those of
 * ItemDeviceAiTypeFiltrateBinding, but they point at its own layout. Inflating goes through bind,
 * which checks the three children in turn and builds the instance only when all of them exist.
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

public final class ItemDeviceFlirtateFiltrateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clItemBg;

  @NonNull
  public final ImageView ivItemClose;

  @NonNull
  public final ImageView ivItemIcon;

  @NonNull
  public final TextView tvItemTitle;

  private ItemDeviceFlirtateFiltrateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clItemBg, @NonNull ImageView ivItemClose,
      @NonNull ImageView ivItemIcon, @NonNull TextView tvItemTitle) {
    this.rootView = rootView;
    this.clItemBg = clItemBg;
    this.ivItemClose = ivItemClose;
    this.ivItemIcon = ivItemIcon;
    this.tvItemTitle = tvItemTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeviceFlirtateFiltrateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceFlirtateFiltrateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done after inflation and only on request, so calling with attachToParent true
    // and a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_device_flirtate_filtrate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceFlirtateFiltrateBinding bind(@NonNull View rootView) {
    // id holds the ID of the required child view that was not found
    int id;
    missingId: {
      // There is no lookup for clItemBg because the root view is reused, so getRoot() and clItemBg
      // return the same ConstraintLayout.
      ConstraintLayout clItemBg = (ConstraintLayout) rootView;

      // Each step stores the ID before searching, so whichever lookup returns null leaves its own
      // ID in id for the message below.
      id = R.id.iv_item_close;
      ImageView ivItemClose = ViewBindings.findChildViewById(rootView, id);
      if (ivItemClose == null) {
        break missingId;
      }

      id = R.id.iv_item_icon;
      ImageView ivItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivItemIcon == null) {
        break missingId;
      }

      id = R.id.tv_item_title;
      TextView tvItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvItemTitle == null) {
        break missingId;
      }

      // The root is cast a second time here. Both casts target the same type, so a wrong root type
      // already fails at the first cast above, before any child lookup.
      return new ItemDeviceFlirtateFiltrateBinding((ConstraintLayout) rootView, clItemBg,
          ivItemClose, ivItemIcon, tvItemTitle);
    }
    // The message ends with the full resource name of the first child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
