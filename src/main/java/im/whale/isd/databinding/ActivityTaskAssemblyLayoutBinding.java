/*
 * Binds the inflated activity_task_assembly_layout to typed references for its twelve required
 * child views. Unlike the other bindings alongside it, it has no included sub-layouts, so every
 * field is a plain view. The inflate methods produce the tree and call bind, or bind is used on a
 * tree that already exists. bind resolves each id in a fixed order and returns a filled instance.
 * It throws if any view is absent, naming the first absent id. Every field is final and set once
 * by the private constructor.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;
import im.whale.isd.common.widget.LoadingHintView;
import im.whale.isd.common.widget.ViewTopTitleBar;

public final class ActivityTaskAssemblyLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout nested below the root. Its type is separate from the root's, which getRoot
   * exposes.
   */
  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final View line3;

  @NonNull
  public final LinearLayout llConfirm;

  /**
   * A LoadingHintView found by the id loading. The lookup casts it to this type, so the layout
   * must declare that class under that id.
   */
  @NonNull
  public final LoadingHintView loading;

  @NonNull
  public final RecyclerView rvRoleSpace;

  @NonNull
  public final ViewTopTitleBar titleBar;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvRoleCount;

  @NonNull
  public final TextView tvSelectAll;

  @NonNull
  public final TextView tvSelectList;

  @NonNull
  public final View vMaskConfirm;

  /**
   * Only bind calls this, after all twelve lookups returned non-null.
   */
  private ActivityTaskAssemblyLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull LinearLayout emptyView, @NonNull View line3,
      @NonNull LinearLayout llConfirm, @NonNull LoadingHintView loading,
      @NonNull RecyclerView rvRoleSpace, @NonNull ViewTopTitleBar titleBar,
      @NonNull TextView tvConfirm, @NonNull TextView tvRoleCount, @NonNull TextView tvSelectAll,
      @NonNull TextView tvSelectList, @NonNull View vMaskConfirm) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.emptyView = emptyView;
    this.line3 = line3;
    this.llConfirm = llConfirm;
    this.loading = loading;
    this.rvRoleSpace = rvRoleSpace;
    this.titleBar = titleBar;
    this.tvConfirm = tvConfirm;
    this.tvRoleCount = tvRoleCount;
    this.tvSelectAll = tvSelectAll;
    this.tvSelectList = tvSelectList;
    this.vMaskConfirm = vMaskConfirm;
  }

  /**
   * Returns the root given to bind, already cast to ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent. The layout root's layout_ attributes are therefore not turned into
   * layout params.
   */
  @NonNull
  public static ActivityTaskAssemblyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null whenever attachToParent is true, since it is dereferenced for addView.
   */
  @NonNull
  public static ActivityTaskAssemblyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so that inflate returns the layout root rather than the parent. Attaching is
    // done separately below. A non-null parent still generates layout params for the root.
    View root = inflater.inflate(R.layout.activity_task_assembly_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout, or the cast in the return throws ClassCastException after
   * all lookups pass.
   */
  @NonNull
  public static ActivityTaskAssemblyLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step records the id before looking it up. A null result breaks out with id still naming
    // that view, so only the first missing view in this order is reported.
    missingId: {
      id = R.id.cl_content;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.empty_view;
      LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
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

      id = R.id.loading;
      LoadingHintView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.rv_role_space;
      RecyclerView rvRoleSpace = ViewBindings.findChildViewById(rootView, id);
      if (rvRoleSpace == null) {
        break missingId;
      }

      id = R.id.title_bar;
      ViewTopTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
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

      // Reached only if every lookup found its view. The arguments follow the constructor's
      // parameter order.
      return new ActivityTaskAssemblyLayoutBinding((ConstraintLayout) rootView, clContent, emptyView,
          line3, llConfirm, loading, rvRoleSpace, titleBar, tvConfirm, tvRoleCount, tvSelectAll,
          tvSelectList, vMaskConfirm);
    }
    // getResourceName maps the integer id to its resource name, so the error names, for example,
    // tv_confirm instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
