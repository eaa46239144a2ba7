/*
 * Binds the views of the activity_view_big_search_search layout, including a custom SearchBar and
 * a nested IncludeEmptyViewBinding for the empty-state include. inflate creates the tree and
 * delegates to bind. bind resolves five required ids in order, builds the binding when all exist,
 * and otherwise throws with the name of the first missing one.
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

public final class ActivityViewBigSearchSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final IncludeEmptyViewBinding includeEmpty;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final LinearLayout llConfirm;

  @NonNull
  public final SearchBar searchBar;

  @NonNull
  public final TextView tvConfirm;

  private ActivityViewBigSearchSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull IncludeEmptyViewBinding includeEmpty, @NonNull RecyclerView list,
      @NonNull LinearLayout llConfirm, @NonNull SearchBar searchBar, @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.includeEmpty = includeEmpty;
    this.list = list;
    this.llConfirm = llConfirm;
    this.searchBar = searchBar;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityViewBigSearchSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot stays false, so the inflater only uses parent for layout params. The root is
   * attached by addView when attachToParent is true, which needs a non-null parent.
   */
  @NonNull
  public static ActivityViewBigSearchSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_view_big_search_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each failed check breaks out of the labelled block with id still set to the id just tried, so
   * the message after the block names that view.
   */
  @NonNull
  public static ActivityViewBigSearchSearchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.include_empty;
      View includeEmpty = ViewBindings.findChildViewById(rootView, id);
      if (includeEmpty == null) {
        break missingId;
      }
      // Bound before list is looked up, so a missing list is reported only if this nested bind
      // returns normally.
      IncludeEmptyViewBinding binding_includeEmpty = IncludeEmptyViewBinding.bind(includeEmpty);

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

      // Casting to ConstraintLayout throws ClassCastException if the layout root is of another
      // type.
      return new ActivityViewBigSearchSearchBinding((ConstraintLayout) rootView,
          binding_includeEmpty, list, llConfirm, searchBar, tvConfirm);
    }
    // getResourceName turns the integer id into its full resource name for the message, for
    // example one ending in search_bar when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
