/*
 * Shows live and recorded video for one camera, or for every camera of a shop, as ViewPager pages.
 * Each page is a VideoInspectionWirelessConnection2Fragment built from a device's StreamConfig.
 * init reads the device, shop and navigation extras, then either builds the single page at once or
 * waits for the shop device list; handleUIEvent receives that list, fills videoDeviceBeans and
 * calls initFragments, and currentVideoPosition then indexes both videoDeviceBeans and mFragments
 * for every control. The time rule, the date picker and the hour pickers turn a chosen moment into
 * history playback or a return to live, passed through the main-looper mHandler, which onStop
 * discards and later callers recreate. Besides playback the screen sends direction, zoom and focus
 * commands, runs two-way talk after a permission check, uploads automatic screenshots and, with
 * isPidChange, polls the camera config on a one-thread scheduler until the live stream plays,
 * swapping in a changed P2P id.
 */
package im.whale.isd.gimbalMachine.activity;

import android.Manifest;
import android.bluetooth.BluetoothHeadset;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.view.GestureDetectorCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.Target;
import com.tencent.event.UIEventListener;
import com.tellalor.XApp;
import com.tellalor.base.utils.FileIOUtils;
import com.tellalor.base.utils.FileUtil;
import com.tellalor.base.utils.HandlerUtils;
import com.tellalor.base.utils.ImageUtils;
import com.tellalor.base.utils.MemoryCache;
import com.tellalor.base.utils.ScreenUtils;
import com.tellalor.base.utils.TemporaryThreadManager;
import com.tellalor.base.utils.CommonUtil;
import com.tellalor.base.utils.ToastUtil;
import com.tellalor.framework.engine.XEngine;

import im.whale.isd.R;
import im.whale.isd.aienable.ui.AiEnableViewModel;
import im.whale.isd.common.DataCenter;
import im.whale.isd.common.EventConst;
import im.whale.isd.common.base.BActivity;
import im.whale.isd.common.beans.Beans;
import im.whale.isd.common.ext.ViewKt;
import im.whale.isd.common.http.RestResponse;
import im.whale.isd.common.i18n.MultiLanguages;
import im.whale.isd.common.track.AnalyticsHelper;
import im.whale.isd.common.track.AnalyticsKeyEnum;
import im.whale.isd.common.track.WhalePage;
import im.whale.isd.common.utils.Android13Permissions;
import im.whale.isd.common.utils.DataTool;
import im.whale.isd.common.utils.DateUtils;
import im.whale.isd.common.utils.PermissionsUtil;
import im.whale.isd.common.utils.TrackUtil;
import im.whale.isd.common.utils.VideoDeviceBeanUtils;
import im.whale.isd.common.utils.WhaleLogUtils;
import im.whale.isd.common.utils.XLog;
import im.whale.isd.common.widget.dialog.date.DateForHourDialog;
import im.whale.isd.common.widget.dialog.date.DateForHourDialogLandscape;
import im.whale.isd.databinding.ActivityWirelessConnection2DeviceDetailBinding;
import im.whale.isd.main.adapter.ViewPagerFragmentAdapter;
import im.whale.isd.media.MediaViewModel;
import im.whale.isd.permissions.BizPermEnum;
import im.whale.isd.permissions.IBizPermission;
import im.whale.isd.task.ui.fragment.VideoInspectionWirelessConnection2Fragment;
import im.whale.isd.task.widget.calendar.LocalDateKtKt;
import im.whale.isd.task.widget.calendar.WhaleCalendar;
import im.whale.isd.task.widget.calendar.WhaleCalendarManager;
import im.whale.isd.task.widget.multidevice.MultiDeviceSelect;
import im.whale.isd.videoDevice.bean.CameraVideoHistoryList;
import im.whale.isd.videoDevice.bean.DateBean;
import im.whale.isd.videoDevice.bean.StreamConfig;
import im.whale.isd.videoDevice.deviceControl.DeviceControlDirection;
import im.whale.isd.videoDevice.deviceControl.DeviceControlManager;
import im.whale.isd.videoDevice.engine.CameraEngine;
import im.whale.isd.videoDevice.engine.VideoDeviceEngine;
import im.whale.isd.videoDevice.engine.request.CameraP2PRequest;
import im.whale.isd.videoDevice.engine.request.SetPTWCameraRotationRequest;
import im.whale.isd.videoDevice.engine.request.VideoRecordListRequest;
import im.whale.isd.videoDevice.engine.response.CameraP2PConfigResponse;
import im.whale.isd.videoDevice.trace.VideoScenes;
import im.whale.isd.videoDevice.ui.DownloadP2PVideoActivity;
import im.whale.isd.videoDevice.ui.P2PVideoMultipath2Activity;
import im.whale.isd.videoDevice.ui.VideoTransferActivity;
import im.whale.isd.videoDevice.ui.dialog.DeviceControlPointDialog;
import im.whale.isd.videoDevice.ui.dialog.DevicePointEditDialog;
import im.whale.isd.videoDevice.ui.dialog.DevicePointListDialogFragment;
import im.whale.isd.videoDevice.utils.OrientationUtils;
import im.whale.isd.videoDevice.widget.BottomDeviceSelectDialog;
import im.whale.isd.videoDevice.widget.CircleButton;
import im.whale.isd.videoDevice.widget.LockBottomSheetBehaviour;
import im.whale.isd.videoDevice.widget.p2p.PortraitNormalTimeRuleVideoPlayer;
import im.whale.isd.videoShop.api.engine.ShopEngine;
import im.whale.isd.videoShop.bean.VideoDeviceBean;
import im.whale.isd.videoShop.bean.VideoShopBean;
import im.whale.isd.videoShop.engine.VideoShopEngine;
import im.whale.isd.videoShop.engine.request.VideoShopRequest;
import im.whale.isd.videoShop.engine.response.VideoShopResponse;
import im.whale.isd.wos.WosManager;
import im.whale.stream.common.HeadsetPlugReceiver;
import im.whale.wos.WOSManager;
import im.whale.wos.WosUploadCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import org.joda.time.LocalDateTime;

/**
 * The page name feeds the analytics layer. UIEventListener is the route by which every event-bus
 * message reaches handleUIEvent, and VideoScenes is satisfied by getScenesName and
 * getScenesTraceParams near the end of the class.
 */
@WhalePage(pageName = "live_video_detail", hasDataLoad = true)
public class WirelessConnection2DeviceDetailActivity extends BActivity<ActivityWirelessConnection2DeviceDetailBinding>
        implements UIEventListener, VideoScenes {

    /**
     * Read by toggle, setDraggable and onStop, each of which checks it for null before use, so the
     * screen also works when no sheet behaviour has been attached.
     */
    public LockBottomSheetBehaviour<ConstraintLayout> bottomSheetBehavior;

    private final static String TAG = "Camera2Activity";
    private final static String TAG_FRAGMENT = "WirelessConnection2DeviceDetailActivity";
    private AiEnableViewModel aiEnableViewModel;
    private DateForHourDialog dateForHourDialog;

    private DateForHourDialogLandscape dateForHourDialogLandscape;

    /**
     * Message codes handled by mHandler: START_ALIVE_PLAY returns the page to live,
     * START_HISTORY_PLAY carries a "start:end:encode" string, and GET_PID_REQUEST below starts
     * config polling. All three share one what-space, so their values must stay distinct.
     */
    private final static int START_HISTORY_PLAY = 17;
    private final int START_ALIVE_PLAY = 16;

    /**
     * Index of the selected entry in dateBeans; setDateBeans sets it to 15, which is the slot it
     * fills with the requested day.
     */
    private int toPos = 0;

    /**
     * Offset into the selected day in seconds, taken from the fragment's time rule. PlayHistory
     * and the date picker add selectSecondTime * 1000 to a midnight timestamp to get the playback
     * moment.
     */
    private long selectSecondTime;

    /**
     * 当前日期的零点时间戳
     */
    private long currentTime = 0;

    /**
     * Starts as the subAppID extra and is rewritten in onPageSelected. Shop queries, the selection
     * dialogs, the media view model and the next-step screen read it.
     */
    private String shopId;

    private String cameraSn;

    /**
     * SN used for rotation, config polling, and device control while isPidChange is true: the
     * passed device's SN when there is one, otherwise the cameraSn extra. It is fixed in init and
     * is not changed by page swipes.
     */
    private String nextActivitySn;

    private String mDeviceName;

    private Handler mHandler;

    private List<VideoShopBean> shops = new ArrayList<>();

    private MediaViewModel mViewModel;

    /**
     * Debounce state for isFastClick. A tap within 500 ms of the previous tap, whether that
     * earlier tap was accepted or not, is treated as fast and ignored.
     */
    private long lastClickTime = 0;
    private int MINIMUM_INTERVAL_TIME = 500;

    /**
     * Set by getShops when the shop list is still empty, so the EVENT_GET_VIDEO_SHOP_OK handler
     * can open the postponed picker. isRequestShopInfoForMulti chooses between the big-screen
     * picker and the single-device picker.
     */
    private boolean isRequestShopInfo = false;

    private boolean isRequestShopInfoForMulti = false;

    /**
     * Device shown on open. initFragments reassigns it to the device at currentVideoPosition, and
     * onPageSelected leaves it alone, so tvDownload and several event handlers keep using the
     * device it held after the last page build.
     */
    private VideoDeviceBean deviceBean;

    /**
     * One fragment for each device that has a play config, in videoDeviceBeans order. The adapter
     * is built on this same list, so initFragments must call notifyDataSetChanged after refilling
     * it.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    /**
     * Index of the shown page, used for both mFragments and videoDeviceBeans. It is moved by
     * initFragments when the opened device is found and by onPageSelected.
     */
    private int currentVideoPosition = 0;

    List<VideoDeviceBean> videoDeviceBeans = new ArrayList<>();

    private BottomDeviceSelectDialog deviceDialog;

    private MultiDeviceSelect mMultiDeviceSelect;

    private ViewPagerFragmentAdapter adapter = null;

    /**
     * Peek height remembered by toggle(false) and given back by toggle(true).
     */
    int peekHeight = 0;
    /**
     * Shared by both hour dialogs. Before each show it is set to the fragment's current playback
     * moment.
     */
    private Calendar selectHourCalendar = Calendar.getInstance();

    /**
     * Launch flags from the extras. Single mode shows only deviceBean and hides the big-screen
     * entry. isPidChange defaults to true and turns on config polling and nextActivitySn routing.
     * isBigScreen widens the shop query to every id in DataCenter.shopIds.
     */
    private boolean isSingleDevice = false;
    private boolean isPidChange = false;
    private boolean isBigScreen = true;
    /**
     * Set first thing in onDestroy. The screenshot upload callbacks check it together with
     * Activity.isDestroyed() and return early when either is true.
     */
    private boolean isDestroyed = false;
    private String eventRule = "";
    private int eventId = -1;

    /**
     * Navigation timestamp - when startTime > 0, use it to display historical review
     */
    private long startTime = -1;
    /**
     * Toggled between 1 and 2 by tvControl. Only the move from 1 to 2 is refused while the video
     * is paused.
     */
    public int bottomSheetBehaviorPeekType = 1;

    /**
     * Recomputed from stream abilities in init, initFragments and onPageSelected, and set to true
     * whenever live or history playback starts. It drives the control button, the empty-content
     * view, the direction pad in portrait and the sheet state in onStop.
     */
    public boolean hasDeviceControlAbility = false;

    public boolean hasPresetAbility = false;

    private CircleButton.ClickListener controlListener;

    /**
     * A pending seek armed by jumpToVideoRecord and consumed by the history list handlers once the
     * shown fragment's SN equals jumpToVideoRecordSN.
     */
    private String jumpToVideoRecordSN;
    private long jumpToVideoRecordTime;
    private String screenShotUrl = "";
    private boolean jumpedImgDetail;


    /**
     * Message code that makes mHandler start the config polling task; initListener sends it when
     * isPidChange is set.
     */
    private static final int GET_PID_REQUEST = 18;

    /**
     * Path of the latest automatic screenshot. Its upload callbacks delete this file on success,
     * and onDestroy passes the path to WOSManager.cancel.
     */
    String picPath = "";

    private IBizPermission bizPermission;

    /**
     * Becomes 1 only when an EVENT_REAL_TIME_VIDEO_AI_EVENT_OK payload is the Integer 1. Any other
     * payload, including a non-Integer one, resets it to 0.
     */
    private int aiType = 0;
    /**
     * Created with the field, so unRegisterBlueReceiver always has an instance. It is registered
     * at the end of init and unregistered in onDestroy.
     */
    private HeadsetPlugReceiver headsetPlugReceiver = new HeadsetPlugReceiver();


    @Override
    public void init(Bundle savedInstanceState) {
        // Reapplies the app language to the activity and to the application context before any
        // string resource is read.
        MultiLanguages.resetDefaultLanguage(this);
        MultiLanguages.resetDefaultLanguage(XApp.app().getApplicationContext());
        bizPermission = Beans.factory().get(IBizPermission.class);
        // Null when the screen is opened by SN through the third openCameraActivity. Much of init,
        // and initFragments later, branch on that.
        deviceBean = (VideoDeviceBean) VideoDeviceBeanUtils.getVideoDeviceBean(getIntent(), "deviceBean");
        Log.e("Camera2Activity", "=====step2==" + System.currentTimeMillis() + " deviceBean is " + deviceBean);
        isSingleDevice = getIntent().getBooleanExtra("isSingleDevice", false);
        isPidChange = getIntent().getBooleanExtra("isPidChange", true);
        shopId = getIntent().getStringExtra("subAppID");
        // Receive navigation parameters
        startTime = getIntent().getLongExtra("startTime", -1);
        isBigScreen = getIntent().getBooleanExtra("isBigScreen", true);
        cameraSn = getIntent().getStringExtra("cameraSn");
        // With no device bean, the cameraSn extra stands in, so the rotation, polling and
        // next-step actions still have an SN.
        nextActivitySn = deviceBean != null ? deviceBean.getSn() : cameraSn;
        mDeviceName = getIntent().getStringExtra("deviceName");
        eventRule = getIntent().getStringExtra("eventRule");
        eventId = getIntent().getIntExtra("eventId", -1);

        // Validate navigation parameters
        if (!TextUtils.isEmpty(eventRule) && startTime <= 0) {
            // An event rule without a positive startTime is only logged. The screen then opens on
            // live video, because every navigation branch below requires startTime > 0.
            WhaleLogUtils.e("ai_enable", "navigate startTime invalid");
        }
        if (TextUtils.isEmpty(shopId)) {
            Log.e("live_video_detail", "shop id is empty");
        }
        this.path = "monitor_device_detail";


        // The big-screen entry appears only in multi-device mode when the launcher passed
        // isBigScreen true, which is the default.
        if (!isSingleDevice) {
            if (isBigScreen) {
                binding.rlBigScreen.setVisibility(View.VISIBLE);
            } else {
                binding.rlBigScreen.setVisibility(View.GONE);
            }
        } else {
            binding.rlBigScreen.setVisibility(View.GONE);
        }

        // Both view models must exist before the navigation block below and before initFragments,
        // since both write into them.
        initViewModel();

        // Initialize navigation logic - when startTime > 0, use it to display historical review
        if (startTime > 0) {
            // Gives the AI view model the whole local calendar day of the navigation time. For a
            // startTime at 14:30 on a given day the range runs from 00:00:00.000 to 23:59:59.999
            // of that day.
            LocalDateTime localDateTime = LocalDateTime.fromDateFields(new Date(startTime));
            aiEnableViewModel.setStartTime(localDateTime.withTime(0,0,0,0));
            aiEnableViewModel.setEndTime(localDateTime.withTime(23,59,59,999));
        }

        // Attaches the adapter while mFragments is still empty. initFragments fills the list later
        // and notifies the adapter.
        initViewPage();
        showHideMask(false);
        System.currentTimeMillis();
        setLoadingDialogCanceledOnTouchOutside(true);
        getResources().getConfiguration().orientation = Configuration.ORIENTATION_PORTRAIT;
        // Single mode builds its one page right away. Otherwise the pages are built when the shop
        // device list arrives through handleUIEvent.
        if (isSingleDevice) {
            videoDeviceBeans.clear();
            videoDeviceBeans.add(deviceBean);
            initFragments();
        } else {
            requestAllShops();
        }
        // Sets currentTime to today's midnight, which setDateBeans uses to decide which days are
        // available.
        getCurrentTime();
        initHandler();
        // The same listener set is registered again in onStart and removed in onStop.
        addEvent();
        setP2PConfig(deviceBean);
        initListener();
        if (deviceBean != null) {
            binding.tvDeviceName.setText(deviceBean.getSpName());
            binding.tvShopName.setText(deviceBean.getShop_name());
            saveDeviceInfo(deviceBean.getSpName(), deviceBean.getShop_name());
        }
        /**
         * Determine if supports device control functionality
         */
        hasDeviceControlAbility = deviceBean != null && deviceBean.getAvp_play_config() != null && deviceBean.getAvp_play_config().canSupportDeviceControl();
        hasPresetAbility = deviceBean != null && deviceBean.getAvp_play_config() != null && deviceBean.getAvp_play_config().canSupportAddPreset();
        // Runs after both ability flags are set, because the visibility rules read them.
        initAllPermission();
        // Registers the headset receiver, which onDestroy unregisters.
        registerBlueReceiver();
    }

    /**
     * Listens for wired headset plug events, Bluetooth headset connection changes and the
     * audio-becoming-noisy broadcast. HeadsetPlugReceiver handles them.
     */
    private void registerBlueReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        intentFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        intentFilter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        registerReceiver(headsetPlugReceiver, intentFilter);
    }

    /**
     * Called from onDestroy to undo the registration made at the end of init.
     */
    private void unRegisterBlueReceiver() {
        if (headsetPlugReceiver != null) {
            unregisterReceiver(headsetPlugReceiver);
        }
    }

    /**
     * Set by jumpToVideoRecord and cleared by the history list handlers when the shown fragment's
     * SN matches jumpToVideoRecordSN.
     */
    private boolean needJumpToVideoRecord = false;

    /**
     * Sets the control button and the empty-content view from business permissions and the current
     * page's abilities. It works in portrait only and does nothing when there is no page yet.
     */
    private void initAllPermission() {
        // Landscape skips the update; onConfigurationChanged calls this again on the return to
        // portrait.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return;
        }
        if (getTaskOnlineVideoFragment() != null) {
            boolean isSupportTalk = getTaskOnlineVideoFragment().canSupportTalk();
            // tvControl is touched only when a video action, PTZ control or talk is available. It
            // is then shown only for a PTZ-capable device with PTZ permission; when none of these
            // holds, its visibility stays as it was.
            if (bizPermission.checkOrPermissions(BizPermEnum.VIActionScreenshots, BizPermEnum.VIActionRecording, BizPermEnum.VIActionVideoDownload) ||
                    (hasDeviceControlAbility && bizPermission.checkOrPermissions(BizPermEnum.DevicePTZControl))
                    || isSupportTalk) {
                binding.tvControl.setVisibility(hasDeviceControlAbility && bizPermission.checkPermission(BizPermEnum.DevicePTZControl) ? View.VISIBLE : View.GONE);
            }
            // The empty view shows when no content permission is held and neither preset nor PTZ
            // control is both supported and permitted. A user holding only VITabEvents sees
            // content. A user with none of these permissions, on a camera without PTZ or preset
            // ability, sees the empty view.
            if (!bizPermission.checkOrPermissions(BizPermEnum.VIActionScreenshots, BizPermEnum.VIActionRecording, BizPermEnum.VIActionImageDownload
                    , BizPermEnum.VITabCloudStorage, BizPermEnum.VITabEvents) && (!hasPresetAbility || !bizPermission.checkPermission(BizPermEnum.DevicePresetControl)) && (!hasDeviceControlAbility || !bizPermission.checkOrPermissions(BizPermEnum.DevicePTZControl))) {
                binding.clContentEmpty.setVisibility(View.VISIBLE);
            } else {
                binding.clContentEmpty.setVisibility(View.GONE);
            }
            if (hasDeviceControlAbility && bizPermission.checkPermission(BizPermEnum.DevicePTZControl)) {
                binding.clContentEmpty.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Both view models are scoped to this activity, so anything asking this activity's provider
     * gets the same two instances.
     */
    private void initViewModel() {
        mViewModel = new ViewModelProvider(WirelessConnection2DeviceDetailActivity.this).get(MediaViewModel.class);
        aiEnableViewModel = new ViewModelProvider(WirelessConnection2DeviceDetailActivity.this).get(AiEnableViewModel.class);
    }

    /**
     * Pushes the shop and the current device into both view models. For event navigation it also
     * sets the rule and event id and records the navigation analytics event. It ends by refreshing
     * both models. initFragments calls it after deviceBean points at the current page.
     */
    private void setViewModelData() {
        mViewModel.setShopId(shopId);
        if (deviceBean != null) {
            mViewModel.setDeviceBean(deviceBean);
            aiEnableViewModel.setDeviceBean(deviceBean);

        }
        if (!TextUtils.isEmpty(eventRule)) {
            aiEnableViewModel.setRule(eventRule);
            aiEnableViewModel.setCurrentPlayingId(eventId);
            Map<String, String> map = new HashMap<>();
            map.put(AnalyticsKeyEnum.EventBizName.getKey(), eventRule);
            AnalyticsHelper.trackEvent("click_event_navigate_ai", map);
        }
        mViewModel.refresh();
        aiEnableViewModel.refresh();
    }

    /**
     * Hook for the pages; initViewPage starts with swiping turned off.
     */
    public void setViewPagerCanScrollable(boolean isScrollable) {
        binding.viewPager.setViewPagerScrollEnabled(isScrollable);
    }

    /**
     * Sets up the pager listener and an adapter over mFragments. The listener switches every piece
     * of per-device state when a page is selected.
     */
    private void initViewPage() {
        // Keeps up to five pages on each side alive, so a nearby camera's fragment is not rebuilt
        // when the user returns to it.
        binding.viewPager.setOffscreenPageLimit(5);
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Log.e("==onPageSelected==", "====" + position);
                VideoDeviceBean bean = videoDeviceBeans.get(currentVideoPosition);
                shopId = bean.getShop_id();
                mViewModel.setShopId(shopId);
                XApp.removeEvent(EventConst.EVENT_GET_CAMERA_SHOT_AUTO, null);
                // From here on currentVideoPosition names the new page, and the title, both view
                // models and the fragment all switch to it.
                currentVideoPosition = position;
                updateDeviceInfo(videoDeviceBeans.get(position));
                mViewModel.setDeviceBean(videoDeviceBeans.get(currentVideoPosition));
                aiEnableViewModel.setDeviceBean(videoDeviceBeans.get(currentVideoPosition));
                mViewModel.refresh();
                aiEnableViewModel.refresh();

                VideoInspectionWirelessConnection2Fragment fragment = getTaskOnlineVideoFragment();
                if (fragment != null) {

                    fragment.setDeviceBean(videoDeviceBeans.get(currentVideoPosition));
                    // During event navigation the new page is kept from starting by itself.
                    // Otherwise the date strip resets to today and the page goes back to live
                    // play.
                    if (startTime > 0) {
                        fragment.setCanStartPlay(false);
                    } else {
                        setDateBeans(System.currentTimeMillis());
                        fragment.setStartAlivePlayState();
                    }

                    // Abilities are re-read from the new fragment before the talk and permission
                    // views refresh, because each camera reports its own.
                    fragment.initVideoControlType();
                    boolean isSupportDeviceControl = fragment.canSupportDeviceControl();
                    mViewModel.showDeviceControl(fragment.getConfigAddPresetAbility());
                    hasDeviceControlAbility = isSupportDeviceControl;
                    hasPresetAbility = fragment.canSupportAddPreset();
                    refreshTalkStatus();
                    initAllPermission();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        adapter = new ViewPagerFragmentAdapter(getSupportFragmentManager(), mFragments);
        binding.viewPager.setAdapter(adapter);
        // Swiping between cameras stays off until a page turns it on through
        // setViewPagerCanScrollable.
        binding.viewPager.setViewPagerScrollEnabled(false);
    }

    /**
     * Shows the page's device and shop names and stores them in MemoryCache under the
     * single-screen keys.
     */
    private void updateDeviceInfo(VideoDeviceBean deviceBean) {
        binding.tvDeviceName.setText(deviceBean.getSpName());
        binding.tvShopName.setText(deviceBean.getShop_name());
        saveDeviceInfo(deviceBean.getSpName(), deviceBean.getShop_name());
    }

    private void saveDeviceInfo(String spName, String shopName) {
        MemoryCache.getInstance().set("task_single_screen_device_name", spName);
        MemoryCache.getInstance().set("task_single_screen_shop_name", shopName);
    }

    /**
     * Registers the long-lived listeners and wires every button on the screen.
     */
    private void initListener() {
        // These six listeners stay registered until onDestroy. The ones in addEvent are removed in
        // each onStop, so transfer updates, the back-to-front event and device info keep arriving
        // after the screen stops.
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_TRANSFER_NUM_UPDATE, this);
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_TRANSFER_DOWNLOADING, this);
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_TRANSFER_UPLOADING, this);
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_APP_BACK_TO_FRONT, this);
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_GET_CAMERA_DEVICES_INFO_OK, this);
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_GET_CAMERA_DEVICES_INFO_FAIL, this);
        // With isPidChange, polling starts through mHandler. removeMessages first leaves at most
        // one pending start request.
        if (isPidChange) {
            if (mHandler == null) {
                initHandler();
            }
            if (mHandler != null) {
                mHandler.removeMessages(GET_PID_REQUEST);
                mHandler.sendEmptyMessageAtTime(GET_PID_REQUEST, 1000);
            }
        }

        // Falls back to the generic camera name, passes SN, shop and name to the setup-complete
        // screen, and closes this one.
        binding.btNextStep.setOnClickListener(view -> {
            if (TextUtils.isEmpty(mDeviceName)) {
                mDeviceName = getString(R.string.whale_wifi_camera);
            }
            Log.d("Camera2Activity", "nextActivitySn:" + nextActivitySn +
                    " shopId:" + shopId +
                    " mDeviceName: " + mDeviceName);
            WirelessConnection2SetupCompleteActivity.Companion.startActivity(WirelessConnection2DeviceDetailActivity.this, nextActivitySn, shopId, mDeviceName);
            finish();
        });


        // The title-bar back button finishes the screen, which onBackPressed does not do.
        binding.ivBack.setOnClickListener(view -> {
            finish();
        });
        // The name and shop labels open the single-device picker. This works only in multi-device
        // big-screen mode, and not for a tap within 500 ms of the last one.
        binding.tvDeviceName.setOnClickListener(view -> {
            if (!isFastClick() && !isSingleDevice) {
                if (isBigScreen) {
                    getShops(false);
                }
            }
        });

        binding.tvShopName.setOnClickListener(view -> {
            if (!isFastClick() && !isSingleDevice) {
                if (isBigScreen) {
                    getShops(false);
                }
            }
        });

        XLog.d("下载权限===1111VIActionVideoDownload==" + bizPermission.checkPermission(BizPermEnum.VIActionVideoDownload) +
                "VIActionUploadCloud==" + bizPermission.checkPermission(BizPermEnum.VIActionUploadCloud));
        //下载权限
        if (bizPermission.checkOrPermissions(BizPermEnum.VIActionVideoDownload, BizPermEnum.VIActionUploadCloud)) {
            // The transfer entry shows when either video download or cloud upload is allowed.
            binding.rlTransport.setVisibility(View.VISIBLE);
        } else {
            binding.rlTransport.setVisibility(View.GONE);
        }
        // Opens the transfer list only once a page exists.
        binding.rlTransport.setOnClickListener(view -> {
            if (getTaskOnlineVideoFragment() != null) {
                VideoTransferActivity.startActivity(this, false);
            }
        });

        // Opens the big-screen multi-camera picker. getShops postpones it when the shop list has
        // not arrived.
        binding.rlBigScreen.setOnClickListener(view -> {
            if (!isFastClick()) {
                getShops(true);
            }

        });
        // Upright starts selected. updateUIWhenGetVideoShop corrects this from the camera's
        // reported direction once the shop list loads.
        binding.llCameraUpright.setClickable(true);
        binding.llCameraUpright.setFocusable(true);
        binding.llCameraReverse.setFocusable(true);
        binding.llCameraReverse.setClickable(true);
        binding.llCameraUpright.setSelected(true);
        binding.llCameraUpright.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("Camera2Activity", "onClick: upright");
                binding.llCameraReverse.setSelected(false);
                binding.llCameraReverse.clearFocus();
                binding.llCameraUpright.setSelected(true);
                // Rotation 0 is upright and 3 is reverse, the same values updateUIWhenGetVideoShop
                // reads back from camera_direction. The request targets nextActivitySn, not the
                // current page's device.
                CameraEngine.getInstance().setPTWCameraRotation(new SetPTWCameraRotationRequest(nextActivitySn, nextActivitySn, 0));
            }
        });

        binding.llCameraReverse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("Camera2Activity", "onClick: reverse");
                binding.llCameraUpright.setSelected(false);
                binding.llCameraUpright.clearFocus();
                binding.llCameraReverse.setSelected(true);
                CameraEngine.getInstance().setPTWCameraRotation(new SetPTWCameraRotationRequest(nextActivitySn, nextActivitySn, 3));
            }
        });

        // Opens the download screen for deviceBean's stream, starting at the selected day's
        // midnight from dataSelectCalendar. A device without a play config only gets a toast, and
        // the click is logged either way.
        binding.tvDownload.setOnClickListener(view -> {
            TrackUtil.logCameraVideoDownload();
            StreamConfig streamConfig = deviceBean.getAvp_play_config();
            if (streamConfig != null) {
                streamConfig.setShopId(deviceBean.getShop_id());
                streamConfig.setShopName(deviceBean.getShop_name());
                DownloadP2PVideoActivity.openActivity(this, streamConfig, dataSelectCalendar.getTime().getTime());
            } else {
                ToastUtil.toastMsg(getString(R.string.p2p_video_download_device_error));
            }
            AnalyticsHelper.trackEvent("click_download_btn");
        });
        binding.tvTalk.setOnClickListener(view -> {
            requestPermissions();
        });

        // Flips bottomSheetBehaviorPeekType between 1 and 2. Video status 1 or 3 blocks the flip
        // in both directions with a toast, and a paused video blocks only the move from 1 to 2.
        binding.tvControl.setOnClickListener(view -> {
            VideoInspectionWirelessConnection2Fragment fragment = getTaskOnlineVideoFragment();
            if (fragment != null) {

                int videoStatus = fragment.getVideoPlayStatus();
                if (videoStatus == 1) {
                    ToastUtil.toastMsg(getString(R.string.device_control_msg_1));
                    return;
                } else if (videoStatus == 3) {
                    ToastUtil.toastMsg(getString(R.string.device_control_msg_2));
                    return;
                }
                if (bottomSheetBehaviorPeekType == 1) {
                    if (fragment.isVideoPlayPause()) {
                        ToastUtil.toastMsg(getString(R.string.device_control_msg_2));
                        return;
                    }
                    bottomSheetBehaviorPeekType = 2;
                } else if (bottomSheetBehaviorPeekType == 2) {
                    bottomSheetBehaviorPeekType = 1;
                }
            }
        });

        // Routes the on-screen direction pad to executeDeviceControlCommand. A tap sends one
        // command, a long press sends an ongoing command, and the end of the press suspends it for
        // the current page's device.
        controlListener = new CircleButton.ClickListener() {
            @Override
            public void onSingleClick(int type) {
                Log.e("==deviceControl==", "==onSingleClick==" + type);
                executeDeviceControlCommand(false, type);
            }

            @Override
            public void onLongClick(int type) {
                Log.e("==deviceControl==", "==onLongClick==" + type);
                executeDeviceControlCommand(true, type);
            }

            @Override
            public void onLongClickEnd() {
                Log.e("==deviceControl==", "==onLongClickEnd==");
                VideoDeviceBean deviceBean = videoDeviceBeans.get(currentVideoPosition);
                if (deviceBean != null) {
                    DeviceControlManager.getInstance().controlCommandSuspend(deviceBean.getSn());
                }
            }
        };
        binding.deviceControl.setClickListener(controlListener);
    }

    /**
     * Arms a seek to a recorded moment. setDateBeans moves the strip to that day and asks the
     * fragment for its record list, and the EVENT_GET_CAMERA_HISTORY_LIST handlers seek once that
     * list arrives for the same SN. Without a page nothing is armed.
     */
    public void jumpToVideoRecord(long startTime, String sn) {
        if (getTaskOnlineVideoFragment() != null && !sn.isEmpty()) {
            setDateBeans(startTime);
            jumpToVideoRecordTime = startTime;
            jumpToVideoRecordSN = sn;
            needJumpToVideoRecord = true;
        }
    }

    /**
     * 跳转到指定设备指定时间回看
     */
    public void jumpToVideoRecord(long startTime, String sn, int eventId) {
        // Same as the two-argument form, but first tells the fragment which event id to play.
        if (getTaskOnlineVideoFragment() != null && !sn.isEmpty()) {
            getTaskOnlineVideoFragment().setPlayEventId(eventId);
            setDateBeans(startTime);
            jumpToVideoRecordTime = startTime;
            jumpToVideoRecordSN = sn;
            needJumpToVideoRecord = true;
        }
    }

    /**
     * Hides the sheet by zeroing its peek height and shows it by restoring the saved height.
     */
    public void toggle(boolean show) {
        if (bottomSheetBehavior != null) {
            if (show) {
                // Restores the height saved by the last hide. Before any hide, peekHeight is still
                // 0.
                bottomSheetBehavior.setPeekHeight(peekHeight, true);
            } else {
                // 隐藏前取到当前peekHeight，以备重新显示
                int height = bottomSheetBehavior.getPeekHeight();
                // A sheet that is already at height 0 keeps the saved value rather than
                // overwriting it with 0. The state is set before the height is zeroed.
                if (height != 0) {
                    bottomSheetBehavior.setState(4);
                    peekHeight = height;
                    bottomSheetBehavior.setPeekHeight(0, true);
                }
            }
        }
    }

    /**
     * Gate for adding a preset point. It needs a page whose config has a non-empty SN, and a
     * fragment that allows adding presets, or it shows a toast. layoutType is 0 from the event bus
     * and 1 from the pad's centre button.
     */
    private void AddDeviceControlPointClick(int layoutType) {
        if (getTaskOnlineVideoFragment() == null || getTaskOnlineVideoFragment().getP2PConfig() == null ||
                getTaskOnlineVideoFragment().getP2PConfig().getSn().isEmpty()) {
            return;
        }
        if (!getTaskOnlineVideoFragment().isCanAddPreset()) {
            ToastUtil.toastMsg(getResources().getString(R.string.device_control_toast_not_play_alive));
            return;
        }

        showAddDeviceControlPoint(layoutType);
    }


    /**
     * 弹出 添加控制点栏位的 dialog
     */
    private void showAddDeviceControlPoint(int layoutType) {
        // Builds the add form (dialog type 0) with the device SN, no existing point and the
        // fragment's current screenshot. Any failure is only printed.
        try {
            String deviceSn = getTaskOnlineVideoFragment().getP2PConfig().getSn();
            DevicePointEditDialog.DevicePointEDitBean bean = new DevicePointEditDialog.DevicePointEDitBean(layoutType, deviceSn, null);
            DeviceControlPointDialog dialog = new DeviceControlPointDialog();
            dialog.setBean(bean);
            dialog.setScreenShotBitmap(getTaskOnlineVideoFragment().getScreenShotBitmap());
            dialog.setDialogType(0);
            dialog.show(getSupportFragmentManager(), "add_device_control_point_dialog");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 弹出 编辑 控制点栏位的 dialog
     *
     * @param devicePointEDitBean
     */
    private void showEditDeviceControlPoint(DevicePointEditDialog.DevicePointEDitBean devicePointEDitBean) {
        // Edit form (dialog type 1) of the same dialog, filled from the bean sent with
        // EVENT_SEND_EDIT_POINT_ON_CLICK.
        try {
            DeviceControlPointDialog dialog = new DeviceControlPointDialog();
            dialog.setBean(devicePointEDitBean);
            dialog.setScreenShotBitmap(getTaskOnlineVideoFragment().getScreenShotBitmap());
            dialog.setDialogType(1);
            dialog.show(getSupportFragmentManager(), "edit_device_control_point_dialog");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 弹出 控制点栏位列表的 dialog
     */
    private void showDevicePointListDialogFragment() {
        // Lists the saved points for the current page's SN; a missing page or config ends in the
        // catch.
        try {
            DevicePointListDialogFragment dialog = new DevicePointListDialogFragment();
            dialog.setSn(getTaskOnlineVideoFragment().getP2PConfig().getSn());
            dialog.show(getSupportFragmentManager(), "device_point_list_dialog");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化到起播状态
     */
    private void initToAlive() {
        // Queues START_ALIVE_PLAY rather than calling the fragment directly, dropping any earlier
        // queued one. It then resets the date strip to today and recreates mHandler if onStop
        // cleared it.
        if (mHandler == null) {
            initHandler();
        }
        mHandler.removeMessages(START_ALIVE_PLAY);
        mHandler.sendEmptyMessage(START_ALIVE_PLAY);
        setDateBeans(System.currentTimeMillis());
    }

    /**
     * Stores today's local midnight in ms. The Date setters keep the milliseconds, which / 1000 *
     * 1000 removes: at 14:23:45.678 the setters give 00:00:00.678, and the division gives
     * 00:00:00.000.
     */
    private void getCurrentTime() {
        Date date = new Date();
        date.setHours(0);
        date.setMinutes(0);
        date.setSeconds(0);
        currentTime = date.getTime() / 1000 * 1000;
    }

    /**
     * One background thread for config polling, shut down in onDestroy. pidRequestTask holds the
     * single active schedule.
     */
    private ScheduledExecutorService scheduledExecutorService;
    private ScheduledFuture<?> pidRequestTask;

    /**
     * Creates the PID scheduler and a main-looper handler. Each call makes a new handler; the
     * executor is created only when none is running.
     */
    private void initHandler() {
        if (scheduledExecutorService == null || scheduledExecutorService.isShutdown()) {
            scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        }
        // Bound to the main looper, so fragment and view calls in handleMessage run on the UI
        // thread whoever sends the message.
        mHandler = new Handler(WirelessConnection2DeviceDetailActivity.this.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == START_ALIVE_PLAY) {
                    // Starting live play enables device control and hides the live button before
                    // the fragment re-enters live state.
                    hasDeviceControlAbility = true;
                    VideoInspectionWirelessConnection2Fragment fragment = getTaskOnlineVideoFragment();
                    if (fragment != null) {
                        fragment.setLiveViewVisibility(false);
                        getTaskOnlineVideoFragment().setStartAlivePlayState();
                    }
                } else if (msg.what == START_HISTORY_PLAY) {
                    // msg.obj is PlayHistory's "start:end:encode", both times in epoch ms.
                    String[] ss = ((String) msg.obj).split(":");
                    VideoInspectionWirelessConnection2Fragment fragment = getTaskOnlineVideoFragment();
                    if (fragment != null) {
                        // A number that fails to parse becomes 0. The encode must not contain ':',
                        // because split drops everything after a further colon from ss[2].
                        fragment.setHistoryPlayState(CommonUtil.parseLong(ss[0], 0L), CommonUtil.parseLong(ss[1], 0L), ss[2]);
                    }
                } else if (msg.what == GET_PID_REQUEST) {
                    startGetPidRequestTask();
                }
            }
        };
    }


    /**
     * Starts repeated config requests and returns when the scheduler is missing or shut down.
     */
    private void startGetPidRequestTask() {
        if (scheduledExecutorService == null || scheduledExecutorService.isShutdown()) {
            return;
        }
        // Cancels any earlier schedule so that only one poll loop runs.
        if (pidRequestTask != null && !pidRequestTask.isDone()){
            pidRequestTask.cancel(false);
        }

        // Polls 1 s after start and then 2 s after each run ends, on the scheduler thread. While
        // the stream is not normal it asks for an uncached config, whose result comes back as
        // EVENT_GET_CAMERA_CONFIG. Once the stream is normal the task cancels itself.
        pidRequestTask = scheduledExecutorService.scheduleWithFixedDelay(() -> {
            if (!isLiveStreamNormal()) {
                CameraEngine.getInstance().getCameraConfigNotCache(new CameraP2PRequest(nextActivitySn));
                Log.d("Camera2Activity", "Getting camera config, live stream not normal");
            } else {
                if (pidRequestTask != null && !pidRequestTask.isDone()) {
                    pidRequestTask.cancel(false);
                    Log.d("Camera2Activity", "Live stream is normal, canceling PID request task");
                }
            }
        }, 1, 2, TimeUnit.SECONDS); // First execution delay 1s, interval 2s
    }

    /**
     * cancel(false) stops future runs but lets a run already in progress finish.
     */
    private void cancelGetPidRequestTask() {
        if (pidRequestTask != null && !pidRequestTask.isDone()) {
            pidRequestTask.cancel(false);
            Log.d("Camera2Activity", "PID request task canceled");
        }
    }
    /**
     * With no shops loaded it shows the loading dialog and records which picker was wanted for the
     * EVENT_GET_VIDEO_SHOP_OK handler. Otherwise it opens the big-screen picker when
     * multiDeviceTrue is set, or the single-device picker.
     */
    private void getShops(boolean multiDeviceTrue) {
        if (shops.size() == 0) {
            Log.d("single-screen", "showLoadingDialog @getShops");
            showLoadingDialog(getString(R.string.data_loading));
            isRequestShopInfo = true;
            isRequestShopInfoForMulti = multiDeviceTrue;
            return;
        }
        if (multiDeviceTrue){
            showMultiDeviceSelectionDialog(false, getString(R.string.video_shop_view_big_screen));
        }else {
            showMultiDeviceSelectionDialog(true,getString(R.string.choose_device));
        }
    }

    /**
     * Fallback query for shopId alone, with limit -1 and offset 0. The answer comes back as
     * EVENT_GET_SINGLE_VIDEO_SHOP_OK or _FAIL.
     */
    private void requestSingleShopDevice() {
        VideoShopRequest request = new VideoShopRequest();
        request.shop_id = new ArrayList<>();
        request.shop_id.add(shopId);
        request.alive_status = 0;
        request.limit = -1;
        request.offset = 0;
        VideoShopEngine.getInstance().getSingleShops(request);
    }

    /**
     * Tries the cached shop list first and calls requestSingleShopDevice when the cache has no
     * shops.
     */
    private void requestAllShops() {
        VideoShopRequest request = new VideoShopRequest();
        if (isBigScreen) {  // All devices
            // Assigns DataCenter's list itself, not a copy, so adding shopId here also adds it to
            // DataCenter.shopIds.
            request.shop_id = DataCenter.getInstance().shopIds;
            if (!request.shop_id.contains(shopId)) {
                request.shop_id.add(shopId);
            }
        } else {
            request.shop_id = new ArrayList<>();
            request.shop_id.add(shopId);
        }
        request.alive_status = 0;
        request.limit = -1;
        request.offset = 0;
        VideoShopResponse response = VideoShopEngine.getInstance().getShopsCache(request);

        // A cache miss also removes the reusable player from MemoryCache.
        if (response == null) {
            MemoryCache.getInstance().remove("reusable_video_player");
        }

        if (response != null && response.shops != null && response.shops.size() > 0) {
            shops.clear();
            shops.addAll(response.shops);
            dismissLoadingDialog();
        } else {
            requestSingleShopDevice();
        }
    }

    /**
     * Single-device bottom picker scoped to deviceBean's shop.
     */
    private void showDeviceSelectionDialog() {
        if (deviceDialog == null) {
            // Created once. Choosing a device drops five capture and config listeners, opens a new
            // detail screen for that device and closes this one.
            deviceDialog = BottomDeviceSelectDialog.newInstance(videoDeviceBean -> {
                XApp.self().getEventController().removeUIEventListener(EventConst.EVENT_GET_CAMERA_SHOT_OK, WirelessConnection2DeviceDetailActivity.this);
                XApp.self().getEventController().removeUIEventListener(EventConst.EVENT_GET_CAMERA_SHOT_FAIL, WirelessConnection2DeviceDetailActivity.this);
                XApp.self().getEventController().removeUIEventListener(EventConst.EVENT_GET_CAMERA_CONFIG, WirelessConnection2DeviceDetailActivity.this);
                XApp.self().getEventController().removeUIEventListener(EventConst.EVENT_LIST_VIDEO_CAPTURE_OK, WirelessConnection2DeviceDetailActivity.this);
                XApp.self().getEventController().removeUIEventListener(EventConst.EVENT_LIST_VIDEO_CAPTURE_FAIL, WirelessConnection2DeviceDetailActivity.this);
                openCameraActivity(WirelessConnection2DeviceDetailActivity.this, videoDeviceBean, shopId, false);
                finish();
            });
        }

        VideoShopBean videoShopBean = getSelectedShop(deviceBean.getShop_id());
        // Shows only when deviceBean's shop is loaded and no fragment with this tag is attached.
        // The remove commit clears a stale copy before show adds the dialog again.
        if (videoShopBean != null && getSupportFragmentManager().findFragmentByTag("device_camera") == null) {
            if (deviceDialog != null) {
                deviceDialog.updateContent(getShopList(), videoShopBean, deviceBean);
                getSupportFragmentManager().beginTransaction().remove(deviceDialog).commit();
                deviceDialog.show(getSupportFragmentManager(), "device_camera");
            }
        }
    }

    /**
     * Does nothing until the current page has a device. The confirm callback's parameter shadows
     * the field, so the field is reached through the class-qualified this.
     */
    private void showMultiDeviceSelectionDialog(boolean isSingleDevice, String title) {
        if (videoDeviceBeans == null || videoDeviceBeans.size() <= currentVideoPosition){
            return;
        }
        mMultiDeviceSelect = new MultiDeviceSelect(isSingleDevice, title);
        mMultiDeviceSelect.setShopList(getShopList(), videoDeviceBeans.get(currentVideoPosition).getSn(), shopId);
        mMultiDeviceSelect.setOnConfirmCallback(new Function1<List<VideoDeviceBean>, Unit>() {
            @Override
            public Unit invoke(List<VideoDeviceBean> videoDeviceBeans) {
                // Single mode reopens the detail screen for the first chosen device and closes
                // this one. An empty choice just closes it.
                if (isSingleDevice) {
                    XApp.self().getEventController().removeUIEventListener(EventConst.EVENT_GET_CAMERA_SHOT_OK, WirelessConnection2DeviceDetailActivity.this);
                    XApp.self().getEventController().removeUIEventListener(EventConst.EVENT_GET_CAMERA_SHOT_FAIL, WirelessConnection2DeviceDetailActivity.this);
                    XApp.self().getEventController().removeUIEventListener(EventConst.EVENT_GET_CAMERA_CONFIG, WirelessConnection2DeviceDetailActivity.this);
                    XApp.self().getEventController().removeUIEventListener(EventConst.EVENT_LIST_VIDEO_CAPTURE_OK, WirelessConnection2DeviceDetailActivity.this);
                    XApp.self().getEventController().removeUIEventListener(EventConst.EVENT_LIST_VIDEO_CAPTURE_FAIL, WirelessConnection2DeviceDetailActivity.this);
                    if (videoDeviceBeans != null && videoDeviceBeans.size() > 0){
                        openCameraActivity(WirelessConnection2DeviceDetailActivity.this, videoDeviceBeans.get(0), videoDeviceBeans.get(0).getShop_id(), false);
                    }
                    finish();
                } else {
                    // Multi mode opens the multi-path screen with the chosen devices and the
                    // current SN, and keeps this screen open.
                    P2PVideoMultipath2Activity.openActivity(WirelessConnection2DeviceDetailActivity.this, videoDeviceBeans, true,WirelessConnection2DeviceDetailActivity.this.videoDeviceBeans.get(currentVideoPosition).getSn());
                }
                return Unit.INSTANCE;
            }
        });
        mMultiDeviceSelect.show(getSupportFragmentManager(), "multi_device");
    }

    /**
     * Linear search by id; returns null when the shop is not in shops.
     */
    private VideoShopBean getSelectedShop(String shopID) {
        for (VideoShopBean bean : shops) {
            if (bean.getId().equals(shopID)) {
                return bean;
            }
        }
        return null;
    }

    /**
     * Returns loaded shops in DataCenter.shopIds order. Ids with no loaded shop are skipped, and
     * each id adds at most one shop.
     */
    private List<VideoShopBean> getShopList() {
        List<VideoShopBean> shopList = new ArrayList<>();
        List<String> shopIds = DataCenter.getInstance().shopIds;
        for (String id : shopIds) {
            for (VideoShopBean shop : shops) {
                if (TextUtils.equals(id, shop.getId())) {
                    shopList.add(shop);
                    break;
                }
            }
        }
        return shopList;
    }

    /**
     * Example: taps at 1000, 1300 and 1700 ms. The second is within 500 ms of the first and is
     * rejected. The third is within 500 ms of the rejected second, so it is rejected too.
     */
    private boolean isFastClick() {
        long time = System.currentTimeMillis();
        boolean is = time - lastClickTime < MINIMUM_INTERVAL_TIME ? true : false;
        lastClickTime = time;
        return is;
    }


    /**
     * removeEvent lists the same events, so the two lists must be changed together.
     */
    private void addEvent() {
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_GET_CAMERA_SHOT_OK, this);
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_GET_CAMERA_SHOT_FAIL, this);
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_GET_CAMERA_CONFIG, this);
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_GET_CAMERA_CONFIG_FAIL, this);
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_LIST_VIDEO_CAPTURE_OK, this);
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_LIST_VIDEO_CAPTURE_FAIL, this);
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_SAVE_VIDEO_CAPTURE_OK, this);
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_SAVE_VIDEO_CAPTURE_FAIL, this);
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_UPLOAD_VIDEO_CAPTURE_OK, this);
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_UPLOAD_VIDEO_CAPTURE_FAIL, this);
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_GET_CAMERA_HISTORY_LIST_OK, this);
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_GET_CAMERA_HISTORY_LIST_FAIL, this);
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_GET_VIDEO_SHOP_OK, this);
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_GET_SINGLE_VIDEO_SHOP_OK, this);
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_GET_SINGLE_VIDEO_SHOP_FAIL, this);
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_GET_VIDEO_SHOP_FAIL, this);
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_GET_CAMERA_SHOT_AUTO, this);
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_BUSSINESS_CREATE_VIDEO_RECORD_OK, this);
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_BUSSINESS_VIDEO_RECORD_LIST_OK, this);
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_BUSSINESS_VIDEO_RECORD_LIST_FAIL, this);
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_SEND_ADD_POINT_ON_CLICK, this);
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_SEND_EDIT_POINT_ON_CLICK, this);
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_MSG_CENTER_VIDEO_PLAY_SUCCESS, this);
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_REAL_TIME_VIDEO_AI_EVENT_OK, this);
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_SET_PTW_ROTATION_OK, this);
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_SET_PTW_ROTATION_FAIL, this);
    }

    /**
     * Asks the current page, if any, to show its no-data state.
     */
    private void showNoDataView() {
        VideoInspectionWirelessConnection2Fragment fragment = getTaskOnlineVideoFragment();
        if (fragment != null) {
            fragment.showNoDataView();
        }
    }

    /**
     * Re-registers the listeners dropped in onStop. The system UI flags are recorded only the
     * first time.
     */
    @Override
    protected void onStart() {
        super.onStart();
        addEvent();

        saveSystemUI();
    }

    /**
     * Drops the stoppable listeners, leaves device control and clears mHandler while the screen is
     * hidden.
     */
    @Override
    protected void onStop() {
        super.onStop();
        showHideMask(false);
        removeEvent();

        // Exits control mode on the current page's device.
        if (videoDeviceBeans.size() > currentVideoPosition) {
            VideoDeviceBean deviceBean = videoDeviceBeans.get(currentVideoPosition);
            if (deviceBean != null) {
                DeviceControlManager.getInstance().controlExit(deviceBean.getSn());
            }
        }
        if (bottomSheetBehavior != null) {
            if (hasDeviceControlAbility)
                bottomSheetBehavior.setState(6);
            else
                bottomSheetBehavior.setState(4);
        }
        // Drops queued play and polling messages and the talk timeout. Callers that check for
        // null, such as setSystemUI and startTalk's timeout, skip that work until initHandler runs
        // again.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    /**
     * Refreshes the transfer badge each time the screen comes back to the front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        updateDownloadCount();
        if (jumpedImgDetail) {
            jumpedImgDetail = false;
        }
        TrackUtil.logCameraVideoLiveClick();
    }

    /**
     * Mirror of addEvent. The six listeners from initListener are not removed here.
     */
    private void removeEvent() {
        XApp.self().getEventController().removeUIEventListener(EventConst.EVENT_GET_CAMERA_SHOT_OK, this);
        XApp.self().getEventController().removeUIEventListener(EventConst.EVENT_GET_CAMERA_SHOT_FAIL, this);
        XApp.self().getEventController().removeUIEventListener(EventConst.EVENT_GET_CAMERA_CONFIG, this);
        XApp.self().getEventController().removeUIEventListener(EventConst.EVENT_GET_CAMERA_CONFIG_FAIL, this);
        XApp.self().getEventController().removeUIEventListener(EventConst.EVENT_LIST_VIDEO_CAPTURE_OK, this);
        XApp.self().getEventController().removeUIEventListener(EventConst.EVENT_LIST_VIDEO_CAPTURE_FAIL, this);
        XApp.self().getEventController().removeUIEventListener(EventConst.EVENT_SAVE_VIDEO_CAPTURE_OK, this);
        XApp.self().getEventController().removeUIEventListener(EventConst.EVENT_SAVE_VIDEO_CAPTURE_FAIL, this);
        XApp.self().getEventController().removeUIEventListener(EventConst.EVENT_UPLOAD_VIDEO_CAPTURE_OK, this);
        XApp.self().getEventController().removeUIEventListener(EventConst.EVENT_UPLOAD_VIDEO_CAPTURE_FAIL, this);
        XApp.self().getEventController().removeUIEventListener(EventConst.EVENT_GET_CAMERA_HISTORY_LIST_OK, this);
        XApp.self().getEventController().removeUIEventListener(EventConst.EVENT_GET_CAMERA_HISTORY_LIST_FAIL, this);
        XApp.self().getEventController().removeUIEventListener(EventConst.EVENT_GET_VIDEO_SHOP_OK, this);
        XApp.self().getEventController().removeUIEventListener(EventConst.EVENT_GET_VIDEO_SHOP_FAIL, this);
        XApp.self().getEventController().removeUIEventListener(EventConst.EVENT_GET_SINGLE_VIDEO_SHOP_OK, this);
        XApp.self().getEventController().removeUIEventListener(EventConst.EVENT_GET_SINGLE_VIDEO_SHOP_FAIL, this);
        XApp.self().getEventController().removeUIEventListener(EventConst.EVENT_GET_CAMERA_SHOT_AUTO, this);
        XApp.self().getEventController().removeUIEventListener(EventConst.EVENT_BUSSINESS_CREATE_VIDEO_RECORD_OK, this);
        XApp.self().getEventController().removeUIEventListener(EventConst.EVENT_BUSSINESS_VIDEO_RECORD_LIST_OK, this);
        XApp.self().getEventController().removeUIEventListener(EventConst.EVENT_BUSSINESS_VIDEO_RECORD_LIST_FAIL, this);
        XApp.self().getEventController().removeUIEventListener(EventConst.EVENT_SEND_ADD_POINT_ON_CLICK, this);
        XApp.self().getEventController().removeUIEventListener(EventConst.EVENT_SEND_EDIT_POINT_ON_CLICK, this);
        XApp.self().getEventController().removeUIEventListener(EventConst.EVENT_MSG_CENTER_VIDEO_PLAY_SUCCESS, this);
        XApp.self().getEventController().removeUIEventListener(EventConst.EVENT_REAL_TIME_VIDEO_AI_EVENT_OK, this);
        XApp.self().getEventController().removeUIEventListener(EventConst.EVENT_SET_PTW_ROTATION_OK, this);
        XApp.self().getEventController().removeUIEventListener(EventConst.EVENT_SET_PTW_ROTATION_FAIL, this);
    }

    /**
     * Tears down in order: the flag, the headset receiver, the long-lived listeners, the poll task
     * and the scheduler, then super, then the pending screenshot upload.
     */
    @Override
    protected void onDestroy() {
        // Set first, so upload callbacks that arrive during teardown return early.
        isDestroyed = true;
        unRegisterBlueReceiver();
        XApp.self().getEventController().removeUIEventListener(EventConst.EVENT_TRANSFER_NUM_UPDATE, this);
        XApp.self().getEventController().removeUIEventListener(EventConst.EVENT_TRANSFER_DOWNLOADING, this);
        XApp.self().getEventController().removeUIEventListener(EventConst.EVENT_TRANSFER_UPLOADING, this);
        XApp.self().getEventController().removeUIEventListener(EventConst.EVENT_APP_BACK_TO_FRONT, this);
        XApp.self().getEventController().removeUIEventListener(EventConst.EVENT_GET_CAMERA_DEVICES_INFO_OK, this);
        XApp.self().getEventController().removeUIEventListener(EventConst.EVENT_GET_CAMERA_DEVICES_INFO_FAIL, this);
        // Cancel PID request task
        cancelGetPidRequestTask();
        // Clean up ScheduledExecutorService resources
        if (scheduledExecutorService != null && !scheduledExecutorService.isShutdown()) {
            // Shutting down after the cancel means no new poll run starts.
            scheduledExecutorService.shutdown();
        }

        super.onDestroy();

        // Cancels the upload for the last screenshot path.
        WOSManager.getInstance().cancel(true, picPath);
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Single dispatcher for every event-bus message this screen registered for.
     */
    @Override
    public void handleUIEvent(Message msg) {
        switch (msg.what) {
            // Each delivery appends the matching shop's devices again and, in multi-device mode,
            // rebuilds the pages. shops is filled only while it is still empty, and that is also
            // where a picker postponed by getShops opens.
            case EventConst.EVENT_GET_VIDEO_SHOP_OK: {
                List<VideoShopBean> data = (List) msg.obj;
                initShops(data);
                updateUIWhenGetVideoShop();
                if (shops.size() == 0) {
                    shops.clear();
                    shops.addAll(data);

                    if (isRequestShopInfo) {
                        if (isRequestShopInfoForMulti){
                            showMultiDeviceSelectionDialog(false, getString(R.string.video_shop_view_big_screen));
                            isRequestShopInfoForMulti = false;
                        }else {
                            showMultiDeviceSelectionDialog(true,getString(R.string.choose_device));
                        }
                        isRequestShopInfo = false;
                    }
                    dismissLoadingDialog();
                }
                break;
            }
            case EventConst.EVENT_GET_VIDEO_SHOP_FAIL:
                dismissLoadingDialog();
                ToastUtil.toastMsg("" + msg.obj);
                break;
            case EventConst.EVENT_LIST_VIDEO_CAPTURE_FAIL:
            case EventConst.EVENT_BUSSINESS_VIDEO_RECORD_LIST_FAIL:
                dismissLoadingDialog();
                break;
            case EventConst.EVENT_SAVE_VIDEO_CAPTURE_OK:
                dismissLoadingDialog();
                // Only portrait refreshes the media list after a saved capture. On a return to
                // portrait, onConfigurationChanged sets the refresh instead.
                if (ScreenUtils.isScreenOriatationPortrait(WirelessConnection2DeviceDetailActivity.this)) {
                    mViewModel.setRefresh(true);
                }
                MultiLanguages.resetDefaultLanguage(this);
                ToastUtil.toastMsg(getString(R.string.capture_ok));
                break;
            case EventConst.EVENT_SAVE_VIDEO_CAPTURE_FAIL:
                dismissLoadingDialog();
                MultiLanguages.resetDefaultLanguage(this);
                ToastUtil.toastMsg(getString(R.string.capture_fail));
                break;
            case EventConst.EVENT_UPLOAD_VIDEO_CAPTURE_OK:
                dismissLoadingDialog();
                mViewModel.setRefresh(true);
                break;
            case EventConst.EVENT_UPLOAD_VIDEO_CAPTURE_FAIL:
                dismissLoadingDialog();
                break;
            case EventConst.EVENT_GET_SINGLE_VIDEO_SHOP_OK:
                initShops((List) msg.obj);
                break;
            case EventConst.EVENT_GET_SINGLE_VIDEO_SHOP_FAIL:
                ToastUtil.toastMsg("" + msg.obj);
                break;
            case EventConst.EVENT_GET_CAMERA_SHOT_OK:
                // A finished camera shot triggers a capture-list fetch for deviceBean's SN.
                ShopEngine.Companion.getInstance().getVideoCapture(deviceBean.getSn(), 16, 0, "", 0L, 0L);
                break;
            case EventConst.EVENT_GET_CAMERA_SHOT_FAIL:
                ToastUtil.toastMsg(getString(R.string.cam_image_failed));
                dismissLoadingDialog();
                break;
            case EventConst.EVENT_GET_CAMERA_CONFIG:
                // Only with isPidChange: the config fetched by the poll is read back from
                // XEngine's file cache under the SN plus the response class name. The live stream
                // is updated only if its P2P id changed.
                if (isPidChange) {
                    String json = XEngine.getFromFileCache(
                            nextActivitySn + CameraP2PConfigResponse.class.getName(),
                            new long[2]);
                    if(!TextUtils.isEmpty(json)) {
                        CameraP2PConfigResponse response = RestResponse.getData(json, CameraP2PConfigResponse.class);
                        Log.d(TAG, "getCameraConfig cameraConfig is " + response);
                        updateLivePidIfChanged(response);
                    }
                }
                break;
            case EventConst.EVENT_GET_CAMERA_CONFIG_FAIL:
                // A failed config fetch shows the no-data state on the current page.
                showNoDataView();
                break;
            case EventConst.EVENT_GET_CAMERA_HISTORY_LIST_OK: {
                Date date = new Date();
                date.setHours(0);
                date.setMinutes(0);
                date.setSeconds(0);
                XLog.d("selectDateTime ::: " + selectDateTime + " " + date.getTime() / 1000 * 1000);
                List<CameraVideoHistoryList.History> history = (List) msg.obj;
                VideoInspectionWirelessConnection2Fragment taskOnlineVideoFragment = getTaskOnlineVideoFragment();
                if (history != null && history.size() > 0) {
                    List<PortraitNormalTimeRuleVideoPlayer.RecordTime> recordTimes = new ArrayList<>();
                    for (CameraVideoHistoryList.History e : history) {
                        XLog.d("Camera2Activity", "<<history: " + e.toString());
                        // Start and end arrive in seconds. They are converted to ms and passed
                        // through DataTool.getRelativeTime, and each entry keeps its video
                        // encoding for PlayHistory.
                        recordTimes.add(new PortraitNormalTimeRuleVideoPlayer.RecordTime(
                                DataTool.getRelativeTime(e.start_time * 1000L),
                                DataTool.getRelativeTime(e.end_time * 1000L),
                                e.getVideoEncode()));
                    }
                    if (taskOnlineVideoFragment != null) {
                        taskOnlineVideoFragment.setRecordedTimeList(recordTimes);
                    }
                } else {
                    //有数据之前没数据时或者当前页面没录像回放时，隐藏
                    if (taskOnlineVideoFragment != null) {
                        taskOnlineVideoFragment.setRecordedTimeList(null);
                    }
                }

                // The pending seek fires only for a list from the same SN, so a list for another
                // page leaves it armed.
                if (needJumpToVideoRecord
                        && taskOnlineVideoFragment.getP2PConfig().getSn().equals(jumpToVideoRecordSN)) {
                    needJumpToVideoRecord = false;
                    taskOnlineVideoFragment.jumpToVideoRecord(jumpToVideoRecordTime);
                }
                break;
            }
            case EventConst.EVENT_GET_CAMERA_HISTORY_LIST_FAIL: {
                Date date = new Date();
                date.setHours(0);
                date.setMinutes(0);
                date.setSeconds(0);
                XLog.d("selectDateTime ::: " + selectDateTime + " " + date.getTime() / 1000 * 1000);
                VideoInspectionWirelessConnection2Fragment taskOnlineVideoFragment = getTaskOnlineVideoFragment();
                if (taskOnlineVideoFragment != null) {
                    taskOnlineVideoFragment.setRecordedTimeList(null);
                }
                // A failed list still completes a matching pending seek, with no record bar shown.
                if (needJumpToVideoRecord
                        && taskOnlineVideoFragment.getP2PConfig().getSn().equals(jumpToVideoRecordSN)) {
                    needJumpToVideoRecord = false;
                    taskOnlineVideoFragment.jumpToVideoRecord(jumpToVideoRecordTime);
                }
                break;
            }
            case EventConst.EVENT_SET_PTW_ROTATION_OK:
                Log.d(TAG, "EVENT_SET_PTW_ROTATION_OK");
                break;
            case EventConst.EVENT_SET_PTW_ROTATION_FAIL:
                Log.d(TAG, "EVENT_SET_PTW_ROTATION_Fail");
                break;
            case EventConst.EVENT_TRANSFER_NUM_UPDATE:
            case EventConst.EVENT_TRANSFER_DOWNLOADING:
                updateDownloadCount();
                break;
            // The back-to-front event closes this screen.
            case EventConst.EVENT_APP_BACK_TO_FRONT:
                finish();
                break;
            // Takes the current page's frame and uploads it; a page without a bitmap is skipped.
            case EventConst.EVENT_GET_CAMERA_SHOT_AUTO: {
                VideoInspectionWirelessConnection2Fragment fragment = getTaskOnlineVideoFragment();
                if (fragment != null) {
                    Bitmap bmp = fragment.getScreenShotBitmap();
                    if (bmp != null) {
                        autoScreenShot(bmp);
                    }
                }
                break;
            }
            case EventConst.EVENT_MSG_CENTER_VIDEO_PLAY_SUCCESS: {
                // Only an Integer id above 0 opens the feedback event in the AI view model.
                int id = 0;
                if (msg.obj instanceof Integer) {
                    id = (int) msg.obj;
                }
                if (id > 0) {
                    aiEnableViewModel.showFeedbackEvent(id);
                }
                break;
            }
            // A new recording refreshes the record list for deviceBean, capped at 16 entries.
            case EventConst.EVENT_BUSSINESS_CREATE_VIDEO_RECORD_OK: {
                VideoRecordListRequest request = new VideoRecordListRequest();
                request.sn = deviceBean.getSn();
                request.limit = 16;
                VideoDeviceEngine.getInstance().getVideoRecordList(request);
                break;
            }
            case EventConst.EVENT_SEND_ADD_POINT_ON_CLICK:
                AddDeviceControlPointClick(0);
                break;
            case EventConst.EVENT_SEND_EDIT_POINT_ON_CLICK:
                if (msg.obj instanceof DevicePointEditDialog.DevicePointEDitBean) {
                    showEditDeviceControlPoint((DevicePointEditDialog.DevicePointEDitBean) msg.obj);
                }
                break;
            case EventConst.EVENT_REAL_TIME_VIDEO_AI_EVENT_OK:
                // A payload that is not an Integer counts as off.
                boolean isOn = msg.obj instanceof Integer ? (int) msg.obj == 1 : false;
                if (isOn) {
                    aiType = 1;
                } else {
                    aiType = 0;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows the transfer count badge and hides it when the count is 0.
     */
    private void updateDownloadCount() {
        mViewModel.getDownloadCount(count -> {
            if (count > 0) {
                binding.tvTransferNum.setVisibility(View.VISIBLE);
                binding.tvTransferNum.setText(String.valueOf(count));
            } else {
                binding.tvTransferNum.setVisibility(View.GONE);
            }
            return Unit.INSTANCE;
        });
    }

    /**
     * Midnight of the selected day. setDateBeans and the date picker write it; the download button
     * and the picker's opening date read it.
     */
    private Calendar dataSelectCalendar = Calendar.getInstance();

    /**
     * Appends the devices of the shop whose id equals shopId. It then stamps country, country code
     * and a "latitude,longitude" location onto every device in the list, and builds pages in
     * multi-device mode. If no shop matches and the list is empty, initFragments finishes the
     * screen.
     */
    private void initShops(List<VideoShopBean> data) {
        trackDataLoaded();
        for (VideoShopBean bean : data) {
            if (bean.getId().equals(shopId)) {
                videoDeviceBeans.addAll(bean.getDevices());
                for (VideoDeviceBean deviceBean : videoDeviceBeans) {
                    deviceBean.setCountry(bean.getCountry());
                    deviceBean.setCountryCode(bean.getCountry_code());
                    deviceBean.setLocation(bean.getLatitude() + "," + bean.getLongitude());
                }
                break;
            }
        }
        if (!isSingleDevice)
            initFragments();
        trackDataRendered();
    }

    /**
     * Copies the current device's reported direction onto the rotation buttons, for mirror-capable
     * streams only.
     */
    private void updateUIWhenGetVideoShop() {
        if (videoDeviceBeans.size() <= currentVideoPosition) {
            return;
        }
        VideoDeviceBean videoDeviceBean = videoDeviceBeans.get(currentVideoPosition);
        if (videoDeviceBean != null && videoDeviceBean.getAvp_play_config() != null && videoDeviceBean.getAvp_play_config().getStream_ability() != null
                && videoDeviceBean.getAvp_play_config().getStream_ability().getCan_mirror()) {
            Log.d("Camera2Activity", "SN " + videoDeviceBean.getSn() + " camera_direction is " + videoDeviceBean.getAvp_play_config().getStream_ability().getCamera_direction());
            // 3 selects reverse and any other value selects upright, matching the rotation values
            // sent by the two buttons.
            if (videoDeviceBean.getAvp_play_config().getStream_ability().getCamera_direction() == 3) {//reverse
                binding.llCameraReverse.setSelected(true);
                binding.llCameraUpright.clearFocus();
                binding.llCameraReverse.requestFocus();
                binding.llCameraUpright.setSelected(false);
            } else {
                binding.llCameraReverse.setSelected(false);
                binding.llCameraReverse.clearFocus();
                binding.llCameraUpright.setSelected(true);
                binding.llCameraUpright.requestFocus();
            }
        }
    }

    /**
     * 初始化多个fragment
     */
    private void initFragments() {
        // Rebuilds every page from videoDeviceBeans, picks the page of the opened device and seeds
        // the view models from it.
        mFragments.clear();
        if (videoDeviceBeans.size() == 0) {
            ToastUtil.toastMsg(getString(R.string.no_device));
            finish();
            return;
        }

        for (int i = 0; i < videoDeviceBeans.size(); i++) {
            VideoDeviceBean videoDeviceBean = videoDeviceBeans.get(i);
            // Devices without a play config get no page.
            if (videoDeviceBean.getAvp_play_config() != null) {
                StreamConfig streamConfig = videoDeviceBean.getAvp_play_config();
                TextUtils.equals(DataCenter.getInstance().getCloud(), "tencent");
                // Copies cover, shop and location data from the device onto the page's stream
                // config.
                streamConfig.setCoverUrl(videoDeviceBean.getLatest_capture());
                streamConfig.setShopId(videoDeviceBean.getShop_id());
                streamConfig.setShopName(videoDeviceBean.getShop_name());
                streamConfig.setCountry(videoDeviceBean.getCountry());
                streamConfig.setCountryCode(videoDeviceBean.getCountryCode());
                streamConfig.setLocation(videoDeviceBean.getLocation());
                VideoInspectionWirelessConnection2Fragment fragment = new VideoInspectionWirelessConnection2Fragment();
                fragment.setData(streamConfig);
                // Pages start non-reusable; only the page matching the opened SN is set reusable
                // below.
                fragment.setIsReusable(false);
                fragment.setOnTimeChangeListener((aBoolean, time) -> Unit.INSTANCE);
                initP2PVideo(fragment);
                fragment.setControlListener(new PortraitNormalTimeRuleVideoPlayer.ControlListener() {
                    @Override
                    public void isShowControlMenu(boolean isTrue) {
                        Log.e("==deviceControl==", "==isShowControlMenu==" + isTrue);
                        if (currentVideoPosition < videoDeviceBeans.size()) {
                            VideoDeviceBean deviceBean = videoDeviceBeans.get(currentVideoPosition);
                            if (deviceBean != null) {
                                if (isTrue) {
                                    // Opening the control menu enters control mode. Closing it
                                    // requests an exit delayed by 60 * 1000 ms.
                                    DeviceControlManager.getInstance().controlEnter(deviceBean.getSn());
                                } else {
                                    DeviceControlManager.getInstance().controlExitDelayed(deviceBean.getSn(), 60 * 1000L);
                                }
                            }
                        }
                    }

                    @Override
                    public void onSingleClick(int type) {
                        Log.e("==deviceControl==", "==onSingleClick==" + type);
                        executeDeviceControlCommand(false, type);
                    }

                    @Override
                    public void onLongClick(int type) {
                        Log.e("==deviceControl==", "==onLongClick==" + type);
                        executeDeviceControlCommand(true, type);
                    }

                    @Override
                    public void onLongClickEnd() {
                        Log.e("==deviceControl==", "==onLongClickEnd==");
                        VideoDeviceBean deviceBean = videoDeviceBeans.get(currentVideoPosition);
                        if (deviceBean != null) {
                            DeviceControlManager.getInstance().controlCommandSuspend(deviceBean.getSn());
                        }
                    }

                    @Override
                    public void onCenterClick() {
                        Log.e("==deviceControl==", "==onCenterClick==");
                        AddDeviceControlPointClick(1);
                    }

                    @Override
                    public void onPointListClick() {
                        Log.e("==deviceControl==", "==onPointListClick==");
                        showDevicePointListDialogFragment();
                    }

                    @Override
                    public void onVideoPlayState(boolean isPlaying, boolean isNoLongPlay) {
                        if (hasDeviceControlAbility && isPlaying) {
                            try {
                                fragment.getP2PConfig().getSn().equals(getTaskOnlineVideoFragment().getP2PConfig().getSn());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }
                });
                mFragments.add(fragment);

                // The opened device is matched by deviceBean's SN, or by the cameraSn extra when
                // the screen was opened by SN. Without a match, currentVideoPosition keeps its
                // previous value, which is 0 on the first build.
                String sn = deviceBean != null ? deviceBean.getSn() : cameraSn;

                if (streamConfig.getSn().equals(sn)) {
                    hasDeviceControlAbility = streamConfig.canSupportDeviceControl();
                    hasPresetAbility = streamConfig.canSupportDeviceControl();
                    currentVideoPosition = i;
                    fragment.setIsReusable(true);
                }
            }
        }
        // When opened by SN, deviceBean is null up to here. It now takes the current device and
        // fills the title.
        if (deviceBean == null) {
            deviceBean = videoDeviceBeans.get(currentVideoPosition);
            binding.tvDeviceName.setText(deviceBean.getSpName());
            binding.tvShopName.setText(deviceBean.getShop_name());
            saveDeviceInfo(deviceBean.getSpName(), deviceBean.getShop_name());
        }
        // deviceBean is realigned with the current page before setViewModelData reads it.
        deviceBean = videoDeviceBeans.get(currentVideoPosition);
        setViewModelData();
        adapter.notifyDataSetChanged();
        // false skips the slide animation when jumping straight to the opened device.
        binding.viewPager.setCurrentItem(currentVideoPosition, false);
        VideoInspectionWirelessConnection2Fragment fragment = getTaskOnlineVideoFragment();
        if (fragment != null) {
            fragment.canSupportDeviceControl();
            mViewModel.showDeviceControl(fragment.getConfigAddPresetAbility());
            fragment.setDeviceBean(videoDeviceBeans.get(currentVideoPosition));
            // During event navigation autoplay is held, and checkJumpToVideoRecord below arms the
            // seek. Otherwise the strip moves to today.
            if (startTime > 0) {
                fragment.setCanStartPlay(false);
            } else {
                setDateBeans(System.currentTimeMillis());
            }
            refreshTalkStatus();
            hasDeviceControlAbility = fragment.canSupportDeviceControl();
            hasPresetAbility = fragment.canSupportAddPreset();
            initAllPermission();
        }
        dismissLoadingDialog();
        checkJumpToVideoRecord();
    }

    /**
     * Runs the event-navigation seek once. startTime is cleared after the seek is armed, so later
     * page builds open live.
     */
    private void checkJumpToVideoRecord() {

        // Navigation: Handle jump logic when startTime > 0
        if (startTime > 0 && deviceBean != null) {
            if (getTaskOnlineVideoFragment() == null) {
                return;
            }
            jumpToVideoRecord(startTime, deviceBean.getSn(), eventId);
            // Reset startTime to avoid repeated jumps
            startTime = -1;
        }
    }

    /**
     * Wires a page's time rule and its date and time buttons to this activity. The callbacks work
     * on the current page, except the date picker's result, which uses the fragment passed in
     * here.
     */
    public void initP2PVideo(VideoInspectionWirelessConnection2Fragment fragment) {
        if (fragment != null) {
            fragment.setEventListener(new PortraitNormalTimeRuleVideoPlayer.onEventListener() {
                @Override
                public void onLiveClick() {
                    initToAlive();
                }

                @Override
                public void onDateClick(int orientation) {
                    int maxYear = 2;
                    int minYear = 1;
                    // Portrait passes maxYear 2 and minYear 1 to the calendar; landscape swaps
                    // them.
                    if (orientation == PortraitNormalTimeRuleVideoPlayer.Portrait) {
                        maxYear = 2;
                        minYear = 1;
                    } else {
                        minYear = 2;
                        maxYear = 1;
                    }
                    if (getTaskOnlineVideoFragment() != null) {
                        dataSelectCalendar.setTimeInMillis(getTaskOnlineVideoFragment().getSelectDate());
                    }
                    mWhaleCalendar = WhaleCalendarManager.INSTANCE.showCalendar(WirelessConnection2DeviceDetailActivity.this, "datePicker", 1,
                            LocalDateTime.fromCalendarFields(dataSelectCalendar), null, null, LocalDateTime.now(),
                            (localDateTime) -> {
                                // Keeps the rule's time of day on the new day: picking yesterday
                                // with the rule at 3,600 s gives yesterday 01:00. A moment that is
                                // still in the future goes back to live instead.
                                dataSelectCalendar = LocalDateKtKt.asCalendar(LocalDateKtKt.resetTime(localDateTime));
                                mWhaleCalendar.dismiss();
                                String deviceSn = fragment.getP2PConfig().getSn();
                                selectSecondTime = fragment.getCurrentTime();
                                long touchTime = dataSelectCalendar.getTime().getTime() + selectSecondTime * 1000;
                                if (touchTime > System.currentTimeMillis()) {
                                    initToAlive();
                                } else {
                                    jumpToVideoRecord(touchTime, deviceSn);
                                    // jumpToVideoRecord has already set selectDateTime to that
                                    // day's midnight through setDateBeans.
                                    fragment.setSelectDate(selectDateTime);
                                }
                                return Unit.INSTANCE;
                            }, null, () -> {
                                mWhaleCalendar.dismiss();
                                return Unit.INSTANCE;
                            }, null, null, null, null, false, true, true,
                            false, maxYear, minYear, R.string.dialog_date_title,
                            getTaskOnlineVideoFragment().getPlaybackDaysBean(),
                            (time) -> {
                                // The calendar's request for more playback days is passed on to
                                // the current page.
                                getTaskOnlineVideoFragment().requestNewPlaybackDays(time);
                                return Unit.INSTANCE;
                            }, 1
                    );
                }

                @Override
                public void onTimeClick(int orientation) {
                    // Opens the portrait or landscape hour dialog for the current page's day,
                    // after hiding the time cover.
                    VideoInspectionWirelessConnection2Fragment currentFragment = getTaskOnlineVideoFragment();
                    if (currentFragment != null) {
                        currentFragment.hideTimeCover();
                    }
                    if (orientation == PortraitNormalTimeRuleVideoPlayer.Portrait) {
                        showDateForHourDialog(3, getString(R.string.select_history_time), new DateForHourDialog.DateSelectListener() {

                            @Override
                            public void onReset() {

                            }

                            @Override
                            public void onSelected(Calendar calendar) {
                                dateForHourDialog.dismissAllowingStateLoss();
                                if (currentFragment != null) {
                                    currentFragment.setLiveViewVisibility(true);
                                    // A selection shows the live button, moves the rule and seeks
                                    // the recording to that moment.
                                    currentFragment.setSelectTime(calendar.getTimeInMillis());
                                    currentFragment.jumpToVideoRecord(calendar.getTimeInMillis());
                                }
                            }
                        }, (hourOfHour, minuteOfHour, secondOfHour) -> {
                            Date date = new Date(System.currentTimeMillis());
                            date.setHours(0);
                            date.setMinutes(0);
                            date.setSeconds(0);
                            // Refuses a time later than now when today is selected, meaning
                            // selectDateTime is at or past today's midnight. Picking 11:00 at
                            // 10:00 today shows a toast and keeps the dialog open; the same time
                            // on a past day is accepted.
                            boolean isToday = LocalDateTime.now().withHourOfDay(hourOfHour)
                                    .withMinuteOfHour(minuteOfHour).withSecondOfMinute(secondOfHour)
                                    .isAfter(LocalDateTime.now())
                                    && selectDateTime >= date.getTime() / 1000 * 1000;
                            if (isToday) {
                                ToastUtil.toastMsg(getString(R.string.select_history_time_invalid));
                                return false;
                            }
                            return true;
                        });
                    } else {
                        showDateForHourDialogLandscape(3, getString(R.string.select_history_time), new DateForHourDialogLandscape.DateSelectListener() {

                            @Override
                            public void onReset() {

                            }

                            @Override
                            public void onSelected(Calendar calendar) {
                                dateForHourDialogLandscape.dismissAllowingStateLoss();
                                if (currentFragment != null) {
                                    currentFragment.setLiveViewVisibility(true);
                                    currentFragment.setSelectTime(calendar.getTimeInMillis());
                                    currentFragment.jumpToVideoRecord(calendar.getTimeInMillis());
                                }
                            }
                        }, (hourOfHour, minuteOfHour, secondOfHour) -> {
                            Date date = new Date(System.currentTimeMillis());
                            date.setHours(0);
                            date.setMinutes(0);
                            date.setSeconds(0);
                            boolean isToday = LocalDateTime.now().withHourOfDay(hourOfHour)
                                    .withMinuteOfHour(minuteOfHour).withSecondOfMinute(secondOfHour)
                                    .isAfter(LocalDateTime.now())
                                    && selectDateTime >= date.getTime() / 1000 * 1000;
                            if (isToday) {
                                ToastUtil.toastMsg(getString(R.string.select_history_time_invalid));
                                return false;
                            }
                            return true;
                        });
                    }
                }

                @Override
                public void onTimeChanged(long time, PortraitNormalTimeRuleVideoPlayer.RecordTime recordTime) {
                    // Every settled move of the time rule goes through PlayHistory.
                    PlayHistory(time, recordTime);
                }

                @Override
                public void onRefreshRecordedTime() {
                    VideoInspectionWirelessConnection2Fragment currentFragment = getTaskOnlineVideoFragment();
                    if (currentFragment != null) {
                        // Reloads the record list for the day currently selected on the page.
                        selectDateTime = currentFragment.getSelectDate();
                        currentFragment.getVideoList(selectDateTime);
                    }
                }

                @Override
                public void onTimeChanging(long time) {
                }
            });
        }
    }

    /**
     * Turns a point on the time rule into a delayed START_HISTORY_PLAY message.
     */
    private void PlayHistory(long time, PortraitNormalTimeRuleVideoPlayer.RecordTime recordTime) {
        hasDeviceControlAbility = true;
        VideoInspectionWirelessConnection2Fragment currentFragment = getTaskOnlineVideoFragment();
        if (currentFragment != null) {
            currentFragment.hideTimeCover();
            currentFragment.setLiveViewVisibility(true);
        }
        selectDateTime = getTaskOnlineVideoFragment().getSelectDate();
        selectSecondTime = time;
        XLog.d("selectSecondTime " + selectSecondTime + " " + (recordTime == null));
        // A point outside any recording shows the no-data view and plays nothing.
        if (recordTime == null) {
            showNoDataView();
            return;
        }
        // Example: selectDateTime at midnight plus 3,600 s gives touchTime 01:00, and a record
        // ending at 5,400 s gives an end of 01:30.
        long touchTime = selectDateTime + selectSecondTime * 1000;
        if (mHandler == null) {
            initHandler();
        }
        if (mHandler != null) {
            // Removing the earlier message and waiting 100 ms means a quick run of rule moves
            // plays only the last one.
            mHandler.removeMessages(START_HISTORY_PLAY);
            Message message = mHandler.obtainMessage();
            message.what = START_HISTORY_PLAY;
            String endTime = (selectDateTime + recordTime.endTime * 1000L)+"";
            message.obj = touchTime + ":" + endTime+":"+recordTime.videoEncode;
            mHandler.sendMessageDelayed(message, 100);
        }
    }

    /**
     * Midnight, in ms, of the day shown on the rule.
     */
    private long selectDateTime;
    /**
     * 30 days around the chosen day, oldest first; setDateBeans rebuilds it.
     */
    private List<DateBean> dateBeans = new ArrayList<>();

    /**
     * Despite its name, this only logs a camera-view event for the device.
     */
    private void setP2PConfig(VideoDeviceBean deviceBean) {
        if (deviceBean != null){
            TrackUtil.logCameraViewed(deviceBean.getSn(), "camera_detail");
        }
    }

    /**
     * Sets selectDateTime to the given day's midnight, builds the 30-day strip around it and asks
     * the page for that day's records.
     */
    private void setDateBeans(long time) {
        Date date = new Date(time);
        date.setHours(0);
        date.setMinutes(0);
        date.setSeconds(0);
        selectDateTime = date.getTime() / 1000 * 1000;
        dateBeans.clear();
        // Days 0 to 15 back are inserted at the front, so index 0 is 15 days back and index 15 is
        // the requested day.
        for (int i = 1; i <= 16; i++) {
            // The long literal widens the final product. The int part peaks at 15 * 86,400 =
            // 1,296,000 and cannot overflow.
            date.setTime(time - (i - 1) * 24 * 60 * 60 * 1000l);
            date.setHours(0);
            date.setMinutes(0);
            date.setSeconds(0);
            DateBean dateBean = new DateBean(DateUtils.getDate(date),
                    DateUtils.getWeek(date), date.getTime() / 1000 * 1000,
                    date.getTime() / 1000 * 1000 <= currentTime);
            dateBean.isSelected = false;
            dateBeans.add(0, dateBean);
        }
        for (int i = 2; i <= 15; i++) {
            // Then 14 later days, 1 to 14 ahead, fill indices 16 to 29.
            date.setTime(time + (i - 1) * 24 * 60 * 60 * 1000l);
            date.setHours(0);
            date.setMinutes(0);
            date.setSeconds(0);
            DateBean dateBean = new DateBean(DateUtils.getDate(date),
                    DateUtils.getWeek(date), date.getTime() / 1000 * 1000,
                    date.getTime() / 1000 * 1000 <= currentTime);
            dateBean.isSelected = false;
            dateBeans.add(dateBean);
        }
        toPos = 15;

        // Index 15 always holds the requested day, so that is the one marked.
        dateBeans.get(15).isSelected = true;

        // The page's records for that day come back through the EVENT_GET_CAMERA_HISTORY_LIST
        // events.
        VideoInspectionWirelessConnection2Fragment fragment = getTaskOnlineVideoFragment();
        if (fragment != null) {
            fragment.getVideoList(selectDateTime);
            fragment.setSelectDate(selectDateTime);
        }
        dataSelectCalendar.setTime(new Date(selectDateTime));
    }

    /**
     * Writes the frame to a file, uploads it and registers the URL. Status 1 marks the start, 2
     * success and 3 failure.
     */
    private void autoScreenShot(Bitmap bmp) {
        // The file name uses the current time in ms under the common capture folder, so each shot
        // gets its own file.
        picPath = String.format("%s/%d_capture.jpg", FileUtil.getCommonPath("capture"), System.currentTimeMillis());
        if (bmp != null) {
            // Writing and uploading run on a TemporaryThreadManager worker. Any exception there
            // sets status 3.
            TemporaryThreadManager.get().start(() -> {
                mViewModel.setAutoScreenShotStatus(1);
                try {
                    ImageUtils.writeBitmap2File(bmp, picPath);
                    XLog.d(picPath);
                    File file = new File(picPath);
                    WosManager.INSTANCE.asyncUploadFile("", "", file, new WosUploadCallback() {
                        @Override
                        public void onProgress(long bytesWritten, long contentLength) {
                        }

                        @Override
                        public void onFail(int errorCode, String errMsg) {
                            Log.e("=======", "===111111===" + isDestroyed() + "," + isDestroyed);
                            // Callbacks that arrive after teardown are ignored.
                            if (isDestroyed || isDestroyed()) {
                                return;
                            }
                            XLog.d("onError >>>" + errMsg);
                            HandlerUtils.getMainHandler().post(() -> mViewModel.setAutoScreenShotStatus(3));
                            TrackUtil.logEventWOSError(errMsg);
                        }

                        @Override
                        public void onSuccess(String result) {
                            Log.e("=======", "===111111===" + isDestroyed() + "," + isDestroyed);
                            if (isDestroyed || isDestroyed()) {
                                return;
                            }
                            XLog.d("onComplete >>>" + path + " >>> " + result);
                            // The local file is deleted only after a successful upload. The URL is
                            // then saved for the current page's SN with the time of completion.
                            FileIOUtils.deleteFile(picPath);
                            long now = System.currentTimeMillis();
                            //拼接好的图片信息提交到服务器
                            CameraEngine.getInstance().saveVideoCaptureAuto(getCurDeviceSn(), result, now);
                            mViewModel.setAutoScreenShotStatus(2);
                            screenShotUrl = result;
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    mViewModel.setAutoScreenShotStatus(3);
                }
            });
        } else {
            mViewModel.setAutoScreenShotStatus(3);
        }
    }

    //屏蔽返回按钮
    @Override
    public void onBackPressed() {
        // Only logs; super is not called, so the system back key leaves the screen open.
        Log.e(TAG, "===onBackPressed===,not to back " + isDestroyed() + "," + isDestroyed);
    }


    /**
     * Shows the talk button only when the page supports talk, and loads the icon for its talk
     * type: 0 normal, 1 the animated talking GIF, 2 unavailable.
     */
    public void refreshTalkStatus() {
        VideoInspectionWirelessConnection2Fragment fragment = getTaskOnlineVideoFragment();
        if (fragment != null) {
            if (fragment.canSupportTalk()) {
                binding.tvTalk.setVisibility(View.VISIBLE);
                // Other talk types leave the icon as it was. Each Glide load catches its own
                // failure.
                switch (fragment.getTalkType()) {
                    case 0:
                        try {
                            Glide.with(this).load(R.drawable.ic_talk_normal).override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).into(binding.ivTalk);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 1:
                        try {
                            Glide.with(this)
                                    .asGif()
                                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                    .load(R.drawable.gif_talking)
                                    .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                                    .into(binding.ivTalk);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 2:
                        try {
                            Glide.with(this).load(R.drawable.ic_talk_not).override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                                    .into(binding.ivTalk);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    default:
                }
            } else {
                binding.tvTalk.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Switches the layout between portrait and landscape and tells the page and the AI view model.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Language is reapplied on either orientation, since the configuration change can reset
        // it.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT || newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            MultiLanguages.resetDefaultLanguage(this);
            MultiLanguages.resetDefaultLanguage(XApp.app().getApplicationContext());
        }
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // The direction pad reappears only with PTZ permission and ability.
            if (bizPermission.checkPermission(BizPermEnum.DevicePTZControl) && hasDeviceControlAbility)
                binding.deviceControl.setVisibility(View.VISIBLE);
            refreshTalkStatus();
            initAllPermission();
            setSystemUI();
            mViewModel.setRefresh(true);
            binding.titleBar.setVisibility(View.VISIBLE);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.viewPager
                    .getLayoutParams();
            // Height 0 with "h,16:9" makes ConstraintLayout derive the height from the width: a
            // 1080 px wide pager becomes 607.5, about 608 px, tall.
            layoutParams.height = 0;
            layoutParams.dimensionRatio = "h,16:9";
            binding.viewPager.setLayoutParams(layoutParams);
            binding.viewPager.setBackgroundColor(getResources().getColor(R.color.white, null));
        } else {
            binding.titleBar.setVisibility(View.GONE);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.viewPager
                    .getLayoutParams();
            // Landscape fills the screen on black and hides the title bar.
            layoutParams.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
            layoutParams.dimensionRatio = null;
            binding.viewPager.setLayoutParams(layoutParams);
            binding.viewPager.setBackgroundColor(getResources().getColor(R.color.black, null));
        }

        VideoInspectionWirelessConnection2Fragment fragment = getTaskOnlineVideoFragment();
        if(fragment != null) {
            // The page relays out its player for the new size.
            fragment.refreshLayout();
        }

        AiEnableViewModel.AiEnableUiStat.ChangeOrientationEvent changeOrientationEvent = new AiEnableViewModel.AiEnableUiStat.ChangeOrientationEvent(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
        // Tells the AI view model whether the screen is now landscape.
        aiEnableViewModel.changeOrientation(changeOrientationEvent);
    }

    /**
     * -1 means not yet recorded; saveSystemUI stores the flags once.
     */
    private int mSystemUiVisibility = -1;

    private void saveSystemUI() {
        // Later onStart calls keep the first value, so setSystemUI always restores the flags seen
        // on the first start.
        if (mSystemUiVisibility == -1) {
            mSystemUiVisibility = getWindow().getDecorView().getSystemUiVisibility();
        }
    }

    /**
     * Restores the recorded flags through a post on mHandler. It does nothing while mHandler is
     * null or before the flags are recorded.
     */
    private void setSystemUI() {
        if (mHandler != null) {
            mHandler.post(() -> {
                try {
                    if (mSystemUiVisibility != -1) {
                        OrientationUtils.showNavKey(WirelessConnection2DeviceDetailActivity.this, mSystemUiVisibility);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
    }

    private boolean isLongClick = false;
    /**
     * Posted 5 s after talk starts and removed by the talk callback. If it runs, it closes the
     * loading dialog and shows the failure toast.
     */
    private final Runnable loadTimeOutRun = () -> {
        dismissLoadingDialog();
        ToastUtil.toastMsg(R.string.open_talk_fail);
    };

    /**
     * Reads the page that is current at the time of the call.
     */
    private String getCurDeviceSn() {
        return videoDeviceBeans.get(currentVideoPosition).getSn();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Pads the title bar by the status bar height so its content sits below the bar.
        int statusBarHeight = getStatusBarHeight();
        binding.titleBar.setPadding(0, statusBarHeight, 0, 0);
    }

    /**
     * Looks up the platform's status_bar_height dimension and returns 0 when that resource is
     * missing.
     */
    private int getStatusBarHeight() {
        //获取status_bar_height资源的ID
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            return getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    /**
     * Returns null when no pages exist.
     */
    private VideoInspectionWirelessConnection2Fragment getTaskOnlineVideoFragment() {
        try {
            if (mFragments == null || mFragments.size() == 0) {
                return null;
            }
            // Any failure, such as an out-of-range index or a cast error, also ends in null, so
            // callers must check for null.
            return (VideoInspectionWirelessConnection2Fragment) mFragments.get(currentVideoPosition);
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * No effect until a sheet behaviour is attached.
     */
    public void setDraggable(boolean draggable) {
        if (bottomSheetBehavior != null) {
            bottomSheetBehavior.setDraggable(draggable);
        }
    }

    /**
     * Shows or hides all four mask views together.
     */
    public void showHideMask(boolean isShow){
        ViewKt.setVisibility(binding.vMask1,isShow);
        ViewKt.setVisibility(binding.vMask2,isShow);
        ViewKt.setVisibility(binding.vMask3,isShow);
        ViewKt.setVisibility(binding.vMask4,isShow);
    }

    /**
     * 选择时间点
     *
     * @param defaultDayStyle
     * @param title
     * @param callBack
     * @param confirm
     */
    private void showDateForHourDialog(int defaultDayStyle, String title, DateForHourDialog.DateSelectListener callBack,
                                       Function3<Integer, Integer, Integer, Boolean> confirm) {
        // One dialog instance is reused across shows and refilled each time.
        if (dateForHourDialog == null) {
            dateForHourDialog = new DateForHourDialog();
        }
        VideoInspectionWirelessConnection2Fragment currentFragment = getTaskOnlineVideoFragment();
        if (currentFragment != null) {
            // Opens on the page's moment: a selected date at midnight plus a rule at 3,600 s opens
            // at 01:00. Without a page it opens at midnight of the calendar's current date.
            selectHourCalendar.setTimeInMillis(currentFragment.getSelectDate() + currentFragment.getCurrentTime() * 1000);
        } else {
            //时间归零
            selectHourCalendar.set(Calendar.HOUR_OF_DAY, 0);
            selectHourCalendar.set(Calendar.MINUTE, 0);
            selectHourCalendar.set(Calendar.SECOND, 0);
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean(DateForHourDialog.KEY_IS_SHOW_RESET, false);
        dateForHourDialog.setArguments(bundle);
        dateForHourDialog.setDialogStyle(defaultDayStyle);
        dateForHourDialog.setDayCount(-1);
        dateForHourDialog.confirmCallBack = confirm;
        dateForHourDialog.setDateSelect(callBack);
        dateForHourDialog.setTitle(title);
        dateForHourDialog.setCalendar(selectHourCalendar);
        dateForHourDialog.show(getSupportFragmentManager(), TAG_FRAGMENT);

    }

    /**
     * 选择时间点
     *
     * @param defaultDayStyle
     * @param title
     * @param callBack
     * @param confirm
     */
    private void showDateForHourDialogLandscape(int defaultDayStyle, String title, DateForHourDialogLandscape.DateSelectListener callBack,
                                       Function3<Integer, Integer, Integer, Boolean> confirm) {
        if (dateForHourDialogLandscape == null) {
            dateForHourDialogLandscape = new DateForHourDialogLandscape();
        }
        VideoInspectionWirelessConnection2Fragment currentFragment = getTaskOnlineVideoFragment();
        if (currentFragment != null) {
            selectHourCalendar.setTimeInMillis(currentFragment.getSelectDate() + currentFragment.getCurrentTime() * 1000);
        } else {
            //时间归零
            selectHourCalendar.set(Calendar.HOUR_OF_DAY, 0);
            selectHourCalendar.set(Calendar.MINUTE, 0);
            selectHourCalendar.set(Calendar.SECOND, 0);
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean(DateForHourDialogLandscape.KEY_IS_SHOW_RESET, false);
        dateForHourDialogLandscape.setArguments(bundle);
        dateForHourDialogLandscape.setDialogStyle(defaultDayStyle);
        dateForHourDialogLandscape.setDayCount(-1);
        dateForHourDialogLandscape.confirmCallBack = confirm;
        dateForHourDialogLandscape.setDateSelect(callBack);
        dateForHourDialogLandscape.setTitle(title);
        dateForHourDialogLandscape.setCalendar(selectHourCalendar);
        dateForHourDialogLandscape.show(getSupportFragmentManager(), TAG_FRAGMENT);

    }

    /**
     * 发送设备操控命令
     */
    private void executeDeviceControlCommand(boolean isLongPress, int type) {
        // Checks play state, maps the button type to a direction and sends a one-shot or ongoing
        // command.
        VideoInspectionWirelessConnection2Fragment fragment = getTaskOnlineVideoFragment();
        if (fragment != null) {
            int videoStatus = fragment.getVideoPlayStatus();
            if (videoStatus == 1) {
                ToastUtil.toastMsg(getString(R.string.device_control_msg_1));
                return;
            } else if (videoStatus == 3) {
                ToastUtil.toastMsg(getString(R.string.device_control_msg_2));
                return;
            }

            // A paused video also blocks commands.
            if (fragment.isVideoPlayPause()) {
                ToastUtil.toastMsg(getString(R.string.device_control_msg_2));
                return;
            }
        }

        DeviceControlDirection directionKey = null;
        // Types 0 to 3 map to right, down, left and up; 13 and 14 map to zoom in and out; 12 and
        // 11 map to focus far and near. Any other type leaves directionKey null and passes it on.
        switch (type) {
            case 0:
                directionKey = DeviceControlDirection.RIGHT;
                break;
            case 1:
                directionKey = DeviceControlDirection.DOWN;
                break;
            case 2:
                directionKey = DeviceControlDirection.LEFT;
                break;
            case 3:
                directionKey = DeviceControlDirection.UP;
                break;
            case 13:
                directionKey = DeviceControlDirection.ZOOM_IN;
                break;
            case 14:
                directionKey = DeviceControlDirection.ZOOM_OUT;
                break;
            case 12:
                directionKey = DeviceControlDirection.FOCUS_FAR;
                break;
            case 11:
                directionKey = DeviceControlDirection.FOCUS_NEAR;
                break;
        }
        try {
            VideoDeviceBean deviceBean = videoDeviceBeans.get(currentVideoPosition);
            Log.d(TAG, "nextActivitySn is " + nextActivitySn + " baen is " + deviceBean);
            if (deviceBean != null) {
                if (isLongPress) {
                    // With isPidChange the command goes to nextActivitySn; otherwise it goes to
                    // the current page's SN.
                    DeviceControlManager.getInstance().controlCommandForOngoing(isPidChange ? nextActivitySn : deviceBean.getSn(), directionKey);
                } else {
                    DeviceControlManager.getInstance().controlCommand(isPidChange ? nextActivitySn : deviceBean.getSn(), directionKey);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gives a view tap and long-press handling that reports to controlListener, and reports the
     * end of a long press on release.
     */
    private void setClickListener(View clickView, int type) {
        GestureDetectorCompat gestureDetectorCompat = new GestureDetectorCompat(this, new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // A tap clears the long-press flag so the following ACTION_UP reports no end.
                isLongClick = false;
                if (controlListener != null){
                    controlListener.onSingleClick(type);
                }
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // The flag lets the touch listener send onLongClickEnd once, on release.
                isLongClick = true;
                if (controlListener != null){
                    controlListener.onLongClick(type);
                }
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return false;
            }
        });
        clickView.setClickable(true);
        clickView.setFocusable(true);
        // Returns true to consume every touch, so the view's own click handling never runs.
        clickView.setOnTouchListener((v, event) -> {
            gestureDetectorCompat.onTouchEvent(event);
            // Only a release after a long press ends the ongoing command.
            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                if (isLongClick) {
                    isLongClick = false;
                    if (controlListener != null){
                        controlListener.onLongClickEnd();
                    }
                }
            }
            return true;
        });
    }


    /**
     * Starts or stops two-way talk on the current page, after the same play-state checks as device
     * control.
     */
    private void startTalk() {
        VideoInspectionWirelessConnection2Fragment fragment = getTaskOnlineVideoFragment();
        if (fragment != null) {
            int videoStatus = fragment.getVideoPlayStatus();
            if (videoStatus == 1) {
                ToastUtil.toastMsg(getString(R.string.device_control_msg_1));
                return;
            } else if (videoStatus == 3) {
                ToastUtil.toastMsg(getString(R.string.device_control_msg_2));
                return;
            }
            if (fragment.isVideoPlayPause()) {
                ToastUtil.toastMsg(getString(R.string.device_control_msg_2));
                return;
            }
            // 0 starts talk, 1 stops it; other types do nothing.
            int talkType = fragment.getTalkType();
            switch (talkType) {
                case 0:
                    // The callback clears the timeout and the loading dialog. errorType 0 switches
                    // the icon to the talking animation on the view's thread.
                    int ret = fragment.startTalk(streamPlayerCameraTalkInfo -> {
                        //通话开始
                        if (mHandler != null) {
                            mHandler.removeCallbacks(loadTimeOutRun);
                        }
                        dismissLoadingDialog();
                        if (streamPlayerCameraTalkInfo.errorType == 0) {
                            binding.ivTalk.post(() -> {
                                try {
                                    Glide.with(this).asGif().diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                            .load(R.drawable.gif_talking)
                                            .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                                            .into(binding.ivTalk);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            });

                        }
                    });
                    showLoadingDialog();
                    if (mHandler != null) {
                        // If no callback arrives within 5 s, loadTimeOutRun closes the dialog and
                        // reports failure.
                        mHandler.postDelayed(loadTimeOutRun, 5 * 1000);
                    }
                    // A non-zero return is reported as a failure right away.
                    if (ret != 0) {
                        dismissLoadingDialog();
                        ToastUtil.toastMsg(R.string.open_talk_fail);

                    }
                    break;
                case 1:
                    // Stopping resets the icon without waiting for a callback.
                    fragment.stopTalk();
                    Glide.with(this).load(R.drawable.ic_talk_normal).into(binding.ivTalk);
                    break;
                default:
            }
        }
    }

    /**
     * Copies a changed P2P id, user and password into the current page's config, restarts its
     * stream and stops polling.
     */
    private void updateLivePidIfChanged(CameraP2PConfigResponse cameraConfig) {
        VideoInspectionWirelessConnection2Fragment fragment = getTaskOnlineVideoFragment();
        if (fragment != null) {
            StreamConfig currentConfig = fragment.getP2PConfig();
            if (currentConfig != null && currentConfig.getP2PConfig() != null) {
                String oldPid = currentConfig.getP2PConfig().pid;
                String newPid = cameraConfig.p2p_id;
                // TextUtils.equals treats two nulls as equal, so a null id on both sides counts as
                // unchanged.
                if (!TextUtils.equals(oldPid, newPid)) {
                    Log.d(TAG, "PID changed from " + oldPid + " to " + newPid + ", updating live stream");
                    // Edits the page's existing config object in place before handing it back
                    // through changeP2PConfig.
                    currentConfig.getP2PConfig().pid = newPid;
                    currentConfig.getP2PConfig().user = cameraConfig.username;
                    currentConfig.getP2PConfig().password = cameraConfig.password;
                    // Update P2P config
                    fragment.changeP2PConfig(currentConfig);
                    // A swapped id ends polling even before the stream reports normal.
                    cancelGetPidRequestTask();
                    Log.d(TAG, "Successfully updated PID in live stream");
                } else {
                    Log.d(TAG, "PID unchanged, no update needed");
                }
            }
        }
    }

    /**
     * Decides when polling may stop. A missing page or any error while reading the state counts as
     * not normal.
     */
    private boolean isLiveStreamNormal() {
        VideoInspectionWirelessConnection2Fragment fragment = getTaskOnlineVideoFragment();
        if (fragment == null) {
            return false;
        }
        int videoStatus;
        boolean isPlaying;
        try {
            videoStatus = fragment.getVideoPlayStatus();
            isPlaying = !fragment.isVideoPlayPause();
            Log.e(TAG, "videoStatus: " + videoStatus + " isPlaying " + isPlaying);
        } catch (Exception e) {
            Log.e(TAG, "Error checking live stream status: " + e.getMessage());
            return false;
        }
        // Status 2 is the only status accepted, and only while not paused.
        return videoStatus == 2 && isPlaying;
    }

    /**
     * The result only goes to super, so talk does not start by itself once access is granted; the
     * user taps tvTalk again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 打开设备详情界面
     *
     * @param context
     * @param videoDeviceBean
     * @param shopID
     * @param isSingleDevice
     */
    public static void openCameraActivity(Context context, VideoDeviceBean videoDeviceBean, String shopID,
                                          boolean isSingleDevice) {
        // Plain launch: startTime stays -1, isBigScreen and isPidChange default to true, and no
        // event rule is set.
        Intent mIntent = new Intent();
        mIntent.setClass(context, WirelessConnection2DeviceDetailActivity.class);
        mIntent.putExtra("deviceBean", videoDeviceBean);
        mIntent.putExtra("subAppID", shopID);
        mIntent.putExtra("isSingleDevice", isSingleDevice);
        context.startActivity(mIntent);
        Log.e("===1111===", "=====step1==" + System.currentTimeMillis());
    }

    /**
     * 从事件导航跳转到设备详情界面
     * 
     * @param context 上下文
     * @param videoDeviceBean 设备信息
     * @param shopID 门店ID
     * @param isSingleDevice 是否单设备模式
     * @param startTime 导航时间
     * @param isBigScreen 是否大屏显示
     * @param eventRule 事件规则
     * @param eventId 事件ID
     */
    public static void openCameraActivity(Context context, VideoDeviceBean videoDeviceBean, String shopID,
                                          boolean isSingleDevice, long startTime, boolean isBigScreen, String eventRule, int eventId) {
        // Event-navigation launch: a startTime above 0 opens that day with a seek, and eventRule
        // with eventId feed the AI view model.
        Intent mIntent = new Intent();
        mIntent.setClass(context, WirelessConnection2DeviceDetailActivity.class);
        mIntent.putExtra("deviceBean", videoDeviceBean);
        mIntent.putExtra("subAppID", shopID);
        mIntent.putExtra("isSingleDevice", isSingleDevice);
        mIntent.putExtra("startTime", startTime);
        mIntent.putExtra("isBigScreen", isBigScreen);
        mIntent.putExtra("eventRule", eventRule);
        mIntent.putExtra("eventId", eventId);
        context.startActivity(mIntent);
    }

    /**
     * 从事件导航跳转到设备详情界面（根据SN）
     * 
     * @param context 上下文
     * @param cameraSn 设备SN
     * @param shopID 门店ID
     * @param startTime 导航时间
     * @param isBigScreen 是否大屏显示
     * @param eventRule 事件规则
     * @param eventId 事件ID
     */
    public static void openCameraActivity(Context context, String cameraSn, String shopID,
                                          long startTime, boolean isBigScreen, String eventRule, int eventId) {
        // Launch by SN without a device bean. It is always multi-device, so the shop list is
        // loaded and the page whose config SN equals cameraSn becomes current.
        Intent mIntent = new Intent();
        mIntent.setClass(context, WirelessConnection2DeviceDetailActivity.class);
        mIntent.putExtra("cameraSn", cameraSn);
        mIntent.putExtra("subAppID", shopID);
        mIntent.putExtra("isSingleDevice", false);
        mIntent.putExtra("startTime", startTime);
        mIntent.putExtra("isBigScreen", isBigScreen);
        mIntent.putExtra("eventRule", eventRule);
        mIntent.putExtra("eventId", eventId);
        context.startActivity(mIntent);
        Log.e("===1111===", "=====step1==" + System.currentTimeMillis());
    }


    /**
     * Scene name used for video traces; no extra trace parameters are supplied.
     */
    @Override
    public String getScenesName() {
        return "single_screen_inspection";
    }

    @Override
    public Map<String, String> getScenesTraceParams() {
        return null;
    }

    /**
     * Checks microphone and location permissions, plus the Bluetooth ones on Android 12 and later,
     * before starting talk.
     */
    public void requestPermissions() {
        // From Android 12 (S) the Bluetooth scan, connect and advertise permissions are required
        // as well.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (!Android13Permissions.hasPermissions(this, Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE)) {
                // When the system says a rationale is due, the user is sent to settings with a
                // toast and this screen closes. The checks go in order: microphone, then location,
                // then Bluetooth.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)) {
                    PermissionsUtil.goToSetting(this);
                    ToastUtil.toastMsg(getString(R.string.permission_record));
                    finish();
                } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION) ||
                        ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION) ||
                        ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS)) {
                    PermissionsUtil.goToSetting(this);
                    ToastUtil.toastMsg(getString(R.string.permission_location));
                    finish();
                }else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.BLUETOOTH_SCAN) || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.BLUETOOTH_CONNECT)
                        || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.BLUETOOTH_ADVERTISE)) {
                    PermissionsUtil.goToSetting(this);
                    ToastUtil.toastMsg(getString(R.string.permission_ble));
                    finish();
                }else {
                    // Otherwise the missing permissions are requested, and talk waits for a later
                    // tap.
                    PermissionsUtil.checkAndRequestMutilPermission(() -> ToastUtil.toastMsg(getString(R.string.permission_record_location_ble)),
                            getString(R.string.permission_record_location_ble), this, Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE);
                }
            } else {
                // With every permission already granted, talk starts immediately.
                startTalk();
            }
        } else {
            if (!PermissionsUtil.hasPermissions(this, Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS)) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)) {
                    PermissionsUtil.goToSetting(this);
                    ToastUtil.toastMsg(getString(R.string.permission_record));
                    finish();
                } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION) ||
                        ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION) ||
                        ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS)) {
                    PermissionsUtil.goToSetting(this);
                    ToastUtil.toastMsg(getString(R.string.permission_location));
                    finish();
                } else {
                    PermissionsUtil.checkAndRequestMutilPermission(() -> ToastUtil.toastMsg(getString(R.string.permission_record_location_ble)),
                            getString(R.string.permission_record_location_ble), this, Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS);
                }
            } else {
                startTalk();
            }
        }
    }

    private void initDatePicker() {
    }

    // Date picker related
    public WhaleCalendar mWhaleCalendar;
}
