/*
 * Binds the activity_task_device_img_browser_delete layout: a top bar with back and delete icons
 * and an index text above a RecyclerView. Both inflate methods end in bind, which checks five
 * children by id in a fixed order before calling the private constructor. Any absent child stops
 * binding with a NullPointerException that names the first missing id.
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

public final class ActivityTaskDeviceImgBrowserDeleteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ConstraintLayout llTop;

  @NonNull
  public final TextView tvIndex;

  private ActivityTaskDeviceImgBrowserDeleteBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBack, @NonNull ImageView ivDelete, @NonNull RecyclerView list,
      @NonNull ConstraintLayout llTop, @NonNull TextView tvIndex) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivDelete = ivDelete;
    this.list = list;
    this.llTop = llTop;
    this.tvIndex = tvIndex;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTaskDeviceImgBrowserDeleteBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Equivalent to inflate with a null parent and attachToParent false, so it returns a detached
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaskDeviceImgBrowserDeleteBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs the root's layout params, and attaching happens in the next step.
    // That step throws NullPointerException from addView if attachToParent is true and parent is
    // null.
    View root = inflater.inflate(R.layout.activity_task_device_img_browser_delete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTaskDeviceImgBrowserDeleteBinding bind(@NonNull View rootView) {
    // Each missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // The delete icon is checked right after the back icon. If both iv_back and iv_delete are
      // absent, the error names iv_back because the first break wins.
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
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

      id = R.id.tv_index;
      TextView tvIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvIndex == null) {
        break missingId;
      }

      // Only here is the root cast to ConstraintLayout, so a wrong root type throws
      // ClassCastException after all lookups have succeeded.
      return new ActivityTaskDeviceImgBrowserDeleteBinding((ConstraintLayout) rootView, ivBack,
          ivDelete, list, llTop, tvIndex);
    }
    // getResourceName turns the failing id into package:type/entry form, which is appended to the
    // fixed message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
