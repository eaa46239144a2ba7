/*
 * Keeps typed references to the child views of the
 * activity_task_offline_inspection_detail_check_item_detail layout. Either inflate overload
 * creates the layout and passes its root to bind, which looks up each child by id and throws on
 * the first one it cannot find. When every lookup succeeds, bind hands the views to the private
 * constructor. bind can also be called directly on a view inflated elsewhere, and getRoot returns
 * the same ConstraintLayout that bind received.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import im.whale.isd.R;
import im.whale.isd.common.widget.ViewTopTitleBar;

public final class ActivityTaskOfflineInspectionDetailCheckItemDetailBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the root to it, so a layout with another root
   * type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final ImageView ivFilter;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final View line;

  @NonNull
  public final View line2;

  @NonNull
  public final LinearLayout llConfirm;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewTopTitleBar titleBar;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Private, so bind is the only way to create an instance, and each field therefore comes from a
   * successful non-null lookup.
   */
  private ActivityTaskOfflineInspectionDetailCheckItemDetailBinding(
      @NonNull ConstraintLayout rootView, @NonNull ImageView ivEmpty, @NonNull ImageView ivFilter,
      @NonNull ImageView ivMore, @NonNull View line, @NonNull View line2,
      @NonNull LinearLayout llConfirm, @NonNull LinearLayout llEmpty, @NonNull TabLayout tabLayout,
      @NonNull ViewTopTitleBar titleBar, @NonNull TextView tvConfirm, @NonNull TextView tvEmpty,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.ivEmpty = ivEmpty;
    this.ivFilter = ivFilter;
    this.ivMore = ivMore;
    this.line = line;
    this.line2 = line2;
    this.llConfirm = llConfirm;
    this.llEmpty = llEmpty;
    this.tabLayout = tabLayout;
    this.titleBar = titleBar;
    this.tvConfirm = tvConfirm;
    this.tvEmpty = tvEmpty;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTaskOfflineInspectionDetailCheckItemDetailBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passing a null parent and false returns the inflated view detached, and no parent is
    // available to generate LayoutParams for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaskOfflineInspectionDetailCheckItemDetailBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, because true would make inflate return the
    // parent instead of the layout root that bind needs; parent is still passed so the root gets
    // matching LayoutParams.
    View root = inflater.inflate(R.layout.activity_task_offline_inspection_detail_check_item_detail, parent, false);
    // If attachToParent is true and parent is null, addView throws NullPointerException after
    // inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTaskOfflineInspectionDetailCheckItemDetailBinding bind(
      @NonNull View rootView) {
    // id is set before every lookup, so after any break it still holds the id that was not found.
    int id;
    missingId: {
      id = R.id.iv_empty;
      // findChildViewById searches the root's children and their descendants, not the root itself,
      // and returns null when nothing matches. The result is cast to the declared type, so a view
      // of the wrong class throws ClassCastException instead of breaking.
      ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.iv_filter;
      ImageView ivFilter = ViewBindings.findChildViewById(rootView, id);
      if (ivFilter == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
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

      id = R.id.ll_confirm;
      LinearLayout llConfirm = ViewBindings.findChildViewById(rootView, id);
      if (llConfirm == null) {
        break missingId;
      }

      id = R.id.ll_empty;
      LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.title_bar;
      ViewTopTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityTaskOfflineInspectionDetailCheckItemDetailBinding((ConstraintLayout) rootView,
          ivEmpty, ivFilter, ivMore, line, line2, llConfirm, llEmpty, tabLayout, titleBar,
          tvConfirm, tvEmpty, viewPager);
    }
    // Example: if iv_empty and iv_filter are found but iv_more is not, id was last set to
    // R.id.iv_more, and getResourceName yields a name of the form package:id/iv_more for the
    // message. Only the first missing view, in lookup order, is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
