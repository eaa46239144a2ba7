/*
 * Binds the four required child views of one list-item layout to typed fields. The inflate
 * overloads create the view tree and pass its root to bind; bind looks up each child by id in a
 * fixed order and either builds the object through the private constructor or throws naming the
 * first missing id.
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

public final class ItemTaskOfflineInspectionSignatureItemDetailInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivSignatureArrow;

  @NonNull
  public final TextView tvTaskInfo;

  @NonNull
  public final TextView tvTaskRight;

  @NonNull
  public final TextView tvTaskSignatureItemDetails;

  /**
   * Reached only from bind once all four lookups have returned non-null views.
   */
  private ItemTaskOfflineInspectionSignatureItemDetailInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivSignatureArrow, @NonNull TextView tvTaskInfo,
      @NonNull TextView tvTaskRight, @NonNull TextView tvTaskSignatureItemDetails) {
    this.rootView = rootView;
    this.ivSignatureArrow = ivSignatureArrow;
    this.tvTaskInfo = tvTaskInfo;
    this.tvTaskRight = tvTaskRight;
    this.tvTaskSignatureItemDetails = tvTaskSignatureItemDetails;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTaskOfflineInspectionSignatureItemDetailInfoBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent to inflate with attach false lets it supply layout params; attachToParent true
   * with a null parent fails at addView.
   */
  @NonNull
  public static ItemTaskOfflineInspectionSignatureItemDetailInfoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_task_offline_inspection_signature_item_detail_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout, since the final cast would otherwise throw
   * ClassCastException.
   */
  @NonNull
  public static ItemTaskOfflineInspectionSignatureItemDetailInfoBinding bind(
      @NonNull View rootView) {
    // Leaves the block with the id of the first missing view, if any.
    int id;
    missingId: {
      // The id is stored before each lookup so that after a break it still identifies the failed
      // one; iv_signature_arrow is checked first, so it is reported ahead of any missing text
      // view.
      id = R.id.iv_signature_arrow;
      ImageView ivSignatureArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivSignatureArrow == null) {
        break missingId;
      }

      id = R.id.tv_task_info;
      TextView tvTaskInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskInfo == null) {
        break missingId;
      }

      id = R.id.tv_task_right;
      TextView tvTaskRight = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskRight == null) {
        break missingId;
      }

      id = R.id.tv_task_signature_item_details;
      TextView tvTaskSignatureItemDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskSignatureItemDetails == null) {
        break missingId;
      }

      return new ItemTaskOfflineInspectionSignatureItemDetailInfoBinding((ConstraintLayout) rootView,
          ivSignatureArrow, tvTaskInfo, tvTaskRight, tvTaskSignatureItemDetails);
    }
    // Maps the stored id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
