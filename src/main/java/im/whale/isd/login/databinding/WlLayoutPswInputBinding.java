/*
 * Wraps the password-input layout so callers get typed access to its edit field, visibility icon
 * and group instead of finding views by ID. Both inflate overloads build the view tree and hand it
 * to bind, which resolves every required child and fails fast if one is absent. bind can also be
 * called on a tree that is already inflated, as the phone login binding does for its nested
 * password section.
 */
package im.whale.isd.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.login.R;

public final class WlLayoutPswInputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etPsw;

  @NonNull
  public final Group groupPsw;

  @NonNull
  public final ImageView ivSeePassword;

  /**
   * Same object as rootView; both refer to the ConstraintLayout passed to bind.
   */
  @NonNull
  public final ConstraintLayout root;

  private WlLayoutPswInputBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etPsw,
      @NonNull Group groupPsw, @NonNull ImageView ivSeePassword,
      @NonNull ConstraintLayout root) {
    this.rootView = rootView;
    this.etPsw = etPsw;
    this.groupPsw = groupPsw;
    this.ivSeePassword = ivSeePassword;
    this.root = root;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WlLayoutPswInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WlLayoutPswInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout parameters; attaching happens below,
    // and a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.wl_layout_psw_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WlLayoutPswInputBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so after a break id names the first missing
    // view, which the exception reports.
    missingId: {
      id = R.id.et_psw;
      EditText etPsw = ViewBindings.findChildViewById(rootView, id);
      if (etPsw == null) {
        break missingId;
      }

      id = R.id.group_psw;
      Group groupPsw = ViewBindings.findChildViewById(rootView, id);
      if (groupPsw == null) {
        break missingId;
      }

      id = R.id.ivSeePassword;
      ImageView ivSeePassword = ViewBindings.findChildViewById(rootView, id);
      if (ivSeePassword == null) {
        break missingId;
      }

      ConstraintLayout root = (ConstraintLayout) rootView;

      return new WlLayoutPswInputBinding((ConstraintLayout) rootView, etPsw, groupPsw,
          ivSeePassword, root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
