/*
 * Inflates or wraps the dialog_privacy layout, whose root is a LinearLayout, and exposes its
 * single TwoButton child. bind throws, naming two_button, when that child is absent.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;
import im.whale.isd.common.widget.TwoButton;

/**
 * Unlike ConstraintLayout-rooted bindings, getRoot here returns a LinearLayout, matching the cast
 * in bind.
 */
public final class DialogPrivacyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TwoButton twoButton;

  private DialogPrivacyBinding(@NonNull LinearLayout rootView, @NonNull TwoButton twoButton) {
    this.rootView = rootView;
    this.twoButton = twoButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView after inflating, so bind gets the layout root. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPrivacyBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.two_button;
      // The lookup is typed as TwoButton, so the view with this id must be a TwoButton or the
      // assignment fails with ClassCastException.
      TwoButton twoButton = ViewBindings.findChildViewById(rootView, id);
      if (twoButton == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new DialogPrivacyBinding((LinearLayout) rootView, twoButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
