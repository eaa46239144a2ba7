/*
 * Binds the item_video_multi_camera_list layout, a ConstraintLayout root with a camera icon, a
 * selection icon and a camera label. inflate builds the tree and passes the root to bind. bind
 * treats the root itself as clLayout, then resolves the three children by id and throws with the
 * first missing id's name. getRoot and clLayout therefore return the same view.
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

public final class ItemVideoMultiCameraListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clLayout;

  @NonNull
  public final ImageView ivCamera;

  @NonNull
  public final ImageView ivSelected;

  @NonNull
  public final TextView tvCamera;

  private ItemVideoMultiCameraListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clLayout, @NonNull ImageView ivCamera,
      @NonNull ImageView ivSelected, @NonNull TextView tvCamera) {
    this.rootView = rootView;
    this.clLayout = clLayout;
    this.ivCamera = ivCamera;
    this.ivSelected = ivSelected;
    this.tvCamera = tvCamera;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoMultiCameraListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoMultiCameraListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; addView attaches the root only when attachToParent
    // is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.item_video_multi_camera_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoMultiCameraListBinding bind(@NonNull View rootView) {
    // Every required child must be present; otherwise the missing id is reported.
    int id;
    missingId: {
      // clLayout is the root view itself, not a child lookup, so it can never be missing and needs
      // no id check; the cast requires a ConstraintLayout root.
      ConstraintLayout clLayout = (ConstraintLayout) rootView;

      // The three children are checked in field order. With iv_selected absent, id still holds
      // iv_selected when the block is left, and tv_camera is never looked up.
      id = R.id.iv_camera;
      ImageView ivCamera = ViewBindings.findChildViewById(rootView, id);
      if (ivCamera == null) {
        break missingId;
      }

      id = R.id.iv_selected;
      ImageView ivSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivSelected == null) {
        break missingId;
      }

      id = R.id.tv_camera;
      TextView tvCamera = ViewBindings.findChildViewById(rootView, id);
      if (tvCamera == null) {
        break missingId;
      }

      return new ItemVideoMultiCameraListBinding((ConstraintLayout) rootView, clLayout, ivCamera,
          ivSelected, tvCamera);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
