/*
 * Binds the six child views of the item_task_rectify_img_list_with_add_item layout under a
 * ConstraintLayout root: four ImageViews, a ConstraintLayout Group and a ProgressBar. inflate
 * builds the tree from the layout and passes its root to bind, or callers use bind directly on an
 * existing tree. bind looks up each child in a fixed order and returns an immutable instance only
 * when all six are present; otherwise it throws an exception naming the first missing ID. Callers
 * then toggle the views through the public fields.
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

public final class ItemTaskRectifyImgListWithAddItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAddItem;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivImg;

  /**
   * A ConstraintLayout Group is a helper, not a drawn widget. Setting its visibility or elevation
   * applies that value to every view it references, so the referenced views can be shown or hidden
   * as one.
   */
  @NonNull
  public final Group ivImgLayout;

  @NonNull
  public final ImageView ivPlay;

  /**
   * A ProgressBar found by ID; this class sets neither its progress nor its visibility.
   */
  @NonNull
  public final ProgressBar pbUpload;

  private ItemTaskRectifyImgListWithAddItemBinding(@NonNull ConstraintLayout rootView,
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
  public static ItemTaskRectifyImgListWithAddItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTaskRectifyImgListWithAddItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root, not the parent, is returned and bound; the
    // optional addView that follows needs a non-null parent.
    View root = inflater.inflate(R.layout.item_task_rectify_img_list_with_add_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTaskRectifyImgListWithAddItemBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it names the view that was not
    // found.
    int id;
    missingId: {
      // Checks run in the order iv_add_item, iv_close, iv_img, iv_img_layout, iv_play, pb_upload.
      // For example, if both iv_img and pb_upload are missing, the message names iv_img.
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
      // The assignment throws ClassCastException if the view under iv_img_layout is not a Group.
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

      // Throws ClassCastException if rootView is not a ConstraintLayout, even after all six
      // children were found.
      return new ItemTaskRectifyImgListWithAddItemBinding((ConstraintLayout) rootView, ivAddItem,
          ivClose, ivImg, ivImgLayout, ivPlay, pbUpload);
    }
    // getResourceName converts the numeric ID into its package:id/entry name, so the exception
    // message identifies the missing layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
