/*
 * Binds the inflated activity_task_appraisal_space layout to typed references for nine required
 * child views and one included sub-layout. The inflate methods build the tree and pass its root to
 * bind, or bind is called on an existing tree. bind checks each id in a fixed order and wraps the
 * include in IncludeEmptyViewBinding. It returns a filled instance or throws, naming the first
 * missing id. Every field is final and assigned once in the private constructor.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;
import im.whale.isd.common.widget.ViewTopTitleBar;

public final class ActivityTaskAppraisalSpaceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView clearText;

  /**
   * A binding for the include with id include_empty, built from that include's root, rather than a
   * plain view.
   */
  @NonNull
  public final IncludeEmptyViewBinding includeEmpty;

  @NonNull
  public final View line2;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final RelativeLayout rlAll;

  @NonNull
  public final EditText searchEt;

  @NonNull
  public final ViewTopTitleBar titleBar;

  @NonNull
  public final TextView tvAllShop;

  /**
   * Called only from bind after every lookup has returned non-null.
   */
  private ActivityTaskAppraisalSpaceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView clearText, @NonNull IncludeEmptyViewBinding includeEmpty,
      @NonNull View line2, @NonNull RecyclerView list, @NonNull LinearLayout llSearch,
      @NonNull RelativeLayout rlAll, @NonNull EditText searchEt,
      @NonNull ViewTopTitleBar titleBar, @NonNull TextView tvAllShop) {
    this.rootView = rootView;
    this.clearText = clearText;
    this.includeEmpty = includeEmpty;
    this.line2 = line2;
    this.list = list;
    this.llSearch = llSearch;
    this.rlAll = rlAll;
    this.searchEt = searchEt;
    this.titleBar = titleBar;
    this.tvAllShop = tvAllShop;
  }

  /**
   * Returns the root given to bind, typed as ConstraintLayout because bind cast it.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTaskAppraisalSpaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because it is dereferenced.
   */
  @NonNull
  public static ActivityTaskAppraisalSpaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses false so that the returned view is the layout root and not the parent. The parent, if
    // any, still provides layout params, and attaching happens just below.
    View root = inflater.inflate(R.layout.activity_task_appraisal_space, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout, or the final cast throws ClassCastException.
   */
  @NonNull
  public static ActivityTaskAppraisalSpaceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so a break leaves it holding the first missing view's id in
    // this order.
    missingId: {
      id = R.id.clear_text;
      ImageView clearText = ViewBindings.findChildViewById(rootView, id);
      if (clearText == null) {
        break missingId;
      }

      id = R.id.include_empty;
      View includeEmpty = ViewBindings.findChildViewById(rootView, id);
      if (includeEmpty == null) {
        break missingId;
      }
      // The found include root is passed to its own binding, which resolves the views inside that
      // subtree.
      IncludeEmptyViewBinding binding_includeEmpty = IncludeEmptyViewBinding.bind(includeEmpty);

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.ll_search;
      LinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.rl_all;
      RelativeLayout rlAll = ViewBindings.findChildViewById(rootView, id);
      if (rlAll == null) {
        break missingId;
      }

      id = R.id.search_et;
      EditText searchEt = ViewBindings.findChildViewById(rootView, id);
      if (searchEt == null) {
        break missingId;
      }

      id = R.id.title_bar;
      ViewTopTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_all_shop;
      TextView tvAllShop = ViewBindings.findChildViewById(rootView, id);
      if (tvAllShop == null) {
        break missingId;
      }

      return new ActivityTaskAppraisalSpaceBinding((ConstraintLayout) rootView, clearText,
          binding_includeEmpty, line2, list, llSearch, rlAll, searchEt, titleBar, tvAllShop);
    }
    // getResourceName converts the integer id to its resource name, so the message names, say,
    // search_et rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
