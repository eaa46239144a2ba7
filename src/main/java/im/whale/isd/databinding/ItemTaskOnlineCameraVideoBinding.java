/*
 * Wraps the item_task_online_camera_video layout, whose root is a ConstraintLayout, and exposes
 * its two ImageViews and one TextView as final fields. Both inflate overloads end in bind. bind
 * resolves every required child id and builds the instance only when all of them are present.
 * Otherwise it throws with the name of the first missing id.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

public final class ItemTaskOnlineCameraVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivItemPic;

  @NonNull
  public final ImageView llSelected;

  @NonNull
  public final TextView tvTime;

  private ItemTaskOnlineCameraVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivItemPic, @NonNull ImageView llSelected, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ivItemPic = ivItemPic;
    this.llSelected = llSelected;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTaskOnlineCameraVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTaskOnlineCameraVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false for attaching, so the parent only supplies layout params.
    // Attaching happens in addView below, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.item_task_online_camera_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTaskOnlineCameraVideoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // id is set before each lookup, so after a break it holds the id that failed. If both
      // ivItemPic and tv_time are missing, the message names ivItemPic because it is checked
      // first.
      id = R.id.ivItemPic;
      ImageView ivItemPic = ViewBindings.findChildViewById(rootView, id);
      if (ivItemPic == null) {
        break missingId;
      }

      id = R.id.ll_selected;
      ImageView llSelected = ViewBindings.findChildViewById(rootView, id);
      if (llSelected == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      return new ItemTaskOnlineCameraVideoBinding((ConstraintLayout) rootView, ivItemPic,
          llSelected, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
