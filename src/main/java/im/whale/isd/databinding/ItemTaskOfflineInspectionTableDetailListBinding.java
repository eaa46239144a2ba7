/*
 * Binds five required child views of one list-item layout, including a plain View under the id
 * line, to typed fields. inflate creates the tree and hands the root to bind, which checks every
 * id in turn and throws on the first one not found, so a returned object never holds a null view.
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

public final class ItemTaskOfflineInspectionTableDetailListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final View line;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRules;

  @NonNull
  public final TextView tvScore;

  /**
   * Private, so every instance passes through the null checks in bind first.
   */
  private ItemTaskOfflineInspectionTableDetailListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivArrow, @NonNull View line, @NonNull TextView tvName,
      @NonNull TextView tvRules, @NonNull TextView tvScore) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.line = line;
    this.tvName = tvName;
    this.tvRules = tvRules;
    this.tvScore = tvScore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTaskOfflineInspectionTableDetailListBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with a null parent, so no layout params come from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTaskOfflineInspectionTableDetailListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the add happens separately below and needs
    // parent to be non-null.
    View root = inflater.inflate(R.layout.item_task_offline_inspection_table_detail_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTaskOfflineInspectionTableDetailListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, if any.
    int id;
    missingId: {
      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      // Looked up as plain View, so any view class with this id is accepted.
      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_rules;
      TextView tvRules = ViewBindings.findChildViewById(rootView, id);
      if (tvRules == null) {
        break missingId;
      }

      id = R.id.tv_score;
      TextView tvScore = ViewBindings.findChildViewById(rootView, id);
      if (tvScore == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout and throws ClassCastException
      // otherwise, after all five lookups have succeeded.
      return new ItemTaskOfflineInspectionTableDetailListBinding((ConstraintLayout) rootView,
          ivArrow, line, tvName, tvRules, tvScore);
    }
    // id still holds the value set just before the failed lookup, for example R.id.tv_rules if
    // only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
