/*
 * Binds item_pic_detail_layout, which has the same children as the online picture detail binding
 * plus an extra upload ImageView, seven in all under a ConstraintLayout root. Callers obtain an
 * instance from inflate or bind and then read the public final fields. None can be reassigned, so
 * the references stay tied to the one view tree they came from. bind checks the children one by
 * one and stops at the first absent id.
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

public final class ItemPicDetailLayoutBinding implements ViewBinding {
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
  public final ImageView ivUpload;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final PhotoView picImg;

  private ItemPicDetailLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCreateTask, @NonNull ImageView ivDelete, @NonNull ImageView ivDownload,
      @NonNull ImageView ivImgEdit, @NonNull ImageView ivUpload, @NonNull LinearLayout llBottom,
      @NonNull PhotoView picImg) {
    this.rootView = rootView;
    this.ivCreateTask = ivCreateTask;
    this.ivDelete = ivDelete;
    this.ivDownload = ivDownload;
    this.ivImgEdit = ivImgEdit;
    this.ivUpload = ivUpload;
    this.llBottom = llBottom;
    this.picImg = picImg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPicDetailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPicDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives parent only for layout params, and attachToParent is applied by hand
    // afterwards, so a true flag requires a non-null parent.
    View root = inflater.inflate(R.layout.item_pic_detail_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPicDetailLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives one exit for every failed lookup: each break skips the constructor
    // call and lands on the shared throw, with id left on the id just tried. If iv_upload is
    // missing, for instance, the first four ImageViews resolve, id stays R.id.iv_upload and the
    // message names it.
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

      id = R.id.iv_upload;
      ImageView ivUpload = ViewBindings.findChildViewById(rootView, id);
      if (ivUpload == null) {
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

      // Argument order must match the constructor's parameter order. All seven children are
      // non-null here, since every null case left the block earlier.
      return new ItemPicDetailLayoutBinding((ConstraintLayout) rootView, ivCreateTask, ivDelete,
          ivDownload, ivImgEdit, ivUpload, llBottom, picImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
