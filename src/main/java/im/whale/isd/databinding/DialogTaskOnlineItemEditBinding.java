/*
 * Binds one dialog layout to typed, final view references so callers can reach its widgets without
 * repeated lookups. Control flows from an inflate overload, which turns the layout resource into a
 * view tree, to bind, which finds every required child by resource ID, and then to the private
 * constructor, which stores the results. A binding object is only ever built through bind, and its
 * references never change afterwards. If any required child is absent, bind throws rather than
 * returning a partly filled object, so every public field is non-null once a binding exists.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

/**
 * Implements ViewBinding so generic code can get the layout's top view through getRoot. The public
 * fields expose the children the layout must contain, each typed as the class bind assigns it to.
 */
public final class DialogTaskOnlineItemEditBinding implements ViewBinding {
  /**
   * The top view of the inflated tree, kept private and returned by getRoot. Bind casts the root
   * to ConstraintLayout, so a layout whose top element is another class fails with
   * ClassCastException before any field is set.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as AppCompatEditText, so the view carrying this ID is cast to that class during bind. A
   * view of an unrelated class with the same ID fails with ClassCastException rather than being
   * reported as missing.
   */
  @NonNull
  public final AppCompatEditText atInputItemScore;

  @NonNull
  public final ConstraintLayout clButton;

  @NonNull
  public final ConstraintLayout clImage;

  @NonNull
  public final ConstraintLayout clImageCommit;

  @NonNull
  public final ConstraintLayout clInputScore;

  /**
   * Declared as a TextView even though it shares the prefix of the ConstraintLayout fields around
   * it. Callers must use it through the declared type, since that is the class bind assigns it to.
   */
  @NonNull
  public final TextView clItemAwardContent;

  @NonNull
  public final ConstraintLayout clItemAwardInfo;

  @NonNull
  public final ConstraintLayout clItemAwardType;

  @NonNull
  public final TextView clItemRedContent;

  @NonNull
  public final ConstraintLayout clItemRedInfo;

  @NonNull
  public final ConstraintLayout clItemRedType;

  @NonNull
  public final ConstraintLayout clItemTypeInfo;

  @NonNull
  public final ConstraintLayout clLastGradeFail;

  @NonNull
  public final ConstraintLayout clLine;

  @NonNull
  public final ConstraintLayout clNext;

  @NonNull
  public final ConstraintLayout clPrevious;

  @NonNull
  public final ConstraintLayout clTableNameStand;

  @NonNull
  public final CardView cvLastGradeContent;

  @NonNull
  public final CardView dialogCardView;

  @NonNull
  public final ConstraintLayout dialogClImageSelect;

  @NonNull
  public final CardView dialogCvInputScore;

  /**
   * Holds the root itself rather than a child. Bind fills it from the same cast as rootView, so it
   * always refers to the object getRoot returns and can never be the cause of a missing-view
   * error.
   */
  @NonNull
  public final ConstraintLayout dialogCvTable;

  @NonNull
  public final AppCompatEditText dialogEtTaskFeedback;

  @NonNull
  public final ImageView dialogInputBg;

  @NonNull
  public final LinearLayout dialogInputCount;

  @NonNull
  public final LinearLayout dialogInputCount0;

  @NonNull
  public final TextView dialogItemDetailName;

  @NonNull
  public final ImageView dialogIvImageAdd;

  @NonNull
  public final ImageView dialogIvUploadImage;

  @NonNull
  public final LinearLayout dialogLlImageCount;

  @NonNull
  public final LinearLayout dialogLlImageSelect;

  /**
   * Only the view reference is bound here. Adapter and layout manager are left to the caller, and
   * a RecyclerView without a layout manager lays out no items.
   */
  @NonNull
  public final RecyclerView dialogRecyclerImage;

  @NonNull
  public final ImageView dialogTopImage;

  @NonNull
  public final TextView dialogTvAddImage;

  @NonNull
  public final TextView dialogTvConfirm;

  @NonNull
  public final TextView dialogTvImageCount;

  @NonNull
  public final TextView dialogTvInputCount;

  @NonNull
  public final TextView dialogTvInputCount0;

  @NonNull
  public final TextView dialogTvItemName;

  @NonNull
  public final TextView dialogTvScore;

  @NonNull
  public final ImageView ivGroupNameOpen;

  @NonNull
  public final ImageView ivItemAwardTypeImage;

  @NonNull
  public final TextView ivItemItemRemitScore;

  @NonNull
  public final ImageView ivItemNotApply;

  @NonNull
  public final TextView ivItemNotApplyScore;

  @NonNull
  public final TextView ivItemNotApplyType;

  @NonNull
  public final ImageView ivItemQualified;

  @NonNull
  public final TextView ivItemQualifiedScore;

  @NonNull
  public final TextView ivItemQualifiedType;

  @NonNull
  public final ImageView ivItemRedTypeImage;

  @NonNull
  public final ImageView ivItemRemit;

  @NonNull
  public final TextView ivItemRemitType;

  @NonNull
  public final TextView ivItemUnQualifiedScore;

  @NonNull
  public final TextView ivItemUnQualifiedType;

  @NonNull
  public final ImageView ivItemUnqualified;

  @NonNull
  public final ImageView ivLastGradeImage;

  @NonNull
  public final ImageView ivNextImage;

  @NonNull
  public final ImageView ivPreviousImage;

  @NonNull
  public final ImageView ivRemarkImage;

  @NonNull
  public final ImageView ivTableItemStandardFiles;

  @NonNull
  public final ImageView ivVideoGif;

  @NonNull
  public final ImageView ivVideoInput;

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
  public final LinearLayout llUnqualified;

  @NonNull
  public final LinearLayout llVideoGif;

  @NonNull
  public final NestedScrollView nsvCard;

  /**
   * A second RecyclerView in the same tree. It is bound independently of dialogRecyclerImage, so
   * each list needs its own adapter and layout manager.
   */
  @NonNull
  public final RecyclerView rvLastGradeImage;

  @NonNull
  public final TextView tvItemAwardType;

  @NonNull
  public final TextView tvItemGroupContent;

  @NonNull
  public final TextView tvItemRedType;

  @NonNull
  public final TextView tvLastGradeContent;

  @NonNull
  public final TextView tvLastGradeFail;

  @NonNull
  public final TextView tvLeft;

  @NonNull
  public final TextView tvStandardImageCount;

  /**
   * Declared as plain View, so any view class with this ID passes the assignment in bind. Only the
   * base View API is reachable through this field; the same holds for vLine2.
   */
  @NonNull
  public final View vLine;

  @NonNull
  public final View vLine2;

  /**
   * Private so that bind is the only way to build a binding. Parameters are positional and many
   * share a type, so the argument list in bind must keep exactly this order. Swapping two
   * ConstraintLayout arguments would still compile but point the fields at the wrong views.
   */
  private DialogTaskOnlineItemEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatEditText atInputItemScore, @NonNull ConstraintLayout clButton,
      @NonNull ConstraintLayout clImage, @NonNull ConstraintLayout clImageCommit,
      @NonNull ConstraintLayout clInputScore, @NonNull TextView clItemAwardContent,
      @NonNull ConstraintLayout clItemAwardInfo, @NonNull ConstraintLayout clItemAwardType,
      @NonNull TextView clItemRedContent, @NonNull ConstraintLayout clItemRedInfo,
      @NonNull ConstraintLayout clItemRedType, @NonNull ConstraintLayout clItemTypeInfo,
      @NonNull ConstraintLayout clLastGradeFail, @NonNull ConstraintLayout clLine,
      @NonNull ConstraintLayout clNext, @NonNull ConstraintLayout clPrevious,
      @NonNull ConstraintLayout clTableNameStand, @NonNull CardView cvLastGradeContent,
      @NonNull CardView dialogCardView, @NonNull ConstraintLayout dialogClImageSelect,
      @NonNull CardView dialogCvInputScore, @NonNull ConstraintLayout dialogCvTable,
      @NonNull AppCompatEditText dialogEtTaskFeedback, @NonNull ImageView dialogInputBg,
      @NonNull LinearLayout dialogInputCount, @NonNull LinearLayout dialogInputCount0,
      @NonNull TextView dialogItemDetailName, @NonNull ImageView dialogIvImageAdd,
      @NonNull ImageView dialogIvUploadImage, @NonNull LinearLayout dialogLlImageCount,
      @NonNull LinearLayout dialogLlImageSelect, @NonNull RecyclerView dialogRecyclerImage,
      @NonNull ImageView dialogTopImage, @NonNull TextView dialogTvAddImage,
      @NonNull TextView dialogTvConfirm, @NonNull TextView dialogTvImageCount,
      @NonNull TextView dialogTvInputCount, @NonNull TextView dialogTvInputCount0,
      @NonNull TextView dialogTvItemName, @NonNull TextView dialogTvScore,
      @NonNull ImageView ivGroupNameOpen, @NonNull ImageView ivItemAwardTypeImage,
      @NonNull TextView ivItemItemRemitScore, @NonNull ImageView ivItemNotApply,
      @NonNull TextView ivItemNotApplyScore, @NonNull TextView ivItemNotApplyType,
      @NonNull ImageView ivItemQualified, @NonNull TextView ivItemQualifiedScore,
      @NonNull TextView ivItemQualifiedType, @NonNull ImageView ivItemRedTypeImage,
      @NonNull ImageView ivItemRemit, @NonNull TextView ivItemRemitType,
      @NonNull TextView ivItemUnQualifiedScore, @NonNull TextView ivItemUnQualifiedType,
      @NonNull ImageView ivItemUnqualified, @NonNull ImageView ivLastGradeImage,
      @NonNull ImageView ivNextImage, @NonNull ImageView ivPreviousImage,
      @NonNull ImageView ivRemarkImage, @NonNull ImageView ivTableItemStandardFiles,
      @NonNull ImageView ivVideoGif, @NonNull ImageView ivVideoInput,
      @NonNull LinearLayout llNotApply, @NonNull LinearLayout llQualified,
      @NonNull LinearLayout llRemit, @NonNull LinearLayout llStandardImage,
      @NonNull LinearLayout llStandardImageCount, @NonNull LinearLayout llTableItemImageCount,
      @NonNull LinearLayout llUnqualified, @NonNull LinearLayout llVideoGif,
      @NonNull NestedScrollView nsvCard, @NonNull RecyclerView rvLastGradeImage,
      @NonNull TextView tvItemAwardType, @NonNull TextView tvItemGroupContent,
      @NonNull TextView tvItemRedType, @NonNull TextView tvLastGradeContent,
      @NonNull TextView tvLastGradeFail, @NonNull TextView tvLeft,
      @NonNull TextView tvStandardImageCount, @NonNull View vLine, @NonNull View vLine2) {
    // No null checks are repeated here. Bind calls this constructor only after every lookup has
    // passed its own null test, so each assignment stores a non-null reference.
    this.rootView = rootView;
    this.atInputItemScore = atInputItemScore;
    this.clButton = clButton;
    this.clImage = clImage;
    this.clImageCommit = clImageCommit;
    this.clInputScore = clInputScore;
    this.clItemAwardContent = clItemAwardContent;
    this.clItemAwardInfo = clItemAwardInfo;
    this.clItemAwardType = clItemAwardType;
    this.clItemRedContent = clItemRedContent;
    this.clItemRedInfo = clItemRedInfo;
    this.clItemRedType = clItemRedType;
    this.clItemTypeInfo = clItemTypeInfo;
    this.clLastGradeFail = clLastGradeFail;
    this.clLine = clLine;
    this.clNext = clNext;
    this.clPrevious = clPrevious;
    this.clTableNameStand = clTableNameStand;
    this.cvLastGradeContent = cvLastGradeContent;
    this.dialogCardView = dialogCardView;
    this.dialogClImageSelect = dialogClImageSelect;
    this.dialogCvInputScore = dialogCvInputScore;
    this.dialogCvTable = dialogCvTable;
    this.dialogEtTaskFeedback = dialogEtTaskFeedback;
    this.dialogInputBg = dialogInputBg;
    this.dialogInputCount = dialogInputCount;
    this.dialogInputCount0 = dialogInputCount0;
    this.dialogItemDetailName = dialogItemDetailName;
    this.dialogIvImageAdd = dialogIvImageAdd;
    this.dialogIvUploadImage = dialogIvUploadImage;
    this.dialogLlImageCount = dialogLlImageCount;
    this.dialogLlImageSelect = dialogLlImageSelect;
    this.dialogRecyclerImage = dialogRecyclerImage;
    this.dialogTopImage = dialogTopImage;
    this.dialogTvAddImage = dialogTvAddImage;
    this.dialogTvConfirm = dialogTvConfirm;
    this.dialogTvImageCount = dialogTvImageCount;
    this.dialogTvInputCount = dialogTvInputCount;
    this.dialogTvInputCount0 = dialogTvInputCount0;
    this.dialogTvItemName = dialogTvItemName;
    this.dialogTvScore = dialogTvScore;
    this.ivGroupNameOpen = ivGroupNameOpen;
    this.ivItemAwardTypeImage = ivItemAwardTypeImage;
    this.ivItemItemRemitScore = ivItemItemRemitScore;
    this.ivItemNotApply = ivItemNotApply;
    this.ivItemNotApplyScore = ivItemNotApplyScore;
    this.ivItemNotApplyType = ivItemNotApplyType;
    this.ivItemQualified = ivItemQualified;
    this.ivItemQualifiedScore = ivItemQualifiedScore;
    this.ivItemQualifiedType = ivItemQualifiedType;
    this.ivItemRedTypeImage = ivItemRedTypeImage;
    this.ivItemRemit = ivItemRemit;
    this.ivItemRemitType = ivItemRemitType;
    this.ivItemUnQualifiedScore = ivItemUnQualifiedScore;
    this.ivItemUnQualifiedType = ivItemUnQualifiedType;
    this.ivItemUnqualified = ivItemUnqualified;
    this.ivLastGradeImage = ivLastGradeImage;
    this.ivNextImage = ivNextImage;
    this.ivPreviousImage = ivPreviousImage;
    this.ivRemarkImage = ivRemarkImage;
    this.ivTableItemStandardFiles = ivTableItemStandardFiles;
    this.ivVideoGif = ivVideoGif;
    this.ivVideoInput = ivVideoInput;
    this.llNotApply = llNotApply;
    this.llQualified = llQualified;
    this.llRemit = llRemit;
    this.llStandardImage = llStandardImage;
    this.llStandardImageCount = llStandardImageCount;
    this.llTableItemImageCount = llTableItemImageCount;
    this.llUnqualified = llUnqualified;
    this.llVideoGif = llVideoGif;
    this.nsvCard = nsvCard;
    this.rvLastGradeImage = rvLastGradeImage;
    this.tvItemAwardType = tvItemAwardType;
    this.tvItemGroupContent = tvItemGroupContent;
    this.tvItemRedType = tvItemRedType;
    this.tvLastGradeContent = tvLastGradeContent;
    this.tvLastGradeFail = tvLastGradeFail;
    this.tvLeft = tvLeft;
    this.tvStandardImageCount = tvStandardImageCount;
    this.vLine = vLine;
    this.vLine2 = vLine2;
  }

  /**
   * Returns the stored root, the same instance held in dialogCvTable, so either reference can be
   * used for calls on the top-level layout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attachment. With no parent, LayoutInflater cannot build
   * LayoutParams for the root, so layout_width and layout_height on the root element are not
   * applied until some container supplies its own params.
   */
  @NonNull
  public static DialogTaskOnlineItemEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates and binds in one call. The parent, when given, supplies the LayoutParams type for the
   * root. The attachToParent flag decides only whether the root is then added to that parent.
   */
  @NonNull
  public static DialogTaskOnlineItemEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed to LayoutInflater here, so inflate returns the layout's own root
    // rather than the parent. Bind needs that root, because it casts it to ConstraintLayout and
    // searches beneath it.
    View root = inflater.inflate(R.layout.dialog_task_online_item_edit, parent, false);
    if (attachToParent) {
      // Attachment happens before bind runs. If a required child is missing, bind throws after the
      // root has already been added to the parent.
      parent.addView(root);
    }
    // The root is bound the same way whether or not it was attached, so both paths give identical
    // field references.
    return bind(root);
  }

  /**
   * Finds every required child of rootView by ID, checks each result against null, and then hands
   * the full set to the constructor. Lookups run in a fixed order, so when several views are
   * absent only the first one in this order is reported. The root itself is not one of the
   * lookups; it is cast directly, which is why dialogCvTable needs no ID check.
   */
  @NonNull
  public static DialogTaskOnlineItemEditBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out
    // so its resource name can be reported.
    int id;
    // Labeled block: any break jumps past the return to the error path after the block. The block
    // cannot finish normally, because its last statement returns, so reaching the code below
    // always means a lookup failed.
    missingId: {
      // The ID is stored before each lookup so that, at a break, id still names the view that
      // failed. Assigning it after the lookup would make the error report the previous, successful
      // ID.
      id = R.id.at_input_item_score;
      // The generic result is cast to the declared local type on assignment. A wrong view class
      // with a matching ID therefore throws ClassCastException here instead of taking the
      // missing-view path.
      AppCompatEditText atInputItemScore = ViewBindings.findChildViewById(rootView, id);
      if (atInputItemScore == null) {
        break missingId;
      }

      id = R.id.cl_button;
      ConstraintLayout clButton = ViewBindings.findChildViewById(rootView, id);
      // Example: if at_input_item_score is present but cl_button is absent, id equals
      // R.id.cl_button when this break runs. The exception message then carries the resource name
      // for cl_button.
      if (clButton == null) {
        break missingId;
      }

      id = R.id.cl_image;
      ConstraintLayout clImage = ViewBindings.findChildViewById(rootView, id);
      if (clImage == null) {
        break missingId;
      }

      id = R.id.cl_image_commit;
      ConstraintLayout clImageCommit = ViewBindings.findChildViewById(rootView, id);
      if (clImageCommit == null) {
        break missingId;
      }

      id = R.id.cl_input_score;
      ConstraintLayout clInputScore = ViewBindings.findChildViewById(rootView, id);
      if (clInputScore == null) {
        break missingId;
      }

      id = R.id.cl_item_award_content;
      TextView clItemAwardContent = ViewBindings.findChildViewById(rootView, id);
      if (clItemAwardContent == null) {
        break missingId;
      }

      id = R.id.cl_item_award_info;
      ConstraintLayout clItemAwardInfo = ViewBindings.findChildViewById(rootView, id);
      if (clItemAwardInfo == null) {
        break missingId;
      }

      id = R.id.cl_item_award_type;
      ConstraintLayout clItemAwardType = ViewBindings.findChildViewById(rootView, id);
      if (clItemAwardType == null) {
        break missingId;
      }

      id = R.id.cl_item_red_content;
      TextView clItemRedContent = ViewBindings.findChildViewById(rootView, id);
      if (clItemRedContent == null) {
        break missingId;
      }

      id = R.id.cl_item_red_info;
      ConstraintLayout clItemRedInfo = ViewBindings.findChildViewById(rootView, id);
      if (clItemRedInfo == null) {
        break missingId;
      }

      id = R.id.cl_item_red_type;
      ConstraintLayout clItemRedType = ViewBindings.findChildViewById(rootView, id);
      if (clItemRedType == null) {
        break missingId;
      }

      id = R.id.cl_item_type_info;
      ConstraintLayout clItemTypeInfo = ViewBindings.findChildViewById(rootView, id);
      if (clItemTypeInfo == null) {
        break missingId;
      }

      id = R.id.cl_last_grade_fail;
      ConstraintLayout clLastGradeFail = ViewBindings.findChildViewById(rootView, id);
      if (clLastGradeFail == null) {
        break missingId;
      }

      id = R.id.cl_line;
      ConstraintLayout clLine = ViewBindings.findChildViewById(rootView, id);
      if (clLine == null) {
        break missingId;
      }

      id = R.id.cl_next;
      ConstraintLayout clNext = ViewBindings.findChildViewById(rootView, id);
      if (clNext == null) {
        break missingId;
      }

      id = R.id.cl_previous;
      ConstraintLayout clPrevious = ViewBindings.findChildViewById(rootView, id);
      if (clPrevious == null) {
        break missingId;
      }

      id = R.id.cl_table_name_stand;
      ConstraintLayout clTableNameStand = ViewBindings.findChildViewById(rootView, id);
      if (clTableNameStand == null) {
        break missingId;
      }

      id = R.id.cv_last_grade_content;
      CardView cvLastGradeContent = ViewBindings.findChildViewById(rootView, id);
      if (cvLastGradeContent == null) {
        break missingId;
      }

      id = R.id.dialog_card_view;
      CardView dialogCardView = ViewBindings.findChildViewById(rootView, id);
      if (dialogCardView == null) {
        break missingId;
      }

      id = R.id.dialog_cl_image_select;
      ConstraintLayout dialogClImageSelect = ViewBindings.findChildViewById(rootView, id);
      if (dialogClImageSelect == null) {
        break missingId;
      }

      id = R.id.dialog_cv_input_score;
      CardView dialogCvInputScore = ViewBindings.findChildViewById(rootView, id);
      if (dialogCvInputScore == null) {
        break missingId;
      }

      // No ID and no null check are needed. The root parameter is declared non-null, and the cast
      // fails with ClassCastException if the root is not a ConstraintLayout. Because id is not
      // reassigned, it still holds the value from dialog_cv_input_score at this point.
      ConstraintLayout dialogCvTable = (ConstraintLayout) rootView;

      id = R.id.dialog_et_task_feedback;
      AppCompatEditText dialogEtTaskFeedback = ViewBindings.findChildViewById(rootView, id);
      if (dialogEtTaskFeedback == null) {
        break missingId;
      }

      id = R.id.dialog_input_bg;
      ImageView dialogInputBg = ViewBindings.findChildViewById(rootView, id);
      if (dialogInputBg == null) {
        break missingId;
      }

      id = R.id.dialog_input_count;
      LinearLayout dialogInputCount = ViewBindings.findChildViewById(rootView, id);
      if (dialogInputCount == null) {
        break missingId;
      }

      id = R.id.dialog_input_count_0;
      LinearLayout dialogInputCount0 = ViewBindings.findChildViewById(rootView, id);
      if (dialogInputCount0 == null) {
        break missingId;
      }

      id = R.id.dialog_item_detail_name;
      TextView dialogItemDetailName = ViewBindings.findChildViewById(rootView, id);
      if (dialogItemDetailName == null) {
        break missingId;
      }

      id = R.id.dialog_iv_image_add;
      ImageView dialogIvImageAdd = ViewBindings.findChildViewById(rootView, id);
      if (dialogIvImageAdd == null) {
        break missingId;
      }

      id = R.id.dialog_iv_upload_image;
      ImageView dialogIvUploadImage = ViewBindings.findChildViewById(rootView, id);
      if (dialogIvUploadImage == null) {
        break missingId;
      }

      id = R.id.dialog_ll_image_count;
      LinearLayout dialogLlImageCount = ViewBindings.findChildViewById(rootView, id);
      if (dialogLlImageCount == null) {
        break missingId;
      }

      id = R.id.dialog_ll_image_select;
      LinearLayout dialogLlImageSelect = ViewBindings.findChildViewById(rootView, id);
      if (dialogLlImageSelect == null) {
        break missingId;
      }

      id = R.id.dialog_recycler_image;
      // Bound like any other child. A RecyclerView found here has no adapter yet, and none is set
      // anywhere in this method.
      RecyclerView dialogRecyclerImage = ViewBindings.findChildViewById(rootView, id);
      if (dialogRecyclerImage == null) {
        break missingId;
      }

      id = R.id.dialog_top_image;
      ImageView dialogTopImage = ViewBindings.findChildViewById(rootView, id);
      if (dialogTopImage == null) {
        break missingId;
      }

      id = R.id.dialog_tv_add_image;
      TextView dialogTvAddImage = ViewBindings.findChildViewById(rootView, id);
      if (dialogTvAddImage == null) {
        break missingId;
      }

      id = R.id.dialog_tv_confirm;
      TextView dialogTvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (dialogTvConfirm == null) {
        break missingId;
      }

      id = R.id.dialog_tv_image_count;
      TextView dialogTvImageCount = ViewBindings.findChildViewById(rootView, id);
      if (dialogTvImageCount == null) {
        break missingId;
      }

      id = R.id.dialog_tv_input_count;
      TextView dialogTvInputCount = ViewBindings.findChildViewById(rootView, id);
      if (dialogTvInputCount == null) {
        break missingId;
      }

      id = R.id.dialog_tv_input_count_0;
      TextView dialogTvInputCount0 = ViewBindings.findChildViewById(rootView, id);
      if (dialogTvInputCount0 == null) {
        break missingId;
      }

      id = R.id.dialog_tv_item_name;
      TextView dialogTvItemName = ViewBindings.findChildViewById(rootView, id);
      if (dialogTvItemName == null) {
        break missingId;
      }

      id = R.id.dialog_tv_score;
      TextView dialogTvScore = ViewBindings.findChildViewById(rootView, id);
      if (dialogTvScore == null) {
        break missingId;
      }

      id = R.id.iv_group_name_open;
      ImageView ivGroupNameOpen = ViewBindings.findChildViewById(rootView, id);
      if (ivGroupNameOpen == null) {
        break missingId;
      }

      id = R.id.iv_item_award_type_image;
      ImageView ivItemAwardTypeImage = ViewBindings.findChildViewById(rootView, id);
      if (ivItemAwardTypeImage == null) {
        break missingId;
      }

      id = R.id.iv_item_item_remit_score;
      TextView ivItemItemRemitScore = ViewBindings.findChildViewById(rootView, id);
      if (ivItemItemRemitScore == null) {
        break missingId;
      }

      id = R.id.iv_item_not_apply;
      ImageView ivItemNotApply = ViewBindings.findChildViewById(rootView, id);
      if (ivItemNotApply == null) {
        break missingId;
      }

      id = R.id.iv_item_not_apply_score;
      TextView ivItemNotApplyScore = ViewBindings.findChildViewById(rootView, id);
      if (ivItemNotApplyScore == null) {
        break missingId;
      }

      id = R.id.iv_item_not_apply_type;
      TextView ivItemNotApplyType = ViewBindings.findChildViewById(rootView, id);
      if (ivItemNotApplyType == null) {
        break missingId;
      }

      id = R.id.iv_item_qualified;
      ImageView ivItemQualified = ViewBindings.findChildViewById(rootView, id);
      if (ivItemQualified == null) {
        break missingId;
      }

      id = R.id.iv_item_qualified_score;
      TextView ivItemQualifiedScore = ViewBindings.findChildViewById(rootView, id);
      if (ivItemQualifiedScore == null) {
        break missingId;
      }

      id = R.id.iv_item_qualified_type;
      TextView ivItemQualifiedType = ViewBindings.findChildViewById(rootView, id);
      if (ivItemQualifiedType == null) {
        break missingId;
      }

      id = R.id.iv_item_red_type_image;
      ImageView ivItemRedTypeImage = ViewBindings.findChildViewById(rootView, id);
      if (ivItemRedTypeImage == null) {
        break missingId;
      }

      id = R.id.iv_item_remit;
      ImageView ivItemRemit = ViewBindings.findChildViewById(rootView, id);
      if (ivItemRemit == null) {
        break missingId;
      }

      id = R.id.iv_item_remit_type;
      TextView ivItemRemitType = ViewBindings.findChildViewById(rootView, id);
      if (ivItemRemitType == null) {
        break missingId;
      }

      id = R.id.iv_item_un_qualified_score;
      TextView ivItemUnQualifiedScore = ViewBindings.findChildViewById(rootView, id);
      if (ivItemUnQualifiedScore == null) {
        break missingId;
      }

      id = R.id.iv_item_un_qualified_type;
      TextView ivItemUnQualifiedType = ViewBindings.findChildViewById(rootView, id);
      if (ivItemUnQualifiedType == null) {
        break missingId;
      }

      id = R.id.iv_item_unqualified;
      ImageView ivItemUnqualified = ViewBindings.findChildViewById(rootView, id);
      if (ivItemUnqualified == null) {
        break missingId;
      }

      id = R.id.iv_last_grade_image;
      ImageView ivLastGradeImage = ViewBindings.findChildViewById(rootView, id);
      if (ivLastGradeImage == null) {
        break missingId;
      }

      id = R.id.iv_next_image;
      ImageView ivNextImage = ViewBindings.findChildViewById(rootView, id);
      if (ivNextImage == null) {
        break missingId;
      }

      id = R.id.iv_previous_image;
      ImageView ivPreviousImage = ViewBindings.findChildViewById(rootView, id);
      if (ivPreviousImage == null) {
        break missingId;
      }

      id = R.id.iv_remark_image;
      ImageView ivRemarkImage = ViewBindings.findChildViewById(rootView, id);
      if (ivRemarkImage == null) {
        break missingId;
      }

      id = R.id.iv_table_item_standard_files;
      ImageView ivTableItemStandardFiles = ViewBindings.findChildViewById(rootView, id);
      if (ivTableItemStandardFiles == null) {
        break missingId;
      }

      id = R.id.iv_video_gif;
      ImageView ivVideoGif = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoGif == null) {
        break missingId;
      }

      id = R.id.iv_video_input;
      ImageView ivVideoInput = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoInput == null) {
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

      id = R.id.ll_unqualified;
      LinearLayout llUnqualified = ViewBindings.findChildViewById(rootView, id);
      if (llUnqualified == null) {
        break missingId;
      }

      id = R.id.ll_video_gif;
      LinearLayout llVideoGif = ViewBindings.findChildViewById(rootView, id);
      if (llVideoGif == null) {
        break missingId;
      }

      id = R.id.nsv_card;
      // The NestedScrollView is looked up by ID like the others. Children placed inside it are
      // still found by the lookups in this method, since each search covers the whole tree beneath
      // rootView.
      NestedScrollView nsvCard = ViewBindings.findChildViewById(rootView, id);
      if (nsvCard == null) {
        break missingId;
      }

      id = R.id.rv_last_grade_image;
      RecyclerView rvLastGradeImage = ViewBindings.findChildViewById(rootView, id);
      if (rvLastGradeImage == null) {
        break missingId;
      }

      id = R.id.tv_item_award_type;
      TextView tvItemAwardType = ViewBindings.findChildViewById(rootView, id);
      if (tvItemAwardType == null) {
        break missingId;
      }

      id = R.id.tv_item_group_content;
      TextView tvItemGroupContent = ViewBindings.findChildViewById(rootView, id);
      if (tvItemGroupContent == null) {
        break missingId;
      }

      id = R.id.tv_item_red_type;
      TextView tvItemRedType = ViewBindings.findChildViewById(rootView, id);
      if (tvItemRedType == null) {
        break missingId;
      }

      id = R.id.tv_last_grade_content;
      TextView tvLastGradeContent = ViewBindings.findChildViewById(rootView, id);
      if (tvLastGradeContent == null) {
        break missingId;
      }

      id = R.id.tv_last_grade_fail;
      TextView tvLastGradeFail = ViewBindings.findChildViewById(rootView, id);
      if (tvLastGradeFail == null) {
        break missingId;
      }

      id = R.id.tv_left;
      TextView tvLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvLeft == null) {
        break missingId;
      }

      id = R.id.tv_standard_image_count;
      TextView tvStandardImageCount = ViewBindings.findChildViewById(rootView, id);
      if (tvStandardImageCount == null) {
        break missingId;
      }

      id = R.id.v_line;
      // Typed as View, so the assignment accepts any class with this ID. Only a missing ID can
      // fail at this step.
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.v_line2;
      // The last check in the chain. Once it passes, every local used in the constructor call
      // below has been assigned a non-null view.
      View vLine2 = ViewBindings.findChildViewById(rootView, id);
      if (vLine2 == null) {
        break missingId;
      }

      // The root is cast again for the rootView argument and also passed as dialogCvTable, so the
      // same object fills two parameters. The argument order must match the constructor's
      // parameter list position by position.
      return new DialogTaskOnlineItemEditBinding((ConstraintLayout) rootView, atInputItemScore,
          clButton, clImage, clImageCommit, clInputScore, clItemAwardContent, clItemAwardInfo,
          clItemAwardType, clItemRedContent, clItemRedInfo, clItemRedType, clItemTypeInfo,
          clLastGradeFail, clLine, clNext, clPrevious, clTableNameStand, cvLastGradeContent,
          dialogCardView, dialogClImageSelect, dialogCvInputScore, dialogCvTable, dialogEtTaskFeedback,
          dialogInputBg, dialogInputCount, dialogInputCount0, dialogItemDetailName, dialogIvImageAdd,
          dialogIvUploadImage, dialogLlImageCount, dialogLlImageSelect, dialogRecyclerImage,
          dialogTopImage, dialogTvAddImage, dialogTvConfirm, dialogTvImageCount, dialogTvInputCount,
          dialogTvInputCount0, dialogTvItemName, dialogTvScore, ivGroupNameOpen, ivItemAwardTypeImage,
          ivItemItemRemitScore, ivItemNotApply, ivItemNotApplyScore, ivItemNotApplyType,
          ivItemQualified, ivItemQualifiedScore, ivItemQualifiedType, ivItemRedTypeImage, ivItemRemit,
          ivItemRemitType, ivItemUnQualifiedScore, ivItemUnQualifiedType, ivItemUnqualified,
          ivLastGradeImage, ivNextImage, ivPreviousImage, ivRemarkImage, ivTableItemStandardFiles,
          ivVideoGif, ivVideoInput, llNotApply, llQualified, llRemit, llStandardImage,
          llStandardImageCount, llTableItemImageCount, llUnqualified, llVideoGif, nsvCard,
          rvLastGradeImage, tvItemAwardType, tvItemGroupContent, tvItemRedType, tvLastGradeContent,
          tvLastGradeFail, tvLeft, tvStandardImageCount, vLine, vLine2);
    }
    // Reached only by a break, with id holding the failed lookup. getResourceName turns the
    // integer back into its package:type/entry name, so the message shows the layout ID rather
    // than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is signalled by NullPointerException instead of a null return, so callers never need
    // to check the result of bind or inflate. Only the first missing view appears in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
