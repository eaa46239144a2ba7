/*
 * Holds typed references to the views of the item_emal_login layout, including a nested
 * LayoutPswInputBinding for one subtree. The inflate overloads inflate that layout and pass its
 * root to bind. bind looks up eleven ids in order, turns the layout_psw view into its own binding,
 * and passes everything to the private constructor. The first absent id stops the lookup with a
 * NullPointerException that names it.
 */
package im.whale.isd.databinding;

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

import im.whale.isd.R;

public final class ItemEmalLoginBinding implements ViewBinding {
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
   * Holds a nested binding built from the view found under layout_psw, not that view itself.
   */
  @NonNull
  public final LayoutPswInputBinding layoutPsw;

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

  private ItemEmalLoginBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnLogin,
      @NonNull CheckBox cbLogin, @NonNull TextView cbLoginText, @NonNull EditText etEmail,
      @NonNull Group groupEmail, @NonNull LayoutPswInputBinding layoutPsw,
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
  public static ItemEmalLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so the new root is what comes back; when attachToParent is
   * true, the root is added to parent afterward.
   */
  @NonNull
  public static ItemEmalLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_emal_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects a ConstraintLayout root, which is cast at the final return. Each lookup records its id
   * first, so the throw can name whichever id was missing.
   */
  @NonNull
  public static ItemEmalLoginBinding bind(@NonNull View rootView) {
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

      id = R.id.et_email;
      EditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.group_email;
      Group groupEmail = ViewBindings.findChildViewById(rootView, id);
      if (groupEmail == null) {
        break missingId;
      }

      id = R.id.layout_psw;
      // Looked up as a plain View because only its presence is checked here; typed access comes
      // from LayoutPswInputBinding.bind on the next line.
      View layoutPsw = ViewBindings.findChildViewById(rootView, id);
      if (layoutPsw == null) {
        break missingId;
      }
      // Runs before the remaining ids are checked, so any exception from the nested bind comes
      // before a missing id later in this method is reported.
      LayoutPswInputBinding binding_layoutPsw = LayoutPswInputBinding.bind(layoutPsw);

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

      // Passes the nested binding, not the raw layout_psw view, to the constructor.
      return new ItemEmalLoginBinding((ConstraintLayout) rootView, btnLogin, cbLogin, cbLoginText,
          etEmail, groupEmail, binding_layoutPsw, llCheck, tvEmailError, tvFindPsw, tvMailSms,
          tvPswError);
    }
    // Reached only through a break, with id holding the first id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
