/*
 * Binds the header layout, whose root is a SmoothRefreshLayout from the me.dkzwm library. rootView
 * and smoothRefreshLayout refer to the same object. bind only checks for null and casts, with no
 * child lookups.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import im.whale.isd.R;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

public final class HeaderLayoutBinding implements ViewBinding {
  @NonNull
  private final SmoothRefreshLayout rootView;

  @NonNull
  public final SmoothRefreshLayout smoothRefreshLayout;

  private HeaderLayoutBinding(@NonNull SmoothRefreshLayout rootView,
      @NonNull SmoothRefreshLayout smoothRefreshLayout) {
    this.rootView = rootView;
    this.smoothRefreshLayout = smoothRefreshLayout;
  }

  @Override
  @NonNull
  public SmoothRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the inflated root rather than the parent; addView below
    // attaches it when requested.
    View root = inflater.inflate(R.layout.header_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderLayoutBinding bind(@NonNull View rootView) {
    // This explicit check throws a NullPointerException naming "rootView" before the cast is
    // reached.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Same object as the root. A layout whose root is another type fails this cast with
    // ClassCastException.
    SmoothRefreshLayout smoothRefreshLayout = (SmoothRefreshLayout) rootView;

    return new HeaderLayoutBinding((SmoothRefreshLayout) rootView, smoothRefreshLayout);
  }
}
