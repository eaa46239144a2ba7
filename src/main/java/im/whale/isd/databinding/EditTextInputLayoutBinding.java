/*
 * Binds the edit_text_input_layout layout, whose ConstraintLayout root contains one
 * AppCompatEditText. The inflate overloads create the tree and delegate to bind. Bind resolves the
 * single child by id and throws if it is missing. Bind also exposes the root a second time through
 * a public field.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

public final class EditTextInputLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final AppCompatEditText etInput;

  /**
   * Public handle to the same ConstraintLayout that getRoot() returns. Bind fills both from the
   * root view, so callers may use either.
   */
  @NonNull
  public final ConstraintLayout rootView;

  private EditTextInputLayoutBinding(@NonNull ConstraintLayout root,
      @NonNull AppCompatEditText etInput, @NonNull ConstraintLayout rootView) {
    this.root = root;
    this.etInput = etInput;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static EditTextInputLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditTextInputLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.edit_text_input_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditTextInputLayoutBinding bind(@NonNull View rootView) {
    // The id of the current lookup is kept so a missing view can be named in the exception.
    int id;
    // With only one lookup, reaching the code after this block always means et_input was not
    // found.
    missingId: {
      id = R.id.et_input;
      // The generic lookup is assigned to AppCompatEditText, so a view of another class under
      // et_input fails with ClassCastException rather than the missing-view exception.
      AppCompatEditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      // The trailing underscore avoids a clash with the rootView parameter. This is the root cast,
      // not a child found by id.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      return new EditTextInputLayoutBinding((ConstraintLayout) rootView, etInput, rootView_);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
