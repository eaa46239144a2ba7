/*
 * Wraps the fragment_vi_preview_item layout in an object holding its root and seven required
 * children: five ImageViews, a LinearLayout controller and a PhotoView. The inflate overloads
 * create the tree and delegate to bind. bind resolves each child by id in a fixed order before
 * calling the private constructor. The first missing child throws a NullPointerException naming
 * its resource, so callers either get every field filled or get no instance. The final fields are
 * assigned once, and the binding keeps pointing at the tree it was built from.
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

public final class FragmentViPreviewItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivPicCreateTask;

  @NonNull
  public final ImageView ivPicDelete;

  @NonNull
  public final ImageView ivPicDownload;

  @NonNull
  public final ImageView ivPicImgEdit;

  @NonNull
  public final ImageView ivUpload;

  @NonNull
  public final LinearLayout picController;

  @NonNull
  public final PhotoView picImg;

  private FragmentViPreviewItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivPicCreateTask, @NonNull ImageView ivPicDelete,
      @NonNull ImageView ivPicDownload, @NonNull ImageView ivPicImgEdit,
      @NonNull ImageView ivUpload, @NonNull LinearLayout picController,
      @NonNull PhotoView picImg) {
    this.rootView = rootView;
    this.ivPicCreateTask = ivPicCreateTask;
    this.ivPicDelete = ivPicDelete;
    this.ivPicDownload = ivPicDownload;
    this.ivPicImgEdit = ivPicImgEdit;
    this.ivUpload = ivUpload;
    this.picController = picController;
    this.picImg = picImg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentViPreviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the tree with no parent, so the root carries no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentViPreviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never lets the inflater attach. Passing parent only lets it derive layout params, and
    // attaching happens on the next step when requested.
    View root = inflater.inflate(R.layout.fragment_vi_preview_item, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent has to be non-null for addView.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentViPreviewItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks here, skipping construction. id is reassigned before every lookup,
    // so it names the view that was not found.
    missingId: {
      id = R.id.iv_pic_create_task;
      // Searches rootView's descendants. The generic result is cast to ImageView, so a different
      // view class under this id throws ClassCastException.
      ImageView ivPicCreateTask = ViewBindings.findChildViewById(rootView, id);
      if (ivPicCreateTask == null) {
        break missingId;
      }

      id = R.id.iv_pic_delete;
      ImageView ivPicDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivPicDelete == null) {
        break missingId;
      }

      id = R.id.iv_pic_download;
      ImageView ivPicDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivPicDownload == null) {
        break missingId;
      }

      id = R.id.iv_pic_img_edit;
      ImageView ivPicImgEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivPicImgEdit == null) {
        break missingId;
      }

      id = R.id.iv_upload;
      ImageView ivUpload = ViewBindings.findChildViewById(rootView, id);
      if (ivUpload == null) {
        break missingId;
      }

      id = R.id.pic_controller;
      LinearLayout picController = ViewBindings.findChildViewById(rootView, id);
      if (picController == null) {
        break missingId;
      }

      id = R.id.pic_img;
      // The image view must be a PhotoView, because the inferred type casts the match.
      PhotoView picImg = ViewBindings.findChildViewById(rootView, id);
      if (picImg == null) {
        break missingId;
      }

      return new FragmentViPreviewItemBinding((ConstraintLayout) rootView, ivPicCreateTask,
          ivPicDelete, ivPicDownload, ivPicImgEdit, ivUpload, picController, picImg);
    }
    // Example: with pic_img absent, the six earlier lookups succeed, id ends as R.id.pic_img, and
    // the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
