/*
 * Gives typed access to the views of the task_center_online_table_item layout so callers skip
 * repeated id lookups. The inflate overloads build the view tree from that layout resource and
 * hand it to bind, which resolves each required child by id from top to bottom. At the first child
 * it cannot find, bind throws a NullPointerException naming that id. Only a fully resolved set
 * reaches the private constructor, so every field of a constructed instance holds a view. The root
 * must be a LinearLayout, because bind casts it.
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

public final class TaskCenterOnlineTableItemBinding implements ViewBinding {
  /**
   * The root of the bound tree, returned by getRoot; bind stores the same object in itemCardView.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clBottomButton;

  @NonNull
  public final ConstraintLayout clCheckComment;

  @NonNull
  public final ConstraintLayout clImage;

  @NonNull
  public final ConstraintLayout clItemContent;

  @NonNull
  public final ConstraintLayout clTableItemRemarks;

  @NonNull
  public final ConstraintLayout clTableItemScore;

  @NonNull
  public final ConstraintLayout clTableName;

  @NonNull
  public final ConstraintLayout clTableNameStand;

  @NonNull
  public final ConstraintLayout clTableScore;

  /**
   * Declared and looked up as a LinearLayout, so the view with id cl_table_title must be a
   * LinearLayout for bind to succeed.
   */
  @NonNull
  public final LinearLayout clTableTitle;

  /**
   * Not found by id: bind fills it with the root view itself, so it is the same instance that
   * getRoot returns.
   */
  @NonNull
  public final LinearLayout itemCardView;

  @NonNull
  public final ImageView ivCheckComment;

  @NonNull
  public final ImageView ivGroupNameOpen;

  @NonNull
  public final ImageView ivSelectStatus;

  @NonNull
  public final ImageView ivTableItemStandardFiles;

  @NonNull
  public final LinearLayout llCheckRectificationTask;

  @NonNull
  public final LinearLayout llComment;

  @NonNull
  public final LinearLayout llInitiateTask;

  @NonNull
  public final LinearLayout llItemNotApplyDefault;

  @NonNull
  public final LinearLayout llNotApply;

  @NonNull
  public final LinearLayout llQualified;

  @NonNull
  public final LinearLayout llRemit;

  @NonNull
  public final LinearLayout llStandardImage;

  @NonNull
  public final LinearLayout llStandardImageCount;

  @NonNull
  public final LinearLayout llTableItemImageCount;

  @NonNull
  public final LinearLayout llTaskResult;

  @NonNull
  public final LinearLayout llUnqualified;

  /**
   * Only located here; nothing in this binding gives it an adapter or layout manager, so the
   * caller must set those before it shows items.
   */
  @NonNull
  public final RecyclerView rcImgList;

  @NonNull
  public final TextView tvCheckRectificationTask;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvInitiateTask;

  @NonNull
  public final TextView tvItemGroupContent;

  @NonNull
  public final TextView tvItemGroupName;

  @NonNull
  public final TextView tvItemScore;

  @NonNull
  public final TextView tvItemScoreDefault;

  @NonNull
  public final TextView tvItemScoreTitle;

  @NonNull
  public final TextView tvItemSecond;

  @NonNull
  public final TextView tvLastGradeFail;

  @NonNull
  public final TextView tvSecondDefault;

  @NonNull
  public final TextView tvStandardImageCount;

  @NonNull
  public final TextView tvTableItemRemarks;

  @NonNull
  public final TextView tvTaskResultEditor;

  /**
   * Typed as plain View, so only View members are reachable without a cast.
   */
  @NonNull
  public final View view;

  @NonNull
  public final View view2;

  @NonNull
  public final View view3;

  @NonNull
  public final View view4;

  /**
   * Reached only from bind after every lookup has returned a view; it just stores each reference
   * in the matching field.
   */
  private TaskCenterOnlineTableItemBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clBottomButton, @NonNull ConstraintLayout clCheckComment,
      @NonNull ConstraintLayout clImage, @NonNull ConstraintLayout clItemContent,
      @NonNull ConstraintLayout clTableItemRemarks, @NonNull ConstraintLayout clTableItemScore,
      @NonNull ConstraintLayout clTableName, @NonNull ConstraintLayout clTableNameStand,
      @NonNull ConstraintLayout clTableScore, @NonNull LinearLayout clTableTitle,
      @NonNull LinearLayout itemCardView, @NonNull ImageView ivCheckComment,
      @NonNull ImageView ivGroupNameOpen, @NonNull ImageView ivSelectStatus,
      @NonNull ImageView ivTableItemStandardFiles, @NonNull LinearLayout llCheckRectificationTask,
      @NonNull LinearLayout llComment, @NonNull LinearLayout llInitiateTask,
      @NonNull LinearLayout llItemNotApplyDefault, @NonNull LinearLayout llNotApply,
      @NonNull LinearLayout llQualified, @NonNull LinearLayout llRemit,
      @NonNull LinearLayout llStandardImage, @NonNull LinearLayout llStandardImageCount,
      @NonNull LinearLayout llTableItemImageCount, @NonNull LinearLayout llTaskResult,
      @NonNull LinearLayout llUnqualified, @NonNull RecyclerView rcImgList,
      @NonNull TextView tvCheckRectificationTask, @NonNull TextView tvComment,
      @NonNull TextView tvInitiateTask, @NonNull TextView tvItemGroupContent,
      @NonNull TextView tvItemGroupName, @NonNull TextView tvItemScore,
      @NonNull TextView tvItemScoreDefault, @NonNull TextView tvItemScoreTitle,
      @NonNull TextView tvItemSecond, @NonNull TextView tvLastGradeFail,
      @NonNull TextView tvSecondDefault, @NonNull TextView tvStandardImageCount,
      @NonNull TextView tvTableItemRemarks, @NonNull TextView tvTaskResultEditor, @NonNull View view,
      @NonNull View view2, @NonNull View view3, @NonNull View view4) {
    this.rootView = rootView;
    this.clBottomButton = clBottomButton;
    this.clCheckComment = clCheckComment;
    this.clImage = clImage;
    this.clItemContent = clItemContent;
    this.clTableItemRemarks = clTableItemRemarks;
    this.clTableItemScore = clTableItemScore;
    this.clTableName = clTableName;
    this.clTableNameStand = clTableNameStand;
    this.clTableScore = clTableScore;
    this.clTableTitle = clTableTitle;
    this.itemCardView = itemCardView;
    this.ivCheckComment = ivCheckComment;
    this.ivGroupNameOpen = ivGroupNameOpen;
    this.ivSelectStatus = ivSelectStatus;
    this.ivTableItemStandardFiles = ivTableItemStandardFiles;
    this.llCheckRectificationTask = llCheckRectificationTask;
    this.llComment = llComment;
    this.llInitiateTask = llInitiateTask;
    this.llItemNotApplyDefault = llItemNotApplyDefault;
    this.llNotApply = llNotApply;
    this.llQualified = llQualified;
    this.llRemit = llRemit;
    this.llStandardImage = llStandardImage;
    this.llStandardImageCount = llStandardImageCount;
    this.llTableItemImageCount = llTableItemImageCount;
    this.llTaskResult = llTaskResult;
    this.llUnqualified = llUnqualified;
    this.rcImgList = rcImgList;
    this.tvCheckRectificationTask = tvCheckRectificationTask;
    this.tvComment = tvComment;
    this.tvInitiateTask = tvInitiateTask;
    this.tvItemGroupContent = tvItemGroupContent;
    this.tvItemGroupName = tvItemGroupName;
    this.tvItemScore = tvItemScore;
    this.tvItemScoreDefault = tvItemScoreDefault;
    this.tvItemScoreTitle = tvItemScoreTitle;
    this.tvItemSecond = tvItemSecond;
    this.tvLastGradeFail = tvLastGradeFail;
    this.tvSecondDefault = tvSecondDefault;
    this.tvStandardImageCount = tvStandardImageCount;
    this.tvTableItemRemarks = tvTableItemRemarks;
    this.tvTaskResultEditor = tvTaskResultEditor;
    this.view = view;
    this.view2 = view2;
    this.view3 = view3;
    this.view4 = view4;
  }

  /**
   * Returns the LinearLayout passed to the constructor, which is the view the layout resource
   * produced.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent. The root's layout attributes therefore have no parent to resolve
   * against, and the view is attached nowhere.
   */
  @NonNull
  public static TaskCenterOnlineTableItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent is used to generate layout params even when attachToParent is false.
   */
  @NonNull
  public static TaskCenterOnlineTableItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; attaching is done separately below so that bind always
    // receives the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.task_center_online_table_item, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing child in the freshly inflated tree makes this call throw, so the inflated view
    // is lost to the caller. If attachToParent was true, the view was already added to parent
    // before the throw.
    return bind(root);
  }

  /**
   * Accepts any view whose tree holds all the required ids and whose root is a LinearLayout. The
   * lookups search the views beneath rootView.
   */
  @NonNull
  public static TaskCenterOnlineTableItemBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id left in "id" for the error below.
    int id;
    missingId: {
      // Order matters only for which id gets reported. If both cl_check_comment and view4 were
      // absent, the error would name cl_check_comment, because that lookup runs first.
      id = R.id.cl_bottom_button;
      // The generic lookup casts to the local's type. A view that exists under this id but is not
      // a ConstraintLayout fails with a ClassCastException, not the missing-view error.
      ConstraintLayout clBottomButton = ViewBindings.findChildViewById(rootView, id);
      if (clBottomButton == null) {
        break missingId;
      }

      id = R.id.cl_check_comment;
      ConstraintLayout clCheckComment = ViewBindings.findChildViewById(rootView, id);
      if (clCheckComment == null) {
        break missingId;
      }

      id = R.id.cl_image;
      ConstraintLayout clImage = ViewBindings.findChildViewById(rootView, id);
      if (clImage == null) {
        break missingId;
      }

      id = R.id.cl_item_content;
      ConstraintLayout clItemContent = ViewBindings.findChildViewById(rootView, id);
      if (clItemContent == null) {
        break missingId;
      }

      id = R.id.cl_table_item_remarks;
      ConstraintLayout clTableItemRemarks = ViewBindings.findChildViewById(rootView, id);
      if (clTableItemRemarks == null) {
        break missingId;
      }

      id = R.id.cl_table_item_score;
      ConstraintLayout clTableItemScore = ViewBindings.findChildViewById(rootView, id);
      if (clTableItemScore == null) {
        break missingId;
      }

      id = R.id.cl_table_name;
      ConstraintLayout clTableName = ViewBindings.findChildViewById(rootView, id);
      if (clTableName == null) {
        break missingId;
      }

      id = R.id.cl_table_name_stand;
      ConstraintLayout clTableNameStand = ViewBindings.findChildViewById(rootView, id);
      if (clTableNameStand == null) {
        break missingId;
      }

      id = R.id.cl_table_score;
      ConstraintLayout clTableScore = ViewBindings.findChildViewById(rootView, id);
      if (clTableScore == null) {
        break missingId;
      }

      id = R.id.cl_table_title;
      LinearLayout clTableTitle = ViewBindings.findChildViewById(rootView, id);
      if (clTableTitle == null) {
        break missingId;
      }

      // Unlike the other steps this cannot break out. A root that is not a LinearLayout throws a
      // ClassCastException here, after the lookups above have passed.
      LinearLayout itemCardView = (LinearLayout) rootView;

      id = R.id.iv_check_comment;
      ImageView ivCheckComment = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckComment == null) {
        break missingId;
      }

      id = R.id.iv_group_name_open;
      ImageView ivGroupNameOpen = ViewBindings.findChildViewById(rootView, id);
      if (ivGroupNameOpen == null) {
        break missingId;
      }

      id = R.id.iv_select_status;
      ImageView ivSelectStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectStatus == null) {
        break missingId;
      }

      id = R.id.iv_table_item_standard_files;
      ImageView ivTableItemStandardFiles = ViewBindings.findChildViewById(rootView, id);
      if (ivTableItemStandardFiles == null) {
        break missingId;
      }

      id = R.id.ll_check_rectification_task;
      LinearLayout llCheckRectificationTask = ViewBindings.findChildViewById(rootView, id);
      if (llCheckRectificationTask == null) {
        break missingId;
      }

      id = R.id.ll_comment;
      LinearLayout llComment = ViewBindings.findChildViewById(rootView, id);
      if (llComment == null) {
        break missingId;
      }

      id = R.id.ll_initiate_task;
      LinearLayout llInitiateTask = ViewBindings.findChildViewById(rootView, id);
      if (llInitiateTask == null) {
        break missingId;
      }

      id = R.id.ll_item_not_apply_default;
      LinearLayout llItemNotApplyDefault = ViewBindings.findChildViewById(rootView, id);
      if (llItemNotApplyDefault == null) {
        break missingId;
      }

      id = R.id.ll_not_apply;
      LinearLayout llNotApply = ViewBindings.findChildViewById(rootView, id);
      if (llNotApply == null) {
        break missingId;
      }

      id = R.id.ll_qualified;
      LinearLayout llQualified = ViewBindings.findChildViewById(rootView, id);
      if (llQualified == null) {
        break missingId;
      }

      id = R.id.ll_remit;
      LinearLayout llRemit = ViewBindings.findChildViewById(rootView, id);
      if (llRemit == null) {
        break missingId;
      }

      id = R.id.ll_standard_image;
      LinearLayout llStandardImage = ViewBindings.findChildViewById(rootView, id);
      if (llStandardImage == null) {
        break missingId;
      }

      id = R.id.ll_standard_image_count;
      LinearLayout llStandardImageCount = ViewBindings.findChildViewById(rootView, id);
      if (llStandardImageCount == null) {
        break missingId;
      }

      id = R.id.ll_table_item_image_count;
      LinearLayout llTableItemImageCount = ViewBindings.findChildViewById(rootView, id);
      if (llTableItemImageCount == null) {
        break missingId;
      }

      id = R.id.ll_task_result;
      LinearLayout llTaskResult = ViewBindings.findChildViewById(rootView, id);
      if (llTaskResult == null) {
        break missingId;
      }

      id = R.id.ll_unqualified;
      LinearLayout llUnqualified = ViewBindings.findChildViewById(rootView, id);
      if (llUnqualified == null) {
        break missingId;
      }

      id = R.id.rc_img_list;
      // Needs the view under rc_img_list to be a RecyclerView; any other class fails the cast at
      // this assignment.
      RecyclerView rcImgList = ViewBindings.findChildViewById(rootView, id);
      if (rcImgList == null) {
        break missingId;
      }

      id = R.id.tv_check_rectification_task;
      TextView tvCheckRectificationTask = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckRectificationTask == null) {
        break missingId;
      }

      id = R.id.tv_comment;
      TextView tvComment = ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tv_initiate_task;
      TextView tvInitiateTask = ViewBindings.findChildViewById(rootView, id);
      if (tvInitiateTask == null) {
        break missingId;
      }

      id = R.id.tv_item_group_content;
      TextView tvItemGroupContent = ViewBindings.findChildViewById(rootView, id);
      if (tvItemGroupContent == null) {
        break missingId;
      }

      id = R.id.tv_item_group_name;
      TextView tvItemGroupName = ViewBindings.findChildViewById(rootView, id);
      if (tvItemGroupName == null) {
        break missingId;
      }

      id = R.id.tv_item_score;
      TextView tvItemScore = ViewBindings.findChildViewById(rootView, id);
      if (tvItemScore == null) {
        break missingId;
      }

      id = R.id.tv_item_score_default;
      TextView tvItemScoreDefault = ViewBindings.findChildViewById(rootView, id);
      if (tvItemScoreDefault == null) {
        break missingId;
      }

      id = R.id.tv_item_score_title;
      TextView tvItemScoreTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvItemScoreTitle == null) {
        break missingId;
      }

      id = R.id.tv_item_second;
      TextView tvItemSecond = ViewBindings.findChildViewById(rootView, id);
      if (tvItemSecond == null) {
        break missingId;
      }

      id = R.id.tv_last_grade_fail;
      TextView tvLastGradeFail = ViewBindings.findChildViewById(rootView, id);
      if (tvLastGradeFail == null) {
        break missingId;
      }

      id = R.id.tv_second_default;
      TextView tvSecondDefault = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondDefault == null) {
        break missingId;
      }

      id = R.id.tv_standard_image_count;
      TextView tvStandardImageCount = ViewBindings.findChildViewById(rootView, id);
      if (tvStandardImageCount == null) {
        break missingId;
      }

      id = R.id.tv_table_item_remarks;
      TextView tvTableItemRemarks = ViewBindings.findChildViewById(rootView, id);
      if (tvTableItemRemarks == null) {
        break missingId;
      }

      id = R.id.tv_task_result_editor;
      TextView tvTaskResultEditor = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskResultEditor == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.view3;
      View view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      id = R.id.view4;
      View view4 = ViewBindings.findChildViewById(rootView, id);
      if (view4 == null) {
        break missingId;
      }

      // Every local is non-null here; each earlier null jumped past this return to the error path.
      return new TaskCenterOnlineTableItemBinding((LinearLayout) rootView, clBottomButton,
          clCheckComment, clImage, clItemContent, clTableItemRemarks, clTableItemScore, clTableName,
          clTableNameStand, clTableScore, clTableTitle, itemCardView, ivCheckComment, ivGroupNameOpen,
          ivSelectStatus, ivTableItemStandardFiles, llCheckRectificationTask, llComment,
          llInitiateTask, llItemNotApplyDefault, llNotApply, llQualified, llRemit, llStandardImage,
          llStandardImageCount, llTableItemImageCount, llTaskResult, llUnqualified, rcImgList,
          tvCheckRectificationTask, tvComment, tvInitiateTask, tvItemGroupContent, tvItemGroupName,
          tvItemScore, tvItemScoreDefault, tvItemScoreTitle, tvItemSecond, tvLastGradeFail,
          tvSecondDefault, tvStandardImageCount, tvTableItemRemarks, tvTaskResultEditor, view, view2,
          view3, view4);
    }
    // Reached only through a break, so id holds the first unresolved resource id. getResourceName
    // turns it into the "package:type/entry" form, for example im.whale.isd:id/cl_image.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers that want to recover from a layout mismatch must catch NullPointerException; bind
    // declares no checked exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
