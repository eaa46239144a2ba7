/*
 * Turns the layout R.layout.activity_task_offline_initiate_rectify_multiple_task into one object
 * with a typed field for each of its twenty-two required child views, under a LinearLayout root.
 * Both inflate overloads end in bind. bind looks up every child by id in a fixed order and either
 * builds the binding or throws on the first absent view. Nothing is shared between instances. Each
 * binding only wraps the views of the tree it was given, and its fields never change after
 * construction.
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
import im.whale.isd.common.widget.MaxHeightRecyclerView;
import im.whale.isd.common.widget.ViewTopTitleBar;

/**
 * Exposes children as public final fields so callers use them directly, while the root stays
 * private and is reached through getRoot, which returns it as a LinearLayout.
 */
public final class ActivityTaskOfflineInitiateRectifyMultipleTaskBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as MaxHeightRecyclerView, so the cc_list view in the layout must be that class or a
   * subclass. A plain RecyclerView there would make the assignment in bind throw
   * ClassCastException.
   */
  @NonNull
  public final MaxHeightRecyclerView ccList;

  @NonNull
  public final ConstraintLayout clDeadlineChoose;

  @NonNull
  public final ImageView ivDeadlinePopup;

  @NonNull
  public final ImageView ivDeadlineSelector;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final LinearLayout llCcPerson;

  @NonNull
  public final LinearLayout llConfirm;

  @NonNull
  public final LinearLayout llDeadline;

  @NonNull
  public final LinearLayout llDealPerson;

  /**
   * Typed as ImageView, so whatever its prefix suggests, the view with id ll_initiate_img_jt must
   * be an ImageView in the layout.
   */
  @NonNull
  public final ImageView llInitiateImgJt;

  @NonNull
  public final LinearLayout llName;

  @NonNull
  public final RecyclerView rvUnQualifiedRecyclerView;

  @NonNull
  public final ViewTopTitleBar titleBar;

  @NonNull
  public final TextView tvAudioTitle;

  @NonNull
  public final TextView tvCcNum;

  @NonNull
  public final TextView tvCcPerson;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvDeadline;

  @NonNull
  public final TextView tvDealPerson;

  @NonNull
  public final TextView tvDealPersonHint;

  @NonNull
  public final TextView tvSelectAll;

  @NonNull
  public final TextView tvTaskSelectedNum;

  /**
   * Private, so every instance comes from bind after each child was found. The argument order must
   * match the call in bind exactly, because several neighbouring parameters share a type and a
   * swap would compile silently.
   */
  private ActivityTaskOfflineInitiateRectifyMultipleTaskBinding(@NonNull LinearLayout rootView,
      @NonNull MaxHeightRecyclerView ccList, @NonNull ConstraintLayout clDeadlineChoose,
      @NonNull ImageView ivDeadlinePopup, @NonNull ImageView ivDeadlineSelector,
      @NonNull ImageView ivHead, @NonNull LinearLayout llCcPerson, @NonNull LinearLayout llConfirm,
      @NonNull LinearLayout llDeadline, @NonNull LinearLayout llDealPerson,
      @NonNull ImageView llInitiateImgJt, @NonNull LinearLayout llName,
      @NonNull RecyclerView rvUnQualifiedRecyclerView, @NonNull ViewTopTitleBar titleBar,
      @NonNull TextView tvAudioTitle, @NonNull TextView tvCcNum, @NonNull TextView tvCcPerson,
      @NonNull TextView tvConfirm, @NonNull TextView tvDeadline, @NonNull TextView tvDealPerson,
      @NonNull TextView tvDealPersonHint, @NonNull TextView tvSelectAll,
      @NonNull TextView tvTaskSelectedNum) {
    this.rootView = rootView;
    this.ccList = ccList;
    this.clDeadlineChoose = clDeadlineChoose;
    this.ivDeadlinePopup = ivDeadlinePopup;
    this.ivDeadlineSelector = ivDeadlineSelector;
    this.ivHead = ivHead;
    this.llCcPerson = llCcPerson;
    this.llConfirm = llConfirm;
    this.llDeadline = llDeadline;
    this.llDealPerson = llDealPerson;
    this.llInitiateImgJt = llInitiateImgJt;
    this.llName = llName;
    this.rvUnQualifiedRecyclerView = rvUnQualifiedRecyclerView;
    this.titleBar = titleBar;
    this.tvAudioTitle = tvAudioTitle;
    this.tvCcNum = tvCcNum;
    this.tvCcPerson = tvCcPerson;
    this.tvConfirm = tvConfirm;
    this.tvDeadline = tvDeadline;
    this.tvDealPerson = tvDealPerson;
    this.tvDealPersonHint = tvDealPersonHint;
    this.tvSelectAll = tvSelectAll;
    this.tvTaskSelectedNum = tvTaskSelectedNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTaskOfflineInitiateRectifyMultipleTaskBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes a null parent and false, giving a root with no container-specific layout params and
    // no parent. The caller is expected to attach getRoot() itself, for example as an activity's
    // content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaskOfflineInitiateRectifyMultipleTaskBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that the return value is the layout root rather than
    // parent. Passing parent still lets the inflater create layout params matching that container
    // type.
    View root = inflater.inflate(R.layout.activity_task_offline_initiate_rectify_multiple_task, parent, false);
    // attachToParent true with a null parent fails at addView with a NullPointerException. Since
    // attaching happens before bind, a later bind failure leaves the half-checked view in parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTaskOfflineInitiateRectifyMultipleTaskBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Every step writes id first and then searches the root's descendants. That ordering is what
    // lets the code after the block know which view was missing. Moving an assignment below its
    // lookup would report the previous view's id instead.
    missingId: {
      id = R.id.cc_list;
      // findChildViewById returns a value of whatever type the variable declares. A view of a
      // different class fails with ClassCastException at this assignment, not with the
      // missing-view message.
      MaxHeightRecyclerView ccList = ViewBindings.findChildViewById(rootView, id);
      if (ccList == null) {
        break missingId;
      }

      id = R.id.cl_deadline_choose;
      ConstraintLayout clDeadlineChoose = ViewBindings.findChildViewById(rootView, id);
      if (clDeadlineChoose == null) {
        break missingId;
      }

      id = R.id.iv_deadline_popup;
      ImageView ivDeadlinePopup = ViewBindings.findChildViewById(rootView, id);
      if (ivDeadlinePopup == null) {
        break missingId;
      }

      id = R.id.iv_deadline_selector;
      ImageView ivDeadlineSelector = ViewBindings.findChildViewById(rootView, id);
      if (ivDeadlineSelector == null) {
        break missingId;
      }

      id = R.id.iv_head;
      ImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.ll_cc_person;
      LinearLayout llCcPerson = ViewBindings.findChildViewById(rootView, id);
      if (llCcPerson == null) {
        break missingId;
      }

      id = R.id.ll_confirm;
      LinearLayout llConfirm = ViewBindings.findChildViewById(rootView, id);
      if (llConfirm == null) {
        break missingId;
      }

      id = R.id.ll_deadline;
      LinearLayout llDeadline = ViewBindings.findChildViewById(rootView, id);
      if (llDeadline == null) {
        break missingId;
      }

      id = R.id.ll_deal_person;
      LinearLayout llDealPerson = ViewBindings.findChildViewById(rootView, id);
      if (llDealPerson == null) {
        break missingId;
      }

      id = R.id.ll_initiate_img_jt;
      ImageView llInitiateImgJt = ViewBindings.findChildViewById(rootView, id);
      if (llInitiateImgJt == null) {
        break missingId;
      }

      id = R.id.ll_name;
      LinearLayout llName = ViewBindings.findChildViewById(rootView, id);
      if (llName == null) {
        break missingId;
      }

      // The id keeps its mixed-case spelling, so the resource name in any error message shows it
      // exactly as rv_unQualified_recyclerView.
      id = R.id.rv_unQualified_recyclerView;
      RecyclerView rvUnQualifiedRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (rvUnQualifiedRecyclerView == null) {
        break missingId;
      }

      id = R.id.title_bar;
      ViewTopTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_audio_title;
      TextView tvAudioTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioTitle == null) {
        break missingId;
      }

      id = R.id.tv_cc_num;
      TextView tvCcNum = ViewBindings.findChildViewById(rootView, id);
      if (tvCcNum == null) {
        break missingId;
      }

      id = R.id.tv_cc_person;
      TextView tvCcPerson = ViewBindings.findChildViewById(rootView, id);
      if (tvCcPerson == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_deadline;
      TextView tvDeadline = ViewBindings.findChildViewById(rootView, id);
      if (tvDeadline == null) {
        break missingId;
      }

      id = R.id.tv_deal_person;
      TextView tvDealPerson = ViewBindings.findChildViewById(rootView, id);
      if (tvDealPerson == null) {
        break missingId;
      }

      id = R.id.tv_deal_person_hint;
      TextView tvDealPersonHint = ViewBindings.findChildViewById(rootView, id);
      if (tvDealPersonHint == null) {
        break missingId;
      }

      id = R.id.tv_select_all;
      TextView tvSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectAll == null) {
        break missingId;
      }

      id = R.id.tv_task_selected_num;
      TextView tvTaskSelectedNum = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskSelectedNum == null) {
        break missingId;
      }

      // Reached only if all twenty-two lookups succeeded. The cast requires the layout root to be
      // a LinearLayout and throws ClassCastException otherwise, after every child was already
      // found.
      return new ActivityTaskOfflineInitiateRectifyMultipleTaskBinding((LinearLayout) rootView,
          ccList, clDeadlineChoose, ivDeadlinePopup, ivDeadlineSelector, ivHead, llCcPerson,
          llConfirm, llDeadline, llDealPerson, llInitiateImgJt, llName, rvUnQualifiedRecyclerView,
          titleBar, tvAudioTitle, tvCcNum, tvCcPerson, tvConfirm, tvDeadline, tvDealPerson,
          tvDealPersonHint, tvSelectAll, tvTaskSelectedNum);
    }
    // Converts the saved id into a name such as package:id/tv_deadline when that text view is
    // absent, so the failure points at a layout entry. It is reported as a NullPointerException
    // carrying that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
