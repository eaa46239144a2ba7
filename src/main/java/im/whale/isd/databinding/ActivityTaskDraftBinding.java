/*
 * Holds typed references to the views of the activity_task_draft layout, so callers need no
 * lookups of their own. Both inflate overloads create the layout and pass its top view to bind.
 * bind finds six child views by ID and builds the object through the private constructor, and it
 * is also the entry point when the view already exists. An instance keeps only the references it
 * was given, and getRoot returns the top LinearLayout.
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
import im.whale.isd.common.widget.ViewTopTitleBar;
import im.whale.isd.task.utils.SlideRecyclerView;
import im.whale.isd.task.widget.FloatImageView;

public final class ActivityTaskDraftBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FloatImageView floatButton;

  @NonNull
  public final TextView taskDraftClear;

  @NonNull
  public final ConstraintLayout taskDraftL;

  @NonNull
  public final TextView taskDraftNums;

  @NonNull
  public final SlideRecyclerView taskDraftRecycler;

  @NonNull
  public final ViewTopTitleBar titleBar;

  /**
   * Private, so an instance can only come from bind, after every reference has been checked as
   * non-null.
   */
  private ActivityTaskDraftBinding(@NonNull LinearLayout rootView,
      @NonNull FloatImageView floatButton, @NonNull TextView taskDraftClear,
      @NonNull ConstraintLayout taskDraftL, @NonNull TextView taskDraftNums,
      @NonNull SlideRecyclerView taskDraftRecycler, @NonNull ViewTopTitleBar titleBar) {
    this.rootView = rootView;
    this.floatButton = floatButton;
    this.taskDraftClear = taskDraftClear;
    this.taskDraftL = taskDraftL;
    this.taskDraftNums = taskDraftNums;
    this.taskDraftRecycler = taskDraftRecycler;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTaskDraftBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the layout's root gets no layout params from a parent and is
    // attached to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaskDraftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when attachToParent is true, because with attach set inflate would
    // return the parent rather than the layout's top view, which bind needs. The parent still
    // supplies layout params, and the addView below does the attaching.
    View root = inflater.inflate(R.layout.activity_task_draft, parent, false);
    // A non-null parent is required whenever attachToParent is true, since addView is called on
    // it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTaskDraftBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID for the error message.
    int id;
    missingId: {
      id = R.id.float_button;
      FloatImageView floatButton = ViewBindings.findChildViewById(rootView, id);
      if (floatButton == null) {
        break missingId;
      }

      id = R.id.task_draft_clear;
      TextView taskDraftClear = ViewBindings.findChildViewById(rootView, id);
      if (taskDraftClear == null) {
        break missingId;
      }

      id = R.id.task_draft_l;
      ConstraintLayout taskDraftL = ViewBindings.findChildViewById(rootView, id);
      if (taskDraftL == null) {
        break missingId;
      }

      id = R.id.task_draft_nums;
      TextView taskDraftNums = ViewBindings.findChildViewById(rootView, id);
      if (taskDraftNums == null) {
        break missingId;
      }

      id = R.id.task_draft_recycler;
      SlideRecyclerView taskDraftRecycler = ViewBindings.findChildViewById(rootView, id);
      if (taskDraftRecycler == null) {
        break missingId;
      }

      id = R.id.title_bar;
      ViewTopTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout; a root of another type fails with
      // ClassCastException rather than with the missing-view error.
      return new ActivityTaskDraftBinding((LinearLayout) rootView, floatButton, taskDraftClear,
          taskDraftL, taskDraftNums, taskDraftRecycler, titleBar);
    }
    // Reached only through a break, with id still holding the first ID that was not found. If
    // task_draft_nums and title_bar are both absent, the message names task_draft_nums.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
