/*
 * Wraps the fragment_task_online_inspection_table layout, exposing the root, which also appears as
 * clRoot, and seven descendant views. bind checks each required child in a fixed order. It either
 * returns a fully populated binding or throws an exception naming the first ID it could not find.
 * Both inflate overloads end in bind, and each call builds a new instance over the view tree it
 * was given.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

public final class FragmentTaskOnlineInspectionTableBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView: bind assigns the root view itself to this field.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ConstraintLayout clTableName;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final LinearLayout llAddOtherItem;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final RecyclerView rvTableTitle;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final View vBottomView;

  private FragmentTaskOnlineInspectionTableBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRoot, @NonNull ConstraintLayout clTableName,
      @NonNull RecyclerView list, @NonNull LinearLayout llAddOtherItem,
      @NonNull NestedScrollView nestedScrollView, @NonNull RecyclerView rvTableTitle,
      @NonNull TextView tvInfo, @NonNull View vBottomView) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.clTableName = clTableName;
    this.list = list;
    this.llAddOtherItem = llAddOtherItem;
    this.nestedScrollView = nestedScrollView;
    this.rvTableTitle = rvTableTitle;
    this.tvInfo = tvInfo;
    this.vBottomView = vBottomView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTaskOnlineInspectionTableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTaskOnlineInspectionTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets parent's layout params apply to the root while the
    // check below decides on attaching; a true flag needs a non-null parent, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_task_online_inspection_table, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTaskOnlineInspectionTableBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The root is cast directly rather than looked up, because findChildViewById searches only
      // the root's descendants, not the root itself.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.cl_table_name;
      ConstraintLayout clTableName = ViewBindings.findChildViewById(rootView, id);
      if (clTableName == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // Each lookup overwrites id before searching. For example, if cl_table_name and list are
      // found but ll_add_other_item is not, id holds R.id.ll_add_other_item at the break and the
      // exception names that resource.
      id = R.id.ll_add_other_item;
      LinearLayout llAddOtherItem = ViewBindings.findChildViewById(rootView, id);
      if (llAddOtherItem == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.rv_table_title;
      RecyclerView rvTableTitle = ViewBindings.findChildViewById(rootView, id);
      if (rvTableTitle == null) {
        break missingId;
      }

      id = R.id.tv_info;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.v_bottom_view;
      View vBottomView = ViewBindings.findChildViewById(rootView, id);
      if (vBottomView == null) {
        break missingId;
      }

      return new FragmentTaskOnlineInspectionTableBinding((ConstraintLayout) rootView, clRoot,
          clTableName, list, llAddOtherItem, nestedScrollView, rvTableTitle, tvInfo, vBottomView);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message; the
    // NullPointerException reports a layout that lacks a view this binding requires.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
