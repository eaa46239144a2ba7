/*
 * Binds the activity_main layout to typed, final references so callers can reach its views without
 * repeated lookups. A caller either inflates the layout through one of the two inflate methods or
 * hands an already inflated tree to bind. Both paths end in bind, which fetches every listed view
 * by its resource id beneath the root and passes them all to the private constructor. The root
 * must be a DrawerLayout and every id must resolve to a descendant, or bind throws instead of
 * returning a partly filled object. Once built, an instance holds no other state and never changes
 * which views it refers to.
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
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import im.whale.isd.R;
import im.whale.isd.common.widget.MarqueeTextView;
import im.whale.isd.main.ui.widget.viewpager.MainNoScrollViewPager;

/**
 * Implements ViewBinding so that generic code can reach the root through getRoot. Because the
 * constructor is private, instances come only from bind, so every field is already set by the time
 * a caller sees the object.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * The top view of the tree, returned by getRoot. Bind fills it with the same object it was
   * given, cast to DrawerLayout.
   */
  @NonNull
  private final DrawerLayout rootView;

  /**
   * Found under the root by R.id.bottom_navigation_view. Like every public view field here, it is
   * final, is set once in the constructor, and never receives null from bind.
   */
  @NonNull
  public final BottomNavigationView bottomNavigationView;

  /**
   * This field and the ConstraintLayout fields after it each hold the descendant whose id bind
   * names, for example clArea2 comes from R.id.cl_area_2. The mapping is written out in bind
   * rather than derived from the field name: clTop2 reads R.id.cl_top_2, while cvGlobalSearch1
   * reads R.id.cv_global_search1 with no underscore.
   */
  @NonNull
  public final ConstraintLayout clArea2;

  @NonNull
  public final ConstraintLayout clArea3;

  @NonNull
  public final ConstraintLayout clBgAll;

  @NonNull
  public final ConstraintLayout clBgCc;

  @NonNull
  public final ConstraintLayout clBgDone;

  @NonNull
  public final ConstraintLayout clBgInitiate;

  @NonNull
  public final ConstraintLayout clBgTobeDone;

  @NonNull
  public final ConstraintLayout clCc;

  @NonNull
  public final ConstraintLayout clDone;

  @NonNull
  public final ConstraintLayout clHead;

  @NonNull
  public final ConstraintLayout clHead2;

  @NonNull
  public final ConstraintLayout clInitiate;

  @NonNull
  public final ConstraintLayout clSelectAll;

  @NonNull
  public final ConstraintLayout clSidebarHead;

  @NonNull
  public final ConstraintLayout clTaskCenterTop;

  @NonNull
  public final ConstraintLayout clTobeDone;

  @NonNull
  public final ConstraintLayout clTop;

  @NonNull
  public final ConstraintLayout clTop2;

  @NonNull
  public final ImageView cvChat;

  @NonNull
  public final ImageView cvGlobalSearch;

  @NonNull
  public final ImageView cvGlobalSearch1;

  @NonNull
  public final ImageView cvPdf;

  /**
   * Refers to the same DrawerLayout instance as rootView, not to a separate child. Bind sets it by
   * casting the root rather than by searching, so drawerLayout == getRoot() holds for every
   * binding.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final ImageView ivArrowDown;

  @NonNull
  public final ImageView ivBigScreen;

  @NonNull
  public final ImageView ivCc;

  @NonNull
  public final ImageView ivDeviceFiltrate;

  @NonNull
  public final ImageView ivDone;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final ImageView ivHead2;

  @NonNull
  public final ImageView ivHeadRedImage1;

  @NonNull
  public final ImageView ivHeadRedImage2;

  @NonNull
  public final ImageView ivInitiate;

  @NonNull
  public final ImageView ivScan;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final ImageView ivShowCalendar;

  @NonNull
  public final ImageView ivShowFilterPopup;

  @NonNull
  public final ImageView ivTaskAdd;

  @NonNull
  public final ImageView ivTaskCenterGroup;

  @NonNull
  public final ImageView ivTaskFiltrate;

  @NonNull
  public final ImageView ivTaskSearch;

  @NonNull
  public final ImageView ivTaskSelectAll;

  @NonNull
  public final ImageView ivTobeDone;

  @NonNull
  public final LinearLayout llAbout;

  @NonNull
  public final LinearLayout llChatAndSearch;

  @NonNull
  public final LinearLayout llDate;

  @NonNull
  public final LinearLayout llDeviceManagement;

  @NonNull
  public final LinearLayout llFeedback;

  @NonNull
  public final LinearLayout llKefu;

  @NonNull
  public final LinearLayout llLogout;

  @NonNull
  public final LinearLayout llMsg;

  @NonNull
  public final LinearLayout llNoPermission;

  @NonNull
  public final LinearLayout llSelectShop;

  @NonNull
  public final LinearLayout llSetting;

  @NonNull
  public final LinearLayout llSwitchCompany;

  @NonNull
  public final LinearLayout llSwitchStore;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final LinearLayout llVideo;

  @NonNull
  public final ConstraintLayout mainSidebar;

  @NonNull
  public final MotionLayout motionLayout;

  @NonNull
  public final RecyclerView rvRecyclerView;

  @NonNull
  public final ConstraintLayout taskCenterSidebar;

  @NonNull
  public final TextView tvCc;

  @NonNull
  public final TextView tvCompanyVersion;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDone;

  @NonNull
  public final TextView tvInitiate;

  @NonNull
  public final TextView tvMsgNum;

  @NonNull
  public final TextView tvSelectAll;

  /**
   * Declared as MarqueeTextView, so the view with R.id.tv_store_name must be of that class.
   * Assigning the lookup result inserts a cast that throws ClassCastException when the view is of
   * another class.
   */
  @NonNull
  public final MarqueeTextView tvStoreName;

  @NonNull
  public final TextView tvStoreName2;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTobeDone;

  @NonNull
  public final TextView tvTobeDoneCount;

  @NonNull
  public final MarqueeTextView tvUserName;

  /**
   * The fields from vLine1 through vStatusBar are kept as plain View, so callers get only View
   * methods on them unless they cast.
   */
  @NonNull
  public final View vLine1;

  @NonNull
  public final View vLine2;

  @NonNull
  public final View vLine3;

  @NonNull
  public final View vMoreMask;

  @NonNull
  public final View vMotion;

  @NonNull
  public final View vStatusBar;

  /**
   * Typed as MainNoScrollViewPager, so the view with R.id.view_pager must be of that class; the
   * assignment in bind checks it with a cast, in the same way as for tvStoreName.
   */
  @NonNull
  public final MainNoScrollViewPager viewPager;

  /**
   * Takes one argument per field, in the order the fields are declared. Bind is the only caller
   * and already guarantees that every argument is non-null, so the constructor does no checks of
   * its own. Adding a view means keeping the field, this parameter list, the assignment below and
   * the call in bind in step.
   */
  private ActivityMainBinding(@NonNull DrawerLayout rootView,
      @NonNull BottomNavigationView bottomNavigationView, @NonNull ConstraintLayout clArea2,
      @NonNull ConstraintLayout clArea3, @NonNull ConstraintLayout clBgAll,
      @NonNull ConstraintLayout clBgCc, @NonNull ConstraintLayout clBgDone,
      @NonNull ConstraintLayout clBgInitiate, @NonNull ConstraintLayout clBgTobeDone,
      @NonNull ConstraintLayout clCc, @NonNull ConstraintLayout clDone,
      @NonNull ConstraintLayout clHead, @NonNull ConstraintLayout clHead2,
      @NonNull ConstraintLayout clInitiate, @NonNull ConstraintLayout clSelectAll,
      @NonNull ConstraintLayout clSidebarHead, @NonNull ConstraintLayout clTaskCenterTop,
      @NonNull ConstraintLayout clTobeDone, @NonNull ConstraintLayout clTop,
      @NonNull ConstraintLayout clTop2, @NonNull ImageView cvChat,
      @NonNull ImageView cvGlobalSearch, @NonNull ImageView cvGlobalSearch1,
      @NonNull ImageView cvPdf, @NonNull DrawerLayout drawerLayout, @NonNull ImageView ivArrowDown,
      @NonNull ImageView ivBigScreen, @NonNull ImageView ivCc, @NonNull ImageView ivDeviceFiltrate,
      @NonNull ImageView ivDone, @NonNull ImageView ivHead, @NonNull ImageView ivHead2,
      @NonNull ImageView ivHeadRedImage1, @NonNull ImageView ivHeadRedImage2,
      @NonNull ImageView ivInitiate, @NonNull ImageView ivScan, @NonNull ImageView ivSearch,
      @NonNull ImageView ivShowCalendar, @NonNull ImageView ivShowFilterPopup,
      @NonNull ImageView ivTaskAdd, @NonNull ImageView ivTaskCenterGroup,
      @NonNull ImageView ivTaskFiltrate, @NonNull ImageView ivTaskSearch,
      @NonNull ImageView ivTaskSelectAll, @NonNull ImageView ivTobeDone, @NonNull LinearLayout llAbout,
      @NonNull LinearLayout llChatAndSearch, @NonNull LinearLayout llDate,
      @NonNull LinearLayout llDeviceManagement, @NonNull LinearLayout llFeedback,
      @NonNull LinearLayout llKefu, @NonNull LinearLayout llLogout, @NonNull LinearLayout llMsg,
      @NonNull LinearLayout llNoPermission, @NonNull LinearLayout llSelectShop,
      @NonNull LinearLayout llSetting, @NonNull LinearLayout llSwitchCompany,
      @NonNull LinearLayout llSwitchStore, @NonNull LinearLayout llTitle,
      @NonNull LinearLayout llVideo, @NonNull ConstraintLayout mainSidebar,
      @NonNull MotionLayout motionLayout, @NonNull RecyclerView rvRecyclerView,
      @NonNull ConstraintLayout taskCenterSidebar, @NonNull TextView tvCc,
      @NonNull TextView tvCompanyVersion, @NonNull TextView tvDate, @NonNull TextView tvDone,
      @NonNull TextView tvInitiate, @NonNull TextView tvMsgNum, @NonNull TextView tvSelectAll,
      @NonNull MarqueeTextView tvStoreName, @NonNull TextView tvStoreName2,
      @NonNull TextView tvTitle, @NonNull TextView tvTobeDone, @NonNull TextView tvTobeDoneCount,
      @NonNull MarqueeTextView tvUserName, @NonNull View vLine1, @NonNull View vLine2,
      @NonNull View vLine3, @NonNull View vMoreMask, @NonNull View vMotion,
      @NonNull View vStatusBar, @NonNull MainNoScrollViewPager viewPager) {
    // Stores the root first. This field and drawerLayout receive the same object from bind.
    this.rootView = rootView;
    this.bottomNavigationView = bottomNavigationView;
    this.clArea2 = clArea2;
    this.clArea3 = clArea3;
    this.clBgAll = clBgAll;
    this.clBgCc = clBgCc;
    this.clBgDone = clBgDone;
    this.clBgInitiate = clBgInitiate;
    this.clBgTobeDone = clBgTobeDone;
    this.clCc = clCc;
    this.clDone = clDone;
    this.clHead = clHead;
    this.clHead2 = clHead2;
    this.clInitiate = clInitiate;
    this.clSelectAll = clSelectAll;
    this.clSidebarHead = clSidebarHead;
    this.clTaskCenterTop = clTaskCenterTop;
    this.clTobeDone = clTobeDone;
    this.clTop = clTop;
    this.clTop2 = clTop2;
    this.cvChat = cvChat;
    this.cvGlobalSearch = cvGlobalSearch;
    this.cvGlobalSearch1 = cvGlobalSearch1;
    this.cvPdf = cvPdf;
    // Nothing here checks that drawerLayout and rootView match. That holds only because bind
    // passes the same object for both parameters.
    this.drawerLayout = drawerLayout;
    this.ivArrowDown = ivArrowDown;
    this.ivBigScreen = ivBigScreen;
    this.ivCc = ivCc;
    this.ivDeviceFiltrate = ivDeviceFiltrate;
    this.ivDone = ivDone;
    this.ivHead = ivHead;
    this.ivHead2 = ivHead2;
    this.ivHeadRedImage1 = ivHeadRedImage1;
    this.ivHeadRedImage2 = ivHeadRedImage2;
    this.ivInitiate = ivInitiate;
    this.ivScan = ivScan;
    this.ivSearch = ivSearch;
    this.ivShowCalendar = ivShowCalendar;
    this.ivShowFilterPopup = ivShowFilterPopup;
    this.ivTaskAdd = ivTaskAdd;
    this.ivTaskCenterGroup = ivTaskCenterGroup;
    this.ivTaskFiltrate = ivTaskFiltrate;
    this.ivTaskSearch = ivTaskSearch;
    this.ivTaskSelectAll = ivTaskSelectAll;
    this.ivTobeDone = ivTobeDone;
    this.llAbout = llAbout;
    this.llChatAndSearch = llChatAndSearch;
    this.llDate = llDate;
    this.llDeviceManagement = llDeviceManagement;
    this.llFeedback = llFeedback;
    this.llKefu = llKefu;
    this.llLogout = llLogout;
    this.llMsg = llMsg;
    this.llNoPermission = llNoPermission;
    this.llSelectShop = llSelectShop;
    this.llSetting = llSetting;
    this.llSwitchCompany = llSwitchCompany;
    this.llSwitchStore = llSwitchStore;
    this.llTitle = llTitle;
    this.llVideo = llVideo;
    this.mainSidebar = mainSidebar;
    this.motionLayout = motionLayout;
    this.rvRecyclerView = rvRecyclerView;
    this.taskCenterSidebar = taskCenterSidebar;
    this.tvCc = tvCc;
    this.tvCompanyVersion = tvCompanyVersion;
    this.tvDate = tvDate;
    this.tvDone = tvDone;
    this.tvInitiate = tvInitiate;
    this.tvMsgNum = tvMsgNum;
    this.tvSelectAll = tvSelectAll;
    this.tvStoreName = tvStoreName;
    this.tvStoreName2 = tvStoreName2;
    this.tvTitle = tvTitle;
    this.tvTobeDone = tvTobeDone;
    this.tvTobeDoneCount = tvTobeDoneCount;
    this.tvUserName = tvUserName;
    this.vLine1 = vLine1;
    this.vLine2 = vLine2;
    this.vLine3 = vLine3;
    this.vMoreMask = vMoreMask;
    this.vMotion = vMotion;
    this.vStatusBar = vStatusBar;
    this.viewPager = viewPager;
  }

  /**
   * Returns the root with its DrawerLayout type, narrowing the View return type that ViewBinding
   * declares, so callers can use drawer methods without a cast.
   */
  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching. The root therefore gets no layout params from a
   * parent and must be attached by the caller, for example through
   * setContentView(binding.getRoot()).
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates activity_main and then binds it. A non-null parent supplies the root's layout params
   * even when attachToParent is false. If attachToParent is true and parent is null, the call
   * fails at addView with a NullPointerException.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, whatever attachToParent says. With true, the inflater
    // would return the parent instead of the layout's own root, and bind would then try to treat
    // the wrong view as the DrawerLayout.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      // Attaches by hand after inflation, so root still refers to the inflated DrawerLayout rather
      // than to parent.
      parent.addView(root);
    }
    // If any required view is absent, bind throws at this point, after the root may already have
    // been added to parent.
    return bind(root);
  }

  /**
   * Works on any view tree, whether it came from inflate or was already set as content. The
   * lookups use ViewBindings.findChildViewById, which searches only beneath rootView and skips
   * rootView itself. RootView is also cast to DrawerLayout, which throws ClassCastException if the
   * tree was built from a different kind of root.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported below.
    int id;
    // The labeled block lets any failed lookup jump past the return straight to the error code.
    // Code after the block runs only on failure, because the success path always returns from
    // inside it.
    missingId: {
      // The id variable is reassigned before each lookup, so after a break it still holds the id
      // that failed. For instance, a missing R.id.cl_cc leaves id equal to R.id.cl_cc, not to the
      // last id that succeeded.
      id = R.id.bottom_navigation_view;
      // The generic return type takes on the declared variable type, so no cast is written here. A
      // null result means that no descendant carries this id.
      BottomNavigationView bottomNavigationView = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationView == null) {
        break missingId;
      }

      id = R.id.cl_area_2;
      ConstraintLayout clArea2 = ViewBindings.findChildViewById(rootView, id);
      if (clArea2 == null) {
        break missingId;
      }

      id = R.id.cl_area_3;
      ConstraintLayout clArea3 = ViewBindings.findChildViewById(rootView, id);
      if (clArea3 == null) {
        break missingId;
      }

      id = R.id.cl_bg_all;
      ConstraintLayout clBgAll = ViewBindings.findChildViewById(rootView, id);
      if (clBgAll == null) {
        break missingId;
      }

      id = R.id.cl_bg_cc;
      ConstraintLayout clBgCc = ViewBindings.findChildViewById(rootView, id);
      if (clBgCc == null) {
        break missingId;
      }

      id = R.id.cl_bg_done;
      ConstraintLayout clBgDone = ViewBindings.findChildViewById(rootView, id);
      if (clBgDone == null) {
        break missingId;
      }

      id = R.id.cl_bg_initiate;
      ConstraintLayout clBgInitiate = ViewBindings.findChildViewById(rootView, id);
      if (clBgInitiate == null) {
        break missingId;
      }

      id = R.id.cl_bg_tobe_done;
      ConstraintLayout clBgTobeDone = ViewBindings.findChildViewById(rootView, id);
      if (clBgTobeDone == null) {
        break missingId;
      }

      id = R.id.cl_cc;
      ConstraintLayout clCc = ViewBindings.findChildViewById(rootView, id);
      if (clCc == null) {
        break missingId;
      }

      id = R.id.cl_done;
      ConstraintLayout clDone = ViewBindings.findChildViewById(rootView, id);
      if (clDone == null) {
        break missingId;
      }

      id = R.id.cl_head;
      ConstraintLayout clHead = ViewBindings.findChildViewById(rootView, id);
      if (clHead == null) {
        break missingId;
      }

      id = R.id.cl_head2;
      ConstraintLayout clHead2 = ViewBindings.findChildViewById(rootView, id);
      if (clHead2 == null) {
        break missingId;
      }

      id = R.id.cl_initiate;
      ConstraintLayout clInitiate = ViewBindings.findChildViewById(rootView, id);
      if (clInitiate == null) {
        break missingId;
      }

      id = R.id.cl_select_all;
      ConstraintLayout clSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (clSelectAll == null) {
        break missingId;
      }

      id = R.id.cl_sidebar_head;
      ConstraintLayout clSidebarHead = ViewBindings.findChildViewById(rootView, id);
      if (clSidebarHead == null) {
        break missingId;
      }

      id = R.id.cl_task_center_top;
      ConstraintLayout clTaskCenterTop = ViewBindings.findChildViewById(rootView, id);
      if (clTaskCenterTop == null) {
        break missingId;
      }

      id = R.id.cl_tobe_done;
      ConstraintLayout clTobeDone = ViewBindings.findChildViewById(rootView, id);
      if (clTobeDone == null) {
        break missingId;
      }

      id = R.id.cl_top;
      ConstraintLayout clTop = ViewBindings.findChildViewById(rootView, id);
      if (clTop == null) {
        break missingId;
      }

      id = R.id.cl_top_2;
      ConstraintLayout clTop2 = ViewBindings.findChildViewById(rootView, id);
      if (clTop2 == null) {
        break missingId;
      }

      // This lookup and the ones for cvGlobalSearch, cvGlobalSearch1 and cvPdf expect ImageView. A
      // view with one of these ids but of another class throws ClassCastException here and never
      // reaches the missing-id report.
      id = R.id.cv_chat;
      ImageView cvChat = ViewBindings.findChildViewById(rootView, id);
      if (cvChat == null) {
        break missingId;
      }

      id = R.id.cv_global_search;
      ImageView cvGlobalSearch = ViewBindings.findChildViewById(rootView, id);
      if (cvGlobalSearch == null) {
        break missingId;
      }

      id = R.id.cv_global_search1;
      ImageView cvGlobalSearch1 = ViewBindings.findChildViewById(rootView, id);
      if (cvGlobalSearch1 == null) {
        break missingId;
      }

      id = R.id.cv_pdf;
      ImageView cvPdf = ViewBindings.findChildViewById(rootView, id);
      if (cvPdf == null) {
        break missingId;
      }

      // The root is not looked up, because findChildViewById searches only the root's descendants
      // and could not find it. The cast sits in the middle of the sequence, so if any earlier id
      // is missing, the missing-id error is thrown instead of the ClassCastException.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.iv_arrow_down;
      ImageView ivArrowDown = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowDown == null) {
        break missingId;
      }

      id = R.id.iv_big_screen;
      ImageView ivBigScreen = ViewBindings.findChildViewById(rootView, id);
      if (ivBigScreen == null) {
        break missingId;
      }

      id = R.id.iv_cc;
      ImageView ivCc = ViewBindings.findChildViewById(rootView, id);
      if (ivCc == null) {
        break missingId;
      }

      id = R.id.iv_device_filtrate;
      ImageView ivDeviceFiltrate = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceFiltrate == null) {
        break missingId;
      }

      id = R.id.iv_done;
      ImageView ivDone = ViewBindings.findChildViewById(rootView, id);
      if (ivDone == null) {
        break missingId;
      }

      id = R.id.iv_head;
      ImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.iv_head_2;
      ImageView ivHead2 = ViewBindings.findChildViewById(rootView, id);
      if (ivHead2 == null) {
        break missingId;
      }

      id = R.id.iv_head_red_image1;
      ImageView ivHeadRedImage1 = ViewBindings.findChildViewById(rootView, id);
      if (ivHeadRedImage1 == null) {
        break missingId;
      }

      id = R.id.iv_head_red_image2;
      ImageView ivHeadRedImage2 = ViewBindings.findChildViewById(rootView, id);
      if (ivHeadRedImage2 == null) {
        break missingId;
      }

      id = R.id.iv_initiate;
      ImageView ivInitiate = ViewBindings.findChildViewById(rootView, id);
      if (ivInitiate == null) {
        break missingId;
      }

      id = R.id.iv_scan;
      ImageView ivScan = ViewBindings.findChildViewById(rootView, id);
      if (ivScan == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.iv_show_calendar;
      ImageView ivShowCalendar = ViewBindings.findChildViewById(rootView, id);
      if (ivShowCalendar == null) {
        break missingId;
      }

      id = R.id.iv_show_filter_popup;
      ImageView ivShowFilterPopup = ViewBindings.findChildViewById(rootView, id);
      if (ivShowFilterPopup == null) {
        break missingId;
      }

      id = R.id.iv_task_add;
      ImageView ivTaskAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivTaskAdd == null) {
        break missingId;
      }

      id = R.id.iv_task_center_group;
      ImageView ivTaskCenterGroup = ViewBindings.findChildViewById(rootView, id);
      if (ivTaskCenterGroup == null) {
        break missingId;
      }

      id = R.id.iv_task_filtrate;
      ImageView ivTaskFiltrate = ViewBindings.findChildViewById(rootView, id);
      if (ivTaskFiltrate == null) {
        break missingId;
      }

      id = R.id.iv_task_search;
      ImageView ivTaskSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivTaskSearch == null) {
        break missingId;
      }

      id = R.id.iv_task_select_all;
      ImageView ivTaskSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (ivTaskSelectAll == null) {
        break missingId;
      }

      id = R.id.iv_tobe_done;
      ImageView ivTobeDone = ViewBindings.findChildViewById(rootView, id);
      if (ivTobeDone == null) {
        break missingId;
      }

      // The ll-prefixed lookups all expect LinearLayout. Their order matters only for which id is
      // reported when several are absent, since the first failure stops the sequence.
      id = R.id.ll_about;
      LinearLayout llAbout = ViewBindings.findChildViewById(rootView, id);
      if (llAbout == null) {
        break missingId;
      }

      id = R.id.ll_chat_and_search;
      LinearLayout llChatAndSearch = ViewBindings.findChildViewById(rootView, id);
      if (llChatAndSearch == null) {
        break missingId;
      }

      id = R.id.ll_date;
      LinearLayout llDate = ViewBindings.findChildViewById(rootView, id);
      if (llDate == null) {
        break missingId;
      }

      id = R.id.ll_device_management;
      LinearLayout llDeviceManagement = ViewBindings.findChildViewById(rootView, id);
      if (llDeviceManagement == null) {
        break missingId;
      }

      id = R.id.ll_feedback;
      LinearLayout llFeedback = ViewBindings.findChildViewById(rootView, id);
      if (llFeedback == null) {
        break missingId;
      }

      id = R.id.ll_kefu;
      LinearLayout llKefu = ViewBindings.findChildViewById(rootView, id);
      if (llKefu == null) {
        break missingId;
      }

      id = R.id.ll_logout;
      LinearLayout llLogout = ViewBindings.findChildViewById(rootView, id);
      if (llLogout == null) {
        break missingId;
      }

      id = R.id.ll_msg;
      LinearLayout llMsg = ViewBindings.findChildViewById(rootView, id);
      if (llMsg == null) {
        break missingId;
      }

      id = R.id.ll_no_permission;
      LinearLayout llNoPermission = ViewBindings.findChildViewById(rootView, id);
      if (llNoPermission == null) {
        break missingId;
      }

      id = R.id.ll_select_shop;
      LinearLayout llSelectShop = ViewBindings.findChildViewById(rootView, id);
      if (llSelectShop == null) {
        break missingId;
      }

      id = R.id.ll_setting;
      LinearLayout llSetting = ViewBindings.findChildViewById(rootView, id);
      if (llSetting == null) {
        break missingId;
      }

      id = R.id.ll_switch_company;
      LinearLayout llSwitchCompany = ViewBindings.findChildViewById(rootView, id);
      if (llSwitchCompany == null) {
        break missingId;
      }

      id = R.id.ll_switch_store;
      LinearLayout llSwitchStore = ViewBindings.findChildViewById(rootView, id);
      if (llSwitchStore == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.ll_video;
      LinearLayout llVideo = ViewBindings.findChildViewById(rootView, id);
      if (llVideo == null) {
        break missingId;
      }

      id = R.id.main_sidebar;
      ConstraintLayout mainSidebar = ViewBindings.findChildViewById(rootView, id);
      if (mainSidebar == null) {
        break missingId;
      }

      // Like every lookup here, this returns the first matching descendant the search reaches. If
      // the layout held two views with this id, the binding would use whichever one comes first
      // among the root's children.
      id = R.id.motion_layout;
      MotionLayout motionLayout = ViewBindings.findChildViewById(rootView, id);
      if (motionLayout == null) {
        break missingId;
      }

      id = R.id.rv_recycler_view;
      RecyclerView rvRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (rvRecyclerView == null) {
        break missingId;
      }

      id = R.id.task_center_sidebar;
      ConstraintLayout taskCenterSidebar = ViewBindings.findChildViewById(rootView, id);
      if (taskCenterSidebar == null) {
        break missingId;
      }

      id = R.id.tv_cc;
      TextView tvCc = ViewBindings.findChildViewById(rootView, id);
      if (tvCc == null) {
        break missingId;
      }

      id = R.id.tv_company_version;
      TextView tvCompanyVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvCompanyVersion == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_done;
      TextView tvDone = ViewBindings.findChildViewById(rootView, id);
      if (tvDone == null) {
        break missingId;
      }

      id = R.id.tv_initiate;
      TextView tvInitiate = ViewBindings.findChildViewById(rootView, id);
      if (tvInitiate == null) {
        break missingId;
      }

      id = R.id.tv_msg_num;
      TextView tvMsgNum = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgNum == null) {
        break missingId;
      }

      id = R.id.tv_select_all;
      TextView tvSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectAll == null) {
        break missingId;
      }

      // Requires the MarqueeTextView class for R.id.tv_store_name, while the R.id.tv_store_name_2
      // lookup below needs only a TextView.
      id = R.id.tv_store_name;
      MarqueeTextView tvStoreName = ViewBindings.findChildViewById(rootView, id);
      if (tvStoreName == null) {
        break missingId;
      }

      id = R.id.tv_store_name_2;
      TextView tvStoreName2 = ViewBindings.findChildViewById(rootView, id);
      if (tvStoreName2 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_tobe_done;
      TextView tvTobeDone = ViewBindings.findChildViewById(rootView, id);
      if (tvTobeDone == null) {
        break missingId;
      }

      id = R.id.tv_tobe_done_count;
      TextView tvTobeDoneCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTobeDoneCount == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      MarqueeTextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // A plain View lookup accepts a view of any class with this id, so only its presence is
      // checked.
      id = R.id.v_line1;
      View vLine1 = ViewBindings.findChildViewById(rootView, id);
      if (vLine1 == null) {
        break missingId;
      }

      id = R.id.v_line2;
      View vLine2 = ViewBindings.findChildViewById(rootView, id);
      if (vLine2 == null) {
        break missingId;
      }

      id = R.id.v_line3;
      View vLine3 = ViewBindings.findChildViewById(rootView, id);
      if (vLine3 == null) {
        break missingId;
      }

      id = R.id.v_more_mask;
      View vMoreMask = ViewBindings.findChildViewById(rootView, id);
      if (vMoreMask == null) {
        break missingId;
      }

      id = R.id.v_motion;
      View vMotion = ViewBindings.findChildViewById(rootView, id);
      if (vMotion == null) {
        break missingId;
      }

      id = R.id.v_status_bar;
      View vStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (vStatusBar == null) {
        break missingId;
      }

      // This is the last lookup. Once it passes, every local holds a non-null view and the
      // constructor can run.
      id = R.id.view_pager;
      MainNoScrollViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Casts rootView again for the rootView parameter and passes drawerLayout separately, so
      // both fields point at the same object. The arguments follow the constructor's parameter
      // order exactly. Swapping two arguments of the same type would still compile and would
      // silently bind the wrong views.
      return new ActivityMainBinding((DrawerLayout) rootView, bottomNavigationView, clArea2,
          clArea3, clBgAll, clBgCc, clBgDone, clBgInitiate, clBgTobeDone, clCc, clDone, clHead,
          clHead2, clInitiate, clSelectAll, clSidebarHead, clTaskCenterTop, clTobeDone, clTop,
          clTop2, cvChat, cvGlobalSearch, cvGlobalSearch1, cvPdf, drawerLayout, ivArrowDown,
          ivBigScreen, ivCc, ivDeviceFiltrate, ivDone, ivHead, ivHead2, ivHeadRedImage1,
          ivHeadRedImage2, ivInitiate, ivScan, ivSearch, ivShowCalendar, ivShowFilterPopup,
          ivTaskAdd, ivTaskCenterGroup, ivTaskFiltrate, ivTaskSearch, ivTaskSelectAll, ivTobeDone,
          llAbout, llChatAndSearch, llDate, llDeviceManagement, llFeedback, llKefu, llLogout,
          llMsg, llNoPermission, llSelectShop, llSetting, llSwitchCompany, llSwitchStore, llTitle,
          llVideo, mainSidebar, motionLayout, rvRecyclerView, taskCenterSidebar, tvCc,
          tvCompanyVersion, tvDate, tvDone, tvInitiate, tvMsgNum, tvSelectAll, tvStoreName,
          tvStoreName2, tvTitle, tvTobeDone, tvTobeDoneCount, tvUserName, vLine1, vLine2, vLine3,
          vMoreMask, vMotion, vStatusBar, viewPager);
    }
    // Reached only after a break, with id holding the failed lookup. getResourceName turns the
    // numeric id into its full package:type/entry name, so the message names the layout entry
    // rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so no caller ever receives a binding with an absent view.
    // A caller that catches this exception gets no binding object at all.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
