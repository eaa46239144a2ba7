/*
 * Holds typed references to the views of the activity_task_select_deal_person layout, among them
 * two RecyclerViews, an EditText, an ImageView, a title bar, several layouts and TextViews, and a
 * nested binding for an included layout. The inflate overloads create the tree from the layout
 * resource and pass its root to bind. bind resolves all nineteen child ids in a fixed order under
 * the ConstraintLayout root. Because the private constructor is called only after every lookup
 * succeeds, none of the public fields is ever null.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;
import im.whale.isd.common.widget.ViewTopTitleBar;

public final class ActivityTaskSelectDealPersonBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind requires the root view to be a
   * ConstraintLayout.
   */
  private final ConstraintLayout rootView;

  public final ConstraintLayout clBottomButton;

  public final ConstraintLayout clContent;

  public final ImageView clearText;

  public final LinearLayout emptyView;

  public final FrameLayout flMemberContainer;

  /**
   * Held as a nested binding rather than a raw view, so the included layout's views are reached
   * through includeSelect.
   */
  public final IncludeTaskInspectionPersonSelectBinding includeSelect;

  /**
   * Typed as plain View, so a view of any type carrying the line id satisfies the lookup; the same
   * holds for line1 to line3.
   */
  public final View line;

  public final View line1;

  public final View line2;

  public final View line3;

  /**
   * listMember and listSearch are separate RecyclerViews bound to distinct ids, so each can carry
   * its own adapter and layout manager.
   */
  public final RecyclerView listMember;

  public final RecyclerView listSearch;

  public final LinearLayout llConfirm;

  public final LinearLayout llSearch;

  public final EditText searchEt;

  public final ViewTopTitleBar titleBar;

  public final TextView tvConfirm;

  public final TextView tvSelectList;

  public final TextView tvShopName;

  private ActivityTaskSelectDealPersonBinding(ConstraintLayout rootView,
      ConstraintLayout clBottomButton, ConstraintLayout clContent, ImageView clearText,
      LinearLayout emptyView, FrameLayout flMemberContainer,
      IncludeTaskInspectionPersonSelectBinding includeSelect, View line, View line1, View line2,
      View line3, RecyclerView listMember, RecyclerView listSearch, LinearLayout llConfirm,
      LinearLayout llSearch, EditText searchEt, ViewTopTitleBar titleBar, TextView tvConfirm,
      TextView tvSelectList, TextView tvShopName) {
    this.rootView = rootView;
    this.clBottomButton = clBottomButton;
    this.clContent = clContent;
    this.clearText = clearText;
    this.emptyView = emptyView;
    this.flMemberContainer = flMemberContainer;
    this.includeSelect = includeSelect;
    this.line = line;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.listMember = listMember;
    this.listSearch = listSearch;
    this.llConfirm = llConfirm;
    this.llSearch = llSearch;
    this.searchEt = searchEt;
    this.titleBar = titleBar;
    this.tvConfirm = tvConfirm;
    this.tvSelectList = tvSelectList;
    this.tvShopName = tvShopName;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityTaskSelectDealPersonBinding inflate(LayoutInflater inflater) {
    // With no parent, the inflater does not turn the root element's layout_ attributes into
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  public static ActivityTaskSelectDealPersonBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout's own root rather than parent, which
    // is the view bind needs; the manual addView then requires parent to be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_task_select_deal_person, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityTaskSelectDealPersonBinding bind(View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    missingId: {
      id = R.id.cl_bottom_button;
      // Each typed assignment is checked at runtime, so a view of a different type under this id
      // throws ClassCastException instead of breaking to the missing-view error.
      ConstraintLayout clBottomButton = ViewBindings.findChildViewById(rootView, id);
      if (clBottomButton == null) {
        break missingId;
      }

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

      id = R.id.fl_member_container;
      FrameLayout flMemberContainer = ViewBindings.findChildViewById(rootView, id);
      if (flMemberContainer == null) {
        break missingId;
      }

      id = R.id.include_select;
      View includeSelect = ViewBindings.findChildViewById(rootView, id);
      if (includeSelect == null) {
        break missingId;
      }
      // The nested binding is created only after the include_select view is known to exist, so its
      // bind never receives null.
      IncludeTaskInspectionPersonSelectBinding binding_includeSelect = IncludeTaskInspectionPersonSelectBinding.bind(includeSelect);

      // The four line views are checked one by one, and only the first absent one in this order is
      // reported.
      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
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

      id = R.id.tv_shop_name;
      TextView tvShopName = ViewBindings.findChildViewById(rootView, id);
      if (tvShopName == null) {
        break missingId;
      }

      // Every argument has passed its null check; the cast throws ClassCastException if the
      // layout's root is not a ConstraintLayout.
      return new ActivityTaskSelectDealPersonBinding((ConstraintLayout) rootView, clBottomButton,
          clContent, clearText, emptyView, flMemberContainer, binding_includeSelect, line, line1,
          line2, line3, listMember, listSearch, llConfirm, llSearch, searchEt, titleBar, tvConfirm,
          tvSelectList, tvShopName);
    }
    // id holds the lookup that failed, for example R.id.ll_search when llSearch is the first
    // absent view; getResourceName turns it into the package-qualified resource name used in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
