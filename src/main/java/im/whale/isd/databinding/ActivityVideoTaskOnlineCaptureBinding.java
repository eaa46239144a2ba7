/*
 * Maps the seven required views of the activity_video_task_online_capture layout, under a
 * ConstraintLayout root, onto typed fields. They are two RecyclerViews, a SmartRefreshLayout, a
 * ViewTopTitleBar, and an ImageView, LinearLayout and TextView whose ids share the _empty suffix.
 * The inflate overloads create the tree and send its root to bind. bind resolves ids in a fixed
 * order and either returns a complete binding or throws, naming the first missing id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import im.whale.isd.R;
import im.whale.isd.common.widget.ViewTopTitleBar;

public final class ActivityVideoTaskOnlineCaptureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final RecyclerView recyclerViewImg;

  @NonNull
  public final RecyclerView recyclerViewVideo;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final ViewTopTitleBar titleBar;

  @NonNull
  public final TextView tvEmpty;

  /**
   * Private and only called from bind, after each argument passed its null check, so no field is
   * ever null.
   */
  private ActivityVideoTaskOnlineCaptureBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivEmpty, @NonNull LinearLayout llEmpty,
      @NonNull RecyclerView recyclerViewImg, @NonNull RecyclerView recyclerViewVideo,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull ViewTopTitleBar titleBar,
      @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.ivEmpty = ivEmpty;
    this.llEmpty = llEmpty;
    this.recyclerViewImg = recyclerViewImg;
    this.recyclerViewVideo = recyclerViewVideo;
    this.refreshLayout = refreshLayout;
    this.titleBar = titleBar;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoTaskOnlineCaptureBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut that never attaches: the parent is null and attachToParent is false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoTaskOnlineCaptureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the call returns the inflated root. A non-null parent still shapes
    // the root's LayoutParams, and the addView below attaches it.
    View root = inflater.inflate(R.layout.activity_video_task_online_capture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoTaskOnlineCaptureBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.iv_empty;
      ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.ll_empty;
      LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      // These two ids are camelCase while the rest use underscores. The R.id constants referenced
      // here follow the layout's ids exactly, so renaming an id in the layout changes the name
      // this line must use.
      id = R.id.recyclerViewImg;
      RecyclerView recyclerViewImg = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewImg == null) {
        break missingId;
      }

      id = R.id.recyclerViewVideo;
      RecyclerView recyclerViewVideo = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewVideo == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      // A view of a class other than SmartRefreshLayout under refresh_layout fails with
      // ClassCastException at this assignment.
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.title_bar;
      ViewTopTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // Requires the root to be a ConstraintLayout; otherwise the cast throws ClassCastException
      // before any binding exists.
      return new ActivityVideoTaskOnlineCaptureBinding((ConstraintLayout) rootView, ivEmpty,
          llEmpty, recyclerViewImg, recyclerViewVideo, refreshLayout, titleBar, tvEmpty);
    }
    // Example: with ll_empty absent, ivEmpty was already found and id holds R.id.ll_empty. The
    // message then ends in :id/ll_empty, and the recycler views are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
