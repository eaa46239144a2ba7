/*
 * Binds the six required child views of the fragment_wireless2_step_one layout to final fields: a
 * Button, two LinearLayouts, a RecyclerView and two TextViews under a ConstraintLayout root. The
 * inflate overloads inflate the layout, attach it to a parent only when asked, and pass the root
 * to bind. bind looks up each id in turn and stops at the first that is absent, throwing with its
 * resource name.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

public final class FragmentWireless2StepOneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btNetworkSettings;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final LinearLayout llStepOneCameraSum;

  /**
   * bind only locates this RecyclerView; it sets no adapter or layout manager, so that is left to
   * the code using the binding.
   */
  @NonNull
  public final RecyclerView rvStepOne;

  @NonNull
  public final TextView tvStepOneCameraSum;

  @NonNull
  public final TextView tvStepOneSpaceName;

  /**
   * Private, so only bind creates instances, and only after all six lookups have returned non-null
   * views.
   */
  private FragmentWireless2StepOneBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btNetworkSettings, @NonNull LinearLayout linearLayout3,
      @NonNull LinearLayout llStepOneCameraSum, @NonNull RecyclerView rvStepOne,
      @NonNull TextView tvStepOneCameraSum, @NonNull TextView tvStepOneSpaceName) {
    this.rootView = rootView;
    this.btNetworkSettings = btNetworkSettings;
    this.linearLayout3 = linearLayout3;
    this.llStepOneCameraSum = llStepOneCameraSum;
    this.rvStepOne = rvStepOne;
    this.tvStepOneCameraSum = tvStepOneCameraSum;
    this.tvStepOneSpaceName = tvStepOneSpaceName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWireless2StepOneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaching with attachToParent true requires a non-null parent, since addView is called on it
   * directly.
   */
  @NonNull
  public static FragmentWireless2StepOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the inflater only uses parent to build layout params and does not
    // attach; the branch below decides that.
    View root = inflater.inflate(R.layout.fragment_wireless2_step_one, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWireless2StepOneBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the id currently being searched, so a break leaves it naming the first missing
    // view; if rv_step_one is absent, the lookups for the two TextViews after it never run.
    missingId: {
      id = R.id.bt_network_settings;
      Button btNetworkSettings = ViewBindings.findChildViewById(rootView, id);
      if (btNetworkSettings == null) {
        break missingId;
      }

      // Looks up the linearLayout3 id exactly as it is spelled, in camelCase, unlike the other
      // ids.
      id = R.id.linearLayout3;
      LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.ll_step_one_camera_sum;
      LinearLayout llStepOneCameraSum = ViewBindings.findChildViewById(rootView, id);
      if (llStepOneCameraSum == null) {
        break missingId;
      }

      id = R.id.rv_step_one;
      RecyclerView rvStepOne = ViewBindings.findChildViewById(rootView, id);
      if (rvStepOne == null) {
        break missingId;
      }

      id = R.id.tv_step_one_camera_sum;
      TextView tvStepOneCameraSum = ViewBindings.findChildViewById(rootView, id);
      if (tvStepOneCameraSum == null) {
        break missingId;
      }

      id = R.id.tv_step_one_space_name;
      TextView tvStepOneSpaceName = ViewBindings.findChildViewById(rootView, id);
      if (tvStepOneSpaceName == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the cast requires the root to be a
      // ConstraintLayout.
      return new FragmentWireless2StepOneBinding((ConstraintLayout) rootView, btNetworkSettings,
          linearLayout3, llStepOneCameraSum, rvStepOne, tvStepOneCameraSum, tvStepOneSpaceName);
    }
    // getResourceName gives the full name of the missing id, such as im.whale.isd:id/rv_step_one,
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
