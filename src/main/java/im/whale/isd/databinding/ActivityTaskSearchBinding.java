/*
 * Holds typed references to the views of the activity_task_search layout: a ConstraintLayout root,
 * a search bar, a RecyclerView, a SmartRefreshLayout and a nested binding for an included empty
 * view. Both inflate overloads build the view tree and pass its root to bind, which looks up each
 * required child and either returns a complete binding or throws.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import im.whale.isd.R;
import im.whale.isd.common.widget.SearchBar;

public final class ActivityTaskSearchBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the supplied view to ConstraintLayout, so the layout's root
   * element must be one.
   */
  private final ConstraintLayout rootView;

  public final IncludeEmptyViewBinding includeEmpty;

  public final RecyclerView list;

  public final SmartRefreshLayout refreshLayout;

  public final SearchBar searchBar;

  private ActivityTaskSearchBinding(ConstraintLayout rootView, IncludeEmptyViewBinding includeEmpty,
      RecyclerView list, SmartRefreshLayout refreshLayout, SearchBar searchBar) {
    this.rootView = rootView;
    this.includeEmpty = includeEmpty;
    this.list = list;
    this.refreshLayout = refreshLayout;
    this.searchBar = searchBar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityTaskSearchBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityTaskSearchBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches the view, and it is added by hand afterwards, so parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_task_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityTaskSearchBinding bind(View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    missingId: {
      id = R.id.include_empty;
      View includeEmpty = ViewBindings.findChildViewById(rootView, id);
      if (includeEmpty == null) {
        break missingId;
      }
      // The view found under include_empty is handed to the included layout's own binding, whose
      // result is stored in includeEmpty.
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

      return new ActivityTaskSearchBinding((ConstraintLayout) rootView, binding_includeEmpty, list,
          refreshLayout, searchBar);
    }
    // Reached only through a break, with id still holding the lookup that failed, so the message
    // names the first missing view in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
