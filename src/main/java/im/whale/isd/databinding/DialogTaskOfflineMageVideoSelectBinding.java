/*
 * Turns the offline image and video selection dialog layout into a holder of nineteen typed child
 * views plus its ConstraintLayout root. The inflate overloads create the view tree from the layout
 * resource and always finish by calling bind. bind resolves each required ID in a fixed order into
 * a typed local, then passes all of them to the private constructor in one call. Any absent ID
 * ends the sequence with a NullPointerException that names the resource. Callers read the public
 * final fields for the close button, the selection rows and the labels, and use getRoot as the
 * dialog content.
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

/**
 * All state is the final view references set by the constructor; the class holds no listeners or
 * data of its own.
 */
public final class DialogTaskOfflineMageVideoSelectBinding implements ViewBinding {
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
  public final ImageView ivDeviceImage;

  @NonNull
  public final ImageView ivLocalImage;

  @NonNull
  public final ImageView ivLocalVideo;

  @NonNull
  public final ImageView ivTakePhoto;

  @NonNull
  public final LinearLayout llDeviceImage;

  @NonNull
  public final LinearLayout llLocalImage;

  @NonNull
  public final LinearLayout llLocalVideo;

  @NonNull
  public final LinearLayout llTakePhoto;

  /**
   * Although this field shares the ll prefix of the LinearLayout fields, it is typed
   * ConstraintLayout. The layout element at ll_top must therefore be a ConstraintLayout, or the
   * typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout llTop;

  @NonNull
  public final TextView tvImage;

  @NonNull
  public final TextView tvLocalImage;

  @NonNull
  public final TextView tvLocalVideo;

  @NonNull
  public final TextView tvQualified;

  @NonNull
  public final TextView tvTitle;

  /**
   * Parameter order must match the call at the end of bind exactly. Five ImageView and four
   * LinearLayout parameters appear in a row, so swapping two of the same type would compile and
   * silently bind the wrong view to a field.
   */
  private DialogTaskOfflineMageVideoSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clLocalImage, @NonNull ConstraintLayout clLocalVideo,
      @NonNull ConstraintLayout clSelect, @NonNull ConstraintLayout clVideo,
      @NonNull ImageView ivClose, @NonNull ImageView ivDeviceImage, @NonNull ImageView ivLocalImage,
      @NonNull ImageView ivLocalVideo, @NonNull ImageView ivTakePhoto,
      @NonNull LinearLayout llDeviceImage, @NonNull LinearLayout llLocalImage,
      @NonNull LinearLayout llLocalVideo, @NonNull LinearLayout llTakePhoto,
      @NonNull ConstraintLayout llTop, @NonNull TextView tvImage, @NonNull TextView tvLocalImage,
      @NonNull TextView tvLocalVideo, @NonNull TextView tvQualified, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clLocalImage = clLocalImage;
    this.clLocalVideo = clLocalVideo;
    this.clSelect = clSelect;
    this.clVideo = clVideo;
    this.ivClose = ivClose;
    this.ivDeviceImage = ivDeviceImage;
    this.ivLocalImage = ivLocalImage;
    this.ivLocalVideo = ivLocalVideo;
    this.ivTakePhoto = ivTakePhoto;
    this.llDeviceImage = llDeviceImage;
    this.llLocalImage = llLocalImage;
    this.llLocalVideo = llLocalVideo;
    this.llTakePhoto = llTakePhoto;
    this.llTop = llTop;
    this.tvImage = tvImage;
    this.tvLocalImage = tvLocalImage;
    this.tvLocalVideo = tvLocalVideo;
    this.tvQualified = tvQualified;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTaskOfflineMageVideoSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // This relies on the three-argument overload with a null parent and no attaching, so the
    // returned root has no container yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTaskOfflineMageVideoSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to create layout params. Adding the view happens below, and only
    // when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_task_offline_mage_video_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTaskOfflineMageVideoSelectBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Each typed local receives the generic lookup result. A view of another class at that ID
      // fails with ClassCastException at the assignment, before the null check runs.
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

      id = R.id.iv_device_image;
      ImageView ivDeviceImage = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceImage == null) {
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

      id = R.id.ll_device_image;
      LinearLayout llDeviceImage = ViewBindings.findChildViewById(rootView, id);
      if (llDeviceImage == null) {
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

      // Same lookup pattern, but the result is stored as a ConstraintLayout, matching the field
      // type noted above.
      id = R.id.ll_top;
      ConstraintLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.tv_image;
      TextView tvImage = ViewBindings.findChildViewById(rootView, id);
      if (tvImage == null) {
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

      id = R.id.tv_qualified;
      TextView tvQualified = ViewBindings.findChildViewById(rootView, id);
      if (tvQualified == null) {
        break missingId;
      }

      // tv_title is the last lookup, so this is the only one reported when every earlier ID is
      // present and this one is absent.
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, with the cast root first.
      return new DialogTaskOfflineMageVideoSelectBinding((ConstraintLayout) rootView, clLocalImage,
          clLocalVideo, clSelect, clVideo, ivClose, ivDeviceImage, ivLocalImage, ivLocalVideo,
          ivTakePhoto, llDeviceImage, llLocalImage, llLocalVideo, llTakePhoto, llTop, tvImage,
          tvLocalImage, tvLocalVideo, tvQualified, tvTitle);
    }
    // The error message takes the resource name of whichever ID was being looked up at the break,
    // for example "im.whale.isd:id/iv_close" if the close icon was the first one missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
