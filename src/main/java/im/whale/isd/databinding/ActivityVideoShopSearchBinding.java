/*
 * Collects the four required children of the activity_video_shop_search layout under a
 * ConstraintLayout root: an included empty view, a RecyclerView, a SmartRefreshLayout and a
 * SearchBar. bind resolves them by id in order and returns a binding only when all of them exist;
 * otherwise it throws with the first missing id. The inflate overloads build the tree and route
 * its root through bind.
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

public final class ActivityVideoShopSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the nested IncludeEmptyViewBinding, not as a View; bind builds it from the view found
   * under include_empty.
   */
  @NonNull
  public final IncludeEmptyViewBinding includeEmpty;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final SearchBar searchBar;

  private ActivityVideoShopSearchBinding(@NonNull ConstraintLayout rootView,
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
  public static ActivityVideoShopSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoShopSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root, not parent, and that root is
    // what bind must receive.
    View root = inflater.inflate(R.layout.activity_video_shop_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoShopSearchBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.include_empty;
      View includeEmpty = ViewBindings.findChildViewById(rootView, id);
      if (includeEmpty == null) {
        break missingId;
      }
      // The included view is wrapped right after its null check and before the remaining lookups.
      // Anything IncludeEmptyViewBinding.bind throws therefore escapes before list, refresh_layout
      // or search_bar are looked up. If a later view is missing, this nested binding is simply
      // dropped.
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

      // The cast requires the root to be a ConstraintLayout.
      return new ActivityVideoShopSearchBinding((ConstraintLayout) rootView, binding_includeEmpty,
          list, refreshLayout, searchBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
