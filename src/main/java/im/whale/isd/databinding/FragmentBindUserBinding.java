/*
 * Binds the fragment_bind_user layout, giving typed references to its ConstraintLayout root and
 * twelve children: two constraint containers, five images, a divider view, a relative container
 * and three labels. Callers reach bind through either inflate overload or by passing an inflated
 * view directly. bind checks the ids one after another, and the private constructor runs only once
 * all of them have been found, so every field of a binding is non-null. The references are final
 * and fixed for the binding's lifetime.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

public final class FragmentBindUserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clBindArriveInfo;

  @NonNull
  public final ConstraintLayout clBindUserInfo;

  @NonNull
  public final ImageView ivBindShop;

  @NonNull
  public final ImageView ivBindUser;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivIcBindShop;

  @NonNull
  public final ImageView ivIcBindUser;

  /**
   * Declared as a plain View, so the lookup accepts any widget class carrying this id.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final TextView tvBindShop;

  @NonNull
  public final TextView tvBindUser;

  @NonNull
  public final TextView tvTitle;

  /**
   * Every argument is guaranteed non-null by the checks in bind, the only place this constructor
   * is called.
   */
  private FragmentBindUserBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBindArriveInfo, @NonNull ConstraintLayout clBindUserInfo,
      @NonNull ImageView ivBindShop, @NonNull ImageView ivBindUser, @NonNull ImageView ivClose,
      @NonNull ImageView ivIcBindShop, @NonNull ImageView ivIcBindUser, @NonNull View line1,
      @NonNull RelativeLayout rlTop, @NonNull TextView tvBindShop, @NonNull TextView tvBindUser,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clBindArriveInfo = clBindArriveInfo;
    this.clBindUserInfo = clBindUserInfo;
    this.ivBindShop = ivBindShop;
    this.ivBindUser = ivBindUser;
    this.ivClose = ivClose;
    this.ivIcBindShop = ivIcBindShop;
    this.ivIcBindUser = ivIcBindUser;
    this.line1 = line1;
    this.rlTop = rlTop;
    this.tvBindShop = tvBindShop;
    this.tvBindUser = tvBindUser;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBindUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBindUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root itself; when attachToParent is
    // true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.fragment_bind_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBindUserBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The checks run in declaration order; for example, if both iv_close and tv_title are
      // missing, only iv_close is reported, because the first failure breaks out.
      id = R.id.cl_bind_arrive_info;
      ConstraintLayout clBindArriveInfo = ViewBindings.findChildViewById(rootView, id);
      if (clBindArriveInfo == null) {
        break missingId;
      }

      id = R.id.cl_bind_user_info;
      ConstraintLayout clBindUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (clBindUserInfo == null) {
        break missingId;
      }

      id = R.id.iv_bind_shop;
      ImageView ivBindShop = ViewBindings.findChildViewById(rootView, id);
      if (ivBindShop == null) {
        break missingId;
      }

      id = R.id.iv_bind_user;
      ImageView ivBindUser = ViewBindings.findChildViewById(rootView, id);
      if (ivBindUser == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_ic_bind_shop;
      ImageView ivIcBindShop = ViewBindings.findChildViewById(rootView, id);
      if (ivIcBindShop == null) {
        break missingId;
      }

      id = R.id.iv_ic_bind_user;
      ImageView ivIcBindUser = ViewBindings.findChildViewById(rootView, id);
      if (ivIcBindUser == null) {
        break missingId;
      }

      // A null result here skips the remaining four lookups and goes straight to the exception.
      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.rl_top;
      RelativeLayout rlTop = ViewBindings.findChildViewById(rootView, id);
      if (rlTop == null) {
        break missingId;
      }

      id = R.id.tv_bind_shop;
      TextView tvBindShop = ViewBindings.findChildViewById(rootView, id);
      if (tvBindShop == null) {
        break missingId;
      }

      id = R.id.tv_bind_user;
      TextView tvBindUser = ViewBindings.findChildViewById(rootView, id);
      if (tvBindUser == null) {
        break missingId;
      }

      // This is the last check; passing it means all twelve children are present.
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the given view is not a ConstraintLayout.
      return new FragmentBindUserBinding((ConstraintLayout) rootView, clBindArriveInfo,
          clBindUserInfo, ivBindShop, ivBindUser, ivClose, ivIcBindShop, ivIcBindUser, line1,
          rlTop, tvBindShop, tvBindUser, tvTitle);
    }
    // id keeps the value assigned just before the failed lookup, so the resolved name identifies
    // that exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
