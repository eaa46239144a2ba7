/*
 * Binds the item_bade_cloud_data_list_customer_service layout, a LinearLayout root with eleven
 * required view references. Ten are found by ID. llLayout is the root itself. Both inflate
 * overloads go through bind. bind checks the children in a fixed order and builds the binding only
 * when all are present. The first missing ID ends binding with a NullPointerException that names
 * it, so later absent views are not reported.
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

public final class ItemBadeCloudDataListCustomerServiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clRecordStatus;

  @NonNull
  public final ImageView ivBind;

  @NonNull
  public final ImageView ivRecord;

  @NonNull
  public final LinearLayout llBind;

  @NonNull
  public final LinearLayout llLayout;

  @NonNull
  public final LinearLayout llStatusCompleted;

  @NonNull
  public final LinearLayout llStatusFail;

  @NonNull
  public final LinearLayout llStatusIng;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTime;

  private ItemBadeCloudDataListCustomerServiceBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clRecordStatus, @NonNull ImageView ivBind,
      @NonNull ImageView ivRecord, @NonNull LinearLayout llBind, @NonNull LinearLayout llLayout,
      @NonNull LinearLayout llStatusCompleted, @NonNull LinearLayout llStatusFail,
      @NonNull LinearLayout llStatusIng, @NonNull TextView tvDuration, @NonNull TextView tvStatus,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.clRecordStatus = clRecordStatus;
    this.ivBind = ivBind;
    this.ivRecord = ivRecord;
    this.llBind = llBind;
    this.llLayout = llLayout;
    this.llStatusCompleted = llStatusCompleted;
    this.llStatusFail = llStatusFail;
    this.llStatusIng = llStatusIng;
    this.tvDuration = tvDuration;
    this.tvStatus = tvStatus;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root LinearLayout, which is the very object also exposed as llLayout.
    return rootView;
  }

  @NonNull
  public static ItemBadeCloudDataListCustomerServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBadeCloudDataListCustomerServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout params. Attaching happens in the addView below, which fails
    // if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.item_bade_cloud_data_list_customer_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBadeCloudDataListCustomerServiceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id tracks the lookup in progress. A null result breaks to the error code below with id still
    // naming the missing view.
    missingId: {
      id = R.id.cl_record_status;
      ConstraintLayout clRecordStatus = ViewBindings.findChildViewById(rootView, id);
      if (clRecordStatus == null) {
        break missingId;
      }

      id = R.id.iv_bind;
      ImageView ivBind = ViewBindings.findChildViewById(rootView, id);
      if (ivBind == null) {
        break missingId;
      }

      id = R.id.iv_record;
      ImageView ivRecord = ViewBindings.findChildViewById(rootView, id);
      if (ivRecord == null) {
        break missingId;
      }

      id = R.id.ll_bind;
      LinearLayout llBind = ViewBindings.findChildViewById(rootView, id);
      if (llBind == null) {
        break missingId;
      }

      // llLayout is not looked up. It is the root cast to LinearLayout, so it cannot be missing,
      // and it always equals getRoot. A root of another type throws ClassCastException here,
      // before ll_status_completed is checked.
      LinearLayout llLayout = (LinearLayout) rootView;

      id = R.id.ll_status_completed;
      LinearLayout llStatusCompleted = ViewBindings.findChildViewById(rootView, id);
      if (llStatusCompleted == null) {
        break missingId;
      }

      id = R.id.ll_status_fail;
      LinearLayout llStatusFail = ViewBindings.findChildViewById(rootView, id);
      if (llStatusFail == null) {
        break missingId;
      }

      id = R.id.ll_status_ing;
      LinearLayout llStatusIng = ViewBindings.findChildViewById(rootView, id);
      if (llStatusIng == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The root is cast a second time. Because the cast for llLayout already succeeded, this one
      // cannot fail.
      return new ItemBadeCloudDataListCustomerServiceBinding((LinearLayout) rootView, clRecordStatus,
          ivBind, ivRecord, llBind, llLayout, llStatusCompleted, llStatusFail, llStatusIng,
          tvDuration, tvStatus, tvTime);
    }
    // Example: if ll_status_fail were missing, every earlier lookup passes and id equals
    // R.id.ll_status_fail. The message then ends with that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
