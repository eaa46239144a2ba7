/*
 * Wraps device_point_list_landscape_layout in typed fields, among them a RecyclerView and a
 * SmartRefreshLayout. inflate builds the view tree, and bind searches it for seven ids in order,
 * throwing a NullPointerException named after the first one that is absent. When all seven are
 * present, the private constructor stores them together with the root ConstraintLayout, and no
 * field can be reassigned afterwards.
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

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import im.whale.isd.R;

public final class DevicePointListLandscapeLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clEmpty;

  @NonNull
  public final ImageView imgNoData;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final View line;

  @NonNull
  public final RecyclerView pointList;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so bind is the only caller, and every argument reaching it has already been checked
   * for null.
   */
  private DevicePointListLandscapeLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clEmpty, @NonNull ImageView imgNoData, @NonNull ImageView ivClose,
      @NonNull View line, @NonNull RecyclerView pointList,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clEmpty = clEmpty;
    this.imgNoData = imgNoData;
    this.ivClose = ivClose;
    this.line = line;
    this.pointList = pointList;
    this.refreshLayout = refreshLayout;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DevicePointListLandscapeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root stays detached and ignores its layout attributes; the caller must
    // add getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DevicePointListLandscapeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false supplies LayoutParams and returns the new
    // root itself, which bind needs.
    View root = inflater.inflate(R.layout.device_point_list_landscape_layout, parent, false);
    // A true attachToParent needs a non-null parent; the view is attached before bind, so it
    // remains in parent if bind throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DevicePointListLandscapeLayoutBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id, which names it in the exception below.
    int id;
    // Only the first absent id is reported; for example, with cl_empty and img_no_data present but
    // iv_close absent, the exception names iv_close, and the later ids are not searched.
    missingId: {
      id = R.id.cl_empty;
      ConstraintLayout clEmpty = ViewBindings.findChildViewById(rootView, id);
      if (clEmpty == null) {
        break missingId;
      }

      id = R.id.img_no_data;
      ImageView imgNoData = ViewBindings.findChildViewById(rootView, id);
      if (imgNoData == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.point_list;
      RecyclerView pointList = ViewBindings.findChildViewById(rootView, id);
      if (pointList == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      // The view with id refresh_layout must be a SmartRefreshLayout, or this assignment throws
      // ClassCastException.
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; getRoot returns this same
      // object.
      return new DevicePointListLandscapeLayoutBinding((ConstraintLayout) rootView, clEmpty,
          imgNoData, ivClose, line, pointList, refreshLayout, tvTitle);
    }
    // Reached only via a break; getResourceName expands the failed id into a full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
