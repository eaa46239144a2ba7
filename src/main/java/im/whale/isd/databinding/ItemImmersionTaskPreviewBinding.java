/*
 * Gives typed access to the three image views of the item_immersion_task_preview layout, whose
 * root is a ConstraintLayout: the image, a selection border and a video play icon. Both inflate
 * overloads delegate to bind, which fetches each image view by id and constructs the binding only
 * when all three exist.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

public final class ItemImmersionTaskPreviewBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView imageIv;

  public final ImageView selectedBorderIv;

  public final ImageView videoPlayIv;

  private ItemImmersionTaskPreviewBinding(ConstraintLayout rootView, ImageView imageIv,
      ImageView selectedBorderIv, ImageView videoPlayIv) {
    this.rootView = rootView;
    this.imageIv = imageIv;
    this.selectedBorderIv = selectedBorderIv;
    this.videoPlayIv = videoPlayIv;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemImmersionTaskPreviewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemImmersionTaskPreviewBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_immersion_task_preview, parent, false);
    // The root is inflated detached and attached by hand, so bind gets the item root even when a
    // parent is given. A null parent combined with attachToParent true throws here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemImmersionTaskPreviewBinding bind(View rootView) {
    // Looks up each required child view; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.image_iv;
      ImageView imageIv = ViewBindings.findChildViewById(rootView, id);
      if (imageIv == null) {
        break missingId;
      }

      id = R.id.selected_border_iv;
      ImageView selectedBorderIv = ViewBindings.findChildViewById(rootView, id);
      if (selectedBorderIv == null) {
        break missingId;
      }

      id = R.id.video_play_iv;
      ImageView videoPlayIv = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayIv == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; a root that is not a ConstraintLayout fails
      // this cast.
      return new ItemImmersionTaskPreviewBinding((ConstraintLayout) rootView, imageIv,
          selectedBorderIv, videoPlayIv);
    }
    // id is the one whose lookup just returned null, and its resource name goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
