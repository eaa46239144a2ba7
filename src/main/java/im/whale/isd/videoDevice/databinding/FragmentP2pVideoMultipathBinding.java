package im.whale.isd.videoDevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.videoDevice.R;
import im.whale.isd.videoDevice.widget.p2p.MultiVideoView;

/**
 * A view binding class for the layout file {@code R.layout.fragment_p2p_video_multipath}.
 */
public final class FragmentP2pVideoMultipathBinding implements ViewBinding {
  /**
   * The root view of the corresponding layout file,
   * i.e. {@code R.layout.fragment_p2p_video_multipath}.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A view reference, as defined in the {@code <view>} element that has
   * an {@code android:id} attribute.
   */
  @NonNull
  public final ConstraintLayout clLayout;

  /**
   * A view reference, as defined in the {@code <view>} element that has
   * an {@code android:id} attribute.
   */
  @NonNull
  public final MultiVideoView multiVideo;

  /**
   * Private; clLayout and rootView are the same ConstraintLayout, as bind shows.
   */
  private FragmentP2pVideoMultipathBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clLayout, @NonNull MultiVideoView multiVideo) {
    this.rootView = rootView;
    this.clLayout = clLayout;
    this.multiVideo = multiVideo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentP2pVideoMultipathBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentP2pVideoMultipathBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here. The optional add follows and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_p2p_video_multipath, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentP2pVideoMultipathBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its ID for the exception below.
    int id;
    missingId: {
      // Cast first, so a root of another type fails with ClassCastException before multi_video is
      // searched.
      ConstraintLayout clLayout = (ConstraintLayout) rootView;

      id = R.id.multi_video;
      // MultiVideoView is the only child checked. Binding fails if it is absent, or if the ID
      // names a view of another class.
      MultiVideoView multiVideo = ViewBindings.findChildViewById(rootView, id);
      if (multiVideo == null) {
        break missingId;
      }

      return new FragmentP2pVideoMultipathBinding((ConstraintLayout) rootView, clLayout,
          multiVideo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
