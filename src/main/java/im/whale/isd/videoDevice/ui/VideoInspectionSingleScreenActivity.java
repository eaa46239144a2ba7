/*
 * Shows one camera at a time from a shop as a swipeable pager of per-camera video fragments. A
 * bottom sheet holds capture, PTZ, preset, zoom and talk controls, and each control's visibility
 * follows IBizPermission checks and the camera's play-config abilities. init reads the launch
 * extras and either builds a single page from the passed device or loads the shop's devices, from
 * VideoShopEngine's cache first and otherwise by a request whose answer comes back through
 * handleUIEvent into initShops and initFragments. videoDeviceBeans, mFragments and
 * currentVideoPosition form the shared page state: the position selects the bean and, through
 * getTaskOnlineVideoFragment, the fragment that many handlers act on. Switching between live and
 * recorded playback goes through mHandler messages, and a recording jump waits for the
 * history-list event of the matching camera.
 */
package im.whale.isd.videoDevice.ui;

import static im.whale.isd.permissions.BizPermEnum.DevicePTZControl;
import static im.whale.isd.permissions.BizPermEnum.DevicePresetControl;
import static im.whale.isd.permissions.BizPermEnum.VIActionImageDownload;
import static im.whale.isd.permissions.BizPermEnum.VIActionRecording;
import static im.whale.isd.permissions.BizPermEnum.VIActionScreenshots;
import static im.whale.isd.permissions.BizPermEnum.VIActionUploadCloud;
import static im.whale.isd.permissions.BizPermEnum.VIActionVideoDownload;
import static im.whale.isd.permissions.BizPermEnum.VITabCloudStorage;
import static im.whale.isd.permissions.BizPermEnum.VITabEvents;

import android.Manifest;
import android.bluetooth.BluetoothHeadset;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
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
import android.view.ViewGroup;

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
import com.tellalor.base.utils.ToastUtil;

import im.whale.isd.R;
import im.whale.isd.aienable.ui.AiEnableViewModel;
import im.whale.isd.common.DataCenter;
import im.whale.isd.common.EventConst;
import im.whale.isd.common.base.BActivity;
import im.whale.isd.common.beans.Beans;
import im.whale.isd.common.ext.ViewKt;
import im.whale.isd.common.i18n.MultiLanguages;
import im.whale.isd.common.track.AnalyticsHelper;
import im.whale.isd.common.track.AnalyticsKeyEnum;
import im.whale.isd.common.track.WhalePage;
import im.whale.isd.common.utils.Android13Permissions;
import im.whale.isd.common.utils.BarUtils;
import im.whale.isd.common.utils.ClickUtil;
import im.whale.isd.common.utils.DataTool;
import im.whale.isd.common.utils.DateUtils;
import im.whale.isd.common.utils.PermissionsUtil;
import im.whale.isd.common.utils.TrackUtil;
import im.whale.isd.common.utils.VideoDeviceBeanUtils;
import im.whale.isd.common.utils.WhaleLogUtils;
import im.whale.isd.common.utils.XLog;
import im.whale.isd.common.widget.dialog.date.DateForHourDialog;
import im.whale.isd.common.widget.dialog.date.DateForHourDialogLandscape;
import im.whale.isd.databinding.ActivityVideoInspectionSingleScreenBinding;
import im.whale.isd.main.adapter.ViewPagerFragmentAdapter;
import im.whale.isd.media.MediaViewModel;
import im.whale.isd.permissions.IBizPermission;
import im.whale.isd.task.ui.fragment.VideoInspectionSingleScreenFragment;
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
import im.whale.isd.videoDevice.engine.request.SetPTWCameraRotationRequest;
import im.whale.isd.videoDevice.engine.request.VideoRecordListRequest;
import im.whale.isd.videoDevice.ext.VideoKtKt;
import im.whale.isd.videoDevice.trace.VideoScenes;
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

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import org.joda.time.LocalDateTime;

/**
 * Receives app-wide events through handleUIEvent as a UIEventListener, and reports itself as a
 * trace scene through VideoScenes.
 */
@WhalePage(hasDataLoad = true, pageName = "live_video_detail")
public class VideoInspectionSingleScreenActivity extends BActivity<ActivityVideoInspectionSingleScreenBinding> implements UIEventListener, VideoScenes {

    /**
     * TAG labels this page's log lines; TAG_FRAGMENT is the fragment tag under which both
     * hour-picker dialogs are shown.
     */
    private static final String TAG = "CameraActivity";
    private static final String TAG_FRAGMENT = "VideoInspectionSingleScreenActivity";
    /**
     * Day chosen for playback. setDateBeans sets it to that day's midnight; the download button
     * and the date picker read it.
     */
    private Calendar dataSelectCalendar = Calendar.getInstance();
    /**
     * Shop list used by the device pickers. While it is empty, getShops does not open a picker and
     * waits for the shop-list event instead.
     */
    private List<VideoShopBean> shops = new ArrayList<>();
    private BottomDeviceSelectDialog mDeviceSelectDialog;
    private MultiDeviceSelect mMultiDeviceSelect;
    private DateForHourDialog dateForHourDialog;
    private DateForHourDialogLandscape dateForHourDialogLandscape;
    private String shopId;
    /**
     * Strip of 30 days that setDateBeans rebuilds around a given day.
     */
    private List<DateBean> dateBeans = new ArrayList<>();
    /**
     * Camera now on screen. onPageSelected replaces it, and initFragments resets it to the bean of
     * the selected page.
     */
    private VideoDeviceBean deviceBean;
    public WhaleCalendar mWhaleCalendar;
    /**
     * Time in milliseconds to open recordings at; -1 or any value up to 0 means the page starts in
     * live view. checkJumpToVideoRecord uses it once and then sets it back to -1.
     */
    private long startTime = -1;
    /**
     * Read from the launch extras, defaulting to true. When true, the shop request asks for every
     * shop id in DataCenter, and the big-screen button is shown unless the page shows a single
     * device.
     */
    private boolean isBigScreen = true;
    /**
     * ai_enable 规则组名
     */
    private String eventRule = "";
    /**
     * ai_enable eventId
     */
    private int eventId = -1;

    private MediaViewModel mViewModel;

    private AiEnableViewModel aiEnableViewModel;

    /**
     * Message codes for mHandler: 16 switches the current page to live view, 17 starts recorded
     * playback from a time range carried in msg.obj.
     */
    private final int START_ALIVE_PLAY = 16;

    private final static int START_HISTORY_PLAY = 17;
    /**
     * Index of the selected day in dateBeans; setDateBeans always sets it to 15, the day it was
     * given.
     */
    private int toPos = 0;

    /**
     * Local midnight of today in milliseconds, with the millisecond part dropped. getCurrentTime
     * sets it, and setDateBeans compares each day against it.
     */
    private long currentTime = 0;
    /**
     * Local midnight of the day being browsed, in whole seconds as milliseconds. setDateBeans sets
     * it, and so do the refresh-recorded-time callback and PlayHistory.
     */
    private long selectDateTime;


    /**
     * Seconds from selectDateTime to the moment picked on the time rule; PlayHistory adds it,
     * times 1000, to selectDateTime to get the start of playback.
     */
    private long selectSecondTime;
    private String screenShotUrl = "";

    /**
     * Shortest gap in milliseconds between taps that isFastClick lets through.
     */
    private int MINIMUM_INTERVAL_TIME = 500;
    private long lastClickTime = 0;
    private int switch_type = 1;

    private boolean jumpedImgDetail = false;
    /**
     * Set when the user asks for a device picker before any shops are loaded. The shop-list event
     * then opens the picker, in big-screen mode when isRequestShopInfoForMulti is true, and clears
     * both flags.
     */
    private boolean isRequestShopInfo = false;
    private boolean isRequestShopInfoForMulti = false;

    /**
     * One video fragment per device that has a play config, in pager order.
     * getTaskOnlineVideoFragment returns the one at currentVideoPosition.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    private int currentVideoPosition = 0;
    /**
     * Rotation sent by the upright and reverse buttons: 0 means upright and 3 means reversed. It
     * is written into the camera's stream ability only when the rotation-ok event arrives.
     */
    private int curCameraDirection = 0;     //镜头翻转角度

    /**
     * Devices of the current shop in the order the pages were built; currentVideoPosition indexes
     * this list directly.
     */
    List<VideoDeviceBean> videoDeviceBeans = new ArrayList<VideoDeviceBean>();
    private ViewPagerFragmentAdapter adapter = null;
    /**
     * Peek height that toggle saves before it hides the sheet at height 0, and restores when it
     * shows the sheet again.
     */
    int peekHeight = 0;

    private Calendar selectHourCalendar = Calendar.getInstance();
    /**
     * True when the caller passed a single device. The page then never asks for shops at start,
     * keeps the passed bean as its only page, and ignores taps on the device and shop names.
     */
    private boolean isSingleDevice = false;
    /**
     * First entry from a PTW device. Pages are matched by hub_sn against curActivitySn rather than
     * by sn, and every shop-list answer rebuilds the pages.
     */
    private boolean isFirstPTW2CameraEnter = false;
    public LockBottomSheetBehaviour<ConstraintLayout> bottomSheetBehavior;
    /**
     * Only the first shop-list answer may replace videoDeviceBeans; this flag is cleared after
     * that.
     */
    private boolean isFirstGetShop = true;
    /**
     * Set in onDestroy; the upload callbacks of autoScreenShot check it so they do nothing once
     * the page is gone.
     */
    private boolean isDestroyed = false;
    //1：半展开，2：折叠，3：回放时折叠
    public int bottomSheetBehaviorPeekType = 1;
    //是否有设备控制能力
    public boolean hasDeviceControlAbility = false;
    /**
     * True when the camera's play config supports adding presets. Together with
     * DevicePresetControl, it decides whether preset controls and the media drawer are shown.
     */
    public boolean hasPresetAbility = false;
    /**
     * Half-expanded ratio of the sheet. It is computed once, on the first call that needs it, and
     * 0 means it has not been computed yet.
     */
    private float bottomSheetRatio = 0f;

    /**
     * Shared by the PTZ pad and the zoom and focus buttons. A tap sends one step, a long press
     * sends a continuous move, and the end of a long press suspends the move.
     */
    private CircleButton.ClickListener controlListener;

    /**
     * Local file of the latest automatic capture. onDestroy cancels any WOS transfer for this
     * path.
     */
    String picPath = "";
    /**
     * Main-looper handler for the live and history switches, the talk timeout and setSystemUI. It
     * is null after onStop until PlayHistory or initToAlive builds it again.
     */
    private Handler mHandler;
    private String cameraSn;
    /**
     * EVENT_REAL_TIME_VIDEO_AI_EVENT_OK sets it. A value of 1 together with VITabEvents keeps the
     * media drawer visible in initBottomSheetBehavior.
     */
    private int aiType = 0; // 0 没开，1开
    private String curActivitySn;  //进入页面时的设备sn，PTW入口时用于匹配hub_sn
    public boolean isAiAbilityStarted = false; //设备ai性能是否开启
    /**
     * Registered in init and unregistered in onDestroy. It receives headset plug, Bluetooth
     * headset and becoming-noisy broadcasts.
     */
    private HeadsetPlugReceiver headsetPlugReceiver = new HeadsetPlugReceiver();
    /**
     * A pending recording jump. jumpToVideoRecord fills these three fields, and the history-list
     * handlers use them once, when the current fragment's sn equals jumpToVideoRecordSN.
     */
    private String jumpToVideoRecordSN;
    private long jumpToVideoRecordTime;
    private boolean needJumpToVideoRecord = false;

    /**
     * Fetched from Beans at the start of init. initListener, initAllPermission and the sheet setup
     * read it, so it must be set before any of them runs.
     */
    private IBizPermission bizPermission;

    public VideoInspectionSingleScreenActivity() {
        // Required empty public constructor
    }

    /**
     * Opens the page for one device of a shop with no start time, so it starts in live view.
     */
    public static void openCameraActivity(Context ctx, VideoDeviceBean deviceBean, String shop_id, boolean isSingleDevice) {
        Intent intent = new Intent();
        intent.setClass(ctx, VideoInspectionSingleScreenActivity.class);
        intent.putExtra("deviceBean", deviceBean);
        intent.putExtra("subAppID", shop_id);
        intent.putExtra("isSingleDevice", isSingleDevice);
        ctx.startActivity(intent);
        Log.e("===1111===", "=====step1==" + System.currentTimeMillis());
    }

    /**
     * Also passes a start time and an AI event rule and id. A start time above 0 makes the page
     * open the camera's recording at that moment instead of starting live.
     */
    public static void openCameraActivity(Context ctx, VideoDeviceBean deviceBean, String shop_id,
                                          boolean isSingleDevice, long startTime, boolean isBigScreen, String eventRule, int eventId) {
        Intent intent = new Intent();
        intent.setClass(ctx, VideoInspectionSingleScreenActivity.class);
        intent.putExtra("deviceBean", deviceBean);
        intent.putExtra("subAppID", shop_id);
        intent.putExtra("isSingleDevice", isSingleDevice);
        intent.putExtra("startTime", startTime);
        intent.putExtra("isBigScreen", isBigScreen);
        intent.putExtra("eventRule", eventRule);
        intent.putExtra("eventId", eventId);
        ctx.startActivity(intent);
    }

    /**
     * Opens the page by camera sn only. With no device bean, init uses cameraSn, and the page
     * always asks for the shop's devices because isSingleDevice is false.
     */
    public static void openCameraActivity(Context ctx, String cameraSn, String shop_id,
                                          long startTime, boolean isBigScreen, String eventRule, int eventId) {
        Intent intent = new Intent();
        intent.setClass(ctx, VideoInspectionSingleScreenActivity.class);
        intent.putExtra("cameraSn", cameraSn);
        intent.putExtra("subAppID", shop_id);
        intent.putExtra("isSingleDevice", false);
        intent.putExtra("startTime", startTime);
        intent.putExtra("isBigScreen", isBigScreen);
        intent.putExtra("eventRule", eventRule);
        intent.putExtra("eventId", eventId);
        ctx.startActivity(intent);
        Log.e("===1111===", "=====step1==" + System.currentTimeMillis());
    }

    @Override
    public String getScenesName() {
        // Scene name that this page reports to tracing.
        return "single_screen_inspection";
    }

    @Override
    public Map<String, String> getScenesTraceParams() {
        // The page adds no extra trace parameters for its scene.
        return null;
    }


    @Override
    public void init(Bundle savedInstanceState) {
        // Reads the launch extras, picks how the pages are built, then registers listeners and
        // receivers. initViewModel must run before the AI time window is set, and initViewPage
        // must run before initFragments, which uses the adapter.
        Log.e("===1111===", "=====step2==" + System.currentTimeMillis());
        MultiLanguages.resetDefaultLanguage(VideoInspectionSingleScreenActivity.this);
        MultiLanguages.resetDefaultLanguage(XApp.app().getApplicationContext());
        // Must come before initListener and initAllPermission, which call checkPermission on it.
        bizPermission = Beans.factory().get(IBizPermission.class);
        deviceBean = (VideoDeviceBean) VideoDeviceBeanUtils.getVideoDeviceBean(getIntent(), "deviceBean");
        isSingleDevice = getIntent().getBooleanExtra("isSingleDevice", false);
        shopId = getIntent().getStringExtra("subAppID");
        startTime = getIntent().getLongExtra("startTime", -1);
        isBigScreen = getIntent().getBooleanExtra("isBigScreen", true);
        cameraSn = getIntent().getStringExtra("cameraSn");
        eventRule = getIntent().getStringExtra("eventRule");
        isFirstPTW2CameraEnter = getIntent().getBooleanExtra("isFirstPTW2CameraEnter", false);
        eventId = getIntent().getIntExtra("eventId", -1);
        // When the page was opened by sn only, cameraSn stands in for the device sn; the PTW path
        // compares it with each device's hub_sn.
        curActivitySn = deviceBean != null ? deviceBean.getSn() : cameraSn;
        // An AI event rule with no usable start time is only logged, and the page still opens
        // live.
        if (!TextUtils.isEmpty(eventRule) && startTime <= 0) {
            WhaleLogUtils.e("ai_enable", "navigate startTime invalid");
        }
        if (TextUtils.isEmpty(shopId)) {
            Log.e("live_video_detail", "shop id is empty");
        }
        path = "monitor_device_detail";
        // The big-screen button shows only for a multi-device page opened with isBigScreen; a
        // single-device page hides it in every case.
        if (!isSingleDevice) {
            if (isBigScreen) {
                binding.rlBigScreen.setVisibility(View.VISIBLE);
            } else {
                binding.rlBigScreen.setVisibility(View.GONE);
            }
        } else {
            binding.rlBigScreen.setVisibility(View.GONE);
        }
        initViewModel();
        // Narrows the AI view model to the whole local day of startTime. For example, a start time
        // at 14:30 sets a window from 00:00:00.000 to 23:59:59.999 of that day.
        if (startTime > 0) {
            LocalDateTime time = LocalDateTime.fromDateFields(new Date(startTime));
            aiEnableViewModel.setStartTime(time.withTime(0, 0, 0, 0));
            aiEnableViewModel.setEndTime(time.withTime(23, 59, 59, 999));
        }
        // Creates the adapter over mFragments, which initFragments fills and then announces with
        // notifyDataSetChanged.
        initViewPage();
        showHideMask(false);
        long t1 = System.currentTimeMillis();
        setLoadingDialogCanceledOnTouchOutside(true);
        getResources().getConfiguration().orientation = Configuration.ORIENTATION_PORTRAIT;

        // A PTW first entry and a multi-device page both load shops, and their pages appear when a
        // shop answer reaches initShops. A single-device page builds its one page at once from the
        // passed bean.
        if (isFirstPTW2CameraEnter) {
            requestAllShops();
        } else if (isSingleDevice) {
            videoDeviceBeans.clear();
            videoDeviceBeans.add(deviceBean);
            initFragments();
        } else {
            requestAllShops();
        }

        getCurrentTime();
        initHandler();
        addEvent();
        setP2PConfig(deviceBean);
        initListener();
        //加工顶部标题数据
        if (deviceBean != null) {
            binding.tvDeviceName.setText(deviceBean.getSpName());
            binding.tvShopName.setText(deviceBean.getShop_name());
            saveDeviceInfo(deviceBean.getSpName(), deviceBean.getShop_name());
        }
        // Starts from the passed bean's play config, and is false when the bean or its config is
        // missing. initFragments and onPageSelected later overwrite both flags with the current
        // fragment's abilities.
        hasDeviceControlAbility = deviceBean != null && deviceBean.getAvp_play_config() != null && deviceBean.getAvp_play_config().canSupportDeviceControl();
        hasPresetAbility = deviceBean != null && deviceBean.getAvp_play_config() != null && deviceBean.getAvp_play_config().canSupportAddPreset();
        initAllPermission();

        registerBlueReceiver();
    }

    private void registerBlueReceiver() {
        // Listens for wired headset plug and unplug, Bluetooth headset connection changes, and
        // audio becoming noisy; HeadsetPlugReceiver receives all three.
        IntentFilter intentFilter = new IntentFilter();
        //监听耳机是否连接
        intentFilter.addAction(AudioManager.ACTION_HEADSET_PLUG);
        //蓝牙变化广播
        intentFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        intentFilter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        registerReceiver(headsetPlugReceiver, intentFilter);
    }

    private void unRegisterBlueReceiver() {
        // Paired with registerBlueReceiver and called from onDestroy.
        if (headsetPlugReceiver != null) {
            unregisterReceiver(headsetPlugReceiver);
        }
    }


    /**
     * Sets the bottom action bar, the media drawer, the PTZ area and the transport entry from
     * permissions, abilities and the current camera, then pushes the current shop and device into
     * the view models. It returns at once in landscape, and it also does nothing until a fragment
     * exists.
     */
    private void initAllPermission() {
        //横屏状态不做任何权限
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return;
        }
        if (getTaskOnlineVideoFragment() != null) {
            boolean canSupportTalk = getTaskOnlineVideoFragment().canSupportTalk();

            //底部截屏、录屏、下载、PTZ控制
            if (!bizPermission.checkOrPermissions(VIActionScreenshots, VIActionRecording, VIActionVideoDownload) &&
                    !(hasDeviceControlAbility && bizPermission.checkOrPermissions(DevicePTZControl)) && !canSupportTalk) {
                // The bar is hidden only when none of screenshot, recording or video download is
                // granted, PTZ is not both supported and granted, and the camera cannot talk. For
                // example, a user with only the recording permission keeps the bar with just the
                // record button.
                binding.clRecord.setVisibility(View.GONE);
            } else {
                binding.clRecord.setVisibility(View.VISIBLE);
                binding.tvScreenshot.setVisibility(bizPermission.checkPermission(VIActionScreenshots) ? View.VISIBLE : View.GONE);
                binding.tvRecorded.setVisibility(bizPermission.checkPermission(VIActionRecording) ? View.VISIBLE : View.GONE);
                binding.tvDownload.setVisibility(bizPermission.checkPermission(VIActionVideoDownload) ? View.VISIBLE : View.GONE);
                binding.tvControl.setVisibility(hasDeviceControlAbility && bizPermission.checkPermission(DevicePTZControl) ? View.VISIBLE : View.GONE);
            }

            //根据权限控制抽屉隐藏和显示
            if (!bizPermission.checkOrPermissions(VIActionScreenshots, VIActionRecording, VIActionImageDownload,
                    VITabCloudStorage, VITabEvents) && !(hasPresetAbility && bizPermission.checkPermission(DevicePresetControl)) &&
                    !(hasDeviceControlAbility && bizPermission.checkOrPermissions(DevicePTZControl))) {
                // The drawer shows its empty placeholder only when none of the five action and tab
                // permissions is granted and neither a permitted preset nor permitted PTZ control
                // applies.
                binding.clContentEmpty.setVisibility(View.VISIBLE);
                binding.preContent.setVisibility(View.GONE);
                binding.clMedia.setVisibility(View.GONE);
            } else {
                binding.clContentEmpty.setVisibility(View.GONE);
                binding.preContent.setVisibility(View.VISIBLE);
                binding.clMedia.setVisibility(View.VISIBLE);
            }

            //PTZ控制是否显示
            if (hasDeviceControlAbility && bizPermission.checkPermission(DevicePTZControl)) {
                // Permitted PTZ control hides the empty placeholder again, even if the check above
                // had shown it.
                binding.clContentEmpty.setVisibility(View.GONE);
                binding.scrollView.setVisibility(View.VISIBLE);
            } else {
                binding.scrollView.setVisibility(View.GONE);
            }

            //传输入口是否显示
            if (bizPermission.checkOrPermissions(VIActionVideoDownload, VIActionUploadCloud)) {
                // The transport entry needs either the video download or the cloud upload
                // permission.
                binding.rlTransport.setVisibility(View.VISIBLE);
            } else {
                binding.rlTransport.setVisibility(View.GONE);
            }

            //视频下载是否显示
            if (bizPermission.checkPermission(VIActionVideoDownload)) {
                // The download permission shows the bottom bar again, even if the first check hid
                // it.
                binding.clRecord.setVisibility(View.VISIBLE);
                binding.tvDownload.setVisibility(View.VISIBLE);
            } else {
                binding.tvDownload.setVisibility(View.GONE);
            }

            // setViewModelData runs on each pass that reaches here, so the view models are
            // refreshed each time permissions are re-applied, for example after rotating back to
            // portrait.
            VideoDeviceBean bean = videoDeviceBeans.get(currentVideoPosition);
            setViewModelData();
            if (bean != null) {
                // Cameras that can mirror get the rotation switch and its label. Others hide both
                // and the AI label.
                if (bean.getAvp_play_config() != null && bean.getAvp_play_config().getStream_ability() != null && bean.getAvp_play_config().getStream_ability().getCan_mirror()) {
                    binding.imgAiAbilityStarted.setVisibility(View.GONE);
                    binding.tvAiAbilityStarted.setVisibility(View.VISIBLE);
                    binding.tvAiAbilityStarted.setText(getString(R.string.tv_screen_rotation));
                    binding.llScreenRotation.setAlpha(1f);
                    binding.llScreenRotation.setVisibility(View.VISIBLE);
                    binding.llCameraUpright.setClickable(true);
                    binding.llCameraReverse.setClickable(true);
                } else {
                    binding.imgAiAbilityStarted.setVisibility(View.GONE);
                    binding.tvAiAbilityStarted.setVisibility(View.GONE);
                    binding.llScreenRotation.setVisibility(View.GONE);
                }

                // A camera with any AI ability shows the AI-started banner and hides the direction
                // title; otherwise the PTZ pad and preset center are re-enabled.
                if (bean.getAi_ablities() != null && bean.getAi_ablities().size() > 0) {
                    isAiAbilityStarted = true;
                    setAiAbilityStartedView(View.INVISIBLE);
                } else {
                    isAiAbilityStarted = false;
                    setAiAbilityStartedView(View.VISIBLE);
                }
            }
        }
    }

    private void initViewModel() {
        // Both view models are scoped to this activity through ViewModelProvider(this), so later
        // get calls return the same instances.
        mViewModel = new ViewModelProvider(this).get(MediaViewModel.class);
        aiEnableViewModel = new ViewModelProvider(this).get(AiEnableViewModel.class);
    }

    private void setViewModelData() {
        // Each call with a non-empty eventRule also sends the click_event_navigate_ai analytics
        // event again, and then both view models are refreshed.
        mViewModel.setShopId(shopId);
        if (deviceBean != null) {
            mViewModel.setDeviceBean(deviceBean);
            aiEnableViewModel.setDeviceBean(deviceBean);
        }
        if (!TextUtils.isEmpty(eventRule)) {
            aiEnableViewModel.setRule(eventRule);
            aiEnableViewModel.setCurrentPlayingId(eventId);
            Map<String, Object> traceProperties = new HashMap<>();
            traceProperties.put(AnalyticsKeyEnum.EventBizName.getKey(), eventRule);
            AnalyticsHelper.trackEvent("click_event_navigate_ai", traceProperties);
        }

        mViewModel.refresh();
        aiEnableViewModel.refresh();
    }

    public void setViewPagerCanScrollable(boolean enable) {
        // Lets other code lock or unlock swiping between cameras.
        binding.viewPager.setViewPagerScrollEnabled(enable);
    }

    private void setAiAbilityStartedView(int visibility) {
        // Uses a View visibility constant as a mode. VISIBLE restores the direction title, the
        // rotation buttons and the PTZ pad for cameras without AI. INVISIBLE shows the AI-started
        // banner and hides the direction title. GONE hides the banner and restores the pad.
        Log.d(TAG, "setAiAbilityStartedView " + visibility);
        switch (visibility) {
            case View.VISIBLE:
                binding.tvTitleDirection.setVisibility(View.VISIBLE);
                binding.llCameraReverse.setClickable(true);
                binding.llCameraUpright.setClickable(true);
                binding.deviceControl.setClickListener(controlListener);
                binding.deviceControl.setAlpha(1f);
                binding.deviceCenter.setClickable(true);
                break;
            case View.INVISIBLE:
                binding.imgAiAbilityStarted.setVisibility(View.VISIBLE);
                binding.tvAiAbilityStarted.setVisibility(View.VISIBLE);
                binding.tvAiAbilityStarted.setText(getString(R.string.tv_ai_ability_started));
                binding.tvTitleDirection.setVisibility(View.GONE);
                break;
            case View.GONE:
                binding.imgAiAbilityStarted.setVisibility(View.GONE);
                binding.tvAiAbilityStarted.setVisibility(View.GONE);
                binding.tvTitleDirection.setVisibility(View.VISIBLE);
                binding.deviceControl.setClickListener(controlListener);
                binding.deviceCenter.setClickable(true);

                break;
            default:
                break;
        }
    }

    private void initViewPage() {
        // Keeps up to five pages on each side of the current one attached, so nearby camera
        // fragments are not rebuilt while the user swipes.
        binding.viewPager.setOffscreenPageLimit(5);
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Moves currentVideoPosition and deviceBean to the new page, pushes the new bean
                // into both view models and the fragment, then re-applies abilities, talk,
                // permissions and the sheet. Those last steps read the fields updated just before
                // them.
                Log.e("==onPageSelected==", "====" + position);
                VideoDeviceBean curVideoBean = videoDeviceBeans.get(currentVideoPosition);
                shopId = curVideoBean.getShop_id();
                mViewModel.setShopId(shopId);
                XApp.removeEvent(EventConst.EVENT_GET_CAMERA_SHOT_AUTO, null);
                currentVideoPosition = position;
                deviceBean = videoDeviceBeans.get(position);
                updateDeviceInfo(videoDeviceBeans.get(position));
                mViewModel.setDeviceBean(videoDeviceBeans.get(currentVideoPosition));
                aiEnableViewModel.setDeviceBean(videoDeviceBeans.get(currentVideoPosition));
                mViewModel.refresh();
                aiEnableViewModel.refresh();
                VideoInspectionSingleScreenFragment inspectionFragment = getTaskOnlineVideoFragment();
                if (inspectionFragment != null) {
                    inspectionFragment.setDeviceBean(videoDeviceBeans.get(currentVideoPosition));
                    // A page opened with a start time keeps the fragment from playing on its own.
                    // Otherwise, a camera whose sn does not start with PTW has its day strip reset
                    // to today and is switched to live.
                    if (startTime > 0) { //带起始时间进入页面，初始化状态为false
                        inspectionFragment.setCanStartPlay(false);
                    } else {
                        if (!videoDeviceBeans.get(currentVideoPosition).getSn().startsWith("PTW")) {
                            setDateBeans(System.currentTimeMillis());
                            inspectionFragment.setStartAlivePlayState();
                        }
                    }
                    inspectionFragment.initVideoControlType();
                    // This local copy shadows the field, and is copied into the field only after
                    // the zoom and preset views are set.
                    boolean hasDeviceControlAbility = inspectionFragment.canSupportDeviceControl();
                    mViewModel.showDeviceControl(inspectionFragment.getConfigAddPresetAbility());
                    //变焦设备能力判断显示
                    if (inspectionFragment.canSupportZoom()) {
                        binding.tvTitleCamera.setVisibility(View.VISIBLE);
                        binding.clZoom.setVisibility(View.VISIBLE);
                        binding.clFocal.setVisibility(View.VISIBLE);
                    } else {
                        binding.tvTitleCamera.setVisibility(View.GONE);
                        binding.clZoom.setVisibility(View.GONE);
                        binding.clFocal.setVisibility(View.GONE);
                    }
                    //预置点是否显示
                    if (inspectionFragment.canSupportAddPreset()) {
                        // The preset title and center button follow the fragment's preset ability
                        // here, and initAllPermission runs afterwards.
                        binding.tvTitleDirection.setVisibility(View.VISIBLE);
                        binding.deviceCenter.setVisibility(View.VISIBLE);
                    } else {
                        binding.tvTitleDirection.setVisibility(View.GONE);
                        binding.deviceCenter.setVisibility(View.GONE);
                    }
                    binding.llCameraUpright.setClickable(true);
                    binding.llCameraUpright.setFocusable(true);
                    binding.llCameraReverse.setFocusable(true);
                    binding.llCameraReverse.setClickable(true);
                    //其他设备能力判断显示
                    VideoInspectionSingleScreenActivity.this.hasDeviceControlAbility = hasDeviceControlAbility;
                    VideoInspectionSingleScreenActivity.this.hasPresetAbility = inspectionFragment.canSupportAddPreset();
                    refreshTalkStatus();
                    // Runs after both ability fields are updated, because initAllPermission and
                    // initBottomSheetBehavior read them.
                    initAllPermission();
                    initBottomSheetBehavior(false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The adapter holds mFragments itself, so initFragments only needs to change that list and
        // call notifyDataSetChanged.
        adapter = new ViewPagerFragmentAdapter(getSupportFragmentManager(), mFragments);
        binding.viewPager.setAdapter(adapter);
    }

    private void updateDeviceInfo(VideoDeviceBean videoDeviceBean) {
        // Keeps the title bar and the MemoryCache copies of the names in step with the page on
        // screen.
        binding.tvDeviceName.setText(videoDeviceBean.getSpName());
        binding.tvShopName.setText(videoDeviceBean.getShop_name());
        saveDeviceInfo(videoDeviceBean.getSpName(), videoDeviceBean.getShop_name());
    }

    private void saveDeviceInfo(String spName, String shopName) {
        // Stores the device and shop names under fixed MemoryCache keys, where other screens can
        // read them without holding a device bean.
        MemoryCache.getInstance().set("task_single_screen_device_name", spName);
        MemoryCache.getInstance().set("task_single_screen_shop_name", shopName);
    }

    private void initListener() {
        // These six listeners stay registered until onDestroy. The set in addEvent is removed and
        // re-added with onStop and onStart.
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_TRANSFER_NUM_UPDATE, this);
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_TRANSFER_DOWNLOADING, this);
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_TRANSFER_UPLOADING, this);
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_APP_BACK_TO_FRONT, this);
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_GET_CAMERA_DEVICES_INFO_OK, this);
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_GET_CAMERA_DEVICES_INFO_FAIL, this);

        binding.ivBack.setOnClickListener(v -> {
            finish();
        });

        binding.tvDeviceName.setOnClickListener(v -> {
            // Opens the single-device picker only on a multi-device big-screen page, and ignores a
            // tap less than 500 ms after the previous one.
            if (isFastClick() || isSingleDevice || !isBigScreen) {
                return;
            }
            getShops(false);
        });

        binding.tvShopName.setOnClickListener(v -> {
            if (isFastClick() || isSingleDevice || !isBigScreen) {
                return;
            }
            getShops(false);
        });
        XLog.d("下载权限===1111" + "VIActionVideoDownload==" + bizPermission.checkPermission(VIActionVideoDownload) + "VIActionUploadCloud==" + bizPermission.checkPermission(VIActionUploadCloud));
        if (bizPermission.checkOrPermissions(VIActionVideoDownload, VIActionUploadCloud)) {
            binding.rlTransport.setVisibility(View.VISIBLE);
        } else {
            binding.rlTransport.setVisibility(View.GONE);
        }

        // Opens the transfer list only once a video fragment exists.
        binding.rlTransport.setOnClickListener(v -> {
            if (getTaskOnlineVideoFragment() != null) {
                VideoTransferActivity.startActivity(VideoInspectionSingleScreenActivity.this, false);
            }
        });

        binding.rlBigScreen.setOnClickListener(v -> {
            // Opens the shop picker in big-screen mode, where several devices can be chosen.
            if (isFastClick()) {
                return;
            }
            getShops(true);
        });

        binding.tvScreenshot.setOnClickListener(v -> {
            if (getTaskOnlineVideoFragment() != null) {
                getTaskOnlineVideoFragment().screenShot();
            }
            AnalyticsHelper.trackEvent("click_snapshot_btn");
        });

        binding.tvRecorded.setOnClickListener(v -> {
            if (getTaskOnlineVideoFragment() != null) {
                getTaskOnlineVideoFragment().startVideoRecord();
            }
            // Recording also brings the sheet back to half-expanded, unless recorded playback
            // (type 3) is on screen.
            if (this.bottomSheetBehaviorPeekType != 3) {
                changeBottomSheetBehaviorState(1, hasDeviceControlAbility);
            }
            AnalyticsHelper.trackEvent("click_recording_btn");
        });

        if (bizPermission.checkPermission(VIActionVideoDownload)) {
            binding.clRecord.setVisibility(View.VISIBLE);
            binding.tvDownload.setVisibility(View.VISIBLE);
        } else {
            binding.tvDownload.setVisibility(View.GONE);
        }

        binding.tvDownload.setOnClickListener(v -> {
            TrackUtil.logCameraVideoDownload();
            // Uses the current camera's play config, stamped with its shop, and starts the
            // download at the midnight of the day chosen for playback. A camera with no play
            // config gets an error toast instead.
            StreamConfig streamConfig = deviceBean.getAvp_play_config();
            if (streamConfig != null) {
                streamConfig.setShopId(deviceBean.getShop_id());
                streamConfig.setShopName(deviceBean.getShop_name());
                DownloadP2PVideoActivity.openActivity(VideoInspectionSingleScreenActivity.this, streamConfig,
                        dataSelectCalendar.getTime().getTime());
            } else {
                ToastUtil.toastMsg(getString(R.string.p2p_video_download_device_error));
            }
            AnalyticsHelper.trackEvent("click_download_btn");
        });

        binding.tvTalk.setOnClickListener(v -> {
            requestPermissions();
        });

        binding.tvControl.setOnClickListener(v -> {
            VideoInspectionSingleScreenFragment fragment = getTaskOnlineVideoFragment();
            if (fragment != null) {
                // Status 1 and 3 block control, as marked below. Otherwise the button flips the
                // sheet between half-expanded (1) and collapsed (2); type 3 is left alone, and a
                // paused live view cannot collapse. For example, type 1 with video playing becomes
                // 2 and the sheet collapses.
                int status = fragment.getVideoPlayStatus();
                if (status == 1) { //正在截屏、录屏
                    ToastUtil.toastMsg(getString(im.whale.isd.videoDevice.R.string.device_control_msg_1));
                } else if (status == 3) {
                    //正在播放回放
                    ToastUtil.toastMsg(getString(R.string.device_control_msg_2));
                } else {    //和当前bottomSheetBehaviorPeekType有关
                    switch (bottomSheetBehaviorPeekType) {
                        case 1:
                            if (fragment.isVideoPlayPause()) {
                                ToastUtil.toastMsg(getString(R.string.device_control_msg_2));
                                return;
                            }
                            bottomSheetBehaviorPeekType = 2;
                            break;
                        case 2:
                            bottomSheetBehaviorPeekType = 1;
                            break;
                        case 3:
                            return;
                        default:
                            break;
                    }
                    changeBottomSheetBehaviorState(bottomSheetBehaviorPeekType, true);
                }
            }
        });


        // Set from the permission alone at start; onPageSelected and initFragments later hide it
        // when the camera cannot add presets.
        binding.deviceCenter.setVisibility(bizPermission.checkPermission(DevicePresetControl) ? View.VISIBLE : View.GONE);
        binding.deviceCenter.setOnClickListener(v -> {
            Log.e("==deviceCenter==", "==onSingleClick==");
            AddDeviceControlPointClick(0);
        });

        // Shared by the PTZ pad and the four lens buttons below: a tap sends one step, a long
        // press starts a continuous move, and releasing suspends it on the current camera.
        this.controlListener = new CircleButton.ClickListener() {
            @Override
            public void onSingleClick(int controlType) {
                Log.e("==deviceControl==", "==onSingleClick==" + controlType);
                executeDeviceControlCommand(false, controlType);
            }

            @Override
            public void onLongClick(int controlType) {
                Log.e("==deviceControl==", "==onLongClick==" + controlType);
                executeDeviceControlCommand(true, controlType);
            }

            @Override
            public void onLongClickEnd() {
                Log.e("==deviceControl==", "==onLongClickEnd==");
                VideoDeviceBean curBean = videoDeviceBeans.get(currentVideoPosition);
                if (curBean != null) {
                    DeviceControlManager.getInstance().controlCommandSuspend(curBean.getSn());
                }
            }
        };
        // The codes passed to the lens buttons below match executeDeviceControlCommand's switch:
        // 11 focus near, 12 focus far, 13 zoom in, 14 zoom out.
        binding.deviceControl.setClickListener(controlListener);
        //聚焦远
        setClickListener(binding.ivFocalDown, 12);
        //聚焦近
        setClickListener(binding.ivFocalUp, 11);
        //缩小
        setClickListener(binding.ivZoomDown, 14);
        //放大
        setClickListener(binding.ivZoomUp, 13);

        //镜头正装/倒装切换
        binding.llCameraUpright.setOnClickListener(mView -> {
            // Ignores a second tap within 500 ms. The upright button is selected before the
            // request is sent, and a loading dialog stays up until the rotation-ok or
            // rotation-fail event dismisses it.
            boolean isDoubleclick = ClickUtil.isFastDoubleClick(mView, 500);
            if (isDoubleclick) return;

            String curReverseSn = videoDeviceBeans.get(currentVideoPosition).getSn();
            Log.d(TAG, " click camera up right sn:" + curReverseSn);
            binding.llCameraReverse.setSelected(false);
            binding.llCameraReverse.clearFocus();
            binding.llCameraUpright.setSelected(true);
            curCameraDirection = 0;
            // The current camera's sn is passed as both of the first two arguments of the rotation
            // request.
            CameraEngine.getInstance().setPTWCameraRotation(new SetPTWCameraRotationRequest(curReverseSn, curReverseSn,
                    curCameraDirection));
            showLoadingDialog(getString(R.string.tv_changing_camera_or_space_name));
        });
        binding.llCameraReverse.setOnClickListener(mView -> {
            boolean isDoubleclick = ClickUtil.isFastDoubleClick(mView, 500);
            if (isDoubleclick) return;
            String curReverseSn = videoDeviceBeans.get(currentVideoPosition).getSn();
            Log.d(TAG, " click camera reverse sn:" + curReverseSn);
            binding.llCameraUpright.setSelected(false);
            binding.llCameraUpright.clearFocus();
            binding.llCameraReverse.setSelected(true);
            // 3 is the reversed direction; it reaches the camera's stream ability only after
            // EVENT_SET_PTW_ROTATION_OK.
            curCameraDirection = 3;
            CameraEngine.getInstance().setPTWCameraRotation(new SetPTWCameraRotationRequest(curReverseSn, curReverseSn,
                    curCameraDirection));
            showLoadingDialog(getString(R.string.tv_changing_camera_or_space_name));
        });
    }

    public void jumpToVideoRecord(long unixTime, String sn) {
        // Does not seek at once. setDateBeans makes the fragment load the recordings of that day,
        // and the history-list event performs the jump when the fragment's sn equals sn. Nothing
        // happens with no fragment or an empty sn.
        VideoInspectionSingleScreenFragment inspectionFragment = getTaskOnlineVideoFragment();
        if (inspectionFragment != null && !sn.isEmpty()) {
            setDateBeans(unixTime);
            jumpToVideoRecordTime = unixTime;
            jumpToVideoRecordSN = sn;
            needJumpToVideoRecord = true;
        }
    }

    public void jumpToVideoRecord(long unixTime, String sn, int playEventId) {
        // Same as the two-argument form, but first hands the event id to the fragment.
        VideoInspectionSingleScreenFragment inspectionFragment = getTaskOnlineVideoFragment();
        if (inspectionFragment != null && !sn.isEmpty()) {
            inspectionFragment.setPlayEventId(playEventId);
            setDateBeans(unixTime);
            jumpToVideoRecordTime = unixTime;
            jumpToVideoRecordSN = sn;
            needJumpToVideoRecord = true;
        }
    }

    public void toggle(boolean checkStatus) {
        // true restores the saved peek height with animation. false collapses the sheet (state 4),
        // saves its peek height and sets it to 0; a second false call finds height 0 and does
        // nothing, so the saved value is kept.
        if (bottomSheetBehavior != null) {
            if (checkStatus) {
                bottomSheetBehavior.setPeekHeight(peekHeight, true);
            } else {
                int height = bottomSheetBehavior.getPeekHeight();
                if (height != 0) {
                    bottomSheetBehavior.setState(4);
                    peekHeight = height;
                    bottomSheetBehavior.setPeekHeight(0, true);
                }
            }
        }
    }

    private void AddDeviceControlPointClick(int type) {
        // source 0 comes from the preset button and the add-point event, and 1 from the player's
        // center button. A fragment whose config sn is empty is ignored, and one that cannot add a
        // preset gets the not-playing-live toast.
        VideoInspectionSingleScreenFragment fragment = getTaskOnlineVideoFragment();
        if (fragment != null && fragment.getP2PConfig() != null) {
            String sn = fragment.getP2PConfig().getSn();
            if (!sn.isEmpty()) {
                if (!fragment.isCanAddPreset()) {
                    ToastUtil.toastMsg(getResources().getString(R.string.device_control_toast_not_play_alive));
                    return;
                }
                showAddDeviceControlPoint(type);
            }
        }
    }

    private void showAddDeviceControlPoint(int source) {
        // Opens the preset dialog in add mode (type 0) with the fragment's current frame as its
        // picture. Any exception, such as a missing fragment, is printed and the dialog is not
        // shown.
        try {
            VideoInspectionSingleScreenFragment fragment = getTaskOnlineVideoFragment();
            String sn = fragment.getP2PConfig().getSn();
            DevicePointEditDialog.DevicePointEDitBean bean = new DevicePointEditDialog.DevicePointEDitBean(source,
                    sn, null);
            DeviceControlPointDialog dialog = new DeviceControlPointDialog();
            dialog.setBean(bean);
            dialog.setScreenShotBitmap(fragment.getScreenShotBitmap());
            dialog.setDialogType(0);
            dialog.show(getSupportFragmentManager(), "add_device_control_point_dialog");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showEditDeviceControlPoint(DevicePointEditDialog.DevicePointEDitBean bean) {
        // Edit mode (type 1) of the same dialog, for the point carried by the edit-point event.
        try {
            DeviceControlPointDialog dialog = new DeviceControlPointDialog();
            dialog.setBean(bean);
            dialog.setScreenShotBitmap(getTaskOnlineVideoFragment().getScreenShotBitmap());
            dialog.setDialogType(1);
            dialog.show(getSupportFragmentManager(), "edit_device_control_point_dialog");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showDevicePointListDialogFragment() {
        // Lists the presets of the current fragment's camera by its sn.
        try {
            DevicePointListDialogFragment dialogFragment = new DevicePointListDialogFragment();
            dialogFragment.setSn(getTaskOnlineVideoFragment().getP2PConfig().getSn());
            dialogFragment.show(getSupportFragmentManager(),
                    "device_point_list_dialog");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void initToAlive() {
        // onStop may have cleared the handler, so it is rebuilt first. Any queued live switch is
        // dropped before a new one is sent, and the day strip returns to today.
        if (mHandler == null) {
            initHandler();
        }
        mHandler.removeMessages(START_ALIVE_PLAY);
        mHandler.sendEmptyMessage(START_ALIVE_PLAY);
        setDateBeans(System.currentTimeMillis());
    }

    private void getCurrentTime() {
        // Date's hour, minute and second setters leave the milliseconds, so the value is truncated
        // to whole seconds. For example, 10:15:30.456 becomes 00:00:00.456 and then 00:00:00.000,
        // in local time.
        Date date = new Date();
        date.setHours(0);
        date.setMinutes(0);
        date.setSeconds(0);
        currentTime = date.getTime() / 1000 * 1000;
    }

    private void initHandler() {
        // Runs on the main looper. START_ALIVE_PLAY half-expands the sheet and starts live view.
        // START_HISTORY_PLAY calls setLiveViewVisibility(true) on the fragment and passes the
        // start:end:encode string from PlayHistory to VideoKtKt.playHistory.
        mHandler = new Handler(getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                switch (msg.what) {
                    //切换到直播
                    case START_ALIVE_PLAY:
                        changeBottomSheetBehaviorState(1, hasDeviceControlAbility);
                        VideoInspectionSingleScreenFragment fragment = getTaskOnlineVideoFragment();
                        if (fragment != null) {
                            fragment.setLiveViewVisibility(false);
                            getTaskOnlineVideoFragment().setStartAlivePlayState();
                        }
                        break;

                    case START_HISTORY_PLAY:
                        VideoInspectionSingleScreenFragment frag = getTaskOnlineVideoFragment();
                        if (frag != null) {
                            frag.setLiveViewVisibility(true);
                        }

                        XLog.d("CameraActivity", "<<receive_msg: " + (String) msg.obj);

                        VideoKtKt.playHistory(getTaskOnlineVideoFragment(), (String) msg.obj);
                        break;
                }

            }
        };

    }

    private void getShops(boolean isMulti) {

        if (shops.size() == 0) {
            Log.d("single-screen", "showLoadingDialog @getShops");
            showLoadingDialog(getString(im.whale.isd.videoDevice.R.string.data_loading));
            isRequestShopInfo = true;
            isRequestShopInfoForMulti = isMulti;
        } else {
            if (isMulti) {
                showMultiDeviceSelectionDialog(false, getString(R.string.video_shop_view_big_screen));
            } else {
                showMultiDeviceSelectionDialog(true, getString(R.string.choose_device));
            }
        }
    }

    private void requestSingleShopDevice() {
        // Asks for all devices of this page's shop, with limit -1 and offset 0; handleUIEvent
        // reads the answer.
        VideoShopRequest request = new VideoShopRequest();
        request.shop_id = new ArrayList<>();
        request.shop_id.add(shopId);
        request.alive_status = 0;
        request.limit = -1;
        request.offset = 0;
        VideoShopEngine.getInstance().getSingleShops(request);
    }

    private void requestAllShopDataCache() {
        VideoShopRequest request = new VideoShopRequest();
        if (isBigScreen) {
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

        VideoShopEngine.getInstance().getShopsCache(request);
    }

    private void requestAllShops() {
        // Reads VideoShopEngine's cache first. A missing or empty cache falls back to
        // requestSingleShopDevice and leaves shops empty; a hit fills shops and, except on a PTW
        // first entry, builds the pages at once.
        VideoShopRequest request = new VideoShopRequest();
        if (isBigScreen) {
            // This is DataCenter's own list object, so adding shopId here also adds it to
            // DataCenter.getInstance().shopIds.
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
        if (response == null) {
            // Clears the reusable_video_player entry from MemoryCache when the cache has no answer
            // at all.
            MemoryCache.getInstance().remove("reusable_video_player");
        }
        if (response == null || response.shops == null || response.shops.size() <= 0) {
            requestSingleShopDevice();
            return;
        } else {
            shops.clear();
            shops.addAll(response.shops);
            if (!isFirstPTW2CameraEnter) {
                initShops(response.shops);
            }
            dismissLoadingDialog();
        }

    }

    private void showDeviceSelectionDialog() {
        if (mDeviceSelectDialog == null) {
            mDeviceSelectDialog = BottomDeviceSelectDialog.newInstance(device -> {
                XApp.self().getEventController().removeUIEventListener(EventConst.EVENT_GET_CAMERA_SHOT_OK, VideoInspectionSingleScreenActivity.this);
                XApp.self().getEventController().removeUIEventListener(EventConst.EVENT_GET_CAMERA_SHOT_FAIL, VideoInspectionSingleScreenActivity.this);
                XApp.self().getEventController().removeUIEventListener(EventConst.EVENT_GET_CAMERA_CONFIG, VideoInspectionSingleScreenActivity.this);
                XApp.self().getEventController().removeUIEventListener(EventConst.EVENT_LIST_VIDEO_CAPTURE_OK, VideoInspectionSingleScreenActivity.this);
                XApp.self().getEventController().removeUIEventListener(EventConst.EVENT_LIST_VIDEO_CAPTURE_FAIL, VideoInspectionSingleScreenActivity.this);
                openCameraActivity(VideoInspectionSingleScreenActivity.this, device, shopId, false);
                finish();
            });
        }

        VideoShopBean selectedShop = getSelectedShop(deviceBean.getShop_id());
        if (selectedShop != null) {
            if (getSupportFragmentManager().findFragmentByTag("device_camera") == null) {
                if (mDeviceSelectDialog != null) {
                    mDeviceSelectDialog.updateContent(getShopList(), selectedShop, deviceBean);
                    getSupportFragmentManager().beginTransaction().remove(mDeviceSelectDialog).commit();
                    mDeviceSelectDialog.show(getSupportFragmentManager(), "device_camera");
                }

            }
        }

    }


    private void showMultiDeviceSelectionDialog(boolean isSelectSingle, String title) {
        // Does nothing until there is a bean at currentVideoPosition. The picker opens on the
        // current camera's sn and shop, with shops ordered by getShopList.
        if (videoDeviceBeans != null && videoDeviceBeans.size() > currentVideoPosition) {
            mMultiDeviceSelect = new MultiDeviceSelect(isSelectSingle, title);
            mMultiDeviceSelect.setShopList(getShopList(), videoDeviceBeans.get(currentVideoPosition).getSn(), shopId);
            mMultiDeviceSelect.setOnConfirmCallback(new Function1<List<VideoDeviceBean>, Unit>() {
                @Override
                public Unit invoke(List<VideoDeviceBean> beans) {
                    // Single mode removes five of this page's event listeners, opens a new page
                    // for the first chosen device and finishes this one; it finishes even when
                    // nothing was chosen. Big-screen mode opens the multi-camera page and keeps
                    // this one.
                    if (isSelectSingle) {
                        XApp.self().getEventController().removeUIEventListener(EventConst.EVENT_GET_CAMERA_SHOT_OK, VideoInspectionSingleScreenActivity.this);
                        XApp.self().getEventController().removeUIEventListener(EventConst.EVENT_GET_CAMERA_SHOT_FAIL, VideoInspectionSingleScreenActivity.this);
                        XApp.self().getEventController().removeUIEventListener(EventConst.EVENT_GET_CAMERA_CONFIG, VideoInspectionSingleScreenActivity.this);
                        XApp.self().getEventController().removeUIEventListener(EventConst.EVENT_LIST_VIDEO_CAPTURE_OK, VideoInspectionSingleScreenActivity.this);
                        XApp.self().getEventController().removeUIEventListener(EventConst.EVENT_LIST_VIDEO_CAPTURE_FAIL, VideoInspectionSingleScreenActivity.this);
                        if (beans != null && beans.size() > 0) {
                            openCameraActivity(VideoInspectionSingleScreenActivity.this, beans.get(0), beans.get(0).getShop_id(), false);
                        }
                        finish();
                    } else {
                        P2PVideoMultipath2Activity.openActivity(VideoInspectionSingleScreenActivity.this,
                                beans,
                                true,
                                videoDeviceBeans.get(currentVideoPosition).getSn());
                    }

                    return Unit.INSTANCE;
                }
            });
            mMultiDeviceSelect.show(getSupportFragmentManager(), "multi_device");
        }
    }

    private VideoShopBean getSelectedShop(String shop_id) {
        // Linear search by shop id; returns null when no loaded shop matches.
        for (VideoShopBean shopinfo : shops) {
            if (shopinfo.getId().equals(shop_id)) {
                return shopinfo;
            }
        }
        return null;
    }


    private List<VideoShopBean> getShopList() {
        // 列表按照shopIds顺序排列
        List<VideoShopBean> filterShops = new ArrayList<>();
        // Only shops whose id is in DataCenter's list are kept, in that list's order. For example,
        // ids [B, A] with loaded shops [A, B, C] give [B, A].
        for (String shopId : DataCenter.getInstance().shopIds) {
            for (VideoShopBean shop : this.shops) {
                if (TextUtils.equals(shopId, shop.getId())) {
                    filterShops.add(shop);
                    break;
                }
            }
        }
        return filterShops;
    }

    private boolean isFastClick() {
        long curTime = System.currentTimeMillis();
        boolean isFastclick = true;
        // Each call stores the current time, rejected taps included. Taps every 300 ms therefore
        // keep being rejected, and the first tap after a 500 ms pause passes.
        if (curTime - lastClickTime >= MINIMUM_INTERVAL_TIME) {
            isFastclick = false;
        }
        lastClickTime = curTime;
        return isFastclick;
    }

    private void addEvent() {
        // Registers the device, capture, history, shop, recording, preset and rotation events.
        // init and onStart call it, and removeEvent undoes it in onStop.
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

    private void showNoDataView() {
        VideoInspectionSingleScreenFragment fragment = getTaskOnlineVideoFragment();
        // Does nothing while no video fragment exists.
        if (fragment != null) {
            fragment.showNoDataView();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        addEvent();
        // The system UI flags are taken on the first start only, before any rotation changes them.
        saveSystemUI();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen hides the masks, stops page events, exits the current camera's
        // control channel, and puts the sheet back to half-expanded (6) or collapsed (4) depending
        // on PTZ ability.
        showHideMask(false);
        removeEvent();
        if (videoDeviceBeans.size() > currentVideoPosition) {
            VideoDeviceBean curBean = videoDeviceBeans.get(currentVideoPosition);
            if (curBean != null) {
                DeviceControlManager.getInstance().controlExit(curBean.getSn());
            }
        }
        if (bottomSheetBehavior != null) {
            if (hasDeviceControlAbility) {
                bottomSheetBehavior.setState(6);
            } else {
                bottomSheetBehavior.setState(4);
            }
        }

        // Pending START_* messages and the talk timeout are dropped. setSystemUI and startTalk
        // skip the handler while it is null, and PlayHistory and initToAlive rebuild it.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the transfer badge on each return to the page, as downloads may have moved on
        // meanwhile.
        updateDownloadCount();
        if (jumpedImgDetail) {
            jumpedImgDetail = false;
        }
        TrackUtil.logCameraVideoLiveClick();
    }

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

    @Override
    protected void onDestroy() {
        // Set before the receiver and listeners go, so upload callbacks that arrive later return
        // early.
        isDestroyed = true;
        unRegisterBlueReceiver();
        XApp.self().getEventController().removeUIEventListener(EventConst.EVENT_TRANSFER_NUM_UPDATE, this);
        XApp.self().getEventController().removeUIEventListener(EventConst.EVENT_TRANSFER_DOWNLOADING, this);
        XApp.self().getEventController().removeUIEventListener(EventConst.EVENT_TRANSFER_UPLOADING, this);
        XApp.self().getEventController().removeUIEventListener(EventConst.EVENT_APP_BACK_TO_FRONT, this);
        XApp.self().getEventController().removeUIEventListener(EventConst.EVENT_GET_CAMERA_DEVICES_INFO_OK, this);
        XApp.self().getEventController().removeUIEventListener(EventConst.EVENT_GET_CAMERA_DEVICES_INFO_FAIL, this);
        super.onDestroy();
        // Runs after super.onDestroy and cancels any WOS transfer for the latest capture path.
        WOSManager.getInstance().cancel(true, picPath);
    }

    @Override
    public void finish() {
        super.finish();
    }


    @Override
    public void handleUIEvent(Message evt) {
        switch (evt.what) {
            //门店设备列表
            case EventConst.EVENT_GET_VIDEO_SHOP_OK: {
                // Logs each device's hub_sn. A PTW first entry rebuilds the pages from every
                // answer. Otherwise, the first answer puts the devices of this page's shop into
                // videoDeviceBeans when that shop has any, and only sets the rotation and AI
                // views; it does not build pages.
                List<VideoShopBean> videoShopBeanList = (List<VideoShopBean>) evt.obj;
                for (VideoShopBean videoShopBean : videoShopBeanList) {
                    for (VideoDeviceBean deviceBean : videoShopBean.getDevices()) {
                        Log.d(TAG, "videoShopBean: " + videoShopBean.toString() + " device sn is " + deviceBean.getHub_sn());
                    }
                }
                if (isFirstPTW2CameraEnter) {
                    initShops(videoShopBeanList);
                    updateUIWhenGetVideoShop();
                } else {
                    if (isFirstGetShop) {
                        for (VideoShopBean shop : videoShopBeanList) {

                            Log.d(TAG, "shopid is " + shop.getId() + " cur shopid is " + shopId + " size " + shop.getDevices().size());

                            if (shop.getId().equals(shopId) && !shop.getDevices().isEmpty()) {
                                videoDeviceBeans.clear();
                                videoDeviceBeans.addAll(shop.getDevices());
                                break;
                            }
                        }
                        updateUIWhenGetVideoShop();
                        isFirstGetShop = false;
                    }
                    // shops is filled only while empty, so later answers leave the pickers' list
                    // as it was. A picker the user asked for earlier opens now, in the mode that
                    // was asked for.
                    if (shops.size() == 0) {
                        shops.clear();
                        shops.addAll(videoShopBeanList);
                        if (isRequestShopInfo) {
                            if (isRequestShopInfoForMulti) {
                                showMultiDeviceSelectionDialog(false, getString(R.string.video_shop_view_big_screen));
                                isRequestShopInfoForMulti = false;
                            } else {
                                showMultiDeviceSelectionDialog(true, getString(R.string.choose_device));
                            }
                            isRequestShopInfo = false;
                        }
                        dismissLoadingDialog();
                    }
                }
                break;
            }
            case EventConst.EVENT_GET_VIDEO_SHOP_FAIL: {
                dismissLoadingDialog();
                // Shows evt.obj as text, whatever its type, and closes any loading dialog.
                ToastUtil.toastMsg("" + evt.obj);
                break;
            }
            case EventConst.EVENT_LIST_VIDEO_CAPTURE_FAIL:
            case EventConst.EVENT_BUSSINESS_VIDEO_RECORD_LIST_FAIL: {
                dismissLoadingDialog();
                break;
            }
            case EventConst.EVENT_GET_CAMERA_CONFIG_FAIL: {
                showNoDataView();
                break;
            }
            case EventConst.EVENT_TRANSFER_NUM_UPDATE:
            case EventConst.EVENT_TRANSFER_DOWNLOADING: {
                updateDownloadCount();
                break;
            }
            case EventConst.EVENT_APP_BACK_TO_FRONT: {
                // Coming back to the front closes this page.
                finish();
                break;
            }
            case EventConst.EVENT_GET_CAMERA_SHOT_AUTO: {
                // Takes the current frame of the page's camera and uploads it through
                // autoScreenShot; no fragment or no frame means no upload.
                VideoInspectionSingleScreenFragment fragment = getTaskOnlineVideoFragment();
                if (fragment != null) {
                    Bitmap bitmap = fragment.getScreenShotBitmap();
                    if (bitmap != null) {
                        autoScreenShot(bitmap);
                    }
                }
                break;
            }
            //ai相关功能更新
            case EventConst.EVENT_MSG_CENTER_VIDEO_PLAY_SUCCESS: {
                // Only a positive Integer payload opens the feedback for that AI event; anything
                // else is ignored.
                int eventID = 0;
                if (evt.obj instanceof Integer) {
                    eventID = (int) evt.obj;
                }
                if (eventID > 0) {
                    aiEnableViewModel.showFeedbackEvent(eventID);
                }
                break;
            }
            case EventConst.EVENT_BUSSINESS_CREATE_VIDEO_RECORD_OK: {
                VideoRecordListRequest request = new VideoRecordListRequest();
                request.sn = deviceBean.getSn();
                // Asks for up to 16 records for the camera on screen.
                request.limit = 16;
                VideoDeviceEngine.getInstance().getVideoRecordList(request);
                break;
            }
            case EventConst.EVENT_REAL_TIME_VIDEO_AI_EVENT_OK: {
                // A status of 1 marks AI events as on, and any other value or payload turns them
                // off. The sheet is then rebuilt, since aiType decides whether the media drawer
                // stays visible.
                int status = 0;
                if (evt.obj instanceof Integer) {
                    status = (int) evt.obj;
                }
                if (status == 1) {
                    aiType = 1;
                } else {
                    aiType = 0;
                }
                initBottomSheetBehavior(false);
                break;
            }
            case EventConst.EVENT_SAVE_VIDEO_CAPTURE_OK: {
                dismissLoadingDialog();
                // The media list is refreshed only in portrait, where the drawer is visible. The
                // language is reset first so that getString returns the app's chosen language.
                if (ScreenUtils.isScreenOriatationPortrait(this)) {
                    mViewModel.setRefresh(true);
                }
                MultiLanguages.resetDefaultLanguage(VideoInspectionSingleScreenActivity.this);
                ToastUtil.toastMsg(getString(im.whale.isd.videoDevice.R.string.capture_ok));
                break;
            }
            case EventConst.EVENT_SAVE_VIDEO_CAPTURE_FAIL: {
                dismissLoadingDialog();
                MultiLanguages.resetDefaultLanguage(VideoInspectionSingleScreenActivity.this);
                ToastUtil.toastMsg(getString(im.whale.isd.videoDevice.R.string.capture_fail));
                break;
            }
            case EventConst.EVENT_UPLOAD_VIDEO_CAPTURE_OK: {
                dismissLoadingDialog();
                mViewModel.setRefresh(true);
                break;
            }
            case EventConst.EVENT_UPLOAD_VIDEO_CAPTURE_FAIL: {
                dismissLoadingDialog();
                break;
            }
            case EventConst.EVENT_GET_SINGLE_VIDEO_SHOP_OK: {
                // evt.obj is the device list of this page's shop; initShops builds the pages from
                // it.
                initShops((List<VideoShopBean>) evt.obj);
                break;
            }
            case EventConst.EVENT_GET_SINGLE_VIDEO_SHOP_FAIL: {
                ToastUtil.toastMsg("" + evt.obj);
                break;
            }
            case EventConst.EVENT_GET_CAMERA_SHOT_OK: {
                // Asks ShopEngine for the captures of the camera in deviceBean, so the new image
                // shows up in the list.
                ShopEngine.Companion.getInstance().getVideoCapture(deviceBean.getSn(), 16, 0, "", 0L, 0L);
                break;
            }
            case EventConst.EVENT_GET_CAMERA_SHOT_FAIL: {
                ToastUtil.toastMsg(getString(im.whale.isd.videoDevice.R.string.cam_image_failed));
                dismissLoadingDialog();
                break;
            }
            //录像列表
            case EventConst.EVENT_GET_CAMERA_HISTORY_LIST_OK: {
                // This date is built only for the log line below.
                Date date = new Date();
                date.setHours(0);
                date.setMinutes(0);
                date.setSeconds(0);
                XLog.d("selectDateTime ::: " + selectDateTime + " " + date.getTime() / 1000 * 1000);
                List<CameraVideoHistoryList.History> historyList = (List<CameraVideoHistoryList.History>) evt.obj;
                VideoInspectionSingleScreenFragment fragment = getTaskOnlineVideoFragment();
                // Start and end times come in seconds, are multiplied by 1000, and go through
                // DataTool.getRelativeTime into time-rule segments. An empty or missing list
                // clears the fragment's segments.
                if (historyList != null && historyList.size() > 0) {
                    List<PortraitNormalTimeRuleVideoPlayer.RecordTime> recordedTimeList = new ArrayList<>();
                    for (CameraVideoHistoryList.History history : historyList) {
                        XLog.d("CameraActivity", "<<history: " + history.toString());
                        recordedTimeList.add(new PortraitNormalTimeRuleVideoPlayer.RecordTime(DataTool.getRelativeTime(history.start_time * 1000L),
                                DataTool.getRelativeTime(history.end_time * 1000L), history.getVideoEncode()));
                    }
                    if (fragment != null) {
                        fragment.setRecordedTimeList(recordedTimeList);
                    }
                } else if (fragment != null) {
                    fragment.setRecordedTimeList(null);
                }
                // A pending jump runs once, and only when the fragment's camera is the one the
                // jump was made for.
                if (needJumpToVideoRecord && fragment.getP2PConfig().getSn().equals(jumpToVideoRecordSN)) {
                    needJumpToVideoRecord = false;
                    fragment.jumpToVideoRecord(jumpToVideoRecordTime);
                }
                break;
            }
            case EventConst.EVENT_GET_CAMERA_HISTORY_LIST_FAIL: {
                Date date = new Date();
                date.setHours(0);
                date.setMinutes(0);
                date.setSeconds(0);
                XLog.d("selectDateTime ::: " + selectDateTime + " " + date.getTime() / 1000 * 1000);
                VideoInspectionSingleScreenFragment fragment = getTaskOnlineVideoFragment();
                if (fragment != null) {
                    // Failure clears the time rule, but still performs a pending jump for the
                    // matching camera, so that jump is not left waiting.
                    fragment.setRecordedTimeList(null);
                }
                if (needJumpToVideoRecord && fragment.getP2PConfig().getSn().equals(jumpToVideoRecordSN)) {
                    needJumpToVideoRecord = false;
                    fragment.jumpToVideoRecord(jumpToVideoRecordTime);
                }
                break;
            }
            case EventConst.EVENT_SET_PTW_ROTATION_OK: {
                Log.d(TAG, " click camera reverse sn:" + videoDeviceBeans.get(currentVideoPosition).getSn() + " cameraDirection:" + curCameraDirection);
                // The chosen direction is written into both the page's bean and deviceBean only
                // now, after the device confirms the rotation.
                videoDeviceBeans.get(currentVideoPosition).getAvp_play_config().getStream_ability().setCamera_direction(curCameraDirection);
                deviceBean.getAvp_play_config().getStream_ability().setCamera_direction(curCameraDirection);
                Log.d(TAG, "EVENT_SET_PTW_ROTATION_OK");
                dismissLoadingDialog();
                break;
            }
            case EventConst.EVENT_SET_PTW_ROTATION_FAIL: {
                Log.d(TAG, "EVENT_SET_PTW_ROTATION_Fail");
                dismissLoadingDialog();
                break;
            }
            //收到add-point消息,弹起dialog
            case EventConst.EVENT_SEND_ADD_POINT_ON_CLICK: {
                AddDeviceControlPointClick(0);
                break;
            }
            //收到edit-point消息,弹起dialog
            case EventConst.EVENT_SEND_EDIT_POINT_ON_CLICK: {
                // Only an edit bean payload opens the edit dialog; other payloads are ignored.
                if (evt.obj instanceof DevicePointEditDialog.DevicePointEDitBean) {
                    showEditDeviceControlPoint((DevicePointEditDialog.DevicePointEDitBean) evt.obj);
                }
                break;
            }
            default:
                break;
        }
    }

    private void updateUIWhenGetVideoShop() {
        // Does nothing before the current page has a bean. Only cameras that can mirror have their
        // upright or reversed button selected, from camera_direction 3 or any other value, and
        // their AI banner set.
        if (currentVideoPosition >= videoDeviceBeans.size()) {
            return;
        }
        VideoDeviceBean curBean = videoDeviceBeans.get(currentVideoPosition);
        if (curBean != null && curBean.getAvp_play_config() != null && curBean.getAvp_play_config().getStream_ability() != null && curBean.getAvp_play_config().getStream_ability().getCan_mirror()) {
            Log.d(TAG, "SN " + curBean.getSn() + " camera_direction is " + curBean.getAvp_play_config().getStream_ability().getCamera_direction());
            if (curBean.getAvp_play_config().getStream_ability().getCamera_direction() == 3) {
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

            if (curBean.getAi_ablities() != null && curBean.getAi_ablities().size() > 0) {
                setAiAbilityStartedView(View.INVISIBLE);
            } else {
                setAiAbilityStartedView(View.VISIBLE);
            }
        }
    }

    private void updateDownloadCount() {
        // The badge shows the count of transfers in progress and is hidden at 0.
        mViewModel.getDownloadCount((count) -> {
            if (count > 0) {
                binding.tvTransferNum.setVisibility(View.VISIBLE);
                binding.tvTransferNum.setText(String.valueOf(count));
            } else {
                binding.tvTransferNum.setVisibility(View.GONE);
            }
            return Unit.INSTANCE;
        });
    }


    private void initShops(List<VideoShopBean> response) {
        // Track tag
        trackDataLoaded();
        // Uses the first shop whose id equals shopId. A single-device page appends that shop's
        // devices to the one bean it already holds and builds no pages here; other pages replace
        // the list and then build their pages.
        for (VideoShopBean shop : response) {

            if (shop.getId().equals(shopId)) {
                // The pages are built from this answer alone: the shop list's answer (13021) may
                // have filled the list already.
                if (!isSingleDevice) videoDeviceBeans.clear();
                // Every device of the matched shop gets the shop's country, country code and a
                // "latitude,longitude" location, for example "1.5,2.25", which initFragments
                // copies into each play config.
                videoDeviceBeans.addAll(shop.getDevices());
                for (VideoDeviceBean bean : videoDeviceBeans) {
                    bean.setCountry(shop.getCountry());
                    bean.setCountryCode(shop.getCountry_code());
                    bean.setLocation(shop.getLatitude() + "," + shop.getLongitude());
                    //缓存中的设备别名与传入的deviceBean不一致时，以传入的spName为准
                    if (isFirstPTW2CameraEnter && deviceBean != null && bean.getHub_sn().equals(deviceBean.getHub_sn()) && !bean.getSpName().equals(deviceBean.getSpName())) {
                        // Only runs on a PTW first entry, for the device whose hub_sn matches the
                        // passed bean.
                        bean.setSp_name(deviceBean.getSpName());
                        Log.e("CameraActivity", "initShops cache spName is " + bean.getSpName() + " deviceBean spName is " + deviceBean.getSpName());
                    }
                }
                break;
            }
        }
        if (!isSingleDevice) {
            initFragments();
        }

        // Reported after the pages are built, even when no shop matched shopId.
        trackDataRendered();

    }

    private void initFragments() {
        // An empty device list shows a toast and closes the page. Otherwise one fragment is built
        // for each device that has a play config, and the selected page is chosen from them.
        mFragments.clear();
        if (videoDeviceBeans.size() == 0) {
            ToastUtil.toastMsg(getString(im.whale.isd.videoDevice.R.string.no_device));
            finish();
            return;
        }
        for (int i = 0; i < videoDeviceBeans.size(); i++) {
            VideoDeviceBean device = videoDeviceBeans.get(i);
            if (device.getAvp_play_config() != null) {
                StreamConfig config = device.getAvp_play_config();
                TextUtils.equals(DataCenter.getInstance().getCloud(), "tencent");
                // Copies the latest capture as the cover, along with shop, country and location,
                // so the fragment has them without its device bean.
                config.setCoverUrl(device.getLatest_capture());
                config.setShopId(device.getShop_id());
                config.setShopName(device.getShop_name());
                config.setCountry(device.getCountry());
                config.setCountryCode(device.getCountryCode());
                config.setLocation(device.getLocation());
                VideoInspectionSingleScreenFragment fragment = new VideoInspectionSingleScreenFragment();
                fragment.setData(config);
                // Each fragment starts as not reusable; only the fragment of the selected camera
                // is switched to reusable below.
                fragment.setIsReusable(false);
                // The time-change callback is a no-op; time changes reach this page through
                // initP2PVideo's event listener.
                fragment.setOnTimeChangeListener((aLong, aLong2) -> {
                    return Unit.INSTANCE;
                });
                initP2PVideo(fragment);
                fragment.setControlListener(new PortraitNormalTimeRuleVideoPlayer.ControlListener() {
                    @Override
                    public void isShowControlMenu(boolean isShow) {
                        Log.e("==deviceControl==", "==isShowControlMenu==" + isShow);
                        // The player may report before the pages exist, so a missing bean is
                        // ignored.
                        if (currentVideoPosition >= videoDeviceBeans.size()) {
                            return;
                        }
                        VideoDeviceBean curBean = videoDeviceBeans.get(currentVideoPosition);
                        if (curBean != null) {
                            //控制按钮关闭，将指令通道退出
                            if (isShow) {
                                // Showing the control menu opens the camera's command channel.
                                // Hiding it schedules the exit 60,000 ms (one minute) later
                                // instead of closing the channel at once.
                                DeviceControlManager.getInstance().controlEnter(curBean.getSn());
                            } else {
                                DeviceControlManager.getInstance().controlExitDelayed(curBean.getSn(), 1 * 60 * 1000);
                            }
                        }
                    }

                    @Override
                    public void onSingleClick(int controlType) {
                        Log.e("==deviceControl==", "==onSingleClick==" + controlType);
                        executeDeviceControlCommand(false, controlType);
                    }

                    @Override
                    public void onLongClick(int controlType) {
                        Log.e("==deviceControl==", "==onLongClick==" + controlType);
                        executeDeviceControlCommand(true, controlType);
                    }

                    @Override
                    public void onLongClickEnd() {
                        Log.e("==deviceControl==", "==onLongClickEnd==");
                        VideoDeviceBean curBean = videoDeviceBeans.get(currentVideoPosition);
                        if (curBean != null) {
                            DeviceControlManager.getInstance().controlCommandSuspend(curBean.getSn());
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
                    public void onVideoPlayState(boolean isPlayAlive, boolean isPlaying) {
                        // Only live playback on a camera with PTZ changes the sheet, and only when
                        // this fragment is the one on screen: playing keeps the preview layout,
                        // while stopping collapses the sheet.
                        if (hasDeviceControlAbility) {
                            //非直播，不进入此逻辑
                            if (isPlayAlive) {
                                try {
                                    if (fragment.getP2PConfig().getSn().equals(getTaskOnlineVideoFragment().getP2PConfig().getSn())) {
                                        changeBottomSheetBehaviorHeight(isPlaying);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                    }
                });
                // Added before the selection check, so the index i of a device matches its
                // fragment's position only when every earlier device also had a play config.
                mFragments.add(fragment);

                // Falls back to cameraSn when the page was opened by sn only.
                String sn = cameraSn;
                if (deviceBean != null) {
                    sn = deviceBean.getSn();
                }
                Log.w(TAG, " sn is " + sn + " videoDeviceBean.getHub_sn() " + device.getHub_sn() + " config.getSn() " + config.getSn());

                if (isFirstPTW2CameraEnter) {
                    // On a PTW first entry, the page is chosen by hub_sn; if several devices
                    // match, the last one wins.
                    if (device.getHub_sn().equals(curActivitySn)) {
                        hasDeviceControlAbility = config.canSupportDeviceControl();
                        hasPresetAbility = config.canSupportAddPreset();
                        currentVideoPosition = i;
                        //与上面的 setIsReusable(false) 成对使用，当fragment需要复用的时候需调用
                        fragment.setIsReusable(true);
                    }
                    Log.w(TAG, " curActivitySn is " + curActivitySn);
                } else {
                    Log.w(TAG, " curActivitySn is " + curActivitySn);
                    // Otherwise the page whose config sn equals the passed device's sn is chosen,
                    // and its abilities fill both flags.
                    if (config.getSn().equals(sn)) {
                        hasDeviceControlAbility = config.canSupportDeviceControl();
                        hasPresetAbility = config.canSupportAddPreset();
                        currentVideoPosition = i;
                        //与上面的 setIsReusable(false) 成对使用，当fragment需要复用的时候需调用
                        fragment.setIsReusable(true);
                    }
                }

            }
        }
        // When the page was opened by sn only, the title comes from the chosen page's bean.
        if (deviceBean == null) {
            deviceBean = videoDeviceBeans.get(currentVideoPosition);
            binding.tvDeviceName.setText(deviceBean.getSpName());
            binding.tvShopName.setText(deviceBean.getShop_name());
            saveDeviceInfo(deviceBean.getSpName(), deviceBean.getShop_name());
        }
        // deviceBean is replaced in every case, so it refers to the same object as the page's bean
        // from here on.
        deviceBean = videoDeviceBeans.get(currentVideoPosition);
        setViewModelData();
        adapter.notifyDataSetChanged();
        // false jumps straight to the chosen page without a swipe animation.
        binding.viewPager.setCurrentItem(currentVideoPosition, false);
        VideoInspectionSingleScreenFragment inspectionFragment = getTaskOnlineVideoFragment();
        if (inspectionFragment != null) {
            inspectionFragment.canSupportDeviceControl();
            mViewModel.showDeviceControl(inspectionFragment.getConfigAddPresetAbility());
            inspectionFragment.setDeviceBean(videoDeviceBeans.get(currentVideoPosition));

            // Otherwise the day strip starts at today and the fragment loads today's recordings.
            if (startTime > 0) { //带起始时间进入页面，初始化状态为false
                inspectionFragment.setCanStartPlay(false);
            } else {
                setDateBeans(System.currentTimeMillis());
            }
            //变焦设备能力判断显示
            if (inspectionFragment.canSupportZoom()) {
                binding.tvTitleCamera.setVisibility(View.VISIBLE);
                binding.clZoom.setVisibility(View.VISIBLE);
                binding.clFocal.setVisibility(View.VISIBLE);
            } else {
                binding.tvTitleCamera.setVisibility(View.GONE);
                binding.clZoom.setVisibility(View.GONE);
                binding.clFocal.setVisibility(View.GONE);
            }
            //预置点是否显示
            if (inspectionFragment.canSupportAddPreset()) {
                binding.tvTitleDirection.setVisibility(View.VISIBLE);
                binding.deviceCenter.setVisibility(View.VISIBLE);
            } else {
                binding.tvTitleDirection.setVisibility(View.GONE);
                binding.deviceCenter.setVisibility(View.GONE);
            }
            refreshTalkStatus();
            //其他设备能力判断显示
            hasDeviceControlAbility = inspectionFragment.canSupportDeviceControl();
            hasPresetAbility = inspectionFragment.canSupportAddPreset();
            initAllPermission();
        }

        // The sheet is built only after the abilities and permissions above are in place.
        initBottomSheetBehavior(false);
        dismissLoadingDialog();
        // Runs last, once the fragment and its camera exist, so the jump can be queued.
        checkJumpToVideoRecord();
    }

    private void checkJumpToVideoRecord() {
        // Only acts once, for a page opened with a start time, after both a bean and a fragment
        // exist.
        if (startTime <= 0 || deviceBean == null || getTaskOnlineVideoFragment() == null) {
            return;
        }
        jumpToVideoRecord(startTime, deviceBean.getSn(), eventId);
        // 重置
        startTime = -1;
    }

    public void initP2PVideo(VideoInspectionSingleScreenFragment fragment) {
        // Wires the player's live, date, time and record callbacks of one fragment to this page.
        // initFragments calls it for each fragment it builds.
        if (fragment != null) {
            fragment.setEventListener(new PortraitNormalTimeRuleVideoPlayer.onEventListener() {
                @Override
                public void onLiveClick() {
                    initToAlive();
                }

                @Override
                public void onDateClick(int status) {
                    // Portrait uses dialog style 2 and time style 1; landscape uses 1 and 2.
                    int dialogStyle = 1;
                    int timeStyle = 2;
                    if (status == PortraitNormalTimeRuleVideoPlayer.Portrait) {
                        dialogStyle = 2;
                        timeStyle = 1;
                    }

                    if (getTaskOnlineVideoFragment() != null) {
                        // The calendar opens on the day the fragment is showing.
                        dataSelectCalendar.setTimeInMillis(getTaskOnlineVideoFragment().getSelectDate());
                    }
                    mWhaleCalendar = WhaleCalendarManager.INSTANCE.showCalendar(VideoInspectionSingleScreenActivity.this, "datePicker", 1, LocalDateTime.fromCalendarFields(dataSelectCalendar), null, null, LocalDateTime.now(),
                            (time) -> {
                                // The picked day is reset to midnight. The target is that midnight
                                // plus the player's current offset in seconds times 1000; for
                                // example, a picked day at 00:00 with an offset of 3600 gives
                                // 01:00. A target later than now goes back to live instead.
                                dataSelectCalendar = LocalDateKtKt.asCalendar(LocalDateKtKt.resetTime(time));
                                mWhaleCalendar.dismiss();
                                String deviceSN = fragment.getP2PConfig().getSn();
                                selectSecondTime = fragment.getCurrentTime();
                                long targetTime = dataSelectCalendar.getTime().getTime() + selectSecondTime * 1000;
                                if (targetTime > System.currentTimeMillis()) {
                                    initToAlive();
                                } else {
                                    jumpToVideoRecord(targetTime, deviceSN);
                                    // jumpToVideoRecord has just updated selectDateTime through
                                    // setDateBeans when it had a fragment and a non-empty sn.
                                    fragment.setSelectDate(selectDateTime);
                                }
                                return Unit.INSTANCE;
                            }, null, () -> {
                                mWhaleCalendar.dismiss();
                                return Unit.INSTANCE;

                            }, null, null, null, null, false, true, true, false, dialogStyle, timeStyle,
                            im.whale.isd.videoDevice.R.string.dialog_date_title, getTaskOnlineVideoFragment().getPlaybackDaysBean(), (lDateTime) -> {
                                // When the calendar asks for playback days of another date, the
                                // fragment loads them.
                                getTaskOnlineVideoFragment().requestNewPlaybackDays(lDateTime);
                                return Unit.INSTANCE;
                            }, 1);
                }

                @Override
                public void onTimeClick(int scalingType) {
                    // Portrait and landscape open different hour dialogs. A confirmed time is
                    // handed to the fragment, which then jumps to the recording at that moment.
                    VideoInspectionSingleScreenFragment fragment = getTaskOnlineVideoFragment();
                    if (fragment != null) {
                        fragment.hideTimeCover();
                    }
                    if (scalingType == PortraitNormalTimeRuleVideoPlayer.Portrait) {
                        showDateForHourDialog(3, getString(R.string.select_history_time), new DateForHourDialog.DateSelectListener() {
                            @Override
                            public void onSelected(Calendar calendar) {
                                dateForHourDialog.dismissAllowingStateLoss();
                                if (fragment != null) {
                                    fragment.setLiveViewVisibility(true);
                                    fragment.setSelectTime(calendar.getTimeInMillis());
                                    fragment.jumpToVideoRecord(calendar.getTimeInMillis());
                                }
                            }

                            @Override
                            public void onReset() {
                            }
                        }, (hour, min, sec) -> {
                            //---当选择的时间超出当前时间时
                            Date d = new Date(System.currentTimeMillis());
                            // Midnight today in local time, for the check below.
                            d.setHours(0);
                            d.setMinutes(0);
                            d.setSeconds(0);
                            //拿当前时间判断
                            LocalDateTime currentDate = LocalDateTime.now();
                            LocalDateTime currentDateForCurrentDay = currentDate.withHourOfDay(hour).withMinuteOfHour(min).withSecondOfMinute(sec);
                            // Rejects a time of day later than now when the browsed day is today
                            // or later. For example, at 14:00 while browsing today, picking 15:00
                            // shows a toast and returns false; on yesterday's page, 15:00 is
                            // accepted.
                            if (currentDateForCurrentDay.isAfter(currentDate)
                                    && selectDateTime >= d.getTime() / 1000 * 1000) {
                                ToastUtil.toastMsg(getString(R.string.select_history_time_invalid));
                                return false;
                            }
                            return true;
                        });
                    } else {
                        showDateForHourDialogLandscape(3, getString(R.string.select_history_time), new DateForHourDialogLandscape.DateSelectListener() {
                            @Override
                            public void onSelected(Calendar calendar) {
                                dateForHourDialogLandscape.dismissAllowingStateLoss();
                                if (fragment != null) {
                                    fragment.setLiveViewVisibility(true);
                                    fragment.setSelectTime(calendar.getTimeInMillis());
                                    fragment.jumpToVideoRecord(calendar.getTimeInMillis());
                                }
                            }

                            @Override
                            public void onReset() {
                            }
                        }, (hour, min, sec) -> {
                            //---当选择的时间超出当前时间时
                            Date d = new Date(System.currentTimeMillis());
                            d.setHours(0);
                            d.setMinutes(0);
                            d.setSeconds(0);
                            //拿当前时间判断
                            LocalDateTime currentDate = LocalDateTime.now();
                            LocalDateTime currentDateForCurrentDay = currentDate.withHourOfDay(hour).withMinuteOfHour(min).withSecondOfMinute(sec);
                            // Same check as the portrait dialog: times after now are refused only
                            // when today or a later day is being browsed.
                            if (currentDateForCurrentDay.isAfter(currentDate)
                                    && selectDateTime >= d.getTime() / 1000 * 1000) {
                                ToastUtil.toastMsg(getString(R.string.select_history_time_invalid));
                                return false;
                            }
                            return true;
                        });
                    }
                }

                @Override
                public void onTimeChanged(long selectSecondTime, PortraitNormalTimeRuleVideoPlayer.RecordTime record) {
                    // A move of the time rule starts playback of the recording at that point.
                    PlayHistory(selectSecondTime, record);
                }

                @Override
                public void onTimeChanging(long lastRecordTime) {

                }

                @Override
                public void onRefreshRecordedTime() {
                    // Reloads the recording list for the day the fragment shows, and keeps
                    // selectDateTime in step with it.
                    VideoInspectionSingleScreenFragment fragment = getTaskOnlineVideoFragment();
                    if (fragment != null) {
                        selectDateTime = fragment.getSelectDate();
                        fragment.getVideoList(selectDateTime);
                    }
                }
            });
        }
    }

    private void PlayHistory(long selectSecondTime, PortraitNormalTimeRuleVideoPlayer.RecordTime record) {
        // Playback collapses the sheet and sets type 3, which removes the preview layout while
        // recorded video plays.
        changeBottomSheetBehaviorState(3, hasDeviceControlAbility);
        VideoInspectionSingleScreenFragment fragment = getTaskOnlineVideoFragment();
        if (fragment != null) {
            fragment.hideTimeCover();
            fragment.setLiveViewVisibility(true);
        }
        selectDateTime = getTaskOnlineVideoFragment().getSelectDate();
        this.selectSecondTime = selectSecondTime;
        XLog.d("selectSecondTime " + this.selectSecondTime + " " + (record == null));
        if (record != null) {
            // For example, with midnight M, an offset of 3600 s and a segment endTime of 5400,
            // msg.obj is "M+3600000:M+5400000:encode", all in milliseconds.
            long selectDateTimeTmp = selectDateTime + this.selectSecondTime * 1000;
            if (mHandler == null) {
                initHandler();
            }
            if (mHandler != null) {
                // Only the latest time is played: an earlier queued playback is removed, and the
                // new one waits 100 ms.
                mHandler.removeMessages(START_HISTORY_PLAY);
                Message msg = mHandler.obtainMessage();
                msg.what = START_HISTORY_PLAY;
                msg.obj = selectDateTimeTmp + ":" + (selectDateTime + record.endTime * 1000L) + ":" + record.videoEncode;
                mHandler.sendMessageDelayed(msg, 100);
            }
        } else {
            // A time with no recorded segment shows the no-data view instead.
            showNoDataView();
        }
    }


    private void setP2PConfig(VideoDeviceBean deviceBean) {
        // Only records an analytics view of the camera; no play configuration is set here.
        if (deviceBean != null) {
            TrackUtil.logCameraViewed(deviceBean.getSn(), "camera_detail");
        }

    }

    private void setDateBeans(long startTime) {

        // Builds 30 days around the given time: the 15 days before it, the day itself at index 15,
        // then 14 later days. Each day is flagged by whether its midnight is at or before today's
        // midnight in currentTime.
        Date date = new Date(startTime);
        date.setHours(0);
        date.setMinutes(0);
        date.setSeconds(0);
        selectDateTime = date.getTime() / 1000 * 1000;
        dateBeans.clear();
        for (int i = 1; i <= 16; i++) {
            // Days are stepped in 24-hour units and then set back to midnight, and the
            // milliseconds are truncated to whole seconds. Inserting at index 0 keeps the oldest
            // day first.
            date.setTime(startTime - (i - 1) * 24 * 60 * 60 * 1000L);
            date.setHours(0);
            date.setMinutes(0);
            date.setSeconds(0);
            DateBean bean = new DateBean(DateUtils.getDate(date),
                    DateUtils.getWeek(date), date.getTime() / 1000 * 1000, date.getTime() / 1000 * 1000 <= currentTime);
            bean.isSelected = false;
            dateBeans.add(0, bean);
        }

        for (int i = 2; i <= 15; i++) {
            // Starts at one day after the given time and ends 14 days after it, appended after the
            // given day.
            date.setTime(startTime + (i - 1) * 24 * 60 * 60 * 1000L);
            date.setHours(0);
            date.setMinutes(0);
            date.setSeconds(0);
            DateBean bean = new DateBean(DateUtils.getDate(date),
                    DateUtils.getWeek(date), date.getTime() / 1000 * 1000, date.getTime() / 1000 * 1000 <= currentTime);
            bean.isSelected = false;
            dateBeans.add(bean);
        }
        // Index 15 is the given day, the last entry of the first loop.
        toPos = 15;
        dateBeans.get(toPos).isSelected = true;

        // The fragment loads that day's recordings, whose result arrives as a history-list event,
        // and shows that day as selected.
        VideoInspectionSingleScreenFragment fragment = getTaskOnlineVideoFragment();
        if (fragment != null) {
            fragment.getVideoList(selectDateTime);
            fragment.setSelectDate(selectDateTime);
        }
        dataSelectCalendar.setTime(new Date(selectDateTime));


    }

    private void autoScreenShot(Bitmap bitmap) {
        // Each capture gets its own millisecond-stamped name; picPath keeps the latest one.
        String capturePath = String.format("%s/%d_capture.jpg", FileUtil.getCommonPath("capture"), System.currentTimeMillis());
        // picPath is what onDestroy cancels, so it always refers to the newest capture.
        picPath = capturePath;
        // The capture is filed under the camera it shows, also when the pager moves on before its
        // upload ends.
        String sn = getCurDeviceSn();
        if (bitmap != null) {
            // The file is written and the upload started on a worker thread; status 1 marks the
            // capture as started.
            TemporaryThreadManager.get().start(() -> {
                mViewModel.setAutoScreenShotStatus(1);
                try {
                    ImageUtils.writeBitmap2File(bitmap, capturePath);
                    XLog.d(capturePath);
                    WosManager.INSTANCE.asyncUploadFile("", "", new File(capturePath), new WosUploadCallback() {
                        @Override
                        public void onProgress(long currentSize, long totalSize) {

                        }

                        @Override
                        public void onSuccess(String url) {
                            Log.e("=======", "===111111===" + isDestroyed() + "," + isDestroyed);
                            // Any callback after the page is destroyed returns before touching
                            // files or view models.
                            if (isDestroyed || isDestroyed()) {
                                return;
                            }
                            XLog.d("onComplete >>>" + path + " >>> " + url);
                            // On success the local file is deleted, the capture is saved for the
                            // camera sn taken at the start, and status 2 is set.
                            FileIOUtils.deleteFile(capturePath);
                            long timeTmp = System.currentTimeMillis();
                            CameraEngine.getInstance().saveVideoCaptureAuto(sn, url, timeTmp);
                            mViewModel.setAutoScreenShotStatus(2);
                            screenShotUrl = url;
                        }

                        @Override
                        public void onFail(int code, String msg) {
                            Log.e("=======", "===111111===" + isDestroyed() + "," + isDestroyed);
                            if (isDestroyed || isDestroyed()) {
                                return;
                            }
                            XLog.d("onError >>>" + msg);
                            // A failed upload sets status 3 through the main handler and logs the
                            // WOS error.
                            HandlerUtils.getMainHandler().post(() -> {
                                mViewModel.setAutoScreenShotStatus(3);
                            });
                            TrackUtil.logEventWOSError(msg);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    mViewModel.setAutoScreenShotStatus(3);
                }
            });
        } else {
            // A null bitmap or a write or upload exception also ends in status 3.
            mViewModel.setAutoScreenShotStatus(3);
        }
    }


    @Override
    public void onBackPressed() {

        // The fragment handles back first. Then a back-stack entry is popped and the page forced
        // to portrait; otherwise the page closes.
        VideoInspectionSingleScreenFragment fragment = getTaskOnlineVideoFragment();
        if (fragment != null) {
            if (fragment.onFragmentBackPressed()) {
                return;
            }
        }

        if (getSupportFragmentManager().getBackStackEntryCount() >= 1) {
            getSupportFragmentManager().popBackStackImmediate();
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            finish();
        }
    }

    private void setDefaultLanguage() {
        MultiLanguages.resetDefaultLanguage(VideoInspectionSingleScreenActivity.this);
    }

    public void refreshTalkStatus() {
        // Hidden when the camera cannot talk. Talk type 0 shows the idle icon, 1 the animated
        // talking GIF, and 2 the disabled icon; Glide errors are printed and the icon stays as it
        // was.
        VideoInspectionSingleScreenFragment fragment = getTaskOnlineVideoFragment();
        if (fragment != null) {
            if (fragment.canSupportTalk()) {
                binding.tvTalk.setVisibility(View.VISIBLE);
                int type = fragment.getTalkType();
                if (type == 0) {
                    try {
                        Glide.with(this).load(R.drawable.ic_talk_normal).override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).into(binding.ivTalk);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (type == 1) {
                    //动态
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


                } else if (type == 2) {
                    //禁用
                    try {
                        Glide.with(this).load(im.whale.isd.videoDevice.R.drawable.ic_talk_not).override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).into(binding.ivTalk);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            } else {
                binding.tvTalk.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Both this page and the application context get the language reset, as the existing note
        // says, for either orientation.
        int newOri = newConfig.orientation; //获取新的方向
        if (newOri == Configuration.ORIENTATION_PORTRAIT || newOri == Configuration.ORIENTATION_LANDSCAPE) {
            MultiLanguages.resetDefaultLanguage(VideoInspectionSingleScreenActivity.this);
            //相机页面和应用上下文需各自调用一次
            MultiLanguages.resetDefaultLanguage(XApp.app().getApplicationContext());
        }
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Back in portrait, the PTZ pad returns when it is permitted and supported, then talk,
            // permissions, the sheet, the system UI and the media list are restored.
            if (bizPermission.checkPermission(DevicePTZControl) && hasDeviceControlAbility) {
                binding.deviceControl.setVisibility(View.VISIBLE);
            }
            //恢复talk按钮
            refreshTalkStatus();
            initAllPermission();
            initBottomSheetBehavior(true);
            setSystemUI();
            mViewModel.setRefresh(true);
            binding.titleBar.setVisibility(View.VISIBLE);
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.viewPager.getLayoutParams();
            params.height = 0;
            // The pager height is derived from its width at 16:9; for example, a width of 1080 px
            // gives a height of about 608 px.
            params.dimensionRatio = "h,16:9";
            binding.viewPager.setLayoutParams(params);
            binding.viewPager.setBackgroundColor(getResources().getColor(R.color.white, null));
        } else {
            // Landscape hides the title, the media drawer and the PTZ pad, and lets the pager fill
            // its parent on a black background.
            binding.deviceControl.setVisibility(View.GONE);
            binding.titleBar.setVisibility(View.GONE);
            binding.clMedia.setVisibility(View.GONE);
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.viewPager.getLayoutParams();
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            params.dimensionRatio = null;
            binding.viewPager.setLayoutParams(params);
            binding.viewPager.setBackgroundColor(getResources().getColor(im.whale.isd.videoDevice.R.color.black, null));
        }
        VideoInspectionSingleScreenFragment taskOnlineVideoFragment = getTaskOnlineVideoFragment();
        if (taskOnlineVideoFragment != null) {
            // The fragment re-lays out its player for the new size.
            taskOnlineVideoFragment.refreshLayout();
        }

        boolean newisLandscape = newOri == Configuration.ORIENTATION_LANDSCAPE;
        // The AI view model is told whether the page is now landscape.
        AiEnableViewModel.AiEnableUiStat.ChangeOrientationEvent event = new AiEnableViewModel.AiEnableUiStat.ChangeOrientationEvent(newisLandscape);
        aiEnableViewModel.changeOrientation(event);
    }

    /**
     * -1 means the system UI flags have not been taken yet.
     */
    private int mSystemUiVisibility = -1;

    private void saveSystemUI() {
        // Kept from the first onStart only, so later calls do not overwrite the original flags
        // with those of a rotated layout.
        if (mSystemUiVisibility == -1) {
            mSystemUiVisibility = this.getWindow().getDecorView().getSystemUiVisibility();
        }
    }

    private void setSystemUI() {
        if (mHandler != null) {
            // Restores the saved flags through OrientationUtils on a later main-loop pass; nothing
            // is restored before saveSystemUI has run.
            mHandler.post(() -> {
                try {
                    if (mSystemUiVisibility != -1) {
                        OrientationUtils.showNavKey(this, mSystemUiVisibility);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
    }


    private String getCurDeviceSn() {
        // Returns the sn of the bean at currentVideoPosition.
        VideoDeviceBean curBean = videoDeviceBeans.get(currentVideoPosition);
        return curBean.getSn();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        //titleBar留出状态栏高度
        int statusHeight = getStatusBarHeight();
        // Pads the title bar by the status bar height so it sits below the status bar.
        binding.titleBar.setPadding(0, statusHeight, 0, 0);
    }

    private int getStatusBarHeight() {
        int statusBarHeight = 0;
        // Looks up the platform's status_bar_height dimension; 0 is returned when the resource is
        // not found.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }


    private VideoInspectionSingleScreenFragment getTaskOnlineVideoFragment() {
        // Returns null when no fragments exist or when the lookup at currentVideoPosition throws,
        // for example because the index is out of range.
        try {
            if (mFragments == null || mFragments.size() == 0) {
                return null;
            } else {
                return (VideoInspectionSingleScreenFragment) this.mFragments.get(currentVideoPosition);
            }
        } catch (Exception ex) {
            return null;
        }
    }

    public void setDraggable(boolean isDraggable) {
        // Ignored until initBottomSheetBehavior has created the behavior.
        if (bottomSheetBehavior != null) {
            bottomSheetBehavior.setDraggable(isDraggable);
        }
    }


    public void showHideMask(boolean showDialog) {
        // Shows or hides all four mask views together.
        ViewKt.setVisibility(binding.vMask1, showDialog);
        ViewKt.setVisibility(binding.vMask2, showDialog);
        ViewKt.setVisibility(binding.vMask3, showDialog);
        ViewKt.setVisibility(binding.vMask4, showDialog);
    }

    private void initBottomSheetBehavior(boolean needResetPeek) {
        int width = Math.min(ScreenUtils.getRealScreenWidth(this), ScreenUtils.getScreenRealHeight(this));
        int capturePreviewMaxHeight = 9 * width / 16;
        // With AI events on and the events tab permitted, the drawer is shown in portrait. When no
        // actions, presets or PTZ are available, the empty placeholder is shown and the method
        // returns before any behavior is attached. Otherwise the drawer is shown.
        if (bizPermission.checkPermission(VITabEvents) && aiType == 1) {
            //cl_media控制抽屉大小
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                binding.clMedia.setVisibility(View.VISIBLE);
                binding.clContentEmpty.setVisibility(View.GONE);
            }
        } else if (!bizPermission.checkOrPermissions(VIActionRecording, VIActionScreenshots, VITabCloudStorage, VIActionImageDownload, VIActionVideoDownload) &&
                !(hasPresetAbility && bizPermission.checkPermission(DevicePresetControl)) && !(hasDeviceControlAbility && bizPermission.checkPermission(DevicePTZControl))) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                binding.clMedia.setVisibility(View.GONE);
                binding.clContentEmpty.setVisibility(View.VISIBLE);
            }

            // Work posted to clContent runs after a layout pass, when measured heights are known.
            binding.clContent.post(() -> {
                boolean hasVideodownload = bizPermission.checkOrPermissions(VIActionScreenshots, VIActionRecording, VIActionVideoDownload);
                boolean hasPreset = hasPresetAbility && bizPermission.checkPermission(DevicePresetControl);
                boolean hasDecive = hasDeviceControlAbility && bizPermission.checkPermission(DevicePTZControl);
                if (ScreenUtils.isScreenOriatationPortrait(this)) {
                    int headerHeight = ScreenUtils.getScreenRealHeight(this);
                    headerHeight = headerHeight - binding.titleBar.getMeasuredHeight();
                    if (hasVideodownload || hasPreset || hasDecive) {
                        headerHeight = headerHeight - binding.clRecord.getMeasuredHeight();
                    }
                    //去除虚拟按键高度
                    headerHeight = headerHeight - BarUtils.INSTANCE.getNavBarHeight(this);
                    int bottomSheetBehaviorPeekHeight = headerHeight;
                } else {
                    int headerHeight = ScreenUtils.getScreenRealHeight(this);
                    headerHeight = headerHeight - binding.clContent.getMeasuredHeight();
                    headerHeight = headerHeight - BarUtils.INSTANCE.getNavBarHeight(this);
                    int bottomSheetBehaviorPeekHeight = headerHeight;
                }
            });
            return;
        } else {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                binding.clMedia.setVisibility(View.VISIBLE);
                binding.clContentEmpty.setVisibility(View.GONE);
            }
        }
        // Attaches the behavior to the media drawer, starts it half-expanded (6), and adds a state
        // callback each time this method reaches here.
        bottomSheetBehavior = LockBottomSheetBehaviour.from(binding.clMedia);
        bottomSheetBehavior.setState(6);
        bottomSheetBehavior.addBottomSheetCallback(new LockBottomSheetBehaviour.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // Landscape state changes are ignored; the drawer is hidden there.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    return;
                }
                Log.d("=======", "===onStateChanged==" + newState + " bottomSheetBehaviorPeekType " + bottomSheetBehaviorPeekType);
                // The sheet settles on its first frames, which can come before the shop's cameras.
                VideoDeviceBean curBean = currentVideoPosition < videoDeviceBeans.size() ? videoDeviceBeans.get(currentVideoPosition) : null;
                boolean isPtw = false;
                if (curBean != null) {
                    // Each state change schedules the current camera's control channel to close
                    // after one minute; PTW cameras are marked for the layout below.
                    DeviceControlManager.getInstance().controlExitDelayed(curBean.getSn(), 1 * 60 * 1000);
                    isPtw = curBean.getSn().startsWith("PTW");
                }
                // Expanded (3) lets the content fill the sheet.
                if (newState == 3) {
                    //展开
                    binding.content.getLayoutParams().height = ConstraintLayout.LayoutParams.MATCH_PARENT;
                    binding.content.requestLayout();
                    mViewModel.bottomExpand(true);
                } else if (newState == 4) {
                    //折叠
                    if (hasDeviceControlAbility) {
                        // Collapsing during playback (type 3) sizes the content to the default
                        // peek height, or full height for PTW cameras. Any other collapse becomes
                        // type 2.
                        if (bottomSheetBehaviorPeekType == 3) {
                            if (isPtw) {
                                binding.content.getLayoutParams().height = ConstraintLayout.LayoutParams.MATCH_PARENT;
                            } else {
                                binding.content.getLayoutParams().height = getDefaultPeekHeight();
                            }
                            binding.content.requestLayout();
                        } else {
                            bottomSheetBehaviorPeekType = 2;
                        }
                        try {
                            // While live video is not paused, a collapse outside playback reopens
                            // the command channel and shows the control icon. The 500 ms
                            // double-tap check keeps repeated collapses from reopening the channel
                            // each time.
                            if (!getTaskOnlineVideoFragment().isVideoPlayPause()) {
                                if (bottomSheetBehaviorPeekType != 3) {
                                    if (curBean != null) {
                                        if (!ClickUtil.isFastDoubleClick(bottomSheet, 500)) {
                                            DeviceControlManager.getInstance().controlEnter(curBean.getSn());
                                        }
                                    }
                                    binding.ivPtc.setImageResource(im.whale.isd.videoDevice.R.drawable.ic_ptc_2);
                                } else {
                                    binding.ivPtc.setImageResource(im.whale.isd.videoDevice.R.drawable.ic_ptc_3);
                                }
                            }
                        } catch (Exception e) {
                            Log.d("=======", "===onStateChanged== Exception is " + e);
                        }
                    } else {
                        // Without PTZ ability a collapse only re-lays out the content and resets
                        // the type to 1.
                        binding.content.requestLayout();
                        bottomSheetBehaviorPeekType = 1;
                    }
                    // Collapsing tells the media view model that the sheet state changed and that
                    // it is no longer expanded.
                    mViewModel.bottomStatusIsChange(true);
                    mViewModel.bottomExpand(false);
                } else if (newState == 6) {
                    //半展开
                    if (isPtw) {
                        // Half-expanded (6) sizes the content like the playback collapse, resets
                        // the type to 1 and restores the plain control icon.
                        binding.content.getLayoutParams().height = ConstraintLayout.LayoutParams.MATCH_PARENT;
                    } else {
                        binding.content.getLayoutParams().height = getDefaultPeekHeight();
                    }
                    binding.content.requestLayout();
                    bottomSheetBehaviorPeekType = 1;
                    binding.ivPtc.setImageResource(im.whale.isd.videoDevice.R.drawable.ic_ptc);
                    mViewModel.bottomStatusIsChange(true);
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
                Log.e("===111===", "==" + slideOffset);
            }
        });
        updateDeviceControl(hasDeviceControlAbility, needResetPeek);
    }

    private void updateDeviceControl(boolean hasDeviceControlAbility, boolean needResetPeek) {
        // Ignored in landscape. The PTZ pad and its button show only when PTZ is both supported
        // and permitted.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return;
        }
        if (hasDeviceControlAbility && bizPermission.checkPermission(DevicePTZControl)) {
            binding.tvControl.setVisibility(View.VISIBLE);
            binding.deviceControl.setVisibility(View.VISIBLE);
        } else {
            binding.tvControl.setVisibility(View.GONE);
            binding.deviceControl.setVisibility(View.GONE);
        }
        // Exits the current camera's control channel before the sheet is reset.
        if (videoDeviceBeans.size() > 0) {
            //关闭控制通道
            VideoDeviceBean curBean = videoDeviceBeans.get(currentVideoPosition);
            if (curBean != null) {
                DeviceControlManager.getInstance().controlExit(curBean.getSn());
            }
        }
        try {
            // A paused live view with PTZ on a reset collapses the preview layout. Otherwise the
            // peek height is recomputed and the sheet returns to its current type. Exceptions, for
            // example a missing fragment, are logged.
            if (getTaskOnlineVideoFragment().isVideoPlayPause() && getTaskOnlineVideoFragment().getP2PConfig().isPlayAlive() && hasDeviceControlAbility && needResetPeek) {
                changeBottomSheetBehaviorHeight(false);
            } else {
                initBottomSheetBehaviorPeekHeight(hasDeviceControlAbility);
                changeBottomSheetBehaviorState(bottomSheetBehaviorPeekType, hasDeviceControlAbility);
            }
        } catch (Exception e) {
            Log.e("message", "====" + e.getMessage());
        }
    }

    private void initBottomSheetBehaviorPeekHeight(boolean hasDeviceControlAbility) {
        // The preview layout is used except during playback (type 3).
        initBottomSheetBehaviorPeekHeight(hasDeviceControlAbility, bottomSheetBehaviorPeekType != 3);
    }

    /**
     * 根据是否可控制设置抽屉的高度和状态
     */
    private void initBottomSheetBehaviorPeekHeight(boolean hasDeviceControlAbility, boolean isPeek) {
        // Skipped in landscape. The work is posted so that measured heights are available.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return;
        }
        binding.clContent.post(() -> {
            // With PTZ and a preview, the drawer spans the full height. It half-expands to the
            // default peek height and collapses to a 71 dp strip, with the top stopping below the
            // status bar.
            if (hasDeviceControlAbility && isPeek) {
                binding.deviceControl.setVisibility(View.VISIBLE);

                //计算bottomSheetBehavior的ratio前先关闭fitToContents
                bottomSheetBehavior.setFitToContents(false);
                //--clMedia高度
                binding.clMedia.getLayoutParams().height = getBottomSheetBehaviorMaxHeight();
                if (bottomSheetRatio == 0f) {
                    // Computed only once. For example, with a default peek of 900 px, a maximum
                    // height of 2000 px and a status bar of 80 px, the ratio is 900 / 2080, about
                    // 0.433.
                    bottomSheetRatio = getDefaultPeekHeight() * 1.0f / (getBottomSheetBehaviorMaxHeight() + getStatusBarHeight());
                }

                bottomSheetBehavior.setHalfExpandedRatio(bottomSheetRatio);
                bottomSheetBehavior.setPeekHeight(getResources().getDimensionPixelSize(im.whale.isd.videoDevice.R.dimen.dp_71));
                bottomSheetBehavior.setExpandedOffset(getStatusBarHeight());
                Log.e("=====", "===1-1===ratio=" + bottomSheetBehavior.getHalfExpandedRatio() + ",ratio=" + getBottomSheetBehaviorMaxHeight() + "==" + bottomSheetBehavior.getState());
                bottomSheetBehavior.setState(6);
            } else {
                // Without PTZ or during playback, the drawer fits its content, is collapsed, and
                // peeks at the default peek height; the PTZ pad is hidden.
                bottomSheetBehavior.setState(4);
                binding.deviceControl.setVisibility(View.GONE);
                bottomSheetBehavior.setFitToContents(true);
                //clMedia高度
                binding.clMedia.getLayoutParams().height = getBottomSheetBehaviorMaxHeight();
                //peek
                bottomSheetBehavior.setPeekHeight(getDefaultPeekHeight());
                Log.e("=====", "===1-2===" + getDefaultPeekHeight() + "==" + bottomSheetBehavior.getState());
                bottomSheetBehavior.setState(4);
            }
            bottomSheetBehavior.setHasSmoothAnimation(true);
        });
    }

    private void changeBottomSheetBehaviorState(int state, boolean hasDeviceControlAbility) {
        // Does nothing before the behavior exists. Without PTZ ability the sheet only collapses.
        // Type 1 half-expands, type 2 collapses, type 3 collapses without the preview, and any
        // other value is ignored.
        if (bottomSheetBehavior != null) {
            if (!hasDeviceControlAbility) {
                bottomSheetBehavior.setState(4);
                return;
            }
            if (state == 1) {
                //从3切回时需重新设置预览视图
                if (bottomSheetBehaviorPeekType == 3) {
                    initBottomSheetBehaviorPeekHeight(hasDeviceControlAbility, true);
                }
                bottomSheetBehaviorPeekType = state;
                bottomSheetBehavior.setState(6);
                binding.ivPtc.setImageResource(im.whale.isd.videoDevice.R.drawable.ic_ptc);
            } else if (state == 2) {
                bottomSheetBehaviorPeekType = state;
                bottomSheetBehavior.setState(4);
            } else if (state == 3) {
                // Entering playback removes the preview layout once; repeated type 3 calls keep
                // the current layout.
                if (bottomSheetBehaviorPeekType != 3) {
                    initBottomSheetBehaviorPeekHeight(hasDeviceControlAbility, false);
                }
                bottomSheetBehaviorPeekType = state;
                bottomSheetBehavior.setState(4);
                binding.ivPtc.setImageResource(im.whale.isd.videoDevice.R.drawable.ic_ptc_3);
            } else {
                return;
            }
        }
    }

    private void changeBottomSheetBehaviorHeight(boolean status) {
        // Does nothing before the behavior exists. true restores the preview layout; false
        // collapses the sheet without animation.
        if (bottomSheetBehavior == null) {
            return;
        }
        if (status) {
            initBottomSheetBehaviorPeekHeight(true, true);

        } else {
            //切换掉预览视图
            bottomSheetBehavior.setHasSmoothAnimation(false);
            initBottomSheetBehaviorPeekHeight(true, false);
            bottomSheetBehavior.setState(4);
        }
        binding.ivPtc.setImageResource(im.whale.isd.videoDevice.R.drawable.ic_ptc);
    }

    /**
     * bottomSheetBehavior最大高度：屏幕高度减去状态栏和导航栏高度
     */
    private int getBottomSheetBehaviorMaxHeight() {
        // For example, a screen height of 2400 px, a status bar of 80 px and a navigation bar of
        // 120 px give 2200 px.
        int navigationHeight = BarUtils.INSTANCE.getNavBarHeight(this);
        return ScreenUtils.getScreenRealHeight(this) -
                getStatusBarHeight() - navigationHeight;
    }

    /**
     * 默认peek的高度
     */
    private int getDefaultPeekHeight() {
        // The preview height is 9/16 of the screen's shorter side, so it is the same in either
        // orientation.
        int width = Math.min(ScreenUtils.getRealScreenWidth(this), ScreenUtils.getScreenRealHeight(this));
        int capturePreviewMaxHeight = 9 * width / 16;
        // The record bar counts when download and cloud storage are both granted, or when any of
        // screenshot, recording or video download is granted.
        boolean hasRecord = bizPermission.checkAndPermissions(VIActionVideoDownload, VITabCloudStorage) || bizPermission.checkOrPermissions(VIActionScreenshots, VIActionRecording, VIActionVideoDownload);
        boolean hasPreset = hasPresetAbility && bizPermission.checkPermission(DevicePresetControl);
        boolean hasDecive = hasDeviceControlAbility && bizPermission.checkPermission(DevicePTZControl);
        // For example, a height of 2400 px minus a 200 px title, a 150 px record bar, a 607 px
        // preview (9 × 1080 / 16 with integer division) and a 120 px navigation bar gives 1323 px.
        if (ScreenUtils.isScreenOriatationPortrait(this)) {
            int headerHeight = ScreenUtils.getScreenRealHeight(this);
            headerHeight = headerHeight - binding.titleBar.getMeasuredHeight();
            if (hasRecord || hasPreset || hasDecive) {
                headerHeight = headerHeight - binding.clRecord.getMeasuredHeight();
            }
            //去除预览和虚拟按键高度
            int bottomSheetBehaviorPeekHeight = headerHeight - capturePreviewMaxHeight - BarUtils.INSTANCE.getNavBarHeight(this);
            return bottomSheetBehaviorPeekHeight;
        } else {
            // In landscape the peek is the screen height minus the measured content and the status
            // bar.
            return ScreenUtils.getScreenRealHeight(this) - binding.clContent.getMeasuredHeight() - getStatusBarHeight();
        }

    }

    private void showDateForHourDialog(int selectType, String title, DateForHourDialog.DateSelectListener dateSelectListener, Function3<Integer, Integer, Integer, Boolean> confirmCallBack) {
        // Reuses one dialog instance. It opens at the fragment's day plus its current offset, or
        // at midnight of the last chosen hour when there is no fragment. The reset button is
        // hidden, and -1 is passed as the day count.
        if (dateForHourDialog == null) {
            dateForHourDialog = new DateForHourDialog();
        }
        VideoInspectionSingleScreenFragment fragment = getTaskOnlineVideoFragment();
        if (fragment != null) {
            selectHourCalendar.setTimeInMillis(fragment.getSelectDate() + fragment.getCurrentTime() * 1000L);
        } else {
            selectHourCalendar.set(Calendar.HOUR_OF_DAY, 0);
            selectHourCalendar.set(Calendar.MINUTE, 0);
            selectHourCalendar.set(Calendar.SECOND, 0);
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean(DateForHourDialog.KEY_IS_SHOW_RESET, false);
        dateForHourDialog.setArguments(bundle);
        dateForHourDialog.setDialogStyle(selectType);
        dateForHourDialog.setDayCount(-1);
        dateForHourDialog.confirmCallBack = confirmCallBack;
        dateForHourDialog.setDateSelect(dateSelectListener);
        dateForHourDialog.setTitle(title);
        dateForHourDialog.setCalendar(selectHourCalendar);
        dateForHourDialog.show(getSupportFragmentManager(), TAG_FRAGMENT);


    }

    private void showDateForHourDialogLandscape(int selectType, String title, DateForHourDialogLandscape.DateSelectListener dateSelectListener, Function3<Integer, Integer, Integer, Boolean> confirmCallBack) {
        // Landscape twin of showDateForHourDialog, with the same starting time and settings.
        if (dateForHourDialogLandscape == null) {
            dateForHourDialogLandscape = new DateForHourDialogLandscape();
        }
        VideoInspectionSingleScreenFragment fragment = getTaskOnlineVideoFragment();
        if (fragment != null) {
            selectHourCalendar.setTimeInMillis(fragment.getSelectDate() + fragment.getCurrentTime() * 1000L);
        } else {
            selectHourCalendar.set(Calendar.HOUR_OF_DAY, 0);
            selectHourCalendar.set(Calendar.MINUTE, 0);
            selectHourCalendar.set(Calendar.SECOND, 0);
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean(DateForHourDialogLandscape.KEY_IS_SHOW_RESET, false);
        dateForHourDialogLandscape.setArguments(bundle);
        dateForHourDialogLandscape.setDialogStyle(selectType);
        dateForHourDialogLandscape.setDayCount(-1);
        dateForHourDialogLandscape.confirmCallBack = confirmCallBack;
        dateForHourDialogLandscape.setDateSelect(dateSelectListener);
        dateForHourDialogLandscape.setTitle(title);
        dateForHourDialogLandscape.setCalendar(selectHourCalendar);
        dateForHourDialogLandscape.show(getSupportFragmentManager(), TAG_FRAGMENT);

    }

    /**
     * Set by a long press on a lens button and cleared on finger up, so onLongClickEnd fires once
     * for each long press.
     */
    private boolean isLongClick = false;

    /**
     * @param isLong true 持续移动 false 单次移动
     * @param type   操作类型
     */
    private void executeDeviceControlCommand(boolean isLong, int type) {
        //当处于回放视频的时候--截屏录屏+播放回放
        VideoInspectionSingleScreenFragment fragment = getTaskOnlineVideoFragment();
        // Commands are refused while capturing or recording (1), during playback (3) or while live
        // video is paused. With no fragment the command is sent anyway.
        if (fragment != null) {
            int status = fragment.getVideoPlayStatus();
            if (status == 1) { //正在截屏、录屏
                ToastUtil.toastMsg(getString(im.whale.isd.videoDevice.R.string.device_control_msg_1));
                return;
            } else if (status == 3) {
                //正在播放回放
                ToastUtil.toastMsg(getString(R.string.device_control_msg_2));
                return;
            } else if (fragment.isVideoPlayPause()) {
                ToastUtil.toastMsg(getString(R.string.device_control_msg_2));
                return;
            }
        }
        DeviceControlDirection direction = null;
        // Pad codes 0 to 3 map to right, down, left and up; lens codes 11 to 14 map to focus near,
        // focus far, zoom in and zoom out. Any other code leaves the direction null.
        switch (type) {
            case 12:
                direction = DeviceControlDirection.FOCUS_FAR;
                break;
            case 11:
                direction = DeviceControlDirection.FOCUS_NEAR;
                break;
            case 14:
                direction = DeviceControlDirection.ZOOM_OUT;
                break;
            case 13:
                direction = DeviceControlDirection.ZOOM_IN;
                break;
            case 3:
                direction = DeviceControlDirection.UP;
                break;
            case 0:
                direction = DeviceControlDirection.RIGHT;
                break;
            case 1:
                direction = DeviceControlDirection.DOWN;
                break;
            case 2:
                direction = DeviceControlDirection.LEFT;
                break;
            default:
                break;
        }
        VideoDeviceBean curBean;
        try {
            curBean = videoDeviceBeans.get(currentVideoPosition);
            if (curBean != null) {
                // A long press starts an ongoing move on the current camera, and a tap sends one
                // step. Errors such as an index out of range are printed.
                if (isLong) {
                    DeviceControlManager.getInstance().controlCommandForOngoing(curBean.getSn(), direction);
                } else {
                    DeviceControlManager.getInstance().controlCommand(curBean.getSn(), direction);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setClickListener(View view, int type) {
        // The touch listener feeds every event to the detector and returns true. A tap sends a
        // single step, a long press starts a continuous move, and finger up after a long press
        // ends it.
        GestureDetectorCompat mGestureDetector = new GestureDetectorCompat(this, new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent motionEvent) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent motionEvent) {

            }

            @Override
            public boolean onSingleTapUp(MotionEvent motionEvent) {
                isLongClick = false;
                if (controlListener != null) {
                    controlListener.onSingleClick(type);
                }
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
                return false;
            }

            @Override
            public void onLongPress(MotionEvent motionEvent) {
                isLongClick = true;
                if (controlListener != null) {
                    controlListener.onLongClick(type);
                }
            }

            @Override
            public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
                return false;
            }
        });
        view.setClickable(true);
        view.setFocusable(true);
        view.setOnTouchListener((v, event) -> {
            mGestureDetector.onTouchEvent(event);
            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                //长按结束
                if (this.isLongClick) {
                    this.isLongClick = false;
                    if (controlListener != null) {
                        controlListener.onLongClickEnd();
                    }
                }
            }
            return true;
        });
    }


    private final Runnable loadTimeOutRun = () -> {
        // Fires 5 seconds after a talk request that has not answered, closing the loading dialog
        // and showing a failure toast.
        dismissLoadingDialog();
        ToastUtil.toastMsg(R.string.open_talk_fail);
    };

    private void startTalk() {
        VideoInspectionSingleScreenFragment fragment = getTaskOnlineVideoFragment();
        if (fragment != null) {
            // Talk is refused while capturing or recording, during playback, or while live video
            // is paused. Type 0 starts talk, type 1 stops it.
            int status = fragment.getVideoPlayStatus();
            if (status == 1) { //正在截屏、录屏
                ToastUtil.toastMsg(getString(im.whale.isd.videoDevice.R.string.device_control_msg_1));
            } else if (status == 3) {
                //正在播放回放
                ToastUtil.toastMsg(getString(R.string.device_control_msg_2));
            } else {
                boolean isControl = !fragment.isVideoPlayPause();
                if (!isControl) {
                    ToastUtil.toastMsg(getString(R.string.device_control_msg_2));
                    return;
                }
                int talkType = fragment.getTalkType();
                if (talkType == 0) {
                    //非讲话状态
                    int ret = fragment.startTalk(result -> {
                        // The result callback cancels the timeout and closes the loading dialog;
                        // only errorType 0 switches to the talking animation.
                        if (mHandler != null) {
                            mHandler.removeCallbacks(loadTimeOutRun);
                        }
                        dismissLoadingDialog();
                        if (result.errorType == 0) {
                            // Posted to the icon view so that the image load runs on the main
                            // thread.
                            binding.ivTalk.post(() -> {
                                //动态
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
                            });
                        }
                    });
                    // The timeout is armed only while the handler exists.
                    showLoadingDialog();
                    if (mHandler != null) {
                        mHandler.postDelayed(loadTimeOutRun, 5000);
                    }
                    // A non-zero return means talk did not start; the timeout is cancelled and
                    // failure is shown at once.
                    if (ret != 0) {
                        if (mHandler != null) {
                            mHandler.removeCallbacks(loadTimeOutRun);
                        }
                        dismissLoadingDialog();
                        ToastUtil.toastMsg(R.string.open_talk_fail);
                    }
                } else if (talkType == 1) {
                    //讲话状态
                    fragment.stopTalk();
                    // After stopping, the idle icon replaces the animation.
                    Glide.with(this).load(R.drawable.ic_talk_normal).into(binding.ivTalk);
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only forwards the result; no talk starts here.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void requestPermissions() {

        // From Android 12 (API 31) the Bluetooth scan, connect and advertise permissions are also
        // required. startTalk runs only when every listed permission is already held.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (!Android13Permissions.hasPermissions(this,
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_CONNECT,
                    Manifest.permission.BLUETOOTH_ADVERTISE)) {
                // If the system would show a rationale for audio, the app settings open, a toast
                // explains why, and the page closes.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)) {
                    PermissionsUtil.goToSetting(this);
                    ToastUtil.toastMsg(getString(R.string.permission_record));
                    finish();
                    return;
                }

                // The same applies to any of the three location permissions, with a location
                // message.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)
                        || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                        || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS)) {
                    PermissionsUtil.goToSetting(this);
                    ToastUtil.toastMsg(getString(im.whale.isd.videoDevice.R.string.permission_location));
                    finish();
                    return;
                }

                // And to any of the three Bluetooth permissions, with a Bluetooth message.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.BLUETOOTH_SCAN)
                        || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.BLUETOOTH_CONNECT)
                        || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.BLUETOOTH_ADVERTISE)) {
                    PermissionsUtil.goToSetting(this);
                    ToastUtil.toastMsg(getString(im.whale.isd.videoDevice.R.string.permission_ble));
                    finish();
                    return;
                }
                //申请权限
                PermissionsUtil.checkAndRequestMutilPermission(() -> {
                    // Otherwise all listed permissions are requested together; this lambda only
                    // shows a toast, and talk is not started from it.
                    ToastUtil.toastMsg(getString(R.string.permission_record_location_ble));
                }, getString(R.string.permission_record_location_ble), this, new String[]{
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
                        Manifest.permission.BLUETOOTH_SCAN,
                        Manifest.permission.BLUETOOTH_CONNECT,
                        Manifest.permission.BLUETOOTH_ADVERTISE
                });
            } else {
                // 已有权限，直接开始对讲
                startTalk();
            }


        } else {
            // Below API 31 only audio and the three location permissions are checked and
            // requested, with the same settings-and-close path.
            if (!PermissionsUtil.hasPermissions(this, Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS)) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)) {
                    PermissionsUtil.goToSetting(this);
                    ToastUtil.toastMsg(getString(R.string.permission_record));
                    finish();
                    return;
                }

                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)
                        || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                        || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS)) {

                    PermissionsUtil.goToSetting(this);
                    ToastUtil.toastMsg(getString(im.whale.isd.videoDevice.R.string.permission_location));
                    finish();
                    return;
                }


                //申请权限
                PermissionsUtil.checkAndRequestMutilPermission(() -> {
                    ToastUtil.toastMsg(getString(R.string.permission_record_location_ble));
                }, getString(R.string.permission_record_location_ble), this, new String[]{
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS
                });
            } else {
                // 已有权限，直接开始对讲
                startTalk();
            }
        }


    }

    private void initDatePicker() {
    }
}
