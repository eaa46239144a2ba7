/*
 * Binds the app-config overview screen's layout to typed fields. inflate builds
 * R.layout.activity_app_config_overview and passes its root to bind. bind finds two buttons, two
 * ConstraintLayout containers, a RecyclerView and a ViewTopTitleBar by ID, then builds the binding
 * through the private constructor. If any of the six is absent, bind throws a NullPointerException
 * naming the first missing ID rather than returning a partial binding.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;
import im.whale.isd.common.widget.ViewTopTitleBar;

/**
 * Only bind can create an instance, since the constructor is private; fields are final and set
 * once.
 */
public final class ActivityAppConfigOverviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnFetchLatestConfig;

  @NonNull
  public final Button btnRefreshCurrentConfig;

  @NonNull
  public final ConstraintLayout clConfigList;

  @NonNull
  public final ConstraintLayout clControlHeader;

  @NonNull
  public final RecyclerView rvConfigList;

  @NonNull
  public final ViewTopTitleBar titleBar;

  private ActivityAppConfigOverviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnFetchLatestConfig, @NonNull Button btnRefreshCurrentConfig,
      @NonNull ConstraintLayout clConfigList, @NonNull ConstraintLayout clControlHeader,
      @NonNull RecyclerView rvConfigList, @NonNull ViewTopTitleBar titleBar) {
    this.rootView = rootView;
    this.btnFetchLatestConfig = btnFetchLatestConfig;
    this.btnRefreshCurrentConfig = btnRefreshCurrentConfig;
    this.clConfigList = clConfigList;
    this.clControlHeader = clControlHeader;
    this.rvConfigList = rvConfigList;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root bind received, typed as ConstraintLayout by the cast there.
    return rootView;
  }

  @NonNull
  public static ActivityAppConfigOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from one and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppConfigOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; parent only supplies layout params, and
    // addView below needs it non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_app_config_overview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppConfigOverviewBinding bind(@NonNull View rootView) {
    int id;
    // The ID is saved before each lookup, so a null result breaks out with id pointing at the
    // first missing view. For example, if cl_control_header were absent, the two buttons and
    // cl_config_list would be found, and the error would name cl_control_header.
    missingId: {
      id = R.id.btn_fetch_latest_config;
      Button btnFetchLatestConfig = ViewBindings.findChildViewById(rootView, id);
      if (btnFetchLatestConfig == null) {
        break missingId;
      }

      id = R.id.btn_refresh_current_config;
      Button btnRefreshCurrentConfig = ViewBindings.findChildViewById(rootView, id);
      if (btnRefreshCurrentConfig == null) {
        break missingId;
      }

      id = R.id.cl_config_list;
      ConstraintLayout clConfigList = ViewBindings.findChildViewById(rootView, id);
      if (clConfigList == null) {
        break missingId;
      }

      id = R.id.cl_control_header;
      ConstraintLayout clControlHeader = ViewBindings.findChildViewById(rootView, id);
      if (clControlHeader == null) {
        break missingId;
      }

      id = R.id.rv_config_list;
      RecyclerView rvConfigList = ViewBindings.findChildViewById(rootView, id);
      if (rvConfigList == null) {
        break missingId;
      }

      id = R.id.title_bar;
      ViewTopTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; a root that is not a ConstraintLayout makes
      // the cast throw ClassCastException.
      return new ActivityAppConfigOverviewBinding((ConstraintLayout) rootView,
          btnFetchLatestConfig, btnRefreshCurrentConfig, clConfigList, clControlHeader,
          rvConfigList, titleBar);
    }
    // getResourceName gives the package:type/entry form of the ID for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
