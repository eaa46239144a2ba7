/*
 * Binds the item_inspection_table_score layout, a ConstraintLayout root that holds a card title,
 * an editable table name, a TaskProgressBar and two score text views. Both inflate methods end in
 * bind, which collects the five children by id and builds the binding through the private
 * constructor. If any child is absent, bind instead throws an exception that names its id. clTable
 * is not a child but the root itself, so it aliases getRoot().
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;
import im.whale.isd.task.widget.TaskProgressBar;

public final class ItemInspectionTableScoreBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Always the same object as rootView; bind assigns it from a cast of the root rather than from a
   * lookup.
   */
  public final ConstraintLayout clTable;

  public final CardView cvTableTitle;

  public final EditText etTableName;

  public final TaskProgressBar taskProgressBar;

  public final TextView tvScore;

  public final TextView tvTotalScore;

  private ItemInspectionTableScoreBinding(ConstraintLayout rootView, ConstraintLayout clTable,
      CardView cvTableTitle, EditText etTableName, TaskProgressBar taskProgressBar,
      TextView tvScore, TextView tvTotalScore) {
    this.rootView = rootView;
    this.clTable = clTable;
    this.cvTableTitle = cvTableTitle;
    this.etTableName = etTableName;
    this.taskProgressBar = taskProgressBar;
    this.tvScore = tvScore;
    this.tvTotalScore = tvTotalScore;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemInspectionTableScoreBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemInspectionTableScoreBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflates detached and attaches afterwards only on request, so attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_inspection_table_score, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemInspectionTableScoreBinding bind(View rootView) {
    // Looks up each required child view; the first missing one is reported by its id.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException before any missing child can be reported.
      ConstraintLayout clTable = (ConstraintLayout) rootView;

      id = R.id.cv_table_title;
      CardView cvTableTitle = ViewBindings.findChildViewById(rootView, id);
      if (cvTableTitle == null) {
        break missingId;
      }

      id = R.id.et_table_name;
      EditText etTableName = ViewBindings.findChildViewById(rootView, id);
      if (etTableName == null) {
        break missingId;
      }

      id = R.id.task_progress_bar;
      // The lookup's type comes from this assignment. If a view with this id exists but is not a
      // TaskProgressBar, a ClassCastException is thrown here rather than a missing-view report.
      TaskProgressBar taskProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (taskProgressBar == null) {
        break missingId;
      }

      id = R.id.tv_score;
      TextView tvScore = ViewBindings.findChildViewById(rootView, id);
      if (tvScore == null) {
        break missingId;
      }

      id = R.id.tv_total_score;
      TextView tvTotalScore = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalScore == null) {
        break missingId;
      }

      return new ItemInspectionTableScoreBinding((ConstraintLayout) rootView, clTable, cvTableTitle,
          etTableName, taskProgressBar, tvScore, tvTotalScore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
