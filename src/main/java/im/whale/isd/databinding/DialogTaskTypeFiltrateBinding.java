/*
 * Inflates the task type and state filter dialog and binds forty-seven child views: twenty
 * LinearLayouts, twenty ImageViews, one plain View and six TextViews. Both inflate overloads end
 * in bind, which resolves the ids one after another inside a labeled block and hands every result
 * to the private constructor. The first id not found breaks out of the block and becomes a
 * NullPointerException that names it, so a binding exists only when the layout has all forty-seven
 * views. The binding keeps no state beyond these final view references, captured once at bind
 * time.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import im.whale.isd.R;

/**
 * A view binding for "dialog_task_type_filtrate.xml" (task type and state filter).
 */
public final class DialogTaskTypeFiltrateBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to LinearLayout and returned by getRoot; each public field below
   * is a descendant of it, found by id.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * First of twenty LinearLayout fields; the binding records only each view's type and id, and
   * since findChildViewById finds a view at any depth below the root, nothing here says which of
   * these rows sits inside which.
   */
  @NonNull
  public final LinearLayout clCyclicOfflineInspection;

  @NonNull
  public final LinearLayout clCyclicOnlineInspection;

  @NonNull
  public final LinearLayout clCyclicTask;

  @NonNull
  public final LinearLayout clCyclicTaskState;

  @NonNull
  public final LinearLayout clOfflineInspection;

  @NonNull
  public final LinearLayout clOnlineInspection;

  @NonNull
  public final LinearLayout clOrdinary;

  @NonNull
  public final LinearLayout clOrdinaryTaskState;

  @NonNull
  public final LinearLayout clProblemReport;

  @NonNull
  public final LinearLayout clRectificationTask;

  @NonNull
  public final LinearLayout clTaskState;

  @NonNull
  public final LinearLayout clTaskStateAbort;

  @NonNull
  public final LinearLayout clTaskStateClose;

  @NonNull
  public final LinearLayout clTaskStateExecution;

  @NonNull
  public final LinearLayout clTaskStateFinished;

  @NonNull
  public final LinearLayout clTaskStateReviewed;

  @NonNull
  public final LinearLayout clTaskStateRevocation;

  @NonNull
  public final LinearLayout clTaskStateTobeDone;

  @NonNull
  public final LinearLayout clTaskStatusEnded;

  @NonNull
  public final LinearLayout clTaskTypeAbort;

  /**
   * First of twenty ImageView fields, all final and set once by bind; if a view is later removed
   * or replaced in the hierarchy, the field still points to the old one until bind runs again.
   */
  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivCyclicOfflineRight;

  @NonNull
  public final ImageView ivCyclicOnlineRight;

  @NonNull
  public final ImageView ivOfflineRight;

  @NonNull
  public final ImageView ivOfflineTask;

  @NonNull
  public final ImageView ivOnlineRight;

  @NonNull
  public final ImageView ivOnlineTask;

  @NonNull
  public final ImageView ivProblemReport;

  @NonNull
  public final ImageView ivProblemReportRight;

  @NonNull
  public final ImageView ivRectificationTask;

  @NonNull
  public final ImageView ivRectificationTaskRight;

  @NonNull
  public final ImageView ivStateAbortRight;

  @NonNull
  public final ImageView ivStateCloseRight;

  @NonNull
  public final ImageView ivStateExecutionRight;

  @NonNull
  public final ImageView ivStateFinishedRight;

  @NonNull
  public final ImageView ivStateReviewedRight;

  @NonNull
  public final ImageView ivStateRevocationRight;

  @NonNull
  public final ImageView ivStateTobeRight;

  @NonNull
  public final ImageView ivStatusEndedRight;

  @NonNull
  public final ImageView ivTaskAbortRight;

  /**
   * Typed only as View, so the layout may use any view class for line5 and only its absence can
   * fail the lookup.
   */
  @NonNull
  public final View line5;

  /**
   * First of six TextView fields; a view with one of these ids must be a TextView or a subclass,
   * or bind throws ClassCastException rather than the missing-view exception.
   */
  @NonNull
  public final TextView tvCyclicTask;

  @NonNull
  public final TextView tvOfflineInspection;

  @NonNull
  public final TextView tvOnlineInspection;

  @NonNull
  public final TextView tvProblemReport;

  @NonNull
  public final TextView tvRectification;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so bind is the only way to get an instance; the parameters follow the same order as
   * the lookups in bind, which is alphabetical by id name.
   */
  private DialogTaskTypeFiltrateBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout clCyclicOfflineInspection,
      @NonNull LinearLayout clCyclicOnlineInspection,
      @NonNull LinearLayout clCyclicTask,
      @NonNull LinearLayout clCyclicTaskState,
      @NonNull LinearLayout clOfflineInspection,
      @NonNull LinearLayout clOnlineInspection,
      @NonNull LinearLayout clOrdinary,
      @NonNull LinearLayout clOrdinaryTaskState,
      @NonNull LinearLayout clProblemReport,
      @NonNull LinearLayout clRectificationTask,
      @NonNull LinearLayout clTaskState,
      @NonNull LinearLayout clTaskStateAbort,
      @NonNull LinearLayout clTaskStateClose,
      @NonNull LinearLayout clTaskStateExecution,
      @NonNull LinearLayout clTaskStateFinished,
      @NonNull LinearLayout clTaskStateReviewed,
      @NonNull LinearLayout clTaskStateRevocation,
      @NonNull LinearLayout clTaskStateTobeDone,
      @NonNull LinearLayout clTaskStatusEnded,
      @NonNull LinearLayout clTaskTypeAbort,
      @NonNull ImageView ivClose,
      @NonNull ImageView ivCyclicOfflineRight,
      @NonNull ImageView ivCyclicOnlineRight,
      @NonNull ImageView ivOfflineRight,
      @NonNull ImageView ivOfflineTask,
      @NonNull ImageView ivOnlineRight,
      @NonNull ImageView ivOnlineTask,
      @NonNull ImageView ivProblemReport,
      @NonNull ImageView ivProblemReportRight,
      @NonNull ImageView ivRectificationTask,
      @NonNull ImageView ivRectificationTaskRight,
      @NonNull ImageView ivStateAbortRight,
      @NonNull ImageView ivStateCloseRight,
      @NonNull ImageView ivStateExecutionRight,
      @NonNull ImageView ivStateFinishedRight,
      @NonNull ImageView ivStateReviewedRight,
      @NonNull ImageView ivStateRevocationRight,
      @NonNull ImageView ivStateTobeRight,
      @NonNull ImageView ivStatusEndedRight,
      @NonNull ImageView ivTaskAbortRight,
      @NonNull View line5,
      @NonNull TextView tvCyclicTask,
      @NonNull TextView tvOfflineInspection,
      @NonNull TextView tvOnlineInspection,
      @NonNull TextView tvProblemReport,
      @NonNull TextView tvRectification,
      @NonNull TextView tvTitle) {
    // Plain assignments with no null checks; the non-null guarantee comes from bind, which calls
    // this only after every lookup succeeded.
    this.rootView = rootView;
    this.clCyclicOfflineInspection = clCyclicOfflineInspection;
    this.clCyclicOnlineInspection = clCyclicOnlineInspection;
    this.clCyclicTask = clCyclicTask;
    this.clCyclicTaskState = clCyclicTaskState;
    this.clOfflineInspection = clOfflineInspection;
    this.clOnlineInspection = clOnlineInspection;
    this.clOrdinary = clOrdinary;
    this.clOrdinaryTaskState = clOrdinaryTaskState;
    this.clProblemReport = clProblemReport;
    this.clRectificationTask = clRectificationTask;
    this.clTaskState = clTaskState;
    this.clTaskStateAbort = clTaskStateAbort;
    this.clTaskStateClose = clTaskStateClose;
    this.clTaskStateExecution = clTaskStateExecution;
    this.clTaskStateFinished = clTaskStateFinished;
    this.clTaskStateReviewed = clTaskStateReviewed;
    this.clTaskStateRevocation = clTaskStateRevocation;
    this.clTaskStateTobeDone = clTaskStateTobeDone;
    this.clTaskStatusEnded = clTaskStatusEnded;
    this.clTaskTypeAbort = clTaskTypeAbort;
    this.ivClose = ivClose;
    this.ivCyclicOfflineRight = ivCyclicOfflineRight;
    this.ivCyclicOnlineRight = ivCyclicOnlineRight;
    this.ivOfflineRight = ivOfflineRight;
    this.ivOfflineTask = ivOfflineTask;
    this.ivOnlineRight = ivOnlineRight;
    this.ivOnlineTask = ivOnlineTask;
    this.ivProblemReport = ivProblemReport;
    this.ivProblemReportRight = ivProblemReportRight;
    this.ivRectificationTask = ivRectificationTask;
    this.ivRectificationTaskRight = ivRectificationTaskRight;
    this.ivStateAbortRight = ivStateAbortRight;
    this.ivStateCloseRight = ivStateCloseRight;
    this.ivStateExecutionRight = ivStateExecutionRight;
    this.ivStateFinishedRight = ivStateFinishedRight;
    this.ivStateReviewedRight = ivStateReviewedRight;
    this.ivStateRevocationRight = ivStateRevocationRight;
    this.ivStateTobeRight = ivStateTobeRight;
    this.ivStatusEndedRight = ivStatusEndedRight;
    this.ivTaskAbortRight = ivTaskAbortRight;
    this.line5 = line5;
    this.tvCyclicTask = tvCyclicTask;
    this.tvOfflineInspection = tvOfflineInspection;
    this.tvOnlineInspection = tvOnlineInspection;
    this.tvProblemReport = tvProblemReport;
    this.tvRectification = tvRectification;
    this.tvTitle = tvTitle;
  }

  /**
   * Narrows the View return type of ViewBinding.getRoot to LinearLayout, so callers can use
   * LinearLayout methods on the root without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTaskTypeFiltrateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTaskTypeFiltrateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, but attachToRoot is false so inflate returns the inflated
    // root rather than parent, which is what bind needs; addView then attaches it when asked, and
    // a null parent with attachToParent true throws a NullPointerException there.
    View root = inflater.inflate(R.layout.dialog_task_type_filtrate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTaskTypeFiltrateBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; after a break it still holds the failing id, which
    // the code after the block turns into a name.
    int id;
    // Every failed lookup breaks out of this labeled block and skips the rest; the block ends in a
    // return, so the code after it runs only on failure.
    missingId: {
      id = R.id.cl_cyclic_offline_inspection;
      // findChildViewById searches the children of rootView and their subtrees, not rootView
      // itself, and returns null when rootView is not a ViewGroup, in which case this first id is
      // the one reported.
      LinearLayout clCyclicOfflineInspection = ViewBindings.findChildViewById(rootView, id);
      if (clCyclicOfflineInspection == null) {
        break missingId;
      }

      id = R.id.cl_cyclic_online_inspection;
      LinearLayout clCyclicOnlineInspection = ViewBindings.findChildViewById(rootView, id);
      if (clCyclicOnlineInspection == null) {
        break missingId;
      }

      id = R.id.cl_cyclic_task;
      LinearLayout clCyclicTask = ViewBindings.findChildViewById(rootView, id);
      if (clCyclicTask == null) {
        break missingId;
      }

      id = R.id.cl_cyclic_task_state;
      LinearLayout clCyclicTaskState = ViewBindings.findChildViewById(rootView, id);
      if (clCyclicTaskState == null) {
        break missingId;
      }

      id = R.id.cl_offline_inspection;
      LinearLayout clOfflineInspection = ViewBindings.findChildViewById(rootView, id);
      if (clOfflineInspection == null) {
        break missingId;
      }

      id = R.id.cl_online_inspection;
      LinearLayout clOnlineInspection = ViewBindings.findChildViewById(rootView, id);
      if (clOnlineInspection == null) {
        break missingId;
      }

      id = R.id.cl_ordinary;
      LinearLayout clOrdinary = ViewBindings.findChildViewById(rootView, id);
      if (clOrdinary == null) {
        break missingId;
      }

      id = R.id.cl_ordinary_task_state;
      LinearLayout clOrdinaryTaskState = ViewBindings.findChildViewById(rootView, id);
      if (clOrdinaryTaskState == null) {
        break missingId;
      }

      id = R.id.cl_problem_report;
      LinearLayout clProblemReport = ViewBindings.findChildViewById(rootView, id);
      if (clProblemReport == null) {
        break missingId;
      }

      id = R.id.cl_rectification_task;
      LinearLayout clRectificationTask = ViewBindings.findChildViewById(rootView, id);
      if (clRectificationTask == null) {
        break missingId;
      }

      // Ids are matched exactly, so cl_task_state and cl_task_state_abort below are separate
      // lookups; if two views share one id, only the first found in child order is bound.
      id = R.id.cl_task_state;
      LinearLayout clTaskState = ViewBindings.findChildViewById(rootView, id);
      if (clTaskState == null) {
        break missingId;
      }

      id = R.id.cl_task_state_abort;
      LinearLayout clTaskStateAbort = ViewBindings.findChildViewById(rootView, id);
      if (clTaskStateAbort == null) {
        break missingId;
      }

      id = R.id.cl_task_state_close;
      LinearLayout clTaskStateClose = ViewBindings.findChildViewById(rootView, id);
      if (clTaskStateClose == null) {
        break missingId;
      }

      id = R.id.cl_task_state_execution;
      LinearLayout clTaskStateExecution = ViewBindings.findChildViewById(rootView, id);
      if (clTaskStateExecution == null) {
        break missingId;
      }

      id = R.id.cl_task_state_finished;
      LinearLayout clTaskStateFinished = ViewBindings.findChildViewById(rootView, id);
      if (clTaskStateFinished == null) {
        break missingId;
      }

      id = R.id.cl_task_state_reviewed;
      LinearLayout clTaskStateReviewed = ViewBindings.findChildViewById(rootView, id);
      if (clTaskStateReviewed == null) {
        break missingId;
      }

      id = R.id.cl_task_state_revocation;
      LinearLayout clTaskStateRevocation = ViewBindings.findChildViewById(rootView, id);
      if (clTaskStateRevocation == null) {
        break missingId;
      }

      id = R.id.cl_task_state_tobe_done;
      LinearLayout clTaskStateTobeDone = ViewBindings.findChildViewById(rootView, id);
      if (clTaskStateTobeDone == null) {
        break missingId;
      }

      id = R.id.cl_task_status_ended;
      LinearLayout clTaskStatusEnded = ViewBindings.findChildViewById(rootView, id);
      if (clTaskStatusEnded == null) {
        break missingId;
      }

      id = R.id.cl_task_type_abort;
      LinearLayout clTaskTypeAbort = ViewBindings.findChildViewById(rootView, id);
      if (clTaskTypeAbort == null) {
        break missingId;
      }

      // First ImageView lookup; a null result stops the search, so with iv_close and
      // iv_task_abort_right both absent, only iv_close is named in the exception.
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_cyclic_offline_right;
      ImageView ivCyclicOfflineRight = ViewBindings.findChildViewById(rootView, id);
      if (ivCyclicOfflineRight == null) {
        break missingId;
      }

      id = R.id.iv_cyclic_online_right;
      ImageView ivCyclicOnlineRight = ViewBindings.findChildViewById(rootView, id);
      if (ivCyclicOnlineRight == null) {
        break missingId;
      }

      id = R.id.iv_offline_right;
      ImageView ivOfflineRight = ViewBindings.findChildViewById(rootView, id);
      if (ivOfflineRight == null) {
        break missingId;
      }

      id = R.id.iv_offline_task;
      ImageView ivOfflineTask = ViewBindings.findChildViewById(rootView, id);
      if (ivOfflineTask == null) {
        break missingId;
      }

      id = R.id.iv_online_right;
      ImageView ivOnlineRight = ViewBindings.findChildViewById(rootView, id);
      if (ivOnlineRight == null) {
        break missingId;
      }

      id = R.id.iv_online_task;
      ImageView ivOnlineTask = ViewBindings.findChildViewById(rootView, id);
      if (ivOnlineTask == null) {
        break missingId;
      }

      id = R.id.iv_problem_report;
      ImageView ivProblemReport = ViewBindings.findChildViewById(rootView, id);
      if (ivProblemReport == null) {
        break missingId;
      }

      id = R.id.iv_problem_report_right;
      ImageView ivProblemReportRight = ViewBindings.findChildViewById(rootView, id);
      if (ivProblemReportRight == null) {
        break missingId;
      }

      id = R.id.iv_rectification_task;
      ImageView ivRectificationTask = ViewBindings.findChildViewById(rootView, id);
      if (ivRectificationTask == null) {
        break missingId;
      }

      id = R.id.iv_rectification_task_right;
      ImageView ivRectificationTaskRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRectificationTaskRight == null) {
        break missingId;
      }

      id = R.id.iv_state_abort_right;
      ImageView ivStateAbortRight = ViewBindings.findChildViewById(rootView, id);
      if (ivStateAbortRight == null) {
        break missingId;
      }

      id = R.id.iv_state_close_right;
      ImageView ivStateCloseRight = ViewBindings.findChildViewById(rootView, id);
      if (ivStateCloseRight == null) {
        break missingId;
      }

      id = R.id.iv_state_execution_right;
      ImageView ivStateExecutionRight = ViewBindings.findChildViewById(rootView, id);
      if (ivStateExecutionRight == null) {
        break missingId;
      }

      id = R.id.iv_state_finished_right;
      ImageView ivStateFinishedRight = ViewBindings.findChildViewById(rootView, id);
      if (ivStateFinishedRight == null) {
        break missingId;
      }

      id = R.id.iv_state_reviewed_right;
      ImageView ivStateReviewedRight = ViewBindings.findChildViewById(rootView, id);
      if (ivStateReviewedRight == null) {
        break missingId;
      }

      id = R.id.iv_state_revocation_right;
      ImageView ivStateRevocationRight = ViewBindings.findChildViewById(rootView, id);
      if (ivStateRevocationRight == null) {
        break missingId;
      }

      id = R.id.iv_state_tobe_right;
      ImageView ivStateTobeRight = ViewBindings.findChildViewById(rootView, id);
      if (ivStateTobeRight == null) {
        break missingId;
      }

      id = R.id.iv_status_ended_right;
      ImageView ivStatusEndedRight = ViewBindings.findChildViewById(rootView, id);
      if (ivStatusEndedRight == null) {
        break missingId;
      }

      id = R.id.iv_task_abort_right;
      ImageView ivTaskAbortRight = ViewBindings.findChildViewById(rootView, id);
      if (ivTaskAbortRight == null) {
        break missingId;
      }

      // The result is kept as a plain View, so no cast can fail here; a null result is the only
      // way out of the block at this step.
      id = R.id.line5;
      View line5 = ViewBindings.findChildViewById(rootView, id);
      if (line5 == null) {
        break missingId;
      }

      id = R.id.tv_cyclic_task;
      TextView tvCyclicTask = ViewBindings.findChildViewById(rootView, id);
      if (tvCyclicTask == null) {
        break missingId;
      }

      id = R.id.tv_offline_inspection;
      TextView tvOfflineInspection = ViewBindings.findChildViewById(rootView, id);
      if (tvOfflineInspection == null) {
        break missingId;
      }

      id = R.id.tv_online_inspection;
      TextView tvOnlineInspection = ViewBindings.findChildViewById(rootView, id);
      if (tvOnlineInspection == null) {
        break missingId;
      }

      id = R.id.tv_problem_report;
      TextView tvProblemReport = ViewBindings.findChildViewById(rootView, id);
      if (tvProblemReport == null) {
        break missingId;
      }

      id = R.id.tv_rectification;
      TextView tvRectification = ViewBindings.findChildViewById(rootView, id);
      if (tvRectification == null) {
        break missingId;
      }

      // Last lookup; once tv_title is found, all forty-seven references are non-null and the
      // constructor call below runs.
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The rootView cast is checked here, after all lookups, so a root that is not a LinearLayout
      // throws ClassCastException only when every child was found; otherwise the missing-view
      // exception comes first.
      return new DialogTaskTypeFiltrateBinding((LinearLayout) rootView, clCyclicOfflineInspection, clCyclicOnlineInspection, clCyclicTask, clCyclicTaskState, clOfflineInspection, clOnlineInspection, clOrdinary, clOrdinaryTaskState, clProblemReport, clRectificationTask, clTaskState, clTaskStateAbort, clTaskStateClose, clTaskStateExecution, clTaskStateFinished, clTaskStateReviewed, clTaskStateRevocation, clTaskStateTobeDone, clTaskStatusEnded, clTaskTypeAbort, ivClose, ivCyclicOfflineRight, ivCyclicOnlineRight, ivOfflineRight, ivOfflineTask, ivOnlineRight, ivOnlineTask, ivProblemReport, ivProblemReportRight, ivRectificationTask, ivRectificationTaskRight, ivStateAbortRight, ivStateCloseRight, ivStateExecutionRight, ivStateFinishedRight, ivStateReviewedRight, ivStateRevocationRight, ivStateTobeRight, ivStatusEndedRight, ivTaskAbortRight, line5, tvCyclicTask, tvOfflineInspection, tvOnlineInspection, tvProblemReport, tvRectification, tvTitle);
    }
    // getResourceName turns the int id back into its package:type/entry form, for example one
    // ending in id/cl_task_state_close if that row is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing is bound when this throws, but if inflate was called with attachToParent true, the
    // inflated root has already been added to parent and stays there.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
