/*
 * Binds the item_task_check_item_img_list layout, which has a ConstraintLayout root with two image
 * views found by id. Inflating always goes through bind, after the optional manual attach to the
 * parent. bind stops at the first image view that is missing and throws with its resource name;
 * otherwise it returns the binding.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

public final class ItemTaskCheckItemImgListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBtnPlay;

  @NonNull
  public final ImageView ivImg;

  private ItemTaskCheckItemImgListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBtnPlay, @NonNull ImageView ivImg) {
    this.rootView = rootView;
    this.ivBtnPlay = ivBtnPlay;
    this.ivImg = ivImg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTaskCheckItemImgListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTaskCheckItemImgListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and attached afterwards, so attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_task_check_item_img_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTaskCheckItemImgListBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is then reported.
    int id;
    // Lookups run in the order iv_btn_play, then iv_img. If both are missing, only iv_btn_play is
    // reported, because the first break ends the block.
    missingId: {
      id = R.id.iv_btn_play;
      ImageView ivBtnPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnPlay == null) {
        break missingId;
      }

      id = R.id.iv_img;
      ImageView ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      // The root is cast only after both children are found, so a root that is not a
      // ConstraintLayout fails here with ClassCastException.
      return new ItemTaskCheckItemImgListBinding((ConstraintLayout) rootView, ivBtnPlay, ivImg);
    }
    // Only a break reaches this point; the id still stored is turned into its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
