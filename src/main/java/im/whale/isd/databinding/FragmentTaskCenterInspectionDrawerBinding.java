/*
 * Inflates or wraps the fragment_task_center_inspection_drawer layout and exposes its views as
 * typed final fields. The root ConstraintLayout appears both as the private root and as the public
 * clRoot. The inflate overloads hand the inflated root to bind. bind looks up each required
 * descendant by id in alphabetical order and constructs the binding only when all are present. If
 * one is missing, it throws NullPointerException naming the first missing id. A wrong root type
 * fails the cast partway through the lookups.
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

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import im.whale.isd.R;

public final class FragmentTaskCenterInspectionDrawerBinding implements ViewBinding {
  /**
   * Returned by getRoot and always the same object as clRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clDrawerClose;

  @NonNull
  public final ConstraintLayout clEditTable;

  /**
   * clRoot has no id lookup of its own: bind sets it to rootView, so clRoot and getRoot() return
   * one instance.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ConstraintLayout clTableFilterAll;

  @NonNull
  public final ConstraintLayout clTableFilterNotProcess;

  @NonNull
  public final ImageView imageView24;

  @NonNull
  public final ImageView ivDrawerClose;

  @NonNull
  public final RecyclerView listDrawerCategory;

  @NonNull
  public final RecyclerView listDrawerDetails;

  @NonNull
  public final RecyclerView listDrawerTableName;

  @NonNull
  public final SmartRefreshLayout refreshLayoutItems;

  @NonNull
  public final TextView textView24;

  @NonNull
  public final TextView textView9;

  @NonNull
  public final TextView tvDrawerAllNumber;

  @NonNull
  public final TextView tvDrawerAllText;

  @NonNull
  public final TextView tvDrawerCategory;

  @NonNull
  public final TextView tvDrawerNotProcessNumber;

  @NonNull
  public final TextView tvDrawerNotProcessText;

  /**
   * Typed as a plain View, so any view class satisfies the lookup for view2; only its presence is
   * checked.
   */
  @NonNull
  public final View view2;

  /**
   * Private, so bind is the only way to build an instance, and every argument it passes has
   * already been checked non-null.
   */
  private FragmentTaskCenterInspectionDrawerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clDrawerClose, @NonNull ConstraintLayout clEditTable,
      @NonNull ConstraintLayout clRoot, @NonNull ConstraintLayout clTableFilterAll,
      @NonNull ConstraintLayout clTableFilterNotProcess, @NonNull ImageView imageView24,
      @NonNull ImageView ivDrawerClose, @NonNull RecyclerView listDrawerCategory,
      @NonNull RecyclerView listDrawerDetails, @NonNull RecyclerView listDrawerTableName,
      @NonNull SmartRefreshLayout refreshLayoutItems, @NonNull TextView textView24,
      @NonNull TextView textView9, @NonNull TextView tvDrawerAllNumber,
      @NonNull TextView tvDrawerAllText, @NonNull TextView tvDrawerCategory,
      @NonNull TextView tvDrawerNotProcessNumber, @NonNull TextView tvDrawerNotProcessText,
      @NonNull View view2) {
    this.rootView = rootView;
    this.clDrawerClose = clDrawerClose;
    this.clEditTable = clEditTable;
    this.clRoot = clRoot;
    this.clTableFilterAll = clTableFilterAll;
    this.clTableFilterNotProcess = clTableFilterNotProcess;
    this.imageView24 = imageView24;
    this.ivDrawerClose = ivDrawerClose;
    this.listDrawerCategory = listDrawerCategory;
    this.listDrawerDetails = listDrawerDetails;
    this.listDrawerTableName = listDrawerTableName;
    this.refreshLayoutItems = refreshLayoutItems;
    this.textView24 = textView24;
    this.textView9 = textView9;
    this.tvDrawerAllNumber = tvDrawerAllNumber;
    this.tvDrawerAllText = tvDrawerAllText;
    this.tvDrawerCategory = tvDrawerCategory;
    this.tvDrawerNotProcessNumber = tvDrawerNotProcessNumber;
    this.tvDrawerNotProcessText = tvDrawerNotProcessText;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTaskCenterInspectionDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTaskCenterInspectionDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled below rather than passed here. With true, LayoutInflater would
    // return parent instead of the inflated view that bind needs.
    View root = inflater.inflate(R.layout.fragment_task_center_inspection_drawer, parent, false);
    // When this is true, parent must be non-null, since addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTaskCenterInspectionDrawerBinding bind(@NonNull View rootView) {
    int id;
    // On a failed lookup, break leaves this labeled block with id holding the id that was not
    // found, and control reaches the throw below.
    missingId: {
      id = R.id.cl_drawer_close;
      ConstraintLayout clDrawerClose = ViewBindings.findChildViewById(rootView, id);
      if (clDrawerClose == null) {
        break missingId;
      }

      id = R.id.cl_edit_table;
      ConstraintLayout clEditTable = ViewBindings.findChildViewById(rootView, id);
      if (clEditTable == null) {
        break missingId;
      }

      // The cast sits between lookups. If the root is not a ConstraintLayout, ClassCastException
      // is thrown here, after cl_drawer_close and cl_edit_table are found but before the later ids
      // are checked. In that case a missing later id is never reported.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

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

      // The ids imageView24, textView24, textView9 and view2 are used exactly as declared in the
      // layout. The lookup order still follows the alphabetical field order.
      id = R.id.imageView24;
      ImageView imageView24 = ViewBindings.findChildViewById(rootView, id);
      if (imageView24 == null) {
        break missingId;
      }

      id = R.id.iv_drawer_close;
      ImageView ivDrawerClose = ViewBindings.findChildViewById(rootView, id);
      if (ivDrawerClose == null) {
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
      // findChildViewById returns a generic type. If the view with this id is not a
      // SmartRefreshLayout, the assignment throws ClassCastException instead of a missing-view
      // error.
      SmartRefreshLayout refreshLayoutItems = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayoutItems == null) {
        break missingId;
      }

      id = R.id.textView24;
      TextView textView24 = ViewBindings.findChildViewById(rootView, id);
      if (textView24 == null) {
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

      id = R.id.tv_drawer_all_text;
      TextView tvDrawerAllText = ViewBindings.findChildViewById(rootView, id);
      if (tvDrawerAllText == null) {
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

      id = R.id.tv_drawer_not_process_text;
      TextView tvDrawerNotProcessText = ViewBindings.findChildViewById(rootView, id);
      if (tvDrawerNotProcessText == null) {
        break missingId;
      }

      id = R.id.view2;
      // With the View type, this check fails only when the id is absent, never because of the
      // view's class.
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      // clRoot is passed twice, first as the private root used by getRoot and again as the public
      // clRoot field.
      return new FragmentTaskCenterInspectionDrawerBinding(clRoot, clDrawerClose, clEditTable,
          clRoot, clTableFilterAll, clTableFilterNotProcess, imageView24, ivDrawerClose,
          listDrawerCategory, listDrawerDetails, listDrawerTableName, refreshLayoutItems,
          textView24, textView9, tvDrawerAllNumber, tvDrawerAllText, tvDrawerCategory,
          tvDrawerNotProcessNumber, tvDrawerNotProcessText, view2);
    }
    // getResourceName gives a package:type/entry string. If tv_drawer_all_number is the first
    // absent id, for example, the message ends in id/tv_drawer_all_number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
