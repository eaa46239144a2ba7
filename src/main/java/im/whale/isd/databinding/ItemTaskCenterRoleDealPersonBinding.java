/*
 * Binds the item_task_center_role_deal_person layout, which has a ConstraintLayout root and five
 * children that are found by id. Both inflate overloads inflate without attaching, add the view to
 * the parent if asked, and then pass it to bind. bind looks up each child in a fixed order and
 * builds the binding only when all of them are present. Otherwise it throws, naming the first id
 * that is missing.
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

public final class ItemTaskCenterRoleDealPersonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clHead;

  /**
   * This is the same object as rootView, because bind fills it by casting the root, not by an id
   * lookup.
   */
  @NonNull
  public final ConstraintLayout clRole;

  @NonNull
  public final ImageView ivRoleHead;

  @NonNull
  public final ImageView ivSelectStatus;

  @NonNull
  public final View line;

  @NonNull
  public final TextView tvRoleName;

  private ItemTaskCenterRoleDealPersonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clHead, @NonNull ConstraintLayout clRole,
      @NonNull ImageView ivRoleHead, @NonNull ImageView ivSelectStatus, @NonNull View line,
      @NonNull TextView tvRoleName) {
    this.rootView = rootView;
    this.clHead = clHead;
    this.clRole = clRole;
    this.ivRoleHead = ivRoleHead;
    this.ivSelectStatus = ivSelectStatus;
    this.line = line;
    this.tvRoleName = tvRoleName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTaskCenterRoleDealPersonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTaskCenterRoleDealPersonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is attached by hand after inflation, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_task_center_role_deal_person, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTaskCenterRoleDealPersonBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is then reported.
    int id;
    // Each step stores its id in id before the lookup, so that a break leaves the missing view's
    // id for the message after the block. For example, if iv_select_status is absent, cl_head and
    // iv_role_head pass, and the exception names iv_select_status.
    missingId: {
      id = R.id.cl_head;
      ConstraintLayout clHead = ViewBindings.findChildViewById(rootView, id);
      if (clHead == null) {
        break missingId;
      }

      // The root itself becomes clRole, so id is not updated here. A root that is not a
      // ConstraintLayout fails with ClassCastException rather than the missing-view message.
      ConstraintLayout clRole = (ConstraintLayout) rootView;

      id = R.id.iv_role_head;
      ImageView ivRoleHead = ViewBindings.findChildViewById(rootView, id);
      if (ivRoleHead == null) {
        break missingId;
      }

      id = R.id.iv_select_status;
      ImageView ivSelectStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectStatus == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.tv_role_name;
      TextView tvRoleName = ViewBindings.findChildViewById(rootView, id);
      if (tvRoleName == null) {
        break missingId;
      }

      return new ItemTaskCenterRoleDealPersonBinding((ConstraintLayout) rootView, clHead, clRole,
          ivRoleHead, ivSelectStatus, line, tvRoleName);
    }
    // This is reached only through a break. getResourceName turns the numeric id into its full
    // resource name, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
