/*
 * Gives typed access to the activity_task_center_role_deal_person layout: a title bar, a search
 * box with a clear icon, three RecyclerViews, an empty view, a loading view, a confirm row and an
 * included selection section. inflate creates the tree and passes it to bind. bind checks
 * seventeen children by id in a fixed order, binds the included section through
 * IncludeTaskInspectionPersonSelectBinding, and only then calls the private constructor. The first
 * absent id ends binding with a NullPointerException, so no instance exists with a missing field.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import im.whale.isd.common.widget.LoadingHintView;
import im.whale.isd.common.widget.ViewTopTitleBar;

public final class ActivityTaskCenterRoleDealPersonBinding implements ViewBinding {
  /**
   * Root of the tree, returned by getRoot. Unlike the child fields, it is not looked up but taken
   * directly from the view given to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ImageView clearText;

  @NonNull
  public final LinearLayout emptyView;

  /**
   * Holds the nested binding for the included section rather than the bare view; bind builds it
   * from the view with id include_select.
   */
  @NonNull
  public final IncludeTaskInspectionPersonSelectBinding includeSelect;

  /**
   * line2, line3 and vMaskConfirm are kept as plain View, so only View methods are available on
   * them without a cast.
   */
  @NonNull
  public final View line2;

  @NonNull
  public final View line3;

  @NonNull
  public final LinearLayout llConfirm;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final LoadingHintView loading;

  @NonNull
  public final RecyclerView rvListRole;

  @NonNull
  public final RecyclerView rvListSearch;

  @NonNull
  public final RecyclerView rvListSelect;

  @NonNull
  public final EditText searchEt;

  @NonNull
  public final ViewTopTitleBar titleBar;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvSelectList;

  @NonNull
  public final View vMaskConfirm;

  /**
   * Private: bind is the only caller, and it passes every argument only after a non-null check,
   * which matches the NonNull annotations.
   */
  private ActivityTaskCenterRoleDealPersonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull ImageView clearText,
      @NonNull LinearLayout emptyView,
      @NonNull IncludeTaskInspectionPersonSelectBinding includeSelect, @NonNull View line2,
      @NonNull View line3, @NonNull LinearLayout llConfirm, @NonNull LinearLayout llSearch,
      @NonNull LoadingHintView loading, @NonNull RecyclerView rvListRole,
      @NonNull RecyclerView rvListSearch, @NonNull RecyclerView rvListSelect,
      @NonNull EditText searchEt, @NonNull ViewTopTitleBar titleBar, @NonNull TextView tvConfirm,
      @NonNull TextView tvSelectList, @NonNull View vMaskConfirm) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.clearText = clearText;
    this.emptyView = emptyView;
    this.includeSelect = includeSelect;
    this.line2 = line2;
    this.line3 = line3;
    this.llConfirm = llConfirm;
    this.llSearch = llSearch;
    this.loading = loading;
    this.rvListRole = rvListRole;
    this.rvListSearch = rvListSearch;
    this.rvListSelect = rvListSelect;
    this.searchEt = searchEt;
    this.titleBar = titleBar;
    this.tvConfirm = tvConfirm;
    this.tvSelectList = tvSelectList;
    this.vMaskConfirm = vMaskConfirm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTaskCenterRoleDealPersonBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attach, so the root has no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaskCenterRoleDealPersonBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given to the inflater only for layout params; false defers attaching to the
    // addView step. That step needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_task_center_role_deal_person, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTaskCenterRoleDealPersonBinding bind(@NonNull View rootView) {
    // Each missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // The root itself is not checked here. Its cast to ConstraintLayout happens only at
      // construction, after all lookups, so a wrong root type throws ClassCastException there.
      id = R.id.cl_content;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.clear_text;
      ImageView clearText = ViewBindings.findChildViewById(rootView, id);
      if (clearText == null) {
        break missingId;
      }

      id = R.id.empty_view;
      LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      // findChildViewById looks only below the root and returns null when nothing matches. The
      // include is found first as a plain View so that the nested binding can be built from it.
      id = R.id.include_select;
      View includeSelect = ViewBindings.findChildViewById(rootView, id);
      if (includeSelect == null) {
        break missingId;
      }
      // Any exception from the nested bind surfaces here, ahead of the checks for line2 and every
      // id after it.
      IncludeTaskInspectionPersonSelectBinding binding_includeSelect = IncludeTaskInspectionPersonSelectBinding.bind(includeSelect);

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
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

      id = R.id.ll_search;
      LinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.loading;
      LoadingHintView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.rv_list_role;
      RecyclerView rvListRole = ViewBindings.findChildViewById(rootView, id);
      if (rvListRole == null) {
        break missingId;
      }

      id = R.id.rv_list_search;
      RecyclerView rvListSearch = ViewBindings.findChildViewById(rootView, id);
      if (rvListSearch == null) {
        break missingId;
      }

      id = R.id.rv_list_select;
      RecyclerView rvListSelect = ViewBindings.findChildViewById(rootView, id);
      if (rvListSelect == null) {
        break missingId;
      }

      id = R.id.search_et;
      EditText searchEt = ViewBindings.findChildViewById(rootView, id);
      if (searchEt == null) {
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

      // Reached only when all seventeen lookups passed. binding_includeSelect, not the raw include
      // view, fills includeSelect.
      return new ActivityTaskCenterRoleDealPersonBinding((ConstraintLayout) rootView, clContent,
          clearText, emptyView, binding_includeSelect, line2, line3, llConfirm, llSearch, loading,
          rvListRole, rvListSearch, rvListSelect, searchEt, titleBar, tvConfirm, tvSelectList,
          vMaskConfirm);
    }
    // Only a break lands here, so id is the first missing view in check order. For example, if
    // empty_view and tv_confirm are both absent, the message names empty_view, via getResourceName
    // in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
