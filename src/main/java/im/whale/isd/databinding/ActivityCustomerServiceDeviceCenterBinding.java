/*
 * Holds typed references to the views of the activity_customer_service_device_center layout so
 * callers can reach each view without their own lookups. Either inflate overload inflates the
 * layout and passes the new root to bind. bind searches under that root for every required id in a
 * fixed order and stores the matches in a single immutable instance. If any id is absent, no
 * instance is built and bind throws, naming the first missing id. After that, callers reach the
 * views through the public final fields and the root through getRoot.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import im.whale.isd.R;
import im.whale.isd.task.utils.SlideRecyclerView;

/**
 * Every public field is final and is set once by the private constructor, so a binding always
 * reflects one inflated layout and cannot be pointed at different views later.
 */
public final class ActivityCustomerServiceDeviceCenterBinding implements ViewBinding {
  /**
   * The layout's top-level view. It is private and exposed only through getRoot, which satisfies
   * the ViewBinding contract.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clAddDevice;

  @NonNull
  public final ConstraintLayout clBadeEmpty;

  @NonNull
  public final ConstraintLayout clBadeInfo;

  @NonNull
  public final ConstraintLayout clEmptyLine1;

  @NonNull
  public final ConstraintLayout clLine1;

  @NonNull
  public final ConstraintLayout clLine2;

  @NonNull
  public final ConstraintLayout clLine3;

  @NonNull
  public final ConstraintLayout clLine4;

  @NonNull
  public final ConstraintLayout clTopBade;

  /**
   * Typed as the project's SlideRecyclerView, so the view declared as data_list in the layout must
   * be that class or a subclass, or bind fails with a ClassCastException.
   */
  @NonNull
  public final SlideRecyclerView dataList;

  @NonNull
  public final TextView isdWebTitle;

  @NonNull
  public final ImageView ivAddDevice;

  @NonNull
  public final ImageView ivBattery;

  @NonNull
  public final ImageView ivBlueTooth;

  @NonNull
  public final ImageView ivBlueTooth2;

  @NonNull
  public final ImageView ivConnect;

  @NonNull
  public final ImageView ivConnectIng;

  @NonNull
  public final ImageView ivEmptyAdd;

  @NonNull
  public final ImageView ivEmptyConnect;

  @NonNull
  public final ImageView ivLocalTip;

  @NonNull
  public final ImageView ivRecord;

  @NonNull
  public final ImageView ivRefresh;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final ImageView ivTopLeftIcon;

  @NonNull
  public final ImageView ivTopRightMenuClose;

  @NonNull
  public final ImageView ivTopRightMenuMore;

  @NonNull
  public final LinearLayout llBadeDataSwitch;

  @NonNull
  public final LinearLayout llBadeDataSwitchParent;

  @NonNull
  public final LinearLayout llBadgeEmpty;

  @NonNull
  public final LinearLayout llCloud;

  @NonNull
  public final LinearLayout llLocal;

  @NonNull
  public final LinearLayout llNoData;

  @NonNull
  public final LinearLayout llTopMenus;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Typed as the SmartRefreshLayout library's refresh container, so the refresh_layout view must
   * be an instance of it for bind to succeed.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final ConstraintLayout titleBar;

  @NonNull
  public final TextView tvAddDevice;

  @NonNull
  public final TextView tvBlueTooth;

  @NonNull
  public final TextView tvCloud;

  @NonNull
  public final TextView tvConnectIng;

  @NonNull
  public final TextView tvEmptySn;

  @NonNull
  public final TextView tvLocal;

  @NonNull
  public final TextView tvRecord;

  @NonNull
  public final TextView tvRefresh;

  @NonNull
  public final TextView tvSn;

  @NonNull
  public final TextView tvSpace;

  @NonNull
  public final TextView tvUsed;

  /**
   * Private, so bind is the only way to get an instance. Because bind checks each lookup for null
   * before calling this, no field here is ever null.
   */
  private ActivityCustomerServiceDeviceCenterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clAddDevice, @NonNull ConstraintLayout clBadeEmpty,
      @NonNull ConstraintLayout clBadeInfo, @NonNull ConstraintLayout clEmptyLine1,
      @NonNull ConstraintLayout clLine1, @NonNull ConstraintLayout clLine2,
      @NonNull ConstraintLayout clLine3, @NonNull ConstraintLayout clLine4,
      @NonNull ConstraintLayout clTopBade, @NonNull SlideRecyclerView dataList,
      @NonNull TextView isdWebTitle, @NonNull ImageView ivAddDevice, @NonNull ImageView ivBattery,
      @NonNull ImageView ivBlueTooth, @NonNull ImageView ivBlueTooth2,
      @NonNull ImageView ivConnect, @NonNull ImageView ivConnectIng, @NonNull ImageView ivEmptyAdd,
      @NonNull ImageView ivEmptyConnect, @NonNull ImageView ivLocalTip,
      @NonNull ImageView ivRecord, @NonNull ImageView ivRefresh, @NonNull ImageView ivRight,
      @NonNull ImageView ivTopLeftIcon, @NonNull ImageView ivTopRightMenuClose,
      @NonNull ImageView ivTopRightMenuMore, @NonNull LinearLayout llBadeDataSwitch,
      @NonNull LinearLayout llBadeDataSwitchParent, @NonNull LinearLayout llBadgeEmpty,
      @NonNull LinearLayout llCloud, @NonNull LinearLayout llLocal,
      @NonNull LinearLayout llNoData, @NonNull LinearLayout llTopMenus,
      @NonNull ProgressBar progressBar, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull ConstraintLayout titleBar, @NonNull TextView tvAddDevice,
      @NonNull TextView tvBlueTooth, @NonNull TextView tvCloud, @NonNull TextView tvConnectIng,
      @NonNull TextView tvEmptySn, @NonNull TextView tvLocal, @NonNull TextView tvRecord,
      @NonNull TextView tvRefresh, @NonNull TextView tvSn, @NonNull TextView tvSpace,
      @NonNull TextView tvUsed) {
    this.rootView = rootView;
    this.clAddDevice = clAddDevice;
    this.clBadeEmpty = clBadeEmpty;
    this.clBadeInfo = clBadeInfo;
    this.clEmptyLine1 = clEmptyLine1;
    this.clLine1 = clLine1;
    this.clLine2 = clLine2;
    this.clLine3 = clLine3;
    this.clLine4 = clLine4;
    this.clTopBade = clTopBade;
    this.dataList = dataList;
    this.isdWebTitle = isdWebTitle;
    this.ivAddDevice = ivAddDevice;
    this.ivBattery = ivBattery;
    this.ivBlueTooth = ivBlueTooth;
    this.ivBlueTooth2 = ivBlueTooth2;
    this.ivConnect = ivConnect;
    this.ivConnectIng = ivConnectIng;
    this.ivEmptyAdd = ivEmptyAdd;
    this.ivEmptyConnect = ivEmptyConnect;
    this.ivLocalTip = ivLocalTip;
    this.ivRecord = ivRecord;
    this.ivRefresh = ivRefresh;
    this.ivRight = ivRight;
    this.ivTopLeftIcon = ivTopLeftIcon;
    this.ivTopRightMenuClose = ivTopRightMenuClose;
    this.ivTopRightMenuMore = ivTopRightMenuMore;
    this.llBadeDataSwitch = llBadeDataSwitch;
    this.llBadeDataSwitchParent = llBadeDataSwitchParent;
    this.llBadgeEmpty = llBadgeEmpty;
    this.llCloud = llCloud;
    this.llLocal = llLocal;
    this.llNoData = llNoData;
    this.llTopMenus = llTopMenus;
    this.progressBar = progressBar;
    this.refreshLayout = refreshLayout;
    this.titleBar = titleBar;
    this.tvAddDevice = tvAddDevice;
    this.tvBlueTooth = tvBlueTooth;
    this.tvCloud = tvCloud;
    this.tvConnectIng = tvConnectIng;
    this.tvEmptySn = tvEmptySn;
    this.tvLocal = tvLocal;
    this.tvRecord = tvRecord;
    this.tvRefresh = tvRefresh;
    this.tvSn = tvSn;
    this.tvSpace = tvSpace;
    this.tvUsed = tvUsed;
  }

  /**
   * Returns the root typed as ConstraintLayout, a narrower type than the View the interface
   * declares, so callers can use layout-specific methods without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCustomerServiceDeviceCenterBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root gets no layout params derived from a parent;
    // callers that need them should use the three-argument overload.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomerServiceDeviceCenterBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater only so it can build layout params for the root; false
    // keeps the inflater from attaching it, because attaching is done explicitly just below.
    View root = inflater.inflate(R.layout.activity_customer_service_device_center, parent, false);
    // When requested, the root is added as the parent's last child. bind still receives the root,
    // not the parent, so its lookups never search the parent's other children.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, so if a required view is missing, the exception is thrown
    // with the root already added to the parent.
    return bind(root);
  }

  /**
   * Binds an already inflated view tree, for example one inflated elsewhere or restored from a
   * layout that includes this one. Each lookup must succeed; the result is all-or-nothing.
   */
  @NonNull
  public static ActivityCustomerServiceDeviceCenterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets each failed lookup jump straight to the error path below. id is
    // assigned before every search, so when a break happens it still holds the id that was not
    // found.
    missingId: {
      id = R.id.cl_add_device;
      // findChildViewById searches the descendants of rootView. Its generic return type is
      // inferred from the variable, so a view of the wrong class throws a ClassCastException at
      // this assignment rather than later at use.
      ConstraintLayout clAddDevice = ViewBindings.findChildViewById(rootView, id);
      if (clAddDevice == null) {
        break missingId;
      }

      // Only the first missing id is reported. For example, if both cl_add_device and
      // cl_bade_empty were absent, the break above would end the block before this lookup ran, and
      // the message would name cl_add_device alone.
      id = R.id.cl_bade_empty;
      ConstraintLayout clBadeEmpty = ViewBindings.findChildViewById(rootView, id);
      if (clBadeEmpty == null) {
        break missingId;
      }

      id = R.id.cl_bade_info;
      ConstraintLayout clBadeInfo = ViewBindings.findChildViewById(rootView, id);
      if (clBadeInfo == null) {
        break missingId;
      }

      id = R.id.cl_empty_line_1;
      ConstraintLayout clEmptyLine1 = ViewBindings.findChildViewById(rootView, id);
      if (clEmptyLine1 == null) {
        break missingId;
      }

      id = R.id.cl_line_1;
      ConstraintLayout clLine1 = ViewBindings.findChildViewById(rootView, id);
      if (clLine1 == null) {
        break missingId;
      }

      id = R.id.cl_line_2;
      ConstraintLayout clLine2 = ViewBindings.findChildViewById(rootView, id);
      if (clLine2 == null) {
        break missingId;
      }

      id = R.id.cl_line_3;
      ConstraintLayout clLine3 = ViewBindings.findChildViewById(rootView, id);
      if (clLine3 == null) {
        break missingId;
      }

      id = R.id.cl_line_4;
      ConstraintLayout clLine4 = ViewBindings.findChildViewById(rootView, id);
      if (clLine4 == null) {
        break missingId;
      }

      id = R.id.cl_top_bade;
      ConstraintLayout clTopBade = ViewBindings.findChildViewById(rootView, id);
      if (clTopBade == null) {
        break missingId;
      }

      // The check order follows the field order, so the lookup sequence decides which missing id
      // is reported, not which view matters more.
      id = R.id.data_list;
      SlideRecyclerView dataList = ViewBindings.findChildViewById(rootView, id);
      if (dataList == null) {
        break missingId;
      }

      id = R.id.isd_web_title;
      TextView isdWebTitle = ViewBindings.findChildViewById(rootView, id);
      if (isdWebTitle == null) {
        break missingId;
      }

      id = R.id.iv_add_device;
      ImageView ivAddDevice = ViewBindings.findChildViewById(rootView, id);
      if (ivAddDevice == null) {
        break missingId;
      }

      id = R.id.iv_battery;
      ImageView ivBattery = ViewBindings.findChildViewById(rootView, id);
      if (ivBattery == null) {
        break missingId;
      }

      id = R.id.iv_blue_tooth;
      ImageView ivBlueTooth = ViewBindings.findChildViewById(rootView, id);
      if (ivBlueTooth == null) {
        break missingId;
      }

      id = R.id.iv_blue_tooth_2;
      ImageView ivBlueTooth2 = ViewBindings.findChildViewById(rootView, id);
      if (ivBlueTooth2 == null) {
        break missingId;
      }

      id = R.id.iv_connect;
      ImageView ivConnect = ViewBindings.findChildViewById(rootView, id);
      if (ivConnect == null) {
        break missingId;
      }

      id = R.id.iv_connect_ing;
      ImageView ivConnectIng = ViewBindings.findChildViewById(rootView, id);
      if (ivConnectIng == null) {
        break missingId;
      }

      id = R.id.iv_empty_add;
      ImageView ivEmptyAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivEmptyAdd == null) {
        break missingId;
      }

      id = R.id.iv_empty_connect;
      ImageView ivEmptyConnect = ViewBindings.findChildViewById(rootView, id);
      if (ivEmptyConnect == null) {
        break missingId;
      }

      id = R.id.iv_local_tip;
      ImageView ivLocalTip = ViewBindings.findChildViewById(rootView, id);
      if (ivLocalTip == null) {
        break missingId;
      }

      id = R.id.iv_record;
      ImageView ivRecord = ViewBindings.findChildViewById(rootView, id);
      if (ivRecord == null) {
        break missingId;
      }

      id = R.id.iv_refresh;
      ImageView ivRefresh = ViewBindings.findChildViewById(rootView, id);
      if (ivRefresh == null) {
        break missingId;
      }

      id = R.id.iv_right;
      ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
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

      id = R.id.ll_bade_data_switch;
      LinearLayout llBadeDataSwitch = ViewBindings.findChildViewById(rootView, id);
      if (llBadeDataSwitch == null) {
        break missingId;
      }

      id = R.id.ll_bade_data_switch_parent;
      LinearLayout llBadeDataSwitchParent = ViewBindings.findChildViewById(rootView, id);
      if (llBadeDataSwitchParent == null) {
        break missingId;
      }

      id = R.id.ll_badge_empty;
      LinearLayout llBadgeEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llBadgeEmpty == null) {
        break missingId;
      }

      id = R.id.ll_cloud;
      LinearLayout llCloud = ViewBindings.findChildViewById(rootView, id);
      if (llCloud == null) {
        break missingId;
      }

      id = R.id.ll_local;
      LinearLayout llLocal = ViewBindings.findChildViewById(rootView, id);
      if (llLocal == null) {
        break missingId;
      }

      id = R.id.ll_no_data;
      LinearLayout llNoData = ViewBindings.findChildViewById(rootView, id);
      if (llNoData == null) {
        break missingId;
      }

      id = R.id.ll_top_menus;
      LinearLayout llTopMenus = ViewBindings.findChildViewById(rootView, id);
      if (llTopMenus == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // As with dataList, the declared type here comes from a library, so the layout must use that
      // exact container for this assignment to pass.
      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // title_bar is looked up like any other child, so it must sit under rootView; a view with
      // the same id outside this tree is never found.
      id = R.id.title_bar;
      ConstraintLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_add_device;
      TextView tvAddDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvAddDevice == null) {
        break missingId;
      }

      id = R.id.tv_blue_tooth;
      TextView tvBlueTooth = ViewBindings.findChildViewById(rootView, id);
      if (tvBlueTooth == null) {
        break missingId;
      }

      id = R.id.tv_cloud;
      TextView tvCloud = ViewBindings.findChildViewById(rootView, id);
      if (tvCloud == null) {
        break missingId;
      }

      id = R.id.tv_connect_ing;
      TextView tvConnectIng = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectIng == null) {
        break missingId;
      }

      id = R.id.tv_empty_sn;
      TextView tvEmptySn = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptySn == null) {
        break missingId;
      }

      id = R.id.tv_local;
      TextView tvLocal = ViewBindings.findChildViewById(rootView, id);
      if (tvLocal == null) {
        break missingId;
      }

      id = R.id.tv_record;
      TextView tvRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvRecord == null) {
        break missingId;
      }

      id = R.id.tv_refresh;
      TextView tvRefresh = ViewBindings.findChildViewById(rootView, id);
      if (tvRefresh == null) {
        break missingId;
      }

      id = R.id.tv_sn;
      TextView tvSn = ViewBindings.findChildViewById(rootView, id);
      if (tvSn == null) {
        break missingId;
      }

      id = R.id.tv_space;
      TextView tvSpace = ViewBindings.findChildViewById(rootView, id);
      if (tvSpace == null) {
        break missingId;
      }

      id = R.id.tv_used;
      TextView tvUsed = ViewBindings.findChildViewById(rootView, id);
      if (tvUsed == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout here, so a root of another class fails with a
      // ClassCastException even after every child was found. Arguments are positional and many
      // share a type, so reordering them would compile but swap views between fields.
      return new ActivityCustomerServiceDeviceCenterBinding((ConstraintLayout) rootView,
          clAddDevice, clBadeEmpty, clBadeInfo, clEmptyLine1, clLine1, clLine2, clLine3, clLine4,
          clTopBade, dataList, isdWebTitle, ivAddDevice, ivBattery, ivBlueTooth, ivBlueTooth2,
          ivConnect, ivConnectIng, ivEmptyAdd, ivEmptyConnect, ivLocalTip, ivRecord, ivRefresh,
          ivRight, ivTopLeftIcon, ivTopRightMenuClose, ivTopRightMenuMore, llBadeDataSwitch,
          llBadeDataSwitchParent, llBadgeEmpty, llCloud, llLocal, llNoData, llTopMenus, progressBar,
          refreshLayout, titleBar, tvAddDevice, tvBlueTooth, tvCloud, tvConnectIng, tvEmptySn,
          tvLocal, tvRecord, tvRefresh, tvSn, tvSpace, tvUsed);
    }
    // Reached only by a break. getResourceName turns the numeric id into the package:type/entry
    // form, such as a name ending in id/tv_used, so the message names the view instead of giving a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is used so a missing view fails the same way a null lookup result
    // would, with the resource name in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
