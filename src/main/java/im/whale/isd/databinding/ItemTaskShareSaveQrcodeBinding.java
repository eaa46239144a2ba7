/*
 * Binds the item_task_share_save_qrcode layout, whose ConstraintLayout root must contain one
 * ImageView with ID iv_code. Inflation routes through bind, which returns the binding when that
 * view exists and otherwise throws a NullPointerException naming iv_code.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

public final class ItemTaskShareSaveQrcodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Only child reference; non-null in every constructed binding because bind throws first when it
   * is absent.
   */
  @NonNull
  public final ImageView ivCode;

  private ItemTaskShareSaveQrcodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCode) {
    this.rootView = rootView;
    this.ivCode = ivCode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTaskShareSaveQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTaskShareSaveQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when non-null, only shapes LayoutParams here; adding to it happens in the next
    // step if requested.
    View root = inflater.inflate(R.layout.item_task_share_save_qrcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTaskShareSaveQrcodeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_code;
      ImageView ivCode = ViewBindings.findChildViewById(rootView, id);
      if (ivCode == null) {
        break missingId;
      }

      return new ItemTaskShareSaveQrcodeBinding((ConstraintLayout) rootView, ivCode);
    }
    // With a single lookup, the only ID that can reach this line is iv_code.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
