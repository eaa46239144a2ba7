/*
 * Binds the upload dialog layout, whose root ConstraintLayout holds three TextViews and a
 * ProgressBar. Callers either inflate it through inflate, which passes the new tree to bind, or
 * call bind on an existing tree. bind fails fast with a NullPointerException naming the first
 * required child it cannot find.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

public final class DialogUploadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each field below is assigned once in the constructor and is never null after a successful
   * bind.
   */
  @NonNull
  public final TextView cancel;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView top;

  private DialogUploadBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cancel,
      @NonNull ProgressBar progressBar, @NonNull TextView text, @NonNull TextView top) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.progressBar = progressBar;
    this.text = text;
    this.top = top;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUploadBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached inflate with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here keeps the return value as the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.dialog_upload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUploadBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every missing-view check share the single throw below instead of
    // repeating it.
    missingId: {
      TextView cancel = ViewBindings.findChildViewById(rootView, R.id.cancel);
      if (cancel == null) {
        id = R.id.cancel;
        break missingId;
      }

      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, R.id.progress_bar);
      if (progressBar == null) {
        id = R.id.progress_bar;
        break missingId;
      }

      TextView text = ViewBindings.findChildViewById(rootView, R.id.text);
      if (text == null) {
        id = R.id.text;
        break missingId;
      }

      TextView top = ViewBindings.findChildViewById(rootView, R.id.top);
      if (top == null) {
        id = R.id.top;
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root type fails with
      // ClassCastException.
      return new DialogUploadBinding((ConstraintLayout) rootView, cancel, progressBar, text, top);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
