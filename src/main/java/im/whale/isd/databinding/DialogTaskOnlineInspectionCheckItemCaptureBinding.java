/*
 * Binds the capture dialog for an online inspection check item: an image view, three text actions
 * and a divider, held next to the ConstraintLayout root. inflate builds the view tree and defers
 * to bind. bind checks the five IDs in order and either returns a fully populated holder or
 * throws, naming the first missing ID.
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

import im.whale.isd.R;

/**
 * Only bind creates instances, so ivImg and the other fields are never null in a binding a caller
 * receives.
 */
public final class DialogTaskOnlineInspectionCheckItemCaptureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvImgEdit;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final View vLine1;

  private DialogTaskOnlineInspectionCheckItemCaptureBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivImg, @NonNull TextView tvCancel, @NonNull TextView tvImgEdit,
      @NonNull TextView tvSave, @NonNull View vLine1) {
    this.rootView = rootView;
    this.ivImg = ivImg;
    this.tvCancel = tvCancel;
    this.tvImgEdit = tvImgEdit;
    this.tvSave = tvSave;
    this.vLine1 = vLine1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTaskOnlineInspectionCheckItemCaptureBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTaskOnlineInspectionCheckItemCaptureBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching always happens through addView below rather than through the inflater, and only
    // when attachToParent is true; a null parent in that case throws there.
    View root = inflater.inflate(R.layout.dialog_task_online_inspection_check_item_capture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTaskOnlineInspectionCheckItemCaptureBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The image view is checked first, so a layout missing both iv_img and tv_save reports
      // iv_img.
      id = R.id.iv_img;
      ImageView ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_img_edit;
      TextView tvImgEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvImgEdit == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.v_line_1;
      View vLine1 = ViewBindings.findChildViewById(rootView, id);
      if (vLine1 == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root. A different top element throws
      // ClassCastException even after all five lookups have succeeded.
      return new DialogTaskOnlineInspectionCheckItemCaptureBinding((ConstraintLayout) rootView,
          ivImg, tvCancel, tvImgEdit, tvSave, vLine1);
    }
    // id still holds the ID being looked up when the block was left, so the message names exactly
    // that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
