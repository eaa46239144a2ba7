/*
 * Binds R.layout.layout_psw_input and gives typed access to its EditText, Group, ImageView and
 * root ConstraintLayout. Callers either inflate the layout, which then delegates to bind, or call
 * bind on an existing tree. bind looks up the children in a fixed order and throws a
 * NullPointerException naming the first ID it cannot find. On success every field is non-null and
 * final.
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
 * Use the {@link LayoutPswInputBinding#inflate} or
 * {@link LayoutPswInputBinding#bind(View)} to create
 * an instance of this class.
 */
public final class LayoutPswInputBinding implements ViewBinding {
  /**
   * Returned by getRoot, and set to the same object as the public root field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etPsw;

  @NonNull
  public final Group groupPsw;

  @NonNull
  public final ImageView ivSeePassword;

  /**
   * Same instance as rootView, because bind passes the cast root view for both.
   */
  @NonNull
  public final ConstraintLayout root;

  private LayoutPswInputBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etPsw,
      @NonNull Group groupPsw, @NonNull ImageView ivSeePassword, @NonNull ConstraintLayout root) {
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
  public static LayoutPswInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment, so the returned root has no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPswInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself. Attachment happens through addView below, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_psw_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPswInputBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block early means a required child was null, and id then holds that child's ID
    // for the error message.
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

      // This ID is checked last among the children. If it alone is missing, the message names
      // ivSeePassword after et_psw and group_psw have already been found.
      id = R.id.ivSeePassword;
      ImageView ivSeePassword = ViewBindings.findChildViewById(rootView, id);
      if (ivSeePassword == null) {
        break missingId;
      }

      // If the root is not a ConstraintLayout, this cast throws ClassCastException, but only after
      // all three children were found.
      ConstraintLayout root = (ConstraintLayout) rootView;

      return new LayoutPswInputBinding((ConstraintLayout) rootView, etPsw, groupPsw, ivSeePassword,
          root);
    }
    // Converts the failing ID to its resource name so the exception points at the layout entry
    // that lacks the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
