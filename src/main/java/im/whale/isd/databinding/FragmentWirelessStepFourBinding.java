/*
 * Gives typed access to a fragment_wireless_step_four tree: a LinearLayout root, one ImageView and
 * three TextViews. inflate creates the tree and passes it to bind. bind checks the four children
 * in declaration order and, if one is missing, throws with its ID before any binding object
 * exists, so a returned instance never holds a null field.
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
 * Typed handles to the views of fragment_wireless_step_four.
 */
public final class FragmentWirelessStepFourBinding implements ViewBinding {
  /**
   * Cast from bind's argument, so a root that is not a LinearLayout throws ClassCastException
   * there.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivGif;

  @NonNull
  public final TextView tvConnectTip;

  @NonNull
  public final TextView tvNextStep;

  @NonNull
  public final TextView tvNextStepRetry;

  private FragmentWirelessStepFourBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivGif, @NonNull TextView tvConnectTip, @NonNull TextView tvNextStep, @NonNull TextView tvNextStepRetry) {
    this.rootView = rootView;
    this.ivGif = ivGif;
    this.tvConnectTip = tvConnectTip;
    this.tvNextStep = tvNextStep;
    this.tvNextStepRetry = tvNextStepRetry;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWirelessStepFourBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWirelessStepFourBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout's own root. The parent, if
    // given, only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_wireless_step_four, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWirelessStepFourBinding bind(@NonNull View rootView) {
    // Reassigned before every lookup, so after a break it holds the ID that failed.
    int id;
    missingId: {
      id = R.id.iv_gif;
      // The lookup searches below rootView, not rootView itself. A root that is not a ViewGroup
      // yields null here and so fails on this first ID.
      ImageView ivGif = ViewBindings.findChildViewById(rootView, id);
      if (ivGif == null) {
        break missingId;
      }

      id = R.id.tv_connect_tip;
      TextView tvConnectTip = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectTip == null) {
        break missingId;
      }

      id = R.id.tv_next_step;
      TextView tvNextStep = ViewBindings.findChildViewById(rootView, id);
      if (tvNextStep == null) {
        break missingId;
      }

      id = R.id.tv_next_step_retry;
      TextView tvNextStepRetry = ViewBindings.findChildViewById(rootView, id);
      if (tvNextStepRetry == null) {
        break missingId;
      }

      return new FragmentWirelessStepFourBinding((LinearLayout) rootView, ivGif, tvConnectTip, tvNextStep, tvNextStepRetry);
    }
    // Builds the message from the resource name of the ID that failed; getResourceName throws
    // Resources.NotFoundException for an ID these resources do not contain.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
