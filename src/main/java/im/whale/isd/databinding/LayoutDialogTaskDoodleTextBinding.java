package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

/**
 * A view containing the layout_dialog_task_doodle_text resource.
 */
public final class LayoutDialogTaskDoodleTextBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  /**
   * et_doodle_text
   */
  @NonNull
  public final EditText etDoodleText;

  /**
   * fl_edit
   */
  @NonNull
  public final FrameLayout flEdit;

  /**
   * iv_close
   */
  @NonNull
  public final ImageView ivClose;

  private LayoutDialogTaskDoodleTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etDoodleText, @NonNull FrameLayout flEdit, @NonNull ImageView ivClose) {
    // The root must be a ConstraintLayout. bind() casts into it only after all three children were
    // found.
    this.rootView = rootView;
    this.etDoodleText = etDoodleText;
    this.flEdit = flEdit;
    this.ivClose = ivClose;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogTaskDoodleTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent: no parent layout params, and the view is left unattached.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new instance of LayoutDialogTaskDoodleTextBinding by inflating
   * layout_dialog_task_doodle_text.xml.
   *
   * @param inflater The inflater used to inflate the layout.
   * @param parent Optional view to be the parent of the generated hierarchy.
   * @param attachToParent Whether the inflated hierarchy should be attached to the parent.
   * @return A new instance of LayoutDialogTaskDoodleTextBinding for the inflated view.
   */
  @NonNull
  public static LayoutDialogTaskDoodleTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate(..., true) would return the parent. Attaching separately keeps the layout root as
    // the view handed to bind().
    View view = inflater.inflate(R.layout.layout_dialog_task_doodle_text, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException.
      parent.addView(view);
    }
    return bind(view);
  }

  /**
   * Binds a view by creating a new instance of LayoutDialogTaskDoodleTextBinding from a specific
   * view.
   *
   * @param rootView The target view containing the resource to bind.
   * @return A new instance of LayoutDialogTaskDoodleTextBinding binding the view if successful.
   * @throws NullPointerException if at least one view was missing.
   */
  @NonNull
  public static LayoutDialogTaskDoodleTextBinding bind(@NonNull View rootView) {
    int id;
    // The first missing child breaks out of this block with id still holding that child's id. Only
    // it is named in the exception.
    missingId: {
      id = R.id.et_doodle_text;
      EditText etDoodleText = ViewBindings.findChildViewById(rootView, id);
      if (etDoodleText == null) {
        break missingId;
      }

      id = R.id.fl_edit;
      FrameLayout flEdit = ViewBindings.findChildViewById(rootView, id);
      if (flEdit == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's top element is not a ConstraintLayout.
      return new LayoutDialogTaskDoodleTextBinding((ConstraintLayout) rootView, etDoodleText,
          flEdit, ivClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
