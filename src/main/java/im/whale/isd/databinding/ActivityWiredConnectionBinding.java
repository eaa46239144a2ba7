/*
 * Binds the activity_wired_connection layout, holding its bottom View, its FragmentContainerView,
 * and a title bar include as a nested LayoutWorkbenchHeaderBinding. It matches the wired2 binding
 * except for the layout and the header binding type. bind resolves bottom_view, fragment and
 * title_bar in that order and throws naming the first one absent.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

public final class ActivityWiredConnectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomView;

  @NonNull
  public final FragmentContainerView fragment;

  /**
   * Holds the header's own binding; use it rather than findViewById for views inside the include.
   */
  @NonNull
  public final LayoutWorkbenchHeaderBinding titleBar;

  private ActivityWiredConnectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomView, @NonNull FragmentContainerView fragment,
      @NonNull LayoutWorkbenchHeaderBinding titleBar) {
    this.rootView = rootView;
    this.bottomView = bottomView;
    this.fragment = fragment;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWiredConnectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is always false. The root is added by addView only when attachToParent is true,
   * which requires a non-null parent.
   */
  @NonNull
  public static ActivityWiredConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_wired_connection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWiredConnectionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If bottom_view is missing, the first break fires with id equal to R.id.bottom_view, and
    // neither fragment nor title_bar is examined.
    missingId: {
      id = R.id.bottom_view;
      View bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.fragment;
      FragmentContainerView fragment = ViewBindings.findChildViewById(rootView, id);
      if (fragment == null) {
        break missingId;
      }

      id = R.id.title_bar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // Built only once the include itself was found; exceptions from this nested bind propagate
      // to the caller.
      LayoutWorkbenchHeaderBinding binding_titleBar = LayoutWorkbenchHeaderBinding.bind(titleBar);

      return new ActivityWiredConnectionBinding((ConstraintLayout) rootView, bottomView, fragment,
          binding_titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
