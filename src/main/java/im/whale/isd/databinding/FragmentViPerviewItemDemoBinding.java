/*
 * Wraps the fragment_vi_perview_item_demo layout in an object holding its root and seven required
 * child views: five ImageViews, a LinearLayout and a PhotoView. Both inflate overloads end in
 * bind. bind finds each child by id in a fixed order and builds the instance only when all seven
 * exist. The first missing id aborts with a NullPointerException that names the resource. The
 * fields are final and set once by the private constructor, so a binding always refers to the same
 * view tree.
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

public final class FragmentViPerviewItemDemoBinding implements ViewBinding {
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

  private FragmentViPerviewItemDemoBinding(@NonNull ConstraintLayout rootView,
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
  public static FragmentViPerviewItemDemoBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root keeps no layout params from any container and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentViPerviewItemDemoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching. When attachToParent is true, the step below attaches the
    // view, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_vi_perview_item_demo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentViPerviewItemDemoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // On a break, id still holds the id whose lookup failed, which is what the message after the
    // block reports. Views already found are dropped.
    missingId: {
      id = R.id.iv_pic_create_task;
      // Looks among rootView's descendants, and the match is cast to the variable's type. A view
      // with this id but of another class throws ClassCastException.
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
      // The controller container must be a LinearLayout (or a subclass), because of the inferred
      // cast.
      LinearLayout picController = ViewBindings.findChildViewById(rootView, id);
      if (picController == null) {
        break missingId;
      }

      id = R.id.pic_img;
      PhotoView picImg = ViewBindings.findChildViewById(rootView, id);
      if (picImg == null) {
        break missingId;
      }

      return new FragmentViPerviewItemDemoBinding((ConstraintLayout) rootView, ivPicCreateTask,
          ivPicDelete, ivPicDownload, ivPicImgEdit, ivUpload, picController, picImg);
    }
    // Example: if iv_pic_delete is absent, the lookup order means iv_pic_create_task was found
    // first. The break leaves id at R.id.iv_pic_delete, so the exception names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
