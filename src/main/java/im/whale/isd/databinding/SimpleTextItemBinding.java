/*
 * Wraps the simple_text_item layout, whose root is itself a TextView. inflate creates it, and bind
 * exposes that single view both through getRoot and as the text field.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import im.whale.isd.R;

public final class SimpleTextItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView text;

  private SimpleTextItemBinding(@NonNull TextView rootView, @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleTextItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleTextItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaches with addView rather than inflate's attach flag, so bind gets the TextView and not
    // the parent. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.simple_text_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleTextItemBinding bind(@NonNull View rootView) {
    // Null is rejected up front with a message naming the parameter, because there are no child
    // lookups that could fail later.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No lookup is made: text and rootView are the same object, and a root that is not a TextView
    // fails this cast with ClassCastException.
    TextView text = (TextView) rootView;

    return new SimpleTextItemBinding((TextView) rootView, text);
  }
}
