/*
 * Binds the dialog_bottom_qr_details_description_layout layout to three required views and two
 * optional TextViews. The inflate methods inflate the layout and hand the root to bind. Bind fails
 * only when a required view is missing; an optional view that is absent simply leaves its field
 * null. Callers must therefore null-check tvFindToQrCodeDesc and tvHowToFind before using them.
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

public final class DialogBottomQrDetailsDescriptionLayoutBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout frame13123;

  @NonNull
  public final ImageView image17;

  @NonNull
  public final ImageView imgCloseQrTip;

  /**
   * Nullable because bind does not require this ID; it is null whenever the bound layout lacks it.
   */
  @Nullable
  public final TextView tvFindToQrCodeDesc;

  @Nullable
  public final TextView tvHowToFind;

  /**
   * Private; the two nullable parameters may arrive as null, and the three others are always
   * non-null when bind calls this.
   */
  private DialogBottomQrDetailsDescriptionLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout frame13123, @NonNull ImageView image17,
      @NonNull ImageView imgCloseQrTip, @Nullable TextView tvFindToQrCodeDesc,
      @Nullable TextView tvHowToFind) {
    this.rootView = rootView;
    this.frame13123 = frame13123;
    this.image17 = image17;
    this.imgCloseQrTip = imgCloseQrTip;
    this.tvFindToQrCodeDesc = tvFindToQrCodeDesc;
    this.tvHowToFind = tvHowToFind;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomQrDetailsDescriptionLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomQrDetailsDescriptionLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false, so the layout root is returned; a non-null parent only shapes its layout
    // parameters.
    View root = inflater.inflate(R.layout.dialog_bottom_qr_details_description_layout, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set to true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomQrDetailsDescriptionLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing;
    // the two text views are optional and may be null.
    int id;
    missingId: {
      id = R.id.frame_13123;
      LinearLayout frame13123 = ViewBindings.findChildViewById(rootView, id);
      if (frame13123 == null) {
        break missingId;
      }

      id = R.id.image_17;
      ImageView image17 = ViewBindings.findChildViewById(rootView, id);
      if (image17 == null) {
        break missingId;
      }

      id = R.id.img_close_qr_tip;
      ImageView imgCloseQrTip = ViewBindings.findChildViewById(rootView, id);
      if (imgCloseQrTip == null) {
        break missingId;
      }

      // Looked up without assigning id and never checked, so a missing view gives null here and no
      // exception; these lookups come after every required check.
      TextView tvFindToQrCodeDesc = ViewBindings.findChildViewById(rootView, R.id.tv_find_to_qr_code_desc);

      TextView tvHowToFind = ViewBindings.findChildViewById(rootView, R.id.tv_how_to_find);

      // The cast requires the layout's root element to be a LinearLayout.
      return new DialogBottomQrDetailsDescriptionLayoutBinding((LinearLayout) rootView, frame13123,
          image17, imgCloseQrTip, tvFindToQrCodeDesc, tvHowToFind);
    }
    // Only the three required lookups assign id, so the message can only ever name frame_13123,
    // image_17 or img_close_qr_tip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
