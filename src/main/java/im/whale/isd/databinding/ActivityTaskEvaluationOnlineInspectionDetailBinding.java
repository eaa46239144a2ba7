/*
 * Holds typed references to every view with an id in the
 * activity_task_evaluation_online_inspection_detail layout, so callers can reach them without
 * their own findViewById calls. A caller gets an instance either from inflate, which builds the
 * view tree from that layout and then hands it to bind, or by passing an already inflated tree
 * straight to bind. bind looks up each required id under the root. It stops at the first id it
 * cannot find and throws; otherwise it passes all the views to the private constructor, which
 * stores them in final fields. getRoot returns the outermost ConstraintLayout, the view to place
 * on screen.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

import im.whale.isd.R;
import im.whale.isd.task.widget.AutoHeightViewPager;

/**
 * Implements the ViewBinding contract, whose only required member is getRoot. Every other public
 * member is a final view reference fixed at construction, so one instance describes exactly one
 * inflated view tree and never rebinds to another. Because it holds references to those views, the
 * instance keeps the whole tree reachable for as long as it is kept.
 */
public final class ActivityTaskEvaluationOnlineInspectionDetailBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. It is the same object bind received, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ConstraintLayout clMedia;

  /**
   * Although this is a CoordinatorLayout, bind finds it by searching below the root, so it is a
   * descendant and not the root itself. The root is always the ConstraintLayout in rootView.
   */
  @NonNull
  public final CoordinatorLayout clParent;

  /**
   * Typed LinearLayout even though the name starts like the ConstraintLayout fields. The field
   * type comes from the view's class in the layout, not from its id, so treat the type here as
   * authoritative when changing calls on it.
   */
  @NonNull
  public final LinearLayout clRecord;

  @NonNull
  public final ConstraintLayout clRemark;

  /**
   * Holds a nested binding object rather than a view, built in bind from the view found at
   * include_empty. The included layout's children are reached through this object instead of
   * through fields of this class.
   */
  @NonNull
  public final IncludeEmptyViewBinding includeEmpty;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivArrowDown;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final ImageView ivFailed;

  @NonNull
  public final ImageView ivFilter;

  @NonNull
  public final ImageView ivNext;

  @NonNull
  public final ImageView ivPre;

  @NonNull
  public final ImageView ivQualified;

  @NonNull
  public final View line2;

  @NonNull
  public final View line3;

  @NonNull
  public final LinearLayout linearLayoutAdd;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final RecyclerView listImg;

  @NonNull
  public final LinearLayout llBottomLayout;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llDeviceInfo;

  @NonNull
  public final LinearLayout llDeviceToggle;

  @NonNull
  public final LinearLayout llFailed;

  @NonNull
  public final LinearLayout llItemContent;

  @NonNull
  public final LinearLayout llItemEmpty;

  @NonNull
  public final LinearLayout llNotApplicable;

  @NonNull
  public final LinearLayout llQualified;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ConstraintLayout titleBar;

  @NonNull
  public final TextView tvAdd;

  @NonNull
  public final TextView tvCommit;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvEmpty2;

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
  public final TextView tvLastGradeFail;

  @NonNull
  public final TextView tvNotApplicable;

  @NonNull
  public final TextView tvQualified;

  /**
   * Like tvScreenshot, this is typed LinearLayout despite its tv prefix, so TextView methods such
   * as setText will not compile against it.
   */
  @NonNull
  public final LinearLayout tvRecorded;

  @NonNull
  public final TextView tvRemark;

  @NonNull
  public final TextView tvRemarkCount;

  @NonNull
  public final TextView tvRemarkMust;

  @NonNull
  public final LinearLayout tvScreenshot;

  @NonNull
  public final TextView tvShop;

  @NonNull
  public final TextView tvSwitch;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUploadImgMust;

  @NonNull
  public final View vLoading;

  @NonNull
  public final View vMask1;

  @NonNull
  public final View vMask2;

  @NonNull
  public final View vMask3;

  @NonNull
  public final View vMask4;

  /**
   * Typed as the app's own AutoHeightViewPager, so the layout must declare that class or a
   * subclass at view_pager. Any other class makes the assignment in bind fail with a
   * ClassCastException.
   */
  @NonNull
  public final AutoHeightViewPager viewPager;

  /**
   * Private, so instances come only from bind, which ensures that every argument is a non-null
   * view found in the same tree. The argument order must match the call in bind exactly: many
   * parameters share a type, so a swap would still compile but bind the wrong view.
   */
  private ActivityTaskEvaluationOnlineInspectionDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull ConstraintLayout clMedia,
      @NonNull CoordinatorLayout clParent, @NonNull LinearLayout clRecord,
      @NonNull ConstraintLayout clRemark, @NonNull IncludeEmptyViewBinding includeEmpty,
      @NonNull ImageView ivAdd, @NonNull ImageView ivArrow, @NonNull ImageView ivArrowDown,
      @NonNull ImageView ivClose, @NonNull ImageView ivEmpty, @NonNull ImageView ivFailed,
      @NonNull ImageView ivFilter, @NonNull ImageView ivNext, @NonNull ImageView ivPre,
      @NonNull ImageView ivQualified, @NonNull View line2, @NonNull View line3,
      @NonNull LinearLayout linearLayoutAdd, @NonNull RecyclerView list,
      @NonNull RecyclerView listImg, @NonNull LinearLayout llBottomLayout,
      @NonNull LinearLayout llContent, @NonNull LinearLayout llDeviceInfo,
      @NonNull LinearLayout llDeviceToggle, @NonNull LinearLayout llFailed,
      @NonNull LinearLayout llItemContent, @NonNull LinearLayout llItemEmpty,
      @NonNull LinearLayout llNotApplicable, @NonNull LinearLayout llQualified,
      @NonNull NestedScrollView scrollView, @NonNull TabLayout tabLayout,
      @NonNull ConstraintLayout titleBar, @NonNull TextView tvAdd, @NonNull TextView tvCommit,
      @NonNull TextView tvDeviceName, @NonNull TextView tvEmpty, @NonNull TextView tvEmpty2,
      @NonNull TextView tvFailed, @NonNull TextView tvItemCheckCompletedNum,
      @NonNull TextView tvItemCheckScope, @NonNull TextView tvItemCheckTotalNum,
      @NonNull TextView tvItemCheckTotalScope, @NonNull TextView tvItemContent,
      @NonNull TextView tvItemName, @NonNull TextView tvItemScope,
      @NonNull TextView tvItemStandardImg, @NonNull TextView tvLastGradeFail,
      @NonNull TextView tvNotApplicable, @NonNull TextView tvQualified,
      @NonNull LinearLayout tvRecorded, @NonNull TextView tvRemark, @NonNull TextView tvRemarkCount,
      @NonNull TextView tvRemarkMust, @NonNull LinearLayout tvScreenshot, @NonNull TextView tvShop,
      @NonNull TextView tvSwitch, @NonNull TextView tvTitle, @NonNull TextView tvUploadImgMust,
      @NonNull View vLoading, @NonNull View vMask1, @NonNull View vMask2, @NonNull View vMask3,
      @NonNull View vMask4, @NonNull AutoHeightViewPager viewPager) {
    // The constructor only assigns. The @NonNull annotations are not checked at run time, so the
    // non-null guarantee comes from bind's checks, not from here.
    this.rootView = rootView;
    this.clContent = clContent;
    this.clMedia = clMedia;
    this.clParent = clParent;
    this.clRecord = clRecord;
    this.clRemark = clRemark;
    this.includeEmpty = includeEmpty;
    this.ivAdd = ivAdd;
    this.ivArrow = ivArrow;
    this.ivArrowDown = ivArrowDown;
    this.ivClose = ivClose;
    this.ivEmpty = ivEmpty;
    this.ivFailed = ivFailed;
    this.ivFilter = ivFilter;
    this.ivNext = ivNext;
    this.ivPre = ivPre;
    this.ivQualified = ivQualified;
    this.line2 = line2;
    this.line3 = line3;
    this.linearLayoutAdd = linearLayoutAdd;
    this.list = list;
    this.listImg = listImg;
    this.llBottomLayout = llBottomLayout;
    this.llContent = llContent;
    this.llDeviceInfo = llDeviceInfo;
    this.llDeviceToggle = llDeviceToggle;
    this.llFailed = llFailed;
    this.llItemContent = llItemContent;
    this.llItemEmpty = llItemEmpty;
    this.llNotApplicable = llNotApplicable;
    this.llQualified = llQualified;
    this.scrollView = scrollView;
    this.tabLayout = tabLayout;
    this.titleBar = titleBar;
    this.tvAdd = tvAdd;
    this.tvCommit = tvCommit;
    this.tvDeviceName = tvDeviceName;
    this.tvEmpty = tvEmpty;
    this.tvEmpty2 = tvEmpty2;
    this.tvFailed = tvFailed;
    this.tvItemCheckCompletedNum = tvItemCheckCompletedNum;
    this.tvItemCheckScope = tvItemCheckScope;
    this.tvItemCheckTotalNum = tvItemCheckTotalNum;
    this.tvItemCheckTotalScope = tvItemCheckTotalScope;
    this.tvItemContent = tvItemContent;
    this.tvItemName = tvItemName;
    this.tvItemScope = tvItemScope;
    this.tvItemStandardImg = tvItemStandardImg;
    this.tvLastGradeFail = tvLastGradeFail;
    this.tvNotApplicable = tvNotApplicable;
    this.tvQualified = tvQualified;
    this.tvRecorded = tvRecorded;
    this.tvRemark = tvRemark;
    this.tvRemarkCount = tvRemarkCount;
    this.tvRemarkMust = tvRemarkMust;
    this.tvScreenshot = tvScreenshot;
    this.tvShop = tvShop;
    this.tvSwitch = tvSwitch;
    this.tvTitle = tvTitle;
    this.tvUploadImgMust = tvUploadImgMust;
    this.vLoading = vLoading;
    this.vMask1 = vMask1;
    this.vMask2 = vMask2;
    this.vMask3 = vMask3;
    this.vMask4 = vMask4;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTaskEvaluationOnlineInspectionDetailBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaskEvaluationOnlineInspectionDetailBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attaching is requested. With true,
    // LayoutInflater returns the parent instead of the layout's root, and bind would then search
    // from and cast the wrong view. Passing parent still lets the root's layout params be
    // generated from it.
    View root = inflater.inflate(R.layout.activity_task_evaluation_online_inspection_detail, parent, false);
    if (attachToParent) {
      // Attaching by hand afterwards keeps the returned root pointing at the layout's own top
      // view, so the cast to ConstraintLayout in bind still holds.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTaskEvaluationOnlineInspectionDetailBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup failed. Each step writes it before looking up, so it always names the view that
    // caused the exit.
    int id;
    // The labeled block avoids deep nesting. Any failed lookup breaks out, skips the return at the
    // end and falls through to the exception below. Lookups run in the same order as the fields,
    // so only the first absent id is reported even when several are missing.
    missingId: {
      id = R.id.cl_content;
      // findChildViewById returns null when no descendant has this id. A view that has the id but
      // is of a different class does not give null; it throws ClassCastException at this
      // assignment instead.
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.cl_media;
      ConstraintLayout clMedia = ViewBindings.findChildViewById(rootView, id);
      if (clMedia == null) {
        break missingId;
      }

      id = R.id.cl_parent;
      CoordinatorLayout clParent = ViewBindings.findChildViewById(rootView, id);
      if (clParent == null) {
        break missingId;
      }

      id = R.id.cl_record;
      LinearLayout clRecord = ViewBindings.findChildViewById(rootView, id);
      if (clRecord == null) {
        break missingId;
      }

      id = R.id.cl_remark;
      ConstraintLayout clRemark = ViewBindings.findChildViewById(rootView, id);
      if (clRemark == null) {
        break missingId;
      }

      id = R.id.include_empty;
      // Looked up as a plain View because it is the root of an included layout. Its own contents
      // are bound by the nested binding below.
      View includeEmpty = ViewBindings.findChildViewById(rootView, id);
      if (includeEmpty == null) {
        break missingId;
      }
      // Runs only after the null check, so the nested bind always receives a real view. Any
      // exception thrown inside it propagates out of this method rather than reaching the
      // missingId exit.
      IncludeEmptyViewBinding binding_includeEmpty = IncludeEmptyViewBinding.bind(includeEmpty);

      id = R.id.iv_add;
      ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_arrow_down;
      ImageView ivArrowDown = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowDown == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_empty;
      ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.iv_failed;
      ImageView ivFailed = ViewBindings.findChildViewById(rootView, id);
      if (ivFailed == null) {
        break missingId;
      }

      id = R.id.iv_filter;
      ImageView ivFilter = ViewBindings.findChildViewById(rootView, id);
      if (ivFilter == null) {
        break missingId;
      }

      id = R.id.iv_next;
      ImageView ivNext = ViewBindings.findChildViewById(rootView, id);
      if (ivNext == null) {
        break missingId;
      }

      id = R.id.iv_pre;
      ImageView ivPre = ViewBindings.findChildViewById(rootView, id);
      if (ivPre == null) {
        break missingId;
      }

      id = R.id.iv_qualified;
      ImageView ivQualified = ViewBindings.findChildViewById(rootView, id);
      if (ivQualified == null) {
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

      id = R.id.linear_layout_add;
      LinearLayout linearLayoutAdd = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutAdd == null) {
        break missingId;
      }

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

      id = R.id.ll_bottom_layout;
      LinearLayout llBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (llBottomLayout == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.ll_device_info;
      LinearLayout llDeviceInfo = ViewBindings.findChildViewById(rootView, id);
      if (llDeviceInfo == null) {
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

      id = R.id.ll_item_content;
      LinearLayout llItemContent = ViewBindings.findChildViewById(rootView, id);
      if (llItemContent == null) {
        break missingId;
      }

      id = R.id.ll_item_empty;
      LinearLayout llItemEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llItemEmpty == null) {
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
      ConstraintLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_add;
      TextView tvAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvAdd == null) {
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

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_empty2;
      TextView tvEmpty2 = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty2 == null) {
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

      id = R.id.tv_last_grade_fail;
      TextView tvLastGradeFail = ViewBindings.findChildViewById(rootView, id);
      if (tvLastGradeFail == null) {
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

      id = R.id.tv_recorded;
      LinearLayout tvRecorded = ViewBindings.findChildViewById(rootView, id);
      if (tvRecorded == null) {
        break missingId;
      }

      id = R.id.tv_remark;
      TextView tvRemark = ViewBindings.findChildViewById(rootView, id);
      if (tvRemark == null) {
        break missingId;
      }

      id = R.id.tv_remark_count;
      TextView tvRemarkCount = ViewBindings.findChildViewById(rootView, id);
      if (tvRemarkCount == null) {
        break missingId;
      }

      id = R.id.tv_remark_must;
      TextView tvRemarkMust = ViewBindings.findChildViewById(rootView, id);
      if (tvRemarkMust == null) {
        break missingId;
      }

      id = R.id.tv_screenshot;
      LinearLayout tvScreenshot = ViewBindings.findChildViewById(rootView, id);
      if (tvScreenshot == null) {
        break missingId;
      }

      id = R.id.tv_shop;
      TextView tvShop = ViewBindings.findChildViewById(rootView, id);
      if (tvShop == null) {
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

      id = R.id.tv_upload_img_must;
      TextView tvUploadImgMust = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadImgMust == null) {
        break missingId;
      }

      id = R.id.v_loading;
      View vLoading = ViewBindings.findChildViewById(rootView, id);
      if (vLoading == null) {
        break missingId;
      }

      id = R.id.v_mask_1;
      View vMask1 = ViewBindings.findChildViewById(rootView, id);
      if (vMask1 == null) {
        break missingId;
      }

      id = R.id.v_mask_2;
      View vMask2 = ViewBindings.findChildViewById(rootView, id);
      if (vMask2 == null) {
        break missingId;
      }

      id = R.id.v_mask_3;
      View vMask3 = ViewBindings.findChildViewById(rootView, id);
      if (vMask3 == null) {
        break missingId;
      }

      id = R.id.v_mask_4;
      View vMask4 = ViewBindings.findChildViewById(rootView, id);
      if (vMask4 == null) {
        break missingId;
      }

      id = R.id.view_pager;
      AutoHeightViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded. The cast assumes the layout's top view is
      // a ConstraintLayout, which matches getRoot's declared return type.
      return new ActivityTaskEvaluationOnlineInspectionDetailBinding((ConstraintLayout) rootView,
          clContent, clMedia, clParent, clRecord, clRemark, binding_includeEmpty, ivAdd, ivArrow,
          ivArrowDown, ivClose, ivEmpty, ivFailed, ivFilter, ivNext, ivPre, ivQualified, line2,
          line3, linearLayoutAdd, list, listImg, llBottomLayout, llContent, llDeviceInfo,
          llDeviceToggle, llFailed, llItemContent, llItemEmpty, llNotApplicable, llQualified,
          scrollView, tabLayout, titleBar, tvAdd, tvCommit, tvDeviceName, tvEmpty, tvEmpty2,
          tvFailed, tvItemCheckCompletedNum, tvItemCheckScope, tvItemCheckTotalNum,
          tvItemCheckTotalScope, tvItemContent, tvItemName, tvItemScope, tvItemStandardImg,
          tvLastGradeFail, tvNotApplicable, tvQualified, tvRecorded, tvRemark, tvRemarkCount,
          tvRemarkMust, tvScreenshot, tvShop, tvSwitch, tvTitle, tvUploadImgMust, vLoading, vMask1,
          vMask2, vMask3, vMask4, viewPager);
    }
    // getResourceName turns the numeric id into its full name in package:type/entry form. For
    // example, if every cl_ view is found but iv_add is not, the break leaves id as R.id.iv_add
    // and the message ends in id/iv_add rather than showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers never receive a partly bound object. This also
    // happens during inflate, since both inflate overloads end in bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
