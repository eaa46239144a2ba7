/*
 * Holds typed references to the views of the check-result item layout, so callers can set text and
 * images without repeated lookups. Either inflate overload builds the view tree from
 * R.layout.item_task_offline_inspection_check_result and passes its root to bind. bind finds every
 * required child by id and hands them all to the private constructor; it can also be called
 * directly on a view that already exists. All references are final and set once, so an instance
 * stays tied to the one tree it was bound to. Binding fails as a whole, with a
 * NullPointerException naming the first absent id, rather than leaving any field null.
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
 * Every public field is non-null after construction, because bind reaches the constructor only
 * once all 22 child lookups have succeeded.
 */
public final class ItemTaskOfflineInspectionCheckResultBinding implements ViewBinding {
  /**
   * Private, so callers reach the root only through getRoot; it is the same view bind received,
   * cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView auditResult;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final ImageView ivQuestionTipsIcon;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final LinearLayout llTaskGetScoreNum;

  @NonNull
  public final LinearLayout llTaskTotalScoreNum;

  /**
   * Typed as TaskCircularStatisticsView, so the view with id tcsv_all must be that class or a
   * subclass; any other class fails with a ClassCastException in bind rather than the missing-view
   * message.
   */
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
  public final TextView tvTaskFailureRate;

  @NonNull
  public final TextView tvTaskGetScoreNum;

  @NonNull
  public final TextView tvTaskGetScoreText;

  @NonNull
  public final TextView tvTaskImproperCon;

  @NonNull
  public final TextView tvTaskLabelEligible;

  @NonNull
  public final TextView tvTaskLabelFailed;

  @NonNull
  public final TextView tvTaskLabelImproper;

  @NonNull
  public final TextView tvTaskNotApplicableRate;

  @NonNull
  public final TextView tvTaskPassRate;

  @NonNull
  public final TextView tvTaskTotalScoreText;

  @NonNull
  public final TextView tvTaskTotalScoreTextNum;

  /**
   * Private: the only way to build an instance is bind, which guarantees every argument was found
   * under the same root.
   */
  private ItemTaskOfflineInspectionCheckResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView auditResult, @NonNull ImageView ivEmpty,
      @NonNull ImageView ivQuestionTipsIcon, @NonNull LinearLayout llEmpty,
      @NonNull LinearLayout llTaskGetScoreNum, @NonNull LinearLayout llTaskTotalScoreNum,
      @NonNull TaskCircularStatisticsView tcsvAll, @NonNull TextView tvAllCheck,
      @NonNull TextView tvEmpty, @NonNull TextView tvTaskEligibleCon,
      @NonNull TextView tvTaskFailedCon, @NonNull TextView tvTaskFailureRate,
      @NonNull TextView tvTaskGetScoreNum, @NonNull TextView tvTaskGetScoreText,
      @NonNull TextView tvTaskImproperCon, @NonNull TextView tvTaskLabelEligible,
      @NonNull TextView tvTaskLabelFailed, @NonNull TextView tvTaskLabelImproper,
      @NonNull TextView tvTaskNotApplicableRate, @NonNull TextView tvTaskPassRate,
      @NonNull TextView tvTaskTotalScoreText, @NonNull TextView tvTaskTotalScoreTextNum) {
    this.rootView = rootView;
    this.auditResult = auditResult;
    this.ivEmpty = ivEmpty;
    this.ivQuestionTipsIcon = ivQuestionTipsIcon;
    this.llEmpty = llEmpty;
    this.llTaskGetScoreNum = llTaskGetScoreNum;
    this.llTaskTotalScoreNum = llTaskTotalScoreNum;
    this.tcsvAll = tcsvAll;
    this.tvAllCheck = tvAllCheck;
    this.tvEmpty = tvEmpty;
    this.tvTaskEligibleCon = tvTaskEligibleCon;
    this.tvTaskFailedCon = tvTaskFailedCon;
    this.tvTaskFailureRate = tvTaskFailureRate;
    this.tvTaskGetScoreNum = tvTaskGetScoreNum;
    this.tvTaskGetScoreText = tvTaskGetScoreText;
    this.tvTaskImproperCon = tvTaskImproperCon;
    this.tvTaskLabelEligible = tvTaskLabelEligible;
    this.tvTaskLabelFailed = tvTaskLabelFailed;
    this.tvTaskLabelImproper = tvTaskLabelImproper;
    this.tvTaskNotApplicableRate = tvTaskNotApplicableRate;
    this.tvTaskPassRate = tvTaskPassRate;
    this.tvTaskTotalScoreText = tvTaskTotalScoreText;
    this.tvTaskTotalScoreTextNum = tvTaskTotalScoreTextNum;
  }

  /**
   * Returns the ConstraintLayout that bind received, the tree that holds every public field of
   * this binding.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere; the caller must add getRoot() to a parent itself.
   */
  @NonNull
  public static ItemTaskOfflineInspectionCheckResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTaskOfflineInspectionCheckResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here, even when a parent is given. The parent still supplies
    // layout params for the root, and attaching is done by hand below, so bind always receives the
    // inflated layout's root rather than the parent.
    View root = inflater.inflate(R.layout.item_task_offline_inspection_check_result, parent, false);
    // Passing true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so if a child is missing the exception is thrown while the root
    // is already added to parent.
    return bind(root);
  }

  @NonNull
  public static ItemTaskOfflineInspectionCheckResultBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    // The labeled block lets any failed lookup jump past the return to the error path below, with
    // id still holding the resource id that was being looked up.
    missingId: {
      id = R.id.audit_result;
      // ViewBindings.findChildViewById searches the children of rootView and their descendants,
      // not rootView itself, and returns null when nothing matches; the result is cast to the
      // local variable's type.
      TextView auditResult = ViewBindings.findChildViewById(rootView, id);
      if (auditResult == null) {
        break missingId;
      }

      id = R.id.iv_empty;
      ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.iv_question_tips_icon;
      ImageView ivQuestionTipsIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivQuestionTipsIcon == null) {
        break missingId;
      }

      id = R.id.ll_empty;
      LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.ll_task_get_score_num;
      LinearLayout llTaskGetScoreNum = ViewBindings.findChildViewById(rootView, id);
      if (llTaskGetScoreNum == null) {
        break missingId;
      }

      id = R.id.ll_task_total_score_num;
      LinearLayout llTaskTotalScoreNum = ViewBindings.findChildViewById(rootView, id);
      if (llTaskTotalScoreNum == null) {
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

      id = R.id.tv_task_failure_rate;
      TextView tvTaskFailureRate = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskFailureRate == null) {
        break missingId;
      }

      id = R.id.tv_task_get_score_num;
      TextView tvTaskGetScoreNum = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskGetScoreNum == null) {
        break missingId;
      }

      id = R.id.tv_task_get_score_text;
      TextView tvTaskGetScoreText = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskGetScoreText == null) {
        break missingId;
      }

      id = R.id.tv_task_improper_con;
      TextView tvTaskImproperCon = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskImproperCon == null) {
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

      id = R.id.tv_task_not_applicable_rate;
      TextView tvTaskNotApplicableRate = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskNotApplicableRate == null) {
        break missingId;
      }

      id = R.id.tv_task_pass_rate;
      TextView tvTaskPassRate = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskPassRate == null) {
        break missingId;
      }

      id = R.id.tv_task_total_score_text;
      TextView tvTaskTotalScoreText = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskTotalScoreText == null) {
        break missingId;
      }

      id = R.id.tv_task_total_score_text_num;
      TextView tvTaskTotalScoreTextNum = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskTotalScoreTextNum == null) {
        break missingId;
      }

      // The cast needs rootView to be a ConstraintLayout; it is reached only after all 22 lookups
      // succeed, so a wrong root type with all children present surfaces here as a
      // ClassCastException.
      return new ItemTaskOfflineInspectionCheckResultBinding((ConstraintLayout) rootView,
          auditResult, ivEmpty, ivQuestionTipsIcon, llEmpty, llTaskGetScoreNum, llTaskTotalScoreNum,
          tcsvAll, tvAllCheck, tvEmpty, tvTaskEligibleCon, tvTaskFailedCon, tvTaskFailureRate,
          tvTaskGetScoreNum, tvTaskGetScoreText, tvTaskImproperCon, tvTaskLabelEligible,
          tvTaskLabelFailed, tvTaskLabelImproper, tvTaskNotApplicableRate, tvTaskPassRate,
          tvTaskTotalScoreText, tvTaskTotalScoreTextNum);
    }
    // id is the first one absent in lookup order: if both tv_empty and tv_task_pass_rate are
    // missing, only tv_empty is reported, because the search stops there. getResourceName gives
    // the full name in package:type/entry form, ending in "id/tv_empty".
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so the @NonNull return never yields a partly bound item.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
