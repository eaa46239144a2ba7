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

/**
 * A view binding for "fragment_wired_step_one.xml".
 * This class will have the following fields:
 *
 * <ul>
 *   <li>{@code android.widget.ImageView ivStepImg}</li>
 *   <li>{@code android.widget.TextView tvNextStep}</li>
 *   <li>{@code android.widget.TextView tvStepExtra}</li>
 *   <li>{@code android.widget.TextView tvStepTitle}</li>
 * </ul>
 *
 * Each view that has an ID will have a field on this class with that ID as its name,
 * pre-cast to its view class.
 *
 * <p>This class doesn't provide any data bindings</p>
 * @see #inflate(LayoutInflater)
 * @see #inflate(LayoutInflater, ViewGroup, boolean)
 * @see #bind(View)
 * @see #getRoot()
 */
public final class FragmentWiredStepOneBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot(); it is the view passed to bind(), cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivStepImg;

  @NonNull
  public final TextView tvNextStep;

  @NonNull
  public final TextView tvStepExtra;

  @NonNull
  public final TextView tvStepTitle;

  /**
   * Private, so fields are set only by bind() once all four views have been found.
   */
  private FragmentWiredStepOneBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivStepImg, @NonNull TextView tvNextStep, @NonNull TextView tvStepExtra,
      @NonNull TextView tvStepTitle) {
    this.rootView = rootView;
    this.ivStepImg = ivStepImg;
    this.tvNextStep = tvNextStep;
    this.tvStepExtra = tvStepExtra;
    this.tvStepTitle = tvStepTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWiredStepOneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater always gets false and addView attaches afterwards, so the parent only supplies
   * layout parameters. attachToParent true with a null parent throws a NullPointerException at
   * addView.
   */
  @NonNull
  public static FragmentWiredStepOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_wired_step_one, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWiredStepOneBinding bind(@NonNull View rootView) {
    // Tracks the current lookup's ID so the exception names the first view that was missing.
    int id;
    missingId: {
      id = R.id.iv_step_img;
      // A view with this ID but a different class throws ClassCastException at this assignment.
      ImageView ivStepImg = ViewBindings.findChildViewById(rootView, id);
      if (ivStepImg == null) {
        break missingId;
      }

      id = R.id.tv_next_step;
      TextView tvNextStep = ViewBindings.findChildViewById(rootView, id);
      if (tvNextStep == null) {
        break missingId;
      }

      id = R.id.tv_step_extra;
      TextView tvStepExtra = ViewBindings.findChildViewById(rootView, id);
      if (tvStepExtra == null) {
        break missingId;
      }

      id = R.id.tv_step_title;
      TextView tvStepTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStepTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new FragmentWiredStepOneBinding((ConstraintLayout) rootView, ivStepImg, tvNextStep,
          tvStepExtra, tvStepTitle);
    }
    // getResourceName turns the remembered ID into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
