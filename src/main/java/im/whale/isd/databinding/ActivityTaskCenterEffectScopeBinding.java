/*
 * Binds the activity_task_center_effect_scope layout: a ConstraintLayout root holding a
 * RecyclerView and a grey title bar. inflate builds the tree and passes it to bind, which resolves
 * rv_content and then title_bar. If either is absent, bind throws a NullPointerException that
 * names the missing id's resource.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;
import im.whale.isd.common.widget.ViewTopTitleGreyBar;

public final class ActivityTaskCenterEffectScopeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final ViewTopTitleGreyBar titleBar;

  /**
   * Called only from bind, after both lookups have returned non-null.
   */
  private ActivityTaskCenterEffectScopeBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvContent, @NonNull ViewTopTitleGreyBar titleBar) {
    this.rootView = rootView;
    this.rvContent = rvContent;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTaskCenterEffectScopeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaskCenterEffectScopeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is built with parent available for layout params but is never attached by the
    // inflater; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_task_center_effect_scope, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTaskCenterEffectScopeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A miss on rv_content breaks out before title_bar is tried, so the message names only the
    // first absent id.
    missingId: {
      id = R.id.rv_content;
      RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.title_bar;
      // The lookup is typed as ViewTopTitleGreyBar, so a view of another class under title_bar
      // throws a ClassCastException instead of reaching the constructor.
      ViewTopTitleGreyBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      return new ActivityTaskCenterEffectScopeBinding((ConstraintLayout) rootView, rvContent,
          titleBar);
    }
    // getResourceName maps the failed id back to its package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
