/*
 * Binds the phone-binding screen layout to typed fields: a next button, a back image, the included
 * phone input layout and three text views. inflate builds R.layout.fragment_new_bind_phone and
 * calls bind. bind looks up each child by id, wraps the included layout in
 * LayoutPhoneInputBinding, and throws naming the first absent id. The phone input part uses the
 * same nested binding class as FragmentLoginInputBinding's layoutPhone.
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

public final class FragmentNewBindPhoneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnBindPhoneNext;

  @NonNull
  public final ImageView ivBack;

  /**
   * Not a raw view but the nested binding built from the child at R.id.layout_phone, so callers
   * reach the phone widgets through it.
   */
  @NonNull
  public final LayoutPhoneInputBinding layoutPhone;

  @NonNull
  public final TextView tvPhoneError;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  private FragmentNewBindPhoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnBindPhoneNext, @NonNull ImageView ivBack,
      @NonNull LayoutPhoneInputBinding layoutPhone, @NonNull TextView tvPhoneError,
      @NonNull TextView tvSubTitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnBindPhoneNext = btnBindPhoneNext;
    this.ivBack = ivBack;
    this.layoutPhone = layoutPhone;
    this.tvPhoneError = tvPhoneError;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewBindPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with attachToRoot false returns the layout's own root; if attachToParent is true,
   * that root is then added to parent, which must be non-null.
   */
  @NonNull
  public static FragmentNewBindPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_new_bind_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewBindPhoneBinding bind(@NonNull View rootView) {
    // Looks up each required view; on the first one missing, breaks out with its id.
    int id;
    missingId: {
      id = R.id.btn_bind_phone_next;
      Button btnBindPhoneNext = ViewBindings.findChildViewById(rootView, id);
      if (btnBindPhoneNext == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // Found as a plain View because only the nested binding below needs its type; a null result
      // breaks out before that bind is called.
      id = R.id.layout_phone;
      View layoutPhone = ViewBindings.findChildViewById(rootView, id);
      if (layoutPhone == null) {
        break missingId;
      }
      // Any failure inside the nested bind propagates from here, so the tv_phone_error and title
      // lookups never run.
      LayoutPhoneInputBinding binding_layoutPhone = LayoutPhoneInputBinding.bind(layoutPhone);

      id = R.id.tv_phone_error;
      TextView tvPhoneError = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneError == null) {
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

      return new FragmentNewBindPhoneBinding((ConstraintLayout) rootView, btnBindPhoneNext, ivBack,
          binding_layoutPhone, tvPhoneError, tvSubTitle, tvTitle);
    }
    // Resolves the id of the failed lookup, for example R.id.tv_sub_title, to its resource name
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
