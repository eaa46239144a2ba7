/*
 * Gives typed access to the views of the activity_task_offline_inspection_rule_detail layout,
 * whose root is a LinearLayout. Callers either inflate the layout through one of the two inflate
 * methods, which both end in bind, or pass an already inflated root to bind directly. bind looks
 * up each required child id in a fixed order and throws a NullPointerException naming the first
 * one it cannot find. If every view is found, bind passes them all to the private constructor,
 * which stores them in final fields. A binding holds no other state, so each inflate or bind call
 * yields an independent object tied to its own view tree.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

import im.whale.isd.R;
import im.whale.isd.common.widget.ViewTopTitleBar;
import im.whale.isd.task.widget.AutoHeightViewPager;

/**
 * Instances come only from bind because the constructor is private, so a caller never holds a
 * binding with an unset field.
 */
public final class ActivityTaskOfflineInspectionRuleDetailBinding implements ViewBinding {
  /**
   * Holds the view given to bind, cast to LinearLayout; it is exposed only through getRoot, so the
   * tree a caller attaches is the same one the fields were found in.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Unlike the other fields, this holds a nested binding built from the view at R.id.include_empty
   * rather than the view itself; the included layout's children are reached through that binding's
   * own fields.
   */
  @NonNull
  public final IncludeEmptyViewBinding includeEmpty;

  /**
   * Each public view field from here on is filled by bind from the matching snake_case id, for
   * example ivAdd from R.id.iv_add and ivNotApplcable from R.id.iv_not_applcable.
   */
  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivNext;

  @NonNull
  public final ImageView ivNotApplcable;

  @NonNull
  public final ImageView ivPre;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final RecyclerView listImg;

  @NonNull
  public final LinearLayout llDeviceToggle;

  @NonNull
  public final LinearLayout llFailed;

  @NonNull
  public final LinearLayout llNotApplicable;

  @NonNull
  public final LinearLayout llQualified;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewTopTitleBar titleBar;

  @NonNull
  public final TextView tvCommit;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvFailed;

  @NonNull
  public final TextView tvItemCheckCompletedNum;

  @NonNull
  public final TextView tvItemCheckScope;

  @NonNull
  public final TextView tvItemCheckTotalNum;

  @NonNull
  public final TextView tvItemCheckTotalScope;

  @NonNull
  public final TextView tvItemContent;

  @NonNull
  public final TextView tvItemName;

  @NonNull
  public final TextView tvItemScope;

  @NonNull
  public final TextView tvItemStandardImg;

  @NonNull
  public final TextView tvNotApplicable;

  @NonNull
  public final TextView tvQualified;

  @NonNull
  public final TextView tvRemark;

  @NonNull
  public final TextView tvRemarkMust;

  @NonNull
  public final TextView tvShop;

  @NonNull
  public final TextView tvUploadImgMust;

  @NonNull
  public final AutoHeightViewPager viewPager;

  /**
   * Only bind calls this, and only after every lookup has returned non-null. The argument order
   * must match the call at the end of bind; many arguments share the TextView type, so a swapped
   * pair would still compile but would put views in the wrong fields.
   */
  private ActivityTaskOfflineInspectionRuleDetailBinding(@NonNull LinearLayout rootView,
      @NonNull IncludeEmptyViewBinding includeEmpty, @NonNull ImageView ivAdd,
      @NonNull ImageView ivNext, @NonNull ImageView ivNotApplcable, @NonNull ImageView ivPre,
      @NonNull RecyclerView list, @NonNull RecyclerView listImg,
      @NonNull LinearLayout llDeviceToggle, @NonNull LinearLayout llFailed,
      @NonNull LinearLayout llNotApplicable, @NonNull LinearLayout llQualified,
      @NonNull NestedScrollView scrollView, @NonNull TabLayout tabLayout,
      @NonNull ViewTopTitleBar titleBar, @NonNull TextView tvCommit, @NonNull TextView tvDeviceName,
      @NonNull TextView tvFailed, @NonNull TextView tvItemCheckCompletedNum,
      @NonNull TextView tvItemCheckScope, @NonNull TextView tvItemCheckTotalNum,
      @NonNull TextView tvItemCheckTotalScope, @NonNull TextView tvItemContent,
      @NonNull TextView tvItemName, @NonNull TextView tvItemScope,
      @NonNull TextView tvItemStandardImg, @NonNull TextView tvNotApplicable,
      @NonNull TextView tvQualified, @NonNull TextView tvRemark, @NonNull TextView tvRemarkMust,
      @NonNull TextView tvShop, @NonNull TextView tvUploadImgMust,
      @NonNull AutoHeightViewPager viewPager) {
    this.rootView = rootView;
    this.includeEmpty = includeEmpty;
    this.ivAdd = ivAdd;
    this.ivNext = ivNext;
    this.ivNotApplcable = ivNotApplcable;
    this.ivPre = ivPre;
    this.list = list;
    this.listImg = listImg;
    this.llDeviceToggle = llDeviceToggle;
    this.llFailed = llFailed;
    this.llNotApplicable = llNotApplicable;
    this.llQualified = llQualified;
    this.scrollView = scrollView;
    this.tabLayout = tabLayout;
    this.titleBar = titleBar;
    this.tvCommit = tvCommit;
    this.tvDeviceName = tvDeviceName;
    this.tvFailed = tvFailed;
    this.tvItemCheckCompletedNum = tvItemCheckCompletedNum;
    this.tvItemCheckScope = tvItemCheckScope;
    this.tvItemCheckTotalNum = tvItemCheckTotalNum;
    this.tvItemCheckTotalScope = tvItemCheckTotalScope;
    this.tvItemContent = tvItemContent;
    this.tvItemName = tvItemName;
    this.tvItemScope = tvItemScope;
    this.tvItemStandardImg = tvItemStandardImg;
    this.tvNotApplicable = tvNotApplicable;
    this.tvQualified = tvQualified;
    this.tvRemark = tvRemark;
    this.tvRemarkMust = tvRemarkMust;
    this.tvShop = tvShop;
    this.tvUploadImgMust = tvUploadImgMust;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the exact LinearLayout that bind received, not a copy or a wrapper, so adding it to
    // a window or container shows the views the fields point to.
    return rootView;
  }

  @NonNull
  public static ActivityTaskOfflineInspectionRuleDetailBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container; use the
    // three-argument form when the layout will be placed inside a ViewGroup.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaskOfflineInspectionRuleDetailBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params for the root
    // from parent. It also makes inflate return the layout root itself rather than parent, and
    // bind needs the layout root.
    View root = inflater.inflate(R.layout.activity_task_offline_inspection_rule_detail, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the optional addView, so if bind throws, the root stays attached to
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivityTaskOfflineInspectionRuleDetailBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing; id then names it.
    int id;
    // Ids are checked in the order written below, so when several are missing the exception names
    // the earliest. For example, if both iv_pre and tv_shop are absent, the message names iv_pre.
    missingId: {
      id = R.id.include_empty;
      // findChildViewById searches below rootView through nested containers, so views inside
      // scrollView or the LinearLayout rows are still found from the root.
      View includeEmpty = ViewBindings.findChildViewById(rootView, id);
      if (includeEmpty == null) {
        break missingId;
      }
      // The nested binding is built before the later lookups, so any failure inside it ends this
      // method before the remaining ids are checked.
      IncludeEmptyViewBinding binding_includeEmpty = IncludeEmptyViewBinding.bind(includeEmpty);

      id = R.id.iv_add;
      ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.iv_next;
      ImageView ivNext = ViewBindings.findChildViewById(rootView, id);
      if (ivNext == null) {
        break missingId;
      }

      id = R.id.iv_not_applcable;
      ImageView ivNotApplcable = ViewBindings.findChildViewById(rootView, id);
      if (ivNotApplcable == null) {
        break missingId;
      }

      id = R.id.iv_pre;
      ImageView ivPre = ViewBindings.findChildViewById(rootView, id);
      if (ivPre == null) {
        break missingId;
      }

      // list and listImg are both RecyclerViews, so only their ids tell them apart.
      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.list_img;
      RecyclerView listImg = ViewBindings.findChildViewById(rootView, id);
      if (listImg == null) {
        break missingId;
      }

      id = R.id.ll_device_toggle;
      LinearLayout llDeviceToggle = ViewBindings.findChildViewById(rootView, id);
      if (llDeviceToggle == null) {
        break missingId;
      }

      id = R.id.ll_failed;
      LinearLayout llFailed = ViewBindings.findChildViewById(rootView, id);
      if (llFailed == null) {
        break missingId;
      }

      id = R.id.ll_not_applicable;
      LinearLayout llNotApplicable = ViewBindings.findChildViewById(rootView, id);
      if (llNotApplicable == null) {
        break missingId;
      }

      id = R.id.ll_qualified;
      LinearLayout llQualified = ViewBindings.findChildViewById(rootView, id);
      if (llQualified == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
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

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_failed;
      TextView tvFailed = ViewBindings.findChildViewById(rootView, id);
      if (tvFailed == null) {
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

      id = R.id.tv_item_content;
      TextView tvItemContent = ViewBindings.findChildViewById(rootView, id);
      if (tvItemContent == null) {
        break missingId;
      }

      id = R.id.tv_item_name;
      TextView tvItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvItemName == null) {
        break missingId;
      }

      id = R.id.tv_item_scope;
      TextView tvItemScope = ViewBindings.findChildViewById(rootView, id);
      if (tvItemScope == null) {
        break missingId;
      }

      id = R.id.tv_item_standard_img;
      TextView tvItemStandardImg = ViewBindings.findChildViewById(rootView, id);
      if (tvItemStandardImg == null) {
        break missingId;
      }

      id = R.id.tv_not_applicable;
      TextView tvNotApplicable = ViewBindings.findChildViewById(rootView, id);
      if (tvNotApplicable == null) {
        break missingId;
      }

      id = R.id.tv_qualified;
      TextView tvQualified = ViewBindings.findChildViewById(rootView, id);
      if (tvQualified == null) {
        break missingId;
      }

      id = R.id.tv_remark;
      TextView tvRemark = ViewBindings.findChildViewById(rootView, id);
      if (tvRemark == null) {
        break missingId;
      }

      id = R.id.tv_remark_must;
      TextView tvRemarkMust = ViewBindings.findChildViewById(rootView, id);
      if (tvRemarkMust == null) {
        break missingId;
      }

      id = R.id.tv_shop;
      TextView tvShop = ViewBindings.findChildViewById(rootView, id);
      if (tvShop == null) {
        break missingId;
      }

      id = R.id.tv_upload_img_must;
      TextView tvUploadImgMust = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadImgMust == null) {
        break missingId;
      }

      id = R.id.view_pager;
      AutoHeightViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast throws ClassCastException if the view
      // passed to bind is not a LinearLayout.
      return new ActivityTaskOfflineInspectionRuleDetailBinding((LinearLayout) rootView,
          binding_includeEmpty, ivAdd, ivNext, ivNotApplcable, ivPre, list, listImg,
          llDeviceToggle, llFailed, llNotApplicable, llQualified, scrollView, tabLayout, titleBar,
          tvCommit, tvDeviceName, tvFailed, tvItemCheckCompletedNum, tvItemCheckScope,
          tvItemCheckTotalNum, tvItemCheckTotalScope, tvItemContent, tvItemName, tvItemScope,
          tvItemStandardImg, tvNotApplicable, tvQualified, tvRemark, tvRemarkMust, tvShop,
          tvUploadImgMust, viewPager);
    }
    // id still holds the value from the lookup that failed. getResourceName turns it into the full
    // package:id/name form, so a missing tv_shop is reported by its qualified resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as a NullPointerException, so code that catches a layout mismatch must catch that
    // type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
