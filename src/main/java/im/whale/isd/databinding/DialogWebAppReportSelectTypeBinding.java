/*
 * Binds the report type selection dialog layout, a ConstraintLayout root with ten required
 * children: two LinearLayout rows named for the system error and optimization suggestion types,
 * each paired by name with a TextView and an ImageView, plus a RelativeLayout title bar, a title
 * TextView, a close ImageView and a divider View. Creation always goes through bind, either
 * directly on an existing tree or via inflate. bind checks the ten ids in declaration order and
 * builds the binding only when every one resolves; otherwise it throws naming the first id not
 * found.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

public final class DialogWebAppReportSelectTypeBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot, typed as ConstraintLayout so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  /**
   * The ImageView, TextView and LinearLayout fields for each report type are independent
   * references. The binding keeps no selection state of its own, so any toggling of these views is
   * left to the caller.
   */
  @NonNull
  public final ImageView ivReportTypeOptimizationSuggestionSelected;

  @NonNull
  public final ImageView ivReportTypeSystemErrorSelected;

  @NonNull
  public final LinearLayout llReportTypeOptimizationSuggestion;

  @NonNull
  public final LinearLayout llReportTypeSystemError;

  @NonNull
  public final RelativeLayout rlDialogTitleBar;

  @NonNull
  public final TextView tvDialogTitle;

  @NonNull
  public final TextView tvReportTypeOptimizationSuggestion;

  @NonNull
  public final TextView tvReportTypeSystemError;

  /**
   * Typed as View, so any view type carrying the v_divider id satisfies bind.
   */
  @NonNull
  public final View vDivider;

  private DialogWebAppReportSelectTypeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivClose,
      @NonNull ImageView ivReportTypeOptimizationSuggestionSelected,
      @NonNull ImageView ivReportTypeSystemErrorSelected,
      @NonNull LinearLayout llReportTypeOptimizationSuggestion,
      @NonNull LinearLayout llReportTypeSystemError,
      @NonNull RelativeLayout rlDialogTitleBar, @NonNull TextView tvDialogTitle,
      @NonNull TextView tvReportTypeOptimizationSuggestion,
      @NonNull TextView tvReportTypeSystemError, @NonNull View vDivider) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivReportTypeOptimizationSuggestionSelected = ivReportTypeOptimizationSuggestionSelected;
    this.ivReportTypeSystemErrorSelected = ivReportTypeSystemErrorSelected;
    this.llReportTypeOptimizationSuggestion = llReportTypeOptimizationSuggestion;
    this.llReportTypeSystemError = llReportTypeSystemError;
    this.rlDialogTitleBar = rlDialogTitleBar;
    this.tvDialogTitle = tvDialogTitle;
    this.tvReportTypeOptimizationSuggestion = tvReportTypeOptimizationSuggestion;
    this.tvReportTypeSystemError = tvReportTypeSystemError;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWebAppReportSelectTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached instance: null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWebAppReportSelectTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the root view; the parent, if any, only shapes its layout
    // parameters, and attachment is done by the addView call below.
    View root = inflater.inflate(R.layout.dialog_web_app_report_select_type, parent, false);
    if (attachToParent) {
      // parent must be non-null here, because addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWebAppReportSelectTypeBinding bind(@NonNull View rootView) {
    int id;
    // All ten checks share one exit: on a null lookup the id is stored and control jumps past the
    // return to the throw.
    missingId: {
      ImageView ivClose = ViewBindings.findChildViewById(rootView, R.id.iv_close);
      if (ivClose == null) {
        id = R.id.iv_close;
        break missingId;
      }

      // findChildViewById returns null when no child view of the root carries the id, which is
      // what each check tests.
      ImageView ivReportTypeOptimizationSuggestionSelected = ViewBindings.findChildViewById(rootView, R.id.iv_report_type_optimization_suggestion_selected);
      if (ivReportTypeOptimizationSuggestionSelected == null) {
        id = R.id.iv_report_type_optimization_suggestion_selected;
        break missingId;
      }

      ImageView ivReportTypeSystemErrorSelected = ViewBindings.findChildViewById(rootView, R.id.iv_report_type_system_error_selected);
      if (ivReportTypeSystemErrorSelected == null) {
        id = R.id.iv_report_type_system_error_selected;
        break missingId;
      }

      LinearLayout llReportTypeOptimizationSuggestion = ViewBindings.findChildViewById(rootView, R.id.ll_report_type_optimization_suggestion);
      if (llReportTypeOptimizationSuggestion == null) {
        id = R.id.ll_report_type_optimization_suggestion;
        break missingId;
      }

      LinearLayout llReportTypeSystemError = ViewBindings.findChildViewById(rootView, R.id.ll_report_type_system_error);
      if (llReportTypeSystemError == null) {
        id = R.id.ll_report_type_system_error;
        break missingId;
      }

      RelativeLayout rlDialogTitleBar = ViewBindings.findChildViewById(rootView, R.id.rl_dialog_title_bar);
      if (rlDialogTitleBar == null) {
        id = R.id.rl_dialog_title_bar;
        break missingId;
      }

      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, R.id.tv_dialog_title);
      if (tvDialogTitle == null) {
        id = R.id.tv_dialog_title;
        break missingId;
      }

      TextView tvReportTypeOptimizationSuggestion = ViewBindings.findChildViewById(rootView, R.id.tv_report_type_optimization_suggestion);
      if (tvReportTypeOptimizationSuggestion == null) {
        id = R.id.tv_report_type_optimization_suggestion;
        break missingId;
      }

      TextView tvReportTypeSystemError = ViewBindings.findChildViewById(rootView, R.id.tv_report_type_system_error);
      if (tvReportTypeSystemError == null) {
        id = R.id.tv_report_type_system_error;
        break missingId;
      }

      View vDivider = ViewBindings.findChildViewById(rootView, R.id.v_divider);
      if (vDivider == null) {
        id = R.id.v_divider;
        break missingId;
      }

      // Throws ClassCastException when the root handed to bind is not a ConstraintLayout.
      return new DialogWebAppReportSelectTypeBinding((ConstraintLayout) rootView, ivClose,
          ivReportTypeOptimizationSuggestionSelected, ivReportTypeSystemErrorSelected,
          llReportTypeOptimizationSuggestion, llReportTypeSystemError, rlDialogTitleBar,
          tvDialogTitle, tvReportTypeOptimizationSuggestion, tvReportTypeSystemError, vDivider);
    }
    // For example, a layout lacking only v_divider reaches here with id set to R.id.v_divider, and
    // that id's resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
