/*
 * Binds the drawer_task_inspection layout to typed fields: filter containers, a close icon, three
 * RecyclerViews, several text views and a plain view, under a ConstraintLayout root. Both inflate
 * overloads funnel into bind. Bind first casts the root, then resolves fourteen children by id in
 * a fixed order and throws on the first one missing. The returned object holds direct references
 * only, so it stays valid only as long as the caller keeps that same view tree.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

public final class DrawerTaskInspectionBinding implements ViewBinding {
  /**
   * Same object as clDrawerLayout, because bind passes the root view for both constructor
   * arguments.
   */
  @NonNull
  private final ConstraintLayout root;

  /**
   * Not looked up by id: bind takes the root view itself and casts it, so this field and getRoot()
   * return one instance.
   */
  @NonNull
  public final ConstraintLayout clDrawerLayout;

  @NonNull
  public final ConstraintLayout clTableFilterAll;

  @NonNull
  public final ConstraintLayout clTableFilterNotProcess;

  @NonNull
  public final ImageView ivDrawerClose;

  @NonNull
  public final RecyclerView listDrawerCategory;

  @NonNull
  public final RecyclerView listDrawerDetails;

  @NonNull
  public final RecyclerView listTableName;

  @NonNull
  public final TextView textView13;

  @NonNull
  public final TextView textView14;

  @NonNull
  public final TextView textView9;

  @NonNull
  public final TextView tvDrawerAllNumber;

  @NonNull
  public final TextView tvDrawerCategory;

  @NonNull
  public final TextView tvDrawerNotProcessNumber;

  @NonNull
  public final TextView tvEditTable;

  @NonNull
  public final View view2;

  private DrawerTaskInspectionBinding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout clDrawerLayout, @NonNull ConstraintLayout clTableFilterAll,
      @NonNull ConstraintLayout clTableFilterNotProcess, @NonNull ImageView ivDrawerClose,
      @NonNull RecyclerView listDrawerCategory, @NonNull RecyclerView listDrawerDetails,
      @NonNull RecyclerView listTableName, @NonNull TextView textView13,
      @NonNull TextView textView14, @NonNull TextView textView9, @NonNull TextView tvDrawerAllNumber,
      @NonNull TextView tvDrawerCategory, @NonNull TextView tvDrawerNotProcessNumber,
      @NonNull TextView tvEditTable, @NonNull View view2) {
    this.root = root;
    this.clDrawerLayout = clDrawerLayout;
    this.clTableFilterAll = clTableFilterAll;
    this.clTableFilterNotProcess = clTableFilterNotProcess;
    this.ivDrawerClose = ivDrawerClose;
    this.listDrawerCategory = listDrawerCategory;
    this.listDrawerDetails = listDrawerDetails;
    this.listTableName = listTableName;
    this.textView13 = textView13;
    this.textView14 = textView14;
    this.textView9 = textView9;
    this.tvDrawerAllNumber = tvDrawerAllNumber;
    this.tvDrawerCategory = tvDrawerCategory;
    this.tvDrawerNotProcessNumber = tvDrawerNotProcessNumber;
    this.tvEditTable = tvEditTable;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DrawerTaskInspectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrawerTaskInspectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached so parent can still supply layout parameters. When
    // attachToParent is true the view is attached just below, which requires parent to be
    // non-null.
    View root = inflater.inflate(R.layout.drawer_task_inspection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawerTaskInspectionBinding bind(@NonNull View rootView) {
    // The id of the current lookup is kept so a missing view can be named in the exception.
    int id;
    // Each missing child breaks out of this block before the constructor runs, leaving id set to
    // the failed lookup. The code after the block turns that id into the exception message.
    missingId: {
      // The root is cast before any lookup, so a root of another type fails with
      // ClassCastException ahead of any missing-view check.
      ConstraintLayout clDrawerLayout = (ConstraintLayout) rootView;

      // Lookups run in the order written and only the first absence is reported. For example, a
      // layout lacking both tv_edit_table and view2 reports tv_edit_table, because view2 is never
      // reached.
      id = R.id.cl_table_filter_all;
      ConstraintLayout clTableFilterAll = ViewBindings.findChildViewById(rootView, id);
      if (clTableFilterAll == null) {
        break missingId;
      }

      id = R.id.cl_table_filter_not_process;
      ConstraintLayout clTableFilterNotProcess = ViewBindings.findChildViewById(rootView, id);
      if (clTableFilterNotProcess == null) {
        break missingId;
      }

      id = R.id.iv_drawer_close;
      ImageView ivDrawerClose = ViewBindings.findChildViewById(rootView, id);
      if (ivDrawerClose == null) {
        break missingId;
      }

      // The three RecyclerView fields are only located here. Adapters and layout managers are left
      // for the caller to set.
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

      id = R.id.list_table_name;
      RecyclerView listTableName = ViewBindings.findChildViewById(rootView, id);
      if (listTableName == null) {
        break missingId;
      }

      id = R.id.textView13;
      TextView textView13 = ViewBindings.findChildViewById(rootView, id);
      if (textView13 == null) {
        break missingId;
      }

      id = R.id.textView14;
      TextView textView14 = ViewBindings.findChildViewById(rootView, id);
      if (textView14 == null) {
        break missingId;
      }

      id = R.id.textView9;
      TextView textView9 = ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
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

      id = R.id.tv_edit_table;
      TextView tvEditTable = ViewBindings.findChildViewById(rootView, id);
      if (tvEditTable == null) {
        break missingId;
      }

      // Typed as plain View, so any widget carrying the view2 id satisfies this lookup.
      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      // rootView appears twice in effect: once cast for the root field and once as the
      // already-cast clDrawerLayout.
      return new DrawerTaskInspectionBinding((ConstraintLayout) rootView, clDrawerLayout,
          clTableFilterAll, clTableFilterNotProcess, ivDrawerClose, listDrawerCategory,
          listDrawerDetails, listTableName, textView13, textView14, textView9, tvDrawerAllNumber,
          tvDrawerCategory, tvDrawerNotProcessNumber, tvEditTable, view2);
    }
    // getResourceName yields the package:type/entry form, for example ending in id/tv_edit_table,
    // so the message names the layout id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
