/*
 * Binds 23 views of the device center layout into typed public fields under a ConstraintLayout
 * root. Among them are two recycler lists, a SmartRefreshLayout and a ConstraintLayout title bar.
 * inflate builds the tree and calls bind, which looks the ids up one by one in a fixed order and
 * stops at the first one missing. All fields are final and set once in the private constructor. A
 * binding is therefore only ever returned with every view present, and callers may keep it for the
 * life of that view tree.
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

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import im.whale.isd.R;
import im.whale.isd.task.utils.SlideRecyclerView;

public final class ActivityDeviceCenterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * badeList is a plain RecyclerView while dataList is a SlideRecyclerView. bind asks for exactly
   * these types, so changing the class in the layout means changing the field type too.
   */
  @NonNull
  public final RecyclerView badeList;

  @NonNull
  public final SlideRecyclerView dataList;

  @NonNull
  public final TextView isdWebTitle;

  @NonNull
  public final ImageView ivAddBade;

  @NonNull
  public final ImageView ivIcDeviceCenterDevicesList;

  @NonNull
  public final ImageView ivLocalTip;

  @NonNull
  public final ImageView ivTopLeftIcon;

  @NonNull
  public final ImageView ivTopRightMenuClose;

  @NonNull
  public final ImageView ivTopRightMenuMore;

  /**
   * llBadeDataSwitch and llBadeDataSwitchParent are resolved as two separate ids. bind only
   * requires that both exist somewhere under the root and does not check that one contains the
   * other.
   */
  @NonNull
  public final LinearLayout llBadeDataSwitch;

  @NonNull
  public final LinearLayout llBadeDataSwitchParent;

  @NonNull
  public final LinearLayout llCloud;

  @NonNull
  public final LinearLayout llLocal;

  @NonNull
  public final LinearLayout llMineBade;

  @NonNull
  public final LinearLayout llNoBade;

  @NonNull
  public final LinearLayout llNoData;

  @NonNull
  public final LinearLayout llTopMenus;

  /**
   * refreshLayout comes from the SmartRefreshLayout library, so the layout must use that class
   * under refresh_layout for the lookup cast to succeed.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Unlike the deregister screens, title_bar here is a ConstraintLayout, not ViewTopTitleBar. Code
   * shared across screens cannot treat this titleBar as the same type.
   */
  @NonNull
  public final ConstraintLayout titleBar;

  @NonNull
  public final TextView tvAddBade;

  @NonNull
  public final TextView tvCloud;

  @NonNull
  public final TextView tvLocal;

  @NonNull
  public final TextView tvMineBadeTitle;

  /**
   * Takes the root plus 23 views in the same order that bind finds them. The arguments are
   * positional, so adding a view means keeping the parameter list, the field list and the call in
   * bind aligned.
   */
  private ActivityDeviceCenterBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView badeList, @NonNull SlideRecyclerView dataList,
      @NonNull TextView isdWebTitle, @NonNull ImageView ivAddBade,
      @NonNull ImageView ivIcDeviceCenterDevicesList, @NonNull ImageView ivLocalTip,
      @NonNull ImageView ivTopLeftIcon, @NonNull ImageView ivTopRightMenuClose,
      @NonNull ImageView ivTopRightMenuMore, @NonNull LinearLayout llBadeDataSwitch,
      @NonNull LinearLayout llBadeDataSwitchParent, @NonNull LinearLayout llCloud,
      @NonNull LinearLayout llLocal, @NonNull LinearLayout llMineBade,
      @NonNull LinearLayout llNoBade, @NonNull LinearLayout llNoData,
      @NonNull LinearLayout llTopMenus, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull ConstraintLayout titleBar, @NonNull TextView tvAddBade, @NonNull TextView tvCloud,
      @NonNull TextView tvLocal, @NonNull TextView tvMineBadeTitle) {
    this.rootView = rootView;
    this.badeList = badeList;
    this.dataList = dataList;
    this.isdWebTitle = isdWebTitle;
    this.ivAddBade = ivAddBade;
    this.ivIcDeviceCenterDevicesList = ivIcDeviceCenterDevicesList;
    this.ivLocalTip = ivLocalTip;
    this.ivTopLeftIcon = ivTopLeftIcon;
    this.ivTopRightMenuClose = ivTopRightMenuClose;
    this.ivTopRightMenuMore = ivTopRightMenuMore;
    this.llBadeDataSwitch = llBadeDataSwitch;
    this.llBadeDataSwitchParent = llBadeDataSwitchParent;
    this.llCloud = llCloud;
    this.llLocal = llLocal;
    this.llMineBade = llMineBade;
    this.llNoBade = llNoBade;
    this.llNoData = llNoData;
    this.llTopMenus = llTopMenus;
    this.refreshLayout = refreshLayout;
    this.titleBar = titleBar;
    this.tvAddBade = tvAddBade;
    this.tvCloud = tvCloud;
    this.tvLocal = tvLocal;
    this.tvMineBadeTitle = tvMineBadeTitle;
  }

  /**
   * The covariant return lets callers use the root as a ConstraintLayout without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the returned root is detached and has no layout params
    // from a container. The caller decides where it goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. Attaching is done by the explicit addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_device_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceCenterBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block replaces nested ifs. Each null result breaks out with id still naming the
    // view that was not found.
    missingId: {
      id = R.id.bade_list;
      RecyclerView badeList = ViewBindings.findChildViewById(rootView, id);
      if (badeList == null) {
        break missingId;
      }

      id = R.id.data_list;
      // A view of a different class under data_list would fail with ClassCastException at this
      // assignment, since the generic lookup casts to the declared type.
      SlideRecyclerView dataList = ViewBindings.findChildViewById(rootView, id);
      if (dataList == null) {
        break missingId;
      }

      id = R.id.isd_web_title;
      TextView isdWebTitle = ViewBindings.findChildViewById(rootView, id);
      if (isdWebTitle == null) {
        break missingId;
      }

      id = R.id.iv_add_bade;
      ImageView ivAddBade = ViewBindings.findChildViewById(rootView, id);
      if (ivAddBade == null) {
        break missingId;
      }

      id = R.id.iv_ic_device_center_devices_list;
      ImageView ivIcDeviceCenterDevicesList = ViewBindings.findChildViewById(rootView, id);
      if (ivIcDeviceCenterDevicesList == null) {
        break missingId;
      }

      id = R.id.iv_local_tip;
      ImageView ivLocalTip = ViewBindings.findChildViewById(rootView, id);
      if (ivLocalTip == null) {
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

      // The order of these checks decides which id is reported. If both ll_cloud and tv_cloud were
      // missing, ll_cloud is checked first and is the one named in the exception.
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

      id = R.id.ll_mine_bade;
      LinearLayout llMineBade = ViewBindings.findChildViewById(rootView, id);
      if (llMineBade == null) {
        break missingId;
      }

      id = R.id.ll_no_bade;
      LinearLayout llNoBade = ViewBindings.findChildViewById(rootView, id);
      if (llNoBade == null) {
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

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.title_bar;
      ConstraintLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_add_bade;
      TextView tvAddBade = ViewBindings.findChildViewById(rootView, id);
      if (tvAddBade == null) {
        break missingId;
      }

      id = R.id.tv_cloud;
      TextView tvCloud = ViewBindings.findChildViewById(rootView, id);
      if (tvCloud == null) {
        break missingId;
      }

      id = R.id.tv_local;
      TextView tvLocal = ViewBindings.findChildViewById(rootView, id);
      if (tvLocal == null) {
        break missingId;
      }

      id = R.id.tv_mine_bade_title;
      TextView tvMineBadeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMineBadeTitle == null) {
        break missingId;
      }

      // The root cast assumes the layout's top view is a ConstraintLayout. Any other root fails
      // with ClassCastException, and only after all 23 lookups have succeeded.
      return new ActivityDeviceCenterBinding((ConstraintLayout) rootView, badeList, dataList,
          isdWebTitle, ivAddBade, ivIcDeviceCenterDevicesList, ivLocalTip, ivTopLeftIcon,
          ivTopRightMenuClose, ivTopRightMenuMore, llBadeDataSwitch, llBadeDataSwitchParent,
          llCloud, llLocal, llMineBade, llNoBade, llNoData, llTopMenus, refreshLayout, titleBar,
          tvAddBade, tvCloud, tvLocal, tvMineBadeTitle);
    }
    // getResourceName turns the numeric id into a full name of the form package:id/entry. For a
    // missing tv_local, for example, the message reads "Missing required view with ID: " followed
    // by package:id/tv_local.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
