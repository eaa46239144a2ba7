package im.whale.isd.task.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.MutableContextWrapper;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.tencent.event.UIEventListener;
import com.tellalor.XApp;
import com.tellalor.base.utils.CommonUtil;
import com.tellalor.base.utils.FileUtil;
import com.tellalor.base.utils.HandlerUtils;
import com.tellalor.base.utils.ImageUtils;
import com.tellalor.base.utils.MemoryCache;
import com.tellalor.base.utils.ScreenUtils;
import com.tellalor.base.utils.SpUtils;
import com.tellalor.base.utils.TemporaryThreadManager;
import com.tellalor.base.utils.TemporaryThreadManagerX;
import com.tellalor.base.utils.ToastUtil;

import im.whale.isd.MApp;
import im.whale.isd.R;
import im.whale.isd.common.DataCenter;
import im.whale.isd.common.EventConst;
import im.whale.isd.common.base.BActivity;
import im.whale.isd.common.bean.CaptureBean;
import im.whale.isd.common.beans.Beans;
import im.whale.isd.common.i18n.MultiLanguages;
import im.whale.isd.common.ui.activity.ImgBrowserSelectActivity;
import im.whale.isd.common.utils.BarUtils;
import im.whale.isd.common.utils.ClickUtil;
import im.whale.isd.common.utils.DataTool;
import im.whale.isd.common.utils.DateUtils;
import im.whale.isd.common.utils.TrackUtil;
import im.whale.isd.common.utils.VideoDeviceBeanUtils;
import im.whale.isd.common.utils.XLog;
import im.whale.isd.common.video.VideoRecordManage;
import im.whale.isd.common.widget.dialog.CommonDialog;
import im.whale.isd.common.widget.dialog.date.DateDialog;
import im.whale.isd.common.widget.dialog.date.DateForHourDialog;
import im.whale.isd.common.widget.dialog.date.DateForHourDialogLandscape;
import im.whale.isd.databinding.ActivityTaskInspectionCameraViBinding;
import im.whale.isd.db.MediaEntity;
import im.whale.isd.db.VideoRecord;
import im.whale.isd.permissions.BizPermEnum;
import im.whale.isd.permissions.IBizPermission;
import im.whale.isd.task.adapter.TaskInspectionCameraVIListAdapter;
import im.whale.isd.task.bean.TaskCameraVIBean;
import im.whale.isd.task.bean.TaskSelectImageBean;
import im.whale.isd.task.data.MediaRecordRepository;
import im.whale.isd.task.ext.TaskKtKt;
import im.whale.isd.task.widget.calendar.LocalDateKtKt;
import im.whale.isd.task.widget.calendar.WhaleCalendar;
import im.whale.isd.task.widget.calendar.WhaleCalendarManager;
import im.whale.isd.videoDevice.bean.CameraVideoHistoryList;
import im.whale.isd.videoDevice.bean.DateBean;
import im.whale.isd.videoDevice.bean.PlaybackDaysBean;
import im.whale.isd.videoDevice.bean.StreamConfig;
import im.whale.isd.videoDevice.deviceControl.DeviceControlDirection;
import im.whale.isd.videoDevice.deviceControl.DeviceControlManager;
import im.whale.isd.videoDevice.engine.CameraEngine;
import im.whale.isd.videoDevice.engine.request.CameraVideoHistoryRequest;
import im.whale.isd.videoDevice.engine.request.GetHasPlaybackDaysReq;
import im.whale.isd.videoDevice.engine.response.CameraP2PConfigResponse;
import im.whale.isd.videoDevice.engine.response.HasPlaybackDaysResponse;
import im.whale.isd.videoDevice.ext.EquityStreamCallback;
import im.whale.isd.videoDevice.trace.VideoTrackUtil;
import im.whale.isd.videoDevice.ui.dialog.DeviceControlPointDialog;
import im.whale.isd.videoDevice.ui.dialog.DevicePointEditDialog;
import im.whale.isd.videoDevice.ui.dialog.DevicePointListDialogFragment;
import im.whale.isd.videoDevice.utils.OrientationUtils;
import im.whale.isd.videoDevice.utils.P2PVideoPlayerPools;
import im.whale.isd.videoDevice.widget.p2p.P2PConfig;
import im.whale.isd.videoDevice.widget.p2p.P2PVideoParams;
import im.whale.isd.videoDevice.widget.p2p.P2PVideoView;
import im.whale.isd.videoDevice.widget.p2p.PortraitNormalTimeRuleVideoPlayer;
import im.whale.isd.videoDevice.widget.video.ImpStreamTrackKt;
import im.whale.isd.videoDevice.widget.video.PlayerMode;
import im.whale.isd.videoDevice.widget.video.StreamTrackListener;
import im.whale.isd.videoShop.bean.VideoDeviceBean;
import im.whale.isd.videoShop.widget.GridSpaceItemDecoration;
import im.whale.stream.common.SourceManager;
import im.whale.stream.common.StreamSource;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import org.joda.time.LocalDateTime;

/**
 * Implements UIEventListener so the bus messages registered in addEvent, initListener and onStart
 * reach handleUIEvent on this instance. It extends BActivity, which supplies binding, the loading
 * dialog and the path field that init sets.
 */
public class TaskInspectionCameraVIActivity extends BActivity<ActivityTaskInspectionCameraViBinding> implements UIEventListener {

    /**
     * Message code for recorded-day playback; its obj is a "start:end:encode" string built by
     * PlayHistory.
     */
    private static final String TAG = "TaskInspectionCameraVIActivity";
    private static final int START_HISTORY_PLAY = 17;
    /**
     * Message code for live playback; sent from setP2PConfig, the camera config event and
     * initToAlive.
     */
    private final int START_ALIVE_PLAY = 16;
    private VideoDeviceBean deviceBean;
    /**
     * Starts as an empty StreamConfig and is replaced by the device's own config in setP2PConfig
     * when one exists; every playback branch mutates this same instance before passing it to
     * setSource or changeP2PConfig.
     */
    private StreamConfig config = new StreamConfig();
    /**
     * Filled from P2PVideoPlayerPools only when isReusable is true; getP2PVideoPlayer prefers it
     * over p2PVideoPlayerNew.
     */
    private PortraitNormalTimeRuleVideoPlayer p2PVideoPlayer;
    /**
     * Created by initPlayer only when no pooled player was obtained.
     */
    private PortraitNormalTimeRuleVideoPlayer p2PVideoPlayerNew;
    /**
     * Stays true until the first START_ALIVE_PLAY runs. While true, config events trigger live
     * play, and onRecoverPlay, onPausePlay and onBackPressed skip their player calls.
     */
    private boolean isFrist = true;
    private Handler mHandler;

    /**
     * Makes the player menu appear on the first successful stream only, not on every later
     * reconnect.
     */
    private boolean isFristShowMenu = true;
    private CommonDialog recordConfirmDialog;
    private CommonDialog recordingDialog;
    private StreamSource source;
    /**
     * Mute state saved by onPausePlay from config and put back by onRecoverPlay, because the
     * player is forced silent while stopped.
     */
    private boolean isSilence = true;

    /**
     * Receives the current config before each play and the success and error codes with the player
     * mode, for stream tracking.
     */
    private final StreamTrackListener streamTrackListener = new ImpStreamTrackKt();
    /**
     * While false, each successful live stream schedules an automatic capture event.
     */
    private boolean hasScreenShot = false;
    private String screenShotUrl = "";
    private String subAppID;
    /**
     * Day currently chosen for playback; the date dialogs and the calendar read it and write it
     * back.
     */
    private Calendar dataSelectCalendar = Calendar.getInstance();
    private DateDialog datePicker;
    TextView textCover;

    /**
     * Grid position and media id of the item last opened in the browser, so a later delete result
     * can remove it from the adapter, the selection and the repository.
     */
    private int previewIndex;
    private int previewSelectId;

    /**
     * Updated by onSwitchScreen; saveRecord inserts new media into the visible grid only while
     * true, and the record mask is shown only in this state.
     */
    private boolean isVerticalScreen = true;

    /**
     * onResume restarts playback only when this flag is set, and it is cleared again right away.
     */
    private boolean jumpedImgDetail = false;

    /**
     * -1 means no quality chosen yet; onBitrate sets live 0 and history 1 for the HD label, or
     * live 1 and history 2 otherwise, and the handler copies them into config.
     */
    private int aliveLevel = -1;
    private int historyLevel = -1;
    /**
     * Caps taken from taskCameraVIBean; they go to the adapter and the browser, and their sum is
     * the denominator on the confirm button.
     */
    private int maxImg = 0;
    private int maxVideo = 0;
    private TaskInspectionCameraVIListAdapter adapter;
    /**
     * Full media list kept apart from the adapter, because the adapter is not updated in
     * landscape; onConfigurationChanged puts it back into the grid, and onActivityResult looks up
     * selected ids in it.
     */
    private ArrayList<MediaEntity> allMediaEntities = new ArrayList<>();
    /**
     * Entities the user checked in the grid. The browser paths can leave unchecked entries here
     * until they are removed.
     */
    private ArrayList<MediaEntity> selectMediaEntities = new ArrayList<>();
    private ArrayList<CaptureBean> captureBeanArrayList = new ArrayList<>();
    /**
     * Stream state: 1 while loading or switching (capture and record show "not ready" tips), 2
     * after a successful stream (both allowed), 3 after an error, no data or an access limit
     * (other tips).
     */
    private int videoType = 1;
    private IBizPermission bizPermission;

    /**
     * Held so the calendar's own callbacks can dismiss it and so playback-day responses can
     * refresh it while it is open.
     */
    public WhaleCalendar mWhaleCalendar;
    /**
     * Posted onto the player's thread by the stream callback when the device access limit is hit;
     * sets videoType to 3, stops playback and shows the hint. onDestroy removes any pending post.
     */
    public Runnable runErrorInEquityPlayNum = () -> {
        try {
            videoType = 3;
            getP2PVideoPlayer().stopPlay();
            getP2PVideoPlayer().showHintView(getString(R.string.insufficient_device_access));
            getP2PVideoPlayer().hideMenuView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    };
    /**
     * Same handling as the play-count runnable but with the concurrency hint; also removed in
     * onDestroy.
     */
    public Runnable runErrorInEquityConcurrency = () -> {
        try {
            videoType = 3;
            getP2PVideoPlayer().stopPlay();
            getP2PVideoPlayer().showHintView(getString(R.string.insufficient_concurrent_number));
            getP2PVideoPlayer().hideMenuView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    };
    /**
     * Days that have recordings, keyed by year + "-" + 1-based month, so a March entry has a key
     * ending in "-3"; a later response for the same month overwrites the entry.
     */
    private PlaybackDaysBean playbackDaysBean = new PlaybackDaysBean();
    private TaskCameraVIBean taskCameraVIBean;

    private void setCanStartPlay(boolean canstart) {
        this.canstartplay = canstart;
    }

    /**
     * Set false by showNoDataView after it stops the player. onRecoverPlay then does nothing, and
     * START_HISTORY_PLAY has to call startPlay itself.
     */
    private boolean canstartplay = true;
    /**
     * Checked subset of selectMediaEntities, rebuilt after every change; it is the selection
     * passed to the preview and the browser.
     */
    private ArrayList<MediaEntity> selectEntities = new ArrayList<>();
    /**
     * The extra keys written here must match the ones read in init and initRecycle.
     * taskCameraVIBean must not be null because initRecycle reads its fields without a check.
     */
    public static void openCameraActivity(Context context, VideoDeviceBean deviceBean, String subAppID, TaskCameraVIBean taskCameraVIBean) {
        Intent intent = new Intent();
        intent.setClass(context, TaskInspectionCameraVIActivity.class);
        VideoDeviceBeanUtils.putVideoDeviceBean(intent, "deviceBean", deviceBean);
        intent.putExtra("subAppID", subAppID);
        intent.putExtra("taskCameraVIBean", taskCameraVIBean);
        context.startActivity(intent);
    }

    /**
     * Sets up in a fixed order. The grid and limits come first, then today's midnight, then the
     * handler, which must exist before setP2PConfig posts live play. The config is needed before
     * initPlayer chooses RTSP or P2P, and the date strip's history request comes before the
     * playback-days request.
     */
    @Override
    public void init(Bundle savedInstanceState) {
        bizPermission = Beans.factory().get(IBizPermission.class);

        setLoadingDialogCanceledOnTouchOutside(false);
        // Writes portrait into the current Configuration object before any layout code reads the
        // orientation.
        getResources().getConfiguration().orientation = Configuration.ORIENTATION_PORTRAIT;
        path = "monitor_device_detail";

        deviceBean = (VideoDeviceBean) VideoDeviceBeanUtils.getVideoDeviceBean(getIntent(), "deviceBean");
        subAppID = getIntent().getStringExtra("subAppID");

        initRecycle();

        // currentTime must be set before initDatePicker builds the date strip, because each strip
        // day is enabled by comparing with it.
        getCurrentTime();
        initHandler();
        addEvent();
        // Because mHandler uses the main looper, the live-play message queued here is handled only
        // after init returns, by which time initPlayer has created the player that the handler
        // checks for.
        setP2PConfig(deviceBean);

        initPlayer();

        initDatePicker();


        initListener();

        binding.clRecord.setVisibility(View.VISIBLE);
        binding.tvDeviceName.setText(deviceBean.getSpName());
        binding.tvShopName.setText(deviceBean.getShop_name());

        // No selection exists yet, so this leaves the confirm button disabled and showing only its
        // label.
        updateConfirm();

        // Asks for three months of recording days ending now, passed in seconds. The sn stored on
        // playbackDaysBean is used by the calendar, and responses for other cameras are dropped in
        // handleUIEvent.
        if (config.getSn() != null) {
            getDataHistory(config.getSn(), System.currentTimeMillis() / 1000, 3);
            playbackDaysBean.sn = config.getSn();
        }
    }

    private void initListener() {
        // These two bus events stay registered until onDestroy. The add and edit point events are
        // also removed by removeEvent in onStop and added again in onStart.
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_BACK_TO_THE_BACKGROUND, this);
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_TASK_IMG_BROWSER_DELETE_VIDEO, this);
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_SEND_ADD_POINT_ON_CLICK, this);
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_SEND_EDIT_POINT_ON_CLICK, this);
        binding.ivBack.setOnClickListener(view -> {
            finish();
        });
        // Opens the selected-media screen with the checked items.
        binding.tvConfirm.setOnClickListener(view -> {
            // 多选图片预览
            startImgPreview();
        });
        binding.tvScreenshot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignores taps closer than 500 ms so one press produces a single capture.
                if (ClickUtil.isFastDoubleClick(view, 500)) {
                    return;
                }
                getVideoType();
            }
        });
        binding.tvRecorded.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Recording depends on stream state: 1 shows a wait tip, 2 starts recording, 3
                // shows an error tip, and any other value does nothing.
                PortraitNormalTimeRuleVideoPlayer player = getP2PVideoPlayer();
                if (player == null) {
                    return;
                }
                if (videoType == 1) {
                    ToastUtil.toastMsg(R.string.task_online_inspection_tip_17);

                } else if (videoType == 2) {
                    player.startRecord();

                } else if (videoType == 3) {
                    ToastUtil.toastMsg(R.string.task_online_inspection_tip_18);

                }
            }
        });

    }

    /**
     * Takes a screenshot if videoType allows it. It grabs the current frame on the calling thread,
     * then writes it to "<capture dir>/<millis>_capture.jpg" on a worker thread and saves it as
     * type 1 media with duration 0.
     */
    private void getVideoType() {
        if (videoType == 1) {
            ToastUtil.toastMsg(getString(R.string.task_online_inspection_tip_7));

        } else if (videoType == 2) {
            if (getP2PVideoPlayer() != null) {
                if (config != null) {
                    VideoTrackUtil.logVideoOperateForInspection(1, config);
                }
                String path = String.format("%s/%d_capture.jpg", FileUtil.getCommonPath("capture"), System.currentTimeMillis());
                //可截屏为图片
                Bitmap bitmap = getP2PVideoPlayer().screenshot();
                if (null != bitmap) {
                    TemporaryThreadManager.get().start(() -> {
                        // Marks a capture as running for this device in MemoryCache; onSuccess
                        // skips the automatic capture event while this value is "processing".
                        MemoryCache.getInstance().set(deviceBean.getId() + "_screen_shot", "processing");

                        try {
                            ImageUtils.writeBitmap2File(bitmap, path);
                            XLog.d(path);
                            saveRecord(1, 0, new File(path));

                            // Resets the language on the activity before getString so the toast
                            // uses the app's chosen language and not one changed by other code.
                            MultiLanguages.resetDefaultLanguage(TaskInspectionCameraVIActivity.this);
                            ToastUtil.toastMsg(getString(R.string.capture_ok));
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.toastMsg(getString(R.string.capture_fail));
                        } finally {
                            if (bitmap.isRecycled()) {
                                bitmap.recycle();
                            }
                        }
                    });
                } else {
                    // A null frame means nothing was decoded yet, so only the failure toast is
                    // shown.
                    ToastUtil.toastMsg(getString(R.string.capture_fail));
                }
            }

        } else {
            ToastUtil.toastMsg(getString(R.string.task_online_inspection_tip_8));

        }
    }

    /**
     * Filters the checked entries, turns them into CaptureBean objects with the Kotlin helper, and
     * opens the selected-media screen only when that produces at least one item.
     * captureBeanArrayList is replaced by the helper's list, not filled in place.
     */
    private void startImgPreview() {
        if (selectMediaEntities != null && selectMediaEntities.size() > 0) {
            selectEntities.clear();
            for (int i = 0; i < selectMediaEntities.size(); i++) {
                if (selectMediaEntities.get(i).isSelect()) {
                    selectEntities.add(selectMediaEntities.get(i));
                }
            }
            captureBeanArrayList.clear();
            if (selectEntities.size() > 0) {
                captureBeanArrayList = TaskKtKt.asCaptureBeanAndIdList(selectEntities);
                if (captureBeanArrayList.size() > 0) {
                    TaskInspectionDeviceImgSelectedActivity.Companion.startActivity(this, 0, 8, true, captureBeanArrayList);
                }
            }
        }
    }

    private void initRecycle() {
        // Reads the task settings first because the adapter limits and the two labels depend on
        // them.
        taskCameraVIBean = getIntent().getParcelableExtra("taskCameraVIBean");
        maxImg = taskCameraVIBean.getMaxImg();
        maxVideo = taskCameraVIBean.getMaxVideo();
        binding.tvCheckItemName.setText(getString(R.string.task_inspection_camera_vi_tips_2) + taskCameraVIBean.getCheckItemName());
        binding.tvCheckItemDetailName.setText(getString(R.string.task_inspection_camera_vi_tips_3) + taskCameraVIBean.getCheckItemDetailName());
        adapter = new TaskInspectionCameraVIListAdapter();
        adapter.maxImgNum = maxImg;
        adapter.maxVideoNum = maxVideo;
        // Item clicks open the browser on that one item; checkbox clicks keep selectMediaEntities,
        // the adapter counts and the confirm button in step.
        adapter.setItemClickListener(new TaskInspectionCameraVIListAdapter.ItemClickListener() {
            @Override
            public void onClick(int pos, MediaEntity bean) {
                // Stored so a deletion reported later by the browser (bus event or result 101)
                // knows which grid row and record to remove.
                previewIndex = pos;
                previewSelectId = bean.getId();

                ArrayList<CaptureBean> imgs = new ArrayList<>();
                CaptureBean captureBean = new CaptureBean();
                captureBean.id = bean.getId();
                // Source type 1 is an image; any other value is sent as video.
                captureBean.type = (bean.getSourceType() == 1) ? "image" : "video";
                captureBean.url = bean.getFilePath();
                captureBean.isSelected = bean.isSelect();
                imgs.add(captureBean);

                // Passes the current checked set so the browser can show and change the selection
                // within the limits.
                ArrayList<CaptureBean> captureBeen = new ArrayList<>();
                for (MediaEntity data : selectEntities) {
                    CaptureBean captureBean1 = new CaptureBean();
                    captureBean1.id = data.getId();
                    captureBean1.type = (data.getSourceType() == 1) ? "image" : "video";
                    captureBean1.url = data.getFilePath();
                    captureBean1.isSelected = data.isSelect();
                    captureBeen.add(captureBean1);
                }
                ImgBrowserSelectActivity.startActivity(TaskInspectionCameraVIActivity.this, imgs, 0, true, false, true, maxImg, maxVideo, captureBeen);
            }

            @Override
            public void onSelect(int pos, boolean bv, MediaEntity bean) {
                if (!bv) {//取消
                    for (int i = 0; i < selectMediaEntities.size(); i++) {
                        if (selectMediaEntities.get(i).getId() == bean.getId()) {
                            selectMediaEntities.remove(i);
                            break;
                        }
                    }
                } else {//选中
                    selectMediaEntities.add(bean);
                }

                // Counts are rebuilt from scratch, so two checked images and one checked video
                // give selectImgNum 2 and selectVideoNum 1.
                adapter.selectImgNum = 0;
                adapter.selectVideoNum = 0;
                for (MediaEntity data : selectMediaEntities) {
                    if (data.isSelect()) {
                        if (data.getSourceType() == 1) {
                            adapter.selectImgNum += 1;
                        } else {
                            adapter.selectVideoNum += 1;
                        }
                    }
                }

                if (selectMediaEntities != null) {
                    selectEntities.clear();
                    for (int i = 0; i < selectMediaEntities.size(); i++) {
                        if (selectMediaEntities.get(i).isSelect()) {
                            selectEntities.add(selectMediaEntities.get(i));
                        }
                    }

                    // With maxImg 3, maxVideo 2 and four checked items the button reads the label
                    // plus "(4/5)".
                    int num = maxImg + maxVideo;
                    if (selectEntities.size() > 0) {
                        binding.tvConfirm.setEnabled(true);
                        binding.tvConfirm.setText(getString(R.string.task_video_confirm_add) + "(" + selectEntities.size() + "/" + num + ")");
                    } else {
                        binding.tvConfirm.setEnabled(false);
                        // With nothing checked the backing list is also emptied, dropping any
                        // unchecked leftovers.
                        selectMediaEntities.clear();
                        binding.tvConfirm.setText(getString(R.string.task_video_confirm_add));

                    }

                }

            }
        });
        // Four columns with 4 dp gaps; the false argument goes to GridSpaceItemDecoration as
        // given.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        binding.list.setLayoutManager(layoutManager);
        binding.list.addItemDecoration(new GridSpaceItemDecoration(4, getResources().getDimensionPixelSize(R.dimen.dp_4), false));
        binding.list.setAdapter(adapter);

        // Loads saved media for this device and sub-app and restores check marks from
        // selectMediaEntities.
        getLocalVIData();
    }

    /**
     * Sizes the media panel as a bottom sheet. The panel gets the space under the video area minus
     * a peek reserve, and the peek height is recalculated once the content is laid out.
     */
    private void initBottomSheetBehavior() {
        //获取导航栏的高度
        int navBarHeight = BarUtils.INSTANCE.getNavBarHeight(this);
        int peekHeight;
        // Without a navigation bar the reserve is a fixed 90 dp; otherwise it is the bar height
        // plus 76 dp.
        if (navBarHeight == 0) {//没有导航栏
            peekHeight = getResources().getDimensionPixelSize(R.dimen.dp_90);//默认导航高度
        } else {
            peekHeight = navBarHeight + getResources().getDimensionPixelSize(R.dimen.dp_76);
        }


        //屏幕的高度 - 状态栏高度 - 顶部布局高度 - 底部预留高度 = ClVi的高度
        int screenRealHeight = ScreenUtils.getScreenRealHeight(this);
        // Needs measured heights, which is why this runs from onWindowFocusChanged. For example, a
        // 2400 px screen, an 80 px status bar and a 900 px record area give topH 1520, and a 270
        // px reserve leaves clVi 1250 px.
        int topH = screenRealHeight - getStatusBarHeight() - binding.clRecord.getMeasuredHeight();
        int clViH = topH - peekHeight;
        binding.clVi.getLayoutParams().height = clViH;

        bottomSheetBehavior = BottomSheetBehavior.from(binding.clVi);
        // Only the collapsed and expanded states change the arrow icon; the bottom bar is made
        // visible in both.
        bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View view, int newState) {
                switch (newState) {
                    case BottomSheetBehavior.STATE_COLLAPSED://折叠
                        binding.ivArrow.setImageResource(R.drawable.ic_camera_vi_arrow);
                        binding.llBottom.setVisibility(View.VISIBLE);
                        break;
                    case BottomSheetBehavior.STATE_EXPANDED://完全显示
                        binding.llBottom.setVisibility(View.VISIBLE);
                        binding.ivArrow.setImageResource(R.drawable.ic_camera_vi_arrow_2);
                        break;
                }
            }

            @Override
            public void onSlide(View view, float v) {
            }
        });
        //clContent 顶部布局已加载完
        binding.clContent.post(() -> {
            // The spacer view gets the bottom bar height plus 10 dp so the last grid row is not
            // covered by the bar.
            int pdh = binding.llBottom.getMeasuredHeight();
            binding.vBottom.getLayoutParams().height = pdh + getResources().getDimensionPixelSize(R.dimen.dp_10);

            int screenRealHeight2 = ScreenUtils.getScreenRealHeight(this);
            //屏幕的高度 - clContent的高度 - nav导航高度 - 间距
            int peekHeight2 = screenRealHeight2 - binding.clContent.getMeasuredHeight() - BarUtils.INSTANCE.getNavBarHeight(this) - getResources().getDimensionPixelSize(R.dimen.dp_10);
            bottomSheetBehavior.setPeekHeight(peekHeight2);
        });
    }

    /**
     * Makes the bottom sheet set up only on the first focus change, when view sizes are known;
     * later focus changes leave it alone.
     */
    private boolean isFristInitBottom = true;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (isFristInitBottom) {
            isFristInitBottom = false;
            initBottomSheetBehavior();
        }
    }

    private BottomSheetBehavior bottomSheetBehavior;

    /**
     * Returns to live view from playback. Live play is re-posted only after the first play has
     * happened, since before that the config events start it. The date strip is then reset to
     * today, which also reloads today's history ranges.
     */
    private void initToAlive() {
        if (!isFrist) {
            mHandler.removeMessages(START_ALIVE_PLAY);
            mHandler.sendEmptyMessage(START_ALIVE_PLAY);
        }
        setDateBeans(System.currentTimeMillis());
    }

    private long currentTime = 0;

    /**
     * Stores today's local midnight in milliseconds. The Date setters keep the current
     * milliseconds, so 14:35:12.789 becomes 00:00:00.789, and /1000*1000 drops the 789.
     */
    private void getCurrentTime() {
        //获取当天零时
        Date date = new Date();
        date.setHours(0);
        date.setMinutes(0);
        date.setSeconds(0);
        currentTime = date.getTime() / 1000 * 1000;
    }

    private void initHandler() {
        // Bound to the main looper so playback switches touch the player on the UI thread and run
        // in the order they are posted.
        mHandler = new Handler(getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                super.handleMessage(message);
                switch (message.what) {
                    // Switches the player to live: videoType 1 blocks capture until onSuccess, and
                    // start and end times 0 mark no time range.
                    case START_ALIVE_PLAY: {
                        if (getP2PVideoPlayer() != null) {
                            videoType = 1;

                            getP2PVideoPlayer().setLiveViewVisibility(false);
                            // Device type 3 is not flagged alive here; that type also gets a P2P
                            // source instead of RTSP in initPlayer.
                            config.setAlive(config.getDevice_type() != 3);
                            config.setStartTime(0L);
                            config.setEndTime(0L);

                            // Saved quality choices are applied only if onBitrate or setP2PConfig
                            // has set them, so -1 leaves the config's own levels alone.
                            if (historyLevel != -1) {
                                config.setLevel(historyLevel);
                            }

                            if (aliveLevel != -1) {
                                config.setAliveLevel(aliveLevel);
                            }
                            streamTrackListener.setP2PConfig(config);

                            getP2PVideoPlayer().setSource(config, source);

                            getP2PVideoPlayer().hideHintView();
                            getP2PVideoPlayer().hideVoice();
                            getP2PVideoPlayer().showLoading();
                            XLog.d("startAlivePlay " + config.toString());

                            if (isFrist) {
                                isFrist = false;
                            }
                            getP2PVideoPlayer().startPlay();
                            // lastIsAlive records that the latest switch was to live.
                            lastIsAlive = true;
                            // Puts the time ruler on the present moment.
                            getP2PVideoPlayer().setSelectTime(System.currentTimeMillis());
                            getP2PVideoPlayer().setSelectDate(System.currentTimeMillis());

                            setCanStartPlay(true);
                        }
                        break;
                    }
                    // Plays a recorded range. obj is "startMs:endMs:encode" from PlayHistory, and
                    // a part that does not parse becomes 0.
                    case START_HISTORY_PLAY:

                        String timeStr = (String) message.obj;
                        String[] ss = timeStr.split(":");
                        long startTime = CommonUtil.parseLong(ss[0], 0L);
                        long endTime = CommonUtil.parseLong(ss[1], 0L);
                        XLog.d("startHistoryPlay startTime " + startTime + "  endTime " + endTime + " " + ss[2]);
                        if (getP2PVideoPlayer() != null) {
                            videoType = 1;

                            getP2PVideoPlayer().setLiveViewVisibility(true);
                            config.setAlive(false);
                            config.setStartTime(startTime);
                            config.setEndTime(endTime);

                            config.setVideoType(ss[2]);
                            // Recorded playback uses level 1 here; a quality picked later is
                            // applied through onBitrate.
                            config.setLevel(1);
                            streamTrackListener.setP2PConfig(config);
                            getP2PVideoPlayer().setSource(config, source);

                            getP2PVideoPlayer().hideHintView();
                            getP2PVideoPlayer().showLoading();
                            getP2PVideoPlayer().hideVoice();
                            // Sends the new range to the player that is already running.
                            getP2PVideoPlayer().changeP2PConfig(config);
                            lastIsAlive = false;
                            getP2PVideoPlayer().setSelectTime(startTime);
                            getP2PVideoPlayer().setSelectDate(startTime);

                            // startPlay is called only when showNoDataView had stopped the player
                            // (canstartplay false); in the other case changeP2PConfig is expected
                            // to switch the stream already.
                            if (!canstartplay) {
                                getP2PVideoPlayer().startPlay();
                            }
                            setCanStartPlay(true);
                        }
                        break;
                }
            }
        };
    }


    /**
     * Builds the older date dialog. A pick stores the calendar, closes the dialog after 233 ms and
     * rebuilds the date strip around the chosen day.
     */
    private void initDatePicker() {
        datePicker = new DateDialog();
        datePicker.setCalendar(dataSelectCalendar);
        datePicker.setDateSelect(new DateDialog.DateSelectListener() {
            @Override
            public void onSelected(Calendar calendar) {
                dataSelectCalendar = calendar;
                HandlerUtils.getMainHandler().postDelayed(() -> datePicker.dismissAllowingStateLoss(), 233);
                setDateBeans(calendar.getTime().getTime());
            }

            @Override
            public void onClear() {
            }
        });
        // Builds the strip for today at start-up, which also sends the first history-range
        // request.
        setDateBeans(System.currentTimeMillis());
    }

    /**
     * Local midnight in milliseconds of the day being played; selectSecondTime is the position
     * within that day in seconds.
     */
    private long selectDateTime;
    private long selectSecondTime;
    private List<DateBean> dateBeans = new ArrayList<>();
    /**
     * Index of the selected day in dateBeans; setDateBeans always puts it at 15.
     */
    private int toPos = 0;

    private boolean isReusable = false;

    /**
     * 记录SystemUi初始状态
     */
    private int mSystemUiVisibility = -1;

    /**
     * Gets a player, moves it into rlVideo and links it to a stream source with callbacks. It then
     * copies permissions and settings into the player and attaches the video and control
     * listeners.
     */
    private void initPlayer() {
        if (isReusable) {
            //从复用中获取
            isReusable = false;
            p2PVideoPlayer = P2PVideoPlayerPools.getInstance().getPlayer();
        }
        // A pooled player is pointed at this activity through its MutableContextWrapper. It is
        // detached from its old parent before being added here, because a view can have only one
        // parent, and it brings its existing source with it.
        if (p2PVideoPlayer != null) {
            ((MutableContextWrapper) p2PVideoPlayer.getContext()).setBaseContext(this);
            if (p2PVideoPlayer.getParent() != null) {
                ((ViewGroup) p2PVideoPlayer.getParent()).removeView(p2PVideoPlayer);
                source = p2PVideoPlayer.source;
                binding.rlVideo.addView(p2PVideoPlayer);
                p2PVideoPlayer.setEnableMenu(true);
                p2PVideoPlayer.showMenu();
            }
        }
        if (p2PVideoPlayer == null) {
            // Created with a MutableContextWrapper so its context can be swapped later in the same
            // way as a pooled player.
            p2PVideoPlayerNew = new PortraitNormalTimeRuleVideoPlayer(new MutableContextWrapper(this));
            p2PVideoPlayerNew.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            binding.rlVideo.addView(p2PVideoPlayerNew);
        }
        // Hides the record control in portrait, where the screen's own record button is used.
        getP2PVideoPlayer().shouldHideRecordWhenPortrait(true);
        getP2PVideoPlayer().setShouldHideRecordWhenPortrait();
        MemoryCache.getInstance().remove("reusable_video_player");

        // A source that came with a pooled player is kept. Otherwise device type 3 gets a P2P
        // source and all other types get RTSP.
        if (source == null) {
            if (config.getDevice_type() != 3) {
                source = SourceManager.getInstance().createSource(SourceManager.SourceType.TYPE_RTSP);
            } else {
                source = SourceManager.getInstance().createSource(SourceManager.SourceType.TYPE_P2P);
            }
        }
        // The callback is bound to the camera sn and handles stream results for every play started
        // on this source.
        source.setCallback(new EquityStreamCallback(config.getSn()) {
            @Override
            public void onError(int errorCode, Object... extraInfo) {
                super.onError(errorCode, extraInfo);
                // Any error first blocks capture and recording.
                videoType = 3;

                XLog.d("p2p onError : " + errorCode);
                videoType = 3;

                // Codes 0 and 440 only block capture; other codes are tracked and handled on the
                // player's thread. That handling stops any recording and shows a hint when
                // getHintStr knows the code.
                if (errorCode != 0 && errorCode != 440 && getP2PVideoPlayer() != null) {
                    streamTrackListener.updatePlayMode(getP2PVideoPlayer().isPortrait() ? PlayerMode.NormalScreen : PlayerMode.Fullscreen);
                    streamTrackListener.onError(errorCode, extraInfo);
                    getP2PVideoPlayer().post(() -> {
                        getP2PVideoPlayer().stopRecord();
                        int hintId = getHintStr(errorCode);
                        // A known code leaves videoType at 1. Code 3 passes true to showHintView,
                        // and unknown codes (hint 0) leave the player as it was.
                        if (hintId != 0) {
                            getP2PVideoPlayer().playEndNextAction(errorCode);
                            videoType = 1;
                            getP2PVideoPlayer().videoState(5);
                            getP2PVideoPlayer().showHintView(getString(hintId), errorCode == 3);
                            getP2PVideoPlayer().hideMenuView();
                        }
                    });
                }
            }

            @Override
            public void onSuccess(int successCode, Object... extraInfo) {
                super.onSuccess(successCode, extraInfo);
                XLog.d("p2p onSuccess : " + successCode);

                // 441 refreshes the GB RTSP token from DataCenter and resumes without changing
                // videoType.
                if (successCode == 441) {
                    getP2PVideoPlayer().config.getGb_rtsp_config().setToken(DataCenter.getInstance().getGBRtspToken());
                    getP2PVideoPlayer().resumePlay();
                } else {

                    // Any other success code allows capture and recording.
                    videoType = 2;
                    setCanStartPlay(true);

                    // UI updates and tracking happen only once a decoder exists, so a success
                    // before decoding has started changes state but not the view.
                    if (getP2PVideoPlayer() != null && getP2PVideoPlayer().videoCodeCPlayer != null && getP2PVideoPlayer().videoCodeCPlayer.mediaCodec != null) {
                        streamTrackListener.updatePlayMode(getP2PVideoPlayer().isPortrait() ? PlayerMode.NormalScreen : PlayerMode.Fullscreen);
                        streamTrackListener.onSuccess(successCode, extraInfo);
                        getP2PVideoPlayer().post(() -> {
                            getP2PVideoPlayer().hideHintView();
                            getP2PVideoPlayer().hideLoading();
                            if (isFristShowMenu) {
                                isFristShowMenu = false;
                                getP2PVideoPlayer().showMenu();
                            }
                        });
                        // After a live success a single automatic capture event is scheduled 2 s
                        // later; removing the pending one first means repeated successes still
                        // leave only one. It is skipped while a capture is marked "processing".
                        if (!hasScreenShot && config.isPlayAlive()) {
                            if (!TextUtils.equals("processing", MemoryCache.getInstance().getString(deviceBean.getId() + "_screen_shot", ""))) {
                                XApp.removeEvent(EventConst.EVENT_GET_CAMERA_SHOT_AUTO, null);
                                XApp.sendEventDelayed(EventConst.EVENT_GET_CAMERA_SHOT_AUTO, "", 2000);
                            }
                        }
                    }
                }
            }

            @Override
            public void onErrorInEquityPlayNum() {
                if (getP2PVideoPlayer() != null) {
                    getP2PVideoPlayer().post(runErrorInEquityPlayNum);
                }
            }

            @Override
            public void onErrorInEquityConcurrency() {
                if (getP2PVideoPlayer() != null) {
                    getP2PVideoPlayer().post(runErrorInEquityConcurrency);
                }
            }

            @Override
            public void onEquitySuccess() {
                // A successful access check starts the player's keep-alive for the access grant.
                if (getP2PVideoPlayer() != null) {
                    getP2PVideoPlayer().startEquityHeart();
                }
            }
        });
        // Gives the callback the player's access manager so the access-limit callbacks above can
        // be raised.
        if (source != null && getP2PVideoPlayer() != null && source.getCallback() instanceof EquityStreamCallback) {
            ((EquityStreamCallback) source.getCallback()).setEquityManager(getP2PVideoPlayer().getEquityManager());
        }

        // A pooled player may already be streaming. In that case its access state is cleared and
        // success code 0 is raised by hand, so videoType becomes 2 and the view leaves loading
        // without a new connection. Any exception is only logged.
        try {
            if (p2PVideoPlayer != null && p2PVideoPlayer.source.isPlaying() && source.getCallback() instanceof EquityStreamCallback) {
                EquityStreamCallback streamCallback = (EquityStreamCallback) source.getCallback();
                if (streamCallback != null) {
                    ((EquityStreamCallback) source.getCallback()).equityManager.removeState();
                    ((EquityStreamCallback) source.getCallback()).onSuccess(0, new Object[]{null});
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        //不能自动播放
        getP2PVideoPlayer().autoPlay = false;

        // With autoPlay off above, the stream starts only when a handler message calls startPlay.
        P2PVideoParams videoParams = new P2PVideoParams();
        videoParams.setHasPreview(true);
        videoParams.setVideoScale(2);
        getP2PVideoPlayer().setVideoParams(videoParams);

        getP2PVideoPlayer().setSource(config, source);
        getP2PVideoPlayer().setSupportScalable(true);
        getP2PVideoPlayer().setIsShowControl(true);
        getP2PVideoPlayer().setVideoName(deviceBean.getSpName());
        // Record length limit is set to 600 (10 * 60).
        getP2PVideoPlayer().setMaxRecordTime(10 * 60L);
        getP2PVideoPlayer().setSelectTime(System.currentTimeMillis());
        getP2PVideoPlayer().setSelectDate(System.currentTimeMillis());
        // Audio, recording, screenshots, PTZ control and preset control are each switched on only
        // if the user's business permission allows them.
        getP2PVideoPlayer().setCanPlayAudio(bizPermission.checkPermission(BizPermEnum.VIActionAudio));
        getP2PVideoPlayer().setCanRecordVideo(bizPermission.checkPermission(BizPermEnum.VIActionRecording));
        getP2PVideoPlayer().setCanScreenshot(bizPermission.checkPermission(BizPermEnum.VIActionScreenshots));
        getP2PVideoPlayer().setIsShowControl(bizPermission.checkPermission(BizPermEnum.DevicePTZControl));
        getP2PVideoPlayer().setIsShowPresetControl(bizPermission.checkPermission(BizPermEnum.DevicePresetControl));

        getP2PVideoPlayer().setPageType("TaskInspectionCameraVIActivity");

        // Handles actions raised by the player's own controls; the empty callbacks need nothing
        // from this screen.
        getP2PVideoPlayer().setVideoListener(new P2PVideoView.VideoListener() {

            @Override
            public void onTalk() {
            }

            @Override
            public void onScreenShot(Bitmap bitmap) {
                // Player-started captures are saved like the screen button's captures but are not
                // marked as automatic.
                screenShot(bitmap, false);
            }

            @Override
            public void onDelete() {
            }

            @Override
            public void onVoice(boolean voiceOpen) {
                getP2PVideoPlayer().setSilence(!voiceOpen);
            }

            // Sets the app language first so the HD label compared here matches the player's
            // label. HD gives live 0 and history 1, anything else 1 and 2. The new levels go to
            // the running stream through changeP2PConfig.
            @Override
            public void onBitrate(String bitrate) {
                setDefaultLanguage();
                String hd = getResources().getString(R.string.video_bitrate_hd);
                aliveLevel = TextUtils.equals(bitrate, hd) ? 0 : 1;
                historyLevel = TextUtils.equals(bitrate, hd) ? 1 : 2;

                getP2PVideoPlayer().hideHintView();
                getP2PVideoPlayer().showLoading();
                getP2PVideoPlayer().resetStartTime();

                if (aliveLevel != -1) {
                    config.setAliveLevel(aliveLevel);
                }
                if (historyLevel != -1) {
                    config.setLevel(historyLevel);
                }
                getP2PVideoPlayer().changeP2PConfig(config);

            }

            @Override
            public void onSwitchScreen(boolean isVertical) {
                isVerticalScreen = isVertical;

            }

            // Closes the dialogs and mask, then builds a VideoRecord from the raw files. Audio and
            // video are mixed on a worker pool, and the result is saved as type 2 media with its
            // length in milliseconds.
            @Override
            public void onRecordFinish(long preIDRTime, long recordStartTime, long recordEndTime, String videoFilePath,
                                       int videoType, String audioFilePath, int audioFileType, int avgFps) {
                showLoadingDialog();

                if (recordConfirmDialog != null) {
                    recordConfirmDialog.dismissAllowingStateLoss();
                }
                if (recordingDialog != null) {
                    recordingDialog.dismissAllowingStateLoss();
                }
                hideRecordMask();

                VideoRecord videoRecord = new VideoRecord();
                videoRecord.id = UUID.randomUUID().toString();
                videoRecord.audioFilePath = audioFilePath;
                // A null audio path becomes an empty path, which does not exist, so hasAudio ends
                // up false. An empty file also counts as no audio.
                File file = new File(audioFilePath == null ? "" : audioFilePath);
                if (file.exists() && file.length() > 0) {
                    videoRecord.hasAudio = true;
                } else {
                    videoRecord.hasAudio = false;
                }
                // Times are divided by 1000 with truncation, so 100999 becomes 100.
                videoRecord.preIDRTime = preIDRTime / 1000;
                videoRecord.recordStartTime = recordStartTime / 1000;
                videoRecord.recordEndTime = recordEndTime / 1000;
                videoRecord.avgFps = avgFps;
                videoRecord.videoFilePath = videoFilePath;
                videoRecord.audioType = audioFileType;
                videoRecord.videoType = videoType;
                if (config != null) {
                    videoRecord.cameraName = config.getCameraName();
                    videoRecord.cameraSn = config.getSn();
                }
                if (deviceBean != null) {
                    videoRecord.shopId = deviceBean.getShop_id();
                    videoRecord.shopName = deviceBean.getShop_name();
                }
                videoRecord.uid = DataCenter.getInstance().uid;
                videoRecord.companyId = DataCenter.getInstance().getCompanyID();
                videoRecord.token = DataCenter.getInstance().token;
                // The mixed file goes next to the video with a random name, so "/a/b/rec.mp4"
                // yields "/a/b/<uuid>.mp4".
                videoRecord.mixtureFilePath = videoFilePath.substring(0, videoFilePath.lastIndexOf("/") + 1) + UUID.randomUUID() + ".mp4";
                videoRecord.status = 1;
                videoRecord.createTime = System.currentTimeMillis();
                videoRecord.updateTime = System.currentTimeMillis();

                TemporaryThreadManagerX.get("key_upload_thread_pool_name", 15).start(new Runnable() {
                    @Override
                    public void run() {
                        if (VideoRecordManage.getInstance().audioVideoMixtureNoCache(videoRecord)) {
                            //音视频合并完毕，保存录像记录
                            int time = (int) ((videoRecord.recordEndTime - videoRecord.recordStartTime) * 1000);
                            saveRecord(2, time, new File(videoRecord.mixtureFilePath));
                            ToastUtil.toastMsg(getString(R.string.video_record_success));

                            // This runs on a worker thread, so the loading dialog is closed by
                            // posting to a view.
                            binding.list.post(() -> {
                                dismissLoadingDialog();
                            });

                        } else {
                            ToastUtil.toastMsg(getString(R.string.task_online_max_error));

                            binding.list.post(() -> {
                                dismissLoadingDialog();
                            });
                        }
                    }
                });
            }

            @Override
            public void onStartRecord() {
                // The mask covers the screen around the video only in portrait; landscape
                // recording shows none.
                if (isVerticalScreen) {
                    showRecordMask();
                }
                if (config != null) {
                    VideoTrackUtil.logVideoOperateForInspection(2, config);
                }
            }

            // Closes both dialogs, shows the error and stops recording on the player.
            @Override
            public void onRecordError(String error) {
                if (recordConfirmDialog != null) {
                    recordConfirmDialog.dismissAllowingStateLoss();
                }
                if (recordingDialog != null) {
                    recordingDialog.dismissAllowingStateLoss();
                }
                ToastUtil.toastMsg(error);

                if (binding != null) {
                    if (getP2PVideoPlayer() != null) {
                        getP2PVideoPlayer().stopRecord();
                    }
                }
            }

            // When the player's stop control is pressed, the user must confirm in a dialog before
            // recording actually stops.
            @Override
            public void onRecordingStop() {
                showRecordConfirmDialog();
            }

            @Override
            public void onProgress(int progress) {

            }

            // Applies the playback speed to config and the running stream.
            @Override
            public void onSpeed(int speed) {
                getP2PVideoPlayer().hideHintView();
                getP2PVideoPlayer().showLoading();
                config.setSpeed(speed);
                getP2PVideoPlayer().changeP2PConfig(config);

            }

            @Override
            public void onMultiToSingle() {
            }

        });

        // Opening the PTZ menu enters control mode for the camera at once. Closing it schedules
        // the exit 60 000 ms later through DeviceControlManager.
        getP2PVideoPlayer().setControlListener(new PortraitNormalTimeRuleVideoPlayer.ControlListener() {
            @Override
            public void isShowControlMenu(boolean isShow) {
                if (deviceBean == null) return;
                if (isShow) {
                    DeviceControlManager.getInstance().controlEnter(deviceBean.getSn());
                } else {
                    long delayMillis = 60 * 1000;
                    DeviceControlManager.getInstance().controlExitDelayed(deviceBean.getSn(), delayMillis);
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
                if (deviceBean != null)
                    DeviceControlManager.getInstance().controlCommandSuspend(deviceBean.getSn());
            }

            // The centre control opens the add-point dialog with layout 1; the bus event opens it
            // with layout 0.
            @Override
            public void onCenterClick() {
                Log.e("==deviceControl==", "==onCenterClick==");
                //添加定点
                AddDeviceControlPointClick(1);
            }

            @Override
            public void onPointListClick() {
                Log.e("==deviceControl==", "==onPointListClick==");
                //定点列表
                showDevicePointListDialogFragment();
            }

            @Override
            public void onVideoPlayState(boolean playAlive, boolean isPlay) {
            }
        });


        // Called last because it attaches the time-ruler listener to the player created above.
        initP2PVideo();
    }

    /**
     * Turns a stream error code into a hint string; 0 means no hint. For example 486 maps to busy,
     * and 501 gives the play message in live mode and the replay message otherwise.
     */
    private int getHintStr(int errorCode) {
        int resId = 0;
        switch (errorCode) {
            case 1:
            case 486:
                resId = R.string.cam_busy_retry;
                break;
            case 2:
            case 506:
                resId = R.string.nvr_error;
                break;
            case 1001:
                resId = R.string.media_codec_error;
                break;
            case 500:
                resId = R.string.cam_play_failed;
                break;
            case 501:
                resId = (config != null && config.isPlayAlive()) ? R.string.cam_play_failed : R.string.cam_replay_failed;
                break;
            case 502:
                resId = R.string.cam_login_failed;
                break;
            case 503:
                resId = R.string.cam_connect_failed;
                break;
            case 504:
                resId = R.string.p2p_disconnected;
                break;
            case 3:
                // Code 3 means the stream ended. In live mode this shows "ended"; in playback it
                // shows play-next when the player has a next record and return-to-live when it
                // does not.
                if (getP2PVideoPlayer().config.isPlayAlive()) {
                    resId = R.string.play_ended;
                } else {
                    resId = (getP2PVideoPlayer().getNextRecordTime() != null) ? R.string.end_play_play_next : R.string.end_play_to_live;
                }
                break;
            default:
                break;
        }
        return resId;
    }

    /**
     * Registers camera and selection events. onStart calls it again after onStop's removeEvent,
     * and the bus is expected to ignore a second add for the same listener.
     */
    private void addEvent() {
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_GET_CAMERA_SHOT_OK, this);
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_GET_CAMERA_SHOT_FAIL, this);
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_GET_CAMERA_CONFIG, this);
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_GET_CAMERA_CONFIG_FAIL, this);
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_GET_CAMERA_HISTORY_LIST_OK, this);
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_GET_CAMERA_HISTORY_LIST_FAIL, this);
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_ACTIVITY_FINISH, this);
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_TASK_CLEAR_SELECT_IMAGE, this);
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_GET_CAMERA_PLAYBACK_DAYS_OK, this);
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_GET_CAMERA_PLAYBACK_DAYS_FAIL, this);
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_CAMERA_QUERY_PRESET_LIST_OK, this);
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_CAMERA_QUERY_PRESET_LIST_FAIL, this);
    }

    /**
     * Stops playback and shows the no-data hint. videoType 3 blocks capture, and canstartplay
     * false keeps onRecoverPlay from restarting the stopped player.
     */
    private void showNoDataView() {
        if (getP2PVideoPlayer() != null) {
            videoType = 3;
            getP2PVideoPlayer().hideLoading();

            getP2PVideoPlayer().stopPlay();
            getP2PVideoPlayer().hideMenuView();
            getP2PVideoPlayer().hideIvCover();
            getP2PVideoPlayer().showHintView(getString(R.string.no_video_data));
            setCanStartPlay(false);
        }
    }

    /**
     * Events removed in onStop are added back before playback resumes, and the first system UI
     * flags are saved for later orientation changes.
     */
    @Override
    protected void onStart() {
        super.onStart();

        addEvent();
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_SEND_ADD_POINT_ON_CLICK, this);
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_SEND_EDIT_POINT_ON_CLICK, this);
        onRecoverPlay();
        saveSystemUI();
    }

    /**
     * Removes the camera events, pauses and mutes playback, and hides the record mask, because
     * recording is stopped here.
     */
    @Override
    protected void onStop() {
        super.onStop();
        removeEvent();
        onPausePlay();
        hideRecordMask();
    }

    /**
     * Only a return from an image detail screen, marked by jumpedImgDetail, restarts playback
     * here; onStart covers the normal case.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (jumpedImgDetail) {
            jumpedImgDetail = false;
            onRecoverPlay();
        }
    }

    /**
     * The finish, selection and preset events are not listed here, so they still arrive while the
     * screen is stopped; onDestroy removes them.
     */
    private void removeEvent() {
        XApp.self().getEventController().removeUIEventListener(EventConst.EVENT_GET_CAMERA_SHOT_OK, this);
        XApp.self().getEventController().removeUIEventListener(EventConst.EVENT_GET_CAMERA_SHOT_FAIL, this);
        XApp.self().getEventController().removeUIEventListener(EventConst.EVENT_GET_CAMERA_CONFIG, this);
        XApp.self().getEventController().removeUIEventListener(EventConst.EVENT_GET_CAMERA_CONFIG_FAIL, this);
        XApp.self().getEventController().removeUIEventListener(EventConst.EVENT_GET_CAMERA_HISTORY_LIST_OK, this);
        XApp.self().getEventController().removeUIEventListener(EventConst.EVENT_GET_CAMERA_HISTORY_LIST_FAIL, this);
        XApp.self().getEventController().removeUIEventListener(EventConst.EVENT_GET_CAMERA_PLAYBACK_DAYS_OK, this);
        XApp.self().getEventController().removeUIEventListener(EventConst.EVENT_GET_CAMERA_PLAYBACK_DAYS_FAIL, this);
        XApp.self().getEventController().removeUIEventListener(EventConst.EVENT_SEND_ADD_POINT_ON_CLICK, this);
        XApp.self().getEventController().removeUIEventListener(EventConst.EVENT_SEND_EDIT_POINT_ON_CLICK, this);
    }

    @Override
    protected void onDestroy() {
        XApp.self().getEventController().removeUIEventListener(EventConst.EVENT_BACK_TO_THE_BACKGROUND, this);
        XApp.self().getEventController().removeUIEventListener(EventConst.EVENT_ACTIVITY_FINISH, this);
        XApp.self().getEventController().removeUIEventListener(EventConst.EVENT_TASK_IMG_BROWSER_DELETE_VIDEO, this);
        XApp.self().getEventController().removeUIEventListener(EventConst.EVENT_TASK_CLEAR_SELECT_IMAGE, this);
        XApp.self().getEventController().removeUIEventListener(EventConst.EVENT_GET_CAMERA_PLAYBACK_DAYS_OK, this);
        XApp.self().getEventController().removeUIEventListener(EventConst.EVENT_GET_CAMERA_PLAYBACK_DAYS_FAIL, this);
        XApp.self().getEventController().removeUIEventListener(EventConst.EVENT_CAMERA_QUERY_PRESET_LIST_OK, this);
        XApp.self().getEventController().removeUIEventListener(EventConst.EVENT_CAMERA_QUERY_PRESET_LIST_FAIL, this);

        // Pending access-limit runnables are removed before the player is stopped and released, so
        // they cannot run on a released player.
        if (getP2PVideoPlayer() != null) {
            getP2PVideoPlayer().removeCallbacks(runErrorInEquityPlayNum);
            getP2PVideoPlayer().removeCallbacks(runErrorInEquityConcurrency);

            getP2PVideoPlayer().stopPlay();
            getP2PVideoPlayer().release();
        }
        super.onDestroy();
    }

    /**
     * True after a live switch and false after a recorded-range switch.
     */
    private boolean lastIsAlive = true;

    /**
     * onStart/onResume 恢复播放
     */
    private void onRecoverPlay() {
        // Puts back the saved mute state, and only after the first play resumes a paused player
        // from offset 0. Nothing happens after showNoDataView, which leaves canstartplay false.
        Log.e("CameraActivity", "==onRecoverPlay==");

        if ((canstartplay) && getP2PVideoPlayer() != null && config != null) {
            getP2PVideoPlayer().setSilence(isSilence);
            if (!isFrist) {
                if (getP2PVideoPlayer().isPause()) {
                    getP2PVideoPlayer().startPlay(0L);
                }
            }
        }
    }

    /**
     * onStop 暂停播放
     */
    private void onPausePlay() {
        // Stops any recording, saves the mute state and mutes. The P2P link is closed only when
        // MApp reports no activities, so it stays open while another app screen is in front.
        Log.e("CameraActivity", "==onPausePlay==");
        if (getP2PVideoPlayer() != null && config != null) {
            getP2PVideoPlayer().stopRecord();
            isSilence = config.isSilence();
            getP2PVideoPlayer().setSilence(true);

            if (!isFrist && MApp.self().getActivityCount() == 0) {
                getP2PVideoPlayer().closeP2P();
            }
        }
    }

    @Override
    public void handleUIEvent(Message message) {
        switch (message.what) {
            // The browser returns check states by id. Matching entries are updated, unchecked
            // entries are removed, and the checked subset, the button, the grid and the adapter
            // counts are rebuilt.
            case EventConst.EVENT_TASK_CLEAR_SELECT_IMAGE: {
                //选择媒体 图片
                ArrayList<TaskSelectImageBean> selectImgBeanArrayList = (ArrayList<TaskSelectImageBean>) message.obj;
                if (selectImgBeanArrayList != null && selectImgBeanArrayList.size() > 0) {

                    for (int i = 0; i < selectImgBeanArrayList.size(); i++) {
                        TaskSelectImageBean taskSelectImageBean = selectImgBeanArrayList.get(i);
                        if (selectMediaEntities != null && selectMediaEntities.size() > 0) {
                            for (int j = 0; j < selectMediaEntities.size(); j++) {
                                if (taskSelectImageBean.id == selectMediaEntities.get(j).getId()) {
                                    if (taskSelectImageBean.isSelect) {
                                        selectMediaEntities.get(j).setSelect(true);
                                    } else {
                                        selectMediaEntities.get(j).setSelect(false);
                                    }
                                }
                            }
                        }
                    }

                    if (selectMediaEntities != null) {
                        // An Iterator is used so entries can be removed while walking the list
                        // without a ConcurrentModificationException.
                        Iterator<MediaEntity> iterator = selectMediaEntities.iterator();
                        while (iterator.hasNext()) {
                            MediaEntity mediaEntity = iterator.next();
                            if (!mediaEntity.isSelect()) {
                                iterator.remove();
                            }
                        }
                    }

                    if (selectMediaEntities != null && selectMediaEntities.size() > 0) {
                        selectEntities.clear();
                        for (int i = 0; i < selectMediaEntities.size(); i++) {
                            if (selectMediaEntities.get(i).isSelect()) {
                                selectEntities.add(selectMediaEntities.get(i));
                            }
                        }

                        int num = maxImg + maxVideo;
                        if (selectEntities.size() > 0) {
                            binding.tvConfirm.setEnabled(true);
                            binding.tvConfirm.setText(getString(R.string.task_video_confirm_add) + "(" + selectEntities.size() + "/" + num + ")");
                        } else {
                            binding.tvConfirm.setEnabled(false);
                            selectMediaEntities.clear();
                            binding.tvConfirm.setText(getString(R.string.task_video_confirm_add));

                        }

                    } else {
                        binding.tvConfirm.setEnabled(false);
                        selectMediaEntities.clear();
                        binding.tvConfirm.setText(getString(R.string.task_video_confirm_add));
                    }

                    adapter.notifyDataSetChanged();
                    adapter.selectImgNum = 0;
                    adapter.selectVideoNum = 0;
                    for (MediaEntity data : selectMediaEntities) {
                        if (data.isSelect()) {
                            if (data.getSourceType() == 1) {
                                adapter.selectImgNum += 1;
                            } else {
                                adapter.selectVideoNum += 1;
                            }
                        }
                    }
                }

                break;
            }
            case EventConst.EVENT_SEND_ADD_POINT_ON_CLICK: {
                //添加定点
                AddDeviceControlPointClick(0);
                break;
            }
            // Only a DevicePointEDitBean payload opens the edit dialog; any other payload is
            // ignored.
            case EventConst.EVENT_SEND_EDIT_POINT_ON_CLICK: {
                //是否是定点对象 编辑定点
                if (message.obj instanceof DevicePointEditDialog.DevicePointEDitBean) {
                    DevicePointEditDialog.DevicePointEDitBean bean = (DevicePointEditDialog.DevicePointEDitBean) message.obj;
                    showEditDeviceControlPoint(bean);
                }
                break;
            }
            // Turns each recording's start and end seconds into milliseconds, then into times
            // relative to the day via DataTool, and hands the ranges to the time ruler. A null or
            // empty result clears the ruler.
            case EventConst.EVENT_GET_CAMERA_HISTORY_LIST_OK: {
                Date date = new Date();
                //获取当天零时
                date.setHours(0);
                date.setMinutes(0);
                date.setSeconds(0);
                // This midnight value is only logged.
                long time = date.getTime() / 1000 * 1000;
                XLog.d("selectDateTime ::: " + selectDateTime + " " + time);
                List<CameraVideoHistoryList.History> result = (List<CameraVideoHistoryList.History>) message.obj;

                if (null != result && result.size() > 0) {
                    List<PortraitNormalTimeRuleVideoPlayer.RecordTime> playTimes = new ArrayList<>();
                    for (int i = 0; i < result.size(); i++) {
                        CameraVideoHistoryList.History history = result.get(i);
                        PortraitNormalTimeRuleVideoPlayer.RecordTime recordTime = new PortraitNormalTimeRuleVideoPlayer.RecordTime(DataTool.getRelativeTime(history.start_time * 1000L), DataTool.getRelativeTime(history.end_time * 1000L), history.getVideoEncode());
                        playTimes.add(recordTime);
                    }
                    getP2PVideoPlayer().setRecordedTimeList(playTimes);
                } else {
                    getP2PVideoPlayer().setRecordedTimeList(null);
                }

                // A jump requested by jumpToVideoRecord waits for this list, so the player seeks
                // only after the day's ranges are in place, and the flag makes it happen once.
                if (needJumpToVideoRecord) {
                    needJumpToVideoRecord = false;
                    getP2PVideoPlayer().jumpToVideoRecord(jumpToVideoRecordTime);
                }
                break;
            }
            case EventConst.EVENT_GET_CAMERA_HISTORY_LIST_FAIL: {
                Date date = new Date();
                //获取当天零时
                date.setHours(0);
                date.setMinutes(0);
                date.setSeconds(0);
                long time = date.getTime() / 1000 * 1000;
                XLog.d("selectDateTime ::: " + selectDateTime + " " + time);
                // On failure the ruler is cleared and any pending jump still runs.
                getP2PVideoPlayer().setRecordedTimeList(null);

                if (needJumpToVideoRecord) {
                    needJumpToVideoRecord = false;
                    getP2PVideoPlayer().jumpToVideoRecord(jumpToVideoRecordTime);
                }
                break;
            }
            case EventConst.EVENT_GET_CAMERA_CONFIG_FAIL: {
                showNoDataView();
                break;
            }
            case EventConst.EVENT_ACTIVITY_FINISH: {
                // "" + obj turns a null into the string "null", so only the two named senders
                // close this screen.
                String value = "" + message.obj;
                if (TextUtils.equals(value, "PreViewFragment")) {
                    finish();
                } else if (TextUtils.equals(value, "TaskOnlineInspectionDeviceImgActivity")) {
                    finish();
                }

                break;
            }
            case EventConst.EVENT_BACK_TO_THE_BACKGROUND: {
                onPausePlay();
                break;
            }
            // The browser deleted the item it was showing. It is removed from the selection (the
            // loop breaks right after the removal), from the grid and from the database, and the
            // full list and button are rebuilt.
            case EventConst.EVENT_TASK_IMG_BROWSER_DELETE_VIDEO: {
                for (MediaEntity entity : selectMediaEntities) {
                    if (entity.getId() == previewSelectId) {
                        selectMediaEntities.remove(entity);
                        break;
                    }
                }
                adapter.removeAt(previewIndex);
                MediaRecordRepository.INSTANCE.delete(previewSelectId);
                if (adapter.getData().size() == 0) {
                    binding.llEmpty.setVisibility(View.VISIBLE);
                }
                allMediaEntities.clear();
                allMediaEntities.addAll(adapter.getData());
                updateConfirm();
                break;
            }
            case EventConst.EVENT_GET_CAMERA_CONFIG:
                // A null response means no playable config, so the no-data view is shown.
                // Otherwise a fresh P2PConfig is filled from the response, a missing speed list
                // becomes empty, and live play starts if it has not yet.
                CameraP2PConfigResponse response = (CameraP2PConfigResponse) message.obj;
                if (response == null) {
                    showNoDataView();
                } else {
                    config.setP2PConfig(new P2PConfig());
                    config.getP2PConfig().pid = response.p2p_id;
                    config.getP2PConfig().user = response.username;

                    config.getP2PConfig().password = response.password;
                    config.setVideoType(response.getVideoEncode());
                    config.getP2PConfig().channel = response.channel_id;
                    config.getP2PConfig().hasAudioAbility = response.can_support_sound;
                    config.getP2PConfig().can_change_speed = response.can_change_speed;
                    config.getP2PConfig().can_change_quality = response.can_change_quality;

                    if (null == response.can_change_speed_list) {
                        response.can_change_speed_list = new ArrayList<>();
                    }
                    config.getP2PConfig().speedList.clear();
                    config.getP2PConfig().speedList.addAll(response.can_change_speed_list);

                    config.setCoverUrl(deviceBean.getLatest_capture());
                    if (null != deviceBean) {
                        config.setShopId(deviceBean.getShop_id());
                        config.setShopName(deviceBean.getShop_name());
                    }

                    if (isFrist) {
                        mHandler.removeMessages(START_ALIVE_PLAY);
                        mHandler.sendEmptyMessage(START_ALIVE_PLAY);
                    }
                }
                break;
            case EventConst.EVENT_GET_CAMERA_PLAYBACK_DAYS_OK:
                HasPlaybackDaysResponse response1 = (HasPlaybackDaysResponse) message.obj;
                // The return below leaves handleUIEvent at once for another camera's response.
                // Responses without an sn are accepted.
                Log.d("xwlTs", response1.toString());

                if (response1.sn != null && !response1.sn.equals(config.getSn()))
                    return;
                // Each month replaces any stored entry with the same year-month key; an open
                // calendar is refreshed afterwards.
                for (HasPlaybackDaysResponse.MonthHasDaysBean item : response1.months) {
                    PlaybackDaysBean.PlaybackBean playbackBean = getPlaybackBeanByMonthStart(item);
                    playbackDaysBean.map.put(playbackBean.year + "-" + playbackBean.month, playbackBean);
                }
                onPlaybackDaysResponse();

                break;
        }
    }

    /**
     * 配置视频信息
     */
    private void setP2PConfig(VideoDeviceBean deviceBean) {
        // With no device or play config the default StreamConfig stays. Otherwise the device's
        // config becomes the working config with live mode and no time range, and its default
        // quality levels are copied into the level fields.
        if (deviceBean == null || deviceBean.getAvp_play_config() == null) {
            return;
        }
        config = deviceBean.getAvp_play_config();
        if (null != config.getP2PConfig()) {
            config.getP2PConfig().name = deviceBean.getSpName();
        }
        config.setAlive(config.getDevice_type() != 3);
        config.setStartTime(0);
        config.setEndTime(0);

        TextUtils.equals(DataCenter.getInstance().getCloud(), "tencent");

        aliveLevel = config.getAliveLevelWithDefault();
        historyLevel = config.getLevelWithDefault();

        config.setCountry(deviceBean.getCountry());
        config.setCountryCode(deviceBean.getCountryCode());
        config.setLocation(deviceBean.getLocation());

        // Queues live play for the first start; it runs after init because the handler uses the
        // main looper.
        if (isFrist) {
            mHandler.removeMessages(START_ALIVE_PLAY);
            mHandler.sendEmptyMessage(START_ALIVE_PLAY);
        }
        TrackUtil.logCameraViewed(deviceBean.getSn(), "camera_detail");
    }

    /**
     * Rebuilds the 30-day strip around time: 16 days back including the day itself, then 14 days
     * after it. It then loads that day's recordings and syncs the date dialog.
     */
    private void setDateBeans(long time) {
        // The selected day's midnight comes from the Date setters plus /1000*1000 to drop the
        // milliseconds.
        Date date = new Date(time);
        //获取当天零时
        date.setHours(0);
        date.setMinutes(0);
        date.setSeconds(0);
        selectDateTime = date.getTime() / 1000 * 1000;

        dateBeans.clear();
        for (int i = 1; i <= 16; i++) {//向前取16天（含当天）
            // Steps back a whole day of milliseconds each time and resets to midnight; insert at 0
            // puts the oldest day first, so the given day ends at index 15.
            date.setTime(time - (i - 1) * 24 * 60 * 60 * 1000L);
            //获取当天零时
            date.setHours(0);
            date.setMinutes(0);
            date.setSeconds(0);

            // A day is marked enabled only if its midnight is not after today's midnight in
            // currentTime, so future days are off.
            DateBean dateBean = new DateBean(DateUtils.getDate(date), DateUtils.getWeek(date), date.getTime() / 1000 * 1000, (date.getTime() / 1000 * 1000) <= currentTime);
            dateBean.isSelected = false;
            dateBeans.add(0, dateBean);
        }
        for (int i = 2; i <= 15; i++) {//向后取14天
            // Days D+1 to D+14 are appended after index 15.
            date.setTime(((i - 1) * 24 * 60 * 60 * 1000L) + time);
            //获取当天零时
            date.setHours(0);
            date.setMinutes(0);
            date.setSeconds(0);
            DateBean dateBean = new DateBean(DateUtils.getDate(date), DateUtils.getWeek(date), date.getTime() / 1000 * 1000, (date.getTime() / 1000 * 1000) <= currentTime);
            dateBean.isSelected = false;
            dateBeans.add(dateBean);
        }

        toPos = 15;
        DateBean dateBean = dateBeans.get(15);
        dateBean.isSelected = true;

        getVideoList(selectDateTime);

        dataSelectCalendar.setTime(new Date(selectDateTime));

    }

    /**
     * Requests the recordings for one day in seconds. Midnight 86400000 gives start 86400 and end
     * 172799, the last second before the next midnight. The call returns its list directly, and
     * the OK event is sent only for a non-null result.
     */
    private void getVideoList(long selectDateTime) {
        if (config != null) {
            CameraVideoHistoryRequest h = new CameraVideoHistoryRequest();
            h.camera_sn = config.getSn();
            long ttt = selectDateTime;
            h.end_time = (ttt + 24 * 60 * 60 * 1000L) / 1000 - 1;
            h.start_time = ttt / 1000;
            XLog.d(h.toString());

            CameraVideoHistoryList tempV = CameraEngine.getInstance().getCameraVideoHistoryList(h);
            if (tempV != null) {
                XApp.sendEvent(EventConst.EVENT_GET_CAMERA_HISTORY_LIST_OK, tempV.list);
            }
        }
    }

    /**
     * Saves a frame on a worker thread like the screenshot button does; only automatic captures
     * mark the device as "processing" in MemoryCache.
     */
    private void screenShot(Bitmap bitmap, boolean is_auto) {
        if (getP2PVideoPlayer() != null) {
            String path = String.format("%s/%d_capture.jpg", FileUtil.getCommonPath("capture"), System.currentTimeMillis());

            if (null != bitmap) {
                TemporaryThreadManager.get().start(() -> {
                    if (is_auto) {
                        MemoryCache.getInstance().set(deviceBean.getId() + "_screen_shot", "processing");
                    }
                    try {
                        ImageUtils.writeBitmap2File(bitmap, path);

                        XLog.d(path);

                        saveRecord(1, 0, new File(path));

                        MultiLanguages.resetDefaultLanguage(TaskInspectionCameraVIActivity.this);
                        ToastUtil.toastMsg(getString(R.string.capture_ok));
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.toastMsg(getString(R.string.capture_fail));
                    } finally {
                        if (bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                    }
                });
            } else {
                ToastUtil.toastMsg(getString(R.string.capture_fail));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Leaving is blocked with a dialog while the source is recording.
        if (source != null && source.isRecording()) {
            showRecordingDialog();
            return;
        }
        // The player may take the back press itself, and then the screen stays open.
        if (getP2PVideoPlayer() != null && getP2PVideoPlayer().onBackPressed()) {
            return;
        }
        super.onBackPressed();
        // Playback is stopped and released on exit only if it was ever started.
        if (getP2PVideoPlayer() != null) {
            if (!isFrist) {
                getP2PVideoPlayer().stopPlay();
                getP2PVideoPlayer().release();
            }
        }
    }

    private void setDefaultLanguage() {
        // Uses the language saved under "lang", or the system language when none is saved, and
        // updates resources only when the locale instance differs.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        Configuration config = getResources().getConfiguration();
        Locale appLocale;
        String language = SpUtils.getString("lang");
        if (TextUtils.isEmpty(language)) {
            // 跟随系统语言
            appLocale = MultiLanguages.getLocale(this);
        } else {
            // 设置应用语言
            appLocale = MultiLanguages.getLocaleByLang(language);
        }
        if (config.locale != appLocale) {
            config.locale = appLocale;
            getResources().updateConfiguration(config, dm);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Both orientations reapply the app language to the activity and the application, because
        // a configuration change can bring back the system locale.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT ||
                newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            MultiLanguages.resetDefaultLanguage(this);
            MultiLanguages.resetDefaultLanguage(XApp.app().getApplicationContext());
        }

        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Back in portrait the grid is refilled from allMediaEntities, since saveRecord
            // skipped the adapter in landscape. The saved system UI flags and the side panels are
            // restored as well.
            if (allMediaEntities.size() > 0) {
                binding.llEmpty.setVisibility(View.GONE);
            }
            adapter.setList(allMediaEntities);

            setSystemUI();
            binding.titleBar.setVisibility(View.VISIBLE);
            binding.llBottom.setVisibility(View.VISIBLE);
            binding.clVi.setVisibility(View.VISIBLE);
        } else {
            // Landscape hides the title, bottom bar and media panel so the video can fill the
            // screen.
            binding.titleBar.setVisibility(View.GONE);
            binding.llBottom.setVisibility(View.GONE);
            binding.clVi.setVisibility(View.GONE);
        }

        //改变按钮UI
        getP2PVideoPlayer().refreshLayout();
    }

    /**
     * 竖屏下显示拍摄蒙层
     */
    public void showRecordMask() {
        // Sizes are set after layout by posting to the player: the mask's lower part matches the
        // video height and its top part the title bar height. The mask itself is made visible at
        // once.
        getP2PVideoPlayer().post(new Runnable() {
            @Override
            public void run() {
                int p2pHeight = getP2PVideoPlayer().getHeight();

                ViewGroup.LayoutParams params = binding.vMask2.getLayoutParams();
                params.height = p2pHeight;
                binding.vMask2.setLayoutParams(params);
                ViewGroup.LayoutParams lp = binding.vMask1.getLayoutParams();
                lp.height = binding.titleBar.getMeasuredHeight();
            }
        });
        binding.llMask.setVisibility(View.VISIBLE);
    }

    public void hideRecordMask() {
        binding.llMask.setVisibility(View.GONE);
    }

    /**
     * 显示录屏二次确认对话框
     */
    private void showRecordConfirmDialog() {
        // Built once and reused. Cancel only closes it; confirm also stops the recording and hides
        // the mask.
        if (recordConfirmDialog == null) {
            recordConfirmDialog = new CommonDialog();
            recordConfirmDialog.setTitle(getString(R.string.video_record_dialog_title_1), true, true);
            recordConfirmDialog.setContent(getString(R.string.video_record_dialog_content_1), true);
            //点击取消
            recordConfirmDialog.setLeftText(getString(R.string.video_record_dialog_button_1), Color.parseColor("#A6000000"), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    recordConfirmDialog.dismissAllowingStateLoss();
                }
            });
            //点击确定
            recordConfirmDialog.setRightText(getString(R.string.video_record_dialog_button_2), Color.parseColor("#006BD6"), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    recordConfirmDialog.dismissAllowingStateLoss();
                    // 停止录屏
                    getP2PVideoPlayer().stopRecord();
                    TaskInspectionCameraVIActivity.this.hideRecordMask();
                }
            });
        }
        recordConfirmDialog.show(getSupportFragmentManager(), "record_confirm");
    }

    private void showRecordingDialog() {
        // Built once and reused; it only tells the user that recording is running and closes on
        // its single button.
        if (recordingDialog == null) {
            recordingDialog = new CommonDialog();
            recordingDialog.setTitle(getString(R.string.video_record_dialog_title_2), true, true);
            recordingDialog.setContent(getString(R.string.video_record_dialog_content_2), true);
            recordingDialog.setSingleButton(getString(R.string.video_record_dialog_button_3), Color.parseColor("#006BD6"), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    recordingDialog.dismissAllowingStateLoss();
                }
            });
        }
        recordingDialog.show(getSupportFragmentManager(), "recording");
    }

    @Override
    public void onAttachedToWindow() {
        // Pads the title bar by the status bar height so its content sits below the bar.
        super.onAttachedToWindow();
        int height = getStatusBarHeight();
        binding.titleBar.setPadding(0, height, 0, 0);
    }

    /**
     * 获取状态栏高度
     *
     * @return 状态栏高度，单位px
     */
    private int getStatusBarHeight() {
        // Reads the platform's status_bar_height dimension and returns 0 when the resource is not
        // found.
        int result = 0;
        //获取statusBar的高度，单位px
        int resourceId = getResources()
                .getIdentifier("status_bar_height", "dimen", "android");
        //根据资源ID获取响应的尺寸值
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }


    /**
     * Stores a file as media for this sub-app and camera: type 1 for images with duration 0, type
     * 2 for video with its milliseconds. The callback puts the new row first in allMediaEntities,
     * and first in the grid too only in portrait.
     */
    private void saveRecord(int fileType, int time, File file) {
        // 存储到本地数据库
        MediaRecordRepository.INSTANCE.save(subAppID, deviceBean.getSn(), fileType, time, file, new Function1<MediaEntity, Unit>() {
            @Override
            public Unit invoke(MediaEntity mediaEntity) {
                if (adapter != null) {
                    if (isVerticalScreen) {
                        //竖屏 刷新
                        binding.llEmpty.setVisibility(View.GONE);

                        adapter.getData().add(0, mediaEntity);
                        adapter.notifyDataSetChanged();
                    }

                    allMediaEntities.add(0, mediaEntity);
                }

                return null;
            }
        });
    }

    private void getLocalVIData() {
        // Loads the stored media for this camera and sub-app. Previous check marks are restored
        // before the grid gets the list, and an empty result shows the empty view.
        MediaRecordRepository.INSTANCE.findAllMedia("", deviceBean.getSn(), subAppID, 2, true, new Function1<List<MediaEntity>, Unit>() {
            @Override
            public Unit invoke(List<MediaEntity> mediaEntities) {
                if (mediaEntities != null && mediaEntities.size() > 0) {
                    binding.llEmpty.setVisibility(View.GONE);
                    compareSelectList(mediaEntities);
                    adapter.setList(mediaEntities);

                } else {
                    binding.llEmpty.setVisibility(View.VISIBLE);

                }

                allMediaEntities.clear();
                allMediaEntities.addAll(mediaEntities);
                return null;
            }
        });
    }


    /**
     * Marks each loaded entity whose id is in selectMediaEntities, by comparing every pair.
     */
    private void compareSelectList(List<MediaEntity> mediaEntities) {
        for (MediaEntity mediaEntity1 : selectMediaEntities) {
            for (MediaEntity mediaEntity2 : mediaEntities) {
                if (mediaEntity2.getId() == mediaEntity1.getId()) {
                    mediaEntity2.setSelect(true);
                }
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 101:
                    List<CaptureBean> showList = ((List<CaptureBean>) data.getSerializableExtra("list"));
                    if (showList.size() == 0) {
                        for (MediaEntity data1 : selectMediaEntities) {
                            if (data1.getId() == previewSelectId) {
                                selectMediaEntities.remove(data1);
                                break;
                            }
                        }
                        adapter.removeAt(previewIndex);
                        MediaRecordRepository.INSTANCE.delete(previewSelectId);
                        if (adapter.getData().size() == 0) {
                            binding.llEmpty.setVisibility(View.VISIBLE);
                        }
                        allMediaEntities.clear();
                        allMediaEntities.addAll(adapter.getData());
                        updateConfirm();
                    }

                    List<CaptureBean> selectedList = (List<CaptureBean>) data.getSerializableExtra("selectedList");
                    if (null != selectedList) {
                        // All old check marks are cleared first, so entities missing from the
                        // returned list end up unchecked.
                        for (MediaEntity data2 : selectMediaEntities) {
                            data2.setSelect(false);
                        }
                        selectMediaEntities.clear();

                        for (CaptureBean data2 : selectedList) {
                            // Only ids the browser marks as selected and that are still in
                            // allMediaEntities are checked again and collected.
                            for (MediaEntity data3 : allMediaEntities) {
                                if (data2.id == data3.getId() && data2.isSelected) {
                                    data3.setSelect(true);
                                    selectMediaEntities.add(data3);
                                }
                            }
                        }
                        // Counts are rebuilt from the new selection, so the adapter limits match
                        // what the browser returned.
                        adapter.selectImgNum = 0;
                        adapter.selectVideoNum = 0;
                        for (MediaEntity entity : selectMediaEntities) {
                            if (entity.isSelect()) {
                                if (entity.getSourceType() == 1) {
                                    adapter.selectImgNum += 1;
                                } else {
                                    adapter.selectVideoNum += 1;
                                }
                            }
                        }

                        if (selectMediaEntities != null) {
                            selectEntities.clear();
                            for (int i = 0; i < selectMediaEntities.size(); i++) {
                                if (selectMediaEntities.get(i).isSelect()) {
                                    selectEntities.add(selectMediaEntities.get(i));
                                }
                            }

                            int num = maxImg + maxVideo;
                            if (selectEntities.size() > 0) {
                                binding.tvConfirm.setEnabled(true);
                                binding.tvConfirm.setText(getString(R.string.task_video_confirm_add) + "(" + selectEntities.size() + "/" + num + ")");
                            } else {
                                binding.tvConfirm.setEnabled(false);
                                selectMediaEntities.clear();
                                binding.tvConfirm.setText(getString(R.string.task_video_confirm_add));

                            }

                        }

                        adapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }

    /**
     * Uses the size of selectMediaEntities, which the other paths keep to checked entries; with
     * maxImg 3, maxVideo 2 and two items it shows "(2/5)".
     */
    private void updateConfirm() {
        int num = maxImg + maxVideo;
        if (selectMediaEntities.size() > 0) {
            binding.tvConfirm.setEnabled(true);
            binding.tvConfirm.setText(getString(R.string.task_video_confirm_add) + "(" + selectMediaEntities.size() + "/" + num + ")");
        } else {
            binding.tvConfirm.setEnabled(false);
            binding.tvConfirm.setText(getString(R.string.task_video_confirm_add));
        }
    }

    /**
     * 初始化视频点击事件
     */
    public void initP2PVideo() {
        // Links the player's live, date, time and ruler controls to this screen's playback logic;
        // it does nothing without a player.
        if (getP2PVideoPlayer() == null) {
            return;
        }
        getP2PVideoPlayer().setEventListener(new PortraitNormalTimeRuleVideoPlayer.onEventListener() {

            @Override
            public void onLiveClick() {
                initToAlive();
            }

            @Override
            public void onDateClick(int currentState) {
                // Portrait passes levels 2 and 1 to the calendar and other states pass 1 and 2.
                int firstTypeLevel = currentState == PortraitNormalTimeRuleVideoPlayer.Portrait ? 2 : 1;
                int secondTypeLevel = currentState == PortraitNormalTimeRuleVideoPlayer.Portrait ? 1 : 2;
                if (getP2PVideoPlayer() != null) {
                    // The calendar opens on the day the player is showing.
                    dataSelectCalendar.setTimeInMillis(getP2PVideoPlayer().getSelectDate());
                }

                mWhaleCalendar = WhaleCalendarManager.INSTANCE.showCalendar(TaskInspectionCameraVIActivity.this, "datePicker", 1, LocalDateTime.fromCalendarFields(dataSelectCalendar), null, null, LocalDateTime.now(), time -> {
                    // The picked day is set to midnight and the player's current position in
                    // seconds is added. A pick at midnight with the player at 3600 s seeks to
                    // midnight plus 3,600,000 ms, and a time later than now switches to live.
                    LocalDateTime resetTime = LocalDateKtKt.resetTime(time);
                    dataSelectCalendar = LocalDateKtKt.asCalendar(resetTime);
                    mWhaleCalendar.dismiss();
                    selectDateTime = dataSelectCalendar.getTime().getTime();
                    selectSecondTime = getPlayerCurrentTime();
                    long selectTime = selectDateTime + selectSecondTime * 1000;
                    if (selectTime > System.currentTimeMillis()) {
                        initToAlive();
                    } else {
                        jumpToVideoRecord(selectTime);
                        getP2PVideoPlayer().setSelectDate(selectDateTime);
                    }
                    return Unit.INSTANCE;
                }, null, () -> {
                    mWhaleCalendar.dismiss();
                    return Unit.INSTANCE;
                }, null, null, null, null, false, true, true, false, firstTypeLevel, secondTypeLevel, R.string.dialog_date_title, getPlaybackDaysBean(), time -> {
                    requestNewPlaybackDays(time);
                    return Unit.INSTANCE;
                }, 1);
            }

            @Override
            public void onTimeClick(int currentState) {
                // Portrait and landscape use separate time dialogs with the same selection logic:
                // the chosen time moves the ruler and seeks within the loaded day.
                if (currentState == PortraitNormalTimeRuleVideoPlayer.Portrait) {
                    showDateForHourDialog(3, getString(R.string.select_history_time), new DateForHourDialog.DateSelectListener() {
                        @Override
                        public void onSelected(Calendar calendar) {
                            dateForHourDialog.dismissAllowingStateLoss();
                            if (null != getP2PVideoPlayer()) {
                                getP2PVideoPlayer().setLiveViewVisibility(true);
                                getP2PVideoPlayer().setSelectTime(calendar.getTimeInMillis());
                                getP2PVideoPlayer().jumpToVideoRecord(calendar.getTimeInMillis());
                            }
                        }

                        @Override
                        public void onReset() {
                        }
                    }, (hour, minute, second) -> {
                        // Rejects a time that is later than now when the selected day is today or
                        // later. At 10:00, 11:00 on today is refused with a toast, while 11:00 on
                        // an earlier day is accepted.
                        Date date = new Date(System.currentTimeMillis());
                        date.setHours(0);
                        date.setMinutes(0);
                        date.setSeconds(0);
                        long currentZero = date.getTime() / 1000 * 1000;
                        LocalDateTime afterTime = LocalDateTime.now()
                                .withHourOfDay(hour)
                                .withMinuteOfHour(minute)
                                .withSecondOfMinute(second);
                        if (afterTime.isAfter(LocalDateTime.now()) && selectDateTime >= currentZero) {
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
                            if (null != getP2PVideoPlayer()) {
                                getP2PVideoPlayer().setLiveViewVisibility(true);
                                getP2PVideoPlayer().setSelectTime(calendar.getTimeInMillis());
                                getP2PVideoPlayer().jumpToVideoRecord(calendar.getTimeInMillis());
                            }
                        }

                        @Override
                        public void onReset() {

                        }
                    }, (hour, minute, second) -> {
                        Date date = new Date(System.currentTimeMillis());
                        date.setHours(0);
                        date.setMinutes(0);
                        date.setSeconds(0);
                        long currentZero = date.getTime() / 1000 * 1000;
                        LocalDateTime afterTime = LocalDateTime.now()
                                .withHourOfDay(hour)
                                .withMinuteOfHour(minute)
                                .withSecondOfMinute(second);
                        if (afterTime.isAfter(LocalDateTime.now()) && selectDateTime >= currentZero) {
                            ToastUtil.toastMsg(getString(R.string.select_history_time_invalid));
                            return false;
                        }
                        return true;
                    });
                }
            }

            @Override
            public void onTimeChanged(long progress, PortraitNormalTimeRuleVideoPlayer.RecordTime nextRecord) {
                // Ruler moves end up in PlayHistory, which starts the range under the cursor or
                // shows no data.
                PlayHistory(progress, nextRecord);
            }

            @Override
            public void onRefreshRecordedTime() {
                PortraitNormalTimeRuleVideoPlayer player = getP2PVideoPlayer();
                if (player == null) {
                    return;
                }
                // Reloads the ranges for the day the player shows, which may differ from the
                // strip's day.
                selectDateTime = player.getSelectDate();
                getVideoList(selectDateTime);
            }

            @Override
            public void onTimeChanging(long l) {

            }

        });
    }

    private PortraitNormalTimeRuleVideoPlayer getP2PVideoPlayer() {
        // Returns the pooled player when there is one and otherwise the one created here; either
        // can be null before initPlayer runs.
        return p2PVideoPlayer != null ? p2PVideoPlayer : p2PVideoPlayerNew;
    }

    /***
     * @param progress 时间进度
     * @param record   当前进度所在的录像段，为空时无录像
     */
    private void PlayHistory(long progress, PortraitNormalTimeRuleVideoPlayer.RecordTime record) {
        // Plays from a ruler position. With no record under the cursor the no-data view is shown.
        // Otherwise the message carries clickTime, the segment end (selectDateTime +
        // record.endTime seconds * 1000) and the encoding.
        if (null != getP2PVideoPlayer()) {
            getP2PVideoPlayer().setLiveViewVisibility(true);
        }
        selectSecondTime = progress;
        XLog.d("selectSecondTime " + selectSecondTime + " " + (record == null));
        if (record == null) {
            showNoDataView();
        } else {
            // selectDateTime D, progress 3600 and a segment ending at 7200 give
            // "D+3600000:D+7200000:encode".
            long clickTime = selectDateTime + selectSecondTime * 1000;
            // Any earlier pending seek is dropped and this one waits 100 ms, so fast ruler drags
            // play only the last position.
            mHandler.removeMessages(START_HISTORY_PLAY);
            Message message = mHandler.obtainMessage();
            message.what = START_HISTORY_PLAY;
            message.obj = clickTime + ":" + (selectDateTime + record.endTime * 1000L) + ":" + record.videoEncode;
            mHandler.sendMessageDelayed(message, 100);
        }
    }

    /**
     * Shared by both time dialogs and updated before each one is shown.
     */
    private Calendar selectHourCalendar = Calendar.getInstance();
    private DateForHourDialog dateForHourDialog;
    private DateForHourDialogLandscape dateForHourDialogLandscape;

    private void showDateForHourDialog(int dialogType, String title, DateForHourDialog.DateSelectListener listener, Function3<Integer, Integer, Integer, Boolean> resultCallBackFilter) {
        // Built once and reused; each showing starts at the player's day plus its current position
        // in seconds, or at midnight of the last value when there is no player. The reset button
        // is hidden, and confirm goes through resultCallBackFilter.
        if (dateForHourDialog == null) {
            dateForHourDialog = new DateForHourDialog();
        }
        PortraitNormalTimeRuleVideoPlayer p2PVideoPlayer = getP2PVideoPlayer();
        if (p2PVideoPlayer != null) {
            selectHourCalendar.setTimeInMillis(p2PVideoPlayer.getSelectDate() + p2PVideoPlayer.getCurrentTime() * 1000L);
        } else {
            selectHourCalendar.set(Calendar.HOUR_OF_DAY, 0);
            selectHourCalendar.set(Calendar.MINUTE, 0);
            selectHourCalendar.set(Calendar.SECOND, 0);
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean(DateForHourDialog.KEY_IS_SHOW_RESET, false);
        dateForHourDialog.setArguments(bundle);
        dateForHourDialog.setDialogStyle(dialogType);
        dateForHourDialog.setDayCount(-1);
        dateForHourDialog.confirmCallBack = resultCallBackFilter;
        dateForHourDialog.setDateSelect(listener);
        dateForHourDialog.setTitle(title);
        dateForHourDialog.setCalendar(selectHourCalendar);
        dateForHourDialog.show(getSupportFragmentManager(), "TaskInspectionCameraVIActivity");
    }

    private void showDateForHourDialogLandscape(int dialogType, String title, DateForHourDialogLandscape.DateSelectListener listener, Function3<Integer, Integer, Integer, Boolean> resultCallBackFilter) {
        // Landscape twin of showDateForHourDialog with the same start time, hidden reset and
        // filter.
        if (dateForHourDialogLandscape == null) {
            dateForHourDialogLandscape = new DateForHourDialogLandscape();
        }
        PortraitNormalTimeRuleVideoPlayer p2PVideoPlayer = getP2PVideoPlayer();
        if (p2PVideoPlayer != null) {
            selectHourCalendar.setTimeInMillis(p2PVideoPlayer.getSelectDate() + p2PVideoPlayer.getCurrentTime() * 1000L);
        } else {
            selectHourCalendar.set(Calendar.HOUR_OF_DAY, 0);
            selectHourCalendar.set(Calendar.MINUTE, 0);
            selectHourCalendar.set(Calendar.SECOND, 0);
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean(DateForHourDialogLandscape.KEY_IS_SHOW_RESET, false);
        dateForHourDialogLandscape.setArguments(bundle);
        dateForHourDialogLandscape.setDialogStyle(dialogType);
        dateForHourDialogLandscape.setDayCount(-1);
        dateForHourDialogLandscape.confirmCallBack = resultCallBackFilter;
        dateForHourDialogLandscape.setDateSelect(listener);
        dateForHourDialogLandscape.setTitle(title);
        dateForHourDialogLandscape.setCalendar(selectHourCalendar);
        dateForHourDialogLandscape.show(getSupportFragmentManager(), "TaskInspectionCameraVIActivity");
    }


    private void saveSystemUI() {
        // Only the first value is kept, so later calls made in other UI modes do not overwrite the
        // original flags that setSystemUI restores.
        if (mSystemUiVisibility == -1) {
            mSystemUiVisibility = getWindow().getDecorView().getSystemUiVisibility();
        }
    }

    private void setSystemUI() {
        // -1 means onStart has not saved the flags yet, and nothing is restored.
        if (mSystemUiVisibility != -1) {
            OrientationUtils.showNavKey(this, mSystemUiVisibility);
        }
    }

    private long getPlayerCurrentTime() {
        // The player's position within the selected day, in seconds.
        return getP2PVideoPlayer().getCurrentTime();
    }

    private long jumpToVideoRecordTime;
    private boolean needJumpToVideoRecord = false;

    /**
     * Moves the strip to the target day, which reloads that day's ranges. The seek to jumpTime
     * happens in the next history OK or FAIL event, which clears the flag.
     */
    public void jumpToVideoRecord(long jumpTime) {
        setDateBeans(jumpTime);
        this.jumpToVideoRecordTime = jumpTime;
        this.needJumpToVideoRecord = true;
    }

    /**
     * Sends a request for the days with recordings over MonthCount months ending at
     * currentTimeMillis. Results come back as PLAYBACK_DAYS events, not as a return value.
     */
    private void getDataHistory(String mCameraSn, long currentTimeMillis, int MonthCount) {
        GetHasPlaybackDaysReq req1 = new GetHasPlaybackDaysReq();
        req1.sn = mCameraSn;
        req1.rightmost_date_0clock = currentTimeMillis;
        req1.query_months = MonthCount;
        CameraEngine.getInstance().getHasPlaybackDays(req1);
    }

    /**
     * Turns a month-start timestamp in seconds into a year and a 1-based month and copies the day
     * list. A null MonthStart leaves the bean's fields as the bean creates them.
     */
    private PlaybackDaysBean.PlaybackBean getPlaybackBeanByMonthStart(HasPlaybackDaysResponse.MonthHasDaysBean item) {
        Calendar instance = Calendar.getInstance();
        PlaybackDaysBean.PlaybackBean bean = new PlaybackDaysBean.PlaybackBean();
        if (item.MonthStart != null) {
            instance.setTimeInMillis(Long.valueOf(item.MonthStart) * 1000);
            bean.year = instance.get(Calendar.YEAR);
            bean.month = instance.get(Calendar.MONTH) + 1;
            if (item.HasPlaybackDays != null) bean.days.addAll(item.HasPlaybackDays);
        }
        return bean;
    }

    private PlaybackDaysBean getPlaybackDaysBean() {
        return playbackDaysBean;
    }

    private void requestNewPlaybackDays(long lastTime) {
        // Asks for three months ending at lastTime; nothing is sent when the config has no sn.
        if (config.getSn() != null)
            getDataHistory(config.getSn(), lastTime, 3);
    }

    private void onPlaybackDaysResponse() {
        // Only a calendar that is open and has a fragment gets the updated days; otherwise the
        // data waits in playbackDaysBean for the next opening.
        if (mWhaleCalendar != null && mWhaleCalendar.getFragment() != null) {
            mWhaleCalendar.getFragment().updatePlaybackData(playbackDaysBean);
        }
    }

    private void AddDeviceControlPointClick(int layoutType) {
        // Requires a player with a non-empty sn. When the stream is not live or not playing, a
        // toast warns the user, but the add dialog still opens.
        if (getP2PVideoPlayer() != null && getP2PVideoPlayer().config != null && !getP2PVideoPlayer().config.getSn().isEmpty()) {
            if (!getP2PVideoPlayer().config.isPlayAlive() || !source.isPlaying()) {
                //不是直播状态
                ToastUtil.toastMsg(getResources().getString(R.string.device_control_toast_not_play_alive));
            }
            showAddDeviceControlPoint(layoutType);
        }
    }

    // 显示添加定点弹窗
    private void showAddDeviceControlPoint(int layoutType) {
        // Opens the add-point dialog with dialog type 0 and a frame from the stream; errors, for
        // example a missing player, are only logged.
        try {
            String sn = getP2PVideoPlayer().config.getSn();
            DevicePointEditDialog.DevicePointEDitBean eDitBean = new DevicePointEditDialog.DevicePointEDitBean(layoutType, sn, null);
            DeviceControlPointDialog dialog = new DeviceControlPointDialog();
            dialog.setBean(eDitBean);
            dialog.setScreenShotBitmap(getP2PVideoPlayer().screenshotAuto());
            dialog.setDialogType(0);// 0-增加定点 1-编辑定点
            dialog.show(getSupportFragmentManager(), "add_device_control_point_dialog");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 显示编辑定点弹窗
    private void showEditDeviceControlPoint(DevicePointEditDialog.DevicePointEDitBean eDitBean) {
        // Same as adding, but with dialog type 1 and the bean received from the edit event.
        try {
            DeviceControlPointDialog dialog = new DeviceControlPointDialog();
            dialog.setBean(eDitBean);
            dialog.setScreenShotBitmap(getP2PVideoPlayer().screenshotAuto());
            dialog.setDialogType(1);// 0-增加定点 1-编辑定点
            dialog.show(getSupportFragmentManager(), "edit_device_control_point_dialog");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 显示定点列表弹窗
    private void showDevicePointListDialogFragment() {
        // Lists the camera's saved points by sn; errors are only logged.
        try {
            DevicePointListDialogFragment dialog = new DevicePointListDialogFragment();
            dialog.setSn(getP2PVideoPlayer().config.getSn());
            dialog.show(getSupportFragmentManager(), "device_point_list_dialog");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns a control code into a direction: 0-3 give right, down, left and up, and 11-14 give
     * focus near, focus far, zoom in and zoom out. Any other code sends a null direction.
     */
    private void executeDeviceControlCommand(boolean isLongClick, int type) {
        DeviceControlDirection direction = null;
        switch (type) {
            case 0:
                direction = DeviceControlDirection.RIGHT;
                break;
            case 1:
                direction = DeviceControlDirection.DOWN;
                break;
            case 2:
                direction = DeviceControlDirection.LEFT;
                break;
            case 3:
                direction = DeviceControlDirection.UP;
                break;

            case 11:
                direction = DeviceControlDirection.FOCUS_NEAR;
                break;
            case 12:
                direction = DeviceControlDirection.FOCUS_FAR;
                break;
            case 13:
                direction = DeviceControlDirection.ZOOM_IN;
                break;
            case 14:
                direction = DeviceControlDirection.ZOOM_OUT;
                break;
        }
        if (deviceBean != null) {
            // A long press starts continuous movement, which onLongClickEnd suspends, and a tap
            // sends a single command.
            if (isLongClick) {//长按
                DeviceControlManager.getInstance().controlCommandForOngoing(deviceBean.getSn(), direction);
            } else {//单击
                DeviceControlManager.getInstance().controlCommand(deviceBean.getSn(), direction);
            }
        }
    }

}
