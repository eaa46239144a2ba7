/*
 * Binds the activity_task_inspection_device_image_editor layout to typed fields. inflate creates
 * the tree from that resource and passes the root to bind. bind looks up eight children by id and
 * builds a new instance whose fields never change. The layout holds two RecyclerViews, list and
 * small_list, plus top and bottom ConstraintLayout containers. If any of the eight ids is absent,
 * bind throws instead of returning a partial binding, so every field of a returned instance is
 * non-null.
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

public final class ActivityTaskInspectionDeviceImageEditorBinding implements ViewBinding {
  /**
   * Private and returned by getRoot. bind casts the root to ConstraintLayout, so any other root
   * type fails with ClassCastException.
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
   * Bound as a ConstraintLayout; the lookup uses the type declared here.
   */
  @NonNull
  public final ConstraintLayout llTop;

  /**
   * A second RecyclerView, separate from list, found under the small_list id.
   */
  @NonNull
  public final RecyclerView smallList;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvImgEdit;

  @NonNull
  public final TextView tvIndex;

  private ActivityTaskInspectionDeviceImageEditorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBottom, @NonNull ImageView ivBack, @NonNull RecyclerView list,
      @NonNull ConstraintLayout llTop, @NonNull RecyclerView smallList,
      @NonNull TextView tvConfirm, @NonNull TextView tvImgEdit, @NonNull TextView tvIndex) {
    this.rootView = rootView;
    this.clBottom = clBottom;
    this.ivBack = ivBack;
    this.list = list;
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
  public static ActivityTaskInspectionDeviceImageEditorBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent, no layout params can be generated for the root, so its layout attributes
    // from the XML take effect only once it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaskInspectionDeviceImageEditorBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the new root itself rather than the
    // parent. That root is what bind needs.
    View root = inflater.inflate(R.layout.activity_task_inspection_device_image_editor, parent, false);
    if (attachToParent) {
      // Attaching by hand dereferences parent, so attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTaskInspectionDeviceImageEditorBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the exception below can name the missing view.
    int id;
    // A null result at any step breaks to the throw below, so ids are checked in field order and
    // only the first missing one is reported. For example, if iv_back and tv_index are both
    // absent, the message names iv_back.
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

      // Reached only when all eight lookups succeeded.
      return new ActivityTaskInspectionDeviceImageEditorBinding((ConstraintLayout) rootView,
          clBottom, ivBack, list, llTop, smallList, tvConfirm, tvImgEdit, tvIndex);
    }
    // getResourceName maps the recorded int id back to its package:type/name string for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
