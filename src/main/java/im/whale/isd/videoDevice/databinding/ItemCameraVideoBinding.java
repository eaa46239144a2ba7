/*
 * Binds the camera video list-item layout to typed fields: inflate creates the layout without
 * attaching it, adds it to the parent when asked, then hands the root to bind. bind looks up the
 * image, the time container and the time text by ID. Callers can also skip inflation and call bind
 * on a view they already hold. Every field is final and set once in the private constructor, so a
 * binding always holds all three children or is never created.
 */
package im.whale.isd.videoDevice.databinding;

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

import im.whale.isd.videoDevice.R;

public final class ItemCameraVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivItemPic;

  @NonNull
  public final LinearLayout llTime;

  @NonNull
  public final TextView tvTime;

  private ItemCameraVideoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivItemPic,
      @NonNull LinearLayout llTime, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ivItemPic = ivItemPic;
    this.llTime = llTime;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCameraVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCameraVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false still lets the inflater derive layout params from
    // it, while the call returns the item's own root rather than the parent, which is what bind
    // needs.
    View root = inflater.inflate(R.layout.item_camera_video, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCameraVideoBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the error path; id always holds
    // the last ID tried, so the message names the first missing view in lookup order, e.g. tv_time
    // when the image and container were both found.
    missingId: {
      id = R.id.ivItemPic;
      ImageView ivItemPic = ViewBindings.findChildViewById(rootView, id);
      if (ivItemPic == null) {
        break missingId;
      }

      id = R.id.ll_time;
      LinearLayout llTime = ViewBindings.findChildViewById(rootView, id);
      if (llTime == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The root cast comes after all lookups, so a missing child is reported before a root of the
      // wrong type could fail the cast.
      return new ItemCameraVideoBinding((ConstraintLayout) rootView, ivItemPic, llTime, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
