/*
 * Wraps the inflated step-two check-detail layout and holds typed, non-null references to 34 of
 * its child views, so callers reach them without repeated lookups. Both inflate overloads end in
 * bind, which is also the entry point when the view tree already exists. bind looks up every child
 * by id under the root, stops at the first one that is absent, and calls the private constructor
 * only when all are present. Because instances are created only there, every public field of a
 * returned binding refers to a real view, and getRoot returns the same ConstraintLayout that was
 * bound.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;
import im.whale.isd.common.widget.ViewTopTitleBar;

/**
 * Final with only a private constructor, so instances come solely from bind and no subclass can
 * substitute other views.
 */
public final class ActivityTaskOfflineInspectionCheckDetailStepTwoBinding implements ViewBinding {
  /**
   * Root of the inflated tree, the exact object passed to bind after a cast; kept private and
   * exposed through getRoot to satisfy the ViewBinding contract.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clRemark;

  @NonNull
  public final ConstraintLayout clStandard;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final ImageView ivFailed;

  @NonNull
  public final ImageView ivNotApplicable;

  @NonNull
  public final ImageView ivQualified;

  @NonNull
  public final View line;

  @NonNull
  public final View line2;

  @NonNull
  public final LinearLayout linearLayoutAdd;

  /**
   * list and listImg are two separate RecyclerView children; this class only holds references to
   * them and sets no adapter or layout manager on either.
   */
  @NonNull
  public final RecyclerView list;

  @NonNull
  public final RecyclerView listImg;

  @NonNull
  public final LinearLayout llFailed;

  @NonNull
  public final LinearLayout llItemEmpty;

  @NonNull
  public final LinearLayout llNotApplicable;

  @NonNull
  public final LinearLayout llQualified;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Typed as ViewTopTitleBar, so the layout must declare that class under title_bar; a view of
   * another class with that id fails at the typed assignment during lookup.
   */
  @NonNull
  public final ViewTopTitleBar titleBar;

  @NonNull
  public final TextView tvAdd;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvEmpty2;

  @NonNull
  public final TextView tvFailed;

  @NonNull
  public final TextView tvItemName;

  @NonNull
  public final TextView tvItemStandardImg;

  @NonNull
  public final TextView tvItemStandardTitle;

  @NonNull
  public final TextView tvLastGradeFail;

  @NonNull
  public final TextView tvNotApplicable;

  @NonNull
  public final TextView tvQualified;

  @NonNull
  public final TextView tvRemark;

  @NonNull
  public final TextView tvRemarkCount;

  @NonNull
  public final TextView tvRemarkMust;

  @NonNull
  public final TextView tvRules;

  @NonNull
  public final TextView tvUploadImgMust;

  private ActivityTaskOfflineInspectionCheckDetailStepTwoBinding(
      @NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clRemark,
      @NonNull ConstraintLayout clStandard, @NonNull ImageView ivAdd, @NonNull ImageView ivEmpty,
      @NonNull ImageView ivFailed, @NonNull ImageView ivNotApplicable,
      @NonNull ImageView ivQualified, @NonNull View line, @NonNull View line2,
      @NonNull LinearLayout linearLayoutAdd, @NonNull RecyclerView list,
      @NonNull RecyclerView listImg, @NonNull LinearLayout llFailed,
      @NonNull LinearLayout llItemEmpty, @NonNull LinearLayout llNotApplicable,
      @NonNull LinearLayout llQualified, @NonNull NestedScrollView scrollView,
      @NonNull ViewTopTitleBar titleBar, @NonNull TextView tvAdd, @NonNull TextView tvContent,
      @NonNull TextView tvEmpty, @NonNull TextView tvEmpty2, @NonNull TextView tvFailed,
      @NonNull TextView tvItemName, @NonNull TextView tvItemStandardImg,
      @NonNull TextView tvItemStandardTitle, @NonNull TextView tvLastGradeFail,
      @NonNull TextView tvNotApplicable, @NonNull TextView tvQualified, @NonNull TextView tvRemark,
      @NonNull TextView tvRemarkCount, @NonNull TextView tvRemarkMust, @NonNull TextView tvRules,
      @NonNull TextView tvUploadImgMust) {
    // Each field is final and assigned once here, so a binding never changes which views it points
    // to; inflating again yields a new binding.
    this.rootView = rootView;
    this.clRemark = clRemark;
    this.clStandard = clStandard;
    this.ivAdd = ivAdd;
    this.ivEmpty = ivEmpty;
    this.ivFailed = ivFailed;
    this.ivNotApplicable = ivNotApplicable;
    this.ivQualified = ivQualified;
    this.line = line;
    this.line2 = line2;
    this.linearLayoutAdd = linearLayoutAdd;
    this.list = list;
    this.listImg = listImg;
    this.llFailed = llFailed;
    this.llItemEmpty = llItemEmpty;
    this.llNotApplicable = llNotApplicable;
    this.llQualified = llQualified;
    this.scrollView = scrollView;
    this.titleBar = titleBar;
    this.tvAdd = tvAdd;
    this.tvContent = tvContent;
    this.tvEmpty = tvEmpty;
    this.tvEmpty2 = tvEmpty2;
    this.tvFailed = tvFailed;
    this.tvItemName = tvItemName;
    this.tvItemStandardImg = tvItemStandardImg;
    this.tvItemStandardTitle = tvItemStandardTitle;
    this.tvLastGradeFail = tvLastGradeFail;
    this.tvNotApplicable = tvNotApplicable;
    this.tvQualified = tvQualified;
    this.tvRemark = tvRemark;
    this.tvRemarkCount = tvRemarkCount;
    this.tvRemarkMust = tvRemarkMust;
    this.tvRules = tvRules;
    this.tvUploadImgMust = tvUploadImgMust;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout, so callers get the root without
   * casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root's own layout_ attributes are not
   * turned into LayoutParams.
   */
  @NonNull
  public static ActivityTaskOfflineInspectionCheckDetailStepTwoBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaskOfflineInspectionCheckDetailStepTwoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root itself rather than parent. parent still
    // supplies LayoutParams for the root, and attaching is done separately below, so bind always
    // receives the root.
    View root = inflater.inflate(R.layout.activity_task_offline_inspection_check_detail_step_two, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true; if it is null, this call throws
      // NullPointerException.
      parent.addView(root);
    }
    // Runs the same checks as a direct bind call, so a layout missing any required id throws here,
    // after the view has already been added to parent when attachToParent was true.
    return bind(root);
  }

  /**
   * Works on any already-built tree. rootView must be a ConstraintLayout with all 34 ids present
   * among its descendants, otherwise this throws.
   */
  @NonNull
  public static ActivityTaskOfflineInspectionCheckDetailStepTwoBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // Labelled block: each failed lookup breaks out to the code after the block with id still
    // holding the id just tried, while full success returns from inside. Reaching the throw
    // therefore always means a lookup failed.
    missingId: {
      id = R.id.cl_remark;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself. Its generic result is cast to the declared type, so a view of the wrong class
      // under this id throws ClassCastException instead of being reported as missing.
      ConstraintLayout clRemark = ViewBindings.findChildViewById(rootView, id);
      if (clRemark == null) {
        break missingId;
      }

      id = R.id.cl_standard;
      ConstraintLayout clStandard = ViewBindings.findChildViewById(rootView, id);
      if (clStandard == null) {
        break missingId;
      }

      id = R.id.iv_add;
      ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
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

      id = R.id.iv_not_applicable;
      ImageView ivNotApplicable = ViewBindings.findChildViewById(rootView, id);
      if (ivNotApplicable == null) {
        break missingId;
      }

      id = R.id.iv_qualified;
      ImageView ivQualified = ViewBindings.findChildViewById(rootView, id);
      if (ivQualified == null) {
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

      id = R.id.linear_layout_add;
      LinearLayout linearLayoutAdd = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutAdd == null) {
        break missingId;
      }

      // Lookup order is fixed and matches the field order. If both list and tv_rules are absent,
      // for example, the error names list because it is tried first.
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

      id = R.id.ll_failed;
      LinearLayout llFailed = ViewBindings.findChildViewById(rootView, id);
      if (llFailed == null) {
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

      id = R.id.title_bar;
      ViewTopTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_add;
      TextView tvAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvAdd == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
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

      id = R.id.tv_item_name;
      TextView tvItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvItemName == null) {
        break missingId;
      }

      id = R.id.tv_item_standard_img;
      TextView tvItemStandardImg = ViewBindings.findChildViewById(rootView, id);
      if (tvItemStandardImg == null) {
        break missingId;
      }

      id = R.id.tv_item_standard_title;
      TextView tvItemStandardTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvItemStandardTitle == null) {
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

      id = R.id.tv_rules;
      TextView tvRules = ViewBindings.findChildViewById(rootView, id);
      if (tvRules == null) {
        break missingId;
      }

      id = R.id.tv_upload_img_must;
      TextView tvUploadImgMust = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadImgMust == null) {
        break missingId;
      }

      // Reached only after all 34 checks pass; the cast throws ClassCastException if the layout
      // root is some other kind of view.
      return new ActivityTaskOfflineInspectionCheckDetailStepTwoBinding((ConstraintLayout) rootView,
          clRemark, clStandard, ivAdd, ivEmpty, ivFailed, ivNotApplicable, ivQualified, line, line2,
          linearLayoutAdd, list, listImg, llFailed, llItemEmpty, llNotApplicable, llQualified,
          scrollView, titleBar, tvAdd, tvContent, tvEmpty, tvEmpty2, tvFailed, tvItemName,
          tvItemStandardImg, tvItemStandardTitle, tvLastGradeFail, tvNotApplicable, tvQualified,
          tvRemark, tvRemarkCount, tvRemarkMust, tvRules, tvUploadImgMust);
    }
    // getResourceName turns the numeric id left by the failed lookup into its full
    // package:type/entry name, so a missing tv_remark is reported by its entry name rather than a
    // bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as NullPointerException with that name appended; no partial binding is
    // ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
