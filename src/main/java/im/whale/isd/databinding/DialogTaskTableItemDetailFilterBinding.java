/*
 * Binds the dialog_task_table_item_detail_filter layout, exposing eleven required children as
 * non-null fields typed ConstraintLayout, ImageView, TextView or plain View. Both inflate
 * overloads lead to bind, which resolves each child by id, throws a NullPointerException naming
 * the first absent id, and only then calls the private constructor. The object keeps nothing but
 * these references.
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

public final class DialogTaskTableItemDetailFilterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clConfirm;

  @NonNull
  public final ConstraintLayout clItemGradeState;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivItemGradeClose;

  @NonNull
  public final ImageView ivItemResult;

  @NonNull
  public final View line1;

  @NonNull
  public final ConstraintLayout rlTop;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvItemResultTitle;

  @NonNull
  public final TextView tvReset;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private so bind, which has already checked every view for null, is the only caller.
   */
  private DialogTaskTableItemDetailFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clConfirm, @NonNull ConstraintLayout clItemGradeState,
      @NonNull ImageView ivClose, @NonNull ImageView ivItemGradeClose,
      @NonNull ImageView ivItemResult, @NonNull View line1, @NonNull ConstraintLayout rlTop,
      @NonNull TextView tvConfirm, @NonNull TextView tvItemResultTitle, @NonNull TextView tvReset,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clConfirm = clConfirm;
    this.clItemGradeState = clItemGradeState;
    this.ivClose = ivClose;
    this.ivItemGradeClose = ivItemGradeClose;
    this.ivItemResult = ivItemResult;
    this.line1 = line1;
    this.rlTop = rlTop;
    this.tvConfirm = tvConfirm;
    this.tvItemResultTitle = tvItemResultTitle;
    this.tvReset = tvReset;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the stored root itself.
    return rootView;
  }

  @NonNull
  public static DialogTaskTableItemDetailFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false give a detached root whose XML layout_ attributes are not applied as
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTaskTableItemDetailFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so inflate returns the new root; parent only shapes its layout
    // params, and must be non-null when attachToParent is true because addView is called on it.
    View root = inflater.inflate(R.layout.dialog_task_table_item_detail_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing child throws here even after the root was added to parent.
    return bind(root);
  }

  @NonNull
  public static DialogTaskTableItemDetailFilterBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    // A break carries id, still set to the failing lookup, to the error path; success exits
    // through the return inside the block.
    missingId: {
      // Lookups go alphabetically by id, so with cl_confirm and tv_reset both missing the message
      // names cl_confirm.
      id = R.id.cl_confirm;
      ConstraintLayout clConfirm = ViewBindings.findChildViewById(rootView, id);
      if (clConfirm == null) {
        break missingId;
      }

      id = R.id.cl_item_grade_state;
      ConstraintLayout clItemGradeState = ViewBindings.findChildViewById(rootView, id);
      if (clItemGradeState == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_item_grade_close;
      ImageView ivItemGradeClose = ViewBindings.findChildViewById(rootView, id);
      if (ivItemGradeClose == null) {
        break missingId;
      }

      id = R.id.iv_item_result;
      ImageView ivItemResult = ViewBindings.findChildViewById(rootView, id);
      if (ivItemResult == null) {
        break missingId;
      }

      // line1 is kept as a plain View, so a view of any type with that id satisfies this lookup.
      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      // rlTop is declared ConstraintLayout and the generic lookup's result is cast to that type on
      // assignment, so a view with id rl_top of another class throws ClassCastException here
      // rather than the missing-view error.
      id = R.id.rl_top;
      ConstraintLayout rlTop = ViewBindings.findChildViewById(rootView, id);
      if (rlTop == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_item_result_title;
      TextView tvItemResultTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvItemResultTitle == null) {
        break missingId;
      }

      id = R.id.tv_reset;
      TextView tvReset = ViewBindings.findChildViewById(rootView, id);
      if (tvReset == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout only after every child was found; arguments must keep
      // the constructor's order.
      return new DialogTaskTableItemDetailFilterBinding((ConstraintLayout) rootView, clConfirm,
          clItemGradeState, ivClose, ivItemGradeClose, ivItemResult, line1, rlTop, tvConfirm,
          tvItemResultTitle, tvReset, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
