/*
 * Binds a layout with a ConstraintLayout root holding a FrameLayout, two ImageViews, two TextViews
 * and a plain View. Control flows from inflate to bind, or straight into bind for an existing
 * view. bind either returns a fully populated instance or throws, so holders never see a partially
 * filled binding.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

public final class ItemTaskOfflineInspectionDetailShareTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flImg;

  @NonNull
  public final ImageView ivPic;

  @NonNull
  public final ImageView ivTop;

  @NonNull
  public final TextView tvNameTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vShareLineTitle;

  /**
   * All six child references are stored as given. Non-null arguments are guaranteed only by the
   * checks in bind.
   */
  private ItemTaskOfflineInspectionDetailShareTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flImg, @NonNull ImageView ivPic, @NonNull ImageView ivTop,
      @NonNull TextView tvNameTime, @NonNull TextView tvTitle, @NonNull View vShareLineTitle) {
    this.rootView = rootView;
    this.flImg = flImg;
    this.ivPic = ivPic;
    this.ivTop = ivTop;
    this.tvNameTime = tvNameTime;
    this.tvTitle = tvTitle;
    this.vShareLineTitle = vShareLineTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTaskOfflineInspectionDetailShareTitleBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as the three-argument form with parent null and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTaskOfflineInspectionDetailShareTitleBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attach false lets the root take layout params sized for that
    // parent without adding it to the view tree yet.
    View root = inflater.inflate(R.layout.item_task_offline_inspection_detail_share_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTaskOfflineInspectionDetailShareTitleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path, with id still set
    // to the view that was not found, for example R.id.iv_top when fl_img and iv_pic exist but
    // iv_top does not.
    missingId: {
      id = R.id.fl_img;
      FrameLayout flImg = ViewBindings.findChildViewById(rootView, id);
      if (flImg == null) {
        break missingId;
      }

      id = R.id.iv_pic;
      ImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.iv_top;
      ImageView ivTop = ViewBindings.findChildViewById(rootView, id);
      if (ivTop == null) {
        break missingId;
      }

      id = R.id.tv_name_time;
      TextView tvNameTime = ViewBindings.findChildViewById(rootView, id);
      if (tvNameTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_share_line_title;
      View vShareLineTitle = ViewBindings.findChildViewById(rootView, id);
      if (vShareLineTitle == null) {
        break missingId;
      }

      // rootView is cast, not searched, so the view given to bind must itself be the layout's
      // ConstraintLayout root.
      return new ItemTaskOfflineInspectionDetailShareTitleBinding((ConstraintLayout) rootView, flImg,
          ivPic, ivTop, tvNameTime, tvTitle, vShareLineTitle);
    }
    // A missing child is reported as a NullPointerException carrying the view's resource name, not
    // as a null field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
