/*
 * Binds activity_new_login, a layout made of a single FragmentContainerView that is itself the
 * root. bind does no id lookup: it checks for null, casts the given view and stores it twice, as
 * rootView and as fragmentContainerView.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import im.whale.isd.R;

public final class ActivityNewLoginBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootView;

  @NonNull
  public final FragmentContainerView fragmentContainerView;

  private ActivityNewLoginBinding(@NonNull FragmentContainerView rootView,
      @NonNull FragmentContainerView fragmentContainerView) {
    this.rootView = rootView;
    this.fragmentContainerView = fragmentContainerView;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_new_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewLoginBinding bind(@NonNull View rootView) {
    // With no child lookups, nothing else would reject a null before the cast, and casting null
    // succeeds silently; this check makes a null root fail at once.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The same object as the root, so getRoot() and fragmentContainerView always refer to one
    // view.
    FragmentContainerView fragmentContainerView = (FragmentContainerView) rootView;

    return new ActivityNewLoginBinding((FragmentContainerView) rootView, fragmentContainerView);
  }
}
