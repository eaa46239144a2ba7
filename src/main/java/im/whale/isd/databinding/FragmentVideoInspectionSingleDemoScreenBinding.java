/*
 * Wraps the fragment_video_inspection_single_demo_screen layout in an object holding its
 * ConstraintLayout root, a RelativeLayout and a VideoViewDemo player. The inflate overloads
 * produce the view tree and pass it to bind. bind requires both children, looks them up in order,
 * and throws a NullPointerException naming the first one that is missing.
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
import im.whale.isd.videoShop.demo.videoplayer.VideoViewDemo;

public final class FragmentVideoInspectionSingleDemoScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout rlVideo;

  @NonNull
  public final VideoViewDemo videoPlayer;

  private FragmentVideoInspectionSingleDemoScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout rlVideo, @NonNull VideoViewDemo videoPlayer) {
    this.rootView = rootView;
    this.rlVideo = rlVideo;
    this.videoPlayer = videoPlayer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoInspectionSingleDemoScreenBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent gives the root no container layout params and leaves it unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoInspectionSingleDemoScreenBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching. Attaching is done by hand next, which needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_video_inspection_single_demo_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoInspectionSingleDemoScreenBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id tracks the lookup in progress, so a break leaves it naming the missing child. rootView is
    // cast to ConstraintLayout only after both lookups succeed.
    missingId: {
      id = R.id.rl_video;
      RelativeLayout rlVideo = ViewBindings.findChildViewById(rootView, id);
      if (rlVideo == null) {
        break missingId;
      }

      id = R.id.video_player;
      // The match is cast to VideoViewDemo. A view with this id but of another class throws
      // ClassCastException.
      VideoViewDemo videoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayer == null) {
        break missingId;
      }

      return new FragmentVideoInspectionSingleDemoScreenBinding((ConstraintLayout) rootView,
          rlVideo, videoPlayer);
    }
    // Example: if rl_video exists but video_player does not, id is R.id.video_player, and the
    // message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
