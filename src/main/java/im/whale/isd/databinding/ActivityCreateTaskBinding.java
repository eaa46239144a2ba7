/*
 * Binds the activity_create_task layout, whose root is a LinearLayout, to thirty typed child-view
 * references. inflate builds the tree with LayoutInflater and forwards its root to bind. bind
 * looks up each id in a fixed order and throws at the first one not found; otherwise it passes all
 * views, with the cast root, to the private constructor. The fields are public, final and assigned
 * only there, so callers can read any view from a returned binding without null checks, whether it
 * came from a fresh inflation or an existing tree.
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
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;
import im.whale.isd.common.widget.MaxHeightRecyclerView;
import im.whale.isd.common.widget.ViewTopTitleBar;

public final class ActivityCreateTaskBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot as a LinearLayout, the type bind casts the root to before
   * construction.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * ccList and dealList share the MaxHeightRecyclerView type and are told apart only by their ids,
   * cc_list and deal_list; swapping those ids in the layout would swap the lists without any
   * error.
   */
  @NonNull
  public final MaxHeightRecyclerView ccList;

  @NonNull
  public final ConstraintLayout clDeadlineChoose;

  @NonNull
  public final MaxHeightRecyclerView dealList;

  @NonNull
  public final AppCompatEditText etFeedbackContent;

  @NonNull
  public final ImageView ivBtnPlay;

  @NonNull
  public final ImageView ivDeadlinePopup;

  @NonNull
  public final ImageView ivDeadlineSelector;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final ImageView ivImg;

  /**
   * line and line2 are typed as plain View, so any view class carrying these ids passes the
   * lookup.
   */
  @NonNull
  public final View line;

  @NonNull
  public final View line2;

  @NonNull
  public final LinearLayout llCcPerson;

  @NonNull
  public final LinearLayout llConfirm;

  @NonNull
  public final LinearLayout llDealPerson;

  @NonNull
  public final LinearLayout llName;

  @NonNull
  public final LinearLayout llTaskEndTime;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ViewTopTitleBar titleBar;

  @NonNull
  public final TextView tvAudioTitle;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvCcNum;

  @NonNull
  public final TextView tvCcPerson;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvDealNum;

  @NonNull
  public final TextView tvDealPerson;

  @NonNull
  public final TextView tvDealPersonName;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvFeedbackContentCount;

  @NonNull
  public final TextView tvShopName;

  /**
   * Private, so bind is its only caller. The thirty-one parameters follow the field declaration
   * order, so adding a view means updating the field, this signature and the constructor call in
   * bind together.
   */
  private ActivityCreateTaskBinding(@NonNull LinearLayout rootView,
      @NonNull MaxHeightRecyclerView ccList, @NonNull ConstraintLayout clDeadlineChoose,
      @NonNull MaxHeightRecyclerView dealList, @NonNull AppCompatEditText etFeedbackContent,
      @NonNull ImageView ivBtnPlay, @NonNull ImageView ivDeadlinePopup,
      @NonNull ImageView ivDeadlineSelector, @NonNull ImageView ivHead, @NonNull ImageView ivImg,
      @NonNull View line, @NonNull View line2, @NonNull LinearLayout llCcPerson,
      @NonNull LinearLayout llConfirm, @NonNull LinearLayout llDealPerson,
      @NonNull LinearLayout llName, @NonNull LinearLayout llTaskEndTime,
      @NonNull NestedScrollView scrollView, @NonNull ViewTopTitleBar titleBar,
      @NonNull TextView tvAudioTitle, @NonNull TextView tvCancel, @NonNull TextView tvCcNum,
      @NonNull TextView tvCcPerson, @NonNull TextView tvConfirm, @NonNull TextView tvDealNum,
      @NonNull TextView tvDealPerson, @NonNull TextView tvDealPersonName,
      @NonNull TextView tvDeviceName, @NonNull TextView tvEndTime,
      @NonNull TextView tvFeedbackContentCount, @NonNull TextView tvShopName) {
    this.rootView = rootView;
    this.ccList = ccList;
    this.clDeadlineChoose = clDeadlineChoose;
    this.dealList = dealList;
    this.etFeedbackContent = etFeedbackContent;
    this.ivBtnPlay = ivBtnPlay;
    this.ivDeadlinePopup = ivDeadlinePopup;
    this.ivDeadlineSelector = ivDeadlineSelector;
    this.ivHead = ivHead;
    this.ivImg = ivImg;
    this.line = line;
    this.line2 = line2;
    this.llCcPerson = llCcPerson;
    this.llConfirm = llConfirm;
    this.llDealPerson = llDealPerson;
    this.llName = llName;
    this.llTaskEndTime = llTaskEndTime;
    this.scrollView = scrollView;
    this.titleBar = titleBar;
    this.tvAudioTitle = tvAudioTitle;
    this.tvCancel = tvCancel;
    this.tvCcNum = tvCcNum;
    this.tvCcPerson = tvCcPerson;
    this.tvConfirm = tvConfirm;
    this.tvDealNum = tvDealNum;
    this.tvDealPerson = tvDealPerson;
    this.tvDealPersonName = tvDealPersonName;
    this.tvDeviceName = tvDeviceName;
    this.tvEndTime = tvEndTime;
    this.tvFeedbackContentCount = tvFeedbackContentCount;
    this.tvShopName = tvShopName;
  }

  /**
   * Returns the root stored at construction; the narrowed LinearLayout type holds because bind
   * cast the root before building the binding.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false gives a standalone root that has no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the call returns the layout root itself. A given
    // parent only supplies layout params, and attaching is left to addView, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_create_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateTaskBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Every break targets this label, so the code after the block runs only on failure. The return
    // inside the block is reached only when all thirty lookups succeed.
    missingId: {
      // cc_list is checked first, so if it is missing it is the one reported, even when later ids
      // are missing too.
      id = R.id.cc_list;
      MaxHeightRecyclerView ccList = ViewBindings.findChildViewById(rootView, id);
      if (ccList == null) {
        break missingId;
      }

      id = R.id.cl_deadline_choose;
      ConstraintLayout clDeadlineChoose = ViewBindings.findChildViewById(rootView, id);
      if (clDeadlineChoose == null) {
        break missingId;
      }

      id = R.id.deal_list;
      MaxHeightRecyclerView dealList = ViewBindings.findChildViewById(rootView, id);
      if (dealList == null) {
        break missingId;
      }

      id = R.id.et_feedback_content;
      // The result is assigned to AppCompatEditText, so a view of an unrelated class under
      // et_feedback_content fails with ClassCastException at this assignment rather than at the
      // null check.
      AppCompatEditText etFeedbackContent = ViewBindings.findChildViewById(rootView, id);
      if (etFeedbackContent == null) {
        break missingId;
      }

      id = R.id.iv_btn_play;
      ImageView ivBtnPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnPlay == null) {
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

      id = R.id.iv_img;
      ImageView ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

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

      id = R.id.ll_deal_person;
      LinearLayout llDealPerson = ViewBindings.findChildViewById(rootView, id);
      if (llDealPerson == null) {
        break missingId;
      }

      id = R.id.ll_name;
      LinearLayout llName = ViewBindings.findChildViewById(rootView, id);
      if (llName == null) {
        break missingId;
      }

      id = R.id.ll_task_end_time;
      LinearLayout llTaskEndTime = ViewBindings.findChildViewById(rootView, id);
      if (llTaskEndTime == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.title_bar;
      // title_bar must be the app's ViewTopTitleBar class; a view of another class under this id
      // fails the cast on assignment rather than reaching the break.
      ViewTopTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_audio_title;
      TextView tvAudioTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioTitle == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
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

      id = R.id.tv_deal_num;
      TextView tvDealNum = ViewBindings.findChildViewById(rootView, id);
      if (tvDealNum == null) {
        break missingId;
      }

      id = R.id.tv_deal_person;
      TextView tvDealPerson = ViewBindings.findChildViewById(rootView, id);
      if (tvDealPerson == null) {
        break missingId;
      }

      id = R.id.tv_deal_person_name;
      TextView tvDealPersonName = ViewBindings.findChildViewById(rootView, id);
      if (tvDealPersonName == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_end_time;
      TextView tvEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTime == null) {
        break missingId;
      }

      id = R.id.tv_feedback_content_count;
      TextView tvFeedbackContentCount = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackContentCount == null) {
        break missingId;
      }

      // tv_shop_name is the last lookup; control reaches the constructor call only after it
      // passes.
      id = R.id.tv_shop_name;
      TextView tvShopName = ViewBindings.findChildViewById(rootView, id);
      if (tvShopName == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout; otherwise this line
      // throws ClassCastException even though every child was found.
      return new ActivityCreateTaskBinding((LinearLayout) rootView, ccList, clDeadlineChoose,
          dealList, etFeedbackContent, ivBtnPlay, ivDeadlinePopup, ivDeadlineSelector, ivHead, ivImg,
          line, line2, llCcPerson, llConfirm, llDealPerson, llName, llTaskEndTime, scrollView,
          titleBar, tvAudioTitle, tvCancel, tvCcNum, tvCcPerson, tvConfirm, tvDealNum, tvDealPerson,
          tvDealPersonName, tvDeviceName, tvEndTime, tvFeedbackContentCount, tvShopName);
    }
    // id still holds the id of the lookup that returned null. For example, if tv_end_time alone is
    // absent, twenty-seven lookups succeed first and the message ends with tv_end_time's full
    // package:id/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning null, keeps the @NonNull contract of bind and both
    // inflate overloads that return its result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
