/*
 * Gives typed access to the views of the activity_task_center_offline_item_details layout: a title
 * bar, two frame containers and a NavigateDrawerLayout inside ConstraintLayout groups. Either
 * inflate method builds the view tree and hands it to bind. bind looks up the six required
 * children by id in a fixed order and then calls the private constructor. If any child is missing,
 * bind throws a NullPointerException naming the first absent id, so an instance only exists with
 * every field filled.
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

public final class ActivityTaskCenterOfflineItemDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not a separate child: bind fills it by casting the root view itself, so it is the same object
   * that getRoot returns.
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

  private ActivityTaskCenterOfflineItemDetailsBinding(@NonNull ConstraintLayout rootView,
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
  public static ActivityTaskCenterOfflineItemDetailsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attach, which leaves the caller to place the
    // returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaskCenterOfflineItemDetailsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root, and false
    // keeps the root detached. If attachToParent is true, parent must not be null, or addView
    // below throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_task_center_offline_item_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTaskCenterOfflineItemDetailsBinding bind(@NonNull View rootView) {
    // Each missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // A root that is not a ConstraintLayout fails here with ClassCastException before any lookup
      // runs.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      // findChildViewById searches below the root, not the root itself, and yields null when no
      // descendant has the id. Setting id before each lookup is what lets the exit below name the
      // failing view.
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

      return new ActivityTaskCenterOfflineItemDetailsBinding((ConstraintLayout) rootView, clRoot,
          clTaskCenterDrawerLayout, clTitle, drawerLayout, flDrawerContainer, flTableContent,
          titleBar);
    }
    // Reached only by a break, so id is the first missing view in lookup order. For example, with
    // cl_title and title_bar both absent, only cl_title is named, written by getResourceName in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
