/*
 * Wraps the fragment_video_preview_demo_item layout in an object holding its root and six required
 * children: four ImageViews, a LinearLayout controller and a VideoView player. Both inflate
 * overloads lead to bind. bind finds each child by id in a fixed order and calls the private
 * constructor only when all are present. The first id not found aborts with a NullPointerException
 * that names the resource. The final fields are set once, so the binding stays tied to one view
 * tree.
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

public final class FragmentVideoPreviewDemoItemBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts its argument to ConstraintLayout, so a different root type
   * throws ClassCastException after the lookups.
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

  private FragmentVideoPreviewDemoItemBinding(@NonNull ConstraintLayout rootView,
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
  public static FragmentVideoPreviewDemoItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoPreviewDemoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching. When attachToParent is true, the next step adds the root, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_video_preview_demo_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoPreviewDemoItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks out of this block with id still naming that view. Views already found
    // are discarded.
    missingId: {
      id = R.id.iv_create_task;
      // Searches below rootView and casts the match to ImageView. A view of another class under
      // this id throws ClassCastException.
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
      LinearLayout videoController = ViewBindings.findChildViewById(rootView, id);
      if (videoController == null) {
        break missingId;
      }

      id = R.id.video_player;
      // The player must be a VideoView (or a subclass), because the inferred type is cast on
      // assignment.
      VideoView videoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayer == null) {
        break missingId;
      }

      return new FragmentVideoPreviewDemoItemBinding((ConstraintLayout) rootView, ivCreateTask,
          ivDelete, ivDownload, ivUpload, videoController, videoPlayer);
    }
    // Example: if iv_download is absent, iv_create_task and iv_delete are found first, id ends at
    // R.id.iv_download, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
