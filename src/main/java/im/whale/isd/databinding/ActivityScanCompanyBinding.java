/*
 * Binds the activity_scan_company layout to typed, final view fields so callers skip repeated id
 * lookups. Both inflate overloads build the view tree and pass its root to bind, which can also be
 * called on a tree inflated elsewhere. bind fetches the five required children in a fixed order
 * and only then calls the private constructor. That constructor is reachable only after every null
 * check passes, so no field of a built instance is null.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;
import im.whale.isd.mine.widget.ViewfinderView;

public final class ActivityScanCompanyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView imageView9;

  @NonNull
  public final ImageView ivBack;

  /**
   * Typed as a ConstraintLayout despite the iv prefix, so only container methods are available
   * through this field.
   */
  @NonNull
  public final ConstraintLayout ivScanFromPhotos;

  @NonNull
  public final ViewfinderView viewfinderView;

  private ActivityScanCompanyBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout frameLayout, @NonNull ImageView imageView9, @NonNull ImageView ivBack,
      @NonNull ConstraintLayout ivScanFromPhotos, @NonNull ViewfinderView viewfinderView) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.imageView9 = imageView9;
    this.ivBack = ivBack;
    this.ivScanFromPhotos = ivScanFromPhotos;
    this.viewfinderView = viewfinderView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanCompanyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanCompanyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets parent supply layout params, while the inflater returns the
    // new root itself rather than parent. Attaching then happens by hand, so a true flag needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_scan_company, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanCompanyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.frame_layout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.imageView9;
      ImageView imageView9 = ViewBindings.findChildViewById(rootView, id);
      if (imageView9 == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_scan_from_photos;
      ConstraintLayout ivScanFromPhotos = ViewBindings.findChildViewById(rootView, id);
      if (ivScanFromPhotos == null) {
        break missingId;
      }

      id = R.id.viewfinderView;
      ViewfinderView viewfinderView = ViewBindings.findChildViewById(rootView, id);
      if (viewfinderView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; another root class throws
      // ClassCastException here.
      return new ActivityScanCompanyBinding((ConstraintLayout) rootView, frameLayout, imageView9,
          ivBack, ivScanFromPhotos, viewfinderView);
    }
    // Reached only through a break, so id holds the last id tried. If iv_back is absent, the
    // message names iv_back and the two views already found are discarded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
