/*
 * Inflates or wraps the layout_workbench_header2 layout and keeps typed references to a TextView,
 * three ImageViews and a LinearLayout under a ConstraintLayout root. Both inflate overloads end in
 * bind. bind resolves the five children by ID in a fixed order, then casts the root, and either
 * returns the binding or throws an exception that names the first missing ID.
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

public final class LayoutWorkbenchHeader2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView isdWebTitle;

  @NonNull
  public final ImageView ivLeftIcon;

  @NonNull
  public final ImageView ivTopRightMenuClose;

  @NonNull
  public final ImageView ivTopRightMenuMore;

  @NonNull
  public final LinearLayout llTopMenus;

  /**
   * This is not a separate child. bind assigns the same root object that rootView holds.
   */
  @NonNull
  public final ConstraintLayout titleBar;

  private LayoutWorkbenchHeader2Binding(@NonNull ConstraintLayout rootView,
      @NonNull TextView isdWebTitle, @NonNull ImageView ivLeftIcon,
      @NonNull ImageView ivTopRightMenuClose, @NonNull ImageView ivTopRightMenuMore,
      @NonNull LinearLayout llTopMenus, @NonNull ConstraintLayout titleBar) {
    this.rootView = rootView;
    this.isdWebTitle = isdWebTitle;
    this.ivLeftIcon = ivLeftIcon;
    this.ivTopRightMenuClose = ivTopRightMenuClose;
    this.ivTopRightMenuMore = ivTopRightMenuMore;
    this.llTopMenus = llTopMenus;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWorkbenchHeader2Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated view gets no container layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWorkbenchHeader2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the layout's own root and not the parent. The
    // parent only shapes the layout params, and addView attaches the view afterwards when asked,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_workbench_header2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWorkbenchHeader2Binding bind(@NonNull View rootView) {
    // On a missing view, breaks out with id holding that view's ID.
    int id;
    // The order of the lookups decides which ID is reported. For example, if isd_web_title is
    // present and iv_left_icon is absent, the checks stop at the second lookup and the message
    // names iv_left_icon, even if later views are also missing.
    missingId: {
      id = R.id.isd_web_title;
      TextView isdWebTitle = ViewBindings.findChildViewById(rootView, id);
      if (isdWebTitle == null) {
        break missingId;
      }

      id = R.id.iv_left_icon;
      ImageView ivLeftIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftIcon == null) {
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

      // This cast is reached only once every child was found, so a root of the wrong type is
      // detected last.
      ConstraintLayout titleBar = (ConstraintLayout) rootView;

      return new LayoutWorkbenchHeader2Binding((ConstraintLayout) rootView, isdWebTitle, ivLeftIcon,
          ivTopRightMenuClose, ivTopRightMenuMore, llTopMenus, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
