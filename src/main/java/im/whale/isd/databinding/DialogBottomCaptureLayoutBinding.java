/*
 * Binds the dialog_bottom_capture_layout layout to fourteen required view fields: six TextViews
 * and eight plain Views. The two inflate methods inflate the layout and then call bind, and bind
 * can also be given a root built elsewhere. Bind checks the IDs in a fixed order and fails on the
 * first one it cannot find, so a partly matching layout never yields an instance. The instance
 * holds only final references and shares no state with other code.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

public final class DialogBottomCaptureLayoutBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvCreateTask;

  @NonNull
  public final TextView tvDel;

  @NonNull
  public final TextView tvImgEdit;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvUploadCloud;

  /**
   * Typed as a plain View, so bind only needs the ID to exist; any view class in the layout
   * satisfies it.
   */
  @NonNull
  public final View vBottomView;

  @NonNull
  public final View vBottomView2;

  @NonNull
  public final View vLine;

  @NonNull
  public final View vLine1;

  @NonNull
  public final View vLine2;

  @NonNull
  public final View vLineDelete;

  @NonNull
  public final View vLineUploadCloud;

  @NonNull
  public final View vTopView;

  /**
   * Private, so the only way to get an instance is through bind, after all fourteen lookups have
   * succeeded.
   */
  private DialogBottomCaptureLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvCancel, @NonNull TextView tvCreateTask, @NonNull TextView tvDel,
      @NonNull TextView tvImgEdit, @NonNull TextView tvSave, @NonNull TextView tvUploadCloud,
      @NonNull View vBottomView, @NonNull View vBottomView2, @NonNull View vLine,
      @NonNull View vLine1, @NonNull View vLine2, @NonNull View vLineDelete,
      @NonNull View vLineUploadCloud, @NonNull View vTopView) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvCreateTask = tvCreateTask;
    this.tvDel = tvDel;
    this.tvImgEdit = tvImgEdit;
    this.tvSave = tvSave;
    this.tvUploadCloud = tvUploadCloud;
    this.vBottomView = vBottomView;
    this.vBottomView2 = vBottomView2;
    this.vLine = vLine;
    this.vLine1 = vLine1;
    this.vLine2 = vLine2;
    this.vLineDelete = vLineDelete;
    this.vLineUploadCloud = vLineUploadCloud;
    this.vTopView = vTopView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomCaptureLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment, so the root is returned without layout parameters from
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomCaptureLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so inflate returns the layout root itself; a non-null parent is
    // used only to build that root's layout parameters.
    View root = inflater.inflate(R.layout.dialog_bottom_capture_layout, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws a NullPointerException at this call, after
      // inflation has already happened.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomCaptureLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // Each lookup first stores its ID in id, so a break leaves id naming the view that failed; on
    // success the method returns inside the block and id is never read.
    missingId: {
      // The checks run in this order, so it decides which view is reported; if both tv_del and
      // v_line are missing, the exception names tv_del because it is checked first.
      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_create_task;
      TextView tvCreateTask = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateTask == null) {
        break missingId;
      }

      id = R.id.tv_del;
      TextView tvDel = ViewBindings.findChildViewById(rootView, id);
      if (tvDel == null) {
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

      id = R.id.tv_upload_cloud;
      TextView tvUploadCloud = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadCloud == null) {
        break missingId;
      }

      id = R.id.v_bottom_view;
      View vBottomView = ViewBindings.findChildViewById(rootView, id);
      if (vBottomView == null) {
        break missingId;
      }

      id = R.id.v_bottom_view2;
      View vBottomView2 = ViewBindings.findChildViewById(rootView, id);
      if (vBottomView2 == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.v_line_1;
      View vLine1 = ViewBindings.findChildViewById(rootView, id);
      if (vLine1 == null) {
        break missingId;
      }

      id = R.id.v_line_2;
      View vLine2 = ViewBindings.findChildViewById(rootView, id);
      if (vLine2 == null) {
        break missingId;
      }

      id = R.id.v_line_delete;
      View vLineDelete = ViewBindings.findChildViewById(rootView, id);
      if (vLineDelete == null) {
        break missingId;
      }

      id = R.id.v_line_upload_cloud;
      View vLineUploadCloud = ViewBindings.findChildViewById(rootView, id);
      if (vLineUploadCloud == null) {
        break missingId;
      }

      id = R.id.v_top_view;
      View vTopView = ViewBindings.findChildViewById(rootView, id);
      if (vTopView == null) {
        break missingId;
      }

      // Casts the root to LinearLayout, which throws a ClassCastException if the layout's root
      // element is of another type.
      return new DialogBottomCaptureLayoutBinding((LinearLayout) rootView, tvCancel, tvCreateTask,
          tvDel, tvImgEdit, tvSave, tvUploadCloud, vBottomView, vBottomView2, vLine, vLine1, vLine2,
          vLineDelete, vLineUploadCloud, vTopView);
    }
    // getResourceName returns the full name in package:type/entry form, so a missing v_top_view
    // gives a message ending in ":id/v_top_view".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
