/*
 * Binds R.layout.layout_wireless_connection2_device_name_input and keeps its EditText, its
 * ImageView and the root ConstraintLayout. The inflate overloads inflate the layout, optionally
 * attach it, and call bind. bind checks the two children in order, then casts the root. A missing
 * child raises a NullPointerException that names its resource ID, and a root of the wrong type
 * raises ClassCastException.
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

/**
 * Use the {@link LayoutWirelessConnection2DeviceNameInputBinding#inflate} or
 * {@link LayoutWirelessConnection2DeviceNameInputBinding#bind(View)} to create
 * an instance of this class.
 */
public final class LayoutWirelessConnection2DeviceNameInputBinding implements ViewBinding {
  /**
   * Same object as the public root field; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etDeviceNameInput;

  @NonNull
  public final ImageView imgClearDeviceName;

  /**
   * Aliases rootView, since bind passes the one cast root view for both.
   */
  @NonNull
  public final ConstraintLayout root;

  private LayoutWirelessConnection2DeviceNameInputBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etDeviceNameInput, @NonNull ImageView imgClearDeviceName,
      @NonNull ConstraintLayout root) {
    this.rootView = rootView;
    this.etDeviceNameInput = etDeviceNameInput;
    this.imgClearDeviceName = imgClearDeviceName;
    this.root = root;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWirelessConnection2DeviceNameInputBinding inflate(
      @NonNull LayoutInflater inflater) {
    // The root is inflated with no parent and left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWirelessConnection2DeviceNameInputBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params. The addView step below attaches the view
    // and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_wireless_connection2_device_name_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWirelessConnection2DeviceNameInputBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block means a lookup returned null, and id then holds that view's ID for the
    // message.
    missingId: {
      id = R.id.et_device_name_input;
      EditText etDeviceNameInput = ViewBindings.findChildViewById(rootView, id);
      if (etDeviceNameInput == null) {
        break missingId;
      }

      // Checked second, so when both children are missing, the error names et_device_name_input
      // instead.
      id = R.id.img_clear_device_name;
      ImageView imgClearDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (imgClearDeviceName == null) {
        break missingId;
      }

      // The cast runs only after both lookups succeed, so a wrong root type is reported as
      // ClassCastException, not as a missing view.
      ConstraintLayout root = (ConstraintLayout) rootView;

      return new LayoutWirelessConnection2DeviceNameInputBinding((ConstraintLayout) rootView,
          etDeviceNameInput, imgClearDeviceName, root);
    }
    // getResourceName turns the failing ID into its name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
