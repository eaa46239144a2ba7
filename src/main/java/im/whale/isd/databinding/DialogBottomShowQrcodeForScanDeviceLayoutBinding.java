/*
 * Binds the dialog_bottom_show_qrcode_for_scan_device_layout layout to three required views: a
 * Button and two ImageViews. Inflating the layout goes through bind, which finds each ID in order
 * and throws for the first one that is missing. A returned instance always holds all three views.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

public final class DialogBottomShowQrcodeForScanDeviceLayoutBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btHearPrompt;

  @NonNull
  public final ImageView imgCloseQr;

  @NonNull
  public final ImageView ivPasswordQrcodeShow;

  /**
   * Private, so instances are built only by bind once every view has been found.
   */
  private DialogBottomShowQrcodeForScanDeviceLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Button btHearPrompt, @NonNull ImageView imgCloseQr,
      @NonNull ImageView ivPasswordQrcodeShow) {
    this.rootView = rootView;
    this.btHearPrompt = btHearPrompt;
    this.imgCloseQr = imgCloseQr;
    this.ivPasswordQrcodeShow = ivPasswordQrcodeShow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomShowQrcodeForScanDeviceLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so the root comes back unattached and without container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomShowQrcodeForScanDeviceLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false, so the returned view is the layout root; a non-null parent only shapes its
    // layout parameters.
    View root = inflater.inflate(R.layout.dialog_bottom_show_qrcode_for_scan_device_layout, parent, false);
    if (attachToParent) {
      // attachToParent set to true with a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomShowQrcodeForScanDeviceLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // Setting id before each lookup lets the break report the exact view that failed; checks stop
    // at the first miss.
    missingId: {
      id = R.id.bt_hear_prompt;
      Button btHearPrompt = ViewBindings.findChildViewById(rootView, id);
      if (btHearPrompt == null) {
        break missingId;
      }

      id = R.id.img_close_qr;
      ImageView imgCloseQr = ViewBindings.findChildViewById(rootView, id);
      if (imgCloseQr == null) {
        break missingId;
      }

      id = R.id.iv_password_qrcode_show;
      ImageView ivPasswordQrcodeShow = ViewBindings.findChildViewById(rootView, id);
      if (ivPasswordQrcodeShow == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout.
      return new DialogBottomShowQrcodeForScanDeviceLayoutBinding((LinearLayout) rootView,
          btHearPrompt, imgCloseQr, ivPasswordQrcodeShow);
    }
    // Builds the exception text from the resource's full package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
