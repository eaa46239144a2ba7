/*
 * Wraps the views of layout item_task_share_check_result in typed, final fields so callers reach
 * them without their own id lookups. Either inflate overload builds the view tree and hands its
 * root to bind, and bind can also be called directly on a root inflated elsewhere. bind looks up
 * every required child by id in a fixed order and passes them all to the private constructor. It
 * stops at the first absent id and throws a NullPointerException naming that id, so a binding
 * object only exists with every field filled. The root must be a ConstraintLayout because bind
 * casts it to one.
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

import im.whale.isd.R;
import im.whale.isd.task.widget.TaskCircularStatisticsView;

/**
 * All fields are final and set only in the constructor, so a binding keeps pointing at the same
 * view objects for as long as it lives.
 */
public final class ItemTaskShareCheckResultBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which the ViewBinding interface requires; its
   * type matches the cast done in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final LinearLayout llTaskPassRateCon;

  @NonNull
  public final LinearLayout llTaskTotalScoreCon;

  @NonNull
  public final TaskCircularStatisticsView tcsvAll;

  @NonNull
  public final TextView tvAllCheck;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvTaskEligibleCon;

  @NonNull
  public final TextView tvTaskFailedCon;

  @NonNull
  public final TextView tvTaskImproperCon;

  @NonNull
  public final TextView tvTaskInspectionResult;

  @NonNull
  public final TextView tvTaskLabelEligible;

  @NonNull
  public final TextView tvTaskLabelFailed;

  @NonNull
  public final TextView tvTaskLabelImproper;

  @NonNull
  public final TextView tvTaskPassRate;

  @NonNull
  public final TextView tvTaskPassRateCon;

  @NonNull
  public final TextView tvTaskTotalScore;

  @NonNull
  public final TextView tvTaskTotalScoreCon;

  private ItemTaskShareCheckResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivEmpty, @NonNull LinearLayout llEmpty,
      @NonNull LinearLayout llTaskPassRateCon, @NonNull LinearLayout llTaskTotalScoreCon,
      @NonNull TaskCircularStatisticsView tcsvAll, @NonNull TextView tvAllCheck,
      @NonNull TextView tvEmpty, @NonNull TextView tvTaskEligibleCon,
      @NonNull TextView tvTaskFailedCon, @NonNull TextView tvTaskImproperCon,
      @NonNull TextView tvTaskInspectionResult, @NonNull TextView tvTaskLabelEligible,
      @NonNull TextView tvTaskLabelFailed, @NonNull TextView tvTaskLabelImproper,
      @NonNull TextView tvTaskPassRate, @NonNull TextView tvTaskPassRateCon,
      @NonNull TextView tvTaskTotalScore, @NonNull TextView tvTaskTotalScoreCon) {
    this.rootView = rootView;
    this.ivEmpty = ivEmpty;
    this.llEmpty = llEmpty;
    this.llTaskPassRateCon = llTaskPassRateCon;
    this.llTaskTotalScoreCon = llTaskTotalScoreCon;
    this.tcsvAll = tcsvAll;
    this.tvAllCheck = tvAllCheck;
    this.tvEmpty = tvEmpty;
    this.tvTaskEligibleCon = tvTaskEligibleCon;
    this.tvTaskFailedCon = tvTaskFailedCon;
    this.tvTaskImproperCon = tvTaskImproperCon;
    this.tvTaskInspectionResult = tvTaskInspectionResult;
    this.tvTaskLabelEligible = tvTaskLabelEligible;
    this.tvTaskLabelFailed = tvTaskLabelFailed;
    this.tvTaskLabelImproper = tvTaskLabelImproper;
    this.tvTaskPassRate = tvTaskPassRate;
    this.tvTaskPassRateCon = tvTaskPassRateCon;
    this.tvTaskTotalScore = tvTaskTotalScore;
    this.tvTaskTotalScoreCon = tvTaskTotalScoreCon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the inflater has no ViewGroup to build
   * layout params from and the root's layout_ attributes are not applied.
   */
  @NonNull
  public static ItemTaskShareCheckResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTaskShareCheckResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attaching is wanted, because inflate with true returns
    // the parent instead of the new view, and bind needs the inflated root. Passing parent still
    // lets the root's layout params be built for that parent.
    View root = inflater.inflate(R.layout.item_task_share_check_result, parent, false);
    // A true flag with a null parent fails with a NullPointerException on the next line, so
    // attaching needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTaskShareCheckResultBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id to report it below.
    int id;
    // Each lookup assigns id before it searches, so when a break leaves this block, id holds
    // exactly the view that was absent.
    missingId: {
      // Lookups run in this order and stop at the first failure: if both iv_empty and tv_empty are
      // missing, only iv_empty is reported.
      id = R.id.iv_empty;
      // findChildViewById searches the descendants of rootView, not rootView itself, and gives
      // null for an absent id. A view that has this id but is of another class fails instead with
      // a ClassCastException at this assignment.
      ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.ll_empty;
      LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.ll_task_pass_rate_con;
      LinearLayout llTaskPassRateCon = ViewBindings.findChildViewById(rootView, id);
      if (llTaskPassRateCon == null) {
        break missingId;
      }

      id = R.id.ll_task_total_score_con;
      LinearLayout llTaskTotalScoreCon = ViewBindings.findChildViewById(rootView, id);
      if (llTaskTotalScoreCon == null) {
        break missingId;
      }

      id = R.id.tcsv_all;
      TaskCircularStatisticsView tcsvAll = ViewBindings.findChildViewById(rootView, id);
      if (tcsvAll == null) {
        break missingId;
      }

      id = R.id.tv_all_check;
      TextView tvAllCheck = ViewBindings.findChildViewById(rootView, id);
      if (tvAllCheck == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_task_eligible_con;
      TextView tvTaskEligibleCon = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskEligibleCon == null) {
        break missingId;
      }

      id = R.id.tv_task_failed_con;
      TextView tvTaskFailedCon = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskFailedCon == null) {
        break missingId;
      }

      id = R.id.tv_task_improper_con;
      TextView tvTaskImproperCon = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskImproperCon == null) {
        break missingId;
      }

      id = R.id.tv_task_inspection_result;
      TextView tvTaskInspectionResult = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskInspectionResult == null) {
        break missingId;
      }

      id = R.id.tv_task_label_eligible;
      TextView tvTaskLabelEligible = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskLabelEligible == null) {
        break missingId;
      }

      id = R.id.tv_task_label_failed;
      TextView tvTaskLabelFailed = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskLabelFailed == null) {
        break missingId;
      }

      id = R.id.tv_task_label_improper;
      TextView tvTaskLabelImproper = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskLabelImproper == null) {
        break missingId;
      }

      id = R.id.tv_task_pass_rate;
      TextView tvTaskPassRate = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskPassRate == null) {
        break missingId;
      }

      id = R.id.tv_task_pass_rate_con;
      TextView tvTaskPassRateCon = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskPassRateCon == null) {
        break missingId;
      }

      id = R.id.tv_task_total_score;
      TextView tvTaskTotalScore = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskTotalScore == null) {
        break missingId;
      }

      id = R.id.tv_task_total_score_con;
      TextView tvTaskTotalScoreCon = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskTotalScoreCon == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeeded. The cast throws ClassCastException if
      // the given root is not a ConstraintLayout, so bind accepts only this layout's root view.
      return new ItemTaskShareCheckResultBinding((ConstraintLayout) rootView, ivEmpty, llEmpty,
          llTaskPassRateCon, llTaskTotalScoreCon, tcsvAll, tvAllCheck, tvEmpty, tvTaskEligibleCon,
          tvTaskFailedCon, tvTaskImproperCon, tvTaskInspectionResult, tvTaskLabelEligible,
          tvTaskLabelFailed, tvTaskLabelImproper, tvTaskPassRate, tvTaskPassRateCon,
          tvTaskTotalScore, tvTaskTotalScoreCon);
    }
    // getResourceName turns the numeric id into package:type/entry form, so a missing tv_empty
    // gives a message ending in id/tv_empty.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here rather than returning null means callers never receive a partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
