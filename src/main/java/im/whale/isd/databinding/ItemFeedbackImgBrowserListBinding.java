/*
 * Binds the item_feedback_img_browser_list layout, which has a PhotoView and an ImageView inside a
 * ConstraintLayout root. inflate creates the layout and calls bind. bind finds both children by id
 * and throws a NullPointerException naming the first one that is missing.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;

import im.whale.isd.R;

public final class ItemFeedbackImgBrowserListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * PhotoView is the zoomable image view from the PhotoView library; this field needs a view of
   * that class at iv_img.
   */
  @NonNull
  public final PhotoView ivImg;

  @NonNull
  public final ImageView ivPlay;

  private ItemFeedbackImgBrowserListBinding(@NonNull ConstraintLayout rootView,
      @NonNull PhotoView ivImg, @NonNull ImageView ivPlay) {
    this.rootView = rootView;
    this.ivImg = ivImg;
    this.ivPlay = ivPlay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeedbackImgBrowserListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedbackImgBrowserListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the new root is returned; it is added to parent only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_feedback_img_browser_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeedbackImgBrowserListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_img;
      PhotoView ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here, so a root of another class fails with a
      // ClassCastException.
      return new ItemFeedbackImgBrowserListBinding((ConstraintLayout) rootView, ivImg, ivPlay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
