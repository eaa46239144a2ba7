/*
 * Binds the fragment_sing_up layout to typed fields, including a nested LayoutPhoneInputBinding
 * for the included phone input. The inflate overloads build the view tree and pass its root to
 * bind. bind resolves the fourteen required children by ID in field order and constructs the
 * binding only when all are present. The included layout's root is found like any other child and
 * then passed to LayoutPhoneInputBinding.bind, so layoutPhone exposes that binding rather than a
 * raw View. A missing child makes bind throw a NullPointerException naming its resource.
 */
package im.whale.isd.databinding;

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

import im.whale.isd.R;

public final class FragmentSingUpBinding implements ViewBinding {
  /**
   * Root returned by getRoot; bind fills it with its own argument cast to ConstraintLayout.
   */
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

  /**
   * A ConstraintLayout Group has no content of its own; it changes the visibility of the views it
   * references together.
   */
  @NonNull
  public final Group groupEmail;

  @NonNull
  public final ImageView ivBack;

  /**
   * Nested binding for the included phone layout rather than a View; that layout's own children
   * are reached through it.
   */
  @NonNull
  public final LayoutPhoneInputBinding layoutPhone;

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

  /**
   * Only bind calls this, once all lookups have returned views and the nested binding exists, so
   * no argument is null.
   */
  private FragmentSingUpBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnLogin,
      @NonNull CheckBox cbLogin, @NonNull TextView cbLoginText, @NonNull EditText etEmail,
      @NonNull Group groupEmail, @NonNull ImageView ivBack,
      @NonNull LayoutPhoneInputBinding layoutPhone, @NonNull LinearLayout llCheck,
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
  public static FragmentSingUpBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, leaving the caller to add getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSingUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching is done by addView below, which throws if
    // attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.fragment_sing_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSingUpBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID kept for the error message.
    int id;
    missingId: {
      // Checks run in field order, starting here with btnLogin, so when several children are
      // missing only the first is named in the exception.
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

      // The included layout is located by its include ID in the outer tree before its contents are
      // bound.
      id = R.id.layout_phone;
      View layoutPhone = ViewBindings.findChildViewById(rootView, id);
      if (layoutPhone == null) {
        break missingId;
      }
      // The nested bind runs in the middle of the sequence, before ll_check and the later IDs are
      // looked up.
      LayoutPhoneInputBinding binding_layoutPhone = LayoutPhoneInputBinding.bind(layoutPhone);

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

      return new FragmentSingUpBinding((ConstraintLayout) rootView, btnLogin, cbLogin, cbLoginText,
          etEmail, groupEmail, ivBack, binding_layoutPhone, llCheck, tvDesLogin, tvEmailError,
          tvLogin, tvPhoneError, tvTips, tvTitle);
    }
    // getResourceName maps the integer ID to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
