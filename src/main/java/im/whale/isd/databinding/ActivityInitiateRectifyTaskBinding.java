/*
 * Binds the views of the activity_initiate_rectify_task layout to typed final fields, including a
 * deadline-choosing ConstraintLayout and its two images. inflate inflates the layout and hands the
 * root to bind. bind resolves each required view by id and calls the private constructor only
 * after all of them are found. Otherwise it throws a NullPointerException that names the first
 * absent id. getRoot then gives the same root back for placing on screen.
 */
package im.whale.isd.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;
import im.whale.isd.common.widget.MaxHeightRecyclerView;
import im.whale.isd.common.widget.ViewTopTitleBar;

@SuppressLint("NonConstantResourceId")
public final class ActivityInitiateRectifyTaskBinding implements ViewBinding {
  /**
   * Private root of the layout, returned by getRoot; bind casts to this type, so the layout must
   * start with a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Must be a MaxHeightRecyclerView in the layout, or the assignment in bind throws a
   * ClassCastException. No adapter is attached to it here.
   */
  @NonNull
  public final MaxHeightRecyclerView ccList;

  /**
   * A ConstraintLayout from androidx; bind needs the view with this id to be of that class.
   */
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

  @NonNull
  public final ImageView llInitiateImgJt;

  @NonNull
  public final LinearLayout llName;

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

  /**
   * Called only from bind once every lookup has returned a view, so every field is non-null.
   */
  private ActivityInitiateRectifyTaskBinding(@NonNull LinearLayout rootView,
      @NonNull MaxHeightRecyclerView ccList, @NonNull ConstraintLayout clDeadlineChoose,
      @NonNull ImageView ivDeadlinePopup, @NonNull ImageView ivDeadlineSelector,
      @NonNull ImageView ivHead, @NonNull LinearLayout llCcPerson, @NonNull LinearLayout llConfirm,
      @NonNull LinearLayout llDeadline, @NonNull LinearLayout llDealPerson,
      @NonNull ImageView llInitiateImgJt, @NonNull LinearLayout llName,
      @NonNull ViewTopTitleBar titleBar, @NonNull TextView tvAudioTitle, @NonNull TextView tvCcNum,
      @NonNull TextView tvCcPerson, @NonNull TextView tvConfirm, @NonNull TextView tvDeadline,
      @NonNull TextView tvDealPerson, @NonNull TextView tvDealPersonHint) {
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
    this.titleBar = titleBar;
    this.tvAudioTitle = tvAudioTitle;
    this.tvCcNum = tvCcNum;
    this.tvCcPerson = tvCcPerson;
    this.tvConfirm = tvConfirm;
    this.tvDeadline = tvDeadline;
    this.tvDealPerson = tvDealPerson;
    this.tvDealPersonHint = tvDealPersonHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInitiateRectifyTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInitiateRectifyTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater take the root's layout params from it even though attaching
    // happens separately below.
    View root = inflater.inflate(R.layout.activity_initiate_rectify_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInitiateRectifyTaskBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, so after a break it names the view that was missing.
    int id;
    // Each lookup follows alphabetical order of the id names and breaks out at the first null. For
    // example, if iv_deadline_popup and tv_audio_title were both missing, cc_list and
    // cl_deadline_choose would be found and only iv_deadline_popup would be reported.
    missingId: {
      id = R.id.cc_list;
      // Searches the descendants of rootView for the id and returns null when none matches.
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

      // Runs only after all lookups succeed. If the layout's root is not a LinearLayout, this cast
      // throws a ClassCastException.
      return new ActivityInitiateRectifyTaskBinding((LinearLayout) rootView, ccList,
          clDeadlineChoose, ivDeadlinePopup, ivDeadlineSelector, ivHead, llCcPerson, llConfirm,
          llDeadline, llDealPerson, llInitiateImgJt, llName, titleBar, tvAudioTitle, tvCcNum,
          tvCcPerson, tvConfirm, tvDeadline, tvDealPerson, tvDealPersonHint);
    }
    // Converts the numeric id to its resource name so the exception states which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
