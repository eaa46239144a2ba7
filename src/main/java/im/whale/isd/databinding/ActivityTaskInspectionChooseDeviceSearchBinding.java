/*
 * Binds the activity_task_inspection_choose_device_search layout to typed fields. inflate builds
 * the tree from that resource and hands its root to bind. bind finds four children by id, wraps
 * include_empty in an IncludeEmptyViewBinding, and returns a new instance whose fields never
 * change. A missing id makes bind throw, so a successfully built binding has every field filled.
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

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import im.whale.isd.R;
import im.whale.isd.common.widget.SearchBar;

public final class ActivityTaskInspectionChooseDeviceSearchBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. bind casts the root to ConstraintLayout, so the layout's root
   * element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The nested binding for the include_empty child rather than the view itself.
   */
  @NonNull
  public final IncludeEmptyViewBinding includeEmpty;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final SearchBar searchBar;

  private ActivityTaskInspectionChooseDeviceSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull IncludeEmptyViewBinding includeEmpty, @NonNull RecyclerView list,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull SearchBar searchBar) {
    this.rootView = rootView;
    this.includeEmpty = includeEmpty;
    this.list = list;
    this.refreshLayout = refreshLayout;
    this.searchBar = searchBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTaskInspectionChooseDeviceSearchBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaskInspectionChooseDeviceSearchBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the returned root stays the inflated view. Attaching is done by
    // hand instead, and it needs a non-null parent whenever attachToParent is true, or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_task_inspection_choose_device_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTaskInspectionChooseDeviceSearchBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the exception below can name the missing view.
    int id;
    // Each null lookup jumps past the return to the throw, so the ids are checked in this order
    // and only the first absent one is named. For example, if refresh_layout and search_bar are
    // both missing, the message names refresh_layout.
    missingId: {
      id = R.id.include_empty;
      View includeEmpty = ViewBindings.findChildViewById(rootView, id);
      if (includeEmpty == null) {
        break missingId;
      }
      // Built right after include_empty is found, so a failure inside it surfaces before list is
      // looked up.
      IncludeEmptyViewBinding binding_includeEmpty = IncludeEmptyViewBinding.bind(includeEmpty);

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.search_bar;
      SearchBar searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded.
      return new ActivityTaskInspectionChooseDeviceSearchBinding((ConstraintLayout) rootView,
          binding_includeEmpty, list, refreshLayout, searchBar);
    }
    // Converts the recorded int id into its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
