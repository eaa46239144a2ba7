/*
 * Binds fragment_wireless_step_six: a LinearLayout root with one ImageView and one TextView below
 * it. inflate builds the tree, optionally attaches it, and hands it to bind. bind resolves the two
 * IDs in order and throws a NullPointerException naming the first one that is missing.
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
 * Typed handles to the views of fragment_wireless_step_six.
 */
public final class FragmentWirelessStepSixBinding implements ViewBinding {
  /**
   * bind casts its argument to LinearLayout without a check, so any other root type throws
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final TextView tvQrCodeHiddenTip;

  private FragmentWirelessStepSixBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivQrCode, @NonNull TextView tvQrCodeHiddenTip) {
    this.rootView = rootView;
    this.ivQrCode = ivQrCode;
    this.tvQrCodeHiddenTip = tvQrCodeHiddenTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWirelessStepSixBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWirelessStepSixBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned View is the layout root; the parent is used only for
    // layout params.
    View root = inflater.inflate(R.layout.fragment_wireless_step_six, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWirelessStepSixBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup, so a break leaves it pointing at the missing view.
    int id;
    missingId: {
      id = R.id.iv_qr_code;
      // If an ID occurs more than once under the root, the first match found in child order is the
      // one bound.
      ImageView ivQrCode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrCode == null) {
        break missingId;
      }

      id = R.id.tv_qr_code_hidden_tip;
      TextView tvQrCodeHiddenTip = ViewBindings.findChildViewById(rootView, id);
      if (tvQrCodeHiddenTip == null) {
        break missingId;
      }

      return new FragmentWirelessStepSixBinding((LinearLayout) rootView, ivQrCode, tvQrCodeHiddenTip);
    }
    // Runs only after a break; getResourceName throws Resources.NotFoundException if the ID is not
    // in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
