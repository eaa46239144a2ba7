/*
 * Binds the eleven child views of the activity_isd_web layout, whose root is a ConstraintLayout,
 * to final fields. The inflate overloads inflate the layout unattached, optionally add it to a
 * parent, and then call bind. bind resolves each id in order and throws on the first one it cannot
 * find. Several ids (head, isd_web_title, iv_top_left_back, v_status_bar) are the same R.id
 * constants that ActivityIsdH5WebBinding uses, but each binding searches only its own inflated
 * tree.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

/**
 * Implements ViewBinding with a ConstraintLayout root, which bind's cast requires.
 */
public final class ActivityIsdWebBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bind's lookup of download assigns to Button, so that view must be a Button or a subclass.
   */
  @NonNull
  public final Button download;

  @NonNull
  public final ConstraintLayout head;

  /**
   * Looked up by isd_web_fragment_container, a different id from the isd_web_container that
   * ActivityIsdH5WebBinding uses.
   */
  @NonNull
  public final FrameLayout isdWebFragmentContainer;

  @NonNull
  public final TextView isdWebTitle;

  @NonNull
  public final ImageView ivTopLeftBack;

  @NonNull
  public final ImageView ivTopLeftIcon;

  @NonNull
  public final ImageView ivTopRightMenuClose;

  @NonNull
  public final ImageView ivTopRightMenuMore;

  @NonNull
  public final LinearLayout llPdf;

  @NonNull
  public final LinearLayout llTopMenus;

  /**
   * Typed as plain View, so v_status_bar may be any view class.
   */
  @NonNull
  public final View vStatusBar;

  /**
   * Private; only bind calls it, after checking that every view is non-null.
   */
  private ActivityIsdWebBinding(@NonNull ConstraintLayout rootView, @NonNull Button download,
      @NonNull ConstraintLayout head, @NonNull FrameLayout isdWebFragmentContainer,
      @NonNull TextView isdWebTitle, @NonNull ImageView ivTopLeftBack,
      @NonNull ImageView ivTopLeftIcon, @NonNull ImageView ivTopRightMenuClose,
      @NonNull ImageView ivTopRightMenuMore, @NonNull LinearLayout llPdf,
      @NonNull LinearLayout llTopMenus, @NonNull View vStatusBar) {
    this.rootView = rootView;
    this.download = download;
    this.head = head;
    this.isdWebFragmentContainer = isdWebFragmentContainer;
    this.isdWebTitle = isdWebTitle;
    this.ivTopLeftBack = ivTopLeftBack;
    this.ivTopLeftIcon = ivTopLeftIcon;
    this.ivTopRightMenuClose = ivTopRightMenuClose;
    this.ivTopRightMenuMore = ivTopRightMenuMore;
    this.llPdf = llPdf;
    this.llTopMenus = llTopMenus;
    this.vStatusBar = vStatusBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIsdWebBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the root is returned free-standing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIsdWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so the returned view is the layout's root; with
    // attachToParent true, LayoutInflater would return the parent instead.
    View root = inflater.inflate(R.layout.activity_isd_web, parent, false);
    // Needs a non-null parent when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIsdWebBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which names it in the exception below.
    int id;
    missingId: {
      // Lookups run in field order, so of several absent views the first one here is reported.
      id = R.id.download;
      Button download = ViewBindings.findChildViewById(rootView, id);
      if (download == null) {
        break missingId;
      }

      id = R.id.head;
      ConstraintLayout head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }

      id = R.id.isd_web_fragment_container;
      FrameLayout isdWebFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (isdWebFragmentContainer == null) {
        break missingId;
      }

      id = R.id.isd_web_title;
      TextView isdWebTitle = ViewBindings.findChildViewById(rootView, id);
      if (isdWebTitle == null) {
        break missingId;
      }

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

      id = R.id.ll_pdf;
      LinearLayout llPdf = ViewBindings.findChildViewById(rootView, id);
      if (llPdf == null) {
        break missingId;
      }

      id = R.id.ll_top_menus;
      LinearLayout llTopMenus = ViewBindings.findChildViewById(rootView, id);
      if (llTopMenus == null) {
        break missingId;
      }

      id = R.id.v_status_bar;
      View vStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (vStatusBar == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout; a root of another class throws ClassCastException even
      // when every lookup succeeded.
      return new ActivityIsdWebBinding((ConstraintLayout) rootView, download, head,
          isdWebFragmentContainer, isdWebTitle, ivTopLeftBack, ivTopLeftIcon, ivTopRightMenuClose,
          ivTopRightMenuMore, llPdf, llTopMenus, vStatusBar);
    }
    // Resolves the failing id to its resource name so the message says which view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
