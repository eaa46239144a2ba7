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
 * A view binding for "fragment_task_inspection_drawer.xml".
 */
public final class FragmentTaskInspectionDrawerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout clTableFilterAll;

  @NonNull
  public final LinearLayout clTableFilterNotProcess;

  @NonNull
  public final RecyclerView listDrawerTableName;

  @NonNull
  public final TextView tvDrawerAllNumber;

  @NonNull
  public final TextView tvDrawerCategory;

  @NonNull
  public final TextView tvDrawerNotProcessNumber;

  private FragmentTaskInspectionDrawerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout clTableFilterAll,
      @NonNull LinearLayout clTableFilterNotProcess,
      @NonNull RecyclerView listDrawerTableName,
      @NonNull TextView tvDrawerAllNumber,
      @NonNull TextView tvDrawerCategory,
      @NonNull TextView tvDrawerNotProcessNumber) {
    this.rootView = rootView;
    this.clTableFilterAll = clTableFilterAll;
    this.clTableFilterNotProcess = clTableFilterNotProcess;
    this.listDrawerTableName = listDrawerTableName;
    this.tvDrawerAllNumber = tvDrawerAllNumber;
    this.tvDrawerCategory = tvDrawerCategory;
    this.tvDrawerNotProcessNumber = tvDrawerNotProcessNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTaskInspectionDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTaskInspectionDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_task_inspection_drawer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTaskInspectionDrawerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cl_table_filter_all;
      LinearLayout clTableFilterAll = ViewBindings.findChildViewById(rootView, id);
      if (clTableFilterAll == null) {
        break missingId;
      }

      id = R.id.cl_table_filter_not_process;
      LinearLayout clTableFilterNotProcess = ViewBindings.findChildViewById(rootView, id);
      if (clTableFilterNotProcess == null) {
        break missingId;
      }

      id = R.id.list_drawer_table_name;
      RecyclerView listDrawerTableName = ViewBindings.findChildViewById(rootView, id);
      if (listDrawerTableName == null) {
        break missingId;
      }

      id = R.id.tv_drawer_all_number;
      TextView tvDrawerAllNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvDrawerAllNumber == null) {
        break missingId;
      }

      id = R.id.tv_drawer_category;
      TextView tvDrawerCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvDrawerCategory == null) {
        break missingId;
      }

      id = R.id.tv_drawer_not_process_number;
      TextView tvDrawerNotProcessNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvDrawerNotProcessNumber == null) {
        break missingId;
      }

      return new FragmentTaskInspectionDrawerBinding((LinearLayout) rootView, clTableFilterAll, clTableFilterNotProcess, listDrawerTableName, tvDrawerAllNumber, tvDrawerCategory, tvDrawerNotProcessNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
