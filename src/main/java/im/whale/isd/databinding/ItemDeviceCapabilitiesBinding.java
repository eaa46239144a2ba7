/*
 * Wraps the item_device_capabilities layout: a LinearLayout root holding an upgrade button, a lock
 * image, an inner LinearLayout and two text views. Callers get an instance from either inflate
 * overload, or by passing an already inflated view to bind, which finds and checks all five
 * children by ID. Once built, the fields are final and point into that one view tree.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

public final class ItemDeviceCapabilitiesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btUpgrade;

  @NonNull
  public final ImageView igLocked;

  /**
   * Found by the ll_root ID, and always a descendant distinct from rootView, because
   * findChildViewById searches only below the view it is given.
   */
  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final TextView tvCapabilities;

  @NonNull
  public final TextView tvCapabilitiesDes;

  private ItemDeviceCapabilitiesBinding(@NonNull LinearLayout rootView,
      @NonNull Button btUpgrade, @NonNull ImageView igLocked, @NonNull LinearLayout llRoot,
      @NonNull TextView tvCapabilities, @NonNull TextView tvCapabilitiesDes) {
    this.rootView = rootView;
    this.btUpgrade = btUpgrade;
    this.igLocked = igLocked;
    this.llRoot = llRoot;
    this.tvCapabilities = tvCapabilities;
    this.tvCapabilitiesDes = tvCapabilitiesDes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeviceCapabilitiesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceCapabilitiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout parameters, so with attachToParent false or a null parent
    // the root comes back detached.
    View root = inflater.inflate(R.layout.item_device_capabilities, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceCapabilitiesBinding bind(@NonNull View rootView) {
    // id holds the ID of the required child view that was not found
    int id;
    missingId: {
      // Checks run in field order, and id is updated before each lookup so the error names the
      // first missing view. For example, with ig_locked absent, the remaining three views are
      // never searched.
      id = R.id.bt_upgrade;
      Button btUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (btUpgrade == null) {
        break missingId;
      }

      id = R.id.ig_locked;
      ImageView igLocked = ViewBindings.findChildViewById(rootView, id);
      if (igLocked == null) {
        break missingId;
      }

      id = R.id.ll_root;
      LinearLayout llRoot = ViewBindings.findChildViewById(rootView, id);
      if (llRoot == null) {
        break missingId;
      }

      id = R.id.tv_capabilities;
      TextView tvCapabilities = ViewBindings.findChildViewById(rootView, id);
      if (tvCapabilities == null) {
        break missingId;
      }

      id = R.id.tv_capabilities_des;
      TextView tvCapabilitiesDes = ViewBindings.findChildViewById(rootView, id);
      if (tvCapabilitiesDes == null) {
        break missingId;
      }

      // The root must be a LinearLayout, and any other root throws ClassCastException here even
      // after all five children were found.
      return new ItemDeviceCapabilitiesBinding((LinearLayout) rootView, btUpgrade, igLocked,
          llRoot, tvCapabilities, tvCapabilitiesDes);
    }
    // Only a break reaches this line, and every break follows an assignment, so id always holds a
    // real view ID here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
