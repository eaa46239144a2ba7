/*
 * Binds the twelve views of fragment_login under a ConstraintLayout root so the owning screen can
 * wire clicks and pages without its own lookups: a Button, five ImageViews, two LinearLayouts, a
 * TabLayout, two TextViews and a ViewPager2. inflate builds the tree and delegates to bind, which
 * can also wrap a tree created elsewhere. bind either returns a binding holding every view or
 * throws a NullPointerException naming the first absent ID, so a caller never sees a partly filled
 * binding.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import im.whale.isd.R;

/**
 * Views of fragment_login: the phone/email tabs and their pager, the language and sign-up links and the third-party login buttons.
 */
public final class FragmentLoginBinding implements ViewBinding {
  /**
   * Returned by getRoot with its concrete ConstraintLayout type, so callers need no cast; bind
   * performs that cast once.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btSwitchEnr;

  @NonNull
  public final ImageView btnDingding;

  @NonNull
  public final ImageView btnFeishu;

  @NonNull
  public final ImageView btnLark;

  @NonNull
  public final ImageView btnWechat;

  @NonNull
  public final ImageView btnWorkWechat;

  @NonNull
  public final LinearLayout llMoreSignUp;

  @NonNull
  public final LinearLayout llThirdAppLogins;

  @NonNull
  public final TabLayout tlType;

  @NonNull
  public final TextView tvLanguage;

  @NonNull
  public final TextView tvSignUp;

  @NonNull
  public final ViewPager2 vpLogin;

  private FragmentLoginBinding(@NonNull ConstraintLayout rootView, @NonNull Button btSwitchEnr, @NonNull ImageView btnDingding, @NonNull ImageView btnFeishu, @NonNull ImageView btnLark, @NonNull ImageView btnWechat, @NonNull ImageView btnWorkWechat, @NonNull LinearLayout llMoreSignUp, @NonNull LinearLayout llThirdAppLogins, @NonNull TabLayout tlType, @NonNull TextView tvLanguage, @NonNull TextView tvSignUp, @NonNull ViewPager2 vpLogin) {
    this.rootView = rootView;
    this.btSwitchEnr = btSwitchEnr;
    this.btnDingding = btnDingding;
    this.btnFeishu = btnFeishu;
    this.btnLark = btnLark;
    this.btnWechat = btnWechat;
    this.btnWorkWechat = btnWorkWechat;
    this.llMoreSignUp = llMoreSignUp;
    this.llThirdAppLogins = llThirdAppLogins;
    this.tlType = tlType;
    this.tvLanguage = tvLanguage;
    this.tvSignUp = tvSignUp;
    this.vpLogin = vpLogin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root gets no parent-derived layout
    // params and the caller decides where it goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach: with attaching on it would return parent instead of
    // the inflated root, and bind needs the root.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block is a single exit for every failed lookup; id is written before each
    // search so the code after the block knows which view was missing. Order decides the message:
    // with tl_type and vp_login both absent, tl_type is reported.
    missingId: {
      id = R.id.bt_switch_enr;
      Button btSwitchEnr = ViewBindings.findChildViewById(rootView, id);
      if (btSwitchEnr == null) {
        break missingId;
      }

      id = R.id.btn_dingding;
      ImageView btnDingding = ViewBindings.findChildViewById(rootView, id);
      if (btnDingding == null) {
        break missingId;
      }

      id = R.id.btn_feishu;
      ImageView btnFeishu = ViewBindings.findChildViewById(rootView, id);
      if (btnFeishu == null) {
        break missingId;
      }

      id = R.id.btn_lark;
      ImageView btnLark = ViewBindings.findChildViewById(rootView, id);
      if (btnLark == null) {
        break missingId;
      }

      id = R.id.btn_wechat;
      ImageView btnWechat = ViewBindings.findChildViewById(rootView, id);
      if (btnWechat == null) {
        break missingId;
      }

      id = R.id.btn_work_wechat;
      ImageView btnWorkWechat = ViewBindings.findChildViewById(rootView, id);
      if (btnWorkWechat == null) {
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

      id = R.id.vp_login;
      ViewPager2 vpLogin = ViewBindings.findChildViewById(rootView, id);
      if (vpLogin == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned views; the ConstraintLayout cast throws
      // ClassCastException if the layout's root element has another type.
      return new FragmentLoginBinding((ConstraintLayout) rootView, btSwitchEnr, btnDingding, btnFeishu, btnLark, btnWechat, btnWorkWechat, llMoreSignUp, llThirdAppLogins, tlType, tvLanguage, tvSignUp, vpLogin);
    }
    // The local String may reuse the label's name because labels and variables are separate
    // namespaces in Java; getResourceName supplies the readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
