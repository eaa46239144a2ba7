/*
 * Holds typed references to the views of the fragment_cycle_task_store_record layout. inflate
 * builds the view tree and passes its root to bind. bind looks up nine required children by id in
 * a fixed order and passes them to the private constructor, so every public field is non-null once
 * an instance exists. If any lookup fails, bind throws a NullPointerException naming the first
 * missing id rather than returning a partial binding. Instances hold nothing beyond these final
 * references.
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

public final class FragmentCycleTaskStoreRecordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bgInfo;

  /**
   * A ConstraintLayout Group sets the visibility of every view it references, so changing it shows
   * or hides that whole set together rather than one view at a time.
   */
  @NonNull
  public final Group groupEmpty;

  @NonNull
  public final ImageView ivDown;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final ViewTopTitleGreyBar titleBar;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvFilter;

  private FragmentCycleTaskStoreRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bgInfo, @NonNull Group groupEmpty, @NonNull ImageView ivDown,
      @NonNull ImageView ivEmpty, @NonNull RecyclerView rvContent,
      @NonNull ViewTopTitleGreyBar titleBar, @NonNull TextView tvCount, @NonNull TextView tvEmpty,
      @NonNull TextView tvFilter) {
    this.rootView = rootView;
    this.bgInfo = bgInfo;
    this.groupEmpty = groupEmpty;
    this.ivDown = ivDown;
    this.ivEmpty = ivEmpty;
    this.rvContent = rvContent;
    this.titleBar = titleBar;
    this.tvCount = tvCount;
    this.tvEmpty = tvEmpty;
    this.tvFilter = tvFilter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCycleTaskStoreRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCycleTaskStoreRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attach set to false, even when attachToParent is true.
    // The parent still supplies the root's layout params, but inflate then returns the layout's
    // own root, which is what bind needs, instead of the parent.
    View root = inflater.inflate(R.layout.fragment_cycle_task_store_record, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCycleTaskStoreRecordBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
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

      id = R.id.iv_down;
      ImageView ivDown = ViewBindings.findChildViewById(rootView, id);
      if (ivDown == null) {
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

      id = R.id.tv_filter;
      TextView tvFilter = ViewBindings.findChildViewById(rootView, id);
      if (tvFilter == null) {
        break missingId;
      }

      return new FragmentCycleTaskStoreRecordBinding((ConstraintLayout) rootView, bgInfo, groupEmpty,
          ivDown, ivEmpty, rvContent, titleBar, tvCount, tvEmpty, tvFilter);
    }
    // Example: if bg_info through tv_count all resolve but tv_empty does not, id still holds
    // R.id.tv_empty when the block is left, and getResourceName turns it into a name of the form
    // package:id/tv_empty for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
