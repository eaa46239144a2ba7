/*
 * Wraps the view tree of R.layout.wl_fragment_login and keeps a typed, final reference to each of
 * its eight required children. inflate builds the tree from the layout and always ends in bind.
 * bind looks each child up by id, in a fixed order, beneath the given root and builds the object
 * only when all are found. No included layouts appear here, so every field is a direct view, and
 * the caller owns the instance and its tree.
 */
package im.whale.isd.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import im.whale.isd.login.R;

public final class WlFragmentLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btSwitchEnr;

  @NonNull
  public final LinearLayout llMoreSignUp;

  @NonNull
  public final LinearLayout llThirdAppLogins;

  /**
   * Is a Material TabLayout; any link between it and vpLogin is set up by the code that uses this
   * binding, not here.
   */
  @NonNull
  public final TabLayout tlType;

  @NonNull
  public final TextView tvLanguage;

  @NonNull
  public final TextView tvSignUp;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ViewPager2 vpLogin;

  private WlFragmentLoginBinding(@NonNull ConstraintLayout rootView, @NonNull Button btSwitchEnr,
      @NonNull LinearLayout llMoreSignUp, @NonNull LinearLayout llThirdAppLogins,
      @NonNull TabLayout tlType, @NonNull TextView tvLanguage, @NonNull TextView tvSignUp,
      @NonNull TextView tvTitle, @NonNull ViewPager2 vpLogin) {
    this.rootView = rootView;
    this.btSwitchEnr = btSwitchEnr;
    this.llMoreSignUp = llMoreSignUp;
    this.llThirdAppLogins = llThirdAppLogins;
    this.tlType = tlType;
    this.tvLanguage = tvLanguage;
    this.tvSignUp = tvSignUp;
    this.tvTitle = tvTitle;
    this.vpLogin = vpLogin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root that bind received and cast.
    return rootView;
  }

  @NonNull
  public static WlFragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is left detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WlFragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Even when attachToParent is true, the view is inflated unattached and then added, so the
    // value handed to bind is always the layout's own root. Passing true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.wl_fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WlFragmentLoginBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // Lookups run from bt_switch_enr to vp_login. The first one that returns null leaves the block
    // with id still holding that view's id. For example, if tl_type is missing, the four later
    // lookups never run and only tl_type is named.
    missingId: {
      id = R.id.bt_switch_enr;
      Button btSwitchEnr = ViewBindings.findChildViewById(rootView, id);
      if (btSwitchEnr == null) {
        break missingId;
      }

      id = R.id.ll_more_sign_up;
      LinearLayout llMoreSignUp = ViewBindings.findChildViewById(rootView, id);
      if (llMoreSignUp == null) {
        break missingId;
      }

      id = R.id.ll_third_app_logins;
      LinearLayout llThirdAppLogins = ViewBindings.findChildViewById(rootView, id);
      if (llThirdAppLogins == null) {
        break missingId;
      }

      id = R.id.tl_type;
      TabLayout tlType = ViewBindings.findChildViewById(rootView, id);
      if (tlType == null) {
        break missingId;
      }

      id = R.id.tv_language;
      TextView tvLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvLanguage == null) {
        break missingId;
      }

      id = R.id.tv_sign_up;
      TextView tvSignUp = ViewBindings.findChildViewById(rootView, id);
      if (tvSignUp == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vp_login;
      ViewPager2 vpLogin = ViewBindings.findChildViewById(rootView, id);
      if (vpLogin == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here, so binding a tree whose root is another type
      // throws ClassCastException.
      return new WlFragmentLoginBinding((ConstraintLayout) rootView, btSwitchEnr, llMoreSignUp,
          llThirdAppLogins, tlType, tvLanguage, tvSignUp, tvTitle, vpLogin);
    }
    // getResourceName turns the numeric id into its full resource name for the message. Despite
    // the exception type, this reports a layout that lacks a view, not a null argument.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
