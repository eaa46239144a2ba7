/*
 * Collects eleven views of fragment_task_inspection_drawer under a LinearLayout root: four
 * LinearLayouts, three RecyclerViews, a SmartRefreshLayout and three TextViews. A caller obtains
 * the binding either from inflate, which creates the tree, or from bind on a tree it already
 * holds, and both paths share bind's checks. The fields are final and public, so once built the
 * binding is a fixed map from these IDs to views. A tree missing any of them yields a
 * NullPointerException instead of a binding.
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import im.whale.isd.R;

/**
 * A view binding for "fragment_task_inspection_drawer.xml".
 */
public final class FragmentTaskInspectionDrawerBinding implements ViewBinding {
  /**
   * Kept private and handed out only by getRoot, typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as LinearLayout, so a layout that declares cl_drawer_close as an unrelated view type
   * fails with ClassCastException at the assignment in bind.
   */
  @NonNull
  public final LinearLayout clDrawerClose;

  @NonNull
  public final LinearLayout clEditTable;

  @NonNull
  public final LinearLayout clTableFilterAll;

  @NonNull
  public final LinearLayout clTableFilterNotProcess;

  @NonNull
  public final RecyclerView listDrawerCategory;

  @NonNull
  public final RecyclerView listDrawerDetails;

  @NonNull
  public final RecyclerView listDrawerTableName;

  @NonNull
  public final SmartRefreshLayout refreshLayoutItems;

  @NonNull
  public final TextView tvDrawerAllNumber;

  @NonNull
  public final TextView tvDrawerCategory;

  @NonNull
  public final TextView tvDrawerNotProcessNumber;

  private FragmentTaskInspectionDrawerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout clDrawerClose,
      @NonNull LinearLayout clEditTable,
      @NonNull LinearLayout clTableFilterAll,
      @NonNull LinearLayout clTableFilterNotProcess,
      @NonNull RecyclerView listDrawerCategory,
      @NonNull RecyclerView listDrawerDetails,
      @NonNull RecyclerView listDrawerTableName,
      @NonNull SmartRefreshLayout refreshLayoutItems,
      @NonNull TextView tvDrawerAllNumber,
      @NonNull TextView tvDrawerCategory,
      @NonNull TextView tvDrawerNotProcessNumber) {
    this.rootView = rootView;
    this.clDrawerClose = clDrawerClose;
    this.clEditTable = clEditTable;
    this.clTableFilterAll = clTableFilterAll;
    this.clTableFilterNotProcess = clTableFilterNotProcess;
    this.listDrawerCategory = listDrawerCategory;
    this.listDrawerDetails = listDrawerDetails;
    this.listDrawerTableName = listDrawerTableName;
    this.refreshLayoutItems = refreshLayoutItems;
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
    // Uses no parent, so the root's layout_ attributes are not turned into layout params, and the
    // caller attaches getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTaskInspectionDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the inflated root, which bind needs;
    // attachToParent is honoured with addView just below, and that throws if parent is null.
    View root = inflater.inflate(R.layout.fragment_task_inspection_drawer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTaskInspectionDrawerBinding bind(@NonNull View rootView) {
    int id;
    // The block runs the lookups in declaration order and breaks out at the first miss, leaving
    // that view's ID in id. With list_drawer_details and tv_drawer_category both absent, only
    // list_drawer_details is reported. Each lookup searches the descendants of rootView.
    missingId: {
      id = R.id.cl_drawer_close;
      LinearLayout clDrawerClose = ViewBindings.findChildViewById(rootView, id);
      if (clDrawerClose == null) {
        break missingId;
      }

      id = R.id.cl_edit_table;
      LinearLayout clEditTable = ViewBindings.findChildViewById(rootView, id);
      if (clEditTable == null) {
        break missingId;
      }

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

      id = R.id.list_drawer_category;
      RecyclerView listDrawerCategory = ViewBindings.findChildViewById(rootView, id);
      if (listDrawerCategory == null) {
        break missingId;
      }

      id = R.id.list_drawer_details;
      RecyclerView listDrawerDetails = ViewBindings.findChildViewById(rootView, id);
      if (listDrawerDetails == null) {
        break missingId;
      }

      id = R.id.list_drawer_table_name;
      RecyclerView listDrawerTableName = ViewBindings.findChildViewById(rootView, id);
      if (listDrawerTableName == null) {
        break missingId;
      }

      id = R.id.refresh_layout_items;
      // Typed to the SmartRefreshLayout class, so a layout using an unrelated widget under
      // refresh_layout_items fails with ClassCastException here.
      SmartRefreshLayout refreshLayoutItems = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayoutItems == null) {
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

      // All eleven views were found; the root cast assumes the layout's top element is a
      // LinearLayout.
      return new FragmentTaskInspectionDrawerBinding((LinearLayout) rootView, clDrawerClose, clEditTable, clTableFilterAll, clTableFilterNotProcess, listDrawerCategory, listDrawerDetails, listDrawerTableName, refreshLayoutItems, tvDrawerAllNumber, tvDrawerCategory, tvDrawerNotProcessNumber);
    }
    // getResourceName gives the readable name of the missing ID for the exception message, and it
    // throws Resources.NotFoundException if the ID is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
