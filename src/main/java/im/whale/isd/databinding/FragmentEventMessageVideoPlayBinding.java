/*
 * Gives typed access to the fragment_event_message_video_play layout: an ImageView and an
 * EventMessageVideoPlayer under a ConstraintLayout root. Either inflate overload builds the tree
 * and passes its root to bind. bind looks up iv_no_date, then p2p_video_player, and throws a
 * NullPointerException naming the first ID it can't find.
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

import im.whale.isd.R;
import im.whale.isd.videoDevice.widget.p2p.EventMessageVideoPlayer;

public final class FragmentEventMessageVideoPlayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivNoDate;

  @NonNull
  public final EventMessageVideoPlayer p2pVideoPlayer;

  private FragmentEventMessageVideoPlayBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivNoDate, @NonNull EventMessageVideoPlayer p2pVideoPlayer) {
    this.rootView = rootView;
    this.ivNoDate = ivNoDate;
    this.p2pVideoPlayer = p2pVideoPlayer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEventMessageVideoPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEventMessageVideoPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the root is added to parent below only when attachToParent is
    // true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_event_message_video_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEventMessageVideoPlayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_no_date;
      ImageView ivNoDate = ViewBindings.findChildViewById(rootView, id);
      if (ivNoDate == null) {
        break missingId;
      }

      id = R.id.p2p_video_player;
      // The view with ID p2p_video_player must be an EventMessageVideoPlayer or a subclass;
      // otherwise this line throws ClassCastException before the null check runs.
      EventMessageVideoPlayer p2pVideoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (p2pVideoPlayer == null) {
        break missingId;
      }

      return new FragmentEventMessageVideoPlayBinding((ConstraintLayout) rootView, ivNoDate,
          p2pVideoPlayer);
    }
    // id still holds the ID whose lookup failed. For example, a layout lacking p2p_video_player
    // yields that name here, since iv_no_date was found first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
