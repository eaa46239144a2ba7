/*
 * Binds the views of the activity_self_inspection_table_list layout to typed fields so callers
 * reach them without repeated ID lookups. Either inflate overload parses the layout and hands the
 * root to bind. bind finds nineteen child views by ID in a fixed order and passes them, with the
 * ConstraintLayout root, to the private constructor. bind can also be called directly on a root
 * that was inflated elsewhere. The object is built only after every view is found, so each public
 * field is non-null for its whole life; a missing view instead ends bind with a
 * NullPointerException naming that view's ID.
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
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import im.whale.isd.R;

public final class ActivitySelfInspectionTableListBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, as the ViewBinding interface requires; typed as
   * ConstraintLayout because bind casts the root to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivArrowDown;

  @NonNull
  public final ImageView ivClose;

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

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ConstraintLayout titleBar;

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

  @NonNull
  public final TextView tvSwitch;

  @NonNull
  public final TextView tvTitle;

  /**
   * Like every field here this is final and assigned once in the constructor, so a binding always
   * refers to the same view instances that bind found.
   */
  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private so that instances come only from bind, which has already checked each argument against
   * null.
   */
  private ActivitySelfInspectionTableListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivArrowDown, @NonNull ImageView ivClose, @NonNull ImageView ivFilter,
      @NonNull ImageView ivMore, @NonNull View line, @NonNull View line2, @NonNull View line3,
      @NonNull LinearLayout llConfirm, @NonNull TabLayout tabLayout,
      @NonNull ConstraintLayout titleBar, @NonNull TextView tvCommit, @NonNull TextView tvGiveUp,
      @NonNull TextView tvItemCheckCompletedNum, @NonNull TextView tvItemCheckScope,
      @NonNull TextView tvItemCheckTotalNum, @NonNull TextView tvItemCheckTotalScope,
      @NonNull TextView tvSwitch, @NonNull TextView tvTitle, @NonNull ViewPager2 viewPager) {
    // Plain reference stores with no checks of their own; the non-null guarantee on these fields
    // comes entirely from bind.
    this.rootView = rootView;
    this.ivArrowDown = ivArrowDown;
    this.ivClose = ivClose;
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
    this.tvSwitch = tvSwitch;
    this.tvTitle = tvTitle;
    this.viewPager = viewPager;
  }

  /**
   * Returns the same root the binding was built from, so it can be passed on as the content view
   * while the fields keep pointing into it.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelfInspectionTableListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater does not turn the root's layout attributes into layout
    // parameters, and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelfInspectionTableListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true; parent is still
    // passed so the root's layout parameters are generated for that parent's type.
    View root = inflater.inflate(R.layout.activity_self_inspection_table_list, parent, false);
    // Attaching is done by hand after inflation, so attachToParent true needs a non-null parent,
    // and the view is added as the parent's last child.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing view throws only once the root has already been
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivitySelfInspectionTableListBinding bind(@NonNull View rootView) {
    // Stops at the first missing view so its ID can be reported.
    int id;
    // id is updated before each lookup, so at a break it holds the ID that was not found; the
    // labeled block lets one shared error path serve all nineteen checks.
    missingId: {
      // Lookups run in this fixed order, so when several views are missing only the first is
      // reported: with both iv_close and tv_title absent, bind stops at iv_close and never checks
      // tv_title.
      id = R.id.iv_arrow_down;
      // findChildViewById searches the descendants of rootView and returns null when none has the
      // ID; a view that has the ID but another class would fail this typed assignment with a
      // ClassCastException instead.
      ImageView ivArrowDown = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowDown == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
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
      ConstraintLayout titleBar = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.tv_switch;
      TextView tvSwitch = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitch == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so bind accepts only a root of that class; any other
      // root class throws ClassCastException here after all lookups have succeeded.
      return new ActivitySelfInspectionTableListBinding((ConstraintLayout) rootView, ivArrowDown,
          ivClose, ivFilter, ivMore, line, line2, line3, llConfirm, tabLayout, titleBar, tvCommit,
          tvGiveUp, tvItemCheckCompletedNum, tvItemCheckScope, tvItemCheckTotalNum,
          tvItemCheckTotalScope, tvSwitch, tvTitle, viewPager);
    }
    // getResourceName gives the full package:type/entry name, so if only the last lookup fails the
    // message ends in id/view_pager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
