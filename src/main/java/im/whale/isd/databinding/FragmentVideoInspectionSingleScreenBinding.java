/*
 * Wraps the fragment_video_inspection_single_screen layout in an object holding its
 * ConstraintLayout root and one required RelativeLayout. The inflate overloads build the tree and
 * pass it to bind. bind throws a NullPointerException naming rl_video if that child is missing.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

public final class FragmentVideoInspectionSingleScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout rlVideo;

  private FragmentVideoInspectionSingleScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout rlVideo) {
    this.rootView = rootView;
    this.rlVideo = rlVideo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoInspectionSingleScreenBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoInspectionSingleScreenBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching. Attaching follows only when requested and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_video_inspection_single_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoInspectionSingleScreenBinding bind(@NonNull View rootView) {
    int id;
    // The single lookup either reaches the constructor or breaks out of this block with id still
    // set to R.id.rl_video.
    missingId: {
      id = R.id.rl_video;
      RelativeLayout rlVideo = ViewBindings.findChildViewById(rootView, id);
      if (rlVideo == null) {
        break missingId;
      }

      return new FragmentVideoInspectionSingleScreenBinding((ConstraintLayout) rootView, rlVideo);
    }
    // Only rl_video can be missing here, so the message always names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
