/*
 * Binds the custom_device_select_dialog_layout layout, a LinearLayout root with a close image and
 * two parallel groups of views, one for pan_tilt and one for ptz, each with a text button, an
 * image and a label. inflate produces the tree, and bind resolves all seven ids in order,
 * returning the binding only if each one is found. Otherwise bind throws, naming the first absent
 * id. Because the fields are final, one binding always refers to the same seven views of a single
 * inflated tree.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

public final class CustomDeviceSelectDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as TextView, so the view at btn_connect_pan_tilt may be a TextView or any subclass of
   * it.
   */
  @NonNull
  public final TextView btnConnectPanTilt;

  @NonNull
  public final TextView btnConnectPtz;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final ImageView ivCameraPanTilt;

  @NonNull
  public final ImageView ivCameraPtz;

  @NonNull
  public final TextView tvCameraPanTilt;

  @NonNull
  public final TextView tvCameraPtz;

  private CustomDeviceSelectDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnConnectPanTilt, @NonNull TextView btnConnectPtz,
      @NonNull ImageView imgClose, @NonNull ImageView ivCameraPanTilt,
      @NonNull ImageView ivCameraPtz, @NonNull TextView tvCameraPanTilt,
      @NonNull TextView tvCameraPtz) {
    this.rootView = rootView;
    this.btnConnectPanTilt = btnConnectPanTilt;
    this.btnConnectPtz = btnConnectPtz;
    this.imgClose = imgClose;
    this.ivCameraPanTilt = ivCameraPanTilt;
    this.ivCameraPtz = ivCameraPtz;
    this.tvCameraPanTilt = tvCameraPanTilt;
    this.tvCameraPtz = tvCameraPtz;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomDeviceSelectDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent. The root's layout params are not derived from any
    // container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomDeviceSelectDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_device_select_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomDeviceSelectDialogLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in field order, starting with the pan_tilt button. The first null ends the
      // search.
      id = R.id.btn_connect_pan_tilt;
      TextView btnConnectPanTilt = ViewBindings.findChildViewById(rootView, id);
      if (btnConnectPanTilt == null) {
        break missingId;
      }

      id = R.id.btn_connect_ptz;
      TextView btnConnectPtz = ViewBindings.findChildViewById(rootView, id);
      if (btnConnectPtz == null) {
        break missingId;
      }

      id = R.id.img_close;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.iv_camera_pan_tilt;
      ImageView ivCameraPanTilt = ViewBindings.findChildViewById(rootView, id);
      if (ivCameraPanTilt == null) {
        break missingId;
      }

      id = R.id.iv_camera_ptz;
      ImageView ivCameraPtz = ViewBindings.findChildViewById(rootView, id);
      if (ivCameraPtz == null) {
        break missingId;
      }

      id = R.id.tv_camera_pan_tilt;
      TextView tvCameraPanTilt = ViewBindings.findChildViewById(rootView, id);
      if (tvCameraPanTilt == null) {
        break missingId;
      }

      id = R.id.tv_camera_ptz;
      TextView tvCameraPtz = ViewBindings.findChildViewById(rootView, id);
      if (tvCameraPtz == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed. The cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new CustomDeviceSelectDialogLayoutBinding((LinearLayout) rootView, btnConnectPanTilt,
          btnConnectPtz, imgClose, ivCameraPanTilt, ivCameraPtz, tvCameraPanTilt, tvCameraPtz);
    }
    // For example, if img_close is missing, both button lookups succeed, id becomes
    // R.id.img_close, and the break skips the four remaining lookups. The message then names
    // img_close.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
