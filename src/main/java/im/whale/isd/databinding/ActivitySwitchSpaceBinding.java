/*
 * Binds the inflated activity_switch_space layout to a typed reference for each of its
 * twenty-three required child views and both included sub-layouts. The two inflate methods build
 * the view tree and pass its root to bind. bind can also be called on a tree that already exists.
 * bind looks up each id in a fixed order and wraps each included layout in its own binding object.
 * It then either returns a fully filled instance or throws, naming the first id it could not find.
 * All fields are final and set once in the private constructor, so the references never change
 * after creation.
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

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import im.whale.isd.R;
import im.whale.isd.common.widget.ViewTopTitleBar;
import im.whale.isd.task.widget.FloatImageView;

public final class ActivitySwitchSpaceBinding implements ViewBinding {
  /**
   * The view handed to bind. It stays private and is exposed only through getRoot, already cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView aroundList;

  @NonNull
  public final ImageView clearText;

  @NonNull
  public final FloatImageView floatButton;

  /**
   * Holds a binding object rather than a view. IncludeEmptyViewBinding.bind builds it from the
   * root of the include with id include_empty.
   */
  @NonNull
  public final IncludeEmptyViewBinding includeEmpty;

  /**
   * A second included layout with id include_empty2, wrapped by a different binding class,
   * Around5KiloIncludeEmptyViewBinding.
   */
  @NonNull
  public final Around5KiloIncludeEmptyViewBinding includeEmpty2;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final View line;

  @NonNull
  public final View line2;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final LinearLayout llConfirm;

  @NonNull
  public final LinearLayout llNext;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final LinearLayout llSelected;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RelativeLayout rlAll;

  @NonNull
  public final RelativeLayout rlAround;

  @NonNull
  public final EditText searchEt;

  @NonNull
  public final ViewTopTitleBar titleBar;

  @NonNull
  public final TextView tvAllShop;

  @NonNull
  public final TextView tvAroundShop;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvSelect;

  /**
   * Only bind calls this, and only after every lookup succeeded, so each argument is non-null when
   * it is stored.
   */
  private ActivitySwitchSpaceBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView aroundList, @NonNull ImageView clearText,
      @NonNull FloatImageView floatButton, @NonNull IncludeEmptyViewBinding includeEmpty,
      @NonNull Around5KiloIncludeEmptyViewBinding includeEmpty2, @NonNull ImageView ivSelect,
      @NonNull View line, @NonNull View line2, @NonNull RecyclerView list,
      @NonNull LinearLayout llConfirm, @NonNull LinearLayout llNext, @NonNull LinearLayout llSearch,
      @NonNull LinearLayout llSelected, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RelativeLayout rlAll, @NonNull RelativeLayout rlAround, @NonNull EditText searchEt,
      @NonNull ViewTopTitleBar titleBar, @NonNull TextView tvAllShop, @NonNull TextView tvAroundShop,
      @NonNull TextView tvConfirm, @NonNull TextView tvNext, @NonNull TextView tvSelect) {
    this.rootView = rootView;
    this.aroundList = aroundList;
    this.clearText = clearText;
    this.floatButton = floatButton;
    this.includeEmpty = includeEmpty;
    this.includeEmpty2 = includeEmpty2;
    this.ivSelect = ivSelect;
    this.line = line;
    this.line2 = line2;
    this.list = list;
    this.llConfirm = llConfirm;
    this.llNext = llNext;
    this.llSearch = llSearch;
    this.llSelected = llSelected;
    this.refreshLayout = refreshLayout;
    this.rlAll = rlAll;
    this.rlAround = rlAround;
    this.searchEt = searchEt;
    this.titleBar = titleBar;
    this.tvAllShop = tvAllShop;
    this.tvAroundShop = tvAroundShop;
    this.tvConfirm = tvConfirm;
    this.tvNext = tvNext;
    this.tvSelect = tvSelect;
  }

  /**
   * Returns the same root that bind received, typed as ConstraintLayout because bind cast it to
   * that type.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent. With no parent, LayoutInflater has nothing to build layout params
   * from, so the layout root's own layout_ attributes are dropped.
   */
  @NonNull
  public static ActivitySwitchSpaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Whenever attachToParent is true, parent must be non-null, because it is dereferenced to add
   * the view.
   */
  @NonNull
  public static ActivitySwitchSpaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here and attaches separately below. LayoutInflater returns the parent
    // instead of the new view when it attaches, and bind needs the layout's own root. A non-null
    // parent still supplies layout params for that root.
    View root = inflater.inflate(R.layout.activity_switch_space, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout, or the cast at the end throws ClassCastException even
   * after every lookup has succeeded.
   */
  @NonNull
  public static ActivitySwitchSpaceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the id before its lookup. When a lookup returns null and breaks out, id
    // therefore still holds the missing view's id. If several views are missing, only the first in
    // this order is reported.
    missingId: {
      id = R.id.around_list;
      RecyclerView aroundList = ViewBindings.findChildViewById(rootView, id);
      if (aroundList == null) {
        break missingId;
      }

      id = R.id.clear_text;
      ImageView clearText = ViewBindings.findChildViewById(rootView, id);
      if (clearText == null) {
        break missingId;
      }

      id = R.id.float_button;
      FloatImageView floatButton = ViewBindings.findChildViewById(rootView, id);
      if (floatButton == null) {
        break missingId;
      }

      id = R.id.include_empty;
      View includeEmpty = ViewBindings.findChildViewById(rootView, id);
      if (includeEmpty == null) {
        break missingId;
      }
      // The include root found above goes to its own binding class, which does its own lookups
      // inside that subtree.
      IncludeEmptyViewBinding binding_includeEmpty = IncludeEmptyViewBinding.bind(includeEmpty);

      id = R.id.include_empty2;
      View includeEmpty2 = ViewBindings.findChildViewById(rootView, id);
      if (includeEmpty2 == null) {
        break missingId;
      }
      // Same pattern as include_empty, but for a different sub-layout type.
      Around5KiloIncludeEmptyViewBinding binding_includeEmpty2 = Around5KiloIncludeEmptyViewBinding.bind(includeEmpty2);

      id = R.id.iv_select;
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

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

      id = R.id.ll_confirm;
      LinearLayout llConfirm = ViewBindings.findChildViewById(rootView, id);
      if (llConfirm == null) {
        break missingId;
      }

      id = R.id.ll_next;
      LinearLayout llNext = ViewBindings.findChildViewById(rootView, id);
      if (llNext == null) {
        break missingId;
      }

      id = R.id.ll_search;
      LinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.ll_selected;
      LinearLayout llSelected = ViewBindings.findChildViewById(rootView, id);
      if (llSelected == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rl_all;
      RelativeLayout rlAll = ViewBindings.findChildViewById(rootView, id);
      if (rlAll == null) {
        break missingId;
      }

      id = R.id.rl_around;
      RelativeLayout rlAround = ViewBindings.findChildViewById(rootView, id);
      if (rlAround == null) {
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

      id = R.id.tv_around_shop;
      TextView tvAroundShop = ViewBindings.findChildViewById(rootView, id);
      if (tvAroundShop == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_next;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tv_select;
      TextView tvSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvSelect == null) {
        break missingId;
      }

      // Reached only if all twenty-three lookups succeeded. The argument order must match the
      // constructor's parameter order exactly.
      return new ActivitySwitchSpaceBinding((ConstraintLayout) rootView, aroundList, clearText,
          floatButton, binding_includeEmpty, binding_includeEmpty2, ivSelect, line, line2, list,
          llConfirm, llNext, llSearch, llSelected, refreshLayout, rlAll, rlAround, searchEt,
          titleBar, tvAllShop, tvAroundShop, tvConfirm, tvNext, tvSelect);
    }
    // getResourceName turns the integer id into its resource name, so the message shows an entry
    // such as around_list instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
