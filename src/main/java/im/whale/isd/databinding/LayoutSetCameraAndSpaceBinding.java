/*
 * Binds R.layout.layout_set_camera_and_space and keeps references to its four TextViews. The
 * inflate overloads inflate the layout, optionally add it to a parent, and finish through bind.
 * bind looks up each TextView by ID in a fixed order and throws a NullPointerException naming the
 * first absent one. No public field aliases the root here, so the root is reached only through
 * getRoot.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

/**
 * Use the {@link LayoutSetCameraAndSpaceBinding#inflate} or
 * {@link LayoutSetCameraAndSpaceBinding#bind(View)} to create
 * an instance of this class.
 */
public final class LayoutSetCameraAndSpaceBinding implements ViewBinding {
  /**
   * Holds the root passed to bind, cast to ConstraintLayout when the binding is constructed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as TextView, so any view with this ID that is a TextView or a subclass of it
   * satisfies the lookup.
   */
  @NonNull
  public final TextView etCameraName;

  @NonNull
  public final TextView etSpaceName;

  @NonNull
  public final TextView tvCameraName;

  @NonNull
  public final TextView tvSpace;

  private LayoutSetCameraAndSpaceBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView etCameraName, @NonNull TextView etSpaceName, @NonNull TextView tvCameraName,
      @NonNull TextView tvSpace) {
    this.rootView = rootView;
    this.etCameraName = etCameraName;
    this.etSpaceName = etSpaceName;
    this.tvCameraName = tvCameraName;
    this.tvSpace = tvSpace;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSetCameraAndSpaceBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the root is detached and has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSetCameraAndSpaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params at this point. When attachToParent is true, the
    // addView call below needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_set_camera_and_space, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSetCameraAndSpaceBinding bind(@NonNull View rootView) {
    int id;
    // Every null result jumps out of this labelled block with id left at the missing view's ID.
    missingId: {
      id = R.id.et_camera_name;
      TextView etCameraName = ViewBindings.findChildViewById(rootView, id);
      if (etCameraName == null) {
        break missingId;
      }

      id = R.id.et_space_name;
      TextView etSpaceName = ViewBindings.findChildViewById(rootView, id);
      if (etSpaceName == null) {
        break missingId;
      }

      id = R.id.tv_camera_name;
      TextView tvCameraName = ViewBindings.findChildViewById(rootView, id);
      if (tvCameraName == null) {
        break missingId;
      }

      // Checked last, so if et_camera_name is also missing, the message reports et_camera_name,
      // not tv_space.
      id = R.id.tv_space;
      TextView tvSpace = ViewBindings.findChildViewById(rootView, id);
      if (tvSpace == null) {
        break missingId;
      }

      // The root cast is unchecked until here. A non-ConstraintLayout root passes all four lookups
      // and then fails with ClassCastException.
      return new LayoutSetCameraAndSpaceBinding((ConstraintLayout) rootView, etCameraName,
          etSpaceName, tvCameraName, tvSpace);
    }
    // Turns the missing integer ID into a readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
