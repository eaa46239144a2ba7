/*
 * Binds the views of the layout dialog_task_table_other_item to typed final fields, with a
 * LinearLayout as the root. Both inflate methods end in bind, and bind can also be called on a
 * view that was inflated elsewhere. bind looks up forty-one required children by id in a fixed
 * order and creates the object only when every one is found. Otherwise it throws with the resource
 * name of the first missing id. As a result, every public field of an instance is non-null and
 * refers to a descendant of the view that getRoot returns.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

public final class DialogTaskTableOtherItemBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, typed as LinearLayout. bind casts the given view to this type,
   * so the layout's root must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout dialogClImageSelect;

  /**
   * An AppCompatEditText, whose getText returns an Editable, so the feedback text can be read or
   * changed in place and text watchers can be attached.
   */
  @NonNull
  public final AppCompatEditText dialogEtTaskFeedback;

  /**
   * dialogInputCount and dialogInputCount0 are bound from the separate ids dialog_input_count and
   * dialog_input_count_0. Each field maps to its own view, so changing one leaves the other as it
   * was.
   */
  @NonNull
  public final LinearLayout dialogInputCount;

  @NonNull
  public final LinearLayout dialogInputCount0;

  @NonNull
  public final TextView dialogItemName;

  @NonNull
  public final ImageView dialogIvClose;

  @NonNull
  public final ImageView dialogIvImageAdd;

  @NonNull
  public final ImageView dialogIvUploadImage;

  @NonNull
  public final LinearLayout dialogLlImageCount;

  @NonNull
  public final LinearLayout dialogLlImageSelect;

  @NonNull
  public final TextView dialogOtherName;

  /**
   * A RecyclerView shows no rows until it has an adapter, and this binding sets none, so the code
   * that uses the binding must supply one.
   */
  @NonNull
  public final RecyclerView dialogRecyclerImage;

  @NonNull
  public final TextView dialogTvAddImage;

  @NonNull
  public final TextView dialogTvCommit;

  @NonNull
  public final TextView dialogTvImageCount;

  /**
   * Like the container pair above, dialogTvInputCount and dialogTvInputCount0 come from the
   * distinct ids dialog_tv_input_count and dialog_tv_input_count_0.
   */
  @NonNull
  public final TextView dialogTvInputCount;

  @NonNull
  public final TextView dialogTvInputCount0;

  /**
   * Despite the iv prefix this is a TextView, as are every ivItem field below whose name ends in
   * Score or Type; set their text, not an image.
   */
  @NonNull
  public final TextView ivItemItemRemitScore;

  /**
   * Qualified, unqualified, not apply and remit each have an ll field, an iv ImageView and
   * Type/Score text views sharing the stem. The remit score view is the field
   * ivItemItemRemitScore.
   */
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
  public final ImageView ivVideoGif;

  @NonNull
  public final ImageView ivVideoInput;

  @NonNull
  public final LinearLayout llNotApply;

  @NonNull
  public final LinearLayout llOtherClose;

  @NonNull
  public final LinearLayout llQualified;

  @NonNull
  public final LinearLayout llRemit;

  @NonNull
  public final LinearLayout llUnqualified;

  @NonNull
  public final LinearLayout llVideoGif;

  /**
   * A NestedScrollView accepts a single direct child, so any content placed in it has to sit
   * inside one container view.
   */
  @NonNull
  public final NestedScrollView nsvCard;

  @NonNull
  public final TextView tvComment;

  /**
   * vLine and vLine2 are bound as plain View, so only View members are available on them without a
   * cast.
   */
  @NonNull
  public final View vLine;

  @NonNull
  public final View vLine2;

  /**
   * Private, so only bind creates instances, passing the looked-up views in the same order as the
   * fields. Any view added to this binding needs a field, a parameter here and a lookup in bind.
   */
  private DialogTaskTableOtherItemBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout dialogClImageSelect, @NonNull AppCompatEditText dialogEtTaskFeedback,
      @NonNull LinearLayout dialogInputCount, @NonNull LinearLayout dialogInputCount0,
      @NonNull TextView dialogItemName, @NonNull ImageView dialogIvClose,
      @NonNull ImageView dialogIvImageAdd, @NonNull ImageView dialogIvUploadImage,
      @NonNull LinearLayout dialogLlImageCount, @NonNull LinearLayout dialogLlImageSelect,
      @NonNull TextView dialogOtherName, @NonNull RecyclerView dialogRecyclerImage,
      @NonNull TextView dialogTvAddImage, @NonNull TextView dialogTvCommit,
      @NonNull TextView dialogTvImageCount, @NonNull TextView dialogTvInputCount,
      @NonNull TextView dialogTvInputCount0, @NonNull TextView ivItemItemRemitScore,
      @NonNull ImageView ivItemNotApply, @NonNull TextView ivItemNotApplyScore,
      @NonNull TextView ivItemNotApplyType, @NonNull ImageView ivItemQualified,
      @NonNull TextView ivItemQualifiedScore, @NonNull TextView ivItemQualifiedType,
      @NonNull ImageView ivItemRemit, @NonNull TextView ivItemRemitType,
      @NonNull TextView ivItemUnQualifiedScore, @NonNull TextView ivItemUnQualifiedType,
      @NonNull ImageView ivItemUnqualified, @NonNull ImageView ivVideoGif,
      @NonNull ImageView ivVideoInput, @NonNull LinearLayout llNotApply,
      @NonNull LinearLayout llOtherClose, @NonNull LinearLayout llQualified,
      @NonNull LinearLayout llRemit, @NonNull LinearLayout llUnqualified,
      @NonNull LinearLayout llVideoGif, @NonNull NestedScrollView nsvCard,
      @NonNull TextView tvComment, @NonNull View vLine, @NonNull View vLine2) {
    this.rootView = rootView;
    this.dialogClImageSelect = dialogClImageSelect;
    this.dialogEtTaskFeedback = dialogEtTaskFeedback;
    this.dialogInputCount = dialogInputCount;
    this.dialogInputCount0 = dialogInputCount0;
    this.dialogItemName = dialogItemName;
    this.dialogIvClose = dialogIvClose;
    this.dialogIvImageAdd = dialogIvImageAdd;
    this.dialogIvUploadImage = dialogIvUploadImage;
    this.dialogLlImageCount = dialogLlImageCount;
    this.dialogLlImageSelect = dialogLlImageSelect;
    this.dialogOtherName = dialogOtherName;
    this.dialogRecyclerImage = dialogRecyclerImage;
    this.dialogTvAddImage = dialogTvAddImage;
    this.dialogTvCommit = dialogTvCommit;
    this.dialogTvImageCount = dialogTvImageCount;
    this.dialogTvInputCount = dialogTvInputCount;
    this.dialogTvInputCount0 = dialogTvInputCount0;
    this.ivItemItemRemitScore = ivItemItemRemitScore;
    this.ivItemNotApply = ivItemNotApply;
    this.ivItemNotApplyScore = ivItemNotApplyScore;
    this.ivItemNotApplyType = ivItemNotApplyType;
    this.ivItemQualified = ivItemQualified;
    this.ivItemQualifiedScore = ivItemQualifiedScore;
    this.ivItemQualifiedType = ivItemQualifiedType;
    this.ivItemRemit = ivItemRemit;
    this.ivItemRemitType = ivItemRemitType;
    this.ivItemUnQualifiedScore = ivItemUnQualifiedScore;
    this.ivItemUnQualifiedType = ivItemUnQualifiedType;
    this.ivItemUnqualified = ivItemUnqualified;
    this.ivVideoGif = ivVideoGif;
    this.ivVideoInput = ivVideoInput;
    this.llNotApply = llNotApply;
    this.llOtherClose = llOtherClose;
    this.llQualified = llQualified;
    this.llRemit = llRemit;
    this.llUnqualified = llUnqualified;
    this.llVideoGif = llVideoGif;
    this.nsvCard = nsvCard;
    this.tvComment = tvComment;
    this.vLine = vLine;
    this.vLine2 = vLine2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a detached view: with a null parent the inflater cannot build layout parameters for
   * the root, so its layout_ attributes take effect only once it is added to a parent later.
   */
  @NonNull
  public static DialogTaskTableOtherItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTaskTableOtherItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater, so this returns the inflated root itself rather
    // than the parent; passing the parent still lets the inflater build suitable layout parameters
    // for the root.
    View root = inflater.inflate(R.layout.dialog_task_table_other_item, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTaskTableOtherItemBinding bind(@NonNull View rootView) {
    // Assigned before each lookup, so after a break it still holds the id of the view that was not
    // found.
    int id;
    // Each lookup searches the descendants of rootView, and the first null breaks out of this
    // labeled block. For example, if dialog_et_task_feedback is absent, the first lookup succeeds
    // and the second returns null. id is then left equal to R.id.dialog_et_task_feedback, and the
    // remaining thirty-nine lookups never run.
    missingId: {
      id = R.id.dialog_cl_image_select;
      // The generic result is cast to the variable's type at assignment, so a view with a matching
      // id but another class throws ClassCastException rather than breaking out.
      ConstraintLayout dialogClImageSelect = ViewBindings.findChildViewById(rootView, id);
      if (dialogClImageSelect == null) {
        break missingId;
      }

      id = R.id.dialog_et_task_feedback;
      AppCompatEditText dialogEtTaskFeedback = ViewBindings.findChildViewById(rootView, id);
      if (dialogEtTaskFeedback == null) {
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

      id = R.id.dialog_item_name;
      TextView dialogItemName = ViewBindings.findChildViewById(rootView, id);
      if (dialogItemName == null) {
        break missingId;
      }

      id = R.id.dialog_iv_close;
      ImageView dialogIvClose = ViewBindings.findChildViewById(rootView, id);
      if (dialogIvClose == null) {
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

      id = R.id.dialog_other_name;
      TextView dialogOtherName = ViewBindings.findChildViewById(rootView, id);
      if (dialogOtherName == null) {
        break missingId;
      }

      id = R.id.dialog_recycler_image;
      RecyclerView dialogRecyclerImage = ViewBindings.findChildViewById(rootView, id);
      if (dialogRecyclerImage == null) {
        break missingId;
      }

      id = R.id.dialog_tv_add_image;
      TextView dialogTvAddImage = ViewBindings.findChildViewById(rootView, id);
      if (dialogTvAddImage == null) {
        break missingId;
      }

      id = R.id.dialog_tv_commit;
      TextView dialogTvCommit = ViewBindings.findChildViewById(rootView, id);
      if (dialogTvCommit == null) {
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

      id = R.id.ll_other_close;
      LinearLayout llOtherClose = ViewBindings.findChildViewById(rootView, id);
      if (llOtherClose == null) {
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
      NestedScrollView nsvCard = ViewBindings.findChildViewById(rootView, id);
      if (nsvCard == null) {
        break missingId;
      }

      id = R.id.tv_comment;
      TextView tvComment = ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      // These last two are bound as plain View, so a view of any class with these ids satisfies
      // the lookups.
      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.v_line2;
      View vLine2 = ViewBindings.findChildViewById(rootView, id);
      if (vLine2 == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type fails here
      // with ClassCastException instead of the missing-view error.
      return new DialogTaskTableOtherItemBinding((LinearLayout) rootView, dialogClImageSelect,
          dialogEtTaskFeedback, dialogInputCount, dialogInputCount0, dialogItemName, dialogIvClose,
          dialogIvImageAdd, dialogIvUploadImage, dialogLlImageCount, dialogLlImageSelect,
          dialogOtherName, dialogRecyclerImage, dialogTvAddImage, dialogTvCommit, dialogTvImageCount,
          dialogTvInputCount, dialogTvInputCount0, ivItemItemRemitScore, ivItemNotApply,
          ivItemNotApplyScore, ivItemNotApplyType, ivItemQualified, ivItemQualifiedScore,
          ivItemQualifiedType, ivItemRemit, ivItemRemitType, ivItemUnQualifiedScore,
          ivItemUnQualifiedType, ivItemUnqualified, ivVideoGif, ivVideoInput, llNotApply,
          llOtherClose, llQualified, llRemit, llUnqualified, llVideoGif, nsvCard, tvComment, vLine,
          vLine2);
    }
    // Reached only through a break. getResourceName converts the numeric id into its
    // package:type/name form, so the exception names the view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
