/*
 * Inflates or wraps the layout_wireless_connection2_ssid_input layout and keeps typed references
 * to its EditText and ImageView children. Both inflate overloads end in bind. bind looks the
 * children up by ID in a fixed order and either builds the binding or throws an exception that
 * names the first ID it could not find.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

public final class LayoutWirelessConnection2SsidInputBinding implements ViewBinding {
  /**
   * getRoot returns this object, and bind stores the same cast instance in the public root field,
   * so the two fields are one view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etWifiNameInput;

  @NonNull
  public final ImageView imgShowWifiList;

  @NonNull
  public final ConstraintLayout root;

  private LayoutWirelessConnection2SsidInputBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etWifiNameInput, @NonNull ImageView imgShowWifiList,
      @NonNull ConstraintLayout root) {
    this.rootView = rootView;
    this.etWifiNameInput = etWifiNameInput;
    this.imgShowWifiList = imgShowWifiList;
    this.root = root;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWirelessConnection2SsidInputBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWirelessConnection2SsidInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so the parent only supplies layout params and the returned
    // view is the layout's own root rather than the parent. Attaching is left to addView below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_wireless_connection2_ssid_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWirelessConnection2SsidInputBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with id holding that view's ID.
    int id;
    missingId: {
      id = R.id.et_wifi_name_input;
      EditText etWifiNameInput = ViewBindings.findChildViewById(rootView, id);
      if (etWifiNameInput == null) {
        break missingId;
      }

      id = R.id.img_show_wifi_list;
      ImageView imgShowWifiList = ViewBindings.findChildViewById(rootView, id);
      if (imgShowWifiList == null) {
        break missingId;
      }

      // The cast runs only after both lookups succeed, so a missing child is reported by its ID
      // before a root that is not a ConstraintLayout can fail with ClassCastException.
      ConstraintLayout root = (ConstraintLayout) rootView;

      return new LayoutWirelessConnection2SsidInputBinding((ConstraintLayout) rootView,
          etWifiNameInput, imgShowWifiList, root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
