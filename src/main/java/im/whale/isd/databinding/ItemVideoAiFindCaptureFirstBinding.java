/*
 * Binds the item_video_ai_find_capture_first layout with the same child set as
 * ItemVideoAiCaptureFirstBinding: a RecyclerView, two ImageViews, a LinearLayout title row and a
 * TextView under a ConstraintLayout root. Inflation creates the tree, optionally adds it to a
 * parent, and hands the root to bind. bind resolves each child once, in a fixed order, and builds
 * a holder with final fields; a missing child aborts the bind with an exception naming its id.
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

import im.whale.isd.R;

public final class ItemVideoAiFindCaptureFirstBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView captureList;

  @NonNull
  public final ImageView ivAiDown;

  @NonNull
  public final ImageView ivAiUp;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final TextView tvTitle;

  private ItemVideoAiFindCaptureFirstBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView captureList, @NonNull ImageView ivAiDown, @NonNull ImageView ivAiUp,
      @NonNull LinearLayout llTitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.captureList = captureList;
    this.ivAiDown = ivAiDown;
    this.ivAiUp = ivAiUp;
    this.llTitle = llTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoAiFindCaptureFirstBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoAiFindCaptureFirstBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching, so the inflater returns the layout's
    // own root for bind instead of the parent.
    View root = inflater.inflate(R.layout.item_video_ai_find_capture_first, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoAiFindCaptureFirstBinding bind(@NonNull View rootView) {
    // Every required child must be present; otherwise the missing id is reported.
    int id;
    // The labeled block lets any failed lookup skip the constructor. For example, if iv_ai_up is
    // missing, capture_list and iv_ai_down have already been found, id equals iv_ai_up, and
    // control falls to the throw below.
    missingId: {
      id = R.id.capture_list;
      RecyclerView captureList = ViewBindings.findChildViewById(rootView, id);
      if (captureList == null) {
        break missingId;
      }

      id = R.id.iv_ai_down;
      ImageView ivAiDown = ViewBindings.findChildViewById(rootView, id);
      if (ivAiDown == null) {
        break missingId;
      }

      id = R.id.iv_ai_up;
      ImageView ivAiUp = ViewBindings.findChildViewById(rootView, id);
      if (ivAiUp == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast is unchecked here and fails with ClassCastException if the layout's top
      // element is not a ConstraintLayout.
      return new ItemVideoAiFindCaptureFirstBinding((ConstraintLayout) rootView, captureList,
          ivAiDown, ivAiUp, llTitle, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
