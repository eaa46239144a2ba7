/*
 * Binds the wl_fragment_verification_code layout into one object with its root ConstraintLayout, a
 * login Button, a back ImageView, three TextViews and a VerificationCodeInputView. inflate creates
 * the view and forwards it to bind. bind resolves the six children by ID in declared order and
 * either constructs the object or throws, naming the first ID that is absent.
 */
package im.whale.isd.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.login.R;
import im.whale.isd.common.widget.verifycode.VerificationCodeInputView;

public final class WlFragmentVerificationCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvEmailError;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final VerificationCodeInputView verifyCodeInputView;

  /**
   * Reached only from bind once all six lookups have succeeded, so no field is ever null.
   */
  private WlFragmentVerificationCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnLogin, @NonNull ImageView ivBack, @NonNull TextView tvEmailError,
      @NonNull TextView tvSubTitle, @NonNull TextView tvTitle,
      @NonNull VerificationCodeInputView verifyCodeInputView) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.ivBack = ivBack;
    this.tvEmailError = tvEmailError;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
    this.verifyCodeInputView = verifyCodeInputView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WlFragmentVerificationCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WlFragmentVerificationCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout params here; attaching is done by the next lines, and it
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.wl_fragment_verification_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WlFragmentVerificationCodeBinding bind(@NonNull View rootView) {
    int id;
    // Each id assignment comes before its lookup, so on a break id holds the ID that failed; for
    // example, a missing tv_email_error stops the chain before tv_sub_title is ever searched.
    missingId: {
      id = R.id.btnLogin;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tv_email_error;
      TextView tvEmailError = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailError == null) {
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

      id = R.id.verify_code_input_view;
      // The lookup is generic, so a view with this ID that is not a VerificationCodeInputView
      // fails with ClassCastException at this assignment, not with the missing-ID message.
      VerificationCodeInputView verifyCodeInputView = ViewBindings.findChildViewById(rootView, id);
      if (verifyCodeInputView == null) {
        break missingId;
      }

      // Casts rootView to ConstraintLayout only now, after every child is known to exist.
      return new WlFragmentVerificationCodeBinding((ConstraintLayout) rootView, btnLogin, ivBack,
          tvEmailError, tvSubTitle, tvTitle, verifyCodeInputView);
    }
    // Converts the failing ID to its resource name for the message; the exception is always a
    // NullPointerException, whichever view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
