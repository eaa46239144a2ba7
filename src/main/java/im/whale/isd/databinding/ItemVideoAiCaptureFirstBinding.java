/*
 * Binds the item_video_ai_capture_first layout, giving typed access to a RecyclerView, two
 * ImageViews, a LinearLayout and a title TextView under a ConstraintLayout root. The inflate
 * overloads build the view tree and pass its root to bind. bind looks up each child by id in a
 * fixed order and either returns a binding holding all five or throws with the name of the first
 * id not found. The fields are final, so one lookup pass serves every later access.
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

public final class ItemVideoAiCaptureFirstBinding implements ViewBinding {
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

  private ItemVideoAiCaptureFirstBinding(@NonNull ConstraintLayout rootView,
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
  public static ItemVideoAiCaptureFirstBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoAiCaptureFirstBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching keeps the parent's layout params on the root;
    // attaching, when requested, is a separate addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_video_ai_capture_first, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoAiCaptureFirstBinding bind(@NonNull View rootView) {
    // Every required child must be present; otherwise the missing id is reported.
    int id;
    // Five lookups run in the order capture_list, iv_ai_down, iv_ai_up, ll_title, tv_title. With
    // only ll_title absent, the first three pass, id is left at ll_title, and the break skips
    // tv_title entirely.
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

      return new ItemVideoAiCaptureFirstBinding((ConstraintLayout) rootView, captureList, ivAiDown,
          ivAiUp, llTitle, tvTitle);
    }
    // getResourceName turns the numeric id into its full resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
