/*
 * Gives typed access to the dialog_table_item_input_score layout: a ConstraintLayout root and
 * thirteen child views. Inflation goes through the inflate overloads, which always end in bind,
 * and bind can also be called on a root that was inflated elsewhere. bind looks up each child id
 * in a fixed order and constructs the object only when none is missing. When one is missing, it
 * throws a NullPointerException that carries the resource name of the first absent id.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

public final class DialogTableItemInputScoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view is resolved by bind from its matching R.id and assigned once in the
   * constructor.
   */
  @NonNull
  public final AppCompatEditText atInputItemScore;

  @NonNull
  public final ConstraintLayout clItemScore;

  @NonNull
  public final CardView dialogCvInputScore;

  @NonNull
  public final ImageView dialogInputBg;

  @NonNull
  public final TextView dialogTvConfirm;

  @NonNull
  public final TextView dialogTvScore;

  @NonNull
  public final TextView dialogTvSection;

  @NonNull
  public final ImageView ivItemScoreAdd;

  @NonNull
  public final ImageView ivItemScoreChange;

  @NonNull
  public final ImageView ivItemScoreMinus;

  @NonNull
  public final LinearLayout llItemScore;

  @NonNull
  public final View vLine;

  @NonNull
  public final View view;

  private DialogTableItemInputScoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatEditText atInputItemScore, @NonNull ConstraintLayout clItemScore,
      @NonNull CardView dialogCvInputScore, @NonNull ImageView dialogInputBg,
      @NonNull TextView dialogTvConfirm, @NonNull TextView dialogTvScore,
      @NonNull TextView dialogTvSection, @NonNull ImageView ivItemScoreAdd,
      @NonNull ImageView ivItemScoreChange, @NonNull ImageView ivItemScoreMinus,
      @NonNull LinearLayout llItemScore, @NonNull View vLine, @NonNull View view) {
    this.rootView = rootView;
    this.atInputItemScore = atInputItemScore;
    this.clItemScore = clItemScore;
    this.dialogCvInputScore = dialogCvInputScore;
    this.dialogInputBg = dialogInputBg;
    this.dialogTvConfirm = dialogTvConfirm;
    this.dialogTvScore = dialogTvScore;
    this.dialogTvSection = dialogTvSection;
    this.ivItemScoreAdd = ivItemScoreAdd;
    this.ivItemScoreChange = ivItemScoreChange;
    this.ivItemScoreMinus = ivItemScoreMinus;
    this.llItemScore = llItemScore;
    this.vLine = vLine;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching the root to anything.
   */
  @NonNull
  public static DialogTableItemInputScoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTableItemInputScoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the layout's root as the return value. A non-null parent still supplies
    // layout params for that root.
    View root = inflater.inflate(R.layout.dialog_table_item_input_score, parent, false);
    // With attachToParent true, parent must not be null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTableItemInputScoreBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    // A single labelled block lets every failed lookup share one error path. Checks run top to
    // bottom, so if both iv_item_score_add and view are absent, iv_item_score_add is reported.
    missingId: {
      id = R.id.at_input_item_score;
      // Assigning to an AppCompatEditText casts the result, so a view with this id but another
      // class throws ClassCastException rather than counting as missing.
      AppCompatEditText atInputItemScore = ViewBindings.findChildViewById(rootView, id);
      if (atInputItemScore == null) {
        break missingId;
      }

      id = R.id.cl_item_score;
      ConstraintLayout clItemScore = ViewBindings.findChildViewById(rootView, id);
      if (clItemScore == null) {
        break missingId;
      }

      id = R.id.dialog_cv_input_score;
      CardView dialogCvInputScore = ViewBindings.findChildViewById(rootView, id);
      if (dialogCvInputScore == null) {
        break missingId;
      }

      id = R.id.dialog_input_bg;
      ImageView dialogInputBg = ViewBindings.findChildViewById(rootView, id);
      if (dialogInputBg == null) {
        break missingId;
      }

      id = R.id.dialog_tv_confirm;
      TextView dialogTvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (dialogTvConfirm == null) {
        break missingId;
      }

      id = R.id.dialog_tv_score;
      TextView dialogTvScore = ViewBindings.findChildViewById(rootView, id);
      if (dialogTvScore == null) {
        break missingId;
      }

      id = R.id.dialog_tv_section;
      TextView dialogTvSection = ViewBindings.findChildViewById(rootView, id);
      if (dialogTvSection == null) {
        break missingId;
      }

      id = R.id.iv_item_score_add;
      ImageView ivItemScoreAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivItemScoreAdd == null) {
        break missingId;
      }

      id = R.id.iv_item_score_change;
      ImageView ivItemScoreChange = ViewBindings.findChildViewById(rootView, id);
      if (ivItemScoreChange == null) {
        break missingId;
      }

      id = R.id.iv_item_score_minus;
      ImageView ivItemScoreMinus = ViewBindings.findChildViewById(rootView, id);
      if (ivItemScoreMinus == null) {
        break missingId;
      }

      id = R.id.ll_item_score;
      LinearLayout llItemScore = ViewBindings.findChildViewById(rootView, id);
      if (llItemScore == null) {
        break missingId;
      }

      // vLine and view are declared as plain View, so any view class carrying these ids is
      // accepted.
      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all thirteen lookups have passed.
      return new DialogTableItemInputScoreBinding((ConstraintLayout) rootView, atInputItemScore,
          clItemScore, dialogCvInputScore, dialogInputBg, dialogTvConfirm, dialogTvScore,
          dialogTvSection, ivItemScoreAdd, ivItemScoreChange, ivItemScoreMinus, llItemScore, vLine,
          view);
    }
    // Reached only via a break. The numeric id is turned into its package:type/entry resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
