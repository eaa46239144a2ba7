/*
 * Inflates or wraps the layout_workbench_header layout and exposes its title TextView, three
 * ImageViews and LinearLayout through final fields. The inflate overloads create the view tree and
 * pass it to bind. bind checks the five child IDs one after another and either constructs the
 * binding or throws a NullPointerException carrying the resource name of the first ID that was not
 * found.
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

public final class LayoutWorkbenchHeaderBinding implements ViewBinding {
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
   * This holds the same object as rootView, cast once in bind, not a separate view found by ID.
   */
  @NonNull
  public final ConstraintLayout titleBar;

  private LayoutWorkbenchHeaderBinding(@NonNull ConstraintLayout rootView,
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
  public static LayoutWorkbenchHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root keeps only the layout params it
    // gets without a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWorkbenchHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the returned view, and the parent is used just for
    // layout params. When attachToParent is true, addView then adds it, which fails if the parent
    // is null.
    View root = inflater.inflate(R.layout.layout_workbench_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWorkbenchHeaderBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with id holding that view's ID.
    int id;
    // The first failed lookup ends the block. If iv_top_right_menu_close is missing, id still
    // holds that ID when control reaches the throw below, and the remaining lookups never run.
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

      ConstraintLayout titleBar = (ConstraintLayout) rootView;

      return new LayoutWorkbenchHeaderBinding((ConstraintLayout) rootView, isdWebTitle, ivLeftIcon,
          ivTopRightMenuClose, ivTopRightMenuMore, llTopMenus, titleBar);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    // It runs only on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
