/*
 * Wraps the views of layout item_task_share_check_result_share in typed, final fields. Either
 * inflate overload inflates the layout and passes its root to bind, which can also be called
 * directly on a root inflated elsewhere. bind finds each of the sixteen required children by id in
 * a fixed order and passes them to the private constructor. The first absent id aborts with a
 * NullPointerException naming it. Unlike the non-share binding, this one has no empty-state views
 * and adds a divider-like plain View, vShareLineResult.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * Fields are final and set once in the constructor, so the binding always refers to the views
 * found by that one bind call.
 */
public final class ItemTaskShareCheckResultShareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llTaskPassRateCon;

  @NonNull
  public final LinearLayout llTaskTotalScoreCon;

  @NonNull
  public final TaskCircularStatisticsView tcsvAll;

  @NonNull
  public final TextView tvAllCheck;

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

  /**
   * Typed only as View, so whatever view class carries v_share_line_result in the layout is
   * accepted without a cast failure.
   */
  @NonNull
  public final View vShareLineResult;

  private ItemTaskShareCheckResultShareBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llTaskPassRateCon, @NonNull LinearLayout llTaskTotalScoreCon,
      @NonNull TaskCircularStatisticsView tcsvAll, @NonNull TextView tvAllCheck,
      @NonNull TextView tvTaskEligibleCon, @NonNull TextView tvTaskFailedCon,
      @NonNull TextView tvTaskImproperCon, @NonNull TextView tvTaskInspectionResult,
      @NonNull TextView tvTaskLabelEligible, @NonNull TextView tvTaskLabelFailed,
      @NonNull TextView tvTaskLabelImproper, @NonNull TextView tvTaskPassRate,
      @NonNull TextView tvTaskPassRateCon, @NonNull TextView tvTaskTotalScore,
      @NonNull TextView tvTaskTotalScoreCon, @NonNull View vShareLineResult) {
    this.rootView = rootView;
    this.llTaskPassRateCon = llTaskPassRateCon;
    this.llTaskTotalScoreCon = llTaskTotalScoreCon;
    this.tcsvAll = tcsvAll;
    this.tvAllCheck = tvAllCheck;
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
    this.vShareLineResult = vShareLineResult;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater cannot build layout params for the root, so its layout_
   * attributes are not applied until the root is given params elsewhere.
   */
  @NonNull
  public static ItemTaskShareCheckResultShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTaskShareCheckResultShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately below because inflate with attachToRoot true would return the
    // parent, not the inflated root that bind needs.
    View root = inflater.inflate(R.layout.item_task_share_check_result_share, parent, false);
    // attachToParent true needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTaskShareCheckResultShareBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id to report it below.
    int id;
    // id is set before each search, so a break leaves it holding the id of the view that was not
    // found.
    missingId: {
      // Order matters only for reporting: if several views are missing, the first one in this
      // sequence, such as ll_task_pass_rate_con, is the one named.
      id = R.id.ll_task_pass_rate_con;
      // Searches rootView's descendants for the id and returns null when none matches; a match of
      // the wrong class throws ClassCastException at this assignment.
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

      // Last check; since the local is a plain View, only a missing id, not a wrong type, can stop
      // bind here.
      id = R.id.v_share_line_result;
      View vShareLineResult = ViewBindings.findChildViewById(rootView, id);
      if (vShareLineResult == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout and throws ClassCastException
      // otherwise.
      return new ItemTaskShareCheckResultShareBinding((ConstraintLayout) rootView, llTaskPassRateCon,
          llTaskTotalScoreCon, tcsvAll, tvAllCheck, tvTaskEligibleCon, tvTaskFailedCon,
          tvTaskImproperCon, tvTaskInspectionResult, tvTaskLabelEligible, tvTaskLabelFailed,
          tvTaskLabelImproper, tvTaskPassRate, tvTaskPassRateCon, tvTaskTotalScore, tvTaskTotalScoreCon,
          vShareLineResult);
    }
    // Converts the failing numeric id into its package:type/entry name, so a missing tv_all_check
    // is reported as ending in id/tv_all_check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
