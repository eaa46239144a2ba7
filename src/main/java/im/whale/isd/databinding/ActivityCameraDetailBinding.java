/*
 * Binds activity_camera_detail, exposing a plain bottom_view, a fragment container, and the
 * title_bar wrapped in a LayoutWorkbenchHeaderBinding. bind looks up the three ids in order and
 * stops at the first absent one, throwing a NullPointerException with its resource name. The
 * nested binding is created only after the title_bar view has been found.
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

public final class ActivityCameraDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so bind checks only that the id exists, not its class.
   */
  @NonNull
  public final View bottomView;

  @NonNull
  public final FragmentContainerView fragment;

  /**
   * Holds the nested binding rather than the title_bar view itself.
   */
  @NonNull
  public final LayoutWorkbenchHeaderBinding titleBar;

  private ActivityCameraDetailBinding(@NonNull ConstraintLayout rootView, @NonNull View bottomView,
      @NonNull FragmentContainerView fragment, @NonNull LayoutWorkbenchHeaderBinding titleBar) {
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
  public static ActivityCameraDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_camera_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCameraDetailBinding bind(@NonNull View rootView) {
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
      // Fetched as a plain View because only its presence is checked here. The typed wrapper comes
      // from the next line, which runs only when the view exists.
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // Nothing here catches exceptions from this call, so any it throws leaves bind directly
      // instead of producing the missing-id message.
      LayoutWorkbenchHeaderBinding binding_titleBar = LayoutWorkbenchHeaderBinding.bind(titleBar);

      return new ActivityCameraDetailBinding((ConstraintLayout) rootView, bottomView, fragment,
          binding_titleBar);
    }
    // Reached only through a break, with id holding whichever of bottom_view, fragment or
    // title_bar was looked up last.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
