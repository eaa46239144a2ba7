/*
 * Binds the item_task_deal_person_list layout: a ConstraintLayout root with two text views, two
 * image views and a nested ConstraintLayout, all found by id. The inflate overloads inflate
 * detached, attach on request, and bind the result. bind checks the five children in order and
 * throws a NullPointerException naming the first one that is missing. The binding is created only
 * when all five are found.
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

public final class ItemTaskDealPersonListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView isshowManager;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final ConstraintLayout tvNameLayout;

  private ItemTaskDealPersonListBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView isshowManager, @NonNull ImageView ivHead, @NonNull ImageView ivSelect,
      @NonNull TextView tvName, @NonNull ConstraintLayout tvNameLayout) {
    this.rootView = rootView;
    this.isshowManager = isshowManager;
    this.ivHead = ivHead;
    this.ivSelect = ivSelect;
    this.tvName = tvName;
    this.tvNameLayout = tvNameLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTaskDealPersonListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTaskDealPersonListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Since inflation never attaches, addView does it here, and it needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_task_deal_person_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTaskDealPersonListBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is then reported.
    int id;
    // id is set before each lookup, so the exception after the block names the failed child. For
    // example, if tv_name is missing, isshow_manager, iv_head and iv_select pass, and tv_name is
    // reported.
    missingId: {
      id = R.id.isshow_manager;
      TextView isshowManager = ViewBindings.findChildViewById(rootView, id);
      if (isshowManager == null) {
        break missingId;
      }

      id = R.id.iv_head;
      ImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.iv_select;
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_name_layout;
      // The id is looked up as a ConstraintLayout; that is the class the view with this id must
      // have.
      ConstraintLayout tvNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (tvNameLayout == null) {
        break missingId;
      }

      // The root is cast only at this point, so a non-ConstraintLayout root fails with
      // ClassCastException after every child was found.
      return new ItemTaskDealPersonListBinding((ConstraintLayout) rootView, isshowManager, ivHead,
          ivSelect, tvName, tvNameLayout);
    }
    // Reached only after a break. It resolves the remaining id to its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
