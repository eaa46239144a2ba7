/*
 * Binds the fragment_ap_provisioning layout, whose LinearLayout root holds two buttons, two text
 * inputs and two status labels. Both inflate overloads lead to bind, which looks up the six ids in
 * order and either returns a binding with every field set or throws before any instance exists.
 * The fields are final, so the same widget instances are used for the life of the binding.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

public final class FragmentApProvisioningBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSelectAp;

  @NonNull
  public final Button btnSendConfig;

  @NonNull
  public final EditText etWifiPassword;

  @NonNull
  public final EditText etWifiSsid;

  @NonNull
  public final TextView tvApStatus;

  @NonNull
  public final TextView tvSendStatus;

  /**
   * Private, so a binding can only come from bind, after all six views have been found.
   */
  private FragmentApProvisioningBinding(@NonNull LinearLayout rootView, @NonNull Button btnSelectAp,
      @NonNull Button btnSendConfig, @NonNull EditText etWifiPassword,
      @NonNull EditText etWifiSsid, @NonNull TextView tvApStatus, @NonNull TextView tvSendStatus) {
    this.rootView = rootView;
    this.btnSelectAp = btnSelectAp;
    this.btnSendConfig = btnSendConfig;
    this.etWifiPassword = etWifiPassword;
    this.etWifiSsid = etWifiSsid;
    this.tvApStatus = tvApStatus;
    this.tvSendStatus = tvSendStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentApProvisioningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentApProvisioningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout root rather than the parent; the
    // parent only supplies layout params, and attaching happens below when requested.
    View root = inflater.inflate(R.layout.fragment_ap_provisioning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentApProvisioningBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookups run in this order, so when several views are missing the error names the first
      // one, btn_select_ap before btn_send_config and so on.
      id = R.id.btn_select_ap;
      Button btnSelectAp = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectAp == null) {
        break missingId;
      }

      id = R.id.btn_send_config;
      Button btnSendConfig = ViewBindings.findChildViewById(rootView, id);
      if (btnSendConfig == null) {
        break missingId;
      }

      id = R.id.et_wifi_password;
      EditText etWifiPassword = ViewBindings.findChildViewById(rootView, id);
      if (etWifiPassword == null) {
        break missingId;
      }

      id = R.id.et_wifi_ssid;
      EditText etWifiSsid = ViewBindings.findChildViewById(rootView, id);
      if (etWifiSsid == null) {
        break missingId;
      }

      id = R.id.tv_ap_status;
      TextView tvApStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvApStatus == null) {
        break missingId;
      }

      id = R.id.tv_send_status;
      TextView tvSendStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvSendStatus == null) {
        break missingId;
      }

      // Casting to LinearLayout throws ClassCastException if the caller's view has a different
      // root type, even though every child was found.
      return new FragmentApProvisioningBinding((LinearLayout) rootView, btnSelectAp, btnSendConfig,
          etWifiPassword, etWifiSsid, tvApStatus, tvSendStatus);
    }
    // id still holds the last id assigned, which is exactly the one whose lookup failed, so the
    // message names that view's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
