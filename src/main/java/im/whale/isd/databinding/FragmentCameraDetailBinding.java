/*
 * Binds the views of the fragment_camera_detail layout to typed public fields, so screen code
 * reaches each row, label and action view without its own lookups. Both inflate overloads build
 * the view tree, optionally attach it to a parent, and pass its root to bind. bind looks up 25
 * descendants by id in one fixed order and stops at the first one absent. It then raises a
 * NullPointerException naming that id, or else returns an instance holding every view. Instances
 * are immutable after construction and keep no state besides these references.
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

/**
 * Every public field is final and checked non-null in bind, so callers can use them without null
 * checks for the life of the binding.
 */
public final class FragmentCameraDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nine ConstraintLayout containers found under the root; their fields have the same order as the
   * lookups in bind.
   */
  @NonNull
  public final ConstraintLayout clDeviceDetailGroup2;

  @NonNull
  public final ConstraintLayout clDeviceDetailGroup4;

  @NonNull
  public final ConstraintLayout clDeviceId;

  @NonNull
  public final ConstraintLayout clDeviceName;

  @NonNull
  public final ConstraintLayout clDevicePlay;

  @NonNull
  public final ConstraintLayout clIp;

  @NonNull
  public final ConstraintLayout clProductName;

  @NonNull
  public final ConstraintLayout clSetting;

  @NonNull
  public final ConstraintLayout clShopName;

  /**
   * These three are typed as plain View, so only View methods are available on them without a
   * cast.
   */
  @NonNull
  public final View deviceNameLine1;

  @NonNull
  public final View group4Line1;

  @NonNull
  public final View group4Line2;

  @NonNull
  public final ImageView ivDeviceNameArrow;

  /**
   * textView19 through textView23 take their names directly from the layout ids of the same names;
   * renaming an id in the layout renames the field.
   */
  @NonNull
  public final TextView textView19;

  @NonNull
  public final TextView textView20;

  @NonNull
  public final TextView textView21;

  @NonNull
  public final TextView textView22;

  @NonNull
  public final TextView textView23;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvDeviceId;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvIp;

  @NonNull
  public final TextView tvProductName;

  @NonNull
  public final TextView tvResetNetwork;

  @NonNull
  public final TextView tvShopName;

  /**
   * Private, so bind is the only way to create an instance, and every instance has passed all 25
   * lookups.
   */
  private FragmentCameraDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clDeviceDetailGroup2,
      @NonNull ConstraintLayout clDeviceDetailGroup4, @NonNull ConstraintLayout clDeviceId,
      @NonNull ConstraintLayout clDeviceName, @NonNull ConstraintLayout clDevicePlay,
      @NonNull ConstraintLayout clIp, @NonNull ConstraintLayout clProductName,
      @NonNull ConstraintLayout clSetting, @NonNull ConstraintLayout clShopName,
      @NonNull View deviceNameLine1, @NonNull View group4Line1, @NonNull View group4Line2,
      @NonNull ImageView ivDeviceNameArrow, @NonNull TextView textView19,
      @NonNull TextView textView20, @NonNull TextView textView21, @NonNull TextView textView22,
      @NonNull TextView textView23, @NonNull TextView tvDelete, @NonNull TextView tvDeviceId,
      @NonNull TextView tvDeviceName, @NonNull TextView tvIp, @NonNull TextView tvProductName,
      @NonNull TextView tvResetNetwork, @NonNull TextView tvShopName) {
    this.rootView = rootView;
    this.clDeviceDetailGroup2 = clDeviceDetailGroup2;
    this.clDeviceDetailGroup4 = clDeviceDetailGroup4;
    this.clDeviceId = clDeviceId;
    this.clDeviceName = clDeviceName;
    this.clDevicePlay = clDevicePlay;
    this.clIp = clIp;
    this.clProductName = clProductName;
    this.clSetting = clSetting;
    this.clShopName = clShopName;
    this.deviceNameLine1 = deviceNameLine1;
    this.group4Line1 = group4Line1;
    this.group4Line2 = group4Line2;
    this.ivDeviceNameArrow = ivDeviceNameArrow;
    this.textView19 = textView19;
    this.textView20 = textView20;
    this.textView21 = textView21;
    this.textView22 = textView22;
    this.textView23 = textView23;
    this.tvDelete = tvDelete;
    this.tvDeviceId = tvDeviceId;
    this.tvDeviceName = tvDeviceName;
    this.tvIp = tvIp;
    this.tvProductName = tvProductName;
    this.tvResetNetwork = tvResetNetwork;
    this.tvShopName = tvShopName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root instance each time; it is the view a fragment would return from
    // onCreateView.
    return rootView;
  }

  @NonNull
  public static FragmentCameraDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes have no parent to be resolved against and
    // are ignored, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCameraDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the inflater does not attach the view and returns the inflated root, not
    // the parent. When attachToParent is true, parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.fragment_camera_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view throws only once the root is already in the
    // parent.
    return bind(root);
  }

  @NonNull
  public static FragmentCameraDetailBinding bind(@NonNull View rootView) {
    // id is updated before each lookup so the error path below can name the id that failed.
    int id;
    // A labeled block stands in for 25 nested ifs: any failed lookup breaks out to the shared
    // error path, skipping the constructor call.
    missingId: {
      // Lookups search rootView's descendants, not rootView itself, in this order; the first
      // missing id ends the search, so later ids are never checked.
      id = R.id.cl_device_detail_group2;
      ConstraintLayout clDeviceDetailGroup2 = ViewBindings.findChildViewById(rootView, id);
      if (clDeviceDetailGroup2 == null) {
        break missingId;
      }

      id = R.id.cl_device_detail_group4;
      ConstraintLayout clDeviceDetailGroup4 = ViewBindings.findChildViewById(rootView, id);
      if (clDeviceDetailGroup4 == null) {
        break missingId;
      }

      id = R.id.cl_device_id;
      ConstraintLayout clDeviceId = ViewBindings.findChildViewById(rootView, id);
      if (clDeviceId == null) {
        break missingId;
      }

      id = R.id.cl_device_name;
      ConstraintLayout clDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (clDeviceName == null) {
        break missingId;
      }

      id = R.id.cl_device_play;
      ConstraintLayout clDevicePlay = ViewBindings.findChildViewById(rootView, id);
      if (clDevicePlay == null) {
        break missingId;
      }

      id = R.id.cl_ip;
      ConstraintLayout clIp = ViewBindings.findChildViewById(rootView, id);
      if (clIp == null) {
        break missingId;
      }

      id = R.id.cl_product_name;
      ConstraintLayout clProductName = ViewBindings.findChildViewById(rootView, id);
      if (clProductName == null) {
        break missingId;
      }

      id = R.id.cl_setting;
      ConstraintLayout clSetting = ViewBindings.findChildViewById(rootView, id);
      if (clSetting == null) {
        break missingId;
      }

      id = R.id.cl_shop_name;
      ConstraintLayout clShopName = ViewBindings.findChildViewById(rootView, id);
      if (clShopName == null) {
        break missingId;
      }

      id = R.id.device_name_line1;
      View deviceNameLine1 = ViewBindings.findChildViewById(rootView, id);
      if (deviceNameLine1 == null) {
        break missingId;
      }

      id = R.id.group4_line1;
      View group4Line1 = ViewBindings.findChildViewById(rootView, id);
      if (group4Line1 == null) {
        break missingId;
      }

      id = R.id.group4_line2;
      View group4Line2 = ViewBindings.findChildViewById(rootView, id);
      if (group4Line2 == null) {
        break missingId;
      }

      id = R.id.iv_device_name_arrow;
      // findChildViewById casts to the declared type, so a view with this id that is not an
      // ImageView throws ClassCastException rather than breaking out.
      ImageView ivDeviceNameArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceNameArrow == null) {
        break missingId;
      }

      id = R.id.textView19;
      TextView textView19 = ViewBindings.findChildViewById(rootView, id);
      if (textView19 == null) {
        break missingId;
      }

      id = R.id.textView20;
      TextView textView20 = ViewBindings.findChildViewById(rootView, id);
      if (textView20 == null) {
        break missingId;
      }

      id = R.id.textView21;
      TextView textView21 = ViewBindings.findChildViewById(rootView, id);
      if (textView21 == null) {
        break missingId;
      }

      id = R.id.textView22;
      TextView textView22 = ViewBindings.findChildViewById(rootView, id);
      if (textView22 == null) {
        break missingId;
      }

      id = R.id.textView23;
      TextView textView23 = ViewBindings.findChildViewById(rootView, id);
      if (textView23 == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_device_id;
      TextView tvDeviceId = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceId == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_ip;
      TextView tvIp = ViewBindings.findChildViewById(rootView, id);
      if (tvIp == null) {
        break missingId;
      }

      id = R.id.tv_product_name;
      TextView tvProductName = ViewBindings.findChildViewById(rootView, id);
      if (tvProductName == null) {
        break missingId;
      }

      id = R.id.tv_reset_network;
      TextView tvResetNetwork = ViewBindings.findChildViewById(rootView, id);
      if (tvResetNetwork == null) {
        break missingId;
      }

      id = R.id.tv_shop_name;
      TextView tvShopName = ViewBindings.findChildViewById(rootView, id);
      if (tvShopName == null) {
        break missingId;
      }

      // Reached only when all 25 lookups succeeded; the cast requires the layout root to be a
      // ConstraintLayout.
      return new FragmentCameraDetailBinding((ConstraintLayout) rootView, clDeviceDetailGroup2,
          clDeviceDetailGroup4, clDeviceId, clDeviceName, clDevicePlay, clIp, clProductName,
          clSetting, clShopName, deviceNameLine1, group4Line1, group4Line2, ivDeviceNameArrow,
          textView19, textView20, textView21, textView22, textView23, tvDelete, tvDeviceId,
          tvDeviceName, tvIp, tvProductName, tvResetNetwork, tvShopName);
    }
    // Example: if the first 12 lookups succeed and iv_device_name_arrow is absent, id equals
    // R.id.iv_device_name_arrow, and the message ends with that entry's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
