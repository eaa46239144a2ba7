/*
 * Gives typed access to the fragment_task_online_inspection_table_detail layout: a
 * ConstraintLayout root holding a RecyclerView list, a LinearLayout llScore and two TextViews.
 * inflate creates the view tree and passes it to bind. bind resolves the four children in
 * declaration order and does not build a partial binding.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

public final class FragmentTaskOnlineInspectionTableDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final LinearLayout llScore;

  @NonNull
  public final TextView tvCheckItem;

  @NonNull
  public final TextView tvTotalScore;

  private FragmentTaskOnlineInspectionTableDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView list, @NonNull LinearLayout llScore, @NonNull TextView tvCheckItem,
      @NonNull TextView tvTotalScore) {
    this.rootView = rootView;
    this.list = list;
    this.llScore = llScore;
    this.tvCheckItem = tvCheckItem;
    this.tvTotalScore = tvTotalScore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTaskOnlineInspectionTableDetailBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent the root comes back detached, and its own layout_ attributes are not
    // turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTaskOnlineInspectionTableDetailBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_task_online_inspection_table_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTaskOnlineInspectionTableDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Lookups follow the field order, and when several views are absent only the first in this
      // order is reported; for example, a missing list hides a missing tv_total_score.
      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.ll_score;
      LinearLayout llScore = ViewBindings.findChildViewById(rootView, id);
      if (llScore == null) {
        break missingId;
      }

      id = R.id.tv_check_item;
      TextView tvCheckItem = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckItem == null) {
        break missingId;
      }

      id = R.id.tv_total_score;
      TextView tvTotalScore = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalScore == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null, which is what keeps the @NonNull
      // fields true.
      return new FragmentTaskOnlineInspectionTableDetailBinding((ConstraintLayout) rootView, list,
          llScore, tvCheckItem, tvTotalScore);
    }
    // Runs only after a break; id then carries the ID whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
