/*
 * Binds the online assessment task layout. That layout has rows for the task space and form, a
 * confirm container with its text, a line container, a title bar and text views for the space and
 * form names. Either inflate overload inflates the layout and hands the root to bind. bind
 * resolves the eight children in a fixed order and stores them in final fields. A missing child
 * ends binding with a NullPointerException that names its resource, so callers never see a partly
 * filled holder.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;
import im.whale.isd.common.widget.ViewTopTitleBar;

/**
 * 在线评测任务
 */
public final class ActivityTaskOnlineAssessmentBinding implements ViewBinding {
  /**
   * Private, and read through getRoot. It is the view passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llConfirm;

  @NonNull
  public final LinearLayout llLine;

  @NonNull
  public final LinearLayout llTaskSpace;

  @NonNull
  public final LinearLayout llTaskTable;

  @NonNull
  public final ViewTopTitleBar titleBar;

  @NonNull
  public final TextView tvConfirm;

  /**
   * 空间名称
   */
  @NonNull
  public final TextView tvSpaceName;

  /**
   * 表单名称
   */
  @NonNull
  public final TextView tvTableName;

  /**
   * Private, so bind is the only caller. Every argument it passes has already been checked for
   * null.
   */
  private ActivityTaskOnlineAssessmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llConfirm, @NonNull LinearLayout llLine,
      @NonNull LinearLayout llTaskSpace, @NonNull LinearLayout llTaskTable,
      @NonNull ViewTopTitleBar titleBar, @NonNull TextView tvConfirm,
      @NonNull TextView tvSpaceName, @NonNull TextView tvTableName) {
    this.rootView = rootView;
    this.llConfirm = llConfirm;
    this.llLine = llLine;
    this.llTaskSpace = llTaskSpace;
    this.llTaskTable = llTaskTable;
    this.titleBar = titleBar;
    this.tvConfirm = tvConfirm;
    this.tvSpaceName = tvSpaceName;
    this.tvTableName = tvTableName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTaskOnlineAssessmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment, so the root has no parent layout params until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaskOnlineAssessmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned view is the layout root rather than the
    // parent. Attaching is a separate step, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_task_online_assessment, parent, false);
    // parent must be non-null whenever attachToParent is true, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTaskOnlineAssessmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is updated before each search, so after a break it identifies the failed view. Example:
    // with ll_confirm, ll_line and ll_task_space present but ll_task_table absent, control leaves
    // with id equal to R.id.ll_task_table. The remaining four lookups are skipped.
    missingId: {
      id = R.id.ll_confirm;
      LinearLayout llConfirm = ViewBindings.findChildViewById(rootView, id);
      if (llConfirm == null) {
        break missingId;
      }

      id = R.id.ll_line;
      LinearLayout llLine = ViewBindings.findChildViewById(rootView, id);
      if (llLine == null) {
        break missingId;
      }

      id = R.id.ll_task_space;
      LinearLayout llTaskSpace = ViewBindings.findChildViewById(rootView, id);
      if (llTaskSpace == null) {
        break missingId;
      }

      id = R.id.ll_task_table;
      LinearLayout llTaskTable = ViewBindings.findChildViewById(rootView, id);
      if (llTaskTable == null) {
        break missingId;
      }

      id = R.id.title_bar;
      ViewTopTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_space_name;
      TextView tvSpaceName = ViewBindings.findChildViewById(rootView, id);
      if (tvSpaceName == null) {
        break missingId;
      }

      id = R.id.tv_table_name;
      TextView tvTableName = ViewBindings.findChildViewById(rootView, id);
      if (tvTableName == null) {
        break missingId;
      }

      // Runs only after all eight lookups succeed. The cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new ActivityTaskOnlineAssessmentBinding((ConstraintLayout) rootView, llConfirm,
          llLine, llTaskSpace, llTaskTable, titleBar, tvConfirm, tvSpaceName, tvTableName);
    }
    // getResourceName turns the failed id into its full resource name, which makes the exception
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
