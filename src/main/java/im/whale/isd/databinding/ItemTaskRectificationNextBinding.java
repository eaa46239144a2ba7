/*
 * Binds the three child views of the item_task_rectification_next layout: an ImageView and two
 * TextViews under a ConstraintLayout root. inflate creates the tree and hands its root to bind,
 * while bind alone serves trees inflated elsewhere. bind looks up each child in a fixed order and
 * either builds an immutable instance with all three non-null or throws an exception naming the
 * first ID it could not find.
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

public final class ItemTaskRectificationNextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivSignatureArrow;

  @NonNull
  public final TextView tvTaskRight;

  @NonNull
  public final TextView tvTaskSignatureItemDetails;

  private ItemTaskRectificationNextBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivSignatureArrow, @NonNull TextView tvTaskRight,
      @NonNull TextView tvTaskSignatureItemDetails) {
    this.rootView = rootView;
    this.ivSignatureArrow = ivSignatureArrow;
    this.tvTaskRight = tvTaskRight;
    this.tvTaskSignatureItemDetails = tvTaskSignatureItemDetails;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTaskRectificationNextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTaskRectificationNextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the inflater returns the layout root rather than the parent;
    // attachment, when requested, is done by addView on a parent that must then be non-null.
    View root = inflater.inflate(R.layout.item_task_rectification_next, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTaskRectificationNextBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: a failed lookup breaks straight to the error path, skipping the remaining
    // lookups and the constructor.
    missingId: {
      // Each lookup first records its ID in id. For example, if only tv_task_right is absent, the
      // break leaves id equal to R.id.tv_task_right, and that name appears in the message.
      id = R.id.iv_signature_arrow;
      ImageView ivSignatureArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivSignatureArrow == null) {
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

      // Throws ClassCastException if rootView is not a ConstraintLayout.
      return new ItemTaskRectificationNextBinding((ConstraintLayout) rootView, ivSignatureArrow,
          tvTaskRight, tvTaskSignatureItemDetails);
    }
    // getResourceName yields the package:id/entry form of the ID, so the exception names the
    // layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
