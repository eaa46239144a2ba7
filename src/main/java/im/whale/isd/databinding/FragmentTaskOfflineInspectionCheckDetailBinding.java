/*
 * Exposes the RecyclerView named list, two TextViews and a nested binding for the include_empty
 * layout of fragment_task_offline_inspection_check_detail, under a LinearLayout root. inflate
 * creates the tree and hands it to bind, which finds each view once. The include is found as a
 * plain View and wrapped by IncludeEmptyViewBinding.bind before the remaining lookups. A missing
 * ID produces a NullPointerException naming it.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import im.whale.isd.R;

/**
 * A view binding for "fragment_task_offline_inspection_check_detail.xml".
 */
public final class FragmentTaskOfflineInspectionCheckDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds a nested binding rather than a view: the result of IncludeEmptyViewBinding.bind applied
   * to the view found under include_empty.
   */
  @NonNull
  public final IncludeEmptyViewBinding includeEmpty;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView tvCheckItem;

  @NonNull
  public final TextView tvTotalScore;

  private FragmentTaskOfflineInspectionCheckDetailBinding(@NonNull LinearLayout rootView,
      @NonNull IncludeEmptyViewBinding includeEmpty,
      @NonNull RecyclerView list,
      @NonNull TextView tvCheckItem,
      @NonNull TextView tvTotalScore) {
    this.rootView = rootView;
    this.includeEmpty = includeEmpty;
    this.list = list;
    this.tvCheckItem = tvCheckItem;
    this.tvTotalScore = tvTotalScore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTaskOfflineInspectionCheckDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTaskOfflineInspectionCheckDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_task_offline_inspection_check_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTaskOfflineInspectionCheckDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.include_empty;
      // Looked up as a plain View because the include's ID names the included layout's root; that
      // root, not this layout's root, is what the nested bind receives.
      View includeEmpty = ViewBindings.findChildViewById(rootView, id);
      if (includeEmpty == null) {
        break missingId;
      }
      // Runs before list and the two TextViews are checked, so any failure inside the nested bind
      // surfaces ahead of a missing view in this layout.
      IncludeEmptyViewBinding binding_includeEmpty = IncludeEmptyViewBinding.bind(includeEmpty);

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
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

      return new FragmentTaskOfflineInspectionCheckDetailBinding((LinearLayout) rootView, binding_includeEmpty, list, tvCheckItem, tvTotalScore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
