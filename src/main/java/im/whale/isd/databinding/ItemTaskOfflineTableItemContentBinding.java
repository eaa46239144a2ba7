/*
 * Holds direct references to the views of the item_task_offline_table_item_content layout, so
 * callers can reach them without repeated lookups. A caller either calls inflate, which creates
 * the layout and then passes the new view to bind, or passes an already inflated view straight to
 * bind. bind resolves the required child IDs in a fixed order, and the first one that is absent
 * stops the binding with a NullPointerException naming that ID. Only a fully resolved set of views
 * reaches the private constructor, so every public field of a returned instance is non-null and
 * set once for the object's lifetime.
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

/** Generated module for layout {@code R.layout.item_task_offline_table_item_content}. */
public final class ItemTaskOfflineTableItemContentBinding implements ViewBinding {
  /**
   * Root of the inflated layout; getRoot returns it, and llItemName refers to the very same
   * object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clInfo;

  @NonNull
  public final ConstraintLayout clItem;

  /**
   * Typed as a LinearLayout despite its cl prefix; the view found under cl_item_detail_type must
   * be a LinearLayout or the assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final LinearLayout clItemDetailType;

  /**
   * A TextView rather than a container, even though it shares the cl prefix with the layout
   * fields.
   */
  @NonNull
  public final TextView clItemRedContent;

  @NonNull
  public final ConstraintLayout clItemRedInfo;

  @NonNull
  public final ConstraintLayout clItemRedType;

  @NonNull
  public final ConstraintLayout clLastGradeContent;

  @NonNull
  public final ConstraintLayout clLastGradeFail;

  @NonNull
  public final ConstraintLayout clLine;

  @NonNull
  public final ConstraintLayout clTableScore;

  @NonNull
  public final CardView cvContent;

  @NonNull
  public final CardView cvLastGradeContent;

  @NonNull
  public final ImageView ivDeleteDetail;

  /**
   * A TextView, not an ImageView, despite the iv prefix; bind looks it up under
   * iv_item_item_remit_score.
   */
  @NonNull
  public final TextView ivItemItemRemitScore;

  @NonNull
  public final ImageView ivItemNotApply;

  /**
   * Like the other iv...Score and iv...Type fields, this is a TextView; the ImageView with the
   * matching base name is ivItemNotApply.
   */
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
  public final LinearLayout linearGradeScore;

  /**
   * Same object as rootView; bind does not look it up by ID but casts the root itself to
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout llItemName;

  @NonNull
  public final LinearLayout llNotApply;

  @NonNull
  public final ConstraintLayout llOtherDetail;

  @NonNull
  public final LinearLayout llQualified;

  @NonNull
  public final LinearLayout llRemark;

  @NonNull
  public final LinearLayout llRemit;

  @NonNull
  public final LinearLayout llUnqualified;

  /**
   * No adapter or layout manager is set on this RecyclerView or on rvLastGradeImage by this class.
   */
  @NonNull
  public final RecyclerView recyclerViewContentImage;

  @NonNull
  public final RecyclerView rvLastGradeImage;

  @NonNull
  public final TextView tvItemContent;

  @NonNull
  public final TextView tvItemDetailName;

  @NonNull
  public final TextView tvItemName;

  @NonNull
  public final TextView tvItemRedType;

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
  public final TextView tvRemarkRequired;

  /**
   * Declared as a plain View, so widget-specific methods need a cast by the caller.
   */
  @NonNull
  public final View vLine;

  /**
   * Private, so instances come only from bind after every view has been resolved; it only stores
   * the references and performs no checks of its own.
   */
  private ItemTaskOfflineTableItemContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clInfo, @NonNull ConstraintLayout clItem,
      @NonNull LinearLayout clItemDetailType, @NonNull TextView clItemRedContent,
      @NonNull ConstraintLayout clItemRedInfo, @NonNull ConstraintLayout clItemRedType,
      @NonNull ConstraintLayout clLastGradeContent, @NonNull ConstraintLayout clLastGradeFail,
      @NonNull ConstraintLayout clLine, @NonNull ConstraintLayout clTableScore,
      @NonNull CardView cvContent, @NonNull CardView cvLastGradeContent,
      @NonNull ImageView ivDeleteDetail, @NonNull TextView ivItemItemRemitScore,
      @NonNull ImageView ivItemNotApply, @NonNull TextView ivItemNotApplyScore,
      @NonNull TextView ivItemNotApplyType, @NonNull ImageView ivItemQualified,
      @NonNull TextView ivItemQualifiedScore, @NonNull TextView ivItemQualifiedType,
      @NonNull ImageView ivItemRedTypeImage, @NonNull ImageView ivItemRemit,
      @NonNull TextView ivItemRemitType, @NonNull TextView ivItemUnQualifiedScore,
      @NonNull TextView ivItemUnQualifiedType, @NonNull ImageView ivItemUnqualified,
      @NonNull ImageView ivLastGradeImage, @NonNull LinearLayout linearGradeScore,
      @NonNull ConstraintLayout llItemName, @NonNull LinearLayout llNotApply,
      @NonNull ConstraintLayout llOtherDetail, @NonNull LinearLayout llQualified,
      @NonNull LinearLayout llRemark, @NonNull LinearLayout llRemit,
      @NonNull LinearLayout llUnqualified, @NonNull RecyclerView recyclerViewContentImage,
      @NonNull RecyclerView rvLastGradeImage, @NonNull TextView tvItemContent,
      @NonNull TextView tvItemDetailName, @NonNull TextView tvItemName,
      @NonNull TextView tvItemRedType, @NonNull TextView tvItemScore,
      @NonNull TextView tvItemSecond, @NonNull TextView tvLastGradeContent,
      @NonNull TextView tvLastGradeFail, @NonNull TextView tvLeft,
      @NonNull TextView tvRemarkRequired, @NonNull View vLine) {
    this.rootView = rootView;
    this.clInfo = clInfo;
    this.clItem = clItem;
    this.clItemDetailType = clItemDetailType;
    this.clItemRedContent = clItemRedContent;
    this.clItemRedInfo = clItemRedInfo;
    this.clItemRedType = clItemRedType;
    this.clLastGradeContent = clLastGradeContent;
    this.clLastGradeFail = clLastGradeFail;
    this.clLine = clLine;
    this.clTableScore = clTableScore;
    this.cvContent = cvContent;
    this.cvLastGradeContent = cvLastGradeContent;
    this.ivDeleteDetail = ivDeleteDetail;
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
    this.linearGradeScore = linearGradeScore;
    this.llItemName = llItemName;
    this.llNotApply = llNotApply;
    this.llOtherDetail = llOtherDetail;
    this.llQualified = llQualified;
    this.llRemark = llRemark;
    this.llRemit = llRemit;
    this.llUnqualified = llUnqualified;
    this.recyclerViewContentImage = recyclerViewContentImage;
    this.rvLastGradeImage = rvLastGradeImage;
    this.tvItemContent = tvItemContent;
    this.tvItemDetailName = tvItemDetailName;
    this.tvItemName = tvItemName;
    this.tvItemRedType = tvItemRedType;
    this.tvItemScore = tvItemScore;
    this.tvItemSecond = tvItemSecond;
    this.tvLastGradeContent = tvLastGradeContent;
    this.tvLastGradeFail = tvLastGradeFail;
    this.tvLeft = tvLeft;
    this.tvRemarkRequired = tvRemarkRequired;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Satisfies the ViewBinding contract by returning the root that bind received, already cast to
    // ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static ItemTaskOfflineTableItemContentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root element's XML layout params are not turned into
    // LayoutParams until the caller attaches the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTaskOfflineTableItemContentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned View is the new layout root rather than
    // parent, while a non-null parent still supplies LayoutParams for it; any attaching is done by
    // hand below.
    View root = inflater.inflate(R.layout.item_task_offline_table_item_content, parent, false);
    if (attachToParent) {
      // Precondition: when attachToParent is true, parent must be non-null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    // bind runs after the attach, so if an ID is missing the exception is thrown even though the
    // view has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static ItemTaskOfflineTableItemContentBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up; after a break it still names the view that was not
    // found, which the code after the block turns into the error message.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the constructor call and
    // falling through to the throw. Example: if cl_info and cl_item resolve but
    // cl_item_detail_type does not, id is left at R.id.cl_item_detail_type and that name is
    // reported. When several IDs are missing, only the first in this order is reported.
    missingId: {
      id = R.id.cl_info;
      // findChildViewById searches the views below rootView and returns null when none carries
      // this ID, which is why the root itself is taken directly further down.
      ConstraintLayout clInfo = ViewBindings.findChildViewById(rootView, id);
      if (clInfo == null) {
        break missingId;
      }

      id = R.id.cl_item;
      ConstraintLayout clItem = ViewBindings.findChildViewById(rootView, id);
      if (clItem == null) {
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

      id = R.id.cl_table_score;
      ConstraintLayout clTableScore = ViewBindings.findChildViewById(rootView, id);
      if (clTableScore == null) {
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

      id = R.id.iv_delete_detail;
      ImageView ivDeleteDetail = ViewBindings.findChildViewById(rootView, id);
      if (ivDeleteDetail == null) {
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

      id = R.id.linear_grade_score;
      LinearLayout linearGradeScore = ViewBindings.findChildViewById(rootView, id);
      if (linearGradeScore == null) {
        break missingId;
      }

      // The root view itself is the item name container.
      ConstraintLayout llItemName = (ConstraintLayout) rootView;

      // Lookups resume after the root is taken as llItemName; that step has no null branch, so it
      // cannot break out of the block.
      id = R.id.ll_not_apply;
      LinearLayout llNotApply = ViewBindings.findChildViewById(rootView, id);
      if (llNotApply == null) {
        break missingId;
      }

      id = R.id.ll_other_detail;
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

      id = R.id.ll_unqualified;
      LinearLayout llUnqualified = ViewBindings.findChildViewById(rootView, id);
      if (llUnqualified == null) {
        break missingId;
      }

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

      id = R.id.tv_item_content;
      TextView tvItemContent = ViewBindings.findChildViewById(rootView, id);
      if (tvItemContent == null) {
        break missingId;
      }

      id = R.id.tv_item_detail_name;
      TextView tvItemDetailName = ViewBindings.findChildViewById(rootView, id);
      if (tvItemDetailName == null) {
        break missingId;
      }

      id = R.id.tv_item_name;
      TextView tvItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvItemName == null) {
        break missingId;
      }

      id = R.id.tv_item_red_type;
      TextView tvItemRedType = ViewBindings.findChildViewById(rootView, id);
      if (tvItemRedType == null) {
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

      id = R.id.tv_remark_required;
      TextView tvRemarkRequired = ViewBindings.findChildViewById(rootView, id);
      if (tvRemarkRequired == null) {
        break missingId;
      }

      // Last lookup; because the target type is plain View, any view class placed under v_line is
      // accepted.
      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded. The root cast fails with
      // ClassCastException for any other root class. Many arguments share a type such as TextView,
      // so they must follow the constructor's parameter order exactly; swapping two of the same
      // type still compiles but binds the wrong views to the fields.
      return new ItemTaskOfflineTableItemContentBinding((ConstraintLayout) rootView, clInfo, clItem,
          clItemDetailType, clItemRedContent, clItemRedInfo, clItemRedType, clLastGradeContent,
          clLastGradeFail, clLine, clTableScore, cvContent, cvLastGradeContent, ivDeleteDetail,
          ivItemItemRemitScore, ivItemNotApply, ivItemNotApplyScore, ivItemNotApplyType,
          ivItemQualified, ivItemQualifiedScore, ivItemQualifiedType, ivItemRedTypeImage, ivItemRemit,
          ivItemRemitType, ivItemUnQualifiedScore, ivItemUnQualifiedType, ivItemUnqualified,
          ivLastGradeImage, linearGradeScore, llItemName, llNotApply, llOtherDetail, llQualified,
          llRemark, llRemit, llUnqualified, recyclerViewContentImage, rvLastGradeImage,
          tvItemContent, tvItemDetailName, tvItemName, tvItemRedType, tvItemScore, tvItemSecond,
          tvLastGradeContent, tvLastGradeFail, tvLeft, tvRemarkRequired, vLine);
    }
    // getResourceName gives the full package:id/name form of the ID that was being looked up, and
    // throws Resources.NotFoundException if that ID has no name in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing with an exception instead of returning null means callers never receive a partly
    // bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
