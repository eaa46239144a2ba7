/*
 * Binds the fragment_wireless2_step_three layout: a Button, a LinearLayout and three TextViews,
 * plus two included sub-layouts that are wrapped in their own binding classes. The inflate
 * overloads inflate the layout, optionally attach it, and call bind. bind looks up each id in a
 * fixed order; when it finds an included layout's root, it passes that root to the nested
 * binding's bind before going on to the next id. The first missing id stops the lookup and is
 * reported by resource name in a NullPointerException.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

public final class FragmentWireless2StepThreeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btNextStep;

  /**
   * Holds a binding object for the included password-input layout, not a view; its child views are
   * reached through this object's own fields.
   */
  @NonNull
  public final LayoutWirelessConnection2PswInputBinding layoutPsw;

  @NonNull
  public final LayoutWirelessConnection2SsidInputBinding layoutSsidInput;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final TextView selectWiF;

  @NonNull
  public final TextView tvPhoneError;

  @NonNull
  public final TextView tvWifiPasswordLengthAlarm;

  /**
   * Private, so instances come only from bind, which supplies the two nested bindings already
   * built from their included roots.
   */
  private FragmentWireless2StepThreeBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btNextStep, @NonNull LayoutWirelessConnection2PswInputBinding layoutPsw,
      @NonNull LayoutWirelessConnection2SsidInputBinding layoutSsidInput,
      @NonNull LinearLayout linearLayout3, @NonNull TextView selectWiF,
      @NonNull TextView tvPhoneError, @NonNull TextView tvWifiPasswordLengthAlarm) {
    this.rootView = rootView;
    this.btNextStep = btNextStep;
    this.layoutPsw = layoutPsw;
    this.layoutSsidInput = layoutSsidInput;
    this.linearLayout3 = linearLayout3;
    this.selectWiF = selectWiF;
    this.tvPhoneError = tvPhoneError;
    this.tvWifiPasswordLengthAlarm = tvWifiPasswordLengthAlarm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWireless2StepThreeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWireless2StepThreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only takes layout params from parent and never attaches the root here;
    // attaching is left to the attachToParent branch.
    View root = inflater.inflate(R.layout.fragment_wireless2_step_three, parent, false);
    // This branch calls addView on parent, so attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWireless2StepThreeBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of the block with id still set to the missing view's id, which the
    // code after the block turns into the error message.
    missingId: {
      id = R.id.bt_next_step;
      Button btNextStep = ViewBindings.findChildViewById(rootView, id);
      if (btNextStep == null) {
        break missingId;
      }

      id = R.id.layout_psw;
      // Looked up as a plain View because it is only the root of an included layout; its typed
      // children are bound by the nested class on the next line.
      View layoutPsw = ViewBindings.findChildViewById(rootView, id);
      if (layoutPsw == null) {
        break missingId;
      }
      // The nested bind runs right away, before the remaining ids are searched, so it acts on the
      // included root as found here.
      LayoutWirelessConnection2PswInputBinding binding_layoutPsw = LayoutWirelessConnection2PswInputBinding.bind(layoutPsw);

      id = R.id.layout_ssid_input;
      View layoutSsidInput = ViewBindings.findChildViewById(rootView, id);
      if (layoutSsidInput == null) {
        break missingId;
      }
      // Same two-step pattern as for layout_psw: find the included root by id, then wrap it in its
      // own binding.
      LayoutWirelessConnection2SsidInputBinding binding_layoutSsidInput = LayoutWirelessConnection2SsidInputBinding.bind(layoutSsidInput);

      id = R.id.linearLayout3;
      LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.select_wi_f;
      TextView selectWiF = ViewBindings.findChildViewById(rootView, id);
      if (selectWiF == null) {
        break missingId;
      }

      id = R.id.tv_phone_error;
      TextView tvPhoneError = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneError == null) {
        break missingId;
      }

      id = R.id.tv_wifi_password_length_alarm;
      TextView tvWifiPasswordLengthAlarm = ViewBindings.findChildViewById(rootView, id);
      if (tvWifiPasswordLengthAlarm == null) {
        break missingId;
      }

      // Passes the nested binding objects rather than the raw included views; the cast requires
      // the root to be a ConstraintLayout.
      return new FragmentWireless2StepThreeBinding((ConstraintLayout) rootView, btNextStep,
          binding_layoutPsw, binding_layoutSsidInput, linearLayout3, selectWiF, tvPhoneError,
          tvWifiPasswordLengthAlarm);
    }
    // Resolves the id left by the failed step into its full name, such as
    // im.whale.isd:id/tv_phone_error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
