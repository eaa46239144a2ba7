/*
 * Binds item_camera_ai_event_operation: a ConstraintLayout root holding eleven required
 * descendants (five LinearLayouts, three ImageViews and three TextViews). inflate builds the tree
 * and routes it through bind. bind resolves the IDs in field order and throws a
 * NullPointerException naming the first one it cannot find, so no partly filled binding is ever
 * returned. The instance holds only these final references and sets no listeners or text.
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

/**
 * Binding for item_camera_ai_event_operation; every view is required, so a layout without one fails in bind.
 */
public final class ItemCameraAiEventOperationBinding implements ViewBinding {
  /**
   * bind casts its argument to ConstraintLayout, so a root of another class throws
   * ClassCastException rather than the missing-view exception.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up first in bind, so a layout missing several views reports this ID whenever it is
   * among them.
   */
  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llCheckBigPhoto;

  @NonNull
  public final LinearLayout llFindData;

  @NonNull
  public final TextView tvDescCheckDetail;

  @NonNull
  public final LinearLayout llFindOrderDetail;

  /**
   * A plain reference; bind attaches no listener to this or any other LinearLayout field.
   */
  @NonNull
  public final LinearLayout llCreateTask;

  @NonNull
  public final ImageView ivCreateTask;

  @NonNull
  public final TextView tvCreateTask;

  @NonNull
  public final LinearLayout llFeedbackInvalid;

  @NonNull
  public final ImageView ivFeedbackInvalid;

  @NonNull
  public final TextView tvFeedbackInvalid;

  private ItemCameraAiEventOperationBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose, @NonNull LinearLayout llCheckBigPhoto, @NonNull LinearLayout llFindData, @NonNull TextView tvDescCheckDetail, @NonNull LinearLayout llFindOrderDetail, @NonNull LinearLayout llCreateTask, @NonNull ImageView ivCreateTask, @NonNull TextView tvCreateTask, @NonNull LinearLayout llFeedbackInvalid, @NonNull ImageView ivFeedbackInvalid, @NonNull TextView tvFeedbackInvalid) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.llCheckBigPhoto = llCheckBigPhoto;
    this.llFindData = llFindData;
    this.tvDescCheckDetail = tvDescCheckDetail;
    this.llFindOrderDetail = llFindOrderDetail;
    this.llCreateTask = llCreateTask;
    this.ivCreateTask = ivCreateTask;
    this.tvCreateTask = tvCreateTask;
    this.llFeedbackInvalid = llFeedbackInvalid;
    this.ivFeedbackInvalid = ivFeedbackInvalid;
    this.tvFeedbackInvalid = tvFeedbackInvalid;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCameraAiEventOperationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no parent layout params are generated and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCameraAiEventOperationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root; the parent, if any, only
    // supplies layout params.
    View root = inflater.inflate(R.layout.item_camera_ai_event_operation, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, or this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCameraAiEventOperationBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup so that a break leaves the failing ID here.
    int id;
    missingId: {
      id = R.id.iv_close;
      // The search covers only views below rootView; a root that is not a ViewGroup yields null
      // and fails on this first ID.
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_check_big_photo;
      LinearLayout llCheckBigPhoto = ViewBindings.findChildViewById(rootView, id);
      if (llCheckBigPhoto == null) {
        break missingId;
      }

      id = R.id.ll_find_data;
      LinearLayout llFindData = ViewBindings.findChildViewById(rootView, id);
      if (llFindData == null) {
        break missingId;
      }

      id = R.id.tv_desc_check_detail;
      // The typed local fixes the generic result type, so a view with this ID but another class
      // throws ClassCastException at the assignment.
      TextView tvDescCheckDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvDescCheckDetail == null) {
        break missingId;
      }

      id = R.id.ll_find_order_detail;
      LinearLayout llFindOrderDetail = ViewBindings.findChildViewById(rootView, id);
      if (llFindOrderDetail == null) {
        break missingId;
      }

      id = R.id.ll_create_task;
      LinearLayout llCreateTask = ViewBindings.findChildViewById(rootView, id);
      if (llCreateTask == null) {
        break missingId;
      }

      id = R.id.iv_create_task;
      ImageView ivCreateTask = ViewBindings.findChildViewById(rootView, id);
      if (ivCreateTask == null) {
        break missingId;
      }

      id = R.id.tv_create_task;
      TextView tvCreateTask = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateTask == null) {
        break missingId;
      }

      id = R.id.ll_feedback_invalid;
      LinearLayout llFeedbackInvalid = ViewBindings.findChildViewById(rootView, id);
      if (llFeedbackInvalid == null) {
        break missingId;
      }

      id = R.id.iv_feedback_invalid;
      ImageView ivFeedbackInvalid = ViewBindings.findChildViewById(rootView, id);
      if (ivFeedbackInvalid == null) {
        break missingId;
      }

      id = R.id.tv_feedback_invalid;
      // Last lookup; for example, a layout lacking only tv_feedback_invalid passes the ten earlier
      // checks and breaks here.
      TextView tvFeedbackInvalid = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackInvalid == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed; each field is assigned once and is final.
      return new ItemCameraAiEventOperationBinding((ConstraintLayout) rootView, ivClose, llCheckBigPhoto, llFindData, tvDescCheckDetail, llFindOrderDetail, llCreateTask, ivCreateTask, tvCreateTask, llFeedbackInvalid, ivFeedbackInvalid, tvFeedbackInvalid);
    }
    // Reached only by break; getResourceName throws Resources.NotFoundException for an ID unknown
    // to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
