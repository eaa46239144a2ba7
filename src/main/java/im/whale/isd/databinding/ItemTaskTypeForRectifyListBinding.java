/*
 * Binds the item_task_type_for_rectify_list layout to typed fields so list code can set images and
 * texts on a rectification item directly. Both inflate methods inflate the layout and pass its
 * root to bind. bind looks up twenty child views by ID, two ImageViews, eight LinearLayouts and
 * ten TextViews, before calling the private constructor. Because every lookup must succeed first,
 * a returned instance always holds non-null references. The root is fixed as a ConstraintLayout,
 * and all fields are final, so a binding belongs to exactly one inflated tree.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

public final class ItemTaskTypeForRectifyListBinding implements ViewBinding {
  /**
   * Only reachable through getRoot; the declared ConstraintLayout type depends on the cast in bind
   * succeeding.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final LinearLayout llFeedback;

  @NonNull
  public final LinearLayout llShop;

  @NonNull
  public final LinearLayout llTaskDevice;

  @NonNull
  public final LinearLayout llTaskId;

  @NonNull
  public final LinearLayout llTaskInfo;

  @NonNull
  public final LinearLayout llTaskTable;

  @NonNull
  public final LinearLayout llTaskType;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final TextView tvDevice;

  @NonNull
  public final TextView tvFeedback;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvShop;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTaskName;

  @NonNull
  public final TextView tvTaskTable;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvType;

  /**
   * Only bind calls this, after confirming all twenty children exist, so no null checks are
   * repeated here.
   */
  private ItemTaskTypeForRectifyListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivHead, @NonNull ImageView ivImg, @NonNull LinearLayout llFeedback,
      @NonNull LinearLayout llShop, @NonNull LinearLayout llTaskDevice,
      @NonNull LinearLayout llTaskId, @NonNull LinearLayout llTaskInfo,
      @NonNull LinearLayout llTaskTable, @NonNull LinearLayout llTaskType,
      @NonNull LinearLayout llTop, @NonNull TextView tvDevice, @NonNull TextView tvFeedback,
      @NonNull TextView tvId, @NonNull TextView tvName, @NonNull TextView tvShop,
      @NonNull TextView tvStatus, @NonNull TextView tvTaskName, @NonNull TextView tvTaskTable,
      @NonNull TextView tvTime, @NonNull TextView tvType) {
    this.rootView = rootView;
    this.ivHead = ivHead;
    this.ivImg = ivImg;
    this.llFeedback = llFeedback;
    this.llShop = llShop;
    this.llTaskDevice = llTaskDevice;
    this.llTaskId = llTaskId;
    this.llTaskInfo = llTaskInfo;
    this.llTaskTable = llTaskTable;
    this.llTaskType = llTaskType;
    this.llTop = llTop;
    this.tvDevice = tvDevice;
    this.tvFeedback = tvFeedback;
    this.tvId = tvId;
    this.tvName = tvName;
    this.tvShop = tvShop;
    this.tvStatus = tvStatus;
    this.tvTaskName = tvTaskName;
    this.tvTaskTable = tvTaskTable;
    this.tvTime = tvTime;
    this.tvType = tvType;
  }

  /**
   * Returns the ConstraintLayout itself, the covariant form of the View that ViewBinding requires,
   * so callers need not cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the item is neither attached nor given parent-derived
   * layout params; a list adapter normally uses the three-argument form with its container
   * instead.
   */
  @NonNull
  public static ItemTaskTypeForRectifyListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches; the boolean only decides whether addView runs afterwards. A true
   * value with a null parent fails at that addView call.
   */
  @NonNull
  public static ItemTaskTypeForRectifyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_task_type_for_rectify_list, parent, false);
    // Adding the view manually means inflate returned the item root itself rather than the parent,
    // which is what bind needs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup records its ID in id first, so when a view is missing, id still holds that view's
   * ID at the break. Example: with iv_head, iv_img and ll_feedback present but ll_shop absent, the
   * fourth check breaks out with id equal to R.id.ll_shop. Later views are never searched once one
   * is missing.
   */
  @NonNull
  public static ItemTaskTypeForRectifyListBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the exception below with its ID.
    int id;
    missingId: {
      id = R.id.iv_head;
      ImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.iv_img;
      ImageView ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.ll_feedback;
      LinearLayout llFeedback = ViewBindings.findChildViewById(rootView, id);
      if (llFeedback == null) {
        break missingId;
      }

      id = R.id.ll_shop;
      LinearLayout llShop = ViewBindings.findChildViewById(rootView, id);
      if (llShop == null) {
        break missingId;
      }

      id = R.id.ll_task_device;
      LinearLayout llTaskDevice = ViewBindings.findChildViewById(rootView, id);
      if (llTaskDevice == null) {
        break missingId;
      }

      id = R.id.ll_task_id;
      LinearLayout llTaskId = ViewBindings.findChildViewById(rootView, id);
      if (llTaskId == null) {
        break missingId;
      }

      id = R.id.ll_task_info;
      LinearLayout llTaskInfo = ViewBindings.findChildViewById(rootView, id);
      if (llTaskInfo == null) {
        break missingId;
      }

      id = R.id.ll_task_table;
      LinearLayout llTaskTable = ViewBindings.findChildViewById(rootView, id);
      if (llTaskTable == null) {
        break missingId;
      }

      id = R.id.ll_task_type;
      LinearLayout llTaskType = ViewBindings.findChildViewById(rootView, id);
      if (llTaskType == null) {
        break missingId;
      }

      id = R.id.ll_top;
      LinearLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.tv_device;
      TextView tvDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvDevice == null) {
        break missingId;
      }

      id = R.id.tv_feedback;
      TextView tvFeedback = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedback == null) {
        break missingId;
      }

      id = R.id.tv_id;
      TextView tvId = ViewBindings.findChildViewById(rootView, id);
      if (tvId == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_shop;
      TextView tvShop = ViewBindings.findChildViewById(rootView, id);
      if (tvShop == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_task_name;
      TextView tvTaskName = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskName == null) {
        break missingId;
      }

      id = R.id.tv_task_table;
      TextView tvTaskTable = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskTable == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // Reached only when all twenty lookups returned views. If rootView is not a
      // ConstraintLayout, this cast throws ClassCastException instead of the missing-view error.
      return new ItemTaskTypeForRectifyListBinding((ConstraintLayout) rootView, ivHead, ivImg,
          llFeedback, llShop, llTaskDevice, llTaskId, llTaskInfo, llTaskTable, llTaskType, llTop,
          tvDevice, tvFeedback, tvId, tvName, tvShop, tvStatus, tvTaskName, tvTaskTable, tvTime,
          tvType);
    }
    // Resolves the failing ID to its resource name for a readable message. An ID unknown to these
    // resources would raise Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
