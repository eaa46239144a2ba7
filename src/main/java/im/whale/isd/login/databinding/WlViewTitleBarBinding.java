/*
 * Binds the title bar layout: back, left, right and arrow icons, a tips icon, a title container,
 * and centre, left, left-sub and right text views. inflate builds the view tree and passes its
 * root to bind. bind checks for each child in turn and throws as soon as one is missing, naming
 * that resource. The resulting object only holds references to the views it found.
 */
package im.whale.isd.login.databinding;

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

import im.whale.isd.login.R;

public final class WlViewTitleBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same ConstraintLayout as rootView, cast once in bind. It is the bar's outermost view, not a
   * child found by ID.
   */
  @NonNull
  public final ConstraintLayout barRootView;

  @NonNull
  public final ImageView ivArrowDown;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final ImageView popTips;

  @NonNull
  public final TextView tvCenter;

  @NonNull
  public final TextView tvLeft;

  @NonNull
  public final TextView tvLeftSub;

  @NonNull
  public final TextView tvRight;

  private WlViewTitleBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout barRootView, @NonNull ImageView ivArrowDown,
      @NonNull ImageView ivBack, @NonNull ImageView ivLeft, @NonNull ImageView ivRight,
      @NonNull LinearLayout llTitle, @NonNull ImageView popTips, @NonNull TextView tvCenter,
      @NonNull TextView tvLeft, @NonNull TextView tvLeftSub, @NonNull TextView tvRight) {
    this.rootView = rootView;
    this.barRootView = barRootView;
    this.ivArrowDown = ivArrowDown;
    this.ivBack = ivBack;
    this.ivLeft = ivLeft;
    this.ivRight = ivRight;
    this.llTitle = llTitle;
    this.popTips = popTips;
    this.tvCenter = tvCenter;
    this.tvLeft = tvLeft;
    this.tvLeftSub = tvLeftSub;
    this.tvRight = tvRight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WlViewTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WlViewTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters, since attachToRoot is false. When
    // attachToParent is true the root is added afterward, and a null parent would then throw
    // NullPointerException.
    View root = inflater.inflate(R.layout.wl_view_title_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WlViewTitleBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root becomes barRootView without a lookup, because findChildViewById searches below
      // rootView and not rootView itself. This cast throws ClassCastException if the layout root
      // is not a ConstraintLayout, before any child is checked.
      ConstraintLayout barRootView = (ConstraintLayout) rootView;

      // Lookups run in a fixed order. If both ivLeft and tvRight are absent, only ivLeft is
      // reported, because the first failure breaks out of the block.
      id = R.id.iv_arrow_down;
      ImageView ivArrowDown = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowDown == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivLeft;
      ImageView ivLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.ivRight;
      ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.pop_tips;
      ImageView popTips = ViewBindings.findChildViewById(rootView, id);
      if (popTips == null) {
        break missingId;
      }

      id = R.id.tvCenter;
      TextView tvCenter = ViewBindings.findChildViewById(rootView, id);
      if (tvCenter == null) {
        break missingId;
      }

      id = R.id.tvLeft;
      TextView tvLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvLeft == null) {
        break missingId;
      }

      id = R.id.tvLeftSub;
      TextView tvLeftSub = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftSub == null) {
        break missingId;
      }

      id = R.id.tvRight;
      TextView tvRight = ViewBindings.findChildViewById(rootView, id);
      if (tvRight == null) {
        break missingId;
      }

      // rootView is cast again here and passed twice, so getRoot() and barRootView return the same
      // object.
      return new WlViewTitleBarBinding((ConstraintLayout) rootView, barRootView, ivArrowDown, ivBack,
          ivLeft, ivRight, llTitle, popTips, tvCenter, tvLeft, tvLeftSub, tvRight);
    }
    // id is only ever set from R.id constants in the block above, so here it resolves to the
    // resource name of the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
