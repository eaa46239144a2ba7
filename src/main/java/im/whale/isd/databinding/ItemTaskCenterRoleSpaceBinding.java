/*
 * Binds the item_task_center_role_space layout: a ConstraintLayout root with six children,
 * including a RecyclerView, that are all found by id. Inflation always happens detached; the view
 * is added to the parent only on request, then bound. bind checks the children one after another
 * and creates the binding only when every lookup succeeds. The first absent child stops the checks
 * and is reported through a NullPointerException.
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

public final class ItemTaskCenterRoleSpaceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clHead;

  @NonNull
  public final ImageView ivRoleHead;

  @NonNull
  public final ImageView ivSelectStatus;

  @NonNull
  public final View line;

  @NonNull
  public final RecyclerView rvSpace;

  @NonNull
  public final TextView tvRoleName;

  private ItemTaskCenterRoleSpaceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clHead, @NonNull ImageView ivRoleHead,
      @NonNull ImageView ivSelectStatus, @NonNull View line, @NonNull RecyclerView rvSpace,
      @NonNull TextView tvRoleName) {
    this.rootView = rootView;
    this.clHead = clHead;
    this.ivRoleHead = ivRoleHead;
    this.ivSelectStatus = ivSelectStatus;
    this.line = line;
    this.rvSpace = rvSpace;
    this.tvRoleName = tvRoleName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTaskCenterRoleSpaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTaskCenterRoleSpaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation passes false for attachment even when attachToParent is true; addView afterwards
    // does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_task_center_role_space, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTaskCenterRoleSpaceBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is then reported.
    int id;
    // id always holds the id of the lookup in progress, so breaking out reports exactly that view.
    // For example, if rv_space is missing, the five earlier lookups succeed and the message names
    // rv_space.
    missingId: {
      id = R.id.cl_head;
      ConstraintLayout clHead = ViewBindings.findChildViewById(rootView, id);
      if (clHead == null) {
        break missingId;
      }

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

      // The list child must be a RecyclerView; the binding only exposes it, and setting up an
      // adapter is left to the caller.
      id = R.id.rv_space;
      RecyclerView rvSpace = ViewBindings.findChildViewById(rootView, id);
      if (rvSpace == null) {
        break missingId;
      }

      id = R.id.tv_role_name;
      TextView tvRoleName = ViewBindings.findChildViewById(rootView, id);
      if (tvRoleName == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root of another class throws ClassCastException
      // here, after all six children were found.
      return new ItemTaskCenterRoleSpaceBinding((ConstraintLayout) rootView, clHead, ivRoleHead,
          ivSelectStatus, line, rvSpace, tvRoleName);
    }
    // This runs only after a break. It converts the stored id to its resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
