/*
 * Wraps the map screen's layout, whose root FrameLayout is itself the web container, in a binding
 * object; inflate builds the tree from R.layout.fragment_mapview, and bind only casts the root
 * without looking up any children.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import im.whale.isd.R;

public final class FragmentMapviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The same object that getRoot returns, so views added here go straight into the layout's top
   * level.
   */
  @NonNull
  public final FrameLayout webContainer;

  private FragmentMapviewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout webContainer) {
    this.rootView = rootView;
    this.webContainer = webContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMapviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMapviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_mapview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMapviewBinding bind(@NonNull View rootView) {
    // With no child search that could fail, this null check is the only validation; a root that is
    // not a FrameLayout throws ClassCastException at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FrameLayout webContainer = (FrameLayout) rootView;

    return new FragmentMapviewBinding((FrameLayout) rootView, webContainer);
  }
}
