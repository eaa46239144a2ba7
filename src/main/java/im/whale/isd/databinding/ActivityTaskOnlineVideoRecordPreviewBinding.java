/*
 * Binds the activity_task_online_video_record_preview layout to typed view references: a
 * ConstraintLayout root holding a back ImageView, a select ImageView, a top ConstraintLayout, a
 * title TextView and a ViewPager2. Both inflate overloads inflate the tree and delegate to bind.
 * bind looks up the five children by id in a fixed order and builds an instance only when all of
 * them exist, so every public field is non-null and is set once.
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
import androidx.viewpager2.widget.ViewPager2;

import im.whale.isd.R;

public final class ActivityTaskOnlineVideoRecordPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final ConstraintLayout llTop;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Called only by bind, once all five views have been found.
   */
  private ActivityTaskOnlineVideoRecordPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBack, @NonNull ImageView ivSelect, @NonNull ConstraintLayout llTop,
      @NonNull TextView tvTitle, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivSelect = ivSelect;
    this.llTop = llTop;
    this.tvTitle = tvTitle;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attachment, so the root is returned unattached and without
   * parent layout params.
   */
  @NonNull
  public static ActivityTaskOnlineVideoRecordPreviewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaskOnlineVideoRecordPreviewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent but attach=false gives the root proper layout params while still returning
    // the root itself, not the parent, for bind.
    View root = inflater.inflate(R.layout.activity_task_online_video_record_preview, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTaskOnlineVideoRecordPreviewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // The checks run iv_back, iv_select, ll_top, tv_title, view_pager. If both iv_select and
    // view_pager are absent, only iv_select is reported, because the break happens before
    // view_pager is looked up.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_select;
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.ll_top;
      ConstraintLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Casting assumes the inflated top view is a ConstraintLayout; a different root type throws
      // ClassCastException.
      return new ActivityTaskOnlineVideoRecordPreviewBinding((ConstraintLayout) rootView, ivBack,
          ivSelect, llTop, tvTitle, viewPager);
    }
    // id here is the lookup that broke out of the block, rendered by getResourceName as
    // package:type/entry, for example ending in id/view_pager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
