/*
 * Holds typed references to the views of the activity_task_share layout: a title bar, a TabLayout,
 * a RecyclerView, and a set of LinearLayout, TextView, RelativeLayout and plain View children. The
 * inflate overloads create the tree and pass its root to bind. bind resolves seventeen child ids
 * in declaration order under the ConstraintLayout root. It then returns a fully populated binding,
 * or throws with the name of the first id it could not find.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

import im.whale.isd.R;
import im.whale.isd.common.widget.ViewTopTitleBar;

public final class ActivityTaskShareBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Typed TextView, as is ivTaskOfflineInspection, so the view under iv_task_offline_complaint
   * must be a TextView or subclass, or the typed assignment in bind throws ClassCastException.
   */
  public final TextView ivTaskOfflineComplaint;

  public final TextView ivTaskOfflineInspection;

  /**
   * ivTaskOfflinePass and ivTaskOfflineRejected are typed LinearLayout, so the layout must declare
   * them as LinearLayouts or subclasses.
   */
  public final LinearLayout ivTaskOfflinePass;

  public final LinearLayout ivTaskOfflineRejected;

  public final View line1;

  public final LinearLayout llBackOut;

  public final LinearLayout llBackOut2;

  /**
   * A RelativeLayout, while the other ll-prefixed fields are LinearLayouts; changing the element
   * type in the XML means changing this declaration and its lookup in bind too.
   */
  public final RelativeLayout llConfirm;

  public final LinearLayout llInitiateAnew;

  public final LinearLayout llOriginatorBackOut;

  public final LinearLayout llTaskDealPeople;

  public final LinearLayout llTaskReviewPeople;

  public final RecyclerView recyclerView;

  /**
   * Only referenced here; no tabs or listeners are configured by this class.
   */
  public final TabLayout tabLayout;

  public final ViewTopTitleBar titleBar;

  public final TextView tvPass;

  public final TextView tvTurnDown;

  private ActivityTaskShareBinding(ConstraintLayout rootView, TextView ivTaskOfflineComplaint,
      TextView ivTaskOfflineInspection, LinearLayout ivTaskOfflinePass,
      LinearLayout ivTaskOfflineRejected, View line1, LinearLayout llBackOut,
      LinearLayout llBackOut2, RelativeLayout llConfirm, LinearLayout llInitiateAnew,
      LinearLayout llOriginatorBackOut, LinearLayout llTaskDealPeople,
      LinearLayout llTaskReviewPeople, RecyclerView recyclerView, TabLayout tabLayout,
      ViewTopTitleBar titleBar, TextView tvPass, TextView tvTurnDown) {
    this.rootView = rootView;
    this.ivTaskOfflineComplaint = ivTaskOfflineComplaint;
    this.ivTaskOfflineInspection = ivTaskOfflineInspection;
    this.ivTaskOfflinePass = ivTaskOfflinePass;
    this.ivTaskOfflineRejected = ivTaskOfflineRejected;
    this.line1 = line1;
    this.llBackOut = llBackOut;
    this.llBackOut2 = llBackOut2;
    this.llConfirm = llConfirm;
    this.llInitiateAnew = llInitiateAnew;
    this.llOriginatorBackOut = llOriginatorBackOut;
    this.llTaskDealPeople = llTaskDealPeople;
    this.llTaskReviewPeople = llTaskReviewPeople;
    this.recyclerView = recyclerView;
    this.tabLayout = tabLayout;
    this.titleBar = titleBar;
    this.tvPass = tvPass;
    this.tvTurnDown = tvTurnDown;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityTaskShareBinding inflate(LayoutInflater inflater) {
    // Passes no parent, so the inflater does not apply the root element's layout_ attributes as
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  public static ActivityTaskShareBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false, so inflate returns the layout root rather than parent; parent may be
    // null only when attachToParent is false.
    View root = inflater.inflate(R.layout.activity_task_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityTaskShareBinding bind(View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    missingId: {
      // Lookups run in declaration order and stop at the first null, so ids after a missing one
      // are never checked.
      id = R.id.iv_task_offline_complaint;
      TextView ivTaskOfflineComplaint = ViewBindings.findChildViewById(rootView, id);
      if (ivTaskOfflineComplaint == null) {
        break missingId;
      }

      id = R.id.iv_task_offline_inspection;
      TextView ivTaskOfflineInspection = ViewBindings.findChildViewById(rootView, id);
      if (ivTaskOfflineInspection == null) {
        break missingId;
      }

      id = R.id.iv_task_offline_pass;
      LinearLayout ivTaskOfflinePass = ViewBindings.findChildViewById(rootView, id);
      if (ivTaskOfflinePass == null) {
        break missingId;
      }

      id = R.id.iv_task_offline_rejected;
      LinearLayout ivTaskOfflineRejected = ViewBindings.findChildViewById(rootView, id);
      if (ivTaskOfflineRejected == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.ll_back_out;
      LinearLayout llBackOut = ViewBindings.findChildViewById(rootView, id);
      if (llBackOut == null) {
        break missingId;
      }

      id = R.id.ll_back_out2;
      LinearLayout llBackOut2 = ViewBindings.findChildViewById(rootView, id);
      if (llBackOut2 == null) {
        break missingId;
      }

      // Assigned to a RelativeLayout, so a LinearLayout under ll_confirm would throw
      // ClassCastException here instead of reaching the missing-view error.
      id = R.id.ll_confirm;
      RelativeLayout llConfirm = ViewBindings.findChildViewById(rootView, id);
      if (llConfirm == null) {
        break missingId;
      }

      id = R.id.ll_initiate_anew;
      LinearLayout llInitiateAnew = ViewBindings.findChildViewById(rootView, id);
      if (llInitiateAnew == null) {
        break missingId;
      }

      id = R.id.ll_originator_back_out;
      LinearLayout llOriginatorBackOut = ViewBindings.findChildViewById(rootView, id);
      if (llOriginatorBackOut == null) {
        break missingId;
      }

      id = R.id.ll_task_deal_people;
      LinearLayout llTaskDealPeople = ViewBindings.findChildViewById(rootView, id);
      if (llTaskDealPeople == null) {
        break missingId;
      }

      id = R.id.ll_task_review_people;
      LinearLayout llTaskReviewPeople = ViewBindings.findChildViewById(rootView, id);
      if (llTaskReviewPeople == null) {
        break missingId;
      }

      // This id is camel case, unlike the snake-case ids around it, so renaming it in the XML
      // means changing R.id.recyclerView here.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.title_bar;
      ViewTopTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_pass;
      TextView tvPass = ViewBindings.findChildViewById(rootView, id);
      if (tvPass == null) {
        break missingId;
      }

      id = R.id.tv_turn_down;
      TextView tvTurnDown = ViewBindings.findChildViewById(rootView, id);
      if (tvTurnDown == null) {
        break missingId;
      }

      // Built only after all seventeen checks pass; the cast requires the layout's root element to
      // be a ConstraintLayout.
      return new ActivityTaskShareBinding((ConstraintLayout) rootView, ivTaskOfflineComplaint,
          ivTaskOfflineInspection, ivTaskOfflinePass, ivTaskOfflineRejected, line1, llBackOut,
          llBackOut2, llConfirm, llInitiateAnew, llOriginatorBackOut, llTaskDealPeople,
          llTaskReviewPeople, recyclerView, tabLayout, titleBar, tvPass, tvTurnDown);
    }
    // Reachable only by break; if tab_layout is the first missing id, id equals R.id.tab_layout
    // and the exception message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
