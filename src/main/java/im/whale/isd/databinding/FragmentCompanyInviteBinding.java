/*
 * Gives typed access to the back icon, the code input, its error text and the next button of
 * fragment_company_invite, all under one ConstraintLayout root. Both inflate overloads build the
 * view tree and hand it to bind, which can also be called on a tree inflated elsewhere. bind
 * resolves the four views once and stores them in final fields. If any of them is absent, no
 * binding is made and a NullPointerException names the first ID that was not found.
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

/**
 * Views of fragment_company_invite: the invite code input, its error and the next button.
 */
public final class FragmentCompanyInviteBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot; bind casts the incoming root to ConstraintLayout, so a
   * layout whose top element is another type fails with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvCompanyCodeError;

  @NonNull
  public final VerificationCodeInputView verifyCodeInputView;

  private FragmentCompanyInviteBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnNext, @NonNull ImageView ivBack, @NonNull TextView tvCompanyCodeError, @NonNull VerificationCodeInputView verifyCodeInputView) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.ivBack = ivBack;
    this.tvCompanyCodeError = tvCompanyCodeError;
    this.verifyCodeInputView = verifyCodeInputView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCompanyInviteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCompanyInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only so it can build matching layout params, and it never attaches
    // by itself; the view is added just below when attachToParent is true, and that call throws if
    // parent is null.
    View root = inflater.inflate(R.layout.fragment_company_invite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCompanyInviteBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_next;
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

      id = R.id.verify_code_input_view;
      VerificationCodeInputView verifyCodeInputView = ViewBindings.findChildViewById(rootView, id);
      if (verifyCodeInputView == null) {
        break missingId;
      }

      return new FragmentCompanyInviteBinding((ConstraintLayout) rootView, btnNext, ivBack, tvCompanyCodeError, verifyCodeInputView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
