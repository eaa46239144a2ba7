/*
 * Binds the views of activity_switch_shop into typed fields. inflate builds the tree and passes
 * its root to bind, which resolves twenty-nine children by id under that root. Lookups run in
 * alphabetical order of id name and stop at the first absent one, throwing a NullPointerException
 * that names it. One child is an included layout. It is not stored as a plain View but passed to
 * IncludeEmptyViewBinding.bind, so its field exposes that layout's own binding. Every field is
 * final, so a fresh tree needs a fresh bind.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;
import im.whale.isd.common.widget.ViewTopTitleBar;
import im.whale.isd.task.widget.FloatImageView;

/**
 * Holds the root plus one reference per bound child. Several children share a type, such as the
 * three RecyclerViews and the many plain Views, so the compiler cannot catch a mix-up between
 * same-typed fields.
 */
public final class ActivitySwitchShopBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView bottomSheetList;

  @NonNull
  public final View bottomView;

  @NonNull
  public final View bottomView2;

  @NonNull
  public final ImageView clearText;

  @NonNull
  public final FloatImageView floatButton;

  /**
   * A nested binding rather than a View; the included layout's children are reached through it,
   * not through fields of this class.
   */
  @NonNull
  public final IncludeEmptyViewBinding includeEmpty;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final View line;

  @NonNull
  public final View line22;

  @NonNull
  public final View line3;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final RecyclerView listOrganization;

  @NonNull
  public final LinearLayout llBottomSheetText;

  @NonNull
  public final LinearLayout llConfirmLayout;

  @NonNull
  public final LinearLayout llFilterTips;

  @NonNull
  public final TextView llFilterTipsArrow;

  @NonNull
  public final LinearLayout llOrganization;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final View mask;

  @NonNull
  public final RelativeLayout rlAll;

  @NonNull
  public final EditText searchEt;

  @NonNull
  public final ConstraintLayout selectBottomSheet;

  @NonNull
  public final ViewTopTitleBar titleBar;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvSelectedNum;

  @NonNull
  public final TextView tvShowSelectList;

  @NonNull
  public final TextView tvUnselectAll;

  @NonNull
  public final View view;

  @NonNull
  public final ConstraintLayout wrapContent;

  /**
   * The parameter order here must match the argument order in bind's final call exactly. Many
   * neighbouring parameters share a type, so a swap would compile and silently bind the wrong
   * view.
   */
  private ActivitySwitchShopBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView bottomSheetList, @NonNull View bottomView, @NonNull View bottomView2,
      @NonNull ImageView clearText, @NonNull FloatImageView floatButton,
      @NonNull IncludeEmptyViewBinding includeEmpty, @NonNull ImageView ivSelect,
      @NonNull View line, @NonNull View line22, @NonNull View line3, @NonNull RecyclerView list,
      @NonNull RecyclerView listOrganization, @NonNull LinearLayout llBottomSheetText,
      @NonNull LinearLayout llConfirmLayout, @NonNull LinearLayout llFilterTips,
      @NonNull TextView llFilterTipsArrow, @NonNull LinearLayout llOrganization,
      @NonNull LinearLayout llSearch, @NonNull View mask, @NonNull RelativeLayout rlAll,
      @NonNull EditText searchEt, @NonNull ConstraintLayout selectBottomSheet,
      @NonNull ViewTopTitleBar titleBar, @NonNull TextView tvConfirm,
      @NonNull TextView tvSelectedNum, @NonNull TextView tvShowSelectList,
      @NonNull TextView tvUnselectAll, @NonNull View view, @NonNull ConstraintLayout wrapContent) {
    this.rootView = rootView;
    this.bottomSheetList = bottomSheetList;
    this.bottomView = bottomView;
    this.bottomView2 = bottomView2;
    this.clearText = clearText;
    this.floatButton = floatButton;
    this.includeEmpty = includeEmpty;
    this.ivSelect = ivSelect;
    this.line = line;
    this.line22 = line22;
    this.line3 = line3;
    this.list = list;
    this.listOrganization = listOrganization;
    this.llBottomSheetText = llBottomSheetText;
    this.llConfirmLayout = llConfirmLayout;
    this.llFilterTips = llFilterTips;
    this.llFilterTipsArrow = llFilterTipsArrow;
    this.llOrganization = llOrganization;
    this.llSearch = llSearch;
    this.mask = mask;
    this.rlAll = rlAll;
    this.searchEt = searchEt;
    this.selectBottomSheet = selectBottomSheet;
    this.titleBar = titleBar;
    this.tvConfirm = tvConfirm;
    this.tvSelectedNum = tvSelectedNum;
    this.tvShowSelectList = tvShowSelectList;
    this.tvUnselectAll = tvUnselectAll;
    this.view = view;
    this.wrapContent = wrapContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySwitchShopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySwitchShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to resolve layout params. Attachment happens through addView, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_switch_shop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySwitchShopBinding bind(@NonNull View rootView) {
    int id;
    // Before every lookup, id is reassigned, so a break leaves it holding the id that failed. The
    // exception after the block relies on this to name the missing view.
    missingId: {
      id = R.id.bottom_sheet_list;
      RecyclerView bottomSheetList = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetList == null) {
        break missingId;
      }

      id = R.id.bottom_view;
      View bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.bottom_view2;
      View bottomView2 = ViewBindings.findChildViewById(rootView, id);
      if (bottomView2 == null) {
        break missingId;
      }

      id = R.id.clear_text;
      ImageView clearText = ViewBindings.findChildViewById(rootView, id);
      if (clearText == null) {
        break missingId;
      }

      id = R.id.float_button;
      FloatImageView floatButton = ViewBindings.findChildViewById(rootView, id);
      if (floatButton == null) {
        break missingId;
      }

      id = R.id.include_empty;
      // The include tag's id is found under the root like any other child, so a missing include is
      // reported here just as a missing view would be.
      View includeEmpty = ViewBindings.findChildViewById(rootView, id);
      if (includeEmpty == null) {
        break missingId;
      }
      // Binding the included layout happens inside the block, so this call's own lookups run
      // before the remaining ids of this layout are checked.
      IncludeEmptyViewBinding binding_includeEmpty = IncludeEmptyViewBinding.bind(includeEmpty);

      id = R.id.iv_select;
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.line22;
      View line22 = ViewBindings.findChildViewById(rootView, id);
      if (line22 == null) {
        break missingId;
      }

      id = R.id.line3;
      View line3 = ViewBindings.findChildViewById(rootView, id);
      if (line3 == null) {
        break missingId;
      }

      // list and list_organization are distinct RecyclerViews that sit next to each other in this
      // order. The first one absent is the one reported.
      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.list_organization;
      RecyclerView listOrganization = ViewBindings.findChildViewById(rootView, id);
      if (listOrganization == null) {
        break missingId;
      }

      id = R.id.ll_bottom_sheet_text;
      LinearLayout llBottomSheetText = ViewBindings.findChildViewById(rootView, id);
      if (llBottomSheetText == null) {
        break missingId;
      }

      id = R.id.ll_confirm_layout;
      LinearLayout llConfirmLayout = ViewBindings.findChildViewById(rootView, id);
      if (llConfirmLayout == null) {
        break missingId;
      }

      id = R.id.ll_filter_tips;
      LinearLayout llFilterTips = ViewBindings.findChildViewById(rootView, id);
      if (llFilterTips == null) {
        break missingId;
      }

      // The view behind this id is typed as a TextView, unlike its LinearLayout neighbours, so the
      // generic lookup returns it under that type.
      id = R.id.ll_filter_tips_arrow;
      TextView llFilterTipsArrow = ViewBindings.findChildViewById(rootView, id);
      if (llFilterTipsArrow == null) {
        break missingId;
      }

      id = R.id.ll_organization;
      LinearLayout llOrganization = ViewBindings.findChildViewById(rootView, id);
      if (llOrganization == null) {
        break missingId;
      }

      id = R.id.ll_search;
      LinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.mask;
      View mask = ViewBindings.findChildViewById(rootView, id);
      if (mask == null) {
        break missingId;
      }

      id = R.id.rl_all;
      RelativeLayout rlAll = ViewBindings.findChildViewById(rootView, id);
      if (rlAll == null) {
        break missingId;
      }

      id = R.id.search_et;
      EditText searchEt = ViewBindings.findChildViewById(rootView, id);
      if (searchEt == null) {
        break missingId;
      }

      // This ConstraintLayout and wrap_content below are both children of the ConstraintLayout
      // root, so none of the three may be confused with getRoot().
      id = R.id.select_bottom_sheet;
      ConstraintLayout selectBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (selectBottomSheet == null) {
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

      id = R.id.tv_selected_num;
      TextView tvSelectedNum = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedNum == null) {
        break missingId;
      }

      id = R.id.tv_show_select_list;
      TextView tvShowSelectList = ViewBindings.findChildViewById(rootView, id);
      if (tvShowSelectList == null) {
        break missingId;
      }

      id = R.id.tv_unselect_all;
      TextView tvUnselectAll = ViewBindings.findChildViewById(rootView, id);
      if (tvUnselectAll == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.wrap_content;
      ConstraintLayout wrapContent = ViewBindings.findChildViewById(rootView, id);
      if (wrapContent == null) {
        break missingId;
      }

      // Reached only when all twenty-nine lookups succeed. The root is cast to ConstraintLayout,
      // so any other root type throws ClassCastException here, and the nested include binding is
      // passed where the include's View would otherwise go.
      return new ActivitySwitchShopBinding((ConstraintLayout) rootView, bottomSheetList, bottomView,
          bottomView2, clearText, floatButton, binding_includeEmpty, ivSelect, line, line22, line3,
          list, listOrganization, llBottomSheetText, llConfirmLayout, llFilterTips, llFilterTipsArrow,
          llOrganization, llSearch, mask, rlAll, searchEt, selectBottomSheet, titleBar, tvConfirm,
          tvSelectedNum, tvShowSelectList, tvUnselectAll, view, wrapContent);
    }
    // getResourceName returns the package:type/entry form. For example, if search_et is absent but
    // every earlier id exists, the message ends in id/search_et, and later missing ids are not
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
