/*
 * Binds a selection screen's layout, exposing a search field with its clear icon, three lists, a
 * loading view, an empty view and a confirm row as typed fields, plus a nested binding for an
 * included sub-layout. Callers get an instance from inflate, which ends in bind, or from bind
 * directly on an existing view. bind resolves each child in a fixed order and throws on the first
 * absent id, naming it.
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

/**
 * All fields are final and set only from bind, after each lookup has succeeded.
 */
public final class ActivityTaskOnlineInspectionDealPersonSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ImageView clearText;

  @NonNull
  public final LinearLayout emptyView;

  /**
   * Holds a binding object rather than a View, so the included layout's children are reached
   * through this field instead of through this class.
   */
  @NonNull
  public final IncludeTaskInspectionPersonSelectBinding includeSelect;

  @NonNull
  public final View line;

  @NonNull
  public final View line2;

  @NonNull
  public final View line3;

  @NonNull
  public final RecyclerView listMember;

  @NonNull
  public final RecyclerView listOrganization;

  @NonNull
  public final RecyclerView listSearch;

  @NonNull
  public final LinearLayout llConfirm;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final LoadingHintView loading;

  @NonNull
  public final EditText searchEt;

  @NonNull
  public final ViewTopTitleBar titleBar;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvSelectList;

  private ActivityTaskOnlineInspectionDealPersonSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull ImageView clearText,
      @NonNull LinearLayout emptyView,
      @NonNull IncludeTaskInspectionPersonSelectBinding includeSelect, @NonNull View line,
      @NonNull View line2, @NonNull View line3, @NonNull RecyclerView listMember,
      @NonNull RecyclerView listOrganization, @NonNull RecyclerView listSearch,
      @NonNull LinearLayout llConfirm, @NonNull LinearLayout llSearch,
      @NonNull LoadingHintView loading, @NonNull EditText searchEt,
      @NonNull ViewTopTitleBar titleBar, @NonNull TextView tvConfirm,
      @NonNull TextView tvSelectList) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.clearText = clearText;
    this.emptyView = emptyView;
    this.includeSelect = includeSelect;
    this.line = line;
    this.line2 = line2;
    this.line3 = line3;
    this.listMember = listMember;
    this.listOrganization = listOrganization;
    this.listSearch = listSearch;
    this.llConfirm = llConfirm;
    this.llSearch = llSearch;
    this.loading = loading;
    this.searchEt = searchEt;
    this.titleBar = titleBar;
    this.tvConfirm = tvConfirm;
    this.tvSelectList = tvSelectList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTaskOnlineInspectionDealPersonSelectBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so the returned hierarchy is detached until the caller adds getRoot
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaskOnlineInspectionDealPersonSelectBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the code below so the inflater returns the layout root that bind
    // expects.
    View root = inflater.inflate(R.layout.activity_task_online_inspection_deal_person_select, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTaskOnlineInspectionDealPersonSelectBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out to the throw at the end; a complete pass returns from inside
    // the block.
    missingId: {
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

      id = R.id.include_select;
      // The include is looked up as a plain View because only its id is required at this level;
      // its contents are resolved by the next call.
      View includeSelect = ViewBindings.findChildViewById(rootView, id);
      if (includeSelect == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so a failure inside the included layout's own binding
      // can occur even when later views here are also absent.
      IncludeTaskInspectionPersonSelectBinding binding_includeSelect = IncludeTaskInspectionPersonSelectBinding.bind(includeSelect);

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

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

      id = R.id.list_member;
      RecyclerView listMember = ViewBindings.findChildViewById(rootView, id);
      if (listMember == null) {
        break missingId;
      }

      id = R.id.list_organization;
      RecyclerView listOrganization = ViewBindings.findChildViewById(rootView, id);
      if (listOrganization == null) {
        break missingId;
      }

      id = R.id.list_search;
      RecyclerView listSearch = ViewBindings.findChildViewById(rootView, id);
      if (listSearch == null) {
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

      // rootView must be a ConstraintLayout or this cast throws after every lookup has passed;
      // arguments must follow the constructor's order, since line, line2 and line3 share a type.
      return new ActivityTaskOnlineInspectionDealPersonSelectBinding((ConstraintLayout) rootView,
          clContent, clearText, emptyView, binding_includeSelect, line, line2, line3, listMember,
          listOrganization, listSearch, llConfirm, llSearch, loading, searchEt, titleBar,
          tvConfirm, tvSelectList);
    }
    // id names the lookup that failed, so a missing search_et yields a message ending in
    // ":id/search_et".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
