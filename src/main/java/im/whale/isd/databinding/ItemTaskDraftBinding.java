/*
 * Holds typed references to the views of the item_task_draft layout, whose root is a LinearLayout.
 * Both inflate overloads inflate that layout and pass its root to bind, which can also be used on
 * a root inflated elsewhere. bind looks up eight descendants by id in a fixed order and throws a
 * NullPointerException naming the first id that is absent. If all are present, it takes the root
 * itself as taskDraftItems and builds the binding.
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

public final class ItemTaskDraftBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemDraftCheckTable;

  @NonNull
  public final TextView itemDraftCheckTableTv;

  /**
   * Typed as ConstraintLayout, so the assignment in bind throws ClassCastException if the view
   * with this id is of another type.
   */
  @NonNull
  public final ConstraintLayout itemDraftDelete;

  @NonNull
  public final TextView itemDraftEassessmentSpace;

  @NonNull
  public final TextView itemDraftEassessmentSpaceTv;

  @NonNull
  public final TextView itemDraftEvaluationProgress;

  @NonNull
  public final TextView itemDraftEvaluationProgressTv;

  @NonNull
  public final TextView itemDraftTimes;

  /**
   * Not looked up by id: it is the root view, so this field and getRoot refer to the same
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout taskDraftItems;

  /**
   * The constructor takes the root twice, once as rootView and once as taskDraftItems, and bind
   * passes the same object for both.
   */
  private ItemTaskDraftBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itemDraftCheckTable, @NonNull TextView itemDraftCheckTableTv,
      @NonNull ConstraintLayout itemDraftDelete, @NonNull TextView itemDraftEassessmentSpace,
      @NonNull TextView itemDraftEassessmentSpaceTv,
      @NonNull TextView itemDraftEvaluationProgress,
      @NonNull TextView itemDraftEvaluationProgressTv, @NonNull TextView itemDraftTimes,
      @NonNull LinearLayout taskDraftItems) {
    this.rootView = rootView;
    this.itemDraftCheckTable = itemDraftCheckTable;
    this.itemDraftCheckTableTv = itemDraftCheckTableTv;
    this.itemDraftDelete = itemDraftDelete;
    this.itemDraftEassessmentSpace = itemDraftEassessmentSpace;
    this.itemDraftEassessmentSpaceTv = itemDraftEassessmentSpaceTv;
    this.itemDraftEvaluationProgress = itemDraftEvaluationProgress;
    this.itemDraftEvaluationProgressTv = itemDraftEvaluationProgressTv;
    this.itemDraftTimes = itemDraftTimes;
    this.taskDraftItems = taskDraftItems;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTaskDraftBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves the view unattached, for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTaskDraftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout root rather than the
    // parent; attaching, if requested, happens just below.
    View root = inflater.inflate(R.layout.item_task_draft, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this line throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTaskDraftBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id of the first view that was not found.
    int id;
    // Each break jumps past the return to the error path, with id still naming the lookup that
    // failed.
    missingId: {
      id = R.id.item_draft_check_table;
      // Only descendants of the root are searched; the root itself never matches.
      TextView itemDraftCheckTable = ViewBindings.findChildViewById(rootView, id);
      if (itemDraftCheckTable == null) {
        break missingId;
      }

      id = R.id.item_draft_check_table_tv;
      TextView itemDraftCheckTableTv = ViewBindings.findChildViewById(rootView, id);
      if (itemDraftCheckTableTv == null) {
        break missingId;
      }

      id = R.id.item_draft_delete;
      ConstraintLayout itemDraftDelete = ViewBindings.findChildViewById(rootView, id);
      if (itemDraftDelete == null) {
        break missingId;
      }

      id = R.id.item_draft_eassessment_space;
      TextView itemDraftEassessmentSpace = ViewBindings.findChildViewById(rootView, id);
      if (itemDraftEassessmentSpace == null) {
        break missingId;
      }

      id = R.id.item_draft_eassessment_space_tv;
      TextView itemDraftEassessmentSpaceTv = ViewBindings.findChildViewById(rootView, id);
      if (itemDraftEassessmentSpaceTv == null) {
        break missingId;
      }

      id = R.id.item_draft_evaluation_progress;
      TextView itemDraftEvaluationProgress = ViewBindings.findChildViewById(rootView, id);
      if (itemDraftEvaluationProgress == null) {
        break missingId;
      }

      id = R.id.item_draft_evaluation_progress_tv;
      TextView itemDraftEvaluationProgressTv = ViewBindings.findChildViewById(rootView, id);
      if (itemDraftEvaluationProgressTv == null) {
        break missingId;
      }

      id = R.id.item_draft_times;
      TextView itemDraftTimes = ViewBindings.findChildViewById(rootView, id);
      if (itemDraftTimes == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, before the binding is
      // built.
      LinearLayout taskDraftItems = (LinearLayout) rootView;

      return new ItemTaskDraftBinding((LinearLayout) rootView, itemDraftCheckTable,
          itemDraftCheckTableTv, itemDraftDelete, itemDraftEassessmentSpace,
          itemDraftEassessmentSpaceTv, itemDraftEvaluationProgress, itemDraftEvaluationProgressTv,
          itemDraftTimes, taskDraftItems);
    }
    // For example, a missing item_draft_times produces a message ending in "id/item_draft_times".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
