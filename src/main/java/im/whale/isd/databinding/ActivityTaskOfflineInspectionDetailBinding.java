/*
 * Wraps the inflated offline-inspection detail layout and holds typed, non-null references to 18
 * of its child views. The inflate overloads create the view tree and pass its root to bind, which
 * can also be called on a tree built elsewhere. bind resolves each id in a fixed order and throws
 * on the first one missing. It invokes the private constructor only when all lookups succeed, so
 * every field of a returned binding is a real view.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

/**
 * Final with a private constructor; bind is the only place instances are made.
 */
public final class ActivityTaskOfflineInspectionDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as LinearLayout despite the iv prefix, and the same holds for the next three fields. The
   * layout must declare LinearLayout under these ids, or the lookup assignment throws
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout ivTaskOfflineComplaint;

  @NonNull
  public final LinearLayout ivTaskOfflineInspection;

  @NonNull
  public final LinearLayout ivTaskOfflinePass;

  @NonNull
  public final LinearLayout ivTaskOfflineRejected;

  @NonNull
  public final View line1;

  @NonNull
  public final RecyclerView list;

  /**
   * Typed as RelativeLayout although its name starts with ll, so the layout must use that class
   * under ll_confirm.
   */
  @NonNull
  public final RelativeLayout llConfirm;

  @NonNull
  public final LinearLayout llDealBackOut;

  @NonNull
  public final LinearLayout llInitiateAnew;

  @NonNull
  public final LinearLayout llOriginatorBackOut;

  @NonNull
  public final LinearLayout llReviewBackOut;

  @NonNull
  public final LinearLayout llSignatureInfo;

  @NonNull
  public final LinearLayout llTaskDealPeople;

  @NonNull
  public final LinearLayout llTaskReviewPeople;

  @NonNull
  public final ImageView signatureInfoClose;

  @NonNull
  public final ViewTopTitleBar titleBar;

  @NonNull
  public final TextView tvPass;

  @NonNull
  public final TextView tvTurnDown;

  /**
   * Only bind calls this, after every argument has been checked for null.
   */
  private ActivityTaskOfflineInspectionDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout ivTaskOfflineComplaint,
      @NonNull LinearLayout ivTaskOfflineInspection, @NonNull LinearLayout ivTaskOfflinePass,
      @NonNull LinearLayout ivTaskOfflineRejected, @NonNull View line1,
      @NonNull RecyclerView list, @NonNull RelativeLayout llConfirm,
      @NonNull LinearLayout llDealBackOut, @NonNull LinearLayout llInitiateAnew,
      @NonNull LinearLayout llOriginatorBackOut, @NonNull LinearLayout llReviewBackOut,
      @NonNull LinearLayout llSignatureInfo, @NonNull LinearLayout llTaskDealPeople,
      @NonNull LinearLayout llTaskReviewPeople, @NonNull ImageView signatureInfoClose,
      @NonNull ViewTopTitleBar titleBar, @NonNull TextView tvPass, @NonNull TextView tvTurnDown) {
    this.rootView = rootView;
    this.ivTaskOfflineComplaint = ivTaskOfflineComplaint;
    this.ivTaskOfflineInspection = ivTaskOfflineInspection;
    this.ivTaskOfflinePass = ivTaskOfflinePass;
    this.ivTaskOfflineRejected = ivTaskOfflineRejected;
    this.line1 = line1;
    this.list = list;
    this.llConfirm = llConfirm;
    this.llDealBackOut = llDealBackOut;
    this.llInitiateAnew = llInitiateAnew;
    this.llOriginatorBackOut = llOriginatorBackOut;
    this.llReviewBackOut = llReviewBackOut;
    this.llSignatureInfo = llSignatureInfo;
    this.llTaskDealPeople = llTaskDealPeople;
    this.llTaskReviewPeople = llTaskReviewPeople;
    this.signatureInfoClose = signatureInfoClose;
    this.titleBar = titleBar;
    this.tvPass = tvPass;
    this.tvTurnDown = tvTurnDown;
  }

  /**
   * Returns the ConstraintLayout passed to bind, typed so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent and no attaching, so the root's own layout_ attributes produce no LayoutParams.
   */
  @NonNull
  public static ActivityTaskOfflineInspectionDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaskOfflineInspectionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the layout root instead of parent; parent only supplies
    // LayoutParams here.
    View root = inflater.inflate(R.layout.activity_task_offline_inspection_detail, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; a null parent throws
      // NullPointerException on this call.
      parent.addView(root);
    }
    // If an id is missing, bind throws even though the view may already have been added to parent
    // above.
    return bind(root);
  }

  @NonNull
  public static ActivityTaskOfflineInspectionDetailBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // A failed lookup breaks here with id still set to the id that failed; success returns from
    // inside the block.
    missingId: {
      id = R.id.iv_task_offline_complaint;
      // The search covers the descendants of rootView but not rootView itself, and a match of
      // another class throws ClassCastException at this assignment.
      LinearLayout ivTaskOfflineComplaint = ViewBindings.findChildViewById(rootView, id);
      if (ivTaskOfflineComplaint == null) {
        break missingId;
      }

      id = R.id.iv_task_offline_inspection;
      LinearLayout ivTaskOfflineInspection = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.ll_confirm;
      RelativeLayout llConfirm = ViewBindings.findChildViewById(rootView, id);
      if (llConfirm == null) {
        break missingId;
      }

      id = R.id.ll_deal_back_out;
      LinearLayout llDealBackOut = ViewBindings.findChildViewById(rootView, id);
      if (llDealBackOut == null) {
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

      id = R.id.ll_review_back_out;
      LinearLayout llReviewBackOut = ViewBindings.findChildViewById(rootView, id);
      if (llReviewBackOut == null) {
        break missingId;
      }

      id = R.id.ll_signature_info;
      LinearLayout llSignatureInfo = ViewBindings.findChildViewById(rootView, id);
      if (llSignatureInfo == null) {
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

      id = R.id.signature_info_close;
      ImageView signatureInfoClose = ViewBindings.findChildViewById(rootView, id);
      if (signatureInfoClose == null) {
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

      // Reached only when all 18 lookups succeed; the cast requires the layout root to be a
      // ConstraintLayout.
      return new ActivityTaskOfflineInspectionDetailBinding((ConstraintLayout) rootView,
          ivTaskOfflineComplaint, ivTaskOfflineInspection, ivTaskOfflinePass,
          ivTaskOfflineRejected, line1, list, llConfirm, llDealBackOut, llInitiateAnew,
          llOriginatorBackOut, llReviewBackOut, llSignatureInfo, llTaskDealPeople,
          llTaskReviewPeople, signatureInfoClose, titleBar, tvPass, tvTurnDown);
    }
    // Converts the failing numeric id into its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id in lookup order is named, even if several are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
