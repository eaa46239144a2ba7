/*
 * Binds the item_task_share_inspection_check_item_detail_info layout to an ImageView arrow and a
 * TextView for details under a ConstraintLayout root. The inflate overloads create the view,
 * optionally add it to a parent, and hand it to bind, which requires both iv_arrow and
 * tv_task_check_item_details. A missing view stops binding with a NullPointerException carrying
 * the resource name of the ID that failed.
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

public final class ItemTaskShareInspectionCheckItemDetailInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final TextView tvTaskCheckItemDetails;

  private ItemTaskShareInspectionCheckItemDetailInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivArrow, @NonNull TextView tvTaskCheckItemDetails) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.tvTaskCheckItemDetails = tvTaskCheckItemDetails;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTaskShareInspectionCheckItemDetailInfoBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is passed, so XML layout attributes on the root do not become LayoutParams until
    // the view is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTaskShareInspectionCheckItemDetailInfoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_task_share_inspection_check_item_detail_info, parent, false);
    // attachToParent is honoured only after inflation; with a null parent this addView call throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTaskShareInspectionCheckItemDetailInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      // Checked only after iv_arrow succeeds, so this ID is reported only when the arrow is
      // present.
      id = R.id.tv_task_check_item_details;
      TextView tvTaskCheckItemDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskCheckItemDetails == null) {
        break missingId;
      }

      return new ItemTaskShareInspectionCheckItemDetailInfoBinding((ConstraintLayout) rootView,
          ivArrow, tvTaskCheckItemDetails);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
