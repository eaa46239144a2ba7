/*
 * Binds the views of the fragment_cycle_task_record layout to typed final fields: a list, a count
 * and sort label, and an empty-state image and text. It follows the same inflate, bind and private
 * constructor path as the task detail binding. bind checks each required id in order and throws a
 * NullPointerException naming the first one that is missing.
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
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;
import im.whale.isd.common.widget.ViewTopTitleGreyBar;

/**
 * Holds a RecyclerView and empty-state views side by side. Toggling between them is left to
 * callers, through groupEmpty.
 */
public final class FragmentCycleTaskRecordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bgInfo;

  @NonNull
  public final Group groupEmpty;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final RecyclerView rvContent;

  /**
   * Uses the grey title bar class; the lookup in bind is typed to match it.
   */
  @NonNull
  public final ViewTopTitleGreyBar titleBar;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvSort;

  private FragmentCycleTaskRecordBinding(@NonNull ConstraintLayout rootView, @NonNull View bgInfo,
      @NonNull Group groupEmpty, @NonNull ImageView ivEmpty, @NonNull RecyclerView rvContent,
      @NonNull ViewTopTitleGreyBar titleBar, @NonNull TextView tvCount, @NonNull TextView tvEmpty,
      @NonNull TextView tvSort) {
    this.rootView = rootView;
    this.bgInfo = bgInfo;
    this.groupEmpty = groupEmpty;
    this.ivEmpty = ivEmpty;
    this.rvContent = rvContent;
    this.titleBar = titleBar;
    this.tvCount = tvCount;
    this.tvEmpty = tvEmpty;
    this.tvSort = tvSort;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCycleTaskRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCycleTaskRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the detail binding, the root is never attached by the inflater. A true attachToParent
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_cycle_task_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCycleTaskRecordBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out with id still set to the missing view's id.
    missingId: {
      id = R.id.bg_info;
      View bgInfo = ViewBindings.findChildViewById(rootView, id);
      if (bgInfo == null) {
        break missingId;
      }

      id = R.id.group_empty;
      Group groupEmpty = ViewBindings.findChildViewById(rootView, id);
      if (groupEmpty == null) {
        break missingId;
      }

      id = R.id.iv_empty;
      ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.rv_content;
      RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.title_bar;
      ViewTopTitleGreyBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_sort;
      TextView tvSort = ViewBindings.findChildViewById(rootView, id);
      if (tvSort == null) {
        break missingId;
      }

      // The cast requires the bound root to be a ConstraintLayout, and the argument order must
      // match the constructor's parameters.
      return new FragmentCycleTaskRecordBinding((ConstraintLayout) rootView, bgInfo, groupEmpty,
          ivEmpty, rvContent, titleBar, tvCount, tvEmpty, tvSort);
    }
    // Resolves the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
