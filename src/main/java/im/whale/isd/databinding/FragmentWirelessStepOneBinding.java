/*
 * Resolves the seven required views of fragment_wireless_step_one (three ImageViews and four
 * TextViews under a LinearLayout root) into final fields. Both inflate overloads produce the tree
 * and pass it to bind, and bind can also wrap a tree that was inflated elsewhere. Lookups run in
 * field order and the first failure ends the search, so the exception reports exactly one ID.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

/**
 * Typed handles to the views of fragment_wireless_step_one.
 */
public final class FragmentWirelessStepOneBinding implements ViewBinding {
  /**
   * Set from the view passed to bind, cast to LinearLayout; getRoot returns this same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvStepTitle;

  @NonNull
  public final ImageView ivStepImg;

  @NonNull
  public final ImageView ivStepImgTip;

  @NonNull
  public final ImageView ivStepImgExtra;

  @NonNull
  public final TextView tvStepExtra;

  @NonNull
  public final TextView tvNextStep;

  @NonNull
  public final TextView tvNextStepExtra;

  private FragmentWirelessStepOneBinding(@NonNull LinearLayout rootView, @NonNull TextView tvStepTitle, @NonNull ImageView ivStepImg, @NonNull ImageView ivStepImgTip, @NonNull ImageView ivStepImgExtra, @NonNull TextView tvStepExtra, @NonNull TextView tvNextStep, @NonNull TextView tvNextStepExtra) {
    this.rootView = rootView;
    this.tvStepTitle = tvStepTitle;
    this.ivStepImg = ivStepImg;
    this.ivStepImgTip = ivStepImgTip;
    this.ivStepImgExtra = ivStepImgExtra;
    this.tvStepExtra = tvStepExtra;
    this.tvNextStep = tvNextStep;
    this.tvNextStepExtra = tvNextStepExtra;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWirelessStepOneBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no parent layout params are generated and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWirelessStepOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here. Adding to it is left to the branch below so the
    // returned view is the layout root.
    View root = inflater.inflate(R.layout.fragment_wireless_step_one, parent, false);
    if (attachToParent) {
      // Dereferences parent, so attachToParent true with a null parent throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWirelessStepOneBinding bind(@NonNull View rootView) {
    // Updated before every lookup so the message after a break names the failing ID.
    int id;
    missingId: {
      id = R.id.tv_step_title;
      // The local's type fixes the generic result type, so a view with this ID but another class
      // throws ClassCastException at this assignment.
      TextView tvStepTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStepTitle == null) {
        break missingId;
      }

      // Example of the fixed order: if both iv_step_img and tv_next_step are absent, the search
      // stops here and only iv_step_img is reported.
      id = R.id.iv_step_img;
      ImageView ivStepImg = ViewBindings.findChildViewById(rootView, id);
      if (ivStepImg == null) {
        break missingId;
      }

      id = R.id.iv_step_img_tip;
      ImageView ivStepImgTip = ViewBindings.findChildViewById(rootView, id);
      if (ivStepImgTip == null) {
        break missingId;
      }

      id = R.id.iv_step_img_extra;
      ImageView ivStepImgExtra = ViewBindings.findChildViewById(rootView, id);
      if (ivStepImgExtra == null) {
        break missingId;
      }

      id = R.id.tv_step_extra;
      TextView tvStepExtra = ViewBindings.findChildViewById(rootView, id);
      if (tvStepExtra == null) {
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

      // Reached only when all seven lookups succeed. The fields are filled once here and are
      // final.
      return new FragmentWirelessStepOneBinding((LinearLayout) rootView, tvStepTitle, ivStepImg, ivStepImgTip, ivStepImgExtra, tvStepExtra, tvNextStep, tvNextStepExtra);
    }
    // Reachable only by break; the resolved resource name is appended to the fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
