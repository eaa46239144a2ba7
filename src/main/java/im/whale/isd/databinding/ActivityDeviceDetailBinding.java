/*
 * Binds the device detail layout: a ConstraintLayout root holding a plain bottom view, a
 * FragmentContainerView and an included header. bind looks up three ids in order. For the header,
 * it passes the found view to LayoutWorkbenchHeaderBinding.bind, so titleBar is exposed as a
 * nested binding rather than a raw view. As in the other bindings, a missing id throws instead of
 * returning.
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

public final class ActivityDeviceDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed only as View, so any view class under bottom_view satisfies bind.
   */
  @NonNull
  public final View bottomView;

  @NonNull
  public final FragmentContainerView fragment;

  @NonNull
  public final LayoutWorkbenchHeaderBinding titleBar;

  private ActivityDeviceDetailBinding(@NonNull ConstraintLayout rootView,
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
  public static ActivityDeviceDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_device_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceDetailBinding bind(@NonNull View rootView) {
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
      // Found as a plain View; it is handed whole to the header binding below instead of being
      // cast.
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // Runs only after all three ids were found. Anything LayoutWorkbenchHeaderBinding.bind
      // throws for a bad header propagates from here, outside this method's missing-id handling.
      LayoutWorkbenchHeaderBinding binding__title_bar = LayoutWorkbenchHeaderBinding.bind(titleBar);

      return new ActivityDeviceDetailBinding((ConstraintLayout) rootView, bottomView, fragment,
          binding__title_bar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
