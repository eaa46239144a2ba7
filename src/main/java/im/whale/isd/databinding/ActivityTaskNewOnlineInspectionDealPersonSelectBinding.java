/*
 * Turns the layout R.layout.activity_task_new_online_inspection_deal_person_select into one object
 * with a typed field for each required child view. Either inflate method builds the view tree and
 * passes its root to bind. bind looks up every child by id and either returns a complete binding
 * or throws, naming the first child it could not find. The include_select child is wrapped in its
 * own IncludeTaskInspectionPersonSelectBinding, so the views inside that sub-layout are reached
 * through includeSelect. Every field is final, and only bind creates instances, so a binding never
 * holds a null view.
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
 * Keeps the root ConstraintLayout private behind getRoot and exposes each child as a public final
 * field. Every field is non-null because bind refuses to construct the object otherwise.
 */
public final class ActivityTaskNewOnlineInspectionDealPersonSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ImageView clearText;

  @NonNull
  public final LinearLayout emptyView;

  /**
   * Holds the nested binding rather than the raw included View. Reach the views inside the
   * included layout through this object's own fields.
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

  /**
   * Private, so bind is the only way to get an instance, which means each argument has already
   * passed its null check.
   */
  private ActivityTaskNewOnlineInspectionDealPersonSelectBinding(
      @NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clContent,
      @NonNull ImageView clearText, @NonNull LinearLayout emptyView,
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
  public static ActivityTaskNewOnlineInspectionDealPersonSelectBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Builds a detached tree: with no parent, no container-specific layout params are made and
    // nothing is attached. The caller must place getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaskNewOnlineInspectionDealPersonSelectBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the returned View is the layout's own root and
    // never the parent. parent is still passed so that the root gets layout params suited to that
    // container.
    View root = inflater.inflate(R.layout.activity_task_new_online_inspection_deal_person_select, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException. The view is added before bind runs, so a failing bind leaves it
    // already attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTaskNewOnlineInspectionDealPersonSelectBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // id is assigned before each lookup, so after a break it still holds the failing child's id.
    // The lookups run in a fixed order, so if two views are missing the message names the earlier
    // one.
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
      View includeSelect = ViewBindings.findChildViewById(rootView, id);
      if (includeSelect == null) {
        break missingId;
      }
      // The include's root is wrapped at once, before the remaining lookups run, so any failure
      // inside the nested bind happens here.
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

      // Reached only when all seventeen lookups returned non-null. The cast assumes the layout
      // root is a ConstraintLayout and throws ClassCastException for any other root type.
      return new ActivityTaskNewOnlineInspectionDealPersonSelectBinding((ConstraintLayout) rootView,
          clContent, clearText, emptyView, binding_includeSelect, line, line2, line3, listMember,
          listOrganization, listSearch, llConfirm, llSearch, loading, searchEt, titleBar,
          tvConfirm, tvSelectList);
    }
    // Turns the numeric id into a readable resource name of the form package:id/search_et, for
    // example when the search box is absent, so the error names the view. It is reported as a
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
