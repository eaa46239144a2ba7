/*
 * Holds typed references to the views of the item_switch_space_list layout so callers reach them
 * without repeated lookups. Either inflate overload builds the layout and hands its root to bind.
 * bind resolves twelve child views by id in a fixed order and passes them, with the root, to the
 * private constructor. The fields are final, so the references never change once built, and
 * getRoot returns the ConstraintLayout root that callers place in a container. Any missing child
 * aborts binding with a NullPointerException naming that id.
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

public final class ItemSwitchSpaceListBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same view object that bind received.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvImg;

  @NonNull
  public final LinearLayout deviceIcons;

  @NonNull
  public final TextView distance;

  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final ImageView ivSelectStatus;

  @NonNull
  public final LinearLayout labelList;

  @NonNull
  public final View line;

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

  /**
   * Only bind calls this constructor, and only after every lookup has succeeded, so no field is
   * ever null.
   */
  private ItemSwitchSpaceListBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cvImg,
      @NonNull LinearLayout deviceIcons, @NonNull TextView distance, @NonNull ImageView ivImg,
      @NonNull ImageView ivSelectStatus, @NonNull LinearLayout labelList, @NonNull View line,
      @NonNull ConstraintLayout linearLayout2, @NonNull CardView rlEmpty,
      @NonNull TextView tvShopAddress, @NonNull TextView tvShopName,
      @NonNull TextView tvShopOnlineCameraCount) {
    this.rootView = rootView;
    this.cvImg = cvImg;
    this.deviceIcons = deviceIcons;
    this.distance = distance;
    this.ivImg = ivImg;
    this.ivSelectStatus = ivSelectStatus;
    this.labelList = labelList;
    this.line = line;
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
  public static ItemSwitchSpaceListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params derived from a container and is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSwitchSpaceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while forcing attach to false lets the inflater build layout params for
    // that parent without adding the view. Attaching is then done by hand, so bind always receives
    // the item root itself rather than the parent. A true attachToParent with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.item_switch_space_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSwitchSpaceListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // The id variable is set before each lookup, so a break out of this block still holds the id
    // that failed. Lookups run in declaration order: if, for example, both device_icons and
    // distance are absent, device_icons is the one reported.
    missingId: {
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

      id = R.id.distance;
      TextView distance = ViewBindings.findChildViewById(rootView, id);
      if (distance == null) {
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

      id = R.id.label_list;
      LinearLayout labelList = ViewBindings.findChildViewById(rootView, id);
      if (labelList == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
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

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException here, after all children were found.
      return new ItemSwitchSpaceListBinding((ConstraintLayout) rootView, cvImg, deviceIcons,
          distance, ivImg, ivSelectStatus, labelList, line, linearLayout2, rlEmpty, tvShopAddress,
          tvShopName, tvShopOnlineCameraCount);
    }
    // Reached only by a break. getResourceName turns the numeric id into its package:type/entry
    // name, for example one ending in id/cv_img, so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
