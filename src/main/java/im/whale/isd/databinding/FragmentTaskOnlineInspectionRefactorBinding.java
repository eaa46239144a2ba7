/*
 * Gives typed access to the fragment_task_online_inspection_refactor layout: the ConstraintLayout
 * root through getRoot and the rl_video RelativeLayout as a public field. The one-argument inflate
 * delegates to the three-argument one, which inflates the tree and hands its root to bind. bind
 * can also be called directly on a view that was inflated elsewhere.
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

public final class FragmentTaskOnlineInspectionRefactorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout rlVideo;

  private FragmentTaskOnlineInspectionRefactorBinding(@NonNull ConstraintLayout rootView,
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
  public static FragmentTaskOnlineInspectionRefactorBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTaskOnlineInspectionRefactorBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_task_online_inspection_refactor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTaskOnlineInspectionRefactorBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets a failed lookup jump past the constructor to the exception code
    // below, with id still holding the ID that was not found.
    missingId: {
      id = R.id.rl_video;
      RelativeLayout rlVideo = ViewBindings.findChildViewById(rootView, id);
      if (rlVideo == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type raises
      // ClassCastException here.
      return new FragmentTaskOnlineInspectionRefactorBinding((ConstraintLayout) rootView, rlVideo
          );
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
