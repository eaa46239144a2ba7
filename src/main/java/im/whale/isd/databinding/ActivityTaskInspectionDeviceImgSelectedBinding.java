/*
 * Binds the activity_task_inspection_device_img_selected layout to typed fields. inflate builds
 * the tree from that resource and calls bind on its root. bind finds nine children by id and
 * stores them in a new instance whose fields never change. The field set matches the image-editor
 * binding plus one more ImageView under ll_selected. A missing id makes bind throw a
 * NullPointerException naming that id, so a returned binding never has a null field.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

public final class ActivityTaskInspectionDeviceImgSelectedBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the root to ConstraintLayout, so the layout's root must be of
   * that type or binding fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clBottom;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView list;

  /**
   * Bound as an ImageView under the ll_selected id. The lookup trusts the declared type, so a
   * different view type at that id fails at this assignment.
   */
  @NonNull
  public final ImageView llSelected;

  @NonNull
  public final ConstraintLayout llTop;

  @NonNull
  public final RecyclerView smallList;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvImgEdit;

  @NonNull
  public final TextView tvIndex;

  private ActivityTaskInspectionDeviceImgSelectedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBottom, @NonNull ImageView ivBack, @NonNull RecyclerView list,
      @NonNull ImageView llSelected, @NonNull ConstraintLayout llTop,
      @NonNull RecyclerView smallList, @NonNull TextView tvConfirm, @NonNull TextView tvImgEdit,
      @NonNull TextView tvIndex) {
    this.rootView = rootView;
    this.clBottom = clBottom;
    this.ivBack = ivBack;
    this.list = list;
    this.llSelected = llSelected;
    this.llTop = llTop;
    this.smallList = smallList;
    this.tvConfirm = tvConfirm;
    this.tvImgEdit = tvImgEdit;
    this.tvIndex = tvIndex;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTaskInspectionDeviceImgSelectedBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent. The root therefore gets no layout params from a container until
    // it is added to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaskInspectionDeviceImgSelectedBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so inflate hands back the inflated root and not the parent.
    // bind must receive that root.
    View root = inflater.inflate(R.layout.activity_task_inspection_device_img_selected, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and then parent must not be null or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTaskInspectionDeviceImgSelectedBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the exception below can name the missing view.
    int id;
    // Lookups run in field order and a null at any step breaks to the throw. For example, with
    // list present but ll_selected and tv_index both absent, the message names ll_selected, and
    // ll_top onward are never checked.
    missingId: {
      id = R.id.cl_bottom;
      ConstraintLayout clBottom = ViewBindings.findChildViewById(rootView, id);
      if (clBottom == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // Checked between list and ll_top, following the order of the fields.
      id = R.id.ll_selected;
      ImageView llSelected = ViewBindings.findChildViewById(rootView, id);
      if (llSelected == null) {
        break missingId;
      }

      id = R.id.ll_top;
      ConstraintLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.small_list;
      RecyclerView smallList = ViewBindings.findChildViewById(rootView, id);
      if (smallList == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_img_edit;
      TextView tvImgEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvImgEdit == null) {
        break missingId;
      }

      id = R.id.tv_index;
      TextView tvIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvIndex == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded.
      return new ActivityTaskInspectionDeviceImgSelectedBinding((ConstraintLayout) rootView,
          clBottom, ivBack, list, llSelected, llTop, smallList, tvConfirm, tvImgEdit, tvIndex);
    }
    // The recorded id is still the one whose lookup failed, because each step assigns id before
    // searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
