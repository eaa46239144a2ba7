/*
 * Binds the activity_task_evaluation_commit_table_list layout, whose top view is a
 * ConstraintLayout, to nine typed child-view fields. inflate creates the layout detached,
 * optionally adds it to a parent, and then calls bind. bind looks each ID up in a fixed order and
 * either returns a fully populated instance or throws, naming the first absent ID. Nothing is
 * cached between calls: each bind call makes a new object over the views it is given.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

public final class ActivityTaskEvaluationCommitTableListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final LinearLayout llCancel;

  @NonNull
  public final LinearLayout llConfirm;

  @NonNull
  public final ConstraintLayout rlTop;

  @NonNull
  public final ImageView signatureInfoClose;

  @NonNull
  public final LinearLayout tipTop;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, after all nine lookups have succeeded, so none of the public fields can
   * be null.
   */
  private ActivityTaskEvaluationCommitTableListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull RecyclerView list, @NonNull LinearLayout llCancel,
      @NonNull LinearLayout llConfirm, @NonNull ConstraintLayout rlTop,
      @NonNull ImageView signatureInfoClose, @NonNull LinearLayout tipTop,
      @NonNull TextView tvConfirm, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.list = list;
    this.llCancel = llCancel;
    this.llConfirm = llConfirm;
    this.rlTop = rlTop;
    this.signatureInfoClose = signatureInfoClose;
    this.tipTop = tipTop;
    this.tvConfirm = tvConfirm;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTaskEvaluationCommitTableListBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attachment; the caller decides later where the
    // returned root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaskEvaluationCommitTableListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's own ConstraintLayout rather than
    // parent. Here parent only supplies layout params, and it must be non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.activity_task_evaluation_commit_table_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTaskEvaluationCommitTableListBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID for the error message.
    int id;
    missingId: {
      id = R.id.iv_close;
      // findChildViewById returns null when no descendant has the ID. If a view does have the ID
      // but is not an ImageView, the implied cast throws ClassCastException instead of taking the
      // missing-view path.
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.ll_cancel;
      LinearLayout llCancel = ViewBindings.findChildViewById(rootView, id);
      if (llCancel == null) {
        break missingId;
      }

      id = R.id.ll_confirm;
      LinearLayout llConfirm = ViewBindings.findChildViewById(rootView, id);
      if (llConfirm == null) {
        break missingId;
      }

      id = R.id.rl_top;
      ConstraintLayout rlTop = ViewBindings.findChildViewById(rootView, id);
      if (rlTop == null) {
        break missingId;
      }

      id = R.id.signature_info_close;
      ImageView signatureInfoClose = ViewBindings.findChildViewById(rootView, id);
      if (signatureInfoClose == null) {
        break missingId;
      }

      id = R.id.tip_top;
      LinearLayout tipTop = ViewBindings.findChildViewById(rootView, id);
      if (tipTop == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout, so binding a root of any other type fails here even
      // when all children were found.
      return new ActivityTaskEvaluationCommitTableListBinding((ConstraintLayout) rootView, ivClose,
          list, llCancel, llConfirm, rlTop, signatureInfoClose, tipTop, tvConfirm, tvTitle);
    }
    // Because lookups run in this order, ll_cancel and tv_title missing together would report
    // ll_cancel: the first null breaks out before later IDs are tried. getResourceName supplies
    // the package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
