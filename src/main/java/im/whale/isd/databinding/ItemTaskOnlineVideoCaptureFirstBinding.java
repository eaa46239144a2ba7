/*
 * Binds the item_task_online_video_capture_first layout, whose root is a ConstraintLayout, to one
 * RecyclerView field and one TextView field. inflate creates the tree and passes it to bind. bind
 * looks up both children and either builds the binding or throws, naming the first missing id.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

public final class ItemTaskOnlineVideoCaptureFirstBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView captureList;

  @NonNull
  public final TextView tvTitle;

  private ItemTaskOnlineVideoCaptureFirstBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView captureList, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.captureList = captureList;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTaskOnlineVideoCaptureFirstBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot stays false so the inflater returns this layout's root for bind. When
   * attachToParent is true, parent must be non-null, since addView is called on it directly.
   */
  @NonNull
  public static ItemTaskOnlineVideoCaptureFirstBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_task_online_video_capture_first, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTaskOnlineVideoCaptureFirstBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // Success returns inside the block, and a break leaves id at the failed lookup's id.
    // capture_list is checked before tv_title, so if both are missing only capture_list is named.
    missingId: {
      id = R.id.capture_list;
      RecyclerView captureList = ViewBindings.findChildViewById(rootView, R.id.capture_list);
      if (captureList == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView is cast without a check, so a root that is not a ConstraintLayout throws
      // ClassCastException here, even after both lookups succeeded.
      return new ItemTaskOnlineVideoCaptureFirstBinding((ConstraintLayout) rootView, captureList,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
