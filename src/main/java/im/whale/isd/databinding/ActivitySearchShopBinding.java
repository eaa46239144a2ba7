/*
 * Binds the activity_search_shop layout, rooted at a ConstraintLayout, to a RecyclerView, a
 * LinearLayout, a SearchBar, a TextView and an included empty view. bind looks the five children
 * up in declaration order. The ll_empty view is wrapped by IncludeEmptyViewBinding.bind at its
 * place in that order, before search_bar and tv_confirm are checked. A missing child ends bind
 * with a NullPointerException naming its id.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;
import im.whale.isd.common.widget.SearchBar;

public final class ActivitySearchShopBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final LinearLayout llConfirm;

  /**
   * Holds a nested binding of the included layout, not a view, so its inner views are reached
   * through this object.
   */
  @NonNull
  public final IncludeEmptyViewBinding llEmpty;

  @NonNull
  public final SearchBar searchBar;

  @NonNull
  public final TextView tvConfirm;

  private ActivitySearchShopBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView list,
      @NonNull LinearLayout llConfirm, @NonNull IncludeEmptyViewBinding llEmpty,
      @NonNull SearchBar searchBar, @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.list = list;
    this.llConfirm = llConfirm;
    this.llEmpty = llEmpty;
    this.searchBar = searchBar;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchShopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root proper layout params and returns
    // the root, not parent. A true flag then adds it by hand and so needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_search_shop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchShopBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.ll_confirm;
      LinearLayout llConfirm = ViewBindings.findChildViewById(rootView, id);
      if (llConfirm == null) {
        break missingId;
      }

      id = R.id.ll_empty;
      View llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }
      // Runs before search_bar is checked, so the nested binding is built even when a later lookup
      // then fails and the whole bind throws.
      IncludeEmptyViewBinding binding_llEmpty = IncludeEmptyViewBinding.bind(llEmpty);

      id = R.id.search_bar;
      SearchBar searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout; any other root class throws ClassCastException.
      return new ActivitySearchShopBinding((ConstraintLayout) rootView, list, llConfirm,
          binding_llEmpty, searchBar, tvConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
