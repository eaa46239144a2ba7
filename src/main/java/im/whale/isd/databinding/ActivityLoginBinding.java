/*
 * Holds typed references to the sixteen child views of the activity_login layout plus its
 * LinearLayout root, so callers reach them without repeated id lookups. Either inflate overload
 * creates the view tree and hands it to bind, which also accepts a tree inflated elsewhere. bind
 * looks up each child by id in a fixed order, and the private constructor only stores the results.
 * An instance is either complete or not created at all: the first absent view ends binding with a
 * NullPointerException naming its resource, and a root that is not a LinearLayout fails the cast.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * The top node of the view tree, returned by getRoot; every public field below was found among
   * its descendants, not on the root itself.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btSwitchEnr;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final CheckBox cbLogin;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etUserName;

  @NonNull
  public final ImageView ivSeePassword;

  @NonNull
  public final LinearLayout llAgreement;

  @NonNull
  public final LinearLayout llRegister;

  /**
   * Despite its name this is a descendant of rootView, not rootView itself, because bind looks it
   * up with findChildViewById, which searches only the root's children and their subtrees.
   */
  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final RelativeLayout rlPassword;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvErrorMsg1;

  @NonNull
  public final TextView tvErrorMsg2;

  @NonNull
  public final TextView tvForgetPassword;

  @NonNull
  public final TextView tvPrivacy;

  @NonNull
  public final TextView tvRegister;

  /**
   * Private so that instances come only from bind, which has already checked every argument
   * against null before calling here.
   */
  private ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull Button btSwitchEnr,
      @NonNull Button btnLogin, @NonNull CheckBox cbLogin, @NonNull EditText etPassword,
      @NonNull EditText etUserName, @NonNull ImageView ivSeePassword,
      @NonNull LinearLayout llAgreement, @NonNull LinearLayout llRegister,
      @NonNull LinearLayout llRoot, @NonNull RelativeLayout rlPassword,
      @NonNull TextView tvAgreement, @NonNull TextView tvErrorMsg1, @NonNull TextView tvErrorMsg2,
      @NonNull TextView tvForgetPassword, @NonNull TextView tvPrivacy,
      @NonNull TextView tvRegister) {
    this.rootView = rootView;
    this.btSwitchEnr = btSwitchEnr;
    this.btnLogin = btnLogin;
    this.cbLogin = cbLogin;
    this.etPassword = etPassword;
    this.etUserName = etUserName;
    this.ivSeePassword = ivSeePassword;
    this.llAgreement = llAgreement;
    this.llRegister = llRegister;
    this.llRoot = llRoot;
    this.rlPassword = rlPassword;
    this.tvAgreement = tvAgreement;
    this.tvErrorMsg1 = tvErrorMsg1;
    this.tvErrorMsg2 = tvErrorMsg2;
    this.tvForgetPassword = tvForgetPassword;
    this.tvPrivacy = tvPrivacy;
    this.tvRegister = tvRegister;
  }

  /**
   * Narrows the return type of ViewBinding.getRoot to LinearLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut that passes a null parent and false, so the inflated root gets no layout params from
   * a parent and is left for the caller to attach.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with the parent only to build matching layout params, never attaching inside inflate,
   * then adds the root itself when attachToParent is true; a true flag with a null parent throws a
   * NullPointerException at addView.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block gives one shared exit: any failed lookup breaks out with id still holding
    // the id of the view that was not found, and only a full pass reaches the return inside it.
    missingId: {
      // Lookups run in this fixed order, so when several views are missing only the first in this
      // sequence is reported; with bt_switch_enr and tvPrivacy both absent, the error names
      // bt_switch_enr.
      id = R.id.bt_switch_enr;
      Button btSwitchEnr = ViewBindings.findChildViewById(rootView, id);
      if (btSwitchEnr == null) {
        break missingId;
      }

      id = R.id.btnLogin;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.cbLogin;
      CheckBox cbLogin = ViewBindings.findChildViewById(rootView, id);
      if (cbLogin == null) {
        break missingId;
      }

      id = R.id.etPassword;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.etUserName;
      EditText etUserName = ViewBindings.findChildViewById(rootView, id);
      if (etUserName == null) {
        break missingId;
      }

      id = R.id.ivSeePassword;
      ImageView ivSeePassword = ViewBindings.findChildViewById(rootView, id);
      if (ivSeePassword == null) {
        break missingId;
      }

      id = R.id.llAgreement;
      LinearLayout llAgreement = ViewBindings.findChildViewById(rootView, id);
      if (llAgreement == null) {
        break missingId;
      }

      id = R.id.ll_register;
      LinearLayout llRegister = ViewBindings.findChildViewById(rootView, id);
      if (llRegister == null) {
        break missingId;
      }

      id = R.id.ll_root;
      LinearLayout llRoot = ViewBindings.findChildViewById(rootView, id);
      if (llRoot == null) {
        break missingId;
      }

      id = R.id.rlPassword;
      RelativeLayout rlPassword = ViewBindings.findChildViewById(rootView, id);
      if (rlPassword == null) {
        break missingId;
      }

      id = R.id.tvAgreement;
      TextView tvAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.tvErrorMsg1;
      TextView tvErrorMsg1 = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorMsg1 == null) {
        break missingId;
      }

      id = R.id.tvErrorMsg2;
      TextView tvErrorMsg2 = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorMsg2 == null) {
        break missingId;
      }

      id = R.id.tvForgetPassword;
      TextView tvForgetPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvForgetPassword == null) {
        break missingId;
      }

      id = R.id.tvPrivacy;
      TextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      id = R.id.tvRegister;
      TextView tvRegister = ViewBindings.findChildViewById(rootView, id);
      if (tvRegister == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a layout whose top element is not a
      // LinearLayout throws ClassCastException here even when all sixteen children exist.
      return new ActivityLoginBinding((LinearLayout) rootView, btSwitchEnr, btnLogin, cbLogin,
          etPassword, etUserName, ivSeePassword, llAgreement, llRegister, llRoot, rlPassword,
          tvAgreement, tvErrorMsg1, tvErrorMsg2, tvForgetPassword, tvPrivacy, tvRegister);
    }
    // Reached only through a break; getResourceName turns the numeric id into its readable
    // resource name, so a missing tvPrivacy is reported with a name ending in id/tvPrivacy.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull promise on bind's result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
