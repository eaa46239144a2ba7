/*
 * Binds a layout that holds a single P2PVideoPlayer under the p2p_video_player id. inflate builds
 * the view tree and defers to bind, which checks for the player and either returns a binding or
 * throws naming the id.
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
import im.whale.isd.videoDevice.widget.p2p.P2PVideoPlayer;

public final class FragmentTaskEventMessageVideoPlayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The only child reference kept. Any work with the player goes through this field, and the
   * binding adds nothing on top of it.
   */
  @NonNull
  public final P2PVideoPlayer p2pVideoPlayer;

  private FragmentTaskEventMessageVideoPlayBinding(@NonNull ConstraintLayout rootView,
      @NonNull P2PVideoPlayer p2pVideoPlayer) {
    this.rootView = rootView;
    this.p2pVideoPlayer = p2pVideoPlayer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTaskEventMessageVideoPlayBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTaskEventMessageVideoPlayBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the explicit addView below. attachToParent true therefore needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_task_event_message_video_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTaskEventMessageVideoPlayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.p2p_video_player;
      // The lookup is cast to P2PVideoPlayer, so a view of another class with this id throws
      // ClassCastException instead of being reported as missing.
      P2PVideoPlayer p2pVideoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (p2pVideoPlayer == null) {
        break missingId;
      }

      // Built only after the player is found. The root must be a ConstraintLayout or the cast
      // throws.
      return new FragmentTaskEventMessageVideoPlayBinding((ConstraintLayout) rootView,
          p2pVideoPlayer);
    }
    // The break leaves id at p2p_video_player, so the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
