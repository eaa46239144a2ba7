/*
 * Binds the fragment_third_bind_phone_verification layout under a ConstraintLayout root. It
 * exposes a button, a back ImageView, three TextViews and a VerificationCodeInputView from the
 * app's own widget package. inflate builds the tree, and bind resolves the six children in field
 * order, throwing if any is absent so that every public field is non-null. findChildViewById is
 * generic, so the custom widget is looked up the same way as platform views, and the view under
 * that ID must really be of that class.
 */
package im.whale.isd.databinding;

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

import im.whale.isd.R;
import im.whale.isd.common.widget.verifycode.VerificationCodeInputView;

public final class FragmentThirdBindPhoneVerificationBinding implements ViewBinding {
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

  private FragmentThirdBindPhoneVerificationBinding(@NonNull ConstraintLayout rootView,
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
  public static FragmentThirdBindPhoneVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes null and false, so the root is not attached and no parent layout params are generated
    // for it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentThirdBindPhoneVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_third_bind_phone_verification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentThirdBindPhoneVerificationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // btnLogin uses a camel-case ID while the others are snake_case; the constant must match the
      // layout exactly or the lookup returns null.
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
      // The generic return type casts the result to VerificationCodeInputView; a view of another
      // class under verify_code_input_view raises ClassCastException on this assignment.
      VerificationCodeInputView verifyCodeInputView = ViewBindings.findChildViewById(rootView, id);
      if (verifyCodeInputView == null) {
        break missingId;
      }

      // Reached only with all six views non-null; a failed lookup skips this and goes to the
      // exception below, with id set to that view's ID.
      return new FragmentThirdBindPhoneVerificationBinding((ConstraintLayout) rootView, btnLogin,
          ivBack, tvEmailError, tvSubTitle, tvTitle, verifyCodeInputView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
