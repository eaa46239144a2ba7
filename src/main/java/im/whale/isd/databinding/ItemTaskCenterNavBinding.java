/*
 * Binds the item_task_center_nav layout. inflate creates the tree, bind finds five children by id,
 * and the private constructor stores them beside the ConstraintLayout root that getRoot returns.
 * Lookups run from cl_select to tv_tobe_done_count and stop at the first absence, which is
 * reported as a NullPointerException carrying the resource name.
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

public final class ItemTaskCenterNavBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * clSelect and clSelectBg are both ConstraintLayouts found beneath the root by their own ids,
   * separate from the root itself.
   */
  @NonNull
  public final ConstraintLayout clSelect;

  @NonNull
  public final ConstraintLayout clSelectBg;

  @NonNull
  public final ImageView ivSelectIcon;

  @NonNull
  public final TextView tvSelectName;

  @NonNull
  public final TextView tvTobeDoneCount;

  /**
   * Arguments must line up with the call in bind. The two ConstraintLayout parameters, and
   * likewise the two TextView parameters, could be swapped without a compile error.
   */
  private ItemTaskCenterNavBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clSelect, @NonNull ConstraintLayout clSelectBg,
      @NonNull ImageView ivSelectIcon, @NonNull TextView tvSelectName,
      @NonNull TextView tvTobeDoneCount) {
    this.rootView = rootView;
    this.clSelect = clSelect;
    this.clSelectBg = clSelectBg;
    this.ivSelectIcon = ivSelectIcon;
    this.tvSelectName = tvSelectName;
    this.tvTobeDoneCount = tvTobeDoneCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTaskCenterNavBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTaskCenterNavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent, while attachment is done manually below; an attachToParent
    // of true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_task_center_nav, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTaskCenterNavBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // id always holds the id of the lookup in progress, so a break leaves it pointing at the
    // missing view.
    missingId: {
      id = R.id.cl_select;
      ConstraintLayout clSelect = ViewBindings.findChildViewById(rootView, id);
      if (clSelect == null) {
        break missingId;
      }

      id = R.id.cl_select_bg;
      ConstraintLayout clSelectBg = ViewBindings.findChildViewById(rootView, id);
      if (clSelectBg == null) {
        break missingId;
      }

      id = R.id.iv_select_icon;
      ImageView ivSelectIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectIcon == null) {
        break missingId;
      }

      id = R.id.tv_select_name;
      TextView tvSelectName = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectName == null) {
        break missingId;
      }

      id = R.id.tv_tobe_done_count;
      TextView tvTobeDoneCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTobeDoneCount == null) {
        break missingId;
      }

      // Casting the root assumes the layout's top element is a ConstraintLayout; otherwise a
      // ClassCastException is thrown.
      return new ItemTaskCenterNavBinding((ConstraintLayout) rootView, clSelect, clSelectBg,
          ivSelectIcon, tvSelectName, tvTobeDoneCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
