/*
 * Binds the item_task_center_space layout, whose ConstraintLayout root carries cards, image views,
 * text views and containers looked up by id. The inflate overloads inflate without attaching,
 * optionally add the view to the parent, and then delegate to bind. bind treats the root itself as
 * clSpace, then checks ten child ids in a fixed order. The binding is built only when all ten are
 * present; otherwise the first missing id is reported in a NullPointerException.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

public final class ItemTaskCenterSpaceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same view as rootView, because bind assigns it by casting the root.
   */
  @NonNull
  public final ConstraintLayout clSpace;

  @NonNull
  public final CardView cvImg;

  @NonNull
  public final LinearLayout deviceIcons;

  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final ImageView ivSelectStatus;

  @NonNull
  public final View line2;

  @NonNull
  public final ConstraintLayout linearLayout2;

  @NonNull
  public final CardView rlEmpty;

  @NonNull
  public final TextView tvShopAddress;

  @NonNull
  public final TextView tvShopName;

  @NonNull
  public final TextView tvShopOnlineCameraCount;

  private ItemTaskCenterSpaceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clSpace, @NonNull CardView cvImg,
      @NonNull LinearLayout deviceIcons, @NonNull ImageView ivImg,
      @NonNull ImageView ivSelectStatus, @NonNull View line2,
      @NonNull ConstraintLayout linearLayout2, @NonNull CardView rlEmpty,
      @NonNull TextView tvShopAddress, @NonNull TextView tvShopName,
      @NonNull TextView tvShopOnlineCameraCount) {
    this.rootView = rootView;
    this.clSpace = clSpace;
    this.cvImg = cvImg;
    this.deviceIcons = deviceIcons;
    this.ivImg = ivImg;
    this.ivSelectStatus = ivSelectStatus;
    this.line2 = line2;
    this.linearLayout2 = linearLayout2;
    this.rlEmpty = rlEmpty;
    this.tvShopAddress = tvShopAddress;
    this.tvShopName = tvShopName;
    this.tvShopOnlineCameraCount = tvShopOnlineCameraCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTaskCenterSpaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTaskCenterSpaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added to the parent manually after a detached inflate, so a null parent with
    // attachToParent true fails in addView.
    View root = inflater.inflate(R.layout.item_task_center_space, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTaskCenterSpaceBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is then reported.
    int id;
    // The labelled block lets any failed lookup jump straight to the error report with id still
    // set to the view that was not found. For example, if tv_shop_name is absent, the eight
    // lookups before it pass and the message names tv_shop_name.
    missingId: {
      // This cast happens before any id is stored. A root that is not a ConstraintLayout therefore
      // throws ClassCastException instead of the missing-view message.
      ConstraintLayout clSpace = (ConstraintLayout) rootView;

      id = R.id.cv_img;
      CardView cvImg = ViewBindings.findChildViewById(rootView, id);
      if (cvImg == null) {
        break missingId;
      }

      id = R.id.device_icons;
      LinearLayout deviceIcons = ViewBindings.findChildViewById(rootView, id);
      if (deviceIcons == null) {
        break missingId;
      }

      id = R.id.iv_img;
      ImageView ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.iv_select_status;
      ImageView ivSelectStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectStatus == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      // The declared type decides the class the found view must have, so the view with this id has
      // to be a ConstraintLayout.
      ConstraintLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.rl_empty;
      CardView rlEmpty = ViewBindings.findChildViewById(rootView, id);
      if (rlEmpty == null) {
        break missingId;
      }

      id = R.id.tv_shop_address;
      TextView tvShopAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvShopAddress == null) {
        break missingId;
      }

      id = R.id.tv_shop_name;
      TextView tvShopName = ViewBindings.findChildViewById(rootView, id);
      if (tvShopName == null) {
        break missingId;
      }

      id = R.id.tv_shop_online_camera_count;
      TextView tvShopOnlineCameraCount = ViewBindings.findChildViewById(rootView, id);
      if (tvShopOnlineCameraCount == null) {
        break missingId;
      }

      // The root is passed twice: once as rootView and once as clSpace.
      return new ItemTaskCenterSpaceBinding((ConstraintLayout) rootView, clSpace, cvImg,
          deviceIcons, ivImg, ivSelectStatus, line2, linearLayout2, rlEmpty, tvShopAddress, tvShopName,
          tvShopOnlineCameraCount);
    }
    // Reached only through a break. getResourceName gives the readable name of the id left in id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
