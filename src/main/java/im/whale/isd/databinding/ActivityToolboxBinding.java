/*
 * Binds the activity_toolbox layout to three typed fields under a ConstraintLayout root: two
 * ConstraintLayout rows and a ViewTopTitleBar. inflate creates the view tree and passes its root
 * to bind, and bind can also be called directly on a root inflated elsewhere. Either way, a holder
 * exists only if all three children are found.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;
import im.whale.isd.common.widget.ViewTopTitleBar;

public final class ActivityToolboxBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout llAppConfigOverview;

  @NonNull
  public final ConstraintLayout llTrackAnalyticsOverview;

  @NonNull
  public final ViewTopTitleBar titleBar;

  private ActivityToolboxBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout llAppConfigOverview,
      @NonNull ConstraintLayout llTrackAnalyticsOverview, @NonNull ViewTopTitleBar titleBar) {
    this.rootView = rootView;
    this.llAppConfigOverview = llAppConfigOverview;
    this.llTrackAnalyticsOverview = llTrackAnalyticsOverview;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityToolboxBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so addView is never reached on this path.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityToolboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_toolbox, parent, false);
    if (attachToParent) {
      // The inflated root is added only here, after inflation, and only when asked; parent must
      // then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityToolboxBinding bind(@NonNull View rootView) {
    // Looks up each required child view in order; the first missing one is reported by its ID.
    int id;
    // Of the three IDs checked below, the first absent one decides the message; with
    // ll_app_config_overview present and title_bar missing, id ends as R.id.title_bar.
    missingId: {
      ConstraintLayout llAppConfigOverview = ViewBindings.findChildViewById(rootView, R.id.ll_app_config_overview);
      if (llAppConfigOverview == null) {
        id = R.id.ll_app_config_overview;
        break missingId;
      }

      ConstraintLayout llTrackAnalyticsOverview = ViewBindings.findChildViewById(rootView, R.id.ll_track_analytics_overview);
      if (llTrackAnalyticsOverview == null) {
        id = R.id.ll_track_analytics_overview;
        break missingId;
      }

      ViewTopTitleBar titleBar = ViewBindings.findChildViewById(rootView, R.id.title_bar);
      if (titleBar == null) {
        id = R.id.title_bar;
        break missingId;
      }

      return new ActivityToolboxBinding((ConstraintLayout) rootView, llAppConfigOverview,
          llTrackAnalyticsOverview, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
