/*
 * Binds the video inspection layout: two RecyclerViews, a SmartRefreshLayout, a title bar, a
 * confirm row, and an empty-state group with an icon and text. inflate inflates the layout and
 * passes the root to bind, and bind can also be called on a root that already exists. bind looks
 * up nine ids in order and constructs the binding only after all of them succeed. Otherwise it
 * throws a NullPointerException naming the first id not found.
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

public final class ActivityTaskOnlineInspectionVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Part of the empty-state group with llEmpty and tvEmpty; all three are required by bind, so the
   * layout must contain them even when content is shown instead.
   */
  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final LinearLayout llConfirm;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final RecyclerView recyclerViewImg;

  @NonNull
  public final RecyclerView recyclerViewVideo;

  /**
   * SmartRefreshLayout comes from the com.scwang library; it is stored as found, and this binding
   * does no setup on it.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final ViewTopTitleBar titleBar;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvEmpty;

  private ActivityTaskOnlineInspectionVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivEmpty, @NonNull LinearLayout llConfirm, @NonNull LinearLayout llEmpty,
      @NonNull RecyclerView recyclerViewImg, @NonNull RecyclerView recyclerViewVideo,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull ViewTopTitleBar titleBar,
      @NonNull TextView tvConfirm, @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.ivEmpty = ivEmpty;
    this.llConfirm = llConfirm;
    this.llEmpty = llEmpty;
    this.recyclerViewImg = recyclerViewImg;
    this.recyclerViewVideo = recyclerViewVideo;
    this.refreshLayout = refreshLayout;
    this.titleBar = titleBar;
    this.tvConfirm = tvConfirm;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTaskOnlineInspectionVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes null and false, so the root is neither given parent layout params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaskOnlineInspectionVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching happens below when attachToParent is
    // true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_task_online_inspection_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTaskOnlineInspectionVideoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view, which is then reported.
    int id;
    missingId: {
      id = R.id.iv_empty;
      ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.ll_confirm;
      LinearLayout llConfirm = ViewBindings.findChildViewById(rootView, id);
      if (llConfirm == null) {
        break missingId;
      }

      id = R.id.ll_empty;
      LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      // These two ids are camelCase in the resources, unlike the snake_case ids around them; the
      // generated field names are the same either way.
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
      // Assigned to SmartRefreshLayout, so the view under refresh_layout must be that class or a
      // subclass, or this line throws ClassCastException.
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.title_bar;
      ViewTopTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // All nine views were found; the arguments follow the constructor order, and rootView must
      // be a ConstraintLayout for the cast.
      return new ActivityTaskOnlineInspectionVideoBinding((ConstraintLayout) rootView, ivEmpty,
          llConfirm, llEmpty, recyclerViewImg, recyclerViewVideo, refreshLayout, titleBar,
          tvConfirm, tvEmpty);
    }
    // Translates the failing id to its resource name so the message identifies the view; e.g. a
    // layout without tv_empty produces a message ending in that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
