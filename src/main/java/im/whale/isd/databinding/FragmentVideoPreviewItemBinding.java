/*
 * Wraps the fragment_video_preview_item layout in an object holding its root and six required
 * children: four ImageViews, a LinearLayout controller and a VideoView player. The inflate
 * overloads create the tree and pass it to bind. bind resolves each child by id in a fixed order
 * before building the instance. The first missing id throws a NullPointerException naming its
 * resource, so an instance never has an unset field. The fields are final and set once by the
 * private constructor.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;
import im.whale.isd.common.view.VideoView;

public final class FragmentVideoPreviewItemBinding implements ViewBinding {
  /**
   * getRoot returns this. It comes from bind's cast, so the layout root must be a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCreateTask;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivDownload;

  @NonNull
  public final ImageView ivUpload;

  @NonNull
  public final LinearLayout videoController;

  @NonNull
  public final VideoView videoPlayer;

  private FragmentVideoPreviewItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCreateTask, @NonNull ImageView ivDelete, @NonNull ImageView ivDownload,
      @NonNull ImageView ivUpload, @NonNull LinearLayout videoController,
      @NonNull VideoView videoPlayer) {
    this.rootView = rootView;
    this.ivCreateTask = ivCreateTask;
    this.ivDelete = ivDelete;
    this.ivDownload = ivDownload;
    this.ivUpload = ivUpload;
    this.videoController = videoController;
    this.videoPlayer = videoPlayer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoPreviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no container layout params for the root and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoPreviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. Passing parent only shapes the layout params, and attaching is
    // done next on request.
    View root = inflater.inflate(R.layout.fragment_video_preview_item, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoPreviewItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is overwritten before each lookup, so when a lookup breaks here it identifies the failed
    // child. The constructor is then skipped.
    missingId: {
      id = R.id.iv_create_task;
      // Searches rootView's descendants. The match is cast to ImageView, so a different class
      // under this id throws ClassCastException.
      ImageView ivCreateTask = ViewBindings.findChildViewById(rootView, id);
      if (ivCreateTask == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_download;
      ImageView ivDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivDownload == null) {
        break missingId;
      }

      id = R.id.iv_upload;
      ImageView ivUpload = ViewBindings.findChildViewById(rootView, id);
      if (ivUpload == null) {
        break missingId;
      }

      id = R.id.video_controller;
      // The controller must be a LinearLayout (or a subclass), because of the inferred cast.
      LinearLayout videoController = ViewBindings.findChildViewById(rootView, id);
      if (videoController == null) {
        break missingId;
      }

      id = R.id.video_player;
      VideoView videoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayer == null) {
        break missingId;
      }

      return new FragmentVideoPreviewItemBinding((ConstraintLayout) rootView, ivCreateTask, ivDelete,
          ivDownload, ivUpload, videoController, videoPlayer);
    }
    // Example: if video_controller is absent, the four image lookups pass, id is
    // R.id.video_controller, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
