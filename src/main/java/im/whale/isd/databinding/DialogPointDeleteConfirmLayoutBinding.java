/*
 * Inflates or wraps the dialog_point_delete_confirm_layout view tree and binds two plain Views and
 * three TextViews to non-null fields. Each inflate overload hands the inflated root to bind. bind
 * looks up the five ids in order and either constructs the binding or throws a
 * NullPointerException naming the first absent id. All fields are final and set once.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

/**
 * Instances come only from bind through the private constructor. No listeners or text are set
 * here.
 */
public final class DialogPointDeleteConfirmLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View line;

  @NonNull
  public final View line2;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvTitle;

  private DialogPointDeleteConfirmLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull View line, @NonNull View line2, @NonNull TextView tvCancel,
      @NonNull TextView tvConfirm, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.line = line;
    this.line2 = line2;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPointDeleteConfirmLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload delegates with a null parent and no attaching, leaving placement of the root
    // to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPointDeleteConfirmLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater create the root's LayoutParams, while addView below
    // does the attaching. This way bind gets the layout root, not the parent. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_point_delete_confirm_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPointDeleteConfirmLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      // The field line2 is bound to the id line_2, with an underscore. Renaming the id in the
      // layout without changing this line makes bind throw.
      id = R.id.line_2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout, or ClassCastException is
      // thrown instead of the missing-view error.
      return new DialogPointDeleteConfirmLayoutBinding((ConstraintLayout) rootView, line, line2,
          tvCancel, tvConfirm, tvTitle);
    }
    // id holds the id whose lookup returned null, which getResourceName expands for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
