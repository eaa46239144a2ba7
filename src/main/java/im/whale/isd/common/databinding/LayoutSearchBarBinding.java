/*
 * Binds layout_search_bar, whose views are inflated straight into a caller-supplied parent.
 * Because inflate attaches the content to the parent and then binds the parent, getRoot returns
 * that parent, not a view of its own. bind requires four children (cancel, clear, input and the
 * container with id layout) and fails on the first one that is missing.
 */
package im.whale.isd.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.common.R;

public final class LayoutSearchBarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final ImageView clear;

  @NonNull
  public final EditText input;

  /**
   * Holds the view whose id is R.id.layout.
   */
  @NonNull
  public final LinearLayout layout_2;

  private LayoutSearchBarBinding(@NonNull View rootView, @NonNull TextView cancel,
      @NonNull ImageView clear, @NonNull EditText input, @NonNull LinearLayout layout) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.clear = clear;
    this.input = input;
    this.layout_2 = layout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSearchBarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required because it becomes the binding root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, this two-argument inflate attaches the inflated content to it.
    inflater.inflate(R.layout.layout_search_bar, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutSearchBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.clear;
      ImageView clear = ViewBindings.findChildViewById(rootView, id);
      if (clear == null) {
        break missingId;
      }

      id = R.id.input;
      EditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      // Last lookup; if it fails, the error names the layout id.
      id = R.id.layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      // No cast is applied, so any View type works as the root.
      return new LayoutSearchBarBinding(rootView, cancel, clear, input, layout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
