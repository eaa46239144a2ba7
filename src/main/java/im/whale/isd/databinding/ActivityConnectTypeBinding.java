/*
 * Binds the activity_connect_type layout to typed references. inflate builds the view tree with
 * LayoutInflater and hands its root to bind. bind looks up twelve child views by id, casts the
 * root to ConstraintLayout and passes them all to the private constructor. Callers can inflate a
 * fresh tree or bind one that already exists; both routes end in bind, so the same checks apply.
 * Every public field is final and filled only through that constructor, so a returned binding
 * holds no null view, and a missing id throws instead of yielding a partly filled binding.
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

public final class ActivityConnectTypeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clWiredConnection;

  @NonNull
  public final ConstraintLayout clWirelessConnection;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivTopRightMenuClose;

  @NonNull
  public final ImageView ivTopRightMenuMore;

  @NonNull
  public final LinearLayout llTopMenus;

  @NonNull
  public final TextView textView18;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded; it stores its
   * arguments as given without further checks.
   */
  private ActivityConnectTypeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clWiredConnection, @NonNull ConstraintLayout clWirelessConnection,
      @NonNull ImageView imageView3, @NonNull ImageView imageView4, @NonNull ImageView imageView5,
      @NonNull ImageView imageView6, @NonNull ImageView ivBack,
      @NonNull ImageView ivTopRightMenuClose, @NonNull ImageView ivTopRightMenuMore,
      @NonNull LinearLayout llTopMenus, @NonNull TextView textView18, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clWiredConnection = clWiredConnection;
    this.clWirelessConnection = clWirelessConnection;
    this.imageView3 = imageView3;
    this.imageView4 = imageView4;
    this.imageView5 = imageView5;
    this.imageView6 = imageView6;
    this.ivBack = ivBack;
    this.ivTopRightMenuClose = ivTopRightMenuClose;
    this.ivTopRightMenuMore = ivTopRightMenuMore;
    this.llTopMenus = llTopMenus;
    this.textView18 = textView18;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConnectTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConnectTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching, so inflate returns the layout's own
    // root rather than the parent. A non-null parent still supplies layout params for the root,
    // and attaching is done afterwards by addView.
    View root = inflater.inflate(R.layout.activity_connect_type, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConnectTypeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each failed lookup jumps past the end of this labeled block to the throw below, so the
    // return at the bottom is reached only when all twelve views were found. Lookups run in the
    // order written, so if several ids are missing only the earliest one, for example
    // cl_wired_connection ahead of tv_title, is reported.
    missingId: {
      id = R.id.cl_wired_connection;
      ConstraintLayout clWiredConnection = ViewBindings.findChildViewById(rootView, id);
      if (clWiredConnection == null) {
        break missingId;
      }

      id = R.id.cl_wireless_connection;
      ConstraintLayout clWirelessConnection = ViewBindings.findChildViewById(rootView, id);
      if (clWirelessConnection == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.imageView4;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.imageView5;
      ImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.imageView6;
      ImageView imageView6 = ViewBindings.findChildViewById(rootView, id);
      if (imageView6 == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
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

      id = R.id.textView18;
      TextView textView18 = ViewBindings.findChildViewById(rootView, id);
      if (textView18 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a ConstraintLayout; any other root type
      // throws ClassCastException here, even though every child was found.
      return new ActivityConnectTypeBinding((ConstraintLayout) rootView, clWiredConnection,
          clWirelessConnection, imageView3, imageView4, imageView5, imageView6, ivBack,
          ivTopRightMenuClose, ivTopRightMenuMore, llTopMenus, textView18, tvTitle);
    }
    // id still holds the value set just before the failed lookup, so the name resolved here is
    // that of the missing view. If only tv_title is absent, eleven lookups succeed and the message
    // ends with tv_title's full package:id/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
