/*
 * Binds the item_task_offline_inspection_check_item_detail_info layout, a ConstraintLayout root
 * holding an ImageView and a TextView, to typed fields. Both inflate overloads flow into bind.
 * bind checks iv_arrow first, then tv_task_check_item_details, and builds the binding only when
 * both are found.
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

public final class ItemTaskOfflineInspectionCheckItemDetailInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final TextView tvTaskCheckItemDetails;

  private ItemTaskOfflineInspectionCheckItemDetailInfoBinding(
      @NonNull ConstraintLayout rootView, @NonNull ImageView ivArrow,
      @NonNull TextView tvTaskCheckItemDetails) {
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
  public static ItemTaskOfflineInspectionCheckItemDetailInfoBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTaskOfflineInspectionCheckItemDetailInfoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with attachToRoot false and attached separately afterwards, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_task_offline_inspection_check_item_detail_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTaskOfflineInspectionCheckItemDetailInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // If iv_arrow is missing, the block breaks at once and the text view is never searched. The
    // reported id is always the first absent one.
    missingId: {
      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.tv_task_check_item_details;
      TextView tvTaskCheckItemDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskCheckItemDetails == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a ConstraintLayout, even
      // when both children were found.
      return new ItemTaskOfflineInspectionCheckItemDetailInfoBinding((ConstraintLayout) rootView,
          ivArrow, tvTaskCheckItemDetails);
    }
    // The resource name of the missing id becomes part of the NullPointerException message, so the
    // log shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
