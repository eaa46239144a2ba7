/*
 * Holds typed references to the root LinearLayout and eleven ID-tagged views of the
 * dialog_task_center_role_deal_person layout, among them a RecyclerView and several TextViews.
 * Either inflate overload inflates the layout and passes it to bind, and callers may also call
 * bind directly on a view they inflated themselves. bind resolves every ID before constructing, so
 * a binding exists only with all fields non-null, and each field is final after construction.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

public final class DialogTaskCenterRoleDealPersonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clRole;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final View line3;

  @NonNull
  public final LinearLayout llConfirm;

  @NonNull
  public final RecyclerView rvListRole;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvRoleCount;

  @NonNull
  public final TextView tvSelectAll;

  @NonNull
  public final TextView tvSelectList;

  /**
   * Held only as View, so any view class under v_mask_confirm satisfies the lookup.
   */
  @NonNull
  public final View vMaskConfirm;

  /**
   * Called only from bind; the parameter order must match the argument list at the end of bind.
   */
  private DialogTaskCenterRoleDealPersonBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clRole, @NonNull LinearLayout emptyView, @NonNull ImageView ivHead,
      @NonNull View line3, @NonNull LinearLayout llConfirm, @NonNull RecyclerView rvListRole,
      @NonNull TextView tvConfirm, @NonNull TextView tvRoleCount, @NonNull TextView tvSelectAll,
      @NonNull TextView tvSelectList, @NonNull View vMaskConfirm) {
    this.rootView = rootView;
    this.clRole = clRole;
    this.emptyView = emptyView;
    this.ivHead = ivHead;
    this.line3 = line3;
    this.llConfirm = llConfirm;
    this.rvListRole = rvListRole;
    this.tvConfirm = tvConfirm;
    this.tvRoleCount = tvRoleCount;
    this.tvSelectAll = tvSelectAll;
    this.tvSelectList = tvSelectList;
    this.vMaskConfirm = vMaskConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTaskCenterRoleDealPersonBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTaskCenterRoleDealPersonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching even when attaching is requested, so the inflated root, not the
    // parent, reaches bind. A non-null parent still provides layout params.
    View root = inflater.inflate(R.layout.dialog_task_center_role_deal_person, parent, false);
    if (attachToParent) {
      // parent must be non-null here, since attachToParent true with a null parent fails on this
      // call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTaskCenterRoleDealPersonBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out to report its ID.
    int id;
    // Every lookup shares one id variable, so after any break it holds exactly the ID that was not
    // found.
    missingId: {
      id = R.id.cl_role;
      ConstraintLayout clRole = ViewBindings.findChildViewById(rootView, id);
      if (clRole == null) {
        break missingId;
      }

      id = R.id.empty_view;
      LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.iv_head;
      ImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.line3;
      View line3 = ViewBindings.findChildViewById(rootView, id);
      if (line3 == null) {
        break missingId;
      }

      id = R.id.ll_confirm;
      LinearLayout llConfirm = ViewBindings.findChildViewById(rootView, id);
      if (llConfirm == null) {
        break missingId;
      }

      id = R.id.rv_list_role;
      RecyclerView rvListRole = ViewBindings.findChildViewById(rootView, id);
      if (rvListRole == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_role_count;
      TextView tvRoleCount = ViewBindings.findChildViewById(rootView, id);
      if (tvRoleCount == null) {
        break missingId;
      }

      id = R.id.tv_select_all;
      TextView tvSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectAll == null) {
        break missingId;
      }

      id = R.id.tv_select_list;
      TextView tvSelectList = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectList == null) {
        break missingId;
      }

      id = R.id.v_mask_confirm;
      View vMaskConfirm = ViewBindings.findChildViewById(rootView, id);
      if (vMaskConfirm == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout; any other root fails this cast after the eleven
      // lookups pass.
      return new DialogTaskCenterRoleDealPersonBinding((LinearLayout) rootView, clRole, emptyView,
          ivHead, line3, llConfirm, rvListRole, tvConfirm, tvRoleCount, tvSelectAll, tvSelectList,
          vMaskConfirm);
    }
    // Example: a layout missing both ll_confirm and v_mask_confirm reports ll_confirm, the fifth
    // ID checked, because lookup stops at the first miss.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as NullPointerException carrying the full resource name rather than
    // as a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
