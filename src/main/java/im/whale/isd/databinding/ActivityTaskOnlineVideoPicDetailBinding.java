/*
 * Binds the activity_task_online_video_pic_detail layout, exposing only its ConstraintLayout root.
 * inflate builds the tree, and bind wraps the given view without looking up any child.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import im.whale.isd.R;

public final class ActivityTaskOnlineVideoPicDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityTaskOnlineVideoPicDetailBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTaskOnlineVideoPicDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaskOnlineVideoPicDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching, then calling addView, lets bind receive the root rather than
    // the parent.
    View root = inflater.inflate(R.layout.activity_task_online_video_pic_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTaskOnlineVideoPicDetailBinding bind(@NonNull View rootView) {
    // This check turns a null view into a NullPointerException whose message is rootView, even
    // though the parameter is annotated @NonNull. A view that is not a ConstraintLayout fails at
    // the cast below instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityTaskOnlineVideoPicDetailBinding((ConstraintLayout) rootView);
  }
}
