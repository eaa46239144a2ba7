/*
 * Binds the remark dialog for an online inspection check item. It holds an editable text field,
 * two pairs of input-count containers and labels, a header, a save button and a title, next to the
 * ConstraintLayout root. The inflate overloads create the view tree and pass it to bind. bind
 * resolves ten child IDs in order; the layout field is taken from the root itself, so it and
 * getRoot return the same object. A missing ID stops construction with a NullPointerException
 * naming the resource.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

/**
 * Every field is final and non-null, set once by the private constructor after bind has checked
 * every lookup.
 */
public final class DialogTaskOnlineInspectionCheckItemRemarkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout dialogInputCount;

  @NonNull
  public final LinearLayout dialogInputCount0;

  @NonNull
  public final TextView dialogTvInputCount;

  @NonNull
  public final TextView dialogTvInputCount0;

  @NonNull
  public final AppCompatEditText etContent;

  /**
   * This field always refers to the same object as rootView, because bind assigns it from the root
   * by cast rather than from a lookup.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final View line;

  @NonNull
  public final RelativeLayout llTop;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvTitle;

  /**
   * Eleven parameters follow the root, several of them TextView in a row, so their order must
   * match the call at the end of bind exactly.
   */
  private DialogTaskOnlineInspectionCheckItemRemarkBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout dialogInputCount, @NonNull LinearLayout dialogInputCount0,
      @NonNull TextView dialogTvInputCount, @NonNull TextView dialogTvInputCount0,
      @NonNull AppCompatEditText etContent, @NonNull ConstraintLayout layout, @NonNull View line,
      @NonNull RelativeLayout llTop, @NonNull TextView tvCount, @NonNull TextView tvSave,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.dialogInputCount = dialogInputCount;
    this.dialogInputCount0 = dialogInputCount0;
    this.dialogTvInputCount = dialogTvInputCount;
    this.dialogTvInputCount0 = dialogTvInputCount0;
    this.etContent = etContent;
    this.layout = layout;
    this.line = line;
    this.llTop = llTop;
    this.tvCount = tvCount;
    this.tvSave = tvSave;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTaskOnlineInspectionCheckItemRemarkBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTaskOnlineInspectionCheckItemRemarkBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is done by the explicit addView, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_task_online_inspection_check_item_remark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTaskOnlineInspectionCheckItemRemarkBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The two count containers and their two labels are looked up first. A missing
      // dialog_input_count is reported before any problem with et_content.
      id = R.id.dialog_input_count;
      LinearLayout dialogInputCount = ViewBindings.findChildViewById(rootView, id);
      if (dialogInputCount == null) {
        break missingId;
      }

      id = R.id.dialog_input_count_0;
      LinearLayout dialogInputCount0 = ViewBindings.findChildViewById(rootView, id);
      if (dialogInputCount0 == null) {
        break missingId;
      }

      id = R.id.dialog_tv_input_count;
      TextView dialogTvInputCount = ViewBindings.findChildViewById(rootView, id);
      if (dialogTvInputCount == null) {
        break missingId;
      }

      id = R.id.dialog_tv_input_count_0;
      TextView dialogTvInputCount0 = ViewBindings.findChildViewById(rootView, id);
      if (dialogTvInputCount0 == null) {
        break missingId;
      }

      id = R.id.et_content;
      // The lookup result is assigned to an AppCompatEditText local. A plain EditText or another
      // class at et_content throws ClassCastException here instead of the missing-view error.
      AppCompatEditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      // ViewBindings.findChildViewById searches below the root, so the root is bound to layout by
      // a direct cast. id is not updated, so a non-ConstraintLayout root fails here with
      // ClassCastException rather than a message naming an ID.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.ll_top;
      // ll_top must be a RelativeLayout here, matching the field type; other container classes
      // fail at this assignment.
      RelativeLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView argument, so rootView and layout are
      // passed the same object.
      return new DialogTaskOnlineInspectionCheckItemRemarkBinding((ConstraintLayout) rootView,
          dialogInputCount, dialogInputCount0, dialogTvInputCount, dialogTvInputCount0, etContent,
          layout, line, llTop, tvCount, tvSave, tvTitle);
    }
    // Reached only after a break. id is the last lookup attempted, for example tv_title when every
    // other ID is present, and its full resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
