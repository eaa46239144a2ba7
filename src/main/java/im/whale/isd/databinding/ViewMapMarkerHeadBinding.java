/*
 * Binds the view_map_marker_head layout, a CardView root holding a CircleImageView. inflate
 * creates the tree and passes its root to bind, which looks up only the image by ID and throws if
 * it is absent.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.hdodenhof.circleimageview.CircleImageView;

import im.whale.isd.R;

public final class ViewMapMarkerHeadBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Refers to the same object as rootView, not a separate child.
   */
  @NonNull
  public final CardView flImg;

  @NonNull
  public final CircleImageView ivHead;

  private ViewMapMarkerHeadBinding(@NonNull CardView rootView, @NonNull CardView flImg,
      @NonNull CircleImageView ivHead) {
    this.rootView = rootView;
    this.flImg = flImg;
    this.ivHead = ivHead;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMapMarkerHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMapMarkerHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_map_marker_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMapMarkerHeadBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Taken from the root itself rather than found by ID, so this field can never be reported
      // missing and always equals rootView.
      CardView flImg = (CardView) rootView;

      id = R.id.iv_head;
      CircleImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      return new ViewMapMarkerHeadBinding((CardView) rootView, flImg, ivHead);
    }
    // Only iv_head can reach this path, so the message always names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
