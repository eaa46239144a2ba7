/*
 * Binds a layout whose only required child is a RelativeLayout, found by its rl_video id. Both
 * inflate overloads inflate the layout and pass the root to bind, which returns a binding or
 * throws when the child is absent.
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

public final class FragmentTaskEvaluationOnlineInspectionDetailVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout rlVideo;

  private FragmentTaskEvaluationOnlineInspectionDetailVideoBinding(
      @NonNull ConstraintLayout rootView, @NonNull RelativeLayout rlVideo) {
    this.rootView = rootView;
    this.rlVideo = rlVideo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTaskEvaluationOnlineInspectionDetailVideoBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTaskEvaluationOnlineInspectionDetailVideoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. Attaching happens explicitly below, so a true flag needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_task_evaluation_online_inspection_detail_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTaskEvaluationOnlineInspectionDetailVideoBinding bind(@NonNull View rootView) {
    int id;
    // Only one lookup, so a break always leaves id set to rl_video.
    missingId: {
      id = R.id.rl_video;
      RelativeLayout rlVideo = ViewBindings.findChildViewById(rootView, id);
      if (rlVideo == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a ConstraintLayout, even though
      // the child was found.
      return new FragmentTaskEvaluationOnlineInspectionDetailVideoBinding((ConstraintLayout) rootView, rlVideo);
    }
    // Turns the id into its resource name so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
