/*
 * Wraps one inflated screen layout so callers reach each of its child views through a typed final
 * field instead of repeated id lookups. Callers either start from a LayoutInflater with one of the
 * two inflate overloads, which both end in bind, or pass an already inflated view straight to
 * bind. bind resolves every required child once, in a fixed order, and either returns a fully
 * populated instance or throws an exception naming the first id it could not find. The only state
 * is the set of view references, which the private constructor assigns once and nothing reassigns.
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
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;
import im.whale.isd.common.widget.ViewTopTitleBar;

/**
 * Every field is final and filled only through bind, so an instance never exists with some views
 * unresolved.
 */
public final class ActivityTaskOnlineInspectionBinding implements ViewBinding {
  /**
   * The outermost view that getRoot returns; the trailing underscore keeps it apart from the
   * public rootView field, which is a different view found inside this root by id.
   */
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final ConstraintLayout clDeadlineChoose;

  @NonNull
  public final AppCompatEditText etTaskName;

  @NonNull
  public final FragmentContainerView flCycleTask;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView ivCycleTask;

  @NonNull
  public final ImageView ivDeadlinePopup;

  @NonNull
  public final ImageView ivDeadlineSelector;

  @NonNull
  public final View lineDeadline;

  @NonNull
  public final View lineTaskName;

  @NonNull
  public final View lineTaskTable;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final LinearLayout llAddRange;

  @NonNull
  public final LinearLayout llConfirm;

  @NonNull
  public final LinearLayout llDeadline;

  @NonNull
  public final LinearLayout llEffectiveScope;

  @NonNull
  public final LinearLayout llMiniInspectionTime;

  @NonNull
  public final LinearLayout llTable;

  @NonNull
  public final LinearLayout llTaskCycle;

  @NonNull
  public final LinearLayout llTaskName;

  /**
   * A ConstraintLayout child found by R.id.root_view, not the binding's root; use getRoot when the
   * outer LinearLayout is wanted.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ViewTopTitleBar titleBar;

  @NonNull
  public final TextView tvAudioTitle;

  @NonNull
  public final TextView tvClean;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvDeadline;

  @NonNull
  public final TextView tvInspectionDuration;

  @NonNull
  public final TextView tvMiniInspectionTime;

  @NonNull
  public final TextView tvReviewer;

  @NonNull
  public final TextView tvTable;

  @NonNull
  public final TextView tvTaskCycle;

  @NonNull
  public final TextView tvTitleBaseInfo;

  /**
   * Private so that the only way in is bind, which has already null-checked every argument;
   * several parameters share a type, so arguments passed in the wrong order would still compile.
   */
  private ActivityTaskOnlineInspectionBinding(@NonNull LinearLayout rootView_,
      @NonNull ConstraintLayout clDeadlineChoose, @NonNull AppCompatEditText etTaskName,
      @NonNull FragmentContainerView flCycleTask, @NonNull Guideline guideline,
      @NonNull ImageView ivCycleTask, @NonNull ImageView ivDeadlinePopup,
      @NonNull ImageView ivDeadlineSelector, @NonNull View lineDeadline,
      @NonNull View lineTaskName, @NonNull View lineTaskTable, @NonNull RecyclerView list,
      @NonNull LinearLayout llAddRange, @NonNull LinearLayout llConfirm,
      @NonNull LinearLayout llDeadline, @NonNull LinearLayout llEffectiveScope,
      @NonNull LinearLayout llMiniInspectionTime, @NonNull LinearLayout llTable,
      @NonNull LinearLayout llTaskCycle, @NonNull LinearLayout llTaskName,
      @NonNull ConstraintLayout rootView, @NonNull NestedScrollView scrollView,
      @NonNull ViewTopTitleBar titleBar, @NonNull TextView tvAudioTitle, @NonNull TextView tvClean,
      @NonNull TextView tvConfirm, @NonNull TextView tvDeadline,
      @NonNull TextView tvInspectionDuration, @NonNull TextView tvMiniInspectionTime,
      @NonNull TextView tvReviewer, @NonNull TextView tvTable, @NonNull TextView tvTaskCycle,
      @NonNull TextView tvTitleBaseInfo) {
    this.rootView_ = rootView_;
    this.clDeadlineChoose = clDeadlineChoose;
    this.etTaskName = etTaskName;
    this.flCycleTask = flCycleTask;
    this.guideline = guideline;
    this.ivCycleTask = ivCycleTask;
    this.ivDeadlinePopup = ivDeadlinePopup;
    this.ivDeadlineSelector = ivDeadlineSelector;
    this.lineDeadline = lineDeadline;
    this.lineTaskName = lineTaskName;
    this.lineTaskTable = lineTaskTable;
    this.list = list;
    this.llAddRange = llAddRange;
    this.llConfirm = llConfirm;
    this.llDeadline = llDeadline;
    this.llEffectiveScope = llEffectiveScope;
    this.llMiniInspectionTime = llMiniInspectionTime;
    this.llTable = llTable;
    this.llTaskCycle = llTaskCycle;
    this.llTaskName = llTaskName;
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.titleBar = titleBar;
    this.tvAudioTitle = tvAudioTitle;
    this.tvClean = tvClean;
    this.tvConfirm = tvConfirm;
    this.tvDeadline = tvDeadline;
    this.tvInspectionDuration = tvInspectionDuration;
    this.tvMiniInspectionTime = tvMiniInspectionTime;
    this.tvReviewer = tvReviewer;
    this.tvTable = tvTable;
    this.tvTaskCycle = tvTaskCycle;
    this.tvTitleBaseInfo = tvTitleBaseInfo;
  }

  /**
   * Returns the same LinearLayout that was handed to bind, so attaching this view attaches the
   * whole layout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityTaskOnlineInspectionBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent the new hierarchy stays detached and the caller must add getRoot to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaskOnlineInspectionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root rather than
    // the parent; the parent, when given, still supplies layout parameters for that root.
    View root = inflater.inflate(R.layout.activity_task_online_inspection, parent, false);
    if (attachToParent) {
      // parent is marked nullable, but passing null together with attachToParent true fails here
      // with a NullPointerException before any binding happens.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the root of this layout, a LinearLayout, or the cast in the return statement
   * throws ClassCastException after all lookups have succeeded.
   */
  @NonNull
  public static ActivityTaskOnlineInspectionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Every failed lookup leaves this block with break; control reaches the throw below only that
    // way, because a full pass returns from inside the block.
    missingId: {
      id = R.id.cl_deadline_choose;
      // The search covers the views under rootView, and a view of the wrong class here would fail
      // at the assignment rather than come back as null.
      ConstraintLayout clDeadlineChoose = ViewBindings.findChildViewById(rootView, id);
      if (clDeadlineChoose == null) {
        break missingId;
      }

      id = R.id.et_task_name;
      AppCompatEditText etTaskName = ViewBindings.findChildViewById(rootView, id);
      if (etTaskName == null) {
        break missingId;
      }

      id = R.id.fl_cycle_task;
      FragmentContainerView flCycleTask = ViewBindings.findChildViewById(rootView, id);
      if (flCycleTask == null) {
        break missingId;
      }

      // Guidelines draw nothing but are still required, so deleting one from the layout also makes
      // bind throw.
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.iv_cycle_task;
      ImageView ivCycleTask = ViewBindings.findChildViewById(rootView, id);
      if (ivCycleTask == null) {
        break missingId;
      }

      id = R.id.iv_deadline_popup;
      ImageView ivDeadlinePopup = ViewBindings.findChildViewById(rootView, id);
      if (ivDeadlinePopup == null) {
        break missingId;
      }

      id = R.id.iv_deadline_selector;
      ImageView ivDeadlineSelector = ViewBindings.findChildViewById(rootView, id);
      if (ivDeadlineSelector == null) {
        break missingId;
      }

      id = R.id.line_deadline;
      View lineDeadline = ViewBindings.findChildViewById(rootView, id);
      if (lineDeadline == null) {
        break missingId;
      }

      id = R.id.line_task_name;
      View lineTaskName = ViewBindings.findChildViewById(rootView, id);
      if (lineTaskName == null) {
        break missingId;
      }

      id = R.id.line_task_table;
      View lineTaskTable = ViewBindings.findChildViewById(rootView, id);
      if (lineTaskTable == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.ll_add_range;
      LinearLayout llAddRange = ViewBindings.findChildViewById(rootView, id);
      if (llAddRange == null) {
        break missingId;
      }

      id = R.id.ll_confirm;
      LinearLayout llConfirm = ViewBindings.findChildViewById(rootView, id);
      if (llConfirm == null) {
        break missingId;
      }

      id = R.id.ll_deadline;
      LinearLayout llDeadline = ViewBindings.findChildViewById(rootView, id);
      if (llDeadline == null) {
        break missingId;
      }

      id = R.id.ll_effective_scope;
      LinearLayout llEffectiveScope = ViewBindings.findChildViewById(rootView, id);
      if (llEffectiveScope == null) {
        break missingId;
      }

      id = R.id.ll_mini_inspection_time;
      LinearLayout llMiniInspectionTime = ViewBindings.findChildViewById(rootView, id);
      if (llMiniInspectionTime == null) {
        break missingId;
      }

      id = R.id.ll_table;
      LinearLayout llTable = ViewBindings.findChildViewById(rootView, id);
      if (llTable == null) {
        break missingId;
      }

      id = R.id.ll_task_cycle;
      LinearLayout llTaskCycle = ViewBindings.findChildViewById(rootView, id);
      if (llTaskCycle == null) {
        break missingId;
      }

      id = R.id.ll_task_name;
      LinearLayout llTaskName = ViewBindings.findChildViewById(rootView, id);
      if (llTaskName == null) {
        break missingId;
      }

      // This local is the ConstraintLayout with id root_view and becomes the public rootView
      // field, while the cast parameter becomes the private rootView_ field; the two names are
      // crossed.
      id = R.id.root_view;
      ConstraintLayout rootView_ = ViewBindings.findChildViewById(rootView, id);
      if (rootView_ == null) {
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

      id = R.id.tv_audio_title;
      TextView tvAudioTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioTitle == null) {
        break missingId;
      }

      id = R.id.tv_clean;
      TextView tvClean = ViewBindings.findChildViewById(rootView, id);
      if (tvClean == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_deadline;
      TextView tvDeadline = ViewBindings.findChildViewById(rootView, id);
      if (tvDeadline == null) {
        break missingId;
      }

      id = R.id.tv_inspection_duration;
      TextView tvInspectionDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvInspectionDuration == null) {
        break missingId;
      }

      id = R.id.tv_mini_inspection_time;
      TextView tvMiniInspectionTime = ViewBindings.findChildViewById(rootView, id);
      if (tvMiniInspectionTime == null) {
        break missingId;
      }

      id = R.id.tv_reviewer;
      TextView tvReviewer = ViewBindings.findChildViewById(rootView, id);
      if (tvReviewer == null) {
        break missingId;
      }

      id = R.id.tv_table;
      TextView tvTable = ViewBindings.findChildViewById(rootView, id);
      if (tvTable == null) {
        break missingId;
      }

      id = R.id.tv_task_cycle;
      TextView tvTaskCycle = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskCycle == null) {
        break missingId;
      }

      id = R.id.tv_title_base_info;
      TextView tvTitleBaseInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleBaseInfo == null) {
        break missingId;
      }

      // Argument order must match the constructor exactly; swapping two views of the same type,
      // such as lineDeadline and lineTaskName, compiles but binds the wrong views.
      return new ActivityTaskOnlineInspectionBinding((LinearLayout) rootView, clDeadlineChoose,
          etTaskName, flCycleTask, guideline, ivCycleTask, ivDeadlinePopup, ivDeadlineSelector,
          lineDeadline, lineTaskName, lineTaskTable, list, llAddRange, llConfirm, llDeadline,
          llEffectiveScope, llMiniInspectionTime, llTable, llTaskCycle, llTaskName, rootView_,
          scrollView, titleBar, tvAudioTitle, tvClean, tvConfirm, tvDeadline, tvInspectionDuration,
          tvMiniInspectionTime, tvReviewer, tvTable, tvTaskCycle, tvTitleBaseInfo);
    }
    // id still holds the value set just before the failed lookup, so the name is that view's;
    // getResourceName yields the package:type/entry form, so a missing tv_clean gives a message
    // ending in ":id/tv_clean".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the non-null contract of bind, so callers never
    // need a null check on the result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
