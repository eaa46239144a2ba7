/*
 * Inflates or wraps the list_row layout, whose FrameLayout root holds one TextView found by ID.
 * Both inflate overloads end in bind, which casts the root, looks up the text view, and either
 * returns the binding or throws a NullPointerException naming R.id.text.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

public final class ListRowBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The same instance as rootView, because bind casts the root once and passes it for both fields.
   */
  @NonNull
  public final FrameLayout frameLayoutItem;

  @NonNull
  public final TextView text;

  private ListRowBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout frameLayoutItem,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.frameLayoutItem = frameLayoutItem;
    this.text = text;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates without attaching, so the layout root is returned. A parent, if given, only shapes
    // layout params until addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.list_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListRowBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with id holding that view's ID.
    int id;
    missingId: {
      // The cast comes before the lookup, so a root that is not a FrameLayout throws
      // ClassCastException before the text view is checked.
      FrameLayout frameLayoutItem = (FrameLayout) rootView;

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new ListRowBinding((FrameLayout) rootView, frameLayoutItem, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
