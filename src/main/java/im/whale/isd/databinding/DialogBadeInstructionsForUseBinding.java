/*
 * Binds dialog_bade_instructions_for_use to three TextView fields under a LinearLayout root.
 * inflate creates the layout, and bind looks up confirm_tv, desc_tv and tip_tv in that order. The
 * first missing id aborts with a NullPointerException carrying its resource name.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

public final class DialogBadeInstructionsForUseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView confirmTv;

  @NonNull
  public final TextView descTv;

  @NonNull
  public final TextView tipTv;

  private DialogBadeInstructionsForUseBinding(@NonNull LinearLayout rootView,
      @NonNull TextView confirmTv, @NonNull TextView descTv, @NonNull TextView tipTv) {
    this.rootView = rootView;
    this.confirmTv = confirmTv;
    this.descTv = descTv;
    this.tipTv = tipTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBadeInstructionsForUseBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no LayoutParams and stays detached until the caller adds
    // getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBadeInstructionsForUseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching builds LayoutParams and returns the new root instead of
    // parent.
    View root = inflater.inflate(R.layout.dialog_bade_instructions_for_use, parent, false);
    // Needs a non-null parent when true; the view is attached before bind, so it stays in parent
    // if bind throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBadeInstructionsForUseBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id, which names it in the exception below.
    int id;
    // If confirm_tv exists but desc_tv does not, id holds R.id.desc_tv at the break, and tip_tv is
    // never searched.
    missingId: {
      id = R.id.confirm_tv;
      TextView confirmTv = ViewBindings.findChildViewById(rootView, id);
      if (confirmTv == null) {
        break missingId;
      }

      id = R.id.desc_tv;
      TextView descTv = ViewBindings.findChildViewById(rootView, id);
      if (descTv == null) {
        break missingId;
      }

      id = R.id.tip_tv;
      TextView tipTv = ViewBindings.findChildViewById(rootView, id);
      if (tipTv == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast; getRoot returns that same object.
      return new DialogBadeInstructionsForUseBinding((LinearLayout) rootView, confirmTv, descTv,
          tipTv);
    }
    // getResourceName turns the failed id into the full resource name shown in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
