/*
 * Inflates or wraps the dialog_msg_event_select view tree and binds its five TextViews and three
 * divider-like plain Views to non-null fields. Control always passes from inflate to bind. bind
 * checks each id in a fixed sequence and either builds the binding or throws, naming the first id
 * that is absent. The fields are final and set only by the private constructor, so a binding
 * always reflects the one view tree it was built from.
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
 * Created only through bind, since the constructor is private. It holds references only and sets
 * no listeners or text on the views.
 */
public final class DialogMsgEventSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvCreateTask;

  @NonNull
  public final TextView tvInvalidReport;

  @NonNull
  public final TextView tvPreviewBigPhoto;

  @NonNull
  public final TextView tvSeeMore;

  @NonNull
  public final View vLine1;

  @NonNull
  public final View vLine2;

  @NonNull
  public final View vLine3;

  private DialogMsgEventSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvCancel, @NonNull TextView tvCreateTask,
      @NonNull TextView tvInvalidReport, @NonNull TextView tvPreviewBigPhoto,
      @NonNull TextView tvSeeMore, @NonNull View vLine1, @NonNull View vLine2,
      @NonNull View vLine3) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvCreateTask = tvCreateTask;
    this.tvInvalidReport = tvInvalidReport;
    this.tvPreviewBigPhoto = tvPreviewBigPhoto;
    this.tvSeeMore = tvSeeMore;
    this.vLine1 = vLine1;
    this.vLine2 = vLine2;
    this.vLine3 = vLine3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMsgEventSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload passes a null parent with no attaching, so the root gets no LayoutParams from
    // a parent and the caller decides where to add it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMsgEventSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to inflate only for LayoutParams, with attaching done by addView
    // afterwards. This keeps the value passed to bind equal to the layout's root. Requesting
    // attachment with a null parent is not supported.
    View root = inflater.inflate(R.layout.dialog_msg_event_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMsgEventSelectBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Checks start here and proceed top to bottom. With tv_cancel present and tv_create_task
      // absent, the loop of checks stops at tv_create_task and that name is reported.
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

      id = R.id.tv_invalid_report;
      TextView tvInvalidReport = ViewBindings.findChildViewById(rootView, id);
      if (tvInvalidReport == null) {
        break missingId;
      }

      id = R.id.tv_preview_big_photo;
      TextView tvPreviewBigPhoto = ViewBindings.findChildViewById(rootView, id);
      if (tvPreviewBigPhoto == null) {
        break missingId;
      }

      id = R.id.tv_see_more;
      TextView tvSeeMore = ViewBindings.findChildViewById(rootView, id);
      if (tvSeeMore == null) {
        break missingId;
      }

      // The resource ids carry underscores before the digit, as in v_line_1, while the fields drop
      // them, as in vLine1. Renaming either side breaks this lookup.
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

      id = R.id.v_line_3;
      View vLine3 = ViewBindings.findChildViewById(rootView, id);
      if (vLine3 == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here, so a layout whose top element is another type
      // fails with ClassCastException at this point.
      return new DialogMsgEventSelectBinding((ConstraintLayout) rootView, tvCancel, tvCreateTask,
          tvInvalidReport, tvPreviewBigPhoto, tvSeeMore, vLine1, vLine2, vLine3);
    }
    // Only a break reaches this line, so id is the last id assigned, which is the missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
