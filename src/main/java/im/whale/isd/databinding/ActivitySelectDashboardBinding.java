/*
 * Binds the activity_select_dashboard layout, rooted at a LinearLayout, to a RecyclerView, an
 * EditText and a ViewTopTitleBar. Both inflate overloads end in bind, which checks the three
 * children in order. bind stops at the first absent one with a NullPointerException naming it, and
 * otherwise builds the binding through the private constructor.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;
import im.whale.isd.common.widget.ViewTopTitleBar;

public final class ActivitySelectDashboardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView dashboardList;

  @NonNull
  public final EditText dashboardNameSearchInput;

  @NonNull
  public final ViewTopTitleBar titleBar;

  private ActivitySelectDashboardBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView dashboardList, @NonNull EditText dashboardNameSearchInput,
      @NonNull ViewTopTitleBar titleBar) {
    this.rootView = rootView;
    this.dashboardList = dashboardList;
    this.dashboardNameSearchInput = dashboardNameSearchInput;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params. The inflater returns the new root because attaching is
    // left to the addView below, which needs a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.activity_select_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectDashboardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.dashboard_list;
      RecyclerView dashboardList = ViewBindings.findChildViewById(rootView, id);
      if (dashboardList == null) {
        break missingId;
      }

      id = R.id.dashboard_name_search_input;
      // The EditText type is inferred from this assignment, so a view with this id of another
      // class throws ClassCastException instead of being reported missing.
      EditText dashboardNameSearchInput = ViewBindings.findChildViewById(rootView, id);
      if (dashboardNameSearchInput == null) {
        break missingId;
      }

      id = R.id.title_bar;
      ViewTopTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      return new ActivitySelectDashboardBinding((LinearLayout) rootView, dashboardList,
          dashboardNameSearchInput, titleBar);
    }
    // id is the failed lookup: a missing dashboard_name_search_input reports that name and leaves
    // title_bar unchecked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
