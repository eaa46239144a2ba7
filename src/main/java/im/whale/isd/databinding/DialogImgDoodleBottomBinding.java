/*
 * Inflates the doodle bottom layout and binds its three TextViews for cancel, create task and
 * save. The inflate overloads create the root and pass it to bind, which looks up the three ids
 * under it in order. Only if all are present does bind call the private constructor; otherwise it
 * throws a NullPointerException naming the first absent id.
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

/**
 * A view binding for "dialog_img_doodle_bottom.xml" (save, create task, cancel).
 */
public final class DialogImgDoodleBottomBinding implements ViewBinding {
  /**
   * Returned by getRoot as a LinearLayout; bind casts the given view to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvCreateTask;

  @NonNull
  public final TextView tvSave;

  private DialogImgDoodleBottomBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvCancel,
      @NonNull TextView tvCreateTask,
      @NonNull TextView tvSave) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvCreateTask = tvCreateTask;
    this.tvSave = tvSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogImgDoodleBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogImgDoodleBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate from returning parent, so bind receives the layout root; addView
    // attaches it when asked.
    View root = inflater.inflate(R.layout.dialog_img_doodle_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogImgDoodleBottomBinding bind(@NonNull View rootView) {
    // Stores the id of the lookup in progress so the code after the labeled block can name the one
    // that failed.
    int id;
    missingId: {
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

      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      return new DialogImgDoodleBottomBinding((LinearLayout) rootView, tvCancel, tvCreateTask, tvSave);
    }
    // With tv_create_task and tv_save both absent, the lookup stops at tv_create_task, so only
    // that name ends up in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
