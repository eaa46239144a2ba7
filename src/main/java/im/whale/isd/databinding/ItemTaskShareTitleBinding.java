/*
 * Holds typed references to the views of the item_task_share_title layout, so callers can reach
 * them without repeated lookups. Both inflate overloads inflate the layout and hand the new root
 * to bind; bind can also be called directly on a root that is already inflated. bind looks up the
 * six required child views in a fixed order and either builds the binding or throws, so a returned
 * instance has every field set.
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

public final class ItemTaskShareTitleBinding implements ViewBinding {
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
   * Private, so bind is the only way to create an instance, and it passes each view here only
   * after checking that it is non-null.
   */
  private ItemTaskShareTitleBinding(@NonNull ConstraintLayout rootView,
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
  public static ItemTaskShareTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the root gets no layout params from a container until a
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTaskShareTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so that LayoutInflater returns the inflated root rather than the parent; the
    // parent only supplies layout params. When attachToParent is true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.item_task_share_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTaskShareTitleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is not found.
    int id;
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

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ItemTaskShareTitleBinding((ConstraintLayout) rootView, flImg, ivPic, ivTop,
          tvNameTime, tvTitle, vShareLineTitle);
    }
    // Reached only through a break, with id holding the failed lookup. For example, if fl_img is
    // found but iv_pic is not, the message ends in the resource name of iv_pic, such as
    // "<package>:id/iv_pic".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
