/*
 * Binds the cloud device-image browser layout: a back button, a list, a selection indicator, a top
 * bar and a title. inflate builds the tree and passes its root to bind. bind finds the five
 * children by id in order and throws a NullPointerException naming the first one that is absent.
 * The root must be a ConstraintLayout.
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

public final class ActivityTaskOnlineCloudDeviceImageBrowserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView list;

  /**
   * Typed as ImageView. The view carrying ll_selected in the layout must therefore be an
   * ImageView, or assigning the lookup result in bind fails with a ClassCastException.
   */
  @NonNull
  public final ImageView llSelected;

  @NonNull
  public final ConstraintLayout llTop;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so holders are created only by bind once all five children were found.
   */
  private ActivityTaskOnlineCloudDeviceImageBrowserBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBack, @NonNull RecyclerView list, @NonNull ImageView llSelected,
      @NonNull ConstraintLayout llTop, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.list = list;
    this.llSelected = llSelected;
    this.llTop = llTop;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTaskOnlineCloudDeviceImageBrowserBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent or attachment, leaving placement of getRoot() to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaskOnlineCloudDeviceImageBrowserBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root, which bind needs. Attaching
    // afterwards requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_task_online_cloud_device_image_browser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTaskOnlineCloudDeviceImageBrowserBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The lookup order is iv_back, list, ll_selected, ll_top, tv_title. Example: if ll_selected is
    // missing, id is R.id.ll_selected at the throw, and ll_top and tv_title are never searched.
    missingId: {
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

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only with every child found. The cast of the root throws ClassCastException for
      // any non-ConstraintLayout root.
      return new ActivityTaskOnlineCloudDeviceImageBrowserBinding((ConstraintLayout) rootView,
          ivBack, list, llSelected, llTop, tvTitle);
    }
    // The message names only the first missing view, because the block exits at the first failed
    // lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
