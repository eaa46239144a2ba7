/*
 * Holds typed references to the eighteen child views of the
 * item_task_evaluation_commit_table_list_content layout, whose root is a ConstraintLayout. The
 * inflate overloads inflate that layout and hand the root to bind, which can also wrap a root
 * inflated elsewhere. bind looks up each id in the order the fields are declared, stops at the
 * first one that is absent and throws a NullPointerException naming it. Only when all eighteen are
 * present does it cast the root and call the private constructor. The binding stores references
 * only and sets no text, images or listeners.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

public final class ItemTaskEvaluationCommitTableListContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The only ImageView in this binding; the assignment in bind throws ClassCastException if the
   * view with id iv_select is not an ImageView.
   */
  @NonNull
  public final ImageView ivSelect;

  /**
   * Typed as a plain View, so a view of any type that carries the id line is accepted.
   */
  @NonNull
  public final View line;

  /**
   * From here on every field is a TextView, so swapping two of them in bind or the constructor
   * still compiles and silently binds the wrong view.
   */
  @NonNull
  public final TextView tvEvaluationProgress;

  @NonNull
  public final TextView tvEvaluationProgressValue;

  @NonNull
  public final TextView tvOverallRatings;

  @NonNull
  public final TextView tvOverallRatingsValue;

  @NonNull
  public final TextView tvTableTitle;

  /**
   * The eligible, failed and improper groups each have three fields with the same suffixes (none,
   * Rate, Score), and bind looks them up in that order.
   */
  @NonNull
  public final TextView tvTaskLabelEligible;

  @NonNull
  public final TextView tvTaskLabelEligibleRate;

  @NonNull
  public final TextView tvTaskLabelEligibleScore;

  @NonNull
  public final TextView tvTaskLabelFailed;

  @NonNull
  public final TextView tvTaskLabelFailedRate;

  @NonNull
  public final TextView tvTaskLabelFailedScore;

  @NonNull
  public final TextView tvTaskLabelImproper;

  @NonNull
  public final TextView tvTaskLabelImproperRate;

  @NonNull
  public final TextView tvTaskLabelImproperScore;

  @NonNull
  public final TextView tvTotalScore;

  @NonNull
  public final TextView tvTotalScoreValue;

  /**
   * Arguments arrive in field declaration order. With sixteen TextView parameters of one type,
   * that order is the only thing keeping each view in its matching field.
   */
  private ItemTaskEvaluationCommitTableListContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivSelect, @NonNull View line, @NonNull TextView tvEvaluationProgress,
      @NonNull TextView tvEvaluationProgressValue, @NonNull TextView tvOverallRatings,
      @NonNull TextView tvOverallRatingsValue, @NonNull TextView tvTableTitle,
      @NonNull TextView tvTaskLabelEligible, @NonNull TextView tvTaskLabelEligibleRate,
      @NonNull TextView tvTaskLabelEligibleScore, @NonNull TextView tvTaskLabelFailed,
      @NonNull TextView tvTaskLabelFailedRate, @NonNull TextView tvTaskLabelFailedScore,
      @NonNull TextView tvTaskLabelImproper, @NonNull TextView tvTaskLabelImproperRate,
      @NonNull TextView tvTaskLabelImproperScore, @NonNull TextView tvTotalScore,
      @NonNull TextView tvTotalScoreValue) {
    this.rootView = rootView;
    this.ivSelect = ivSelect;
    this.line = line;
    this.tvEvaluationProgress = tvEvaluationProgress;
    this.tvEvaluationProgressValue = tvEvaluationProgressValue;
    this.tvOverallRatings = tvOverallRatings;
    this.tvOverallRatingsValue = tvOverallRatingsValue;
    this.tvTableTitle = tvTableTitle;
    this.tvTaskLabelEligible = tvTaskLabelEligible;
    this.tvTaskLabelEligibleRate = tvTaskLabelEligibleRate;
    this.tvTaskLabelEligibleScore = tvTaskLabelEligibleScore;
    this.tvTaskLabelFailed = tvTaskLabelFailed;
    this.tvTaskLabelFailedRate = tvTaskLabelFailedRate;
    this.tvTaskLabelFailedScore = tvTaskLabelFailedScore;
    this.tvTaskLabelImproper = tvTaskLabelImproper;
    this.tvTaskLabelImproperRate = tvTaskLabelImproperRate;
    this.tvTaskLabelImproperScore = tvTaskLabelImproperScore;
    this.tvTotalScore = tvTotalScore;
    this.tvTotalScoreValue = tvTotalScoreValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTaskEvaluationCommitTableListContentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, no parent LayoutParams are applied and the view is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTaskEvaluationCommitTableListContentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater, because the inflater would then return the
    // parent and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.item_task_evaluation_commit_table_list_content, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTaskEvaluationCommitTableListContentBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id of the first view that was not found.
    int id;
    // Each break below skips the return and lands on the error path, with id set to the lookup
    // that failed.
    missingId: {
      id = R.id.iv_select;
      // Only the root's descendants are searched; if an id occurs more than once, the first match
      // in child order is returned.
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      // Whichever view first carries the id line in child order is taken, whatever its type.
      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.tv_evaluation_progress;
      TextView tvEvaluationProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvEvaluationProgress == null) {
        break missingId;
      }

      id = R.id.tv_evaluation_progress_value;
      TextView tvEvaluationProgressValue = ViewBindings.findChildViewById(rootView, id);
      if (tvEvaluationProgressValue == null) {
        break missingId;
      }

      id = R.id.tv_overall_ratings;
      TextView tvOverallRatings = ViewBindings.findChildViewById(rootView, id);
      if (tvOverallRatings == null) {
        break missingId;
      }

      id = R.id.tv_overall_ratings_value;
      TextView tvOverallRatingsValue = ViewBindings.findChildViewById(rootView, id);
      if (tvOverallRatingsValue == null) {
        break missingId;
      }

      id = R.id.tv_table_title;
      TextView tvTableTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTableTitle == null) {
        break missingId;
      }

      // The lookup order decides which id is reported. If both tv_table_title and
      // tv_task_label_eligible were absent, the message would name tv_table_title, because it is
      // checked first.
      id = R.id.tv_task_label_eligible;
      TextView tvTaskLabelEligible = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskLabelEligible == null) {
        break missingId;
      }

      id = R.id.tv_task_label_eligible_rate;
      TextView tvTaskLabelEligibleRate = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskLabelEligibleRate == null) {
        break missingId;
      }

      id = R.id.tv_task_label_eligible_score;
      TextView tvTaskLabelEligibleScore = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskLabelEligibleScore == null) {
        break missingId;
      }

      id = R.id.tv_task_label_failed;
      TextView tvTaskLabelFailed = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskLabelFailed == null) {
        break missingId;
      }

      id = R.id.tv_task_label_failed_rate;
      TextView tvTaskLabelFailedRate = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskLabelFailedRate == null) {
        break missingId;
      }

      id = R.id.tv_task_label_failed_score;
      TextView tvTaskLabelFailedScore = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskLabelFailedScore == null) {
        break missingId;
      }

      id = R.id.tv_task_label_improper;
      TextView tvTaskLabelImproper = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskLabelImproper == null) {
        break missingId;
      }

      id = R.id.tv_task_label_improper_rate;
      TextView tvTaskLabelImproperRate = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskLabelImproperRate == null) {
        break missingId;
      }

      id = R.id.tv_task_label_improper_score;
      TextView tvTaskLabelImproperScore = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskLabelImproperScore == null) {
        break missingId;
      }

      // tv_total_score and tv_total_score_value are the last two lookups, so the error names them
      // only when every earlier id was found.
      id = R.id.tv_total_score;
      TextView tvTotalScore = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalScore == null) {
        break missingId;
      }

      id = R.id.tv_total_score_value;
      TextView tvTotalScoreValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalScoreValue == null) {
        break missingId;
      }

      // The root is cast only after all lookups pass. A root of another type therefore reports an
      // absent id first if there is one, and otherwise throws ClassCastException here.
      return new ItemTaskEvaluationCommitTableListContentBinding((ConstraintLayout) rootView,
          ivSelect, line, tvEvaluationProgress, tvEvaluationProgressValue, tvOverallRatings,
          tvOverallRatingsValue, tvTableTitle, tvTaskLabelEligible, tvTaskLabelEligibleRate,
          tvTaskLabelEligibleScore, tvTaskLabelFailed, tvTaskLabelFailedRate,
          tvTaskLabelFailedScore, tvTaskLabelImproper, tvTaskLabelImproperRate,
          tvTaskLabelImproperScore, tvTotalScore, tvTotalScoreValue);
    }
    // getResourceName gives the "package:id/name" form of the id that failed, which becomes the
    // end of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
