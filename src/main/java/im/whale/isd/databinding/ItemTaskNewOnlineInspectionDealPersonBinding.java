/*
 * Binds the six id'd children of the item_task_new_online_inspection_deal_person layout, under a
 * ConstraintLayout root, to typed final fields. The inflate overloads inflate the layout and pass
 * the new root to bind. bind looks up each id in a fixed order and builds the binding only when
 * every view is found. Otherwise it throws with the resource name of the first missing id.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

public final class ItemTaskNewOnlineInspectionDealPersonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView isshowManager;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final RelativeLayout rlNext;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvNext;

  private ItemTaskNewOnlineInspectionDealPersonBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView isshowManager, @NonNull ImageView ivHead, @NonNull ImageView ivSelect,
      @NonNull RelativeLayout rlNext, @NonNull TextView tvContent, @NonNull TextView tvNext) {
    this.rootView = rootView;
    this.isshowManager = isshowManager;
    this.ivHead = ivHead;
    this.ivSelect = ivSelect;
    this.rlNext = rlNext;
    this.tvContent = tvContent;
    this.tvNext = tvNext;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTaskNewOnlineInspectionDealPersonBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTaskNewOnlineInspectionDealPersonBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, even when a parent is given. The parent supplies layout params,
    // and inflate returns the new root that bind needs. If attachToParent is true, parent must not
    // be null, or addView throws.
    View root = inflater.inflate(R.layout.item_task_new_online_inspection_deal_person, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTaskNewOnlineInspectionDealPersonBinding bind(@NonNull View rootView) {
    int id;
    // id stays in scope past the labeled block so the message can name the lookup that broke out.
    // Reaching the return means all six views were found beneath rootView.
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

      id = R.id.rl_next;
      RelativeLayout rlNext = ViewBindings.findChildViewById(rootView, id);
      if (rlNext == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_next;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout, even when all six ids are
      // present.
      return new ItemTaskNewOnlineInspectionDealPersonBinding((ConstraintLayout) rootView,
          isshowManager, ivHead, ivSelect, rlNext, tvContent, tvNext);
    }
    // Runs only after a break. It turns the last id tried into its resource name and throws an
    // unchecked NullPointerException carrying that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
