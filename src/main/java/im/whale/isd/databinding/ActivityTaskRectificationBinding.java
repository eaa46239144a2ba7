/*
 * Holds typed references to the views of the activity_task_rectification layout so callers can
 * reach them without repeated id lookups. Both inflate overloads load the layout and hand its root
 * to bind. bind resolves 32 views by id and passes them, with the root, to the private
 * constructor, which sets every final field once. getRoot returns the LinearLayout root. A binding
 * exists only if every listed view is found; otherwise bind throws instead of returning a partial
 * object.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;
import im.whale.isd.common.widget.MaxHeightRecyclerView;
import im.whale.isd.common.widget.ViewTopTitleBar;

/**
 * Instances come only from bind, since the constructor is private, so every public field is
 * guaranteed non-null once a binding is returned.
 */
public final class ActivityTaskRectificationBinding implements ViewBinding {
  /**
   * Private, so callers reach the root only through getRoot; typed LinearLayout because bind casts
   * the inflated root to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * ccList and dealList use the project's MaxHeightRecyclerView, while list below is a plain
   * RecyclerView, so code touching them must use the matching type.
   */
  @NonNull
  public final MaxHeightRecyclerView ccList;

  @NonNull
  public final ConstraintLayout clDeadlineChoose;

  @NonNull
  public final MaxHeightRecyclerView dealList;

  @NonNull
  public final AppCompatEditText etRemarkContent;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivDeadlinePopup;

  @NonNull
  public final ImageView ivDeadlineSelector;

  @NonNull
  public final ImageView ivDealPersonArrow;

  @NonNull
  public final ImageView ivHead;

  /**
   * Declared as a TextView despite its prefix, so the layout's iv_image_info element must be a
   * TextView or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TextView ivImageInfo;

  /**
   * lineDeadline and vMaskReviewer are held as plain View, so only View methods such as visibility
   * and click listeners are available on them without a cast.
   */
  @NonNull
  public final View lineDeadline;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final LinearLayout llAttachment;

  @NonNull
  public final LinearLayout llCcPerson;

  @NonNull
  public final LinearLayout llConfirm;

  @NonNull
  public final LinearLayout llDeadline;

  @NonNull
  public final LinearLayout llDealPerson;

  @NonNull
  public final LinearLayout llName;

  @NonNull
  public final LinearLayout llRemark;

  @NonNull
  public final LinearLayout llTaskSpace;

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
  public final TextView tvDealNum;

  @NonNull
  public final TextView tvDealPerson;

  @NonNull
  public final TextView tvDealPersonHint;

  @NonNull
  public final TextView tvRemarkContentCount;

  @NonNull
  public final TextView tvTaskSpace;

  @NonNull
  public final View vMaskReviewer;

  /**
   * Only bind calls this, after checking that every argument is non-null. The parameter order must
   * match the argument list at the end of bind; because many parameters share a type, a swap would
   * still compile but wire the wrong view to a field.
   */
  private ActivityTaskRectificationBinding(@NonNull LinearLayout rootView,
      @NonNull MaxHeightRecyclerView ccList, @NonNull ConstraintLayout clDeadlineChoose,
      @NonNull MaxHeightRecyclerView dealList, @NonNull AppCompatEditText etRemarkContent,
      @NonNull ImageView ivAdd, @NonNull ImageView ivDeadlinePopup,
      @NonNull ImageView ivDeadlineSelector, @NonNull ImageView ivDealPersonArrow,
      @NonNull ImageView ivHead, @NonNull TextView ivImageInfo, @NonNull View lineDeadline,
      @NonNull RecyclerView list, @NonNull LinearLayout llAttachment,
      @NonNull LinearLayout llCcPerson, @NonNull LinearLayout llConfirm,
      @NonNull LinearLayout llDeadline, @NonNull LinearLayout llDealPerson,
      @NonNull LinearLayout llName, @NonNull LinearLayout llRemark,
      @NonNull LinearLayout llTaskSpace, @NonNull ViewTopTitleBar titleBar,
      @NonNull TextView tvAudioTitle, @NonNull TextView tvCcNum, @NonNull TextView tvCcPerson,
      @NonNull TextView tvConfirm, @NonNull TextView tvDeadline, @NonNull TextView tvDealNum,
      @NonNull TextView tvDealPerson, @NonNull TextView tvDealPersonHint,
      @NonNull TextView tvRemarkContentCount, @NonNull TextView tvTaskSpace,
      @NonNull View vMaskReviewer) {
    this.rootView = rootView;
    this.ccList = ccList;
    this.clDeadlineChoose = clDeadlineChoose;
    this.dealList = dealList;
    this.etRemarkContent = etRemarkContent;
    this.ivAdd = ivAdd;
    this.ivDeadlinePopup = ivDeadlinePopup;
    this.ivDeadlineSelector = ivDeadlineSelector;
    this.ivDealPersonArrow = ivDealPersonArrow;
    this.ivHead = ivHead;
    this.ivImageInfo = ivImageInfo;
    this.lineDeadline = lineDeadline;
    this.list = list;
    this.llAttachment = llAttachment;
    this.llCcPerson = llCcPerson;
    this.llConfirm = llConfirm;
    this.llDeadline = llDeadline;
    this.llDealPerson = llDealPerson;
    this.llName = llName;
    this.llRemark = llRemark;
    this.llTaskSpace = llTaskSpace;
    this.titleBar = titleBar;
    this.tvAudioTitle = tvAudioTitle;
    this.tvCcNum = tvCcNum;
    this.tvCcPerson = tvCcPerson;
    this.tvConfirm = tvConfirm;
    this.tvDeadline = tvDeadline;
    this.tvDealNum = tvDealNum;
    this.tvDealPerson = tvDealPerson;
    this.tvDealPersonHint = tvDealPersonHint;
    this.tvRemarkContentCount = tvRemarkContentCount;
    this.tvTaskSpace = tvTaskSpace;
    this.vMaskReviewer = vMaskReviewer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attaching, so the root gets no layout params
   * from a container.
   */
  @NonNull
  public static ActivityTaskRectificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaskRectificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when attaching, so this call returns the layout's own root
    // rather than the parent. A given parent still lets the inflater build layout params for the
    // root; attaching is then done by hand below.
    View root = inflater.inflate(R.layout.activity_task_rectification, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a view is missing, the exception comes after the root has
    // already been added to parent.
    return bind(root);
  }

  /**
   * Looks up each required view in a fixed order. rootView must be the root of this layout,
   * because it is cast to LinearLayout at the end.
   */
  @NonNull
  public static ActivityTaskRectificationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Labeled block: each failed lookup breaks out of it and skips the return, so control reaches
    // the throw below with id still holding the id that was not found. For example, if cc_list
    // resolves but cl_deadline_choose does not, id equals R.id.cl_deadline_choose and no later
    // lookup runs.
    missingId: {
      // id is assigned before each lookup rather than after, so at a break it names the view that
      // failed.
      id = R.id.cc_list;
      // findChildViewById searches the views under rootView and returns null when none has the id.
      // Its generic result is cast to the declared local type, so a view of the wrong class throws
      // ClassCastException here rather than yielding null.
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

      id = R.id.et_remark_content;
      AppCompatEditText etRemarkContent = ViewBindings.findChildViewById(rootView, id);
      if (etRemarkContent == null) {
        break missingId;
      }

      id = R.id.iv_add;
      ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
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

      id = R.id.iv_deal_person_arrow;
      ImageView ivDealPersonArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivDealPersonArrow == null) {
        break missingId;
      }

      id = R.id.iv_head;
      ImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.iv_image_info;
      TextView ivImageInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivImageInfo == null) {
        break missingId;
      }

      id = R.id.line_deadline;
      View lineDeadline = ViewBindings.findChildViewById(rootView, id);
      if (lineDeadline == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.ll_attachment;
      LinearLayout llAttachment = ViewBindings.findChildViewById(rootView, id);
      if (llAttachment == null) {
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

      id = R.id.ll_name;
      LinearLayout llName = ViewBindings.findChildViewById(rootView, id);
      if (llName == null) {
        break missingId;
      }

      id = R.id.ll_remark;
      LinearLayout llRemark = ViewBindings.findChildViewById(rootView, id);
      if (llRemark == null) {
        break missingId;
      }

      id = R.id.ll_task_space;
      LinearLayout llTaskSpace = ViewBindings.findChildViewById(rootView, id);
      if (llTaskSpace == null) {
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

      id = R.id.tv_deal_person_hint;
      TextView tvDealPersonHint = ViewBindings.findChildViewById(rootView, id);
      if (tvDealPersonHint == null) {
        break missingId;
      }

      id = R.id.tv_remark_content_count;
      TextView tvRemarkContentCount = ViewBindings.findChildViewById(rootView, id);
      if (tvRemarkContentCount == null) {
        break missingId;
      }

      id = R.id.tv_task_space;
      TextView tvTaskSpace = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskSpace == null) {
        break missingId;
      }

      id = R.id.v_mask_reviewer;
      View vMaskReviewer = ViewBindings.findChildViewById(rootView, id);
      if (vMaskReviewer == null) {
        break missingId;
      }

      // Reached only when all 32 lookups succeeded. The cast requires the layout's root element to
      // be a LinearLayout, or ClassCastException is thrown.
      return new ActivityTaskRectificationBinding((LinearLayout) rootView, ccList,
          clDeadlineChoose, dealList, etRemarkContent, ivAdd, ivDeadlinePopup, ivDeadlineSelector,
          ivDealPersonArrow, ivHead, ivImageInfo, lineDeadline, list, llAttachment, llCcPerson,
          llConfirm, llDeadline, llDealPerson, llName, llRemark, llTaskSpace, titleBar,
          tvAudioTitle, tvCcNum, tvCcPerson, tvConfirm, tvDeadline, tvDealNum, tvDealPerson,
          tvDealPersonHint, tvRemarkContentCount, tvTaskSpace, vMaskReviewer);
    }
    // Turns the numeric id into its resource name so the message is readable; getResourceName
    // throws Resources.NotFoundException if the id cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, so callers never receive a binding with absent views. The
    // message is the fixed prefix followed by that name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
