/*
 * Wraps the item_task_online_inspection_deal_person_member_list layout, a ConstraintLayout root
 * holding three TextViews, two ImageViews and a RelativeLayout, as final fields. Both inflate
 * overloads pass the inflated root to bind, which checks all six ids in declaration order. The
 * binding is constructed only if each lookup returns a view. Any miss stops further lookups and
 * throws with the missing view's name.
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

public final class ItemTaskOnlineInspectionDealPersonMemberListBinding implements ViewBinding {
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

  private ItemTaskOnlineInspectionDealPersonMemberListBinding(@NonNull ConstraintLayout rootView,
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
  public static ItemTaskOnlineInspectionDealPersonMemberListBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTaskOnlineInspectionDealPersonMemberListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the parent only provides layout params. addView then
    // attaches when asked, and fails with a NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.item_task_online_inspection_deal_person_member_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTaskOnlineInspectionDealPersonMemberListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The labeled block acts as a single exit. A break skips the constructor and falls through to
    // the throw, with id still holding the last id tried.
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
      // The view with id rl_next must be a RelativeLayout. The lookup's generic return is
      // unchecked, so a view of a different type surfaces as a ClassCastException at this
      // assignment.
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

      // The cast requires the root to be a ConstraintLayout. Binding a view of another type throws
      // ClassCastException here, after all lookups have succeeded.
      return new ItemTaskOnlineInspectionDealPersonMemberListBinding((ConstraintLayout) rootView,
          isshowManager, ivHead, ivSelect, rlNext, tvContent, tvNext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
