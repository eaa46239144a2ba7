/*
 * Binds the dialog_common_change_info layout to typed fields. inflate builds the view tree and
 * passes it to bind, which finds each of the six required children by id and hands them, with the
 * LinearLayout root, to the private constructor. A missing child stops bind with a
 * NullPointerException naming that id, so every field of a built binding is non-null.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

/**
 * Typed handles to the views of dialog_common_change_info.
 */
public final class DialogCommonChangeInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final LinearLayout dialogInputCount0;

  @NonNull
  public final LinearLayout dialogInputCount;

  @NonNull
  public final TextView dialogTvInputCount;

  @NonNull
  public final TextView tvSave;

  private DialogCommonChangeInfoBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose, @NonNull EditText etContent, @NonNull LinearLayout dialogInputCount0, @NonNull LinearLayout dialogInputCount, @NonNull TextView dialogTvInputCount, @NonNull TextView tvSave) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.etContent = etContent;
    this.dialogInputCount0 = dialogInputCount0;
    this.dialogInputCount = dialogInputCount;
    this.dialogTvInputCount = dialogTvInputCount;
    this.tvSave = tvSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommonChangeInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommonChangeInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always false here, so the inflater never attaches. With a parent given, the root still gets
    // that parent's layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.dialog_common_change_info, parent, false);
    // attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommonChangeInfoBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it names the first missing view.
    int id;
    // Each failed lookup breaks out of this block, skips the return and falls through to the
    // throw.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.et_content;
      EditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.dialog_input_count0;
      LinearLayout dialogInputCount0 = ViewBindings.findChildViewById(rootView, id);
      if (dialogInputCount0 == null) {
        break missingId;
      }

      id = R.id.dialog_input_count;
      LinearLayout dialogInputCount = ViewBindings.findChildViewById(rootView, id);
      if (dialogInputCount == null) {
        break missingId;
      }

      id = R.id.dialog_tv_input_count;
      TextView dialogTvInputCount = ViewBindings.findChildViewById(rootView, id);
      if (dialogTvInputCount == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout. Any other root type throws
      // ClassCastException.
      return new DialogCommonChangeInfoBinding((LinearLayout) rootView, ivClose, etContent, dialogInputCount0, dialogInputCount, dialogTvInputCount, tvSave);
    }
    // For example, if et_content is missing, id is R.id.et_content here, and the message ends with
    // its resource name in package:id/et_content form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
