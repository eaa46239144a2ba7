/*
 * Binds the dialog_task_rectification_take_photo layout: a ConstraintLayout root with three
 * TextViews and one plain View, each required. The inflate overloads end in bind, which resolves
 * all four by id and throws a NullPointerException naming the first absent one, so an instance
 * never has null fields.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

public final class DialogTaskRectificationTakePhotoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvSelectLocalPhoto;

  @NonNull
  public final TextView tvTakePhoto;

  @NonNull
  public final View vLine2;

  /**
   * Private; bind is the only caller, after every reference has passed its null check.
   */
  private DialogTaskRectificationTakePhotoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvCancel, @NonNull TextView tvSelectLocalPhoto,
      @NonNull TextView tvTakePhoto, @NonNull View vLine2) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvSelectLocalPhoto = tvSelectLocalPhoto;
    this.tvTakePhoto = tvTakePhoto;
    this.vLine2 = vLine2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTaskRectificationTakePhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTaskRectificationTakePhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the returned view is the new root. A parent, when given, only supplies
    // layout params, and attachToParent true needs it non-null for addView.
    View root = inflater.inflate(R.layout.dialog_task_rectification_take_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTaskRectificationTakePhotoBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      // Order is tv_cancel, tv_select_local_photo, tv_take_photo, v_line_2; if tv_cancel and
      // v_line_2 are both missing, only tv_cancel is named.
      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_select_local_photo;
      TextView tvSelectLocalPhoto = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectLocalPhoto == null) {
        break missingId;
      }

      id = R.id.tv_take_photo;
      TextView tvTakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (tvTakePhoto == null) {
        break missingId;
      }

      id = R.id.v_line_2;
      View vLine2 = ViewBindings.findChildViewById(rootView, id);
      if (vLine2 == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after all four
      // lookups have succeeded.
      return new DialogTaskRectificationTakePhotoBinding((ConstraintLayout) rootView, tvCancel,
          tvSelectLocalPhoto, tvTakePhoto, vLine2);
    }
    // Reached only through a break, with id set to the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
