/*
 * Binds the item_task_center_filtrate layout, whose ConstraintLayout root is also exposed as
 * clItemBg. inflate creates the tree and calls bind, which takes the root itself as clItemBg and
 * then finds three child views by id. The binding is built with final fields only when all three
 * are found. A missing child raises a NullPointerException naming its id.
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

public final class ItemTaskCenterFiltrateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as the private rootView. It is not looked up by id, so bind needs no separate
   * cl_item_bg view under the root.
   */
  @NonNull
  public final ConstraintLayout clItemBg;

  @NonNull
  public final ImageView ivItemClose;

  @NonNull
  public final ImageView ivItemIcon;

  @NonNull
  public final TextView tvItemTitle;

  private ItemTaskCenterFiltrateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clItemBg, @NonNull ImageView ivItemClose,
      @NonNull ImageView ivItemIcon, @NonNull TextView tvItemTitle) {
    this.rootView = rootView;
    this.clItemBg = clItemBg;
    this.ivItemClose = ivItemClose;
    this.ivItemIcon = ivItemIcon;
    this.tvItemTitle = tvItemTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTaskCenterFiltrateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTaskCenterFiltrateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent, but attaching is manual, so a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_task_center_filtrate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTaskCenterFiltrateBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // Cast before any lookup, so a root that is not a ConstraintLayout throws ClassCastException
      // at once, before any missing-child check can report an id.
      ConstraintLayout clItemBg = (ConstraintLayout) rootView;

      id = R.id.iv_item_close;
      ImageView ivItemClose = ViewBindings.findChildViewById(rootView, id);
      if (ivItemClose == null) {
        break missingId;
      }

      id = R.id.iv_item_icon;
      ImageView ivItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivItemIcon == null) {
        break missingId;
      }

      id = R.id.tv_item_title;
      TextView tvItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvItemTitle == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as clItemBg.
      return new ItemTaskCenterFiltrateBinding((ConstraintLayout) rootView, clItemBg, ivItemClose,
          ivItemIcon, tvItemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
