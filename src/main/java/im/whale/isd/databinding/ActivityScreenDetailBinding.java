/*
 * Binds the activity_screen_detail layout, rooted at a ConstraintLayout, to a plain View, a
 * FragmentContainerView and an included title bar. bind finds each child in order. The title bar
 * view is not stored directly but wrapped by LayoutWorkbenchHeaderBinding.bind, so callers reach
 * its inner views through that nested binding.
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

public final class ActivityScreenDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as a bare View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View bottomView;

  @NonNull
  public final FragmentContainerView fragment;

  @NonNull
  public final LayoutWorkbenchHeaderBinding titleBar;

  private ActivityScreenDetailBinding(@NonNull ConstraintLayout rootView,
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
  public static ActivityScreenDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScreenDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_screen_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScreenDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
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
      // Found as a plain View because the root of the included layout is handed to its own binding
      // class rather than typed here.
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // The nested bind runs only after the title_bar null check, so a missing include is reported
      // here by its id rather than inside the nested binding.
      LayoutWorkbenchHeaderBinding binding_titleBar = LayoutWorkbenchHeaderBinding.bind(titleBar);

      return new ActivityScreenDetailBinding((ConstraintLayout) rootView, bottomView, fragment,
          binding_titleBar);
    }
    // Covers the three lookups above. For example, a missing fragment container reports fragment
    // and skips the title_bar lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
