/*
 * Binds R.layout.layout_psw_input_2 and exposes its EditText, ConstraintLayout Group, ImageView
 * and root layout as final fields. inflate inflates the layout without attaching it, adds it to
 * the parent only when asked, and then calls bind. bind looks up the three children in order and
 * throws on the first one that is missing, so an instance never holds a null view.
 */
package im.whale.isd.databinding;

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

import im.whale.isd.R;

/**
 * Use the {@link LayoutPswInput2Binding#inflate} or
 * {@link LayoutPswInput2Binding#bind(View)} to create
 * an instance of this class.
 */
public final class LayoutPswInput2Binding implements ViewBinding {
  /**
   * This field and the public root field refer to the same ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etPsw;

  /**
   * A Group is a ConstraintLayout helper with its own ID, so it is found by the same child lookup
   * as ordinary views.
   */
  @NonNull
  public final Group groupPsw;

  @NonNull
  public final ImageView ivPsw;

  @NonNull
  public final ConstraintLayout root;

  private LayoutPswInput2Binding(@NonNull ConstraintLayout rootView, @NonNull EditText etPsw,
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
  public static LayoutPswInput2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPswInput2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps the parent's layout params. The manual
    // addView below requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_psw_input_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPswInput2Binding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks out with id holding that child's ID. For example, if et_psw resolves
    // but group_psw does not, the error names group_psw.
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

      // The root is cast and stored twice, as rootView and as root. A root of another type throws
      // ClassCastException here, after the three lookups pass.
      ConstraintLayout root = (ConstraintLayout) rootView;

      return new LayoutPswInput2Binding((ConstraintLayout) rootView, etPsw, groupPsw, ivPsw, root);
    }
    // The message uses the resource name of the first missing ID, not the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
