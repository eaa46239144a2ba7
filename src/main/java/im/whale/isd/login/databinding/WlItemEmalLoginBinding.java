/*
 * Binds the wl_item_emal_login layout into one object with its root ConstraintLayout, the input,
 * button and text views, a ConstraintLayout Group, and a nested WlLayoutPswInputBinding for the
 * layout_psw subtree. inflate creates the view and hands it to bind. bind resolves each child in
 * declared order, wraps the layout_psw view in its own binding, and throws naming the first
 * missing ID if any lookup fails.
 */
package im.whale.isd.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.login.R;

public final class WlItemEmalLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final CheckBox cbLogin;

  @NonNull
  public final TextView cbLoginText;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final Group groupEmail;

  /**
   * Holds a binding object rather than a view; its views are reached through this object, and the
   * subtree's root is its getRoot().
   */
  @NonNull
  public final WlLayoutPswInputBinding layoutPsw;

  @NonNull
  public final LinearLayout llCheck;

  @NonNull
  public final TextView tvEmailError;

  @NonNull
  public final TextView tvFindPsw;

  @NonNull
  public final TextView tvMailSms;

  @NonNull
  public final TextView tvPswError;

  private WlItemEmalLoginBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnLogin,
      @NonNull CheckBox cbLogin, @NonNull TextView cbLoginText, @NonNull EditText etEmail,
      @NonNull Group groupEmail, @NonNull WlLayoutPswInputBinding layoutPsw,
      @NonNull LinearLayout llCheck, @NonNull TextView tvEmailError, @NonNull TextView tvFindPsw,
      @NonNull TextView tvMailSms, @NonNull TextView tvPswError) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.cbLogin = cbLogin;
    this.cbLoginText = cbLoginText;
    this.etEmail = etEmail;
    this.groupEmail = groupEmail;
    this.layoutPsw = layoutPsw;
    this.llCheck = llCheck;
    this.tvEmailError = tvEmailError;
    this.tvFindPsw = tvFindPsw;
    this.tvMailSms = tvMailSms;
    this.tvPswError = tvPswError;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WlItemEmalLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WlItemEmalLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and then adds by hand only when asked; attachToParent true with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.wl_item_emal_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WlItemEmalLoginBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnLogin;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      // The IDs are checked in declared order, so cbLogin is checked before cbLogin_text and is
      // the one reported if both are missing.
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

      id = R.id.et_email;
      EditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.group_email;
      // A Group is looked up like any other view; bind fails the same way if it is absent.
      Group groupEmail = ViewBindings.findChildViewById(rootView, id);
      if (groupEmail == null) {
        break missingId;
      }

      id = R.id.layout_psw;
      // Found as a plain View because only its own binding needs its concrete type; the null check
      // runs before the nested bind, so an absent layout_psw is reported under its own ID.
      View layoutPsw = ViewBindings.findChildViewById(rootView, id);
      if (layoutPsw == null) {
        break missingId;
      }
      // Any failure inside the nested bind comes from WlLayoutPswInputBinding.bind, not from this
      // method's missing-ID message.
      WlLayoutPswInputBinding binding_layoutPsw = WlLayoutPswInputBinding.bind(layoutPsw);

      id = R.id.ll_check;
      LinearLayout llCheck = ViewBindings.findChildViewById(rootView, id);
      if (llCheck == null) {
        break missingId;
      }

      id = R.id.tv_email_error;
      TextView tvEmailError = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailError == null) {
        break missingId;
      }

      id = R.id.tv_find_psw;
      TextView tvFindPsw = ViewBindings.findChildViewById(rootView, id);
      if (tvFindPsw == null) {
        break missingId;
      }

      id = R.id.tv_mail_sms;
      TextView tvMailSms = ViewBindings.findChildViewById(rootView, id);
      if (tvMailSms == null) {
        break missingId;
      }

      id = R.id.tv_psw_error;
      TextView tvPswError = ViewBindings.findChildViewById(rootView, id);
      if (tvPswError == null) {
        break missingId;
      }

      // Receives the nested binding object, not the raw layout_psw view, in the layoutPsw slot.
      return new WlItemEmalLoginBinding((ConstraintLayout) rootView, btnLogin, cbLogin, cbLoginText,
          etEmail, groupEmail, binding_layoutPsw, llCheck, tvEmailError, tvFindPsw, tvMailSms,
          tvPswError);
    }
    // id still holds the last ID assigned before the break; lookups inside the nested bind never
    // change it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
