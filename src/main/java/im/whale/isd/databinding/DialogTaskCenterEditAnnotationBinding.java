/*
 * Binds the dialog_task_center_edit_annotation layout to typed fields: a ConstraintLayout root
 * plus twenty-four views. Twenty-three of them are found by id under the root. dialogCvTable is
 * not looked up: it is the root itself, so the binding holds that object twice. The inflate
 * overloads inflate the layout and pass its root to bind, and bind can also take a root inflated
 * elsewhere. bind builds the object only when every lookup succeeds; otherwise it throws a
 * NullPointerException naming the first id it could not find.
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

import com.sflin.csstextview.CSSTextView;

import im.whale.isd.R;

public final class DialogTaskCenterEditAnnotationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view is set once by the constructor, from the value bind found for the matching
   * R.id.
   */
  @NonNull
  public final ConstraintLayout clAnnotation;

  @NonNull
  public final ConstraintLayout clInfo;

  @NonNull
  public final ConstraintLayout clPreview;

  @NonNull
  public final ConstraintLayout dialogClImageSelect;

  /**
   * This is the same object as rootView rather than a separate child, so changing it changes the
   * root.
   */
  @NonNull
  public final ConstraintLayout dialogCvTable;

  @NonNull
  public final AppCompatEditText dialogEtTaskFeedback;

  @NonNull
  public final LinearLayout dialogInputCount;

  @NonNull
  public final LinearLayout dialogInputCount0;

  @NonNull
  public final ImageView dialogTopImage;

  @NonNull
  public final TextView dialogTvInputCount;

  @NonNull
  public final TextView dialogTvInputCount0;

  @NonNull
  public final TextView dialogTvInputNum;

  @NonNull
  public final ImageView ivAdd;

  /**
   * Declared as TextView, so the view with id iv_save must be a TextView or a subclass of it.
   */
  @NonNull
  public final TextView ivSave;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final LinearLayout llAttachment;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final RecyclerView previewRecyclerView;

  @NonNull
  public final TextView tvAnnotation;

  @NonNull
  public final TextView tvInfo;

  /**
   * The type comes from the com.sflin.csstextview library. The view with this id must be a
   * CSSTextView, or the cast in bind fails.
   */
  @NonNull
  public final CSSTextView tvTaskSponsor;

  @NonNull
  public final ImageView tvTaskSponsorPic;

  @NonNull
  public final View vLine;

  @NonNull
  public final View vLine1;

  /**
   * Private: every instance is made by bind, after each looked-up view has been found and the root
   * cast to ConstraintLayout.
   */
  private DialogTaskCenterEditAnnotationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clAnnotation, @NonNull ConstraintLayout clInfo,
      @NonNull ConstraintLayout clPreview, @NonNull ConstraintLayout dialogClImageSelect,
      @NonNull ConstraintLayout dialogCvTable, @NonNull AppCompatEditText dialogEtTaskFeedback,
      @NonNull LinearLayout dialogInputCount, @NonNull LinearLayout dialogInputCount0,
      @NonNull ImageView dialogTopImage, @NonNull TextView dialogTvInputCount,
      @NonNull TextView dialogTvInputCount0, @NonNull TextView dialogTvInputNum,
      @NonNull ImageView ivAdd, @NonNull TextView ivSave, @NonNull RecyclerView list,
      @NonNull LinearLayout llAttachment, @NonNull NestedScrollView nestedScrollView,
      @NonNull RecyclerView previewRecyclerView, @NonNull TextView tvAnnotation,
      @NonNull TextView tvInfo, @NonNull CSSTextView tvTaskSponsor,
      @NonNull ImageView tvTaskSponsorPic, @NonNull View vLine, @NonNull View vLine1) {
    this.rootView = rootView;
    this.clAnnotation = clAnnotation;
    this.clInfo = clInfo;
    this.clPreview = clPreview;
    this.dialogClImageSelect = dialogClImageSelect;
    this.dialogCvTable = dialogCvTable;
    this.dialogEtTaskFeedback = dialogEtTaskFeedback;
    this.dialogInputCount = dialogInputCount;
    this.dialogInputCount0 = dialogInputCount0;
    this.dialogTopImage = dialogTopImage;
    this.dialogTvInputCount = dialogTvInputCount;
    this.dialogTvInputCount0 = dialogTvInputCount0;
    this.dialogTvInputNum = dialogTvInputNum;
    this.ivAdd = ivAdd;
    this.ivSave = ivSave;
    this.list = list;
    this.llAttachment = llAttachment;
    this.nestedScrollView = nestedScrollView;
    this.previewRecyclerView = previewRecyclerView;
    this.tvAnnotation = tvAnnotation;
    this.tvInfo = tvInfo;
    this.tvTaskSponsor = tvTaskSponsor;
    this.tvTaskSponsorPic = tvTaskSponsorPic;
    this.vLine = vLine;
    this.vLine1 = vLine1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and leaves the root detached.
   */
  @NonNull
  public static DialogTaskCenterEditAnnotationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTaskCenterEditAnnotationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so the returned view is the layout root. A supplied
    // parent only provides that root's layout params.
    View root = inflater.inflate(R.layout.dialog_task_center_edit_annotation, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after addView, so a missing child throws only after the root has already been added to
    // the parent.
    return bind(root);
  }

  @NonNull
  public static DialogTaskCenterEditAnnotationBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    // All failed lookups break to the shared error path after the block. Order matters for the
    // message: if cl_info and v_line1 are both absent, cl_info is reported because it is checked
    // first.
    missingId: {
      id = R.id.cl_annotation;
      // The typed local inserts a cast, so a view with the right id but another class throws
      // ClassCastException here instead of being reported as missing.
      ConstraintLayout clAnnotation = ViewBindings.findChildViewById(rootView, id);
      if (clAnnotation == null) {
        break missingId;
      }

      id = R.id.cl_info;
      ConstraintLayout clInfo = ViewBindings.findChildViewById(rootView, id);
      if (clInfo == null) {
        break missingId;
      }

      id = R.id.cl_preview;
      ConstraintLayout clPreview = ViewBindings.findChildViewById(rootView, id);
      if (clPreview == null) {
        break missingId;
      }

      id = R.id.dialog_cl_image_select;
      ConstraintLayout dialogClImageSelect = ViewBindings.findChildViewById(rootView, id);
      if (dialogClImageSelect == null) {
        break missingId;
      }

      // The root layout itself is the table card view.
      ConstraintLayout dialogCvTable = (ConstraintLayout) rootView;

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

      id = R.id.dialog_top_image;
      ImageView dialogTopImage = ViewBindings.findChildViewById(rootView, id);
      if (dialogTopImage == null) {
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

      // dialogTvInputNum, dialogTvInputCount and dialogTvInputCount0 are separate views with
      // separate ids, and each one is required.
      id = R.id.dialog_tv_input_num;
      TextView dialogTvInputNum = ViewBindings.findChildViewById(rootView, id);
      if (dialogTvInputNum == null) {
        break missingId;
      }

      id = R.id.iv_add;
      ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.iv_save;
      TextView ivSave = ViewBindings.findChildViewById(rootView, id);
      if (ivSave == null) {
        break missingId;
      }

      id = R.id.list;
      // list and previewRecyclerView are two independent RecyclerViews that are looked up by
      // different ids.
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.ll_attachment;
      LinearLayout llAttachment = ViewBindings.findChildViewById(rootView, id);
      if (llAttachment == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.preview_RecyclerView;
      RecyclerView previewRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (previewRecyclerView == null) {
        break missingId;
      }

      id = R.id.tv_annotation;
      TextView tvAnnotation = ViewBindings.findChildViewById(rootView, id);
      if (tvAnnotation == null) {
        break missingId;
      }

      id = R.id.tv_info;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tv_task_sponsor;
      CSSTextView tvTaskSponsor = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskSponsor == null) {
        break missingId;
      }

      id = R.id.tv_task_sponsor_pic;
      ImageView tvTaskSponsorPic = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskSponsorPic == null) {
        break missingId;
      }

      // vLine and vLine1 are plain Views, so any view class with these ids is accepted.
      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.v_line1;
      View vLine1 = ViewBindings.findChildViewById(rootView, id);
      if (vLine1 == null) {
        break missingId;
      }

      // The root is passed twice: once as rootView and once as dialogCvTable, which is already
      // that object.
      return new DialogTaskCenterEditAnnotationBinding((ConstraintLayout) rootView, clAnnotation,
          clInfo, clPreview, dialogClImageSelect, dialogCvTable, dialogEtTaskFeedback,
          dialogInputCount, dialogInputCount0, dialogTopImage, dialogTvInputCount,
          dialogTvInputCount0, dialogTvInputNum, ivAdd, ivSave, list, llAttachment, nestedScrollView,
          previewRecyclerView, tvAnnotation, tvInfo, tvTaskSponsor, tvTaskSponsorPic, vLine, vLine1);
    }
    // Reached only through a break from the block above. getResourceName gives the id's
    // package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
