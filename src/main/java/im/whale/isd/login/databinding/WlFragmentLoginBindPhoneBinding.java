/*
 * Wraps the view tree of R.layout.wl_fragment_login_bind_phone and keeps a typed, final reference
 * to each child the screen needs, so callers don't look views up themselves. Both inflate
 * overloads build the tree and pass it to bind. bind resolves every child by id and hands the
 * included phone-input view to WlLayoutPhoneInputBinding.bind. Only then does it call the private
 * constructor, so a returned instance has every field set.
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

public final class WlFragmentLoginBindPhoneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnBindPhoneNext;

  @NonNull
  public final ImageView ivBack;

  /**
   * Holds a nested binding, not a plain View; the views inside the included layout are reached
   * through its fields.
   */
  @NonNull
  public final WlLayoutPhoneInputBinding layoutPhone;

  @NonNull
  public final TextView tvPhoneError;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  private WlFragmentLoginBindPhoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnBindPhoneNext, @NonNull ImageView ivBack,
      @NonNull WlLayoutPhoneInputBinding layoutPhone, @NonNull TextView tvPhoneError,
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
  public static WlFragmentLoginBindPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WlFragmentLoginBindPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false, then adds the view by hand, so bind always receives the
    // inflated root itself. If attachToParent is true, parent must be non-null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.wl_fragment_login_bind_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WlFragmentLoginBindPhoneBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // The first lookup that returns null breaks out and skips the rest, so only that one id is
    // reported. For example, if iv_back and tv_title are both absent, the message names iv_back.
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

      id = R.id.layout_phone;
      View layoutPhone = ViewBindings.findChildViewById(rootView, id);
      if (layoutPhone == null) {
        break missingId;
      }
      WlLayoutPhoneInputBinding binding_layoutPhone = WlLayoutPhoneInputBinding.bind(layoutPhone);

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

      // Throws ClassCastException if the root view is not a ConstraintLayout.
      return new WlFragmentLoginBindPhoneBinding((ConstraintLayout) rootView, btnBindPhoneNext,
          ivBack, binding_layoutPhone, tvPhoneError, tvSubTitle, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
