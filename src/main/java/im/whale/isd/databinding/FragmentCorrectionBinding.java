/*
 * Holds typed references to the views of the fragment_correction layout under a LinearLayout root,
 * plus a nested binding for an included layout: fifty-five public fields, each filled by one
 * required lookup in bind. Callers either inflate the layout through one of the inflate overloads,
 * which hand the root to bind, or pass an existing root straight to bind. bind searches ids one
 * after another and builds the holder only if every lookup succeeds. Otherwise it throws, naming
 * the first id that was not found.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

public final class FragmentCorrectionBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which returns the same object bind received, after the
   * LinearLayout cast at the end of bind.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public field is final and is set once in the private constructor, which only bind calls
   * after all lookups succeed, so no field is null on a built instance.
   */
  @NonNull
  public final ImageView annotatorAvator;

  @NonNull
  public final ConstraintLayout clRecord;

  @NonNull
  public final ConstraintLayout clReview;

  @NonNull
  public final FrameLayout flTaskImg;

  /**
   * groupBaseInfo and groupRectification are ConstraintLayout Group helpers, not containers: a
   * visibility change on a Group is applied to the views it references in the layout, not to views
   * nested under it.
   */
  @NonNull
  public final Group groupBaseInfo;

  @NonNull
  public final Group groupRectification;

  /**
   * Holds the binding object that IncludeEmptyViewBinding.bind built from the included root view,
   * not a view itself.
   */
  @NonNull
  public final IncludeEmptyViewBinding includeEmpty;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivAnnexAdd;

  @NonNull
  public final ImageView ivBaseInfoCollapse;

  /**
   * Typed as RecyclerView, like listRecord, listTurnDownImg, rvEndorsementPic, rvStandardImg and
   * rvTaskImg; each shows no items until an adapter is attached.
   */
  @NonNull
  public final RecyclerView ivImgList;

  /**
   * The line fields and mark are typed plain View, so only View methods such as setVisibility can
   * be called on them without a cast.
   */
  @NonNull
  public final View lineAnnotator;

  @NonNull
  public final View lineRecord;

  @NonNull
  public final View lineRemark;

  @NonNull
  public final View lineReview;

  @NonNull
  public final View lineStandardImg;

  @NonNull
  public final RecyclerView listRecord;

  @NonNull
  public final RecyclerView listTurnDownImg;

  @NonNull
  public final LinearLayout llAdd;

  @NonNull
  public final LinearLayout llAddReason;

  @NonNull
  public final LinearLayout llPass;

  /**
   * Declared as ConstraintLayout, unlike the LinearLayout fields beside it; this type must match
   * the layout element for the lookup in bind to succeed.
   */
  @NonNull
  public final ConstraintLayout llTaskInfoTitle;

  @NonNull
  public final LinearLayout llTitlePic;

  @NonNull
  public final LinearLayout llTurnDown;

  @NonNull
  public final View mark;

  @NonNull
  public final ImageView rectifyRecordArrow;

  @NonNull
  public final RecyclerView rvEndorsementPic;

  @NonNull
  public final RecyclerView rvStandardImg;

  @NonNull
  public final RecyclerView rvTaskImg;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView tvAction;

  @NonNull
  public final TextView tvAddPic;

  @NonNull
  public final TextView tvAddRemark;

  @NonNull
  public final TextView tvAnnotatorName;

  @NonNull
  public final TextView tvDevName;

  @NonNull
  public final TextView tvEndorsement;

  @NonNull
  public final TextView tvPass;

  @NonNull
  public final TextView tvRecord;

  @NonNull
  public final TextView tvRemark;

  @NonNull
  public final TextView tvRemarkDetail;

  @NonNull
  public final TextView tvSerialNum;

  @NonNull
  public final TextView tvStandard;

  @NonNull
  public final TextView tvStandardImg;

  @NonNull
  public final TextView tvTaskItemTitle;

  @NonNull
  public final TextView tvTitleAnnotator;

  @NonNull
  public final TextView tvTitleEndorsement;

  @NonNull
  public final TextView tvTitleEndorsementPic;

  @NonNull
  public final TextView tvTitlePic;

  @NonNull
  public final TextView tvTitlePicMust;

  @NonNull
  public final TextView tvTitleRemark;

  @NonNull
  public final TextView tvTitleStandard;

  @NonNull
  public final TextView tvTurnDown;

  @NonNull
  public final TextView tvTurnDownReason;

  @NonNull
  public final TextView tvTurnDownReasonMust;

  @NonNull
  public final TextView tvUploadImgMust;

  /**
   * Parameters are positional and many share the TextView type, so reordering them without also
   * reordering the call at the end of bind still compiles but assigns fields to the wrong views.
   */
  private FragmentCorrectionBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView annotatorAvator, @NonNull ConstraintLayout clRecord,
      @NonNull ConstraintLayout clReview, @NonNull FrameLayout flTaskImg,
      @NonNull Group groupBaseInfo, @NonNull Group groupRectification,
      @NonNull IncludeEmptyViewBinding includeEmpty, @NonNull ImageView ivAdd,
      @NonNull ImageView ivAnnexAdd, @NonNull ImageView ivBaseInfoCollapse,
      @NonNull RecyclerView ivImgList, @NonNull View lineAnnotator, @NonNull View lineRecord,
      @NonNull View lineRemark, @NonNull View lineReview, @NonNull View lineStandardImg,
      @NonNull RecyclerView listRecord, @NonNull RecyclerView listTurnDownImg,
      @NonNull LinearLayout llAdd, @NonNull LinearLayout llAddReason, @NonNull LinearLayout llPass,
      @NonNull ConstraintLayout llTaskInfoTitle, @NonNull LinearLayout llTitlePic,
      @NonNull LinearLayout llTurnDown, @NonNull View mark, @NonNull ImageView rectifyRecordArrow,
      @NonNull RecyclerView rvEndorsementPic, @NonNull RecyclerView rvStandardImg,
      @NonNull RecyclerView rvTaskImg, @NonNull NestedScrollView scrollView,
      @NonNull TextView tvAction, @NonNull TextView tvAddPic, @NonNull TextView tvAddRemark,
      @NonNull TextView tvAnnotatorName, @NonNull TextView tvDevName,
      @NonNull TextView tvEndorsement, @NonNull TextView tvPass, @NonNull TextView tvRecord,
      @NonNull TextView tvRemark, @NonNull TextView tvRemarkDetail,
      @NonNull TextView tvSerialNum, @NonNull TextView tvStandard,
      @NonNull TextView tvStandardImg, @NonNull TextView tvTaskItemTitle,
      @NonNull TextView tvTitleAnnotator, @NonNull TextView tvTitleEndorsement,
      @NonNull TextView tvTitleEndorsementPic, @NonNull TextView tvTitlePic,
      @NonNull TextView tvTitlePicMust, @NonNull TextView tvTitleRemark,
      @NonNull TextView tvTitleStandard, @NonNull TextView tvTurnDown,
      @NonNull TextView tvTurnDownReason, @NonNull TextView tvTurnDownReasonMust,
      @NonNull TextView tvUploadImgMust) {
    // Only stores the references; no view is looked up or changed during construction.
    this.rootView = rootView;
    this.annotatorAvator = annotatorAvator;
    this.clRecord = clRecord;
    this.clReview = clReview;
    this.flTaskImg = flTaskImg;
    this.groupBaseInfo = groupBaseInfo;
    this.groupRectification = groupRectification;
    this.includeEmpty = includeEmpty;
    this.ivAdd = ivAdd;
    this.ivAnnexAdd = ivAnnexAdd;
    this.ivBaseInfoCollapse = ivBaseInfoCollapse;
    this.ivImgList = ivImgList;
    this.lineAnnotator = lineAnnotator;
    this.lineRecord = lineRecord;
    this.lineRemark = lineRemark;
    this.lineReview = lineReview;
    this.lineStandardImg = lineStandardImg;
    this.listRecord = listRecord;
    this.listTurnDownImg = listTurnDownImg;
    this.llAdd = llAdd;
    this.llAddReason = llAddReason;
    this.llPass = llPass;
    this.llTaskInfoTitle = llTaskInfoTitle;
    this.llTitlePic = llTitlePic;
    this.llTurnDown = llTurnDown;
    this.mark = mark;
    this.rectifyRecordArrow = rectifyRecordArrow;
    this.rvEndorsementPic = rvEndorsementPic;
    this.rvStandardImg = rvStandardImg;
    this.rvTaskImg = rvTaskImg;
    this.scrollView = scrollView;
    this.tvAction = tvAction;
    this.tvAddPic = tvAddPic;
    this.tvAddRemark = tvAddRemark;
    this.tvAnnotatorName = tvAnnotatorName;
    this.tvDevName = tvDevName;
    this.tvEndorsement = tvEndorsement;
    this.tvPass = tvPass;
    this.tvRecord = tvRecord;
    this.tvRemark = tvRemark;
    this.tvRemarkDetail = tvRemarkDetail;
    this.tvSerialNum = tvSerialNum;
    this.tvStandard = tvStandard;
    this.tvStandardImg = tvStandardImg;
    this.tvTaskItemTitle = tvTaskItemTitle;
    this.tvTitleAnnotator = tvTitleAnnotator;
    this.tvTitleEndorsement = tvTitleEndorsement;
    this.tvTitleEndorsementPic = tvTitleEndorsementPic;
    this.tvTitlePic = tvTitlePic;
    this.tvTitlePicMust = tvTitlePicMust;
    this.tvTitleRemark = tvTitleRemark;
    this.tvTitleStandard = tvTitleStandard;
    this.tvTurnDown = tvTurnDown;
    this.tvTurnDownReason = tvTurnDownReason;
    this.tvTurnDownReasonMust = tvTurnDownReasonMust;
    this.tvUploadImgMust = tvUploadImgMust;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCorrectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflater has no parent against which to resolve the root
    // element's layout attributes, and the returned root is attached to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCorrectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater, which therefore always returns the
    // layout's own root rather than the parent, and bind needs that root. Attaching happens
    // separately, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_correction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind is the only path that creates an instance, so both inflate overloads fail in the same
    // way as a direct bind call when the layout lacks a required id.
    return bind(root);
  }

  @NonNull
  public static FragmentCorrectionBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the throw after it can read the id of the lookup that
    // failed.
    int id;
    // Lookups run in a fixed order and the first miss breaks out. For example, if ll_pass is
    // absent, id is left at R.id.ll_pass, nothing after it is searched, and the exception names
    // ll_pass even if later views are missing too.
    missingId: {
      id = R.id.annotator_avator;
      // findChildViewById returns null when no view below rootView has the id. Its generic result
      // is cast to the variable's type on assignment, so a view of another class throws
      // ClassCastException instead of breaking out.
      ImageView annotatorAvator = ViewBindings.findChildViewById(rootView, id);
      if (annotatorAvator == null) {
        break missingId;
      }

      id = R.id.cl_record;
      ConstraintLayout clRecord = ViewBindings.findChildViewById(rootView, id);
      if (clRecord == null) {
        break missingId;
      }

      id = R.id.cl_review;
      ConstraintLayout clReview = ViewBindings.findChildViewById(rootView, id);
      if (clReview == null) {
        break missingId;
      }

      id = R.id.fl_task_img;
      FrameLayout flTaskImg = ViewBindings.findChildViewById(rootView, id);
      if (flTaskImg == null) {
        break missingId;
      }

      id = R.id.group_base_info;
      // A Group is found like any other view because ConstraintLayout helpers are Views with their
      // own ids.
      Group groupBaseInfo = ViewBindings.findChildViewById(rootView, id);
      if (groupBaseInfo == null) {
        break missingId;
      }

      id = R.id.group_rectification;
      Group groupRectification = ViewBindings.findChildViewById(rootView, id);
      if (groupRectification == null) {
        break missingId;
      }

      // The include's id is looked up as a plain View because only its presence is checked here; a
      // null result takes the same missing-id path as any other lookup.
      id = R.id.include_empty;
      View includeEmpty = ViewBindings.findChildViewById(rootView, id);
      if (includeEmpty == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so whatever IncludeEmptyViewBinding.bind does with this
      // view happens before any later id is checked.
      IncludeEmptyViewBinding binding_includeEmpty = IncludeEmptyViewBinding.bind(includeEmpty);

      id = R.id.iv_add;
      ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.iv_annex_add;
      ImageView ivAnnexAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAnnexAdd == null) {
        break missingId;
      }

      id = R.id.iv_baseInfo_collapse;
      ImageView ivBaseInfoCollapse = ViewBindings.findChildViewById(rootView, id);
      if (ivBaseInfoCollapse == null) {
        break missingId;
      }

      id = R.id.iv_img_list;
      RecyclerView ivImgList = ViewBindings.findChildViewById(rootView, id);
      if (ivImgList == null) {
        break missingId;
      }

      // The line lookups and mark use plain View, so any view class under these ids passes the
      // check and no cast can fail on them.
      id = R.id.line_annotator;
      View lineAnnotator = ViewBindings.findChildViewById(rootView, id);
      if (lineAnnotator == null) {
        break missingId;
      }

      id = R.id.line_record;
      View lineRecord = ViewBindings.findChildViewById(rootView, id);
      if (lineRecord == null) {
        break missingId;
      }

      id = R.id.line_remark;
      View lineRemark = ViewBindings.findChildViewById(rootView, id);
      if (lineRemark == null) {
        break missingId;
      }

      id = R.id.line_review;
      View lineReview = ViewBindings.findChildViewById(rootView, id);
      if (lineReview == null) {
        break missingId;
      }

      id = R.id.line_standard_img;
      View lineStandardImg = ViewBindings.findChildViewById(rootView, id);
      if (lineStandardImg == null) {
        break missingId;
      }

      id = R.id.list_record;
      RecyclerView listRecord = ViewBindings.findChildViewById(rootView, id);
      if (listRecord == null) {
        break missingId;
      }

      id = R.id.list_turn_down_img;
      RecyclerView listTurnDownImg = ViewBindings.findChildViewById(rootView, id);
      if (listTurnDownImg == null) {
        break missingId;
      }

      id = R.id.ll_add;
      LinearLayout llAdd = ViewBindings.findChildViewById(rootView, id);
      if (llAdd == null) {
        break missingId;
      }

      id = R.id.ll_add_reason;
      LinearLayout llAddReason = ViewBindings.findChildViewById(rootView, id);
      if (llAddReason == null) {
        break missingId;
      }

      id = R.id.ll_pass;
      LinearLayout llPass = ViewBindings.findChildViewById(rootView, id);
      if (llPass == null) {
        break missingId;
      }

      // Assigned to a ConstraintLayout variable, unlike the LinearLayout lookups around it; this
      // local, the field and the constructor parameter must all agree with the layout element.
      id = R.id.ll_task_info_title;
      ConstraintLayout llTaskInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTaskInfoTitle == null) {
        break missingId;
      }

      id = R.id.ll_title_pic;
      LinearLayout llTitlePic = ViewBindings.findChildViewById(rootView, id);
      if (llTitlePic == null) {
        break missingId;
      }

      id = R.id.ll_turn_down;
      LinearLayout llTurnDown = ViewBindings.findChildViewById(rootView, id);
      if (llTurnDown == null) {
        break missingId;
      }

      id = R.id.mark;
      View mark = ViewBindings.findChildViewById(rootView, id);
      if (mark == null) {
        break missingId;
      }

      id = R.id.rectify_record_arrow;
      ImageView rectifyRecordArrow = ViewBindings.findChildViewById(rootView, id);
      if (rectifyRecordArrow == null) {
        break missingId;
      }

      id = R.id.rv_endorsement_pic;
      RecyclerView rvEndorsementPic = ViewBindings.findChildViewById(rootView, id);
      if (rvEndorsementPic == null) {
        break missingId;
      }

      id = R.id.rv_standard_img;
      RecyclerView rvStandardImg = ViewBindings.findChildViewById(rootView, id);
      if (rvStandardImg == null) {
        break missingId;
      }

      id = R.id.rv_task_img;
      RecyclerView rvTaskImg = ViewBindings.findChildViewById(rootView, id);
      if (rvTaskImg == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_action;
      TextView tvAction = ViewBindings.findChildViewById(rootView, id);
      if (tvAction == null) {
        break missingId;
      }

      id = R.id.tv_add_pic;
      TextView tvAddPic = ViewBindings.findChildViewById(rootView, id);
      if (tvAddPic == null) {
        break missingId;
      }

      id = R.id.tv_add_remark;
      TextView tvAddRemark = ViewBindings.findChildViewById(rootView, id);
      if (tvAddRemark == null) {
        break missingId;
      }

      id = R.id.tv_annotator_name;
      TextView tvAnnotatorName = ViewBindings.findChildViewById(rootView, id);
      if (tvAnnotatorName == null) {
        break missingId;
      }

      id = R.id.tv_dev_name;
      TextView tvDevName = ViewBindings.findChildViewById(rootView, id);
      if (tvDevName == null) {
        break missingId;
      }

      id = R.id.tv_endorsement;
      TextView tvEndorsement = ViewBindings.findChildViewById(rootView, id);
      if (tvEndorsement == null) {
        break missingId;
      }

      id = R.id.tv_pass;
      TextView tvPass = ViewBindings.findChildViewById(rootView, id);
      if (tvPass == null) {
        break missingId;
      }

      id = R.id.tv_record;
      TextView tvRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvRecord == null) {
        break missingId;
      }

      id = R.id.tv_remark;
      TextView tvRemark = ViewBindings.findChildViewById(rootView, id);
      if (tvRemark == null) {
        break missingId;
      }

      id = R.id.tv_remark_detail;
      TextView tvRemarkDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvRemarkDetail == null) {
        break missingId;
      }

      id = R.id.tv_serial_num;
      TextView tvSerialNum = ViewBindings.findChildViewById(rootView, id);
      if (tvSerialNum == null) {
        break missingId;
      }

      id = R.id.tv_standard;
      TextView tvStandard = ViewBindings.findChildViewById(rootView, id);
      if (tvStandard == null) {
        break missingId;
      }

      id = R.id.tv_standard_img;
      TextView tvStandardImg = ViewBindings.findChildViewById(rootView, id);
      if (tvStandardImg == null) {
        break missingId;
      }

      id = R.id.tv_task_item_title;
      TextView tvTaskItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskItemTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_annotator;
      TextView tvTitleAnnotator = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleAnnotator == null) {
        break missingId;
      }

      id = R.id.tv_title_endorsement;
      TextView tvTitleEndorsement = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleEndorsement == null) {
        break missingId;
      }

      id = R.id.tv_title_endorsement_pic;
      TextView tvTitleEndorsementPic = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleEndorsementPic == null) {
        break missingId;
      }

      id = R.id.tv_title_pic;
      TextView tvTitlePic = ViewBindings.findChildViewById(rootView, id);
      if (tvTitlePic == null) {
        break missingId;
      }

      id = R.id.tv_title_pic_must;
      TextView tvTitlePicMust = ViewBindings.findChildViewById(rootView, id);
      if (tvTitlePicMust == null) {
        break missingId;
      }

      id = R.id.tv_title_remark;
      TextView tvTitleRemark = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleRemark == null) {
        break missingId;
      }

      id = R.id.tv_title_standard;
      TextView tvTitleStandard = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleStandard == null) {
        break missingId;
      }

      id = R.id.tv_turn_down;
      TextView tvTurnDown = ViewBindings.findChildViewById(rootView, id);
      if (tvTurnDown == null) {
        break missingId;
      }

      id = R.id.tv_turn_down_reason;
      TextView tvTurnDownReason = ViewBindings.findChildViewById(rootView, id);
      if (tvTurnDownReason == null) {
        break missingId;
      }

      id = R.id.tv_turn_down_reason_must;
      TextView tvTurnDownReasonMust = ViewBindings.findChildViewById(rootView, id);
      if (tvTurnDownReasonMust == null) {
        break missingId;
      }

      // This is the last lookup; reaching the return below means all fifty-five required
      // references were found.
      id = R.id.tv_upload_img_must;
      TextView tvUploadImgMust = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadImgMust == null) {
        break missingId;
      }

      // The unchecked cast requires the root given to bind to be a LinearLayout. A root of another
      // type throws ClassCastException here, after every child lookup has already succeeded.
      return new FragmentCorrectionBinding((LinearLayout) rootView, annotatorAvator, clRecord,
          clReview, flTaskImg, groupBaseInfo, groupRectification, binding_includeEmpty, ivAdd,
          ivAnnexAdd, ivBaseInfoCollapse, ivImgList, lineAnnotator, lineRecord, lineRemark, lineReview,
          lineStandardImg, listRecord, listTurnDownImg, llAdd, llAddReason, llPass, llTaskInfoTitle,
          llTitlePic, llTurnDown, mark, rectifyRecordArrow, rvEndorsementPic, rvStandardImg,
          rvTaskImg, scrollView, tvAction, tvAddPic, tvAddRemark, tvAnnotatorName, tvDevName,
          tvEndorsement, tvPass, tvRecord, tvRemark, tvRemarkDetail, tvSerialNum, tvStandard,
          tvStandardImg, tvTaskItemTitle, tvTitleAnnotator, tvTitleEndorsement, tvTitleEndorsementPic,
          tvTitlePic, tvTitlePicMust, tvTitleRemark, tvTitleStandard, tvTurnDown, tvTurnDownReason,
          tvTurnDownReasonMust, tvUploadImgMust);
    }
    // getResourceName turns the numeric id into its full resource name for the message. The
    // exception type is NullPointerException even though nothing null is dereferenced, so callers
    // that catch it must use that type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
