/*
 * Holds direct references to the avatar image and name text inside the item_user_with_avatar
 * layout, whose root is a ConstraintLayout. Either inflate overload creates the view tree and
 * hands it to bind, which resolves both children once so callers can use the public fields instead
 * of repeated lookups.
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

public final class ItemUserWithAvatarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivHandlerAvatar;

  @NonNull
  public final TextView tvHandlerName;

  private ItemUserWithAvatarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivHandlerAvatar, @NonNull TextView tvHandlerName) {
    this.rootView = rootView;
    this.ivHandlerAvatar = ivHandlerAvatar;
    this.tvHandlerName = tvHandlerName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserWithAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserWithAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater apply the parent's layout
    // params without adding the view, so bind always receives the inflated root itself.
    View root = inflater.inflate(R.layout.item_user_with_avatar, parent, false);
    if (attachToParent) {
      // A true flag with a null parent fails here with a NullPointerException, so attaching
      // requires a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserWithAvatarBinding bind(@NonNull View rootView) {
    // Every required child must be present; otherwise the missing id is reported.
    int id;
    // Lookups run in field order and the first miss leaves the block with id still holding that
    // id; a layout with the avatar but no tv_handler_name reports tv_handler_name.
    missingId: {
      id = R.id.iv_handler_avatar;
      ImageView ivHandlerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivHandlerAvatar == null) {
        break missingId;
      }

      id = R.id.tv_handler_name;
      TextView tvHandlerName = ViewBindings.findChildViewById(rootView, id);
      if (tvHandlerName == null) {
        break missingId;
      }

      return new ItemUserWithAvatarBinding((ConstraintLayout) rootView, ivHandlerAvatar,
          tvHandlerName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
