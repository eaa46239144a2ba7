/*
 * Holds typed references to the eleven required views of the dialog_bottom_video_record_layout
 * layout: five TextViews and six plain Views under a LinearLayout root. Both inflate overloads end
 * in bind. bind looks up each child by id in a fixed order and either builds the holder through
 * the private constructor or throws, naming the first id it could not find. Every field is final
 * and set once, so a binding always points at the views of the one tree it was built from.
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

public final class DialogBottomVideoRecordLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvCreateTask;

  @NonNull
  public final TextView tvDel;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvUploadCloud;

  @NonNull
  public final View vBottomView;

  @NonNull
  public final View vBottomView2;

  @NonNull
  public final View vLine;

  @NonNull
  public final View vLine1;

  @NonNull
  public final View vLineDelete;

  @NonNull
  public final View vLineUploadCloud;

  /**
   * Only bind calls this, and only after every lookup has returned a view, so none of these
   * arguments is null.
   */
  private DialogBottomVideoRecordLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvCancel, @NonNull TextView tvCreateTask, @NonNull TextView tvDel,
      @NonNull TextView tvSave, @NonNull TextView tvUploadCloud, @NonNull View vBottomView,
      @NonNull View vBottomView2, @NonNull View vLine, @NonNull View vLine1,
      @NonNull View vLineDelete, @NonNull View vLineUploadCloud) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvCreateTask = tvCreateTask;
    this.tvDel = tvDel;
    this.tvSave = tvSave;
    this.tvUploadCloud = tvUploadCloud;
    this.vBottomView = vBottomView;
    this.vBottomView2 = vBottomView2;
    this.vLine = vLine;
    this.vLine1 = vLine1;
    this.vLineDelete = vLineDelete;
    this.vLineUploadCloud = vLineUploadCloud;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomVideoRecordLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomVideoRecordLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, because LayoutInflater returns the parent instead of the
    // inflated view when asked to attach. The parent still supplies the root's layout params, and
    // the view is added by hand below so that bind receives the layout's own root.
    View root = inflater.inflate(R.layout.dialog_bottom_video_record_layout, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomVideoRecordLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.tv_cancel;
      // The search runs within rootView's tree, so ids reused in other layouts do not collide
      // here.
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

      // The cast requires rootView to be this layout's LinearLayout root. Binding any other view
      // type fails here with a ClassCastException, even if every child was found.
      return new DialogBottomVideoRecordLayoutBinding((LinearLayout) rootView, tvCancel, tvCreateTask,
          tvDel, tvSave, tvUploadCloud, vBottomView, vBottomView2, vLine, vLine1, vLineDelete,
          vLineUploadCloud);
    }
    // Only a break reaches this line, so id still holds the lookup that failed. For example, if
    // tv_cancel is found but tv_create_task is not, the message carries the full resource name of
    // tv_create_task.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
