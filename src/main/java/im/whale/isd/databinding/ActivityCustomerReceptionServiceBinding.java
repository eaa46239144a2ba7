/*
 * Holds typed references to the views of the activity_customer_reception_service layout so callers
 * need no view lookups of their own. A holder comes from one of the inflate overloads, which
 * always finish by calling bind, or from bind called directly on a root that is already inflated.
 * bind looks up all fifteen child views by resource id and builds the immutable holder only when
 * every one of them exists. Otherwise it throws, naming the first id it could not find.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import de.hdodenhof.circleimageview.CircleImageView;

import im.whale.isd.R;
import im.whale.isd.main.ui.widget.viewpager.MainNoScrollViewPager;

public final class ActivityCustomerReceptionServiceBinding implements ViewBinding {
  /**
   * The layout root is kept private and is reached only through getRoot, which returns it as its
   * concrete ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavigationView;

  @NonNull
  public final TextView isdWebTitle;

  @NonNull
  public final CircleImageView ivSelectedShopsIcon;

  @NonNull
  public final ImageView ivTaskAdd;

  @NonNull
  public final ImageView ivTopLeftIcon;

  @NonNull
  public final ImageView ivTopRightMenuClose;

  @NonNull
  public final ImageView ivTopRightMenuMore;

  @NonNull
  public final LinearLayout llSelectedShops;

  @NonNull
  public final LinearLayout llTopMenus;

  @NonNull
  public final TextView tabTitleCenter;

  /**
   * A ConstraintLayout Group draws nothing itself; it applies its visibility to the views it
   * references, so one field can show or hide those views together.
   */
  @NonNull
  public final Group tabTitleGroup;

  @NonNull
  public final Group tabTitleGroupCenter;

  @NonNull
  public final ConstraintLayout titleBar;

  @NonNull
  public final TextView tvSelectedShopsTitle;

  @NonNull
  public final MainNoScrollViewPager viewPager;

  /**
   * The constructor is private, so instances come only from bind, which has already checked that
   * every argument is non-null.
   */
  private ActivityCustomerReceptionServiceBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomNavigationView bottomNavigationView, @NonNull TextView isdWebTitle,
      @NonNull CircleImageView ivSelectedShopsIcon, @NonNull ImageView ivTaskAdd,
      @NonNull ImageView ivTopLeftIcon, @NonNull ImageView ivTopRightMenuClose,
      @NonNull ImageView ivTopRightMenuMore, @NonNull LinearLayout llSelectedShops,
      @NonNull LinearLayout llTopMenus, @NonNull TextView tabTitleCenter,
      @NonNull Group tabTitleGroup, @NonNull Group tabTitleGroupCenter,
      @NonNull ConstraintLayout titleBar, @NonNull TextView tvSelectedShopsTitle,
      @NonNull MainNoScrollViewPager viewPager) {
    this.rootView = rootView;
    this.bottomNavigationView = bottomNavigationView;
    this.isdWebTitle = isdWebTitle;
    this.ivSelectedShopsIcon = ivSelectedShopsIcon;
    this.ivTaskAdd = ivTaskAdd;
    this.ivTopLeftIcon = ivTopLeftIcon;
    this.ivTopRightMenuClose = ivTopRightMenuClose;
    this.ivTopRightMenuMore = ivTopRightMenuMore;
    this.llSelectedShops = llSelectedShops;
    this.llTopMenus = llTopMenus;
    this.tabTitleCenter = tabTitleCenter;
    this.tabTitleGroup = tabTitleGroup;
    this.tabTitleGroupCenter = tabTitleGroupCenter;
    this.titleBar = titleBar;
    this.tvSelectedShopsTitle = tvSelectedShopsTitle;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a container and stays detached until the
   * caller adds it, for example with setContentView(binding.getRoot()).
   */
  @NonNull
  public static ActivityCustomerReceptionServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomerReceptionServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that LayoutInflater returns the layout's own root
    // rather than the parent. bind needs that root. A given parent still supplies layout params,
    // and attaching is then done by hand with addView.
    View root = inflater.inflate(R.layout.activity_customer_reception_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child in a fixed order. Each step stores its id in id before the
   * lookup, so when a lookup returns null and the labeled block is left, id still holds the id
   * that was not found.
   */
  @NonNull
  public static ActivityCustomerReceptionServiceBinding bind(@NonNull View rootView) {
    int id;
    // A break from this block skips the return at its end and falls through to the throw below.
    // Only a run in which all fifteen lookups succeed reaches the return.
    missingId: {
      id = R.id.bottom_navigation_view;
      BottomNavigationView bottomNavigationView = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationView == null) {
        break missingId;
      }

      id = R.id.isd_web_title;
      TextView isdWebTitle = ViewBindings.findChildViewById(rootView, id);
      if (isdWebTitle == null) {
        break missingId;
      }

      id = R.id.iv_selected_shops_icon;
      CircleImageView ivSelectedShopsIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectedShopsIcon == null) {
        break missingId;
      }

      id = R.id.iv_task_add;
      ImageView ivTaskAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivTaskAdd == null) {
        break missingId;
      }

      id = R.id.iv_top_left_icon;
      ImageView ivTopLeftIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTopLeftIcon == null) {
        break missingId;
      }

      id = R.id.iv_top_right_menu_close;
      ImageView ivTopRightMenuClose = ViewBindings.findChildViewById(rootView, id);
      if (ivTopRightMenuClose == null) {
        break missingId;
      }

      id = R.id.iv_top_right_menu_more;
      ImageView ivTopRightMenuMore = ViewBindings.findChildViewById(rootView, id);
      if (ivTopRightMenuMore == null) {
        break missingId;
      }

      id = R.id.ll_selected_shops;
      LinearLayout llSelectedShops = ViewBindings.findChildViewById(rootView, id);
      if (llSelectedShops == null) {
        break missingId;
      }

      id = R.id.ll_top_menus;
      LinearLayout llTopMenus = ViewBindings.findChildViewById(rootView, id);
      if (llTopMenus == null) {
        break missingId;
      }

      id = R.id.tab_title_center;
      TextView tabTitleCenter = ViewBindings.findChildViewById(rootView, id);
      if (tabTitleCenter == null) {
        break missingId;
      }

      id = R.id.tab_title_group;
      Group tabTitleGroup = ViewBindings.findChildViewById(rootView, id);
      if (tabTitleGroup == null) {
        break missingId;
      }

      id = R.id.tab_title_group_center;
      Group tabTitleGroupCenter = ViewBindings.findChildViewById(rootView, id);
      if (tabTitleGroupCenter == null) {
        break missingId;
      }

      id = R.id.title_bar;
      ConstraintLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_selected_shops_title;
      TextView tvSelectedShopsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedShopsTitle == null) {
        break missingId;
      }

      id = R.id.view_pager;
      MainNoScrollViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // rootView itself must be a ConstraintLayout. A root of any other type fails this cast with
      // a ClassCastException, even when every child was found.
      return new ActivityCustomerReceptionServiceBinding((ConstraintLayout) rootView,
          bottomNavigationView, isdWebTitle, ivSelectedShopsIcon, ivTaskAdd, ivTopLeftIcon,
          ivTopRightMenuClose, ivTopRightMenuMore, llSelectedShops, llTopMenus, tabTitleCenter,
          tabTitleGroup, tabTitleGroupCenter, titleBar, tvSelectedShopsTitle, viewPager);
    }
    // getResourceName turns the numeric id into its resource name, so the message names the view,
    // such as iv_task_add, rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception means the inflated layout lacks a view this holder requires, and it is thrown
    // before any partly filled holder can exist.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
