/*
 * Binds the footer_add_filter layout, whose root is itself a single TextView. Bind performs no
 * child lookups, so the root and the one public field are the same view.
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

public final class FooterAddFilterBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvAddAFilter;

  private FooterAddFilterBinding(@NonNull TextView rootView, @NonNull TextView tvAddAFilter) {
    this.rootView = rootView;
    this.tvAddAFilter = tvAddAFilter;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static FooterAddFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FooterAddFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.footer_add_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FooterAddFilterBinding bind(@NonNull View rootView) {
    // This bind has no lookup loop or id to report, so the only explicit failure is a null root,
    // and the message is simply rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself is the TextView. A root of another class fails this cast with
    // ClassCastException.
    TextView tvAddAFilter = (TextView) rootView;

    return new FooterAddFilterBinding((TextView) rootView, tvAddAFilter);
  }
}
