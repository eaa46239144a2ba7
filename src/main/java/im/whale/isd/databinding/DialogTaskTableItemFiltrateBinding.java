/*
 * Binds the views of the layout dialog_task_table_item_filtrate to typed final fields, with a
 * ConstraintLayout as the root. Both inflate methods end in bind, and bind can also be called on a
 * view that was inflated elsewhere. bind looks up each of the fifteen required children by id in a
 * fixed order and builds the object only when all are found. Otherwise it throws with the resource
 * name of the first missing id, so every field of an instance is non-null.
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

public final class DialogTaskTableItemFiltrateBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as ConstraintLayout
   * rather than plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clConfirm;

  @NonNull
  public final ConstraintLayout clItemFinishState;

  @NonNull
  public final ConstraintLayout clItemGradeState;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivItemFinishClose;

  @NonNull
  public final ImageView ivItemGradeClose;

  @NonNull
  public final ImageView ivItemIcon;

  @NonNull
  public final ImageView ivItemResult;

  /**
   * Typed as plain View, so only View members such as visibility or background can be used on it
   * without a cast.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final ConstraintLayout rlTop;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvItemResultTitle;

  @NonNull
  public final TextView tvItemStateTitle;

  @NonNull
  public final TextView tvReset;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind, which calls it after every lookup has succeeded;
   * the constructor just stores each argument.
   */
  private DialogTaskTableItemFiltrateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clConfirm, @NonNull ConstraintLayout clItemFinishState,
      @NonNull ConstraintLayout clItemGradeState, @NonNull ImageView ivClose,
      @NonNull ImageView ivItemFinishClose, @NonNull ImageView ivItemGradeClose,
      @NonNull ImageView ivItemIcon, @NonNull ImageView ivItemResult, @NonNull View line1,
      @NonNull ConstraintLayout rlTop, @NonNull TextView tvConfirm,
      @NonNull TextView tvItemResultTitle, @NonNull TextView tvItemStateTitle,
      @NonNull TextView tvReset, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clConfirm = clConfirm;
    this.clItemFinishState = clItemFinishState;
    this.clItemGradeState = clItemGradeState;
    this.ivClose = ivClose;
    this.ivItemFinishClose = ivItemFinishClose;
    this.ivItemGradeClose = ivItemGradeClose;
    this.ivItemIcon = ivItemIcon;
    this.ivItemResult = ivItemResult;
    this.line1 = line1;
    this.rlTop = rlTop;
    this.tvConfirm = tvConfirm;
    this.tvItemResultTitle = tvItemResultTitle;
    this.tvItemStateTitle = tvItemStateTitle;
    this.tvReset = tvReset;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a detached view: with a null parent the inflater has no ViewGroup to build layout
   * parameters from, so the root's layout_ attributes are not applied until it is added to a
   * parent later.
   */
  @NonNull
  public static DialogTaskTableItemFiltrateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTaskTableItemFiltrateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when a parent is given, so the call returns
    // the inflated root itself rather than the parent, which is what bind needs. Passing the
    // parent still lets the inflater build matching layout parameters.
    View root = inflater.inflate(R.layout.dialog_task_table_item_filtrate, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTaskTableItemFiltrateBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the id of the view that was not
    // found.
    int id;
    // Each lookup searches the descendants of rootView. The first null result breaks out of this
    // labeled block and skips the constructor, so the lookups after it never run.
    missingId: {
      // The generic result is cast to the local variable's type, so a view with this id but of
      // another class throws ClassCastException here instead of breaking out.
      id = R.id.cl_confirm;
      ConstraintLayout clConfirm = ViewBindings.findChildViewById(rootView, id);
      if (clConfirm == null) {
        break missingId;
      }

      id = R.id.cl_item_finish_state;
      ConstraintLayout clItemFinishState = ViewBindings.findChildViewById(rootView, id);
      if (clItemFinishState == null) {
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

      id = R.id.iv_item_finish_close;
      ImageView ivItemFinishClose = ViewBindings.findChildViewById(rootView, id);
      if (ivItemFinishClose == null) {
        break missingId;
      }

      id = R.id.iv_item_grade_close;
      ImageView ivItemGradeClose = ViewBindings.findChildViewById(rootView, id);
      if (ivItemGradeClose == null) {
        break missingId;
      }

      id = R.id.iv_item_icon;
      ImageView ivItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivItemIcon == null) {
        break missingId;
      }

      id = R.id.iv_item_result;
      ImageView ivItemResult = ViewBindings.findChildViewById(rootView, id);
      if (ivItemResult == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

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

      id = R.id.tv_item_state_title;
      TextView tvItemStateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvItemStateTitle == null) {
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

      // The cast requires the layout's root to be a ConstraintLayout; any other root type fails
      // here with ClassCastException rather than the missing-view error.
      return new DialogTaskTableItemFiltrateBinding((ConstraintLayout) rootView, clConfirm,
          clItemFinishState, clItemGradeState, ivClose, ivItemFinishClose, ivItemGradeClose,
          ivItemIcon, ivItemResult, line1, rlTop, tvConfirm, tvItemResultTitle, tvItemStateTitle,
          tvReset, tvTitle);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/name form, so the message names the view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
