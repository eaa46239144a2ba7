/*
 * Binds the item_video_multi_path_layput layout, exposing four VideoPlayer views under a
 * ConstraintLayout root. inflate creates the tree and passes the root to bind. bind looks up
 * video_1 through video_4 in order and builds the holder only when all four are found; otherwise
 * it throws with the first missing id's resource name. The fields are final, so a binding always
 * refers to the same four players.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;
import im.whale.isd.video.VideoPlayer;

public final class ItemVideoMultiPathLayputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final VideoPlayer video1;

  @NonNull
  public final VideoPlayer video2;

  @NonNull
  public final VideoPlayer video3;

  @NonNull
  public final VideoPlayer video4;

  private ItemVideoMultiPathLayputBinding(@NonNull ConstraintLayout rootView,
      @NonNull VideoPlayer video1, @NonNull VideoPlayer video2, @NonNull VideoPlayer video3,
      @NonNull VideoPlayer video4) {
    this.rootView = rootView;
    this.video1 = video1;
    this.video2 = video2;
    this.video3 = video3;
    this.video4 = video4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoMultiPathLayputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoMultiPathLayputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root for bind; the parent only
    // shapes its layout params until addView is called below.
    View root = inflater.inflate(R.layout.item_video_multi_path_layput, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoMultiPathLayputBinding bind(@NonNull View rootView) {
    // Every required child must be present; otherwise the missing id is reported.
    int id;
    // Each slot is required. A layout holding video_1 and video_2 but lacking video_3 breaks with
    // id set to video_3, and video_4 is never searched.
    missingId: {
      id = R.id.video_1;
      VideoPlayer video1 = ViewBindings.findChildViewById(rootView, id);
      if (video1 == null) {
        break missingId;
      }

      id = R.id.video_2;
      VideoPlayer video2 = ViewBindings.findChildViewById(rootView, id);
      if (video2 == null) {
        break missingId;
      }

      id = R.id.video_3;
      VideoPlayer video3 = ViewBindings.findChildViewById(rootView, id);
      if (video3 == null) {
        break missingId;
      }

      id = R.id.video_4;
      VideoPlayer video4 = ViewBindings.findChildViewById(rootView, id);
      if (video4 == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a ConstraintLayout and throws
      // ClassCastException otherwise.
      return new ItemVideoMultiPathLayputBinding((ConstraintLayout) rootView, video1, video2,
          video3, video4);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
