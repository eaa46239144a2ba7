/*
 * Wraps the item_task_online_inspection_device_list layout, a ConstraintLayout root with two
 * CardViews, two ImageViews, a TextView and a plain View, as final fields. Both inflate overloads
 * pass their inflated root to bind, which resolves six ids in declaration order. The binding is
 * built only when every one of them is present. The first absent view stops the lookups and causes
 * a NullPointerException naming it.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

public final class ItemTaskOnlineInspectionDeviceListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvImg;

  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final ImageView ivSelectStatus;

  @NonNull
  public final View line;

  @NonNull
  public final CardView rlEmpty;

  @NonNull
  public final TextView tvShopName;

  private ItemTaskOnlineInspectionDeviceListBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cvImg, @NonNull ImageView ivImg, @NonNull ImageView ivSelectStatus,
      @NonNull View line, @NonNull CardView rlEmpty, @NonNull TextView tvShopName) {
    this.rootView = rootView;
    this.cvImg = cvImg;
    this.ivImg = ivImg;
    this.ivSelectStatus = ivSelectStatus;
    this.line = line;
    this.rlEmpty = rlEmpty;
    this.tvShopName = tvShopName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTaskOnlineInspectionDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTaskOnlineInspectionDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. When attachToParent is true, addView below does it and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_task_online_inspection_device_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTaskOnlineInspectionDeviceListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Each id is stored before its lookup. If cv_img and tv_shop_name are both missing, the
      // message names cv_img because it comes first.
      id = R.id.cv_img;
      CardView cvImg = ViewBindings.findChildViewById(rootView, id);
      if (cvImg == null) {
        break missingId;
      }

      id = R.id.iv_img;
      ImageView ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.iv_select_status;
      ImageView ivSelectStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectStatus == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      // The view with id rl_empty must be a CardView; any other class fails with a
      // ClassCastException at this assignment.
      id = R.id.rl_empty;
      CardView rlEmpty = ViewBindings.findChildViewById(rootView, id);
      if (rlEmpty == null) {
        break missingId;
      }

      id = R.id.tv_shop_name;
      TextView tvShopName = ViewBindings.findChildViewById(rootView, id);
      if (tvShopName == null) {
        break missingId;
      }

      return new ItemTaskOnlineInspectionDeviceListBinding((ConstraintLayout) rootView, cvImg, ivImg,
          ivSelectStatus, line, rlEmpty, tvShopName);
    }
    // Reached only after a break, and getResourceName turns the numeric id into its
    // package:type/name text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
