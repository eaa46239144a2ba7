/*
 * Gives typed access to the eleven named child views of
 * R.layout.activity_wireless2_setup_complete, so callers use final fields instead of repeated id
 * lookups. Either inflate overload inflates the layout and passes its root to bind, and bind can
 * also be called on an existing root. bind resolves each id in field order and stops at the first
 * one it cannot find, throwing with that id's resource name. Otherwise it wraps the root, cast to
 * CoordinatorLayout, together with the found children. One field holds a nested binding rather
 * than a view.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import im.whale.isd.R;

public final class ActivityWireless2SetupCompleteBinding implements ViewBinding {
  /**
   * Root of the bound layout, exposed only through getRoot. bind casts the view it receives to
   * CoordinatorLayout, so a root of any other class fails there with ClassCastException.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final View bottomView;

  @NonNull
  public final Button btContinueAddDevice;

  @NonNull
  public final Button btFinishToExploring;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final LinearLayout footerView;

  /**
   * Holds the binding built from the view under R.id.layout_set_camera_and_space, not that view,
   * so callers work through the nested binding's members.
   */
  @NonNull
  public final LayoutSetCameraAndSpaceBinding layoutSetCameraAndSpace;

  @NonNull
  public final ImageView leftArrow;

  @NonNull
  public final RecyclerView rvCapabilities;

  @NonNull
  public final View titleBackground;

  @NonNull
  public final FrameLayout titleBarContainer;

  /**
   * Private, so bind is the only way to get an instance, and bind has already checked every
   * argument for null before calling it.
   */
  private ActivityWireless2SetupCompleteBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull View bottomView, @NonNull Button btContinueAddDevice,
      @NonNull Button btFinishToExploring, @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull LinearLayout footerView,
      @NonNull LayoutSetCameraAndSpaceBinding layoutSetCameraAndSpace,
      @NonNull ImageView leftArrow, @NonNull RecyclerView rvCapabilities,
      @NonNull View titleBackground, @NonNull FrameLayout titleBarContainer) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.bottomView = bottomView;
    this.btContinueAddDevice = btContinueAddDevice;
    this.btFinishToExploring = btFinishToExploring;
    this.collapsingToolbar = collapsingToolbar;
    this.footerView = footerView;
    this.layoutSetCameraAndSpace = layoutSetCameraAndSpace;
    this.leftArrow = leftArrow;
    this.rvCapabilities = rvCapabilities;
    this.titleBackground = titleBackground;
    this.titleBarContainer = titleBarContainer;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWireless2SetupCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWireless2SetupCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, because inflate then returns this
    // layout's root rather than parent, and bind needs that root. Parent is still passed so it can
    // supply layout params. When attachToParent is true, parent must be non-null because the next
    // step dereferences it.
    View root = inflater.inflate(R.layout.activity_wireless2_setup_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWireless2SetupCompleteBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labeled block to the throw below, with id still set to
    // the lookup that failed. The return inside the block is reached only when all eleven views
    // were found. Because lookups run in field order, if both bottom_view and left_arrow are
    // absent, only bottom_view is named.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.bottom_view;
      View bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.bt_continue_add_device;
      Button btContinueAddDevice = ViewBindings.findChildViewById(rootView, id);
      if (btContinueAddDevice == null) {
        break missingId;
      }

      id = R.id.bt_finish_to_exploring;
      Button btFinishToExploring = ViewBindings.findChildViewById(rootView, id);
      if (btFinishToExploring == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.footer_view;
      LinearLayout footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      id = R.id.layout_set_camera_and_space;
      View layoutSetCameraAndSpace = ViewBindings.findChildViewById(rootView, id);
      if (layoutSetCameraAndSpace == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so any exception from the nested bind propagates from
      // here before left_arrow and the later ids are checked.
      LayoutSetCameraAndSpaceBinding binding_layoutSetCameraAndSpace = LayoutSetCameraAndSpaceBinding.bind(layoutSetCameraAndSpace);

      id = R.id.left_arrow;
      ImageView leftArrow = ViewBindings.findChildViewById(rootView, id);
      if (leftArrow == null) {
        break missingId;
      }

      id = R.id.rv_capabilities;
      RecyclerView rvCapabilities = ViewBindings.findChildViewById(rootView, id);
      if (rvCapabilities == null) {
        break missingId;
      }

      id = R.id.title_background;
      View titleBackground = ViewBindings.findChildViewById(rootView, id);
      if (titleBackground == null) {
        break missingId;
      }

      id = R.id.title_bar_container;
      FrameLayout titleBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleBarContainer == null) {
        break missingId;
      }

      return new ActivityWireless2SetupCompleteBinding((CoordinatorLayout) rootView, appBar,
          bottomView, btContinueAddDevice, btFinishToExploring, collapsingToolbar, footerView,
          binding_layoutSetCameraAndSpace, leftArrow, rvCapabilities, titleBackground,
          titleBarContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
