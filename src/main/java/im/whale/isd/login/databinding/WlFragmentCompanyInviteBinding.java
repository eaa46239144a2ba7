/*
 * Binds the company-invite layout. inflate builds the tree from
 * R.layout.wl_fragment_company_invite and passes it to bind. bind finds six required children, one
 * of them a VerificationCodeInputView from the common widget package, and wraps them with the
 * ConstraintLayout root. A missing child stops bind with a NullPointerException naming its
 * resource, so no binding is made for an incomplete layout.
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

public final class WlFragmentCompanyInviteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvCompanyCodeError;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Found by ID like the standard widgets; because of the cast on assignment, a view under
   * verify_code_input_view that is not a VerificationCodeInputView fails with ClassCastException
   * in bind.
   */
  @NonNull
  public final VerificationCodeInputView verifyCodeInputView;

  private WlFragmentCompanyInviteBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnNext, @NonNull ImageView ivBack, @NonNull TextView tvCompanyCodeError,
      @NonNull TextView tvSubTitle, @NonNull TextView tvTitle,
      @NonNull VerificationCodeInputView verifyCodeInputView) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.ivBack = ivBack;
    this.tvCompanyCodeError = tvCompanyCodeError;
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
  public static WlFragmentCompanyInviteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WlFragmentCompanyInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout params; attachToParent true requires a
    // non-null parent because addView is then called on it.
    View root = inflater.inflate(R.layout.wl_fragment_company_invite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WlFragmentCompanyInviteBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // If btnNext is present but iv_back is absent, the break leaves id at R.id.iv_back and the
    // message names that ID; later children are not searched.
    missingId: {
      id = R.id.btnNext;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tv_company_code_error;
      TextView tvCompanyCodeError = ViewBindings.findChildViewById(rootView, id);
      if (tvCompanyCodeError == null) {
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
      VerificationCodeInputView verifyCodeInputView = ViewBindings.findChildViewById(rootView, id);
      if (verifyCodeInputView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; it is checked only here, after
      // every child has been found.
      return new WlFragmentCompanyInviteBinding((ConstraintLayout) rootView, btnNext, ivBack,
          tvCompanyCodeError, tvSubTitle, tvTitle, verifyCodeInputView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
