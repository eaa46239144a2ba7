/*
 * Binds the activity_task_center_online_item_details layout to typed public fields: a
 * ConstraintLayout holding a title area, a drawer container, a table container and a
 * NavigateDrawerLayout. inflate builds the tree and calls bind, which looks up six children by id
 * in a fixed order before using the private constructor. Binding stops with a NullPointerException
 * naming the first missing id, so every field of a returned object is set.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;
import im.whale.isd.common.widget.ViewTopTitleGreyBar;
import im.whale.isd.task.widget.NavigateDrawerLayout;

public final class ActivityTaskCenterOnlineItemDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled by casting the view passed to bind, so it is the root itself and is the same object
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ConstraintLayout clTaskCenterDrawerLayout;

  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final NavigateDrawerLayout drawerLayout;

  @NonNull
  public final FrameLayout flDrawerContainer;

  @NonNull
  public final FrameLayout flTableContent;

  @NonNull
  public final ViewTopTitleGreyBar titleBar;

  private ActivityTaskCenterOnlineItemDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRoot, @NonNull ConstraintLayout clTaskCenterDrawerLayout,
      @NonNull ConstraintLayout clTitle, @NonNull NavigateDrawerLayout drawerLayout,
      @NonNull FrameLayout flDrawerContainer, @NonNull FrameLayout flTableContent,
      @NonNull ViewTopTitleGreyBar titleBar) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.clTaskCenterDrawerLayout = clTaskCenterDrawerLayout;
    this.clTitle = clTitle;
    this.drawerLayout = drawerLayout;
    this.flDrawerContainer = flDrawerContainer;
    this.flTableContent = flTableContent;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTaskCenterOnlineItemDetailsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the root gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaskCenterOnlineItemDetailsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater the parent lets it build the root's layout params, while false keeps the
    // root detached. If attachToParent is true and parent is null, addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_task_center_online_item_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTaskCenterOnlineItemDetailsBinding bind(@NonNull View rootView) {
    // Each missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // This cast runs first, so a root of another type throws ClassCastException before any
      // lookup.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      // Lookups search only the root's descendants and return null when the id is absent. id is
      // assigned before each lookup so that a break carries the id that failed.
      id = R.id.cl_task_center_drawer_layout;
      ConstraintLayout clTaskCenterDrawerLayout = ViewBindings.findChildViewById(rootView, id);
      if (clTaskCenterDrawerLayout == null) {
        break missingId;
      }

      id = R.id.cl_title;
      ConstraintLayout clTitle = ViewBindings.findChildViewById(rootView, id);
      if (clTitle == null) {
        break missingId;
      }

      id = R.id.drawer_layout;
      NavigateDrawerLayout drawerLayout = ViewBindings.findChildViewById(rootView, id);
      if (drawerLayout == null) {
        break missingId;
      }

      id = R.id.fl_drawer_container;
      FrameLayout flDrawerContainer = ViewBindings.findChildViewById(rootView, id);
      if (flDrawerContainer == null) {
        break missingId;
      }

      id = R.id.fl_table_content;
      FrameLayout flTableContent = ViewBindings.findChildViewById(rootView, id);
      if (flTableContent == null) {
        break missingId;
      }

      id = R.id.title_bar;
      ViewTopTitleGreyBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      return new ActivityTaskCenterOnlineItemDetailsBinding((ConstraintLayout) rootView, clRoot,
          clTaskCenterDrawerLayout, clTitle, drawerLayout, flDrawerContainer, flTableContent,
          titleBar);
    }
    // id is the first absent view in lookup order. For example, with drawer_layout and
    // fl_table_content both missing, only drawer_layout is named, written by getResourceName as
    // package:type/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
