/*
 * Binds activity_common_connection, which has the same three required children as the
 * camera-detail binding: bottom_view, fragment and an included title_bar. bind finds them in that
 * order and wraps title_bar in a LayoutWorkbenchHeaderBinding. It throws a NullPointerException
 * naming the first id not found.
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

public final class ActivityCommonConnectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomView;

  @NonNull
  public final FragmentContainerView fragment;

  /**
   * Stores the nested binding built from the title_bar view, not the view itself.
   */
  @NonNull
  public final LayoutWorkbenchHeaderBinding titleBar;

  private ActivityCommonConnectionBinding(@NonNull ConstraintLayout rootView,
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
  public static ActivityCommonConnectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommonConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflated root, not the parent, reaches bind. When attachToParent is
    // true, the root is added by hand next.
    View root = inflater.inflate(R.layout.activity_common_connection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommonConnectionBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first view that is missing.
    int id;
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
      // Only presence is checked here, so any View subclass with this id passes this step.
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // Runs only after the title_bar view was found. Exceptions from this call are not caught and
      // leave bind directly, without the missing-id message.
      LayoutWorkbenchHeaderBinding binding_titleBar = LayoutWorkbenchHeaderBinding.bind(titleBar);

      // The root cast throws ClassCastException if the top element is not a ConstraintLayout.
      return new ActivityCommonConnectionBinding((ConstraintLayout) rootView, bottomView, fragment,
          binding_titleBar);
    }
    // Reached only via a break, so id names whichever of the three lookups came back null first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
