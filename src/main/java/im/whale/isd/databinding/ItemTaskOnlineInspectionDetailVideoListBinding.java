/*
 * Wraps the item_task_online_inspection_detail_video_list layout, a ConstraintLayout root holding
 * a single P2PVideoPlayer. Both inflate overloads hand the inflated root to bind, which succeeds
 * only if the p2pVideo id resolves.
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

public final class ItemTaskOnlineInspectionDetailVideoListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final P2PVideoPlayer p2pVideo;

  private ItemTaskOnlineInspectionDetailVideoListBinding(@NonNull ConstraintLayout rootView,
      @NonNull P2PVideoPlayer p2pVideo) {
    this.rootView = rootView;
    this.p2pVideo = p2pVideo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTaskOnlineInspectionDetailVideoListBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTaskOnlineInspectionDetailVideoListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Attaching is left to addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_task_online_inspection_detail_video_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTaskOnlineInspectionDetailVideoListBinding bind(@NonNull View rootView) {
    int id;
    // With one required view, the labeled block has a single exit: a null lookup breaks out and
    // the throw below names p2pVideo.
    missingId: {
      id = R.id.p2pVideo;
      // The found view must be a P2PVideoPlayer; a view of another type fails with a
      // ClassCastException at this assignment.
      P2PVideoPlayer p2pVideo = ViewBindings.findChildViewById(rootView, id);
      if (p2pVideo == null) {
        break missingId;
      }

      return new ItemTaskOnlineInspectionDetailVideoListBinding((ConstraintLayout) rootView,
          p2pVideo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
