/*
 * Binds the activity_scan_device layout to eleven typed final view fields under a ConstraintLayout
 * root. The single-argument inflate delegates to the three-argument one, which inflates the tree
 * and passes it to bind; bind may also be called on a tree from elsewhere. bind resolves the
 * children one by one in declaration order. It constructs the binding only when none is missing,
 * and otherwise throws a NullPointerException naming the first missing id.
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

public final class ActivityScanDeviceBinding implements ViewBinding {
  /**
   * Private, so the root is reachable only through getRoot; the public fields hold its
   * descendants.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frameLayout;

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

  /**
   * Like every field here, it is final and assigned once in the constructor, so re-inflating the
   * layout needs a new binding.
   */
  @NonNull
  public final ViewfinderView viewfinderView;

  private ActivityScanDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout frameLayout, @NonNull ImageView ivAlbum, @NonNull ImageView ivBack,
      @NonNull ImageView ivFlashlight, @NonNull ImageView ivTopRightMenuClose,
      @NonNull ImageView ivTopRightMenuMore, @NonNull LinearLayout llTopMenus,
      @NonNull TextView tvManualInput, @NonNull TextView tvTitle, @NonNull TextView txDeviceScanHint,
      @NonNull ViewfinderView viewfinderView) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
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

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false, so the returned root is detached and has no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so it returns the inflated root rather than parent.
    // Attaching is then done below, which requires parent to be non-null whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.activity_scan_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a root inflated from activity_scan_device by any means; each id is searched only
   * inside the subtree of rootView.
   */
  @NonNull
  public static ActivityScanDeviceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.frame_layout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.iv_album;
      // The target type fixes the class findChildViewById returns, so an iv_album view that is not
      // an ImageView fails with ClassCastException rather than reaching the null check.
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

      // The cast assumes a ConstraintLayout root; binding a tree from a layout with another root
      // class throws ClassCastException here.
      return new ActivityScanDeviceBinding((ConstraintLayout) rootView, frameLayout, ivAlbum,
          ivBack, ivFlashlight, ivTopRightMenuClose, ivTopRightMenuMore, llTopMenus, tvManualInput,
          tvTitle, txDeviceScanHint, viewfinderView);
    }
    // Example: with every view present except tv_title, the scan passes nine checks, breaks at
    // tv_title, and the message carries that entry's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
