/*
 * Binds the fragment_screen_detail layout by resolving 25 required descendant views and storing
 * them in final fields alongside the root. The two inflate overloads create the tree from the
 * layout resource and both end in bind, while bind can also wrap a tree that was inflated
 * elsewhere. bind looks the ids up one at a time in a fixed order and stops at the first one it
 * cannot find, throwing an exception that names that id. Only when all 25 lookups succeed does it
 * call the private constructor, so every field of a returned instance is non-null and stays
 * unchanged for the life of the object.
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

public final class FragmentScreenDetailBinding implements ViewBinding {
  /**
   * Root of the bound tree, exposed only through getRoot; bind assumes it is a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each ConstraintLayout field is found by id below the root, and the lookup result is cast to
   * ConstraintLayout when it is assigned in bind.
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
   * These three fields are typed as plain View, so bind needs only some view carrying each id and
   * accepts any view class for them.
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
   * textView19 through textView23 are required like every other field: if any one is absent, bind
   * throws instead of leaving the field empty.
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
  public final TextView tvRestart;

  @NonNull
  public final TextView tvShopName;

  /**
   * Takes the root plus the 25 children in the same order that bind looks them up; it is private,
   * so bind's null checks cannot be bypassed.
   */
  private FragmentScreenDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clDeviceDetailGroup2,
      @NonNull ConstraintLayout clDeviceDetailGroup4,
      @NonNull ConstraintLayout clDeviceId, @NonNull ConstraintLayout clDeviceName,
      @NonNull ConstraintLayout clDevicePlay, @NonNull ConstraintLayout clIp,
      @NonNull ConstraintLayout clProductName, @NonNull ConstraintLayout clSetting,
      @NonNull ConstraintLayout clShopName, @NonNull View deviceNameLine1,
      @NonNull View group4Line1, @NonNull View group4Line2, @NonNull ImageView ivDeviceNameArrow,
      @NonNull TextView textView19, @NonNull TextView textView20, @NonNull TextView textView21,
      @NonNull TextView textView22, @NonNull TextView textView23, @NonNull TextView tvDelete,
      @NonNull TextView tvDeviceId, @NonNull TextView tvDeviceName, @NonNull TextView tvIp,
      @NonNull TextView tvProductName, @NonNull TextView tvRestart, @NonNull TextView tvShopName) {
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
    this.tvRestart = tvRestart;
    this.tvShopName = tvShopName;
  }

  /**
   * Returns the same root that was passed to bind, typed as the ConstraintLayout it was cast to.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScreenDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form that builds the tree with no parent and does not attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScreenDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching it lets the root receive the parent's layout
    // params; addView then performs the attach only when it is requested. When attachToParent is
    // true, parent must not be null.
    View root = inflater.inflate(R.layout.fragment_screen_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScreenDetailBinding bind(@NonNull View rootView) {
    int id;
    // A labeled block serves as a single failure exit: any break below skips the return and falls
    // through to the throw, and id keeps the last identifier tried.
    missingId: {
      // The order of these lookups decides which id is reported when several are missing; for
      // example, a tree lacking both cl_ip and tv_ip reports cl_ip, because it is checked first.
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

      // Because the target type is View, a view of any class with this id satisfies the check.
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
      // Assigning the generic result to an ImageView inserts a cast, so a view of some other class
      // carrying this id raises ClassCastException at this point rather than taking the
      // missing-view exit.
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

      id = R.id.tv_restart;
      TextView tvRestart = ViewBindings.findChildViewById(rootView, id);
      if (tvRestart == null) {
        break missingId;
      }

      id = R.id.tv_shop_name;
      TextView tvShopName = ViewBindings.findChildViewById(rootView, id);
      if (tvShopName == null) {
        break missingId;
      }

      // Reached only after all 25 lookups have returned non-null; the root itself must be a
      // ConstraintLayout or this cast fails.
      return new FragmentScreenDetailBinding((ConstraintLayout) rootView, clDeviceDetailGroup2,
          clDeviceDetailGroup4, clDeviceId, clDeviceName, clDevicePlay, clIp, clProductName,
          clSetting, clShopName, deviceNameLine1, group4Line1, group4Line2, ivDeviceNameArrow,
          textView19, textView20, textView21, textView22, textView23, tvDelete, tvDeviceId,
          tvDeviceName, tvIp, tvProductName, tvRestart, tvShopName);
    }
    // Turns the failed numeric id into its resource name so the exception message shows which view
    // was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
