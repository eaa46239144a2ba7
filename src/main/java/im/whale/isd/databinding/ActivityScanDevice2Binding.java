/*
 * Binds the activity_scan_device2 layout, whose root must be a ConstraintLayout, to thirteen typed
 * final view fields. Callers either use one of the two inflate overloads or hand an already
 * inflated root to bind. Both routes end in bind, which fetches each required child in declaration
 * order and calls the private constructor only when all were found. A missing child stops the scan
 * at once and becomes a NullPointerException naming that child's resource, so a built instance
 * never holds a null field.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;
import im.whale.isd.mine.widget.ViewfinderView;

public final class ActivityScanDevice2Binding implements ViewBinding {
  /**
   * Exposed only through getRoot; every public field below holds a view found beneath this root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flHowFindQrCode;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView imgCloseQrTip;

  @NonNull
  public final ImageView ivAlbum;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivFlashlight;

  @NonNull
  public final ImageView ivTopRightMenuClose;

  @NonNull
  public final ImageView ivTopRightMenuMore;

  @NonNull
  public final LinearLayout llTopMenus;

  @NonNull
  public final TextView tvManualInput;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView txDeviceScanHint;

  @NonNull
  public final ViewfinderView viewfinderView;

  private ActivityScanDevice2Binding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flHowFindQrCode, @NonNull FrameLayout frameLayout,
      @NonNull ImageView imgCloseQrTip, @NonNull ImageView ivAlbum, @NonNull ImageView ivBack,
      @NonNull ImageView ivFlashlight, @NonNull ImageView ivTopRightMenuClose,
      @NonNull ImageView ivTopRightMenuMore, @NonNull LinearLayout llTopMenus,
      @NonNull TextView tvManualInput, @NonNull TextView tvTitle, @NonNull TextView txDeviceScanHint,
      @NonNull ViewfinderView viewfinderView) {
    this.rootView = rootView;
    this.flHowFindQrCode = flHowFindQrCode;
    this.frameLayout = frameLayout;
    this.imgCloseQrTip = imgCloseQrTip;
    this.ivAlbum = ivAlbum;
    this.ivBack = ivBack;
    this.ivFlashlight = ivFlashlight;
    this.ivTopRightMenuClose = ivTopRightMenuClose;
    this.ivTopRightMenuMore = ivTopRightMenuMore;
    this.llTopMenus = llTopMenus;
    this.tvManualInput = tvManualInput;
    this.tvTitle = tvTitle;
    this.txDeviceScanHint = txDeviceScanHint;
    this.viewfinderView = viewfinderView;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout, so callers can use
   * constraint-specific calls without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanDevice2Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached; the
    // caller must attach it itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanDevice2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent for layout params but never attaches, so it returns the new root
    // instead of parent. The manual addView below does the attaching, which means a true flag
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_scan_device2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanDevice2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups are scoped to rootView, so ids such as frame_layout or iv_back that other layouts
      // also use cannot match a view outside this tree.
      id = R.id.fl_how_find_qr_code;
      // The view class is inferred from the assignment target, so a view with this id but of a
      // different class raises ClassCastException instead of yielding null.
      FrameLayout flHowFindQrCode = ViewBindings.findChildViewById(rootView, id);
      if (flHowFindQrCode == null) {
        break missingId;
      }

      id = R.id.frame_layout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.img_close_qr_tip;
      ImageView imgCloseQrTip = ViewBindings.findChildViewById(rootView, id);
      if (imgCloseQrTip == null) {
        break missingId;
      }

      id = R.id.iv_album;
      ImageView ivAlbum = ViewBindings.findChildViewById(rootView, id);
      if (ivAlbum == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_flashlight;
      ImageView ivFlashlight = ViewBindings.findChildViewById(rootView, id);
      if (ivFlashlight == null) {
        break missingId;
      }

      id = R.id.iv_top_right_menu_close;
      ImageView ivTopRightMenuClose = ViewBindings.findChildViewById(rootView, id);
      if (ivTopRightMenuClose == null) {
        break missingId;
      }

      id = R.id.iv_top_right_menu_more;
      ImageView ivTopRightMenuMore = ViewBindings.findChildViewById(rootView, id);
      if (ivTopRightMenuMore == null) {
        break missingId;
      }

      id = R.id.ll_top_menus;
      LinearLayout llTopMenus = ViewBindings.findChildViewById(rootView, id);
      if (llTopMenus == null) {
        break missingId;
      }

      id = R.id.tv_manual_input;
      TextView tvManualInput = ViewBindings.findChildViewById(rootView, id);
      if (tvManualInput == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tx_device_scan_hint;
      TextView txDeviceScanHint = ViewBindings.findChildViewById(rootView, id);
      if (txDeviceScanHint == null) {
        break missingId;
      }

      id = R.id.viewfinderView;
      ViewfinderView viewfinderView = ViewBindings.findChildViewById(rootView, id);
      if (viewfinderView == null) {
        break missingId;
      }

      // Only reached after all thirteen checks pass; the cast then ties the binding to a
      // ConstraintLayout root.
      return new ActivityScanDevice2Binding((ConstraintLayout) rootView, flHowFindQrCode,
          frameLayout, imgCloseQrTip, ivAlbum, ivBack, ivFlashlight, ivTopRightMenuClose,
          ivTopRightMenuMore, llTopMenus, tvManualInput, tvTitle, txDeviceScanHint,
          viewfinderView);
    }
    // id still holds the id that failed. If both fl_how_find_qr_code and tv_title are missing,
    // only fl_how_find_qr_code is named, since the scan stops at the first miss.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
