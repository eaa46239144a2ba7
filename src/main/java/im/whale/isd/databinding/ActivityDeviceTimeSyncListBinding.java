/*
 * Wraps the activity_device_time_sync_list layout in an object with one typed, non-null field for
 * each of its sixteen required child views, so screen code can reach them without its own lookups.
 * Either inflate overload builds the view tree and passes the layout root to bind. bind finds
 * every child in a fixed order and hands them, with the root cast to ConstraintLayout, to the
 * private constructor. bind can also be called on a tree inflated elsewhere. An instance only
 * holds view references, and none of them change after construction.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;
import im.whale.isd.common.view.DrawableCenterButton;

/**
 * 设备校时列表
 */
public final class ActivityDeviceTimeSyncListBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot, which narrows the ViewBinding return type from View to
   * ConstraintLayout so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DrawableCenterButton btnStartSyncAll;

  @NonNull
  public final RecyclerView deviceTimeSyncList;

  @NonNull
  public final TextView deviceTimeSyncTitle;

  @NonNull
  public final TextView deviceTimeSyncTopTips;

  @NonNull
  public final ImageView ivDeviceSearchingGif;

  @NonNull
  public final ImageView ivEmptyDeviceTimeSyncLoading;

  @NonNull
  public final ImageView ivTopLeftIcon;

  @NonNull
  public final ImageView ivTopRightMenuClose;

  @NonNull
  public final ImageView ivTopRightMenuMore;

  @NonNull
  public final ImageView ivVideoGif;

  @NonNull
  public final LinearLayout llBottomBar;

  @NonNull
  public final LinearLayout llEmptyDeviceTimeSyncList;

  @NonNull
  public final LinearLayout llTopMenus;

  /**
   * The title_bar ID is bound as a ConstraintLayout here, but the other layouts in this package
   * bind the same ID as other widget types. So the field type holds only for this layout.
   */
  @NonNull
  public final ConstraintLayout titleBar;

  @NonNull
  public final TextView tvDeviceTimeSyncFinishCnt;

  @NonNull
  public final TextView tvDeviceTimeSyncFinishTotalCnt;

  /**
   * Only bind calls this, and only after every lookup returned a view, so each argument is
   * non-null; the constructor stores them without further checks.
   */
  private ActivityDeviceTimeSyncListBinding(@NonNull ConstraintLayout rootView,
      @NonNull DrawableCenterButton btnStartSyncAll, @NonNull RecyclerView deviceTimeSyncList,
      @NonNull TextView deviceTimeSyncTitle, @NonNull TextView deviceTimeSyncTopTips,
      @NonNull ImageView ivDeviceSearchingGif, @NonNull ImageView ivEmptyDeviceTimeSyncLoading,
      @NonNull ImageView ivTopLeftIcon, @NonNull ImageView ivTopRightMenuClose,
      @NonNull ImageView ivTopRightMenuMore, @NonNull ImageView ivVideoGif,
      @NonNull LinearLayout llBottomBar, @NonNull LinearLayout llEmptyDeviceTimeSyncList,
      @NonNull LinearLayout llTopMenus, @NonNull ConstraintLayout titleBar,
      @NonNull TextView tvDeviceTimeSyncFinishCnt,
      @NonNull TextView tvDeviceTimeSyncFinishTotalCnt) {
    this.rootView = rootView;
    this.btnStartSyncAll = btnStartSyncAll;
    this.deviceTimeSyncList = deviceTimeSyncList;
    this.deviceTimeSyncTitle = deviceTimeSyncTitle;
    this.deviceTimeSyncTopTips = deviceTimeSyncTopTips;
    this.ivDeviceSearchingGif = ivDeviceSearchingGif;
    this.ivEmptyDeviceTimeSyncLoading = ivEmptyDeviceTimeSyncLoading;
    this.ivTopLeftIcon = ivTopLeftIcon;
    this.ivTopRightMenuClose = ivTopRightMenuClose;
    this.ivTopRightMenuMore = ivTopRightMenuMore;
    this.ivVideoGif = ivVideoGif;
    this.llBottomBar = llBottomBar;
    this.llEmptyDeviceTimeSyncList = llEmptyDeviceTimeSyncList;
    this.llTopMenus = llTopMenus;
    this.titleBar = titleBar;
    this.tvDeviceTimeSyncFinishCnt = tvDeviceTimeSyncFinishCnt;
    this.tvDeviceTimeSyncFinishTotalCnt = tvDeviceTimeSyncFinishTotalCnt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passing a null parent means the root's layout_ attributes get no parent LayoutParams, and the
   * root is attached nowhere; the caller must place getRoot() in the view hierarchy itself.
   */
  @NonNull
  public static ActivityDeviceTimeSyncListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceTimeSyncListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attaching. With true, LayoutInflater would
    // return the parent rather than the layout root, and bind needs the root. Passing parent still
    // gives the root LayoutParams built by that parent.
    View root = inflater.inflate(R.layout.activity_device_time_sync_list, parent, false);
    // Precondition: when attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceTimeSyncListBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its ID.
    int id;
    // Any failed lookup breaks out of this block with id still set to the ID it could not find;
    // only a full pass reaches the return. Lookups follow field order, so if both iv_video_gif and
    // ll_bottom_bar were absent, the exception would name iv_video_gif.
    missingId: {
      id = R.id.btn_start_sync_all;
      // findChildViewById is generic, so assigning its result to a DrawableCenterButton local
      // casts the found view. A view with this ID but a different class throws ClassCastException
      // here rather than breaking out.
      DrawableCenterButton btnStartSyncAll = ViewBindings.findChildViewById(rootView, id);
      if (btnStartSyncAll == null) {
        break missingId;
      }

      id = R.id.device_time_sync_list;
      RecyclerView deviceTimeSyncList = ViewBindings.findChildViewById(rootView, id);
      if (deviceTimeSyncList == null) {
        break missingId;
      }

      id = R.id.device_time_sync_title;
      TextView deviceTimeSyncTitle = ViewBindings.findChildViewById(rootView, id);
      if (deviceTimeSyncTitle == null) {
        break missingId;
      }

      id = R.id.device_time_sync_top_tips;
      TextView deviceTimeSyncTopTips = ViewBindings.findChildViewById(rootView, id);
      if (deviceTimeSyncTopTips == null) {
        break missingId;
      }

      id = R.id.iv_device_searching_gif;
      ImageView ivDeviceSearchingGif = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceSearchingGif == null) {
        break missingId;
      }

      id = R.id.iv_empty_device_time_sync_loading;
      ImageView ivEmptyDeviceTimeSyncLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivEmptyDeviceTimeSyncLoading == null) {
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

      id = R.id.iv_video_gif;
      ImageView ivVideoGif = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoGif == null) {
        break missingId;
      }

      id = R.id.ll_bottom_bar;
      LinearLayout llBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (llBottomBar == null) {
        break missingId;
      }

      id = R.id.ll_empty_device_time_sync_list;
      LinearLayout llEmptyDeviceTimeSyncList = ViewBindings.findChildViewById(rootView, id);
      if (llEmptyDeviceTimeSyncList == null) {
        break missingId;
      }

      id = R.id.ll_top_menus;
      LinearLayout llTopMenus = ViewBindings.findChildViewById(rootView, id);
      if (llTopMenus == null) {
        break missingId;
      }

      id = R.id.title_bar;
      ConstraintLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_device_time_sync_finish_cnt;
      TextView tvDeviceTimeSyncFinishCnt = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceTimeSyncFinishCnt == null) {
        break missingId;
      }

      id = R.id.tv_device_time_sync_finish_total_cnt;
      TextView tvDeviceTimeSyncFinishTotalCnt = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceTimeSyncFinishTotalCnt == null) {
        break missingId;
      }

      // The layout's root element must be a ConstraintLayout; passing a view of any other class to
      // bind throws ClassCastException at this cast.
      return new ActivityDeviceTimeSyncListBinding((ConstraintLayout) rootView, btnStartSyncAll,
          deviceTimeSyncList, deviceTimeSyncTitle, deviceTimeSyncTopTips, ivDeviceSearchingGif,
          ivEmptyDeviceTimeSyncLoading, ivTopLeftIcon, ivTopRightMenuClose, ivTopRightMenuMore,
          ivVideoGif, llBottomBar, llEmptyDeviceTimeSyncList, llTopMenus, titleBar,
          tvDeviceTimeSyncFinishCnt, tvDeviceTimeSyncFinishTotalCnt);
    }
    // Reached only through a break. getResourceName turns the int ID into its full package:id/name
    // form, so the message names the view instead of showing a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing inside bind makes a layout that lacks a required view fail when the screen is set
    // up, not later when a field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
