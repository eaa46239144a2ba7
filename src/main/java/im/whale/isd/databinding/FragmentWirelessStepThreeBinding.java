/*
 * Binds the views of the wireless step-three layout to typed fields: a wifi name field, a password
 * field with a show-password icon, the step title, an extra text and two next-step texts. Either
 * inflate overload inflates the layout and hands the root to bind. bind looks up each child by id
 * in a fixed order and stops at the first one it cannot find. getRoot returns the same
 * ConstraintLayout that bind received.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

/**
 * 第三步 输入wifi密码
 */
public final class FragmentWirelessStepThreeBinding implements ViewBinding {
  /**
   * Root of the layout: the same view passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * 密码输入框
   */
  @NonNull
  public final ConstraintLayout clPassword;

  @NonNull
  public final EditText etPsw;

  /**
   * 当前wifi名称
   */
  @NonNull
  public final EditText etWifiName;

  /**
   * 是否显示wifi密码
   */
  @NonNull
  public final ImageView ivSeePassword;

  /**
   * 下一步按钮
   */
  @NonNull
  public final TextView tvNextStep;

  @NonNull
  public final TextView tvNextStepExtra;

  /**
   * 补充说明文本
   */
  @NonNull
  public final TextView tvStepExtra;

  /**
   * 步骤标题
   */
  @NonNull
  public final TextView tvStepTitle;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private FragmentWirelessStepThreeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clPassword, @NonNull EditText etPsw, @NonNull EditText etWifiName,
      @NonNull ImageView ivSeePassword, @NonNull TextView tvNextStep,
      @NonNull TextView tvNextStepExtra, @NonNull TextView tvStepExtra,
      @NonNull TextView tvStepTitle) {
    this.rootView = rootView;
    this.clPassword = clPassword;
    this.etPsw = etPsw;
    this.etWifiName = etWifiName;
    this.ivSeePassword = ivSeePassword;
    this.tvNextStep = tvNextStep;
    this.tvNextStepExtra = tvNextStepExtra;
    this.tvStepExtra = tvStepExtra;
    this.tvStepTitle = tvStepTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWirelessStepThreeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWirelessStepThreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here and attaching is done below with addView. The parent
    // still supplies layout params during inflation, and bind receives the inflated root rather
    // than the parent, which inflate would return if it attached.
    View root = inflater.inflate(R.layout.fragment_wireless_step_three, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWirelessStepThreeBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup in progress, so after a break it names the missing view
    // for the error message.
    int id;
    // Labeled block: a failed lookup breaks out to the throw below and skips the constructor.
    missingId: {
      id = R.id.cl_password;
      // findChildViewById searches the descendants of rootView; a null result means the layout has
      // no view with this id.
      ConstraintLayout clPassword = ViewBindings.findChildViewById(rootView, id);
      if (clPassword == null) {
        break missingId;
      }

      id = R.id.et_psw;
      EditText etPsw = ViewBindings.findChildViewById(rootView, id);
      if (etPsw == null) {
        break missingId;
      }

      id = R.id.et_wifi_name;
      EditText etWifiName = ViewBindings.findChildViewById(rootView, id);
      if (etWifiName == null) {
        break missingId;
      }

      id = R.id.ivSeePassword;
      ImageView ivSeePassword = ViewBindings.findChildViewById(rootView, id);
      if (ivSeePassword == null) {
        break missingId;
      }

      id = R.id.tv_next_step;
      TextView tvNextStep = ViewBindings.findChildViewById(rootView, id);
      if (tvNextStep == null) {
        break missingId;
      }

      id = R.id.tv_next_step_extra;
      TextView tvNextStepExtra = ViewBindings.findChildViewById(rootView, id);
      if (tvNextStepExtra == null) {
        break missingId;
      }

      id = R.id.tv_step_extra;
      TextView tvStepExtra = ViewBindings.findChildViewById(rootView, id);
      if (tvStepExtra == null) {
        break missingId;
      }

      id = R.id.tv_step_title;
      TextView tvStepTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStepTitle == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed. rootView itself must be a ConstraintLayout,
      // or this cast throws ClassCastException.
      return new FragmentWirelessStepThreeBinding((ConstraintLayout) rootView, clPassword, etPsw,
          etWifiName, ivSeePassword, tvNextStep, tvNextStepExtra, tvStepExtra, tvStepTitle);
    }
    // Turns the numeric id into its full resource name in package:type/entry form, such as one
    // ending in id/et_psw, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view raises NullPointerException instead of returning null, so callers always get
    // a fully bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
