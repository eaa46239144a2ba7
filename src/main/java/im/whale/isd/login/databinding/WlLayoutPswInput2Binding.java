/*
 * Binds the wl_layout_psw_input_2 layout into an object with its root ConstraintLayout, a password
 * EditText, a ConstraintLayout Group and an ImageView. As in the phone-input binding, the public
 * root field is the root view itself. inflate creates the view and forwards it to bind, which
 * resolves the three children in order and throws naming the first missing ID.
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

public final class WlLayoutPswInput2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etPsw;

  /**
   * The Group is looked up by ID like the other children, and its absence fails bind the same way.
   */
  @NonNull
  public final Group groupPsw;

  @NonNull
  public final ImageView ivPsw;

  @NonNull
  public final ConstraintLayout root;

  private WlLayoutPswInput2Binding(@NonNull ConstraintLayout rootView, @NonNull EditText etPsw,
      @NonNull Group groupPsw, @NonNull ImageView ivPsw, @NonNull ConstraintLayout root) {
    this.rootView = rootView;
    this.etPsw = etPsw;
    this.groupPsw = groupPsw;
    this.ivPsw = ivPsw;
    this.root = root;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WlLayoutPswInput2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WlLayoutPswInput2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never lets the inflater attach; the parent is only used for layout params unless
    // attachToParent asks for addView, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.wl_layout_psw_input_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WlLayoutPswInput2Binding bind(@NonNull View rootView) {
    int id;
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

      id = R.id.iv_psw;
      ImageView ivPsw = ViewBindings.findChildViewById(rootView, id);
      if (ivPsw == null) {
        break missingId;
      }

      // Cast only after all three children are found, so a root of another class fails here with
      // ClassCastException rather than with the missing-ID message.
      ConstraintLayout root = (ConstraintLayout) rootView;

      // The same rootView fills both the private field and the public root, so root and getRoot()
      // are identical.
      return new WlLayoutPswInput2Binding((ConstraintLayout) rootView, etPsw, groupPsw, ivPsw, root);
    }
    // Only the three child lookups can lead here, so the message names et_psw, group_psw or
    // iv_psw.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
