/*
 * Binds the views of the wireless step-two layout to typed fields: an image, a title, an extra
 * text and two next-step texts. inflate inflates the layout without attaching it, adds it to the
 * parent if asked, then passes the root to bind. bind resolves the five children by id in order
 * and throws on the first one that is missing. getRoot returns the ConstraintLayout given to bind.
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

/**
 * 第二步
 */
public final class FragmentWirelessStepTwoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivStepOneImg;

  @NonNull
  public final TextView tvNextStep;

  @NonNull
  public final TextView tvNextStepExtra;

  /**
   * 补充说明文本
   */
  @NonNull
  public final TextView tvStepExtra;

  /**
   * 步骤标题
   */
  @NonNull
  public final TextView tvStepTitle;

  /**
   * Only bind calls this, after confirming that each child exists.
   */
  private FragmentWirelessStepTwoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivStepOneImg, @NonNull TextView tvNextStep,
      @NonNull TextView tvNextStepExtra, @NonNull TextView tvStepExtra,
      @NonNull TextView tvStepTitle) {
    this.rootView = rootView;
    this.ivStepOneImg = ivStepOneImg;
    this.tvNextStep = tvNextStep;
    this.tvNextStepExtra = tvNextStepExtra;
    this.tvStepExtra = tvStepExtra;
    this.tvStepTitle = tvStepTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWirelessStepTwoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWirelessStepTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so that bind gets the layout root. Attaching, if
    // requested, is done by addView on the next lines.
    View root = inflater.inflate(R.layout.fragment_wireless_step_two, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWirelessStepTwoBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so the error below can name the view that was absent.
    int id;
    // Every break lands just after this block, at the throw.
    missingId: {
      id = R.id.iv_step_one_img;
      // The result is cast to ImageView on assignment, so a view with this id of another type
      // throws ClassCastException instead of breaking out.
      ImageView ivStepOneImg = ViewBindings.findChildViewById(rootView, id);
      if (ivStepOneImg == null) {
        break missingId;
      }

      id = R.id.tv_next_step;
      TextView tvNextStep = ViewBindings.findChildViewById(rootView, id);
      if (tvNextStep == null) {
        break missingId;
      }

      id = R.id.tv_next_step_extra;
      TextView tvNextStepExtra = ViewBindings.findChildViewById(rootView, id);
      if (tvNextStepExtra == null) {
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

      // The cast requires the layout root to be a ConstraintLayout.
      return new FragmentWirelessStepTwoBinding((ConstraintLayout) rootView, ivStepOneImg,
          tvNextStep, tvNextStepExtra, tvStepExtra, tvStepTitle);
    }
    // For example, if tv_step_title were absent, id would still equal R.id.tv_step_title here and
    // the message would end in id/tv_step_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
