/*
 * Wraps the item_device_ai_type_filtrate layout, whose ConstraintLayout root is exposed twice,
 * through getRoot() and as clItemBg, alongside two image views and a title. The inflate overloads
 * inflate the layout and pass the root to bind. bind looks up the three children in a fixed order,
 * and the first one absent stops the search and raises a NullPointerException naming it.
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

public final class ItemDeviceAiTypeFiltrateBinding implements ViewBinding {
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

  private ItemDeviceAiTypeFiltrateBinding(@NonNull ConstraintLayout rootView,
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
  public static ItemDeviceAiTypeFiltrateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceAiTypeFiltrateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the parent shape the root's layout
    // parameters. Attachment then happens only when asked, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.item_device_ai_type_filtrate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceAiTypeFiltrateBinding bind(@NonNull View rootView) {
    // id holds the ID of the required child view that was not found
    int id;
    missingId: {
      // clItemBg is the root itself, cast rather than looked up, so it is the same object as
      // rootView. The cast throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout clItemBg = (ConstraintLayout) rootView;

      // id is set before each lookup, so a break leaves it holding the ID just tried. For example,
      // if iv_item_icon is absent, id is R.id.iv_item_icon and the title lookup never runs.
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

      return new ItemDeviceAiTypeFiltrateBinding((ConstraintLayout) rootView, clItemBg, ivItemClose,
          ivItemIcon, tvItemTitle);
    }
    // Reached only through a break, and the message carries the resource's full name from
    // getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
