/*
 * Binds the views of the offline inspection person certificate layout to typed fields, so an
 * activity can reach them without repeated lookups. A caller either inflates the layout through
 * one of the two inflate methods or passes an already inflated root to bind. Both paths end in
 * bind, which looks up each required child by id and hands the results to the private constructor.
 * The root view is cast to ConstraintLayout and stored as rootView, which getRoot returns. A
 * binding is built only when every looked-up child is found; otherwise bind throws.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;
import im.whale.isd.common.widget.ViewTopTitleBar;

public final class ActivityTaskOfflineInspectionPersonCertificateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivTaskCheck;

  @NonNull
  public final ImageView ivTaskPrincipal;

  @NonNull
  public final ImageView ivTaskRightPhoto;

  @NonNull
  public final LinearLayout llAddress;

  @NonNull
  public final LinearLayout llHeadPhoto;

  @NonNull
  public final LinearLayout llSign;

  @NonNull
  public final LinearLayout llTaskCheck;

  @NonNull
  public final LinearLayout llTaskPrincipal;

  /**
   * Holds the same object as rootView, because bind assigns the cast root to both fields instead
   * of looking up a child by id.
   */
  @NonNull
  public final ConstraintLayout nestedScrollView;

  @NonNull
  public final TextView taskShopName;

  @NonNull
  public final ViewTopTitleBar titleBar;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvTaskLeftCheck;

  /**
   * Private, so instances come only from bind, which has already checked each view argument
   * against null before calling.
   */
  private ActivityTaskOfflineInspectionPersonCertificateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivTaskCheck, @NonNull ImageView ivTaskPrincipal,
      @NonNull ImageView ivTaskRightPhoto, @NonNull LinearLayout llAddress,
      @NonNull LinearLayout llHeadPhoto, @NonNull LinearLayout llSign,
      @NonNull LinearLayout llTaskCheck, @NonNull LinearLayout llTaskPrincipal,
      @NonNull ConstraintLayout nestedScrollView, @NonNull TextView taskShopName,
      @NonNull ViewTopTitleBar titleBar, @NonNull TextView tvAddress,
      @NonNull TextView tvTaskLeftCheck) {
    this.rootView = rootView;
    this.ivTaskCheck = ivTaskCheck;
    this.ivTaskPrincipal = ivTaskPrincipal;
    this.ivTaskRightPhoto = ivTaskRightPhoto;
    this.llAddress = llAddress;
    this.llHeadPhoto = llHeadPhoto;
    this.llSign = llSign;
    this.llTaskCheck = llTaskCheck;
    this.llTaskPrincipal = llTaskPrincipal;
    this.nestedScrollView = nestedScrollView;
    this.taskShopName = taskShopName;
    this.titleBar = titleBar;
    this.tvAddress = tvAddress;
    this.tvTaskLeftCheck = tvTaskLeftCheck;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTaskOfflineInspectionPersonCertificateBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passing a null parent means the layout root's XML layout params are not resolved against any
    // container, and the view is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaskOfflineInspectionPersonCertificateBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and attaches by hand afterwards, so root is the
    // inflated layout itself rather than parent, which is what bind needs. parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_task_offline_inspection_person_certificate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTaskOfflineInspectionPersonCertificateBinding bind(@NonNull View rootView) {
    // Any missing child view leaves the block with its id set for the error below.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first missing view, so only that one id is
      // reported even if several are absent. For example, if ll_sign is missing, id still holds
      // R.id.ll_sign when the block is left.
      id = R.id.iv_task_check;
      ImageView ivTaskCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivTaskCheck == null) {
        break missingId;
      }

      id = R.id.iv_task_principal;
      ImageView ivTaskPrincipal = ViewBindings.findChildViewById(rootView, id);
      if (ivTaskPrincipal == null) {
        break missingId;
      }

      id = R.id.iv_task_right_photo;
      ImageView ivTaskRightPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivTaskRightPhoto == null) {
        break missingId;
      }

      id = R.id.ll_address;
      LinearLayout llAddress = ViewBindings.findChildViewById(rootView, id);
      if (llAddress == null) {
        break missingId;
      }

      id = R.id.ll_head_photo;
      LinearLayout llHeadPhoto = ViewBindings.findChildViewById(rootView, id);
      if (llHeadPhoto == null) {
        break missingId;
      }

      id = R.id.ll_sign;
      LinearLayout llSign = ViewBindings.findChildViewById(rootView, id);
      if (llSign == null) {
        break missingId;
      }

      id = R.id.ll_task_check;
      LinearLayout llTaskCheck = ViewBindings.findChildViewById(rootView, id);
      if (llTaskCheck == null) {
        break missingId;
      }

      id = R.id.ll_task_principal;
      LinearLayout llTaskPrincipal = ViewBindings.findChildViewById(rootView, id);
      if (llTaskPrincipal == null) {
        break missingId;
      }

      // The root itself serves as nestedScrollView. This cast throws ClassCastException if the
      // given root is not a ConstraintLayout.
      ConstraintLayout nestedScrollView = (ConstraintLayout) rootView;

      id = R.id.task_shop_name;
      TextView taskShopName = ViewBindings.findChildViewById(rootView, id);
      if (taskShopName == null) {
        break missingId;
      }

      id = R.id.title_bar;
      ViewTopTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_task_left_check;
      TextView tvTaskLeftCheck = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskLeftCheck == null) {
        break missingId;
      }

      // Reached only when all twelve lookups have returned a view.
      return new ActivityTaskOfflineInspectionPersonCertificateBinding((ConstraintLayout) rootView,
          ivTaskCheck, ivTaskPrincipal, ivTaskRightPhoto, llAddress, llHeadPhoto, llSign,
          llTaskCheck, llTaskPrincipal, nestedScrollView, taskShopName, titleBar, tvAddress,
          tvTaskLeftCheck);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message names
    // the absent layout child rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
