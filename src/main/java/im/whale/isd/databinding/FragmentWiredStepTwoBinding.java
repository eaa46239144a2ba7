/*
 * Binds the views of the fragment_wired_step_two layout to typed fields: one ImageView and three
 * TextViews under a ConstraintLayout root. Both inflate overloads inflate the layout and pass its
 * root to bind, and callers who already hold an inflated view can call bind directly. bind looks
 * up each required child by id and builds the holder only when all four are found; otherwise it
 * throws. All fields are final, so a binding always refers to the view tree it was built from.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

public final class FragmentWiredStepTwoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivStepOneImg;

  @NonNull
  public final TextView tvNextStep;

  @NonNull
  public final TextView tvStepOneExtra;

  @NonNull
  public final TextView tvStepOneTitle;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private FragmentWiredStepTwoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivStepOneImg, @NonNull TextView tvNextStep,
      @NonNull TextView tvStepOneExtra, @NonNull TextView tvStepOneTitle) {
    this.rootView = rootView;
    this.ivStepOneImg = ivStepOneImg;
    this.tvNextStep = tvNextStep;
    this.tvStepOneExtra = tvStepOneExtra;
    this.tvStepOneTitle = tvStepOneTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWiredStepTwoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWiredStepTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build the root's layout params from it, while false keeps
    // it unattached so that addView below runs only when the caller asks.
    View root = inflater.inflate(R.layout.fragment_wired_step_two, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWiredStepTwoBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id tried, so after a break it names the first missing view; if
    // tv_next_step is absent, the search stops there and the last two ids are never checked.
    missingId: {
      id = R.id.iv_step_one_img;
      ImageView ivStepOneImg = ViewBindings.findChildViewById(rootView, id);
      if (ivStepOneImg == null) {
        break missingId;
      }

      id = R.id.tv_next_step;
      TextView tvNextStep = ViewBindings.findChildViewById(rootView, id);
      if (tvNextStep == null) {
        break missingId;
      }

      id = R.id.tv_step_one_extra;
      TextView tvStepOneExtra = ViewBindings.findChildViewById(rootView, id);
      if (tvStepOneExtra == null) {
        break missingId;
      }

      id = R.id.tv_step_one_title;
      TextView tvStepOneTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStepOneTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type fails
      // here with ClassCastException.
      return new FragmentWiredStepTwoBinding((ConstraintLayout) rootView, ivStepOneImg, tvNextStep,
          tvStepOneExtra, tvStepOneTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
