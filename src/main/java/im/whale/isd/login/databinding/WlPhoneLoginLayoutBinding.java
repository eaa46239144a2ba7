/*
 * Gives typed access to the phone-number login screen: the login button, the agreement checkbox
 * and its label, the error texts, the find-password and SMS links, and nested bindings for the
 * phone and password input sections. inflate creates the view tree and passes it to bind, which
 * resolves each child in a fixed order. The two included sections are found as plain views and
 * then handed to their own bind methods, so their inner widgets are checked too. Any absent view
 * stops construction with an exception that names its resource.
 */
package im.whale.isd.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.login.R;

public final class WlPhoneLoginLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final CheckBox cbLogin;

  @NonNull
  public final TextView cbLoginText;

  /**
   * Wraps the view with ID layout_phone through WlLayoutPhoneInputBinding.bind.
   */
  @NonNull
  public final WlLayoutPhoneInputBinding layoutPhone;

  /**
   * Wraps the view with ID layout_psw. That view must be a ConstraintLayout containing et_psw,
   * group_psw and ivSeePassword, or WlLayoutPswInputBinding.bind throws.
   */
  @NonNull
  public final WlLayoutPswInputBinding layoutPsw;

  @NonNull
  public final LinearLayout llCheck;

  @NonNull
  public final TextView tvFindPsw;

  @NonNull
  public final TextView tvPhoneError;

  @NonNull
  public final TextView tvPswError;

  @NonNull
  public final TextView tvSms;

  private WlPhoneLoginLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnLogin,
      @NonNull CheckBox cbLogin, @NonNull TextView cbLoginText,
      @NonNull WlLayoutPhoneInputBinding layoutPhone, @NonNull WlLayoutPswInputBinding layoutPsw,
      @NonNull LinearLayout llCheck, @NonNull TextView tvFindPsw, @NonNull TextView tvPhoneError,
      @NonNull TextView tvPswError, @NonNull TextView tvSms) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.cbLogin = cbLogin;
    this.cbLoginText = cbLoginText;
    this.layoutPhone = layoutPhone;
    this.layoutPsw = layoutPsw;
    this.llCheck = llCheck;
    this.tvFindPsw = tvFindPsw;
    this.tvPhoneError = tvPhoneError;
    this.tvPswError = tvPswError;
    this.tvSms = tvSms;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WlPhoneLoginLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WlPhoneLoginLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflated root itself is returned, not parent. When
    // attachToParent is true it is added to parent by hand, so parent must then be non-null.
    View root = inflater.inflate(R.layout.wl_phone_login_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WlPhoneLoginLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnLogin;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.cbLogin;
      CheckBox cbLogin = ViewBindings.findChildViewById(rootView, id);
      if (cbLogin == null) {
        break missingId;
      }

      id = R.id.cbLogin_text;
      TextView cbLoginText = ViewBindings.findChildViewById(rootView, id);
      if (cbLoginText == null) {
        break missingId;
      }

      id = R.id.layout_phone;
      View layoutPhone = ViewBindings.findChildViewById(rootView, id);
      if (layoutPhone == null) {
        break missingId;
      }
      WlLayoutPhoneInputBinding binding_layoutPhone = WlLayoutPhoneInputBinding.bind(layoutPhone);

      id = R.id.layout_psw;
      View layoutPsw = ViewBindings.findChildViewById(rootView, id);
      if (layoutPsw == null) {
        break missingId;
      }
      // The nested bind runs before ll_check and the later views are looked up. A view missing
      // inside the password section, such as et_psw, is therefore reported ahead of any view
      // missing later in this list.
      WlLayoutPswInputBinding binding_layoutPsw = WlLayoutPswInputBinding.bind(layoutPsw);

      id = R.id.ll_check;
      LinearLayout llCheck = ViewBindings.findChildViewById(rootView, id);
      if (llCheck == null) {
        break missingId;
      }

      id = R.id.tv_find_psw;
      TextView tvFindPsw = ViewBindings.findChildViewById(rootView, id);
      if (tvFindPsw == null) {
        break missingId;
      }

      id = R.id.tv_phone_error;
      TextView tvPhoneError = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneError == null) {
        break missingId;
      }

      id = R.id.tv_psw_error;
      TextView tvPswError = ViewBindings.findChildViewById(rootView, id);
      if (tvPswError == null) {
        break missingId;
      }

      id = R.id.tv_sms;
      TextView tvSms = ViewBindings.findChildViewById(rootView, id);
      if (tvSms == null) {
        break missingId;
      }

      return new WlPhoneLoginLayoutBinding((ConstraintLayout) rootView, btnLogin, cbLogin,
          cbLoginText, binding_layoutPhone, binding_layoutPsw, llCheck, tvFindPsw, tvPhoneError,
          tvPswError, tvSms);
    }
    // id still holds the ID whose lookup returned null. getResourceName turns it into the
    // package:type/entry name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
