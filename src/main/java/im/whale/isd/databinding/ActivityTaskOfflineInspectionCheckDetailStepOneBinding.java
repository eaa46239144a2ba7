/*
 * Turns the layout R.layout.activity_task_offline_inspection_check_detail_step_one into one object
 * with a typed field for each of its fifteen required child views, under a ConstraintLayout root.
 * Both inflate overloads build the tree and delegate to bind. bind looks up each child by id in a
 * fixed order and either returns a complete binding or throws on the first one absent. The
 * TabLayout and ViewPager are only exposed here. Nothing in this code connects them, so callers
 * must wire them up.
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

/**
 * The root stays private and is reached through getRoot, while the fifteen children are public
 * final fields that bind has already checked for null.
 */
public final class ActivityTaskOfflineInspectionCheckDetailStepOneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivFilter;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final View line;

  @NonNull
  public final View line2;

  @NonNull
  public final View line3;

  @NonNull
  public final LinearLayout llConfirm;

  /**
   * The layout's tab_layout view must be a Material TabLayout or a subclass, or the typed lookup
   * in bind throws ClassCastException.
   */
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewTopTitleBar titleBar;

  @NonNull
  public final TextView tvCommit;

  @NonNull
  public final TextView tvGiveUp;

  @NonNull
  public final TextView tvItemCheckCompletedNum;

  @NonNull
  public final TextView tvItemCheckScope;

  @NonNull
  public final TextView tvItemCheckTotalNum;

  @NonNull
  public final TextView tvItemCheckTotalScope;

  /**
   * Uses the androidx ViewPager class, not ViewPager2. The view_pager entry in the layout must be
   * that class for bind to succeed.
   */
  @NonNull
  public final ViewPager viewPager;

  /**
   * Private, so bind is the single entry point and every argument has been checked for null. line,
   * line2 and line3 are all plain Views, so their argument order must match the call in bind.
   */
  private ActivityTaskOfflineInspectionCheckDetailStepOneBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivFilter, @NonNull ImageView ivMore, @NonNull View line,
      @NonNull View line2, @NonNull View line3, @NonNull LinearLayout llConfirm,
      @NonNull TabLayout tabLayout, @NonNull ViewTopTitleBar titleBar, @NonNull TextView tvCommit,
      @NonNull TextView tvGiveUp, @NonNull TextView tvItemCheckCompletedNum,
      @NonNull TextView tvItemCheckScope, @NonNull TextView tvItemCheckTotalNum,
      @NonNull TextView tvItemCheckTotalScope, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.ivFilter = ivFilter;
    this.ivMore = ivMore;
    this.line = line;
    this.line2 = line2;
    this.line3 = line3;
    this.llConfirm = llConfirm;
    this.tabLayout = tabLayout;
    this.titleBar = titleBar;
    this.tvCommit = tvCommit;
    this.tvGiveUp = tvGiveUp;
    this.tvItemCheckCompletedNum = tvItemCheckCompletedNum;
    this.tvItemCheckScope = tvItemCheckScope;
    this.tvItemCheckTotalNum = tvItemCheckTotalNum;
    this.tvItemCheckTotalScope = tvItemCheckTotalScope;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTaskOfflineInspectionCheckDetailStepOneBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no container layout params and stays detached until the
    // caller places getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaskOfflineInspectionCheckDetailStepOneBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached so that root is the layout's own top view. parent is still given so
    // that the inflater builds layout params for that container type.
    View root = inflater.inflate(R.layout.activity_task_offline_inspection_check_detail_step_one, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws a NullPointerException.
    // The view is added before bind, so it stays in parent even if bind then throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTaskOfflineInspectionCheckDetailStepOneBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // The id variable is overwritten before each lookup, so at a break it names the failing child.
    // Views are checked in the order listed, so only the first missing one is ever reported.
    missingId: {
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

      id = R.id.line3;
      View line3 = ViewBindings.findChildViewById(rootView, id);
      if (line3 == null) {
        break missingId;
      }

      id = R.id.ll_confirm;
      LinearLayout llConfirm = ViewBindings.findChildViewById(rootView, id);
      if (llConfirm == null) {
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

      id = R.id.tv_commit;
      TextView tvCommit = ViewBindings.findChildViewById(rootView, id);
      if (tvCommit == null) {
        break missingId;
      }

      id = R.id.tv_give_up;
      TextView tvGiveUp = ViewBindings.findChildViewById(rootView, id);
      if (tvGiveUp == null) {
        break missingId;
      }

      id = R.id.tv_item_check_completed_num;
      TextView tvItemCheckCompletedNum = ViewBindings.findChildViewById(rootView, id);
      if (tvItemCheckCompletedNum == null) {
        break missingId;
      }

      id = R.id.tv_item_check_scope;
      TextView tvItemCheckScope = ViewBindings.findChildViewById(rootView, id);
      if (tvItemCheckScope == null) {
        break missingId;
      }

      id = R.id.tv_item_check_total_num;
      TextView tvItemCheckTotalNum = ViewBindings.findChildViewById(rootView, id);
      if (tvItemCheckTotalNum == null) {
        break missingId;
      }

      id = R.id.tv_item_check_total_scope;
      TextView tvItemCheckTotalScope = ViewBindings.findChildViewById(rootView, id);
      if (tvItemCheckTotalScope == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups returned views. The cast throws ClassCastException
      // if the layout root is anything other than a ConstraintLayout.
      return new ActivityTaskOfflineInspectionCheckDetailStepOneBinding((ConstraintLayout) rootView,
          ivFilter, ivMore, line, line2, line3, llConfirm, tabLayout, titleBar, tvCommit, tvGiveUp,
          tvItemCheckCompletedNum, tvItemCheckScope, tvItemCheckTotalNum, tvItemCheckTotalScope,
          viewPager);
    }
    // Maps the saved id to a name of the form package:id/view_pager, for example if the pager is
    // absent, so the exception message points at the layout entry. It is reported as a
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
