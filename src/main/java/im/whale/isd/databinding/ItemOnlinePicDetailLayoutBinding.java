/*
 * Binds the item_online_pic_detail_layout layout: a ConstraintLayout root with a zoomable
 * PhotoView, a bottom LinearLayout and four ImageView actions. inflate creates the view tree and
 * hands it to bind, which resolves the six children in a fixed order and stores them in final
 * fields, so a built instance never holds a missing view. The binding keeps no other state and
 * attaches no listeners; callers wire the exposed views themselves.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;

import im.whale.isd.R;

public final class ItemOnlinePicDetailLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCreateTask;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivDownload;

  @NonNull
  public final ImageView ivImgEdit;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final PhotoView picImg;

  /**
   * Private and reachable only from bind, which passes it only lookups that came back non-null.
   */
  private ItemOnlinePicDetailLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCreateTask, @NonNull ImageView ivDelete, @NonNull ImageView ivDownload,
      @NonNull ImageView ivImgEdit, @NonNull LinearLayout llBottom, @NonNull PhotoView picImg) {
    this.rootView = rootView;
    this.ivCreateTask = ivCreateTask;
    this.ivDelete = ivDelete;
    this.ivDownload = ivDownload;
    this.ivImgEdit = ivImgEdit;
    this.llBottom = llBottom;
    this.picImg = picImg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOnlinePicDetailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOnlinePicDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_online_pic_detail_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOnlinePicDetailLayoutBinding bind(@NonNull View rootView) {
    // id is updated before each lookup so that, when the labeled block is left by break, it still
    // names the view that was not found. For example, if iv_download is absent, iv_create_task and
    // iv_delete resolve, the break fires with id equal to R.id.iv_download, and ll_bottom and
    // pic_img are never searched.
    int id;
    missingId: {
      id = R.id.iv_create_task;
      ImageView ivCreateTask = ViewBindings.findChildViewById(rootView, id);
      if (ivCreateTask == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_download;
      ImageView ivDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivDownload == null) {
        break missingId;
      }

      id = R.id.iv_img_edit;
      ImageView ivImgEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivImgEdit == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.pic_img;
      PhotoView picImg = ViewBindings.findChildViewById(rootView, id);
      if (picImg == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the passed view is not a ConstraintLayout, even
      // when every child was found.
      return new ItemOnlinePicDetailLayoutBinding((ConstraintLayout) rootView, ivCreateTask,
          ivDelete, ivDownload, ivImgEdit, llBottom, picImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
