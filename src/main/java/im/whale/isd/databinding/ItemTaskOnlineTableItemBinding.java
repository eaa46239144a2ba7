/*
 * Gives typed access to the child views of the item_task_online_table_item layout, so callers
 * reach each child through a final field instead of repeated id lookups. Either inflate method
 * builds the view tree from the layout resource, optionally adds it to a parent, then passes the
 * root to bind. bind looks up each required child by id in a fixed order, and then either calls
 * the private constructor or throws an exception naming the first id it could not find. The root
 * must be a LinearLayout, because bind casts it without checking. Each field is final and is set
 * once in the constructor, so a binding never changes after bind returns it.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

/**
 * Implements ViewBinding, so getRoot is the only member that generic callers rely on. The public
 * fields point into the same view tree that getRoot returns, and they stay valid only as long as
 * that tree is in use.
 */
public final class ItemTaskOnlineTableItemBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot. It is the same object as itemCardView, because bind
   * passes the cast root for both.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clImage;

  @NonNull
  public final ConstraintLayout clInfo;

  /**
   * Declared as a TextView, so bind requests this type for cl_item_award_content. A view of
   * another class under that id fails the assignment in bind rather than being reported as
   * missing.
   */
  @NonNull
  public final TextView clItemAwardContent;

  @NonNull
  public final ConstraintLayout clItemAwardInfo;

  @NonNull
  public final ConstraintLayout clItemAwardType;

  @NonNull
  public final ConstraintLayout clItemContent;

  @NonNull
  public final LinearLayout clItemDetailType;

  @NonNull
  public final TextView clItemRedContent;

  @NonNull
  public final ConstraintLayout clItemRedInfo;

  @NonNull
  public final ConstraintLayout clItemRedType;

  @NonNull
  public final ConstraintLayout clItemTakePhoto;

  @NonNull
  public final ConstraintLayout clItemType;

  @NonNull
  public final ConstraintLayout clLastGradeContent;

  @NonNull
  public final ConstraintLayout clLastGradeFail;

  @NonNull
  public final ConstraintLayout clLine;

  @NonNull
  public final ConstraintLayout clTableName;

  @NonNull
  public final ConstraintLayout clTableNameStand;

  @NonNull
  public final ConstraintLayout clTableScore;

  @NonNull
  public final LinearLayout clTableTitle;

  /**
   * One of two CardView children. Both must exist in the layout, even if a caller keeps one of
   * them hidden.
   */
  @NonNull
  public final CardView cvContent;

  @NonNull
  public final CardView cvLastGradeContent;

  /**
   * Not found by id. bind reuses the root itself here, so this field and getRoot() return the same
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout itemCardView;

  @NonNull
  public final ImageView ivDeleteDetail;

  @NonNull
  public final ImageView ivGroupNameOpen;

  @NonNull
  public final ImageView ivItemAwardTypeImage;

  /**
   * Declared as a TextView, not an ImageView, so text setters apply to it directly. bind requests
   * the TextView type for this id.
   */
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
  public final ImageView ivTableItemStandardFiles;

  @NonNull
  public final LinearLayout linearGradeScore;

  @NonNull
  public final LinearLayout llItemRemarkRequire;

  @NonNull
  public final LinearLayout llItemTakePhotoRequire;

  @NonNull
  public final LinearLayout llNotApply;

  /**
   * Declared as a ConstraintLayout, and bind requests that type for ll_other_detail. Layout
   * parameters set on its children must therefore be ConstraintLayout parameters.
   */
  @NonNull
  public final ConstraintLayout llOtherDetail;

  @NonNull
  public final LinearLayout llQualified;

  @NonNull
  public final LinearLayout llRemark;

  @NonNull
  public final LinearLayout llRemit;

  @NonNull
  public final LinearLayout llStandardImage;

  @NonNull
  public final LinearLayout llStandardImageCount;

  @NonNull
  public final LinearLayout llTableItemImageCount;

  @NonNull
  public final LinearLayout llTableItemStandard;

  @NonNull
  public final LinearLayout llUnqualified;

  /**
   * Only looked up here. No adapter or layout manager is attached, so the caller must supply both
   * before any images appear.
   */
  @NonNull
  public final RecyclerView recyclerViewContentImage;

  /**
   * Like recyclerViewContentImage, this starts with no adapter or layout manager. The caller must
   * set both before the list shows items.
   */
  @NonNull
  public final RecyclerView rvLastGradeImage;

  @NonNull
  public final TextView tvItemAwardType;

  @NonNull
  public final TextView tvItemContent;

  @NonNull
  public final TextView tvItemGroupContent;

  @NonNull
  public final TextView tvItemGroupName;

  @NonNull
  public final TextView tvItemRedType;

  @NonNull
  public final TextView tvItemRemark;

  @NonNull
  public final TextView tvItemScore;

  @NonNull
  public final TextView tvItemSecond;

  @NonNull
  public final TextView tvLastGradeContent;

  @NonNull
  public final TextView tvLastGradeFail;

  @NonNull
  public final TextView tvLeft;

  @NonNull
  public final TextView tvOtherItemName;

  @NonNull
  public final TextView tvRemarkRequired;

  @NonNull
  public final TextView tvStandardImageCount;

  @NonNull
  public final TextView tvTaskOnlineTableTitle;

  /**
   * Private, so instances come only from bind, after every lookup has returned a non-null view.
   * Many neighbouring parameters share a type, so swapping two ConstraintLayout or TextView
   * arguments would still compile but would bind the wrong views. The argument order must stay
   * aligned with the call in bind.
   */
  private ItemTaskOnlineTableItemBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clImage, @NonNull ConstraintLayout clInfo,
      @NonNull TextView clItemAwardContent, @NonNull ConstraintLayout clItemAwardInfo,
      @NonNull ConstraintLayout clItemAwardType, @NonNull ConstraintLayout clItemContent,
      @NonNull LinearLayout clItemDetailType, @NonNull TextView clItemRedContent,
      @NonNull ConstraintLayout clItemRedInfo, @NonNull ConstraintLayout clItemRedType,
      @NonNull ConstraintLayout clItemTakePhoto, @NonNull ConstraintLayout clItemType,
      @NonNull ConstraintLayout clLastGradeContent, @NonNull ConstraintLayout clLastGradeFail,
      @NonNull ConstraintLayout clLine, @NonNull ConstraintLayout clTableName,
      @NonNull ConstraintLayout clTableNameStand, @NonNull ConstraintLayout clTableScore,
      @NonNull LinearLayout clTableTitle, @NonNull CardView cvContent,
      @NonNull CardView cvLastGradeContent, @NonNull LinearLayout itemCardView,
      @NonNull ImageView ivDeleteDetail, @NonNull ImageView ivGroupNameOpen,
      @NonNull ImageView ivItemAwardTypeImage, @NonNull TextView ivItemItemRemitScore,
      @NonNull ImageView ivItemNotApply, @NonNull TextView ivItemNotApplyScore,
      @NonNull TextView ivItemNotApplyType, @NonNull ImageView ivItemQualified,
      @NonNull TextView ivItemQualifiedScore, @NonNull TextView ivItemQualifiedType,
      @NonNull ImageView ivItemRedTypeImage, @NonNull ImageView ivItemRemit,
      @NonNull TextView ivItemRemitType, @NonNull TextView ivItemUnQualifiedScore,
      @NonNull TextView ivItemUnQualifiedType, @NonNull ImageView ivItemUnqualified,
      @NonNull ImageView ivLastGradeImage, @NonNull ImageView ivTableItemStandardFiles,
      @NonNull LinearLayout linearGradeScore, @NonNull LinearLayout llItemRemarkRequire,
      @NonNull LinearLayout llItemTakePhotoRequire, @NonNull LinearLayout llNotApply,
      @NonNull ConstraintLayout llOtherDetail, @NonNull LinearLayout llQualified,
      @NonNull LinearLayout llRemark, @NonNull LinearLayout llRemit,
      @NonNull LinearLayout llStandardImage, @NonNull LinearLayout llStandardImageCount,
      @NonNull LinearLayout llTableItemImageCount, @NonNull LinearLayout llTableItemStandard,
      @NonNull LinearLayout llUnqualified, @NonNull RecyclerView recyclerViewContentImage,
      @NonNull RecyclerView rvLastGradeImage, @NonNull TextView tvItemAwardType,
      @NonNull TextView tvItemContent, @NonNull TextView tvItemGroupContent,
      @NonNull TextView tvItemGroupName, @NonNull TextView tvItemRedType,
      @NonNull TextView tvItemRemark, @NonNull TextView tvItemScore,
      @NonNull TextView tvItemSecond, @NonNull TextView tvLastGradeContent,
      @NonNull TextView tvLastGradeFail, @NonNull TextView tvLeft, @NonNull TextView tvOtherItemName,
      @NonNull TextView tvRemarkRequired, @NonNull TextView tvStandardImageCount,
      @NonNull TextView tvTaskOnlineTableTitle) {
    // Plain field assignments with no null checks. The non-null guarantee comes from bind breaking
    // out before this constructor is called with any missing view.
    this.rootView = rootView;
    this.clImage = clImage;
    this.clInfo = clInfo;
    this.clItemAwardContent = clItemAwardContent;
    this.clItemAwardInfo = clItemAwardInfo;
    this.clItemAwardType = clItemAwardType;
    this.clItemContent = clItemContent;
    this.clItemDetailType = clItemDetailType;
    this.clItemRedContent = clItemRedContent;
    this.clItemRedInfo = clItemRedInfo;
    this.clItemRedType = clItemRedType;
    this.clItemTakePhoto = clItemTakePhoto;
    this.clItemType = clItemType;
    this.clLastGradeContent = clLastGradeContent;
    this.clLastGradeFail = clLastGradeFail;
    this.clLine = clLine;
    this.clTableName = clTableName;
    this.clTableNameStand = clTableNameStand;
    this.clTableScore = clTableScore;
    this.clTableTitle = clTableTitle;
    this.cvContent = cvContent;
    this.cvLastGradeContent = cvLastGradeContent;
    this.itemCardView = itemCardView;
    this.ivDeleteDetail = ivDeleteDetail;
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
    this.ivTableItemStandardFiles = ivTableItemStandardFiles;
    this.linearGradeScore = linearGradeScore;
    this.llItemRemarkRequire = llItemRemarkRequire;
    this.llItemTakePhotoRequire = llItemTakePhotoRequire;
    this.llNotApply = llNotApply;
    this.llOtherDetail = llOtherDetail;
    this.llQualified = llQualified;
    this.llRemark = llRemark;
    this.llRemit = llRemit;
    this.llStandardImage = llStandardImage;
    this.llStandardImageCount = llStandardImageCount;
    this.llTableItemImageCount = llTableItemImageCount;
    this.llTableItemStandard = llTableItemStandard;
    this.llUnqualified = llUnqualified;
    this.recyclerViewContentImage = recyclerViewContentImage;
    this.rvLastGradeImage = rvLastGradeImage;
    this.tvItemAwardType = tvItemAwardType;
    this.tvItemContent = tvItemContent;
    this.tvItemGroupContent = tvItemGroupContent;
    this.tvItemGroupName = tvItemGroupName;
    this.tvItemRedType = tvItemRedType;
    this.tvItemRemark = tvItemRemark;
    this.tvItemScore = tvItemScore;
    this.tvItemSecond = tvItemSecond;
    this.tvLastGradeContent = tvLastGradeContent;
    this.tvLastGradeFail = tvLastGradeFail;
    this.tvLeft = tvLeft;
    this.tvOtherItemName = tvOtherItemName;
    this.tvRemarkRequired = tvRemarkRequired;
    this.tvStandardImageCount = tvStandardImageCount;
    this.tvTaskOnlineTableTitle = tvTaskOnlineTableTitle;
  }

  /**
   * Satisfies ViewBinding with the narrower LinearLayout return type. This works because both
   * inflate and bind treat the layout root as a LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent. LayoutInflater then has no parent to turn the root's layout_*
   * attributes into layout parameters, so the caller supplies parameters when adding the view
   * later.
   */
  @NonNull
  public static ItemTaskOnlineTableItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used to build the root's layout parameters. Attachment is decided by
   * attachToParent and done here, not by the inflater.
   */
  @NonNull
  public static ItemTaskOnlineTableItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root rather than the parent. bind
    // needs that root to search its children and cast it to LinearLayout.
    View root = inflater.inflate(R.layout.item_task_online_table_item, parent, false);
    // When attachToParent is true, parent must be non-null despite its annotation. A null parent
    // with true reaches addView on null and throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the view has been added. If a required child is missing, the exception is
    // thrown while the root is already a child of parent.
    return bind(root);
  }

  /**
   * Accepts a view that was inflated elsewhere, for example by a RecyclerView adapter or an
   * include tag. The view must already contain each id listed below, and each must have the
   * declared class. Example: if tv_left were absent, every lookup up to tv_item_second would
   * succeed. id would then hold R.id.tv_left when the block breaks, and the message would carry
   * the full resource name of tv_left.
   */
  @NonNull
  public static ItemTaskOnlineTableItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported after the block.
    int id;
    // A break from this labeled block skips the return and falls through to the throw. Reaching
    // the end of the block is the only way to get a binding.
    missingId: {
      // ViewBindings.findChildViewById searches the root's descendants, and its generic return
      // type is matched to the local variable. A wrong view class therefore surfaces as a
      // ClassCastException at the assignment, not as a missing id.
      id = R.id.cl_image;
      ConstraintLayout clImage = ViewBindings.findChildViewById(rootView, id);
      if (clImage == null) {
        break missingId;
      }

      id = R.id.cl_info;
      ConstraintLayout clInfo = ViewBindings.findChildViewById(rootView, id);
      if (clInfo == null) {
        break missingId;
      }

      // Looked up as a TextView although it sits among the ConstraintLayout lookups. The declared
      // type here must match the layout, or the assignment fails.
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

      id = R.id.cl_item_content;
      ConstraintLayout clItemContent = ViewBindings.findChildViewById(rootView, id);
      if (clItemContent == null) {
        break missingId;
      }

      id = R.id.cl_item_detail_type;
      LinearLayout clItemDetailType = ViewBindings.findChildViewById(rootView, id);
      if (clItemDetailType == null) {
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

      id = R.id.cl_item_take_photo;
      ConstraintLayout clItemTakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (clItemTakePhoto == null) {
        break missingId;
      }

      id = R.id.cl_item_type;
      ConstraintLayout clItemType = ViewBindings.findChildViewById(rootView, id);
      if (clItemType == null) {
        break missingId;
      }

      id = R.id.cl_last_grade_content;
      ConstraintLayout clLastGradeContent = ViewBindings.findChildViewById(rootView, id);
      if (clLastGradeContent == null) {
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

      id = R.id.cv_content;
      CardView cvContent = ViewBindings.findChildViewById(rootView, id);
      if (cvContent == null) {
        break missingId;
      }

      id = R.id.cv_last_grade_content;
      CardView cvLastGradeContent = ViewBindings.findChildViewById(rootView, id);
      if (cvLastGradeContent == null) {
        break missingId;
      }

      // The root is not found by id, so id keeps the previous value, but no break can happen
      // before id is set again. If the root is not a LinearLayout, this cast throws a
      // ClassCastException after the earlier lookups have all succeeded.
      LinearLayout itemCardView = (LinearLayout) rootView;

      // The lookups resume from here. From this point on, the first failure reports one of the ids
      // below and never the root.
      id = R.id.iv_delete_detail;
      ImageView ivDeleteDetail = ViewBindings.findChildViewById(rootView, id);
      if (ivDeleteDetail == null) {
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

      // Requested as a TextView even though its neighbours include ImageView lookups. Changing
      // this element's class in the layout requires changing the type here, the field and the
      // constructor parameter together.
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

      id = R.id.iv_table_item_standard_files;
      ImageView ivTableItemStandardFiles = ViewBindings.findChildViewById(rootView, id);
      if (ivTableItemStandardFiles == null) {
        break missingId;
      }

      id = R.id.linear_grade_score;
      LinearLayout linearGradeScore = ViewBindings.findChildViewById(rootView, id);
      if (linearGradeScore == null) {
        break missingId;
      }

      id = R.id.ll_item_remark_require;
      LinearLayout llItemRemarkRequire = ViewBindings.findChildViewById(rootView, id);
      if (llItemRemarkRequire == null) {
        break missingId;
      }

      id = R.id.ll_item_take_photo_require;
      LinearLayout llItemTakePhotoRequire = ViewBindings.findChildViewById(rootView, id);
      if (llItemTakePhotoRequire == null) {
        break missingId;
      }

      id = R.id.ll_not_apply;
      LinearLayout llNotApply = ViewBindings.findChildViewById(rootView, id);
      if (llNotApply == null) {
        break missingId;
      }

      id = R.id.ll_other_detail;
      // Requested as a ConstraintLayout. A LinearLayout under this id would fail the assignment
      // even though the id is present.
      ConstraintLayout llOtherDetail = ViewBindings.findChildViewById(rootView, id);
      if (llOtherDetail == null) {
        break missingId;
      }

      id = R.id.ll_qualified;
      LinearLayout llQualified = ViewBindings.findChildViewById(rootView, id);
      if (llQualified == null) {
        break missingId;
      }

      id = R.id.ll_remark;
      LinearLayout llRemark = ViewBindings.findChildViewById(rootView, id);
      if (llRemark == null) {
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

      id = R.id.ll_table_item_standard;
      LinearLayout llTableItemStandard = ViewBindings.findChildViewById(rootView, id);
      if (llTableItemStandard == null) {
        break missingId;
      }

      id = R.id.ll_unqualified;
      LinearLayout llUnqualified = ViewBindings.findChildViewById(rootView, id);
      if (llUnqualified == null) {
        break missingId;
      }

      // The first of the two RecyclerView lookups. Both must be present for the binding to be
      // built.
      id = R.id.recycler_view_content_image;
      RecyclerView recyclerViewContentImage = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewContentImage == null) {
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

      id = R.id.tv_item_content;
      TextView tvItemContent = ViewBindings.findChildViewById(rootView, id);
      if (tvItemContent == null) {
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

      id = R.id.tv_item_red_type;
      TextView tvItemRedType = ViewBindings.findChildViewById(rootView, id);
      if (tvItemRedType == null) {
        break missingId;
      }

      id = R.id.tv_item_remark;
      TextView tvItemRemark = ViewBindings.findChildViewById(rootView, id);
      if (tvItemRemark == null) {
        break missingId;
      }

      id = R.id.tv_item_score;
      TextView tvItemScore = ViewBindings.findChildViewById(rootView, id);
      if (tvItemScore == null) {
        break missingId;
      }

      id = R.id.tv_item_second;
      TextView tvItemSecond = ViewBindings.findChildViewById(rootView, id);
      if (tvItemSecond == null) {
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

      id = R.id.tv_other_item_name;
      TextView tvOtherItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherItemName == null) {
        break missingId;
      }

      id = R.id.tv_remark_required;
      TextView tvRemarkRequired = ViewBindings.findChildViewById(rootView, id);
      if (tvRemarkRequired == null) {
        break missingId;
      }

      id = R.id.tv_standard_image_count;
      TextView tvStandardImageCount = ViewBindings.findChildViewById(rootView, id);
      if (tvStandardImageCount == null) {
        break missingId;
      }

      // The last lookup. Reaching the return below means each id listed in this block resolved to
      // a view of the requested type.
      id = R.id.tv_task_online_table_title;
      TextView tvTaskOnlineTableTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskOnlineTableTitle == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order exactly. The root is cast again
      // here, and it is the same object already held in itemCardView.
      return new ItemTaskOnlineTableItemBinding((LinearLayout) rootView, clImage, clInfo,
          clItemAwardContent, clItemAwardInfo, clItemAwardType, clItemContent, clItemDetailType,
          clItemRedContent, clItemRedInfo, clItemRedType, clItemTakePhoto, clItemType,
          clLastGradeContent, clLastGradeFail, clLine, clTableName, clTableNameStand,
          clTableScore, clTableTitle, cvContent, cvLastGradeContent, itemCardView, ivDeleteDetail,
          ivGroupNameOpen, ivItemAwardTypeImage, ivItemItemRemitScore, ivItemNotApply,
          ivItemNotApplyScore, ivItemNotApplyType, ivItemQualified, ivItemQualifiedScore,
          ivItemQualifiedType, ivItemRedTypeImage, ivItemRemit, ivItemRemitType,
          ivItemUnQualifiedScore, ivItemUnQualifiedType, ivItemUnqualified, ivLastGradeImage,
          ivTableItemStandardFiles, linearGradeScore, llItemRemarkRequire, llItemTakePhotoRequire,
          llNotApply, llOtherDetail, llQualified, llRemark, llRemit, llStandardImage,
          llStandardImageCount, llTableItemImageCount, llTableItemStandard, llUnqualified,
          recyclerViewContentImage, rvLastGradeImage, tvItemAwardType, tvItemContent,
          tvItemGroupContent, tvItemGroupName, tvItemRedType, tvItemRemark, tvItemScore,
          tvItemSecond, tvLastGradeContent, tvLastGradeFail, tvLeft, tvOtherItemName,
          tvRemarkRequired, tvStandardImageCount, tvTaskOnlineTableTitle);
    }
    // Reached only through a break, so id holds the one lookup that returned null. getResourceName
    // turns that id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws an unchecked exception instead of returning null, so callers never receive a partly
    // filled binding. inflate passes the exception on without detaching the root from its parent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
