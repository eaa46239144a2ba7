/*
 * Wraps the view tree of R.layout.wl_fragment_login_input and keeps a typed, final reference to
 * each of its thirteen required children. Three of them are included layouts, held as nested
 * bindings: one phone-input and two password-input, each built by its own class's bind. inflate
 * creates the tree and always ends in bind. bind checks each id in order and builds the object
 * only when none is missing. Any absent view makes bind throw instead of returning a partial
 * binding.
 */
package im.whale.isd.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.login.R;

public final class WlFragmentLoginInputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final EditText etInputFirst;

  /**
   * A ConstraintLayout Group is a helper that changes the visibility of the views it references;
   * it is not a container, so those views are not its children.
   */
  @NonNull
  public final Group groupFirst;

  @NonNull
  public final ImageView ivBack;

  /**
   * This field and the two below hold bindings for included layouts, not raw Views.
   */
  @NonNull
  public final WlLayoutPhoneInputBinding layoutPhone;

  @NonNull
  public final WlLayoutPswInputBinding layoutPsw1;

  /**
   * Has a different binding class from layoutPsw1, so the two password includes use separate
   * layouts and can differ in content.
   */
  @NonNull
  public final WlLayoutPswInput2Binding layoutPsw2;

  @NonNull
  public final TextView tvPhoneError;

  @NonNull
  public final TextView tvPswErrorFirst;

  @NonNull
  public final TextView tvPswErrorSecond;

  @NonNull
  public final TextView tvPswErrorThird;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  private WlFragmentLoginInputBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnLogin,
      @NonNull EditText etInputFirst, @NonNull Group groupFirst, @NonNull ImageView ivBack,
      @NonNull WlLayoutPhoneInputBinding layoutPhone, @NonNull WlLayoutPswInputBinding layoutPsw1,
      @NonNull WlLayoutPswInput2Binding layoutPsw2, @NonNull TextView tvPhoneError,
      @NonNull TextView tvPswErrorFirst, @NonNull TextView tvPswErrorSecond,
      @NonNull TextView tvPswErrorThird, @NonNull TextView tvSubTitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.etInputFirst = etInputFirst;
    this.groupFirst = groupFirst;
    this.ivBack = ivBack;
    this.layoutPhone = layoutPhone;
    this.layoutPsw1 = layoutPsw1;
    this.layoutPsw2 = layoutPsw2;
    this.tvPhoneError = tvPhoneError;
    this.tvPswErrorFirst = tvPswErrorFirst;
    this.tvPswErrorSecond = tvPswErrorSecond;
    this.tvPswErrorThird = tvPswErrorThird;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WlFragmentLoginInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is left unattached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WlFragmentLoginInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached, then adds the view by hand when asked, so bind always gets the inflated
    // root. If attachToParent is true, parent must be non-null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.wl_fragment_login_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WlFragmentLoginInputBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // Runs thirteen lookups in a fixed order, from btnLogin to tv_title. The first miss breaks out
    // with id still set, so only the earliest missing view is reported. For example, with
    // layout_psw_2 and tv_title both absent, the message names layout_psw_2.
    missingId: {
      id = R.id.btnLogin;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.et_input_first;
      EditText etInputFirst = ViewBindings.findChildViewById(rootView, id);
      if (etInputFirst == null) {
        break missingId;
      }

      id = R.id.group_first;
      Group groupFirst = ViewBindings.findChildViewById(rootView, id);
      if (groupFirst == null) {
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
      // Each nested bind runs right after its include is found and before the later lookups, so
      // one for an earlier include happens even if a later outer view turns out to be missing.
      WlLayoutPhoneInputBinding binding_layoutPhone = WlLayoutPhoneInputBinding.bind(layoutPhone);

      id = R.id.layout_psw_1;
      View layoutPsw1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutPsw1 == null) {
        break missingId;
      }
      WlLayoutPswInputBinding binding_layoutPsw1 = WlLayoutPswInputBinding.bind(layoutPsw1);

      id = R.id.layout_psw_2;
      View layoutPsw2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutPsw2 == null) {
        break missingId;
      }
      // Uses WlLayoutPswInput2Binding, matching the type of the layoutPsw2 field.
      WlLayoutPswInput2Binding binding_layoutPsw2 = WlLayoutPswInput2Binding.bind(layoutPsw2);

      id = R.id.tv_phone_error;
      TextView tvPhoneError = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneError == null) {
        break missingId;
      }

      id = R.id.tv_psw_error_first;
      TextView tvPswErrorFirst = ViewBindings.findChildViewById(rootView, id);
      if (tvPswErrorFirst == null) {
        break missingId;
      }

      id = R.id.tv_psw_error_second;
      TextView tvPswErrorSecond = ViewBindings.findChildViewById(rootView, id);
      if (tvPswErrorSecond == null) {
        break missingId;
      }

      id = R.id.tv_psw_error_third;
      TextView tvPswErrorThird = ViewBindings.findChildViewById(rootView, id);
      if (tvPswErrorThird == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a ConstraintLayout.
      return new WlFragmentLoginInputBinding((ConstraintLayout) rootView, btnLogin, etInputFirst,
          groupFirst, ivBack, binding_layoutPhone, binding_layoutPsw1, binding_layoutPsw2,
          tvPhoneError, tvPswErrorFirst, tvPswErrorSecond, tvPswErrorThird, tvSubTitle, tvTitle);
    }
    // Reaches this point only after a break, so id holds the view that was not found.
    // getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
