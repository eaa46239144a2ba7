/*
 * Holds the views of fragment_common_step_connnect under a LinearLayout root: two LinearLayout
 * groups, an ImageView, a ProgressBar and two TextViews. Either inflate overload produces the root
 * and hands it to bind, which resolves the six ids in order. bind returns a binding only when all
 * six are present. Otherwise it throws a NullPointerException carrying the resource name of the
 * first missing id, so the resulting fields never need null checks.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

/**
 * Typed handles to the views of fragment_common_step_connnect.
 */
public final class FragmentCommonStepConnnectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout group1;

  @NonNull
  public final ImageView ivGif;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout group2;

  @NonNull
  public final TextView tvNextStepRetry;

  @NonNull
  public final TextView tvProgressExtraFail;

  private FragmentCommonStepConnnectBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout group1, @NonNull ImageView ivGif, @NonNull ProgressBar progressBar, @NonNull LinearLayout group2, @NonNull TextView tvNextStepRetry, @NonNull TextView tvProgressExtraFail) {
    this.rootView = rootView;
    this.group1 = group1;
    this.ivGif = ivGif;
    this.progressBar = progressBar;
    this.group2 = group2;
    this.tvNextStepRetry = tvNextStepRetry;
    this.tvProgressExtraFail = tvProgressExtraFail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root passed to bind, typed as LinearLayout rather than View, so callers can use
    // its layout methods without a cast.
    return rootView;
  }

  @NonNull
  public static FragmentCommonStepConnnectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommonStepConnnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root take layout params from that parent
    // even when it is never added.
    View root = inflater.inflate(R.layout.fragment_common_step_connnect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommonStepConnnectBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so its last value survives the break and reaches the
    // error path.
    int id;
    missingId: {
      id = R.id.group1;
      LinearLayout group1 = ViewBindings.findChildViewById(rootView, id);
      if (group1 == null) {
        break missingId;
      }

      id = R.id.iv_gif;
      ImageView ivGif = ViewBindings.findChildViewById(rootView, id);
      if (ivGif == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.group2;
      LinearLayout group2 = ViewBindings.findChildViewById(rootView, id);
      if (group2 == null) {
        break missingId;
      }

      id = R.id.tv_next_step_retry;
      TextView tvNextStepRetry = ViewBindings.findChildViewById(rootView, id);
      if (tvNextStepRetry == null) {
        break missingId;
      }

      id = R.id.tv_progress_extra_fail;
      TextView tvProgressExtraFail = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressExtraFail == null) {
        break missingId;
      }

      // The cast expects the root of the layout to be a LinearLayout, matching the type getRoot
      // returns.
      return new FragmentCommonStepConnnectBinding((LinearLayout) rootView, group1, ivGif, progressBar, group2, tvNextStepRetry, tvProgressExtraFail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if group2 is absent, group1, iv_gif and progress_bar pass, then the break skips the
    // remaining lookups and the message names group2.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
