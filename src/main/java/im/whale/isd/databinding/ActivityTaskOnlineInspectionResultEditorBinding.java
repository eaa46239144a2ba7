/*
 * Holds typed references to the views of the inspection result editor layout, so callers reach
 * each view without repeated lookups. A caller either inflates the layout through one of the two
 * inflate methods, which both end in bind, or passes an already inflated root straight to bind.
 * bind looks up twenty-five views by id in a fixed order and builds an instance only once every
 * lookup has succeeded. The first failure raises a NullPointerException naming that id. Instances
 * hold no other state, and every field is set once in the private constructor.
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

/**
 * Implements ViewBinding so generic code can take getRoot() without knowing the concrete layout;
 * all public view fields are final and non-null once construction finishes.
 */
public final class ActivityTaskOnlineInspectionResultEditorBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatEditText etRemarkContent;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivArrow2;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final View line3;

  @NonNull
  public final View line4;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llItemName;

  @NonNull
  public final LinearLayout llTaskInspectionPhoto;

  @NonNull
  public final LinearLayout llTaskResult;

  @NonNull
  public final LinearLayout llTaskScore;

  @NonNull
  public final RecyclerView recyclerViewImg;

  /**
   * In this layout the title bar is a plain ConstraintLayout, so callers get only ConstraintLayout
   * methods on it, unlike the title bar types used in the other bindings.
   */
  @NonNull
  public final ConstraintLayout titleBar;

  @NonNull
  public final TextView tvItemName;

  @NonNull
  public final TextView tvNote;

  @NonNull
  public final TextView tvRemarkContentCount;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvScore;

  @NonNull
  public final TextView tvSelectResult;

  @NonNull
  public final TextView tvTaskInspectionPhoto;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTotalScore;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * was found; the parameters follow the same order as the lookups in bind.
   */
  private ActivityTaskOnlineInspectionResultEditorBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatEditText etRemarkContent, @NonNull ImageView ivAdd,
      @NonNull ImageView ivArrow, @NonNull ImageView ivArrow2, @NonNull ImageView ivBack,
      @NonNull View line1, @NonNull View line2, @NonNull View line3, @NonNull View line4,
      @NonNull LinearLayout llContent, @NonNull LinearLayout llItemName,
      @NonNull LinearLayout llTaskInspectionPhoto, @NonNull LinearLayout llTaskResult,
      @NonNull LinearLayout llTaskScore, @NonNull RecyclerView recyclerViewImg,
      @NonNull ConstraintLayout titleBar, @NonNull TextView tvItemName, @NonNull TextView tvNote,
      @NonNull TextView tvRemarkContentCount, @NonNull TextView tvSave, @NonNull TextView tvScore,
      @NonNull TextView tvSelectResult, @NonNull TextView tvTaskInspectionPhoto,
      @NonNull TextView tvTitle, @NonNull TextView tvTotalScore) {
    this.rootView = rootView;
    this.etRemarkContent = etRemarkContent;
    this.ivAdd = ivAdd;
    this.ivArrow = ivArrow;
    this.ivArrow2 = ivArrow2;
    this.ivBack = ivBack;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.line4 = line4;
    this.llContent = llContent;
    this.llItemName = llItemName;
    this.llTaskInspectionPhoto = llTaskInspectionPhoto;
    this.llTaskResult = llTaskResult;
    this.llTaskScore = llTaskScore;
    this.recyclerViewImg = recyclerViewImg;
    this.titleBar = titleBar;
    this.tvItemName = tvItemName;
    this.tvNote = tvNote;
    this.tvRemarkContentCount = tvRemarkContentCount;
    this.tvSave = tvSave;
    this.tvScore = tvScore;
    this.tvSelectResult = tvSelectResult;
    this.tvTaskInspectionPhoto = tvTaskInspectionPhoto;
    this.tvTitle = tvTitle;
    this.tvTotalScore = tvTotalScore;
  }

  /**
   * Returns the same root that was passed to bind, so after inflate a caller can hand it to
   * setContentView or add it to a container.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root is not attached anywhere and takes no layout
   * params from a parent, which suits an activity content view.
   */
  @NonNull
  public static ActivityTaskOnlineInspectionResultEditorBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaskOnlineInspectionResultEditorBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets matching layout params; attachToRoot is false so
    // that inflate returns the layout root itself rather than the parent, and attaching is left to
    // the check below.
    View root = inflater.inflate(R.layout.activity_task_online_inspection_result_editor, parent, false);
    // parent.addView runs only when attachToParent is true, so a null parent is usable only
    // together with false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view already inflated from this layout, such as one set by setContentView;
   * rootView itself must be a ConstraintLayout because of the cast when the binding is built.
   */
  @NonNull
  public static ActivityTaskOnlineInspectionResultEditorBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view, which is then reported.
    int id;
    // Lookups run in field order, so when several views are missing the one reported is the
    // earliest; e.g. if both iv_add and tv_save are absent, the message names iv_add.
    missingId: {
      id = R.id.et_remark_content;
      // ViewBindings.findChildViewById searches among rootView's descendants; because the result
      // is assigned to AppCompatEditText, a view of another type under this id fails with
      // ClassCastException rather than being reported missing.
      AppCompatEditText etRemarkContent = ViewBindings.findChildViewById(rootView, id);
      if (etRemarkContent == null) {
        break missingId;
      }

      id = R.id.iv_add;
      ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_arrow2;
      ImageView ivArrow2 = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow2 == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.line3;
      View line3 = ViewBindings.findChildViewById(rootView, id);
      if (line3 == null) {
        break missingId;
      }

      id = R.id.line4;
      View line4 = ViewBindings.findChildViewById(rootView, id);
      if (line4 == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.ll_item_name;
      LinearLayout llItemName = ViewBindings.findChildViewById(rootView, id);
      if (llItemName == null) {
        break missingId;
      }

      id = R.id.ll_task_inspection_photo;
      LinearLayout llTaskInspectionPhoto = ViewBindings.findChildViewById(rootView, id);
      if (llTaskInspectionPhoto == null) {
        break missingId;
      }

      id = R.id.ll_task_result;
      LinearLayout llTaskResult = ViewBindings.findChildViewById(rootView, id);
      if (llTaskResult == null) {
        break missingId;
      }

      id = R.id.ll_task_score;
      LinearLayout llTaskScore = ViewBindings.findChildViewById(rootView, id);
      if (llTaskScore == null) {
        break missingId;
      }

      id = R.id.recycler_view_img;
      RecyclerView recyclerViewImg = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewImg == null) {
        break missingId;
      }

      id = R.id.title_bar;
      ConstraintLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_item_name;
      TextView tvItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvItemName == null) {
        break missingId;
      }

      id = R.id.tv_note;
      TextView tvNote = ViewBindings.findChildViewById(rootView, id);
      if (tvNote == null) {
        break missingId;
      }

      id = R.id.tv_remark_content_count;
      TextView tvRemarkContentCount = ViewBindings.findChildViewById(rootView, id);
      if (tvRemarkContentCount == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tv_score;
      TextView tvScore = ViewBindings.findChildViewById(rootView, id);
      if (tvScore == null) {
        break missingId;
      }

      id = R.id.tv_select_result;
      TextView tvSelectResult = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectResult == null) {
        break missingId;
      }

      id = R.id.tv_task_inspection_photo;
      TextView tvTaskInspectionPhoto = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskInspectionPhoto == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_total_score;
      TextView tvTotalScore = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalScore == null) {
        break missingId;
      }

      // Reached only when all twenty-five lookups returned non-null; the cast of rootView throws
      // if the layout root is not a ConstraintLayout.
      return new ActivityTaskOnlineInspectionResultEditorBinding((ConstraintLayout) rootView,
          etRemarkContent, ivAdd, ivArrow, ivArrow2, ivBack, line1, line2, line3, line4, llContent,
          llItemName, llTaskInspectionPhoto, llTaskResult, llTaskScore, recyclerViewImg, titleBar,
          tvItemName, tvNote, tvRemarkContentCount, tvSave, tvScore, tvSelectResult,
          tvTaskInspectionPhoto, tvTitle, tvTotalScore);
    }
    // getResourceName turns the int id into a readable package:type/name string, so the message
    // names the view instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull promise of bind and inflate for every
    // caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
