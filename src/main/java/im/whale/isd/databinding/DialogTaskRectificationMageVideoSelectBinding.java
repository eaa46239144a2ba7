/*
 * Wraps the view tree of the dialog_task_rectification_mage_video_select layout and exposes its
 * sixteen required children as non-null fields, four each of ConstraintLayout, ImageView,
 * LinearLayout and TextView. Both inflate overloads funnel into bind. bind resolves every child by
 * id, throws a NullPointerException naming the first missing one, and only then builds the
 * instance through the private constructor. The binding holds only these references and no other
 * state.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

public final class DialogTaskRectificationMageVideoSelectBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot; bind's cast is what fixes its type as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clLocalImage;

  @NonNull
  public final ConstraintLayout clLocalVideo;

  @NonNull
  public final ConstraintLayout clSelect;

  @NonNull
  public final ConstraintLayout clVideo;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivLocalImage;

  @NonNull
  public final ImageView ivLocalVideo;

  @NonNull
  public final ImageView ivTakePhoto;

  @NonNull
  public final LinearLayout llLocalImage;

  @NonNull
  public final LinearLayout llLocalVideo;

  @NonNull
  public final LinearLayout llTakePhoto;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final TextView tvLocalImage;

  @NonNull
  public final TextView tvLocalVideo;

  @NonNull
  public final TextView tvQualified;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, so every argument has already been checked for null.
   */
  private DialogTaskRectificationMageVideoSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clLocalImage, @NonNull ConstraintLayout clLocalVideo,
      @NonNull ConstraintLayout clSelect, @NonNull ConstraintLayout clVideo,
      @NonNull ImageView ivClose, @NonNull ImageView ivLocalImage, @NonNull ImageView ivLocalVideo,
      @NonNull ImageView ivTakePhoto, @NonNull LinearLayout llLocalImage,
      @NonNull LinearLayout llLocalVideo, @NonNull LinearLayout llTakePhoto,
      @NonNull LinearLayout llTop, @NonNull TextView tvLocalImage, @NonNull TextView tvLocalVideo,
      @NonNull TextView tvQualified, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clLocalImage = clLocalImage;
    this.clLocalVideo = clLocalVideo;
    this.clSelect = clSelect;
    this.clVideo = clVideo;
    this.ivClose = ivClose;
    this.ivLocalImage = ivLocalImage;
    this.ivLocalVideo = ivLocalVideo;
    this.ivTakePhoto = ivTakePhoto;
    this.llLocalImage = llLocalImage;
    this.llLocalVideo = llLocalVideo;
    this.llTakePhoto = llTakePhoto;
    this.llTop = llTop;
    this.tvLocalImage = tvLocalImage;
    this.tvLocalVideo = tvLocalVideo;
    this.tvQualified = tvQualified;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Gives back the stored root view itself.
    return rootView;
  }

  /**
   * Null parent and false: the root is returned detached, and the layout_ attributes on its XML
   * root element are not applied as layout params.
   */
  @NonNull
  public static DialogTaskRectificationMageVideoSelectBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, since parent is used directly for addView.
   */
  @NonNull
  public static DialogTaskRectificationMageVideoSelectBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the new root instead of parent; parent, if
    // given, only shapes the root's layout params, and attaching happens by hand below.
    View root = inflater.inflate(R.layout.dialog_task_rectification_mage_video_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing child throws while the root is already inside
    // parent.
    return bind(root);
  }

  /**
   * Requires a root that is a ConstraintLayout containing all sixteen ids; the cast comes after
   * the lookups, so a missing child is reported before a wrong root type would be.
   */
  @NonNull
  public static DialogTaskRectificationMageVideoSelectBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    // On a failed lookup the break leaves id holding the failing id for the message; on success
    // the block ends in a return and never falls through.
    missingId: {
      // Lookups follow alphabetical id order, so with cl_select and tv_title both missing the
      // error names cl_select.
      id = R.id.cl_local_image;
      ConstraintLayout clLocalImage = ViewBindings.findChildViewById(rootView, id);
      if (clLocalImage == null) {
        break missingId;
      }

      id = R.id.cl_local_video;
      ConstraintLayout clLocalVideo = ViewBindings.findChildViewById(rootView, id);
      if (clLocalVideo == null) {
        break missingId;
      }

      id = R.id.cl_select;
      ConstraintLayout clSelect = ViewBindings.findChildViewById(rootView, id);
      if (clSelect == null) {
        break missingId;
      }

      id = R.id.cl_video;
      ConstraintLayout clVideo = ViewBindings.findChildViewById(rootView, id);
      if (clVideo == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_local_image;
      ImageView ivLocalImage = ViewBindings.findChildViewById(rootView, id);
      if (ivLocalImage == null) {
        break missingId;
      }

      id = R.id.iv_local_video;
      ImageView ivLocalVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivLocalVideo == null) {
        break missingId;
      }

      id = R.id.iv_take_photo;
      ImageView ivTakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivTakePhoto == null) {
        break missingId;
      }

      id = R.id.ll_local_image;
      LinearLayout llLocalImage = ViewBindings.findChildViewById(rootView, id);
      if (llLocalImage == null) {
        break missingId;
      }

      id = R.id.ll_local_video;
      LinearLayout llLocalVideo = ViewBindings.findChildViewById(rootView, id);
      if (llLocalVideo == null) {
        break missingId;
      }

      id = R.id.ll_take_photo;
      LinearLayout llTakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (llTakePhoto == null) {
        break missingId;
      }

      id = R.id.ll_top;
      LinearLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.tv_local_image;
      TextView tvLocalImage = ViewBindings.findChildViewById(rootView, id);
      if (tvLocalImage == null) {
        break missingId;
      }

      id = R.id.tv_local_video;
      TextView tvLocalVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvLocalVideo == null) {
        break missingId;
      }

      // tv_qualified also exists in the rapid process layout; the search stays under rootView, so
      // each binding resolves its own view.
      id = R.id.tv_qualified;
      TextView tvQualified = ViewBindings.findChildViewById(rootView, id);
      if (tvQualified == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Arguments mirror the constructor order; many share a type, so a swap of two same-typed
      // views would compile and bind the wrong one.
      return new DialogTaskRectificationMageVideoSelectBinding((ConstraintLayout) rootView,
          clLocalImage, clLocalVideo, clSelect, clVideo, ivClose, ivLocalImage, ivLocalVideo,
          ivTakePhoto, llLocalImage, llLocalVideo, llTakePhoto, llTop, tvLocalImage, tvLocalVideo,
          tvQualified, tvTitle);
    }
    // getResourceName converts the failing numeric id into its package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
