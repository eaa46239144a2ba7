/*
 * Holds typed references to the root ConstraintLayout and sixteen child views of the
 * fragment_task_center_offline_item_details layout, so callers reach them without repeated
 * lookups. An instance comes from inflate, which builds that layout and hands its root to bind, or
 * from bind directly on a view tree that already exists. bind resolves every child by id and
 * passes them all to the private constructor, so any instance that exists has every field
 * non-null. The root is stored twice, as rootView for getRoot and as the public clRoot, and the
 * binding keeps no state beyond these final references.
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

public final class FragmentTaskCenterOfflineItemDetailsBinding implements ViewBinding {
  /**
   * Same object as clRoot: bind casts the one root view into both, so getRoot and clRoot return
   * one instance.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clEmpty;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ConstraintLayout clScoreDetail;

  @NonNull
  public final ConstraintLayout clTableName;

  @NonNull
  public final ImageView ivFilter;

  @NonNull
  public final ImageView ivNavigation;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final LinearLayout llConfirm;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final TextView tvDetail;

  @NonNull
  public final TextView tvDetailTitle;

  @NonNull
  public final TextView tvScore;

  @NonNull
  public final TextView tvScoreAll;

  @NonNull
  public final TextView tvScoreTitle;

  @NonNull
  public final TextView tvSubmitTask;

  @NonNull
  public final TextView tvTableName;

  @NonNull
  public final TextView tvUsedTable;

  /**
   * Private, so instances come only from bind, which passes references it has already checked for
   * null; each field is final and set once here.
   */
  private FragmentTaskCenterOfflineItemDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clEmpty, @NonNull ConstraintLayout clRoot,
      @NonNull ConstraintLayout clScoreDetail, @NonNull ConstraintLayout clTableName,
      @NonNull ImageView ivFilter, @NonNull ImageView ivNavigation, @NonNull RecyclerView list,
      @NonNull LinearLayout llConfirm, @NonNull NestedScrollView nestedScrollView,
      @NonNull TextView tvDetail, @NonNull TextView tvDetailTitle, @NonNull TextView tvScore,
      @NonNull TextView tvScoreAll, @NonNull TextView tvScoreTitle, @NonNull TextView tvSubmitTask,
      @NonNull TextView tvTableName, @NonNull TextView tvUsedTable) {
    this.rootView = rootView;
    this.clEmpty = clEmpty;
    this.clRoot = clRoot;
    this.clScoreDetail = clScoreDetail;
    this.clTableName = clTableName;
    this.ivFilter = ivFilter;
    this.ivNavigation = ivNavigation;
    this.list = list;
    this.llConfirm = llConfirm;
    this.nestedScrollView = nestedScrollView;
    this.tvDetail = tvDetail;
    this.tvDetailTitle = tvDetailTitle;
    this.tvScore = tvScore;
    this.tvScoreAll = tvScoreAll;
    this.tvScoreTitle = tvScoreTitle;
    this.tvSubmitTask = tvSubmitTask;
    this.tvTableName = tvTableName;
    this.tvUsedTable = tvUsedTable;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTaskCenterOfflineItemDetailsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTaskCenterOfflineItemDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, even when attachToParent is true. parent is passed
    // only so the root's layout params suit that container. Attaching by hand below keeps bind
    // receiving the inflated root rather than the parent, which inflating with attach set would
    // return.
    View root = inflater.inflate(R.layout.fragment_task_center_offline_item_details, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTaskCenterOfflineItemDetailsBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be reported by name.
    int id;
    // Each failed lookup breaks out of this block to the throw below, while a full set of views
    // returns from inside it, so the throw is reached only on a miss.
    missingId: {
      id = R.id.cl_empty;
      // findChildViewById searches below rootView, and the lookups run in this fixed order, so
      // when several ids are absent only the first in this order is reported.
      ConstraintLayout clEmpty = ViewBindings.findChildViewById(rootView, id);
      if (clEmpty == null) {
        break missingId;
      }

      // The root is not looked up by id but cast straight to ConstraintLayout, so a root of
      // another type fails here with ClassCastException instead of the missing-view error;
      // cl_empty is checked before this cast, so its absence is reported first.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.cl_score_detail;
      ConstraintLayout clScoreDetail = ViewBindings.findChildViewById(rootView, id);
      if (clScoreDetail == null) {
        break missingId;
      }

      id = R.id.cl_table_name;
      ConstraintLayout clTableName = ViewBindings.findChildViewById(rootView, id);
      if (clTableName == null) {
        break missingId;
      }

      id = R.id.iv_filter;
      ImageView ivFilter = ViewBindings.findChildViewById(rootView, id);
      if (ivFilter == null) {
        break missingId;
      }

      id = R.id.iv_navigation;
      ImageView ivNavigation = ViewBindings.findChildViewById(rootView, id);
      if (ivNavigation == null) {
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

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.tv_detail;
      TextView tvDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvDetail == null) {
        break missingId;
      }

      id = R.id.tv_detail_title;
      TextView tvDetailTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailTitle == null) {
        break missingId;
      }

      id = R.id.tv_score;
      TextView tvScore = ViewBindings.findChildViewById(rootView, id);
      if (tvScore == null) {
        break missingId;
      }

      id = R.id.tv_score_all;
      TextView tvScoreAll = ViewBindings.findChildViewById(rootView, id);
      if (tvScoreAll == null) {
        break missingId;
      }

      id = R.id.tv_score_title;
      TextView tvScoreTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvScoreTitle == null) {
        break missingId;
      }

      id = R.id.tv_submit_task;
      TextView tvSubmitTask = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmitTask == null) {
        break missingId;
      }

      id = R.id.tv_table_name;
      TextView tvTableName = ViewBindings.findChildViewById(rootView, id);
      if (tvTableName == null) {
        break missingId;
      }

      id = R.id.tv_used_table;
      TextView tvUsedTable = ViewBindings.findChildViewById(rootView, id);
      if (tvUsedTable == null) {
        break missingId;
      }

      // The cast root fills both the rootView and clRoot arguments.
      return new FragmentTaskCenterOfflineItemDetailsBinding((ConstraintLayout) rootView, clEmpty,
          clRoot, clScoreDetail, clTableName, ivFilter, ivNavigation, list, llConfirm,
          nestedScrollView, tvDetail, tvDetailTitle, tvScore, tvScoreAll, tvScoreTitle,
          tvSubmitTask, tvTableName, tvUsedTable);
    }
    // Example: if every lookup through tv_detail_title succeeds but tv_score fails, id still
    // equals R.id.tv_score, getResourceName gives its full name in package:id/tv_score form, and
    // the message is the fixed prefix followed by that name.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is built; a missing required view always ends in this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
