/*
 * Binds the item_task_online_video_record_preview_list layout to three ImageViews, a LinearLayout
 * and a VideoView from im.whale.isd.common.view, all under a ConstraintLayout root. inflate
 * creates the tree and hands it to bind. bind checks the five ids in order and either builds the
 * binding or throws, naming the first one missing.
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

public final class ItemTaskOnlineVideoRecordPreviewListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCreateTask;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivDownload;

  @NonNull
  public final LinearLayout llBottom;

  /**
   * Declared as the project's own VideoView type. bind's typed lookup casts to it, so the
   * video_player element must be that class or a subclass, otherwise bind throws
   * ClassCastException.
   */
  @NonNull
  public final VideoView videoPlayer;

  /**
   * Private, so instances come only from bind, after every argument was found to be non-null.
   */
  private ItemTaskOnlineVideoRecordPreviewListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCreateTask, @NonNull ImageView ivDelete, @NonNull ImageView ivDownload,
      @NonNull LinearLayout llBottom, @NonNull VideoView videoPlayer) {
    this.rootView = rootView;
    this.ivCreateTask = ivCreateTask;
    this.ivDelete = ivDelete;
    this.ivDownload = ivDownload;
    this.llBottom = llBottom;
    this.videoPlayer = videoPlayer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTaskOnlineVideoRecordPreviewListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTaskOnlineVideoRecordPreviewListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is this layout's root, which bind
    // requires. parent only supplies layout params here, and it must be non-null if attachToParent
    // is true.
    View root = inflater.inflate(R.layout.item_task_online_video_record_preview_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTaskOnlineVideoRecordPreviewListBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      // The checks run in this order: iv_create_task, iv_delete, iv_download, ll_bottom,
      // video_player. For example, with iv_delete and video_player both absent, id stops at
      // R.id.iv_delete and only that name appears in the message.
      id = R.id.iv_create_task;
      ImageView ivCreateTask = ViewBindings.findChildViewById(rootView, R.id.iv_create_task);
      if (ivCreateTask == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, R.id.iv_delete);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_download;
      ImageView ivDownload = ViewBindings.findChildViewById(rootView, R.id.iv_download);
      if (ivDownload == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, R.id.ll_bottom);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.video_player;
      VideoView videoPlayer = ViewBindings.findChildViewById(rootView, R.id.video_player);
      if (videoPlayer == null) {
        break missingId;
      }

      return new ItemTaskOnlineVideoRecordPreviewListBinding((ConstraintLayout) rootView, ivCreateTask,
          ivDelete, ivDownload, llBottom, videoPlayer);
    }
    // Runs only after a break. getResourceName converts the saved id into its package:id/name form
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
