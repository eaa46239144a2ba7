/*
 * Wraps the take-photo dialog layout as a holder of typed references: five text options and three
 * divider views, kept beside the ConstraintLayout root. Both inflate methods build the view tree
 * from the layout resource and hand it to bind. bind resolves the eight children in a fixed order
 * and either constructs the holder or throws on the first ID it cannot find. A caller therefore
 * never receives a binding with a null view.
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

/**
 * Fields are final and set once in the private constructor, so a binding always refers to the
 * single view tree it was created from.
 */
public final class DialogTaskInspectionTakePhotoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvSelectDevice;

  @NonNull
  public final TextView tvSelectLocalPhoto;

  @NonNull
  public final TextView tvSelectLocalVideo;

  @NonNull
  public final TextView tvTakePhoto;

  @NonNull
  public final View vLine2;

  @NonNull
  public final View vLine3;

  @NonNull
  public final View vLine4;

  private DialogTaskInspectionTakePhotoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvCancel, @NonNull TextView tvSelectDevice,
      @NonNull TextView tvSelectLocalPhoto, @NonNull TextView tvSelectLocalVideo,
      @NonNull TextView tvTakePhoto, @NonNull View vLine2, @NonNull View vLine3,
      @NonNull View vLine4) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvSelectDevice = tvSelectDevice;
    this.tvSelectLocalPhoto = tvSelectLocalPhoto;
    this.tvSelectLocalVideo = tvSelectLocalVideo;
    this.tvTakePhoto = tvTakePhoto;
    this.vLine2 = vLine2;
    this.vLine3 = vLine3;
    this.vLine4 = vLine4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTaskInspectionTakePhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // This delegates with no parent and no attaching, so the root's layout params are left for
    // whoever later adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTaskInspectionTakePhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, even when attachToParent is true; the explicit addView below
    // does that. This keeps the order the same in both cases: the view is inflated, optionally
    // added, then bound.
    View root = inflater.inflate(R.layout.dialog_task_inspection_take_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTaskInspectionTakePhotoBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Lookups run from tv_cancel through v_line_4. If several IDs are absent, only the earliest
      // one in this sequence is reported, so fixing one may reveal the next.
      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_select_device;
      TextView tvSelectDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectDevice == null) {
        break missingId;
      }

      id = R.id.tv_select_local_photo;
      TextView tvSelectLocalPhoto = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectLocalPhoto == null) {
        break missingId;
      }

      id = R.id.tv_select_local_video;
      TextView tvSelectLocalVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectLocalVideo == null) {
        break missingId;
      }

      id = R.id.tv_take_photo;
      TextView tvTakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (tvTakePhoto == null) {
        break missingId;
      }

      // The three dividers are bound as plain View, so any view type at these IDs is accepted
      // without a type check.
      id = R.id.v_line_2;
      View vLine2 = ViewBindings.findChildViewById(rootView, id);
      if (vLine2 == null) {
        break missingId;
      }

      id = R.id.v_line_3;
      View vLine3 = ViewBindings.findChildViewById(rootView, id);
      if (vLine3 == null) {
        break missingId;
      }

      id = R.id.v_line_4;
      View vLine4 = ViewBindings.findChildViewById(rootView, id);
      if (vLine4 == null) {
        break missingId;
      }

      // Reaching this point means all eight lookups succeeded. The root cast still fails if the
      // layout's top element is not a ConstraintLayout.
      return new DialogTaskInspectionTakePhotoBinding((ConstraintLayout) rootView, tvCancel,
          tvSelectDevice, tvSelectLocalPhoto, tvSelectLocalVideo, tvTakePhoto, vLine2, vLine3,
          vLine4);
    }
    // getResourceName gives the full "package:type/entry" form of the ID held in id, such as
    // "im.whale.isd:id/v_line_3" when only that divider is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
