/*
 * Binds the activity_task_check_tables layout to typed fields: a ConstraintLayout holding a title
 * bar and a RecyclerView. inflate builds the tree and calls bind, which looks up both children by
 * id and throws NullPointerException naming the first one missing.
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
import im.whale.isd.common.widget.ViewTopTitleBar;

public final class ActivityTaskCheckTablesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView checkTableList;

  @NonNull
  public final ViewTopTitleBar titleBar;

  private ActivityTaskCheckTablesBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView checkTableList, @NonNull ViewTopTitleBar titleBar) {
    this.rootView = rootView;
    this.checkTableList = checkTableList;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTaskCheckTablesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaskCheckTablesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent only supplies layout params, and attaching is left to the next step. There,
    // attachToParent true with a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.activity_task_check_tables, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTaskCheckTablesBinding bind(@NonNull View rootView) {
    // Each missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // The list is checked before the title bar, so when both are absent only check_table_list is
      // reported.
      id = R.id.check_table_list;
      RecyclerView checkTableList = ViewBindings.findChildViewById(rootView, id);
      if (checkTableList == null) {
        break missingId;
      }

      id = R.id.title_bar;
      ViewTopTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The root cast runs only here, after both lookups, so a root that is not a ConstraintLayout
      // throws ClassCastException at this point.
      return new ActivityTaskCheckTablesBinding((ConstraintLayout) rootView, checkTableList,
          titleBar);
    }
    // id still holds the failed lookup, and getResourceName expands it to package:type/entry form
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
