/*
 * Wraps the tabs_tv layout, whose root is a single TextView. inflate creates it, and bind exposes
 * that same view both through getRoot and as tabItemTextview.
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

public final class TabsTvBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tabItemTextview;

  private TabsTvBinding(@NonNull TextView rootView, @NonNull TextView tabItemTextview) {
    this.rootView = rootView;
    this.tabItemTextview = tabItemTextview;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static TabsTvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabsTvBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attaches through addView rather than inflate's attach flag, so bind receives the TextView
    // itself. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.tabs_tv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabsTvBinding bind(@NonNull View rootView) {
    // Rejects null up front with a message naming the parameter; with no child lookups, nothing
    // later would report it.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the view itself, not a child: a non-TextView root fails this cast with
    // ClassCastException.
    TextView tabItemTextview = (TextView) rootView;

    return new TabsTvBinding((TextView) rootView, tabItemTextview);
  }
}
