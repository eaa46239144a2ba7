/*
 * Wraps the item_task_online_inspection_check_item_img_list layout, rooted in a ConstraintLayout,
 * and exposes four ImageViews, a constraint Group and a ProgressBar as final fields. Either
 * inflate overload leads to bind, which looks up the six required ids in a fixed order. It returns
 * an instance only when every one of them resolves. A missing view ends the lookups and raises a
 * NullPointerException carrying that view's resource name.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

public final class ItemTaskOnlineInspectionCheckItemImgListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAddItem;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final Group ivImgLayout;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ProgressBar pbUpload;

  private ItemTaskOnlineInspectionCheckItemImgListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivAddItem, @NonNull ImageView ivClose, @NonNull ImageView ivImg,
      @NonNull Group ivImgLayout, @NonNull ImageView ivPlay, @NonNull ProgressBar pbUpload) {
    this.rootView = rootView;
    this.ivAddItem = ivAddItem;
    this.ivClose = ivClose;
    this.ivImg = ivImg;
    this.ivImgLayout = ivImgLayout;
    this.ivPlay = ivPlay;
    this.pbUpload = pbUpload;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTaskOnlineInspectionCheckItemImgListBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The one-argument overload delegates here with a null parent and no attach, so the root keeps
   * no container layout params.
   */
  @NonNull
  public static ItemTaskOnlineInspectionCheckItemImgListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false in every case. When attachToParent is true, parent must be non-null
    // because addView is called on it directly.
    View root = inflater.inflate(R.layout.item_task_online_inspection_check_item_img_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTaskOnlineInspectionCheckItemImgListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first miss, so id names the earliest missing
      // view in the list.
      id = R.id.iv_add_item;
      ImageView ivAddItem = ViewBindings.findChildViewById(rootView, id);
      if (ivAddItem == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_img;
      ImageView ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.iv_img_layout;
      // A constraint Group is itself a child View in the layout, so it is found like any other
      // view. Changing its visibility also affects the views it references.
      Group ivImgLayout = ViewBindings.findChildViewById(rootView, id);
      if (ivImgLayout == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.pb_upload;
      ProgressBar pbUpload = ViewBindings.findChildViewById(rootView, id);
      if (pbUpload == null) {
        break missingId;
      }

      return new ItemTaskOnlineInspectionCheckItemImgListBinding((ConstraintLayout) rootView,
          ivAddItem, ivClose, ivImg, ivImgLayout, ivPlay, pbUpload);
    }
    // getResourceName turns the int id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
