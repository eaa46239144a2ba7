package im.whale.isd.videoDevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.videoDevice.R;

/**
 * A view binding class for the layout file {@code R.layout.item_camera_pic}.
 */
public final class ItemCameraPicBinding implements ViewBinding {
  /**
   * The root view of the corresponding layout file,
   * i.e. {@code R.layout.item_camera_pic}.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A view reference, as defined in the {@code <view>} element that has
   * an {@code android:id} attribute.
   */
  @NonNull
  public final ImageView ivItemPic;

  /**
   * Private; the root has no ID field, so it is exposed only through getRoot.
   */
  private ItemCameraPicBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivItemPic) {
    this.rootView = rootView;
    this.ivItemPic = ivItemPic;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCameraPicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCameraPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. A true attachToParent with a null parent throws in
    // addView below.
    View root = inflater.inflate(R.layout.item_camera_pic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCameraPicBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its ID for the exception below.
    int id;
    missingId: {
      id = R.id.ivItemPic;
      ImageView ivItemPic = ViewBindings.findChildViewById(rootView, id);
      if (ivItemPic == null) {
        break missingId;
      }

      // The root is cast only after ivItemPic is found, so a missing image is reported before a
      // wrong root type.
      return new ItemCameraPicBinding((ConstraintLayout) rootView, ivItemPic);
    }
    // Reached only when ivItemPic is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
