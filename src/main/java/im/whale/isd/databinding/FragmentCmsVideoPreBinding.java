/*
 * Gives typed access to the two VideoView players of fragment_cms_video_pre, one for portrait and
 * one for landscape, under a ConstraintLayout root. inflate creates the layout and delegates to
 * bind, which resolves both players by id. A binding exists only when both players were found.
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
import im.whale.isd.common.view.VideoView;

/**
 * Binding for fragment_cms_video_pre; every view is required, so a layout without one fails in bind.
 */
public final class FragmentCmsVideoPreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final VideoView videoPlayerPortrait;

  @NonNull
  public final VideoView videoPlayerLand;

  /**
   * Private, so instances come only from bind with both players resolved.
   */
  private FragmentCmsVideoPreBinding(@NonNull ConstraintLayout rootView, @NonNull VideoView videoPlayerPortrait, @NonNull VideoView videoPlayerLand) {
    this.rootView = rootView;
    this.videoPlayerPortrait = videoPlayerPortrait;
    this.videoPlayerLand = videoPlayerLand;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCmsVideoPreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCmsVideoPreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_cms_video_pre, parent, false);
    // Attaching needs a non-null parent; the layout is inflated detached and added here, so the
    // attach step stays under this method's control.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCmsVideoPreBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Portrait is checked before landscape, so a layout missing both reports
      // video_player_portrait.
      id = R.id.video_player_portrait;
      VideoView videoPlayerPortrait = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayerPortrait == null) {
        break missingId;
      }

      id = R.id.video_player_land;
      VideoView videoPlayerLand = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayerLand == null) {
        break missingId;
      }

      return new FragmentCmsVideoPreBinding((ConstraintLayout) rootView, videoPlayerPortrait, videoPlayerLand);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
