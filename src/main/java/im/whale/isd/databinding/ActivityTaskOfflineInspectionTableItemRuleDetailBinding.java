/*
 * Binds the views of the rule-detail layout for an inspection-table item, so callers get thirteen
 * typed child views without looking them up themselves. Either inflate overload builds the view
 * tree and hands its root to bind. bind resolves each child by id in a fixed order and stores the
 * results in final fields. The root must be a ConstraintLayout. If any child is absent, binding
 * stops with a NullPointerException naming that resource, so a holder is only ever returned with
 * every field filled.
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

public final class ActivityTaskOfflineInspectionTableItemRuleDetailBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. It is the same object bind received, already
   * cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clStandard;

  @NonNull
  public final ImageView ivTaskOfflineInfoClose;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final LinearLayout llConfirm;

  @NonNull
  public final LinearLayout llTaskOfflineInfo;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ViewTopTitleBar titleBar;

  @NonNull
  public final TextView tvConfirm;

  /**
   * 检查项内容
   */
  @NonNull
  public final TextView tvItemContent;

  @NonNull
  public final TextView tvItemStandardImg;

  /**
   * 检查标准
   */
  @NonNull
  public final TextView tvItemStandardTitle;

  /**
   * 规则
   */
  @NonNull
  public final TextView tvRule;

  /**
   * 规则编号
   */
  @NonNull
  public final TextView tvRuleNum;

  /**
   * Private, so instances come only from bind, directly or through inflate. bind passes arguments
   * here only after every lookup has returned a non-null view.
   */
  private ActivityTaskOfflineInspectionTableItemRuleDetailBinding(
      @NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clStandard,
      @NonNull ImageView ivTaskOfflineInfoClose, @NonNull RecyclerView list,
      @NonNull LinearLayout llConfirm, @NonNull LinearLayout llTaskOfflineInfo,
      @NonNull NestedScrollView scrollView, @NonNull ViewTopTitleBar titleBar,
      @NonNull TextView tvConfirm, @NonNull TextView tvItemContent,
      @NonNull TextView tvItemStandardImg, @NonNull TextView tvItemStandardTitle,
      @NonNull TextView tvRule, @NonNull TextView tvRuleNum) {
    this.rootView = rootView;
    this.clStandard = clStandard;
    this.ivTaskOfflineInfoClose = ivTaskOfflineInfoClose;
    this.list = list;
    this.llConfirm = llConfirm;
    this.llTaskOfflineInfo = llTaskOfflineInfo;
    this.scrollView = scrollView;
    this.titleBar = titleBar;
    this.tvConfirm = tvConfirm;
    this.tvItemContent = tvItemContent;
    this.tvItemStandardImg = tvItemStandardImg;
    this.tvItemStandardTitle = tvItemStandardTitle;
    this.tvRule = tvRule;
    this.tvRuleNum = tvRuleNum;
  }

  /**
   * Returns the view bind was given. When inflate was called with attachToParent true, this view
   * has already been added to that parent.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no parent-derived layout params and is attached
   * nowhere. The caller must put getRoot() into a hierarchy itself.
   */
  @NonNull
  public static ActivityTaskOfflineInspectionTableItemRuleDetailBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing false to LayoutInflater.inflate lets the parent supply layout params while still
   * returning the layout's own root rather than the parent. bind needs that root.
   */
  @NonNull
  public static ActivityTaskOfflineInspectionTableItemRuleDetailBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_task_offline_inspection_table_item_rule_detail, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws a NullPointerException
    // after inflation has already happened.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTaskOfflineInspectionTableItemRuleDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup assigns id before searching, so when a lookup fails and control breaks out, id
    // still names the view that was missing. Example: cl_standard and iv_task_offline_info_close
    // are found but list is not. Control then leaves with id equal to R.id.list, and the ten
    // lookups after it never run.
    missingId: {
      id = R.id.cl_standard;
      ConstraintLayout clStandard = ViewBindings.findChildViewById(rootView, id);
      if (clStandard == null) {
        break missingId;
      }

      id = R.id.iv_task_offline_info_close;
      ImageView ivTaskOfflineInfoClose = ViewBindings.findChildViewById(rootView, id);
      if (ivTaskOfflineInfoClose == null) {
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

      id = R.id.ll_task_offline_info;
      LinearLayout llTaskOfflineInfo = ViewBindings.findChildViewById(rootView, id);
      if (llTaskOfflineInfo == null) {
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

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_item_content;
      TextView tvItemContent = ViewBindings.findChildViewById(rootView, id);
      if (tvItemContent == null) {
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

      id = R.id.tv_rule;
      TextView tvRule = ViewBindings.findChildViewById(rootView, id);
      if (tvRule == null) {
        break missingId;
      }

      id = R.id.tv_rule_num;
      TextView tvRuleNum = ViewBindings.findChildViewById(rootView, id);
      if (tvRuleNum == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded. The cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new ActivityTaskOfflineInspectionTableItemRuleDetailBinding((ConstraintLayout) rootView,
          clStandard, ivTaskOfflineInfoClose, list, llConfirm, llTaskOfflineInfo, scrollView,
          titleBar, tvConfirm, tvItemContent, tvItemStandardImg, tvItemStandardTitle, tvRule,
          tvRuleNum);
    }
    // Converts the numeric id of the failed lookup into its full resource name, so the exception
    // message identifies the view by name instead of by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
