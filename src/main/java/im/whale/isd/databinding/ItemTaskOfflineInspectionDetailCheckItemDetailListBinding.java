/*
 * Binds one inflated list-row layout whose root is a ConstraintLayout, holding typed references to
 * an ImageView, a plain View and five TextViews. Callers either use an inflate overload, which
 * inflates the layout and passes its root to bind, or call bind on a view they already have. bind
 * resolves each child by id and builds the object through the private constructor, so every field
 * is set once and never changes afterwards.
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

public final class ItemTaskOfflineInspectionDetailCheckItemDetailListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final View line;

  @NonNull
  public final TextView tvFailedNum;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNotApplicableNum;

  @NonNull
  public final TextView tvPassNum;

  @NonNull
  public final TextView tvScore;

  private ItemTaskOfflineInspectionDetailCheckItemDetailListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivArrow, @NonNull View line, @NonNull TextView tvFailedNum,
      @NonNull TextView tvName, @NonNull TextView tvNotApplicableNum, @NonNull TextView tvPassNum,
      @NonNull TextView tvScore) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.line = line;
    this.tvFailedNum = tvFailedNum;
    this.tvName = tvName;
    this.tvNotApplicableNum = tvNotApplicableNum;
    this.tvPassNum = tvPassNum;
    this.tvScore = tvScore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTaskOfflineInspectionDetailCheckItemDetailListBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout params from, so the root's own
    // layout_ attributes are not applied here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTaskOfflineInspectionDetailCheckItemDetailListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so layout params are built from it, and attach stays false. The
    // view is added below only on request, so parent must be non-null whenever attachToParent is
    // true, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.item_task_offline_inspection_detail_check_item_detail_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTaskOfflineInspectionDetailCheckItemDetailListBinding bind(
      @NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before searching, so the first null breaks out with id naming that
    // view. For example, if iv_arrow, line and tv_failed_num are found but tv_name is not, id
    // holds R.id.tv_name and the last three lookups never run.
    missingId: {
      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.tv_failed_num;
      TextView tvFailedNum = ViewBindings.findChildViewById(rootView, id);
      if (tvFailedNum == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_not_applicable_num;
      TextView tvNotApplicableNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNotApplicableNum == null) {
        break missingId;
      }

      id = R.id.tv_pass_num;
      TextView tvPassNum = ViewBindings.findChildViewById(rootView, id);
      if (tvPassNum == null) {
        break missingId;
      }

      id = R.id.tv_score;
      TextView tvScore = ViewBindings.findChildViewById(rootView, id);
      if (tvScore == null) {
        break missingId;
      }

      return new ItemTaskOfflineInspectionDetailCheckItemDetailListBinding((ConstraintLayout) rootView,
          ivArrow, line, tvFailedNum, tvName, tvNotApplicableNum, tvPassNum, tvScore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
