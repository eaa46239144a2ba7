/*
 * Gives typed access to two image views, iv_img and iv_play, of one list-item layout. Either
 * inflate overload creates the tree and calls bind, which checks both ids in order and throws on
 * the first missing one, so each returned object holds two non-null views plus its root.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

public final class ItemTaskOfflineInspectionTableItemRuleDetailImgListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final ImageView ivPlay;

  /**
   * Only bind calls this, after both lookups succeed.
   */
  private ItemTaskOfflineInspectionTableItemRuleDetailImgListBinding(
      @NonNull ConstraintLayout rootView, @NonNull ImageView ivImg, @NonNull ImageView ivPlay) {
    this.rootView = rootView;
    this.ivImg = ivImg;
    this.ivPlay = ivPlay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTaskOfflineInspectionTableItemRuleDetailImgListBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attach false; when attachToParent is true the view is added to parent
   * afterwards, which then must not be null.
   */
  @NonNull
  public static ItemTaskOfflineInspectionTableItemRuleDetailImgListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_task_offline_inspection_table_item_rule_detail_img_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTaskOfflineInspectionTableItemRuleDetailImgListBinding bind(
      @NonNull View rootView) {
    // Leaves the block with the id of the first missing view, if any.
    int id;
    // Exiting this block early means id holds the missing view's id; falling through to the return
    // is the success path.
    missingId: {
      id = R.id.iv_img;
      ImageView ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      return new ItemTaskOfflineInspectionTableItemRuleDetailImgListBinding((ConstraintLayout) rootView,
          ivImg, ivPlay);
    }
    // getResourceName gives the readable name of that id, so the thrown NullPointerException tells
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
