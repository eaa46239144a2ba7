/*
 * Exposes the seven descendants of the view_appfy_title layout, rooted in a LinearLayout, as final
 * fields. inflate builds the view tree and hands its root to bind, which can also wrap a root
 * created elsewhere. bind finds four ImageViews, a nested LinearLayout, a TextView and a plain
 * View by ID, and an instance is created only after all seven are found.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

public final class ViewAppfyTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivTopLeftBack;

  @NonNull
  public final ImageView ivTopLeftIcon;

  @NonNull
  public final ImageView ivTopRightMenuClose;

  @NonNull
  public final ImageView ivTopRightMenuMore;

  @NonNull
  public final LinearLayout llTopMenus;

  @NonNull
  public final TextView tvTitle;

  /**
   * Declared as plain View, so a view of any class under v_status_bar satisfies bind.
   */
  @NonNull
  public final View vStatusBar;

  private ViewAppfyTitleBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivTopLeftBack,
      @NonNull ImageView ivTopLeftIcon, @NonNull ImageView ivTopRightMenuClose,
      @NonNull ImageView ivTopRightMenuMore, @NonNull LinearLayout llTopMenus,
      @NonNull TextView tvTitle, @NonNull View vStatusBar) {
    this.rootView = rootView;
    this.ivTopLeftBack = ivTopLeftBack;
    this.ivTopLeftIcon = ivTopLeftIcon;
    this.ivTopRightMenuClose = ivTopRightMenuClose;
    this.ivTopRightMenuMore = ivTopRightMenuMore;
    this.llTopMenus = llTopMenus;
    this.tvTitle = tvTitle;
    this.vStatusBar = vStatusBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAppfyTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching; the caller places getRoot into a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAppfyTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the LinearLayout root for bind instead of parent; the
    // addView step below needs a non-null parent.
    View root = inflater.inflate(R.layout.view_appfy_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAppfyTitleBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every search, so if iv_top_left_back is found but iv_top_left_icon is
    // not, the break leaves id as R.id.iv_top_left_icon.
    missingId: {
      id = R.id.iv_top_left_back;
      ImageView ivTopLeftBack = ViewBindings.findChildViewById(rootView, id);
      if (ivTopLeftBack == null) {
        break missingId;
      }

      id = R.id.iv_top_left_icon;
      ImageView ivTopLeftIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTopLeftIcon == null) {
        break missingId;
      }

      id = R.id.iv_top_right_menu_close;
      ImageView ivTopRightMenuClose = ViewBindings.findChildViewById(rootView, id);
      if (ivTopRightMenuClose == null) {
        break missingId;
      }

      id = R.id.iv_top_right_menu_more;
      ImageView ivTopRightMenuMore = ViewBindings.findChildViewById(rootView, id);
      if (ivTopRightMenuMore == null) {
        break missingId;
      }

      id = R.id.ll_top_menus;
      LinearLayout llTopMenus = ViewBindings.findChildViewById(rootView, id);
      if (llTopMenus == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_status_bar;
      View vStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (vStatusBar == null) {
        break missingId;
      }

      return new ViewAppfyTitleBinding((LinearLayout) rootView, ivTopLeftBack, ivTopLeftIcon,
          ivTopRightMenuClose, ivTopRightMenuMore, llTopMenus, tvTitle, vStatusBar);
    }
    // getResourceName gives the "package:id/name" form, e.g. ending in "id/tv_title" when only
    // tv_title is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
