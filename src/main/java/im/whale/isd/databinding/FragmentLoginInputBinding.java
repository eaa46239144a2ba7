/*
 * Binds the login input screen's layout to typed view fields, so callers reach each widget without
 * repeated lookups. Either inflate overload builds the tree from R.layout.fragment_login_input and
 * hands it to bind. bind resolves every required child by id and wraps the three included
 * sub-layouts in their own binding classes. If any child is absent, it fails with that id's
 * resource name. The instance only holds references and never queries the hierarchy again, so it
 * stays tied to the one tree it was built from.
 */
package im.whale.isd.databinding;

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

import im.whale.isd.R;

public final class FragmentLoginInputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final EditText etInputFirst;

  /**
   * A ConstraintLayout Group, which applies its visibility to the views it references rather than
   * drawing anything itself.
   */
  @NonNull
  public final Group groupFirst;

  @NonNull
  public final ImageView ivBack;

  /**
   * Nested binding for an included layout, built by that layout's own bind from the child found at
   * R.id.layout_phone; layoutPsw1 and layoutPsw2 follow the same pattern.
   */
  @NonNull
  public final LayoutPhoneInputBinding layoutPhone;

  @NonNull
  public final LayoutPswInputBinding layoutPsw1;

  @NonNull
  public final LayoutPswInput2Binding layoutPsw2;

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

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found before any field is assigned.
   */
  private FragmentLoginInputBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnLogin,
      @NonNull EditText etInputFirst, @NonNull Group groupFirst, @NonNull ImageView ivBack,
      @NonNull LayoutPhoneInputBinding layoutPhone, @NonNull LayoutPswInputBinding layoutPsw1,
      @NonNull LayoutPswInput2Binding layoutPsw2, @NonNull TextView tvPhoneError,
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

  /**
   * Convenience form with no parent: the root gets no parent-derived layout params and is left
   * detached.
   */
  @NonNull
  public static FragmentLoginInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent is required when attachToParent is true, since the view is then added
   * through parent.addView.
   */
  @NonNull
  public static FragmentLoginInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the call returns the layout's own
    // root rather than parent; passing parent still lets it supply matching layout params.
    View root = inflater.inflate(R.layout.fragment_login_input, parent, false);
    // The root is attached here, before bind runs, so it stays added to parent even when bind then
    // throws for a missing child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginInputBinding bind(@NonNull View rootView) {
    // Looks up each required view; on the first one missing, breaks out with its id.
    int id;
    // Every lookup sets id before searching, so when a break leaves the block, id names the
    // missing view; the throw is reached only through a break, because the block ends in a return.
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
      // The included layout is bound right after it is found; anything that nested bind rejects
      // fails here, before the error and title lookups below run.
      LayoutPhoneInputBinding binding_layoutPhone = LayoutPhoneInputBinding.bind(layoutPhone);

      id = R.id.layout_psw_1;
      View layoutPsw1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutPsw1 == null) {
        break missingId;
      }
      LayoutPswInputBinding binding_layoutPsw1 = LayoutPswInputBinding.bind(layoutPsw1);

      id = R.id.layout_psw_2;
      View layoutPsw2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutPsw2 == null) {
        break missingId;
      }
      LayoutPswInput2Binding binding_layoutPsw2 = LayoutPswInput2Binding.bind(layoutPsw2);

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

      // Reached only when all thirteen children were found; the cast of rootView is the one check
      // the lookups do not cover.
      return new FragmentLoginInputBinding((ConstraintLayout) rootView, btnLogin, etInputFirst,
          groupFirst, ivBack, binding_layoutPhone, binding_layoutPsw1, binding_layoutPsw2,
          tvPhoneError, tvPswErrorFirst, tvPswErrorSecond, tvPswErrorThird, tvSubTitle, tvTitle);
    }
    // getResourceName renders the id as package:type/entry, so a missing title yields a message
    // ending in id/tv_title rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
