/*
 * Wraps the view tree of R.layout.wl_fragment_sing_up and keeps a typed, final reference to each
 * of its fourteen required children. One of them is an included phone-input layout, held as a
 * nested WlLayoutPhoneInputBinding. The others are direct views, including a CheckBox whose label
 * is a separate TextView and a Group covering email-related views. inflate builds the tree and
 * passes it to bind, which fills the fields only if every lookup succeeds and otherwise throws.
 */
package im.whale.isd.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.login.R;

public final class WlFragmentSingUpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final CheckBox cbLogin;

  /**
   * Is a separate TextView with its own id, cbLogin_text, not the CheckBox's built-in label; text
   * or clicks meant for the checkbox must be handled on both.
   */
  @NonNull
  public final TextView cbLoginText;

  @NonNull
  public final EditText etEmail;

  /**
   * A ConstraintLayout Group only controls the visibility of the views it references; it does not
   * contain them.
   */
  @NonNull
  public final Group groupEmail;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final WlLayoutPhoneInputBinding layoutPhone;

  @NonNull
  public final LinearLayout llCheck;

  @NonNull
  public final TextView tvDesLogin;

  @NonNull
  public final TextView tvEmailError;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvPhoneError;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTitle;

  private WlFragmentSingUpBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnLogin,
      @NonNull CheckBox cbLogin, @NonNull TextView cbLoginText, @NonNull EditText etEmail,
      @NonNull Group groupEmail, @NonNull ImageView ivBack,
      @NonNull WlLayoutPhoneInputBinding layoutPhone, @NonNull LinearLayout llCheck,
      @NonNull TextView tvDesLogin, @NonNull TextView tvEmailError, @NonNull TextView tvLogin,
      @NonNull TextView tvPhoneError, @NonNull TextView tvTips, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.cbLogin = cbLogin;
    this.cbLoginText = cbLoginText;
    this.etEmail = etEmail;
    this.groupEmail = groupEmail;
    this.ivBack = ivBack;
    this.layoutPhone = layoutPhone;
    this.llCheck = llCheck;
    this.tvDesLogin = tvDesLogin;
    this.tvEmailError = tvEmailError;
    this.tvLogin = tvLogin;
    this.tvPhoneError = tvPhoneError;
    this.tvTips = tvTips;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WlFragmentSingUpBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WlFragmentSingUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach off, then adds the view manually if asked, so bind always sees the
    // layout's own root. Calling with attachToParent true and a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.wl_fragment_sing_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WlFragmentSingUpBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // Ids are checked from btnLogin to tv_title, and the first miss ends the block. For example,
    // if et_email and tv_tips are both absent, the message names et_email and the later lookups
    // are skipped.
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

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.layout_phone;
      View layoutPhone = ViewBindings.findChildViewById(rootView, id);
      if (layoutPhone == null) {
        break missingId;
      }
      // The nested bind runs as soon as layout_phone is found, before ll_check and the views after
      // it are checked.
      WlLayoutPhoneInputBinding binding_layoutPhone = WlLayoutPhoneInputBinding.bind(layoutPhone);

      id = R.id.ll_check;
      LinearLayout llCheck = ViewBindings.findChildViewById(rootView, id);
      if (llCheck == null) {
        break missingId;
      }

      id = R.id.tv_des_login;
      TextView tvDesLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvDesLogin == null) {
        break missingId;
      }

      id = R.id.tv_email_error;
      TextView tvEmailError = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailError == null) {
        break missingId;
      }

      id = R.id.tv_login;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tv_phone_error;
      TextView tvPhoneError = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneError == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a ConstraintLayout.
      return new WlFragmentSingUpBinding((ConstraintLayout) rootView, btnLogin, cbLogin,
          cbLoginText, etEmail, groupEmail, ivBack, binding_layoutPhone, llCheck, tvDesLogin,
          tvEmailError, tvLogin, tvPhoneError, tvTips, tvTitle);
    }
    // id still holds the view that failed, and getResourceName turns it into its full name for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
