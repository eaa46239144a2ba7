/*
 * Wraps the inflated fragment_video_record_preview tree in an object holding typed references to
 * its ConstraintLayout root and five child views. Both inflate methods end in bind. bind looks up
 * each child by ID in a fixed order and calls the private constructor only when all five are
 * found. The first missing ID ends the lookups and is named in a NullPointerException, so a
 * returned binding never holds a null field.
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

/**
 * A view binding for "fragment_video_record_preview.xml".
 * This class will have the following fields:
 *
 * <ul>
 *   <li>{@code android.widget.ImageView ivCreateTask}</li>
 *   <li>{@code android.widget.ImageView ivDelete}</li>
 *   <li>{@code android.widget.ImageView ivDownload}</li>
 *   <li>{@code android.widget.LinearLayout llBottom}</li>
 *   <li>{@code im.whale.isd.common.view.VideoView videoPlayer}</li>
 * </ul>
 *
 * Each view that has an ID will have a field on this class with that ID as its name,
 * pre-cast to its view class.
 *
 * <p>This class doesn't provide any data bindings</p>
 * @see #inflate(LayoutInflater)
 * @see #inflate(LayoutInflater, ViewGroup, boolean)
 * @see #bind(View)
 * @see #getRoot()
 */
public final class FragmentVideoRecordPreviewBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts its argument to ConstraintLayout, so a root of another type
   * fails with a ClassCastException once the lookups succeed.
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
  public final LinearLayout llBottom;

  @NonNull
  public final VideoView videoPlayer;

  /**
   * Private, so bind is the only caller, and it calls this only after every lookup returned a
   * non-null view.
   */
  private FragmentVideoRecordPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCreateTask, @NonNull ImageView ivDelete,
      @NonNull ImageView ivDownload, @NonNull LinearLayout llBottom,
      @NonNull VideoView videoPlayer) {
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
  public static FragmentVideoRecordPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoRecordPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater take layout parameters from parent
    // while still returning the layout root instead of parent; attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_video_record_preview, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoRecordPreviewBinding bind(@NonNull View rootView) {
    int id;
    // A break out of this labeled block skips the return and falls through to the exception, with
    // id still holding the ID that was not found.
    missingId: {
      id = R.id.iv_create_task;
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

      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.video_player;
      VideoView videoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayer == null) {
        break missingId;
      }

      return new FragmentVideoRecordPreviewBinding((ConstraintLayout) rootView, ivCreateTask,
          ivDelete, ivDownload, llBottom, videoPlayer);
    }
    // If iv_delete is absent, id still equals R.id.iv_delete, and getResourceName turns it into a
    // full package:id/iv_delete name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
