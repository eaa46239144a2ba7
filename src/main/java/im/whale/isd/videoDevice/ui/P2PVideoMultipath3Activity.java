/*
 * Runs a full-screen landscape wall of camera streams, paged four tiles at a time, with a trailing
 * "add" tile while fewer than 20 items exist. The device list arrives as JSON under the
 * shared-preference key written by openActivity, and dynamicAddFragment turns it into beans that
 * the adapter renders. Live and history playback are switched per visible page: the time rule,
 * hour dialog and calendar pick a moment, and getVideoList requests each camera's history for that
 * day. The EVENT_GET_CAMERA_HISTORY_LIST_OK handler then files the returned segments by serial
 * number, and a main-looper Handler runs the delayed live or history start. Recording and
 * screenshot callbacks save files through VideoInspectionRepository, and a shop list fetched once
 * feeds both the camera-add popup and the jump to single-screen view.
 */
package im.whale.isd.videoDevice.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.tencent.event.UIEventListener;
import com.tellalor.XApp;
import com.tellalor.base.utils.CommonUtil;
import com.tellalor.base.utils.FileUtil;
import com.tellalor.base.utils.ImageUtils;
import com.tellalor.base.utils.MemoryCache;
import com.tellalor.base.utils.SpUtils;
import com.tellalor.base.utils.TemporaryThreadManagerX;
import com.tellalor.base.utils.ToastUtil;
import com.tellalor.flutter.whale_page_router.router.OpenInfo;
import com.tellalor.framework.model.ModelUtils;

import im.whale.isd.R;
import im.whale.isd.common.DataCenter;
import im.whale.isd.common.EventConst;
import im.whale.isd.common.base.BActivity;
import im.whale.isd.common.i18n.MultiLanguages;
import im.whale.isd.common.track.WhalePage;
import im.whale.isd.common.utils.DataTool;
import im.whale.isd.common.utils.TrackUtil;
import im.whale.isd.common.utils.WhaleLogUtils;
import im.whale.isd.common.utils.XLog;
import im.whale.isd.common.video.VideoRecordManage;
import im.whale.isd.common.widget.dialog.CommonDialog;
import im.whale.isd.common.widget.dialog.date.DateForHourDialogLandscape;
import im.whale.isd.common.widget.pagergridlayoutmanager.PagerGridLayoutManager;
import im.whale.isd.db.VideoRecord;
import im.whale.isd.router.Router;
import im.whale.isd.task.data.VideoInspectionRepository;
import im.whale.isd.task.ui.activity.TaskScreenshotDoodleActivity;
import im.whale.isd.task.widget.ScreenShotDialog;
import im.whale.isd.task.widget.calendar.LocalDateKtKt;
import im.whale.isd.task.widget.calendar.WhaleCalendar;
import im.whale.isd.task.widget.calendar.WhaleCalendarManager;
import im.whale.isd.videoDevice.adapter.P2PMultiVideoListAdapter;
import im.whale.isd.videoDevice.bean.CameraVideoHistoryList;
import im.whale.isd.videoDevice.bean.DateBean;
import im.whale.isd.videoDevice.bean.P2PMultiVideoBean;
import im.whale.isd.videoDevice.bean.PlaybackDaysBean;
import im.whale.isd.videoDevice.bean.StreamConfig;
import im.whale.isd.videoDevice.databinding.ActivityP2pVideoMultipath3Binding;
import im.whale.isd.videoDevice.engine.CameraEngine;
import im.whale.isd.videoDevice.engine.request.CameraVideoHistoryRequest;
import im.whale.isd.videoDevice.engine.request.GetHasPlaybackDaysReq;
import im.whale.isd.videoDevice.utils.DateUtils;
import im.whale.isd.videoDevice.widget.TimeRuleView;
import im.whale.isd.videoDevice.widget.p2p.MultiVideoItem;
import im.whale.isd.videoDevice.widget.p2p.OnTimeRuleEventListener;
import im.whale.isd.videoDevice.widget.p2p.PortraitNormalTimeRuleVideoPlayer;
import im.whale.isd.videoDevice.widget.p2p.SpeedPopupWindows;
import im.whale.isd.videoShop.bean.ShopIdNameBean;
import im.whale.isd.videoShop.bean.VideoDeviceBean;
import im.whale.isd.videoShop.bean.VideoShopBean;
import im.whale.isd.videoShop.engine.VideoShopEngine;
import im.whale.isd.videoShop.engine.request.VideoShopRequest;
import im.whale.isd.videoShop.widget.VideoMultiCameraSelectPopupWindows;
import im.whale.isd.wos.WosManager;
import im.whale.p2p.P2PConnect;
import im.whale.stream.common.SourceManager;
import im.whale.wos.WosUploadCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

import org.joda.time.LocalDateTime;

@WhalePage(pageName = "live_video_multi_screen", hasDataLoad = true)
public class P2PVideoMultipath3Activity extends BActivity<ActivityP2pVideoMultipath3Binding> implements UIEventListener {

    private static final String TAG = "P2PVMActivity";

    /**
     * Count of real camera tiles, with the add tile left out. dynamicAddFragment sets it, and the
     * add, unselect and delete paths adjust it. Being static and public, it outlives this instance
     * and can be read from other classes.
     */
    public static int SELECTED_DEVICE_NUM = 0;

    private P2PMultiVideoListAdapter adapter;

    private String name = "";

    /**
     * Page index, not tile index: page p covers tiles p*4 up to p*4+3, which is why every per-page
     * loop uses currentPosition * 4 and min(currentPosition * 4 + 4, item count).
     */
    private int currentPosition = 0;
    /**
     * Page count reported by the layout manager. onArrowIcon uses it to decide which page arrows
     * to show.
     */
    private int totalCount = 0;

    /**
     * Lazily filled by getShopMap from the big-screen selection cached in MemoryCache, keyed by
     * camera serial number.
     */
    private Map<String, ShopIdNameBean> cameraShopMap = null;

    /**
     * Guards against opening the camera popup twice. It is cleared 200 ms after the popup reports
     * dismissal.
     */
    private boolean isCameraSelectPopupShow = false;

    private VideoMultiCameraSelectPopupWindows cameraSelectPopupWindows;

    private List<PortraitNormalTimeRuleVideoPlayer.RecordTime> mRecordedTimeList = new ArrayList<>();
    /**
     * Per-camera recorded segments for the selected day, keyed by serial number. The history-list
     * success event fills it, and playCurrentPageVideoRecord reads it to find the segment under
     * the rule's time.
     */
    private Map<String, List<PortraitNormalTimeRuleVideoPlayer.RecordTime>> recordedTimeMap = new HashMap<>();

    private List<CameraVideoHistoryList.History> noRecordedTimeList = new ArrayList<>();

    /**
     * Stays null until the first shop fetch succeeds. getShops and multiToSingle use the null to
     * decide whether to send a request or reuse the cached list.
     */
    private List<VideoShopBean> shopBeanList;

    /**
     * Tells the EVENT_GET_VIDEO_SHOP_OK handler what to do with the fetched shops. getShops sets
     * it to 1 (show the camera picker) and multiToSingle sets it to 2 (open the single-screen
     * page).
     */
    private int requestType = 1;//1.添加相机，2.多屏转单屏

    /**
     * The tile chosen for single-screen view. gotoSingle matches it by serial number against the
     * fetched shops.
     */
    private P2PMultiVideoBean multiToSingleBean;

    /**
     * Set when the single-screen page is opened. onResume consumes it through
     * startCurrentPagePlayer to restart this page's tiles.
     */
    private boolean isJumpToSingle = false;

    /**
     * Read from the intent. When true, the camera named by currentCameraSN cannot be deleted, and
     * onDestroy keeps the first tile's connection alive.
     */
    private boolean isSingleToMulti = false;

    private String currentCameraSN = "";

    private List<String> currentCameraSNList = new ArrayList<>();

    /**
     * Both dialogs are created once and reused. The recording-finish and recording-error callbacks
     * dismiss them.
     */
    private CommonDialog recordConfirmDialog, recordingDialog;

    /**
     * The last tile that began recording. onStop, a back press and the background event use it to
     * stop or guard an active recording.
     */
    private P2PMultiVideoBean currentRecordVideoBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature and fullscreen flags are applied before super.onCreate.
        // requestWindowFeature throws once content has been added to the window, so it must come
        // before any content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
    }

    @Override
    public void init(Bundle savedInstanceState) {

        // Assigns the orientation field of the current Configuration object directly. This changes
        // what later reads of that object return; it does not call any rotation API.
        getResources().getConfiguration().orientation = Configuration.ORIENTATION_LANDSCAPE;
        MultiLanguages.resetDefaultLanguage(this);
        MultiLanguages.resetDefaultLanguage(XApp.app().getApplicationContext());
        TrackUtil.logCameraMultiScreenClick();

        // openActivity hands the device list over as JSON under "mul_list". The key is removed
        // right after reading so a later launch cannot pick up this list.
        deviceBeanList = ModelUtils.createList(SpUtils.getString("mul_list"), VideoDeviceBean.class);
        SpUtils.remove("mul_list");
        isSingleToMulti = getIntent().getBooleanExtra("isSingleToMulti", false);
        currentCameraSN = getIntent().getStringExtra("currentCameraSN");

        for (VideoDeviceBean item : deviceBeanList) {
            currentCameraSNList.add(item.getSn());
        }

        // The tile beans must exist before the adapter is built around multiVideoBeans.
        // selectDateTime is still 0 at this point, so getVideoList falls back to today's date for
        // this first history request.
        dynamicAddFragment(multiVideoBeans, deviceBeanList);
        adapter = new P2PMultiVideoListAdapter(multiVideoBeans);
        getVideoList(multiVideoBeans, selectDateTime);
        adapter.setItemClickListener(new P2PMultiVideoListAdapter.ItemListener() {
            @Override
            public void onItemClick(String id, int pos) {

            }


            @Override
            public void onScreenShot(int pos, Bitmap bitmap) {

                // Tile callbacks get a position, and the bean is looked up in adapter.data by that
                // position. This is why every insert and delete renumbers bean.position.
                P2PMultiVideoBean bean = adapter.data.get(pos);
                screenShot(bean.config.getCameraName(), bitmap, bean.config);
            }


            @Override
            public void onProgress(int pos, int time) {

            }


            @Override
            public void onBitrate(String bitrate) {
                // The only effect of a bitrate report is resetting the activity's language.
                setDefaultLanguage();
            }


            @Override
            public void onStartRecord(int pos) {
                // Remembers which tile is recording so that lifecycle exits and the back button
                // can stop it or warn about it.
                currentRecordVideoBean = adapter.data.get(pos);
            }


            @Override
            public void onRecordingStop(int pos) {
                P2PMultiVideoBean bean = adapter.data.get(pos);
                if (bean != null && bean.videoItem != null) {
                    // Recording is not stopped here. The dialog's right button calls stopRecord,
                    // and the left button leaves recording running.
                    showRecordConfirmDialog(bean.videoItem);
                }
            }


            @Override
            public void onRecordFinish(int pos, final long preIDRTime, final long recordStartTime,
                                       final long recordEndTime, final String videoFilePath, final int videoType,
                                       final String audioFilePath, final int audioFileType, final int avgFps) {

                // Without a config there is no camera or shop to attach the recording to, so
                // nothing is saved.
                P2PMultiVideoBean bean = adapter.data.get(pos);
                if (bean == null || bean.config == null) {
                    return;
                }

                // Recording has ended, so both the confirm and "still recording" dialogs are
                // closed if they exist.
                if (recordConfirmDialog != null) {
                    recordConfirmDialog.dismiss();
                }

                if (recordingDialog != null) {
                    recordingDialog.dismiss();
                }

                final VideoRecord videoRecord = new VideoRecord();
                videoRecord.id = UUID.randomUUID().toString();
                videoRecord.audioFilePath = audioFilePath;

                // A null path becomes File(""), which does not exist, so hasAudio ends up false. A
                // zero-length audio file also counts as no audio.
                File audioFile = new File(audioFilePath == null ? "" : audioFilePath);
                if (audioFile.exists() && audioFile.length() > 0) {
                    videoRecord.hasAudio = true;
                } else {
                    videoRecord.hasAudio = false;
                }

                // The three times are divided by 1000 and later multiplied back by 1000 for the
                // params map, so integer division drops the remainder. For example, 12345 is
                // stored as 12 and sent as "12000".
                videoRecord.preIDRTime = preIDRTime / 1000;
                videoRecord.recordStartTime = recordStartTime / 1000;
                videoRecord.recordEndTime = recordEndTime / 1000;
                videoRecord.avgFps = avgFps;
                videoRecord.videoFilePath = videoFilePath;
                videoRecord.audioType = audioFileType;
                videoRecord.videoType = videoType;

                if (bean.config != null) {
                    videoRecord.cameraName = bean.config.getCameraName();
                    videoRecord.cameraSn = bean.config.getSn();
                }

                if (bean.config != null) {
                    videoRecord.shopId = bean.config.getShopId();
                    videoRecord.shopName = bean.config.getShopName();
                }

                videoRecord.uid = DataCenter.getInstance().uid;
                videoRecord.companyId = DataCenter.getInstance().getCompanyID();
                videoRecord.token = DataCenter.getInstance().token;
                // The mixed output goes into the same directory as the video file, with a random
                // UUID name ending in .mp4. If the path has no "/", lastIndexOf gives -1, the
                // prefix becomes "", and only the bare file name remains.
                videoRecord.mixtureFilePath = videoFilePath.substring(0, videoFilePath.lastIndexOf("/") + 1) + UUID.randomUUID() + ".mp4";
                videoRecord.status = 1;
                videoRecord.createTime = System.currentTimeMillis();
                videoRecord.updateTime = System.currentTimeMillis();

                // Mixing and saving run on a background pool, so the callback returns to the UI at
                // once.
                TemporaryThreadManagerX.get("key_upload_thread_pool_name", 15)
                        .start(new Runnable() {
                            @Override
                            public void run() {

                                // The language is reset inside the worker so that the toast
                                // strings built here use the app's chosen locale.
                                MultiLanguages.resetDefaultLanguage(P2PVideoMultipath3Activity.this);
                                // audioVideoMixture reports success as a boolean. Only on success
                                // is the mixed file saved and offered in the screenshot dialog;
                                // otherwise an error toast is shown.
                                if (VideoRecordManage.getInstance().audioVideoMixture(videoRecord)) {

                                    Map<String, String> params = new HashMap<>();
                                    params.put("audioFilePath", videoRecord.audioFilePath);
                                    params.put("preIDRTime", videoRecord.preIDRTime * 1000 + "");
                                    params.put("recordStartTime", videoRecord.recordStartTime * 1000 + "");
                                    params.put("recordEndTime", videoRecord.recordEndTime * 1000 + "");
                                    params.put("audioType", videoRecord.audioType + "");
                                    params.put("videoType", videoRecord.videoType + "");
                                    params.put("configName", videoRecord.cameraName);
                                    params.put("configCameraSn", videoRecord.cameraSn);
                                    params.put("shop_id", videoRecord.shopId);
                                    params.put("shop_name", videoRecord.shopName);
                                    params.put("mixtureFilePath", videoRecord.mixtureFilePath);
                                    // The duration is rebuilt from the truncated times. For
                                    // example, start 5 and end 17 give 12000.
                                    int duration = (int) (videoRecord.recordEndTime * 1000 - videoRecord.recordStartTime * 1000);
                                    // Saved with kind 2, whereas screenShot passes kind 1 with a
                                    // zero duration. The callback result is ignored.
                                    VideoInspectionRepository.INSTANCE.save(
                                            videoRecord.shopId, videoRecord.cameraSn, 2, duration,
                                            new File(videoRecord.mixtureFilePath), params, video -> null
                                    );
                                    ToastUtil.toastMsg(getString(im.whale.isd.videoDevice.R.string.video_record_success));

                                    // The field is copied to a local because onDestroy sets
                                    // mHandler to null. If the activity has been destroyed, the
                                    // dialog is skipped instead of posted.
                                    Handler handler = mHandler;
                                    if (handler != null) {
                                        handler.post(() ->
                                                showScreenshotDialog(videoRecord.mixtureFilePath, true));
                                    }
                                } else {
                                    ToastUtil.toastMsg(getString(R.string.task_online_max_error));
                                }
                            }
                        });
                // Runs on the main thread right after scheduling the work, without waiting for the
                // mixing result.
                trackDataRendered();
            }


            @Override
            public void onRecordError(int pos, String errorMessage) {
                // dismissAllowingStateLoss avoids the IllegalStateException a plain dismiss can
                // throw once the activity's state has been saved.
                if (recordConfirmDialog != null) {
                    recordConfirmDialog.dismissAllowingStateLoss();
                }

                if (recordingDialog != null) {
                    recordingDialog.dismissAllowingStateLoss();
                }

                ToastUtil.toastMsg(errorMessage);
                P2PMultiVideoBean bean = adapter.data.get(pos);
                if (bean != null && bean.videoItem != null) {
                    // The tile is told to stop recording after the error toast is shown.
                    bean.videoItem.stopRecord();
                }
            }


            @Override
            public void onVoice(boolean mute) {

            }


            @Override
            public void onDelete(int pos, P2PMultiVideoBean bean) {

                // After the delete, the last item may be a camera, because the list had no add
                // tile at 20 items. In that case an add tile is appended and all positions are
                // renumbered so position lookups stay valid.
                deleteItem(bean);
                P2PMultiVideoBean lastBean = adapter.data.get(adapter.data.size() - 1);
                if (!lastBean.isEmptyAdd) {
                    lastBean = new P2PMultiVideoBean();
                    lastBean.isEmptyAdd = true;
                    adapter.data.add(lastBean);
                    for (int i = 0; i < adapter.data.size(); i++) {
                        adapter.data.get(i).position = i;
                    }
                    adapter.notifyItemChanged(adapter.data.size() - 1);
                }
                // Decrements once per delete, matching the single camera tile removed.
                SELECTED_DEVICE_NUM--;
            }


            @Override
            public void onAddCamera(int pos) {
                // Shows the camera picker, fetching the shop list first if it has never been
                // loaded.
                getShops();
            }


            @Override
            public void onMultiToSingle(int pos) {
                // Must be set before multiToSingle, because gotoSingle may run later from the
                // shop-fetch event and reads this field then.
                multiToSingleBean = adapter.data.get(pos);
                multiToSingle();
            }


        });
        // The 4-per-page arithmetic used across this class assumes these constructor arguments
        // give four tiles per page.
        PagerGridLayoutManager pagerGridLayoutManager = new PagerGridLayoutManager(2, 2, 0);
        pagerGridLayoutManager.setPagerChangedListener(new PagerGridLayoutManager.PagerChangedListener() {
            @Override
            public void onPagerCountChanged(int count) {
                totalCount = count;
                // Arrow visibility depends on totalCount, so it is refreshed whenever the page
                // count changes.
                onArrowIcon();

            }


            /**
             * 选中某一页
             *
             * @param preIndex     上一页
             * @param targetPageIndex 当前页
             */
            @Override
            public void onPagerIndexSelected(int preIndex, int targetPageIndex) {

                // Changing page hides the time rule and syncs the adapter's page index with
                // currentPosition before any tile is started.
                hideTimeRule();

                adapter.pageIndex = targetPageIndex;
                currentPosition = targetPageIndex;

                // The overlay icons follow the shared isShowVideoIcon flag, so the new page's
                // tiles match the previous page's menu state.
                if (isShowVideoIcon) {
                    showVideoMenu();
                    onArrowIcon();
                } else {
                    hideVideoMenu();

                }


                // startTime 0 means live mode (setStartAlivePlayState4CurPage sets it). Otherwise
                // the new page replays the same history window the previous page used. For
                // example, page 1 with 6 items loops over indices 4 and 5, since min(8, 6) is 6.
                if (targetPageIndex >= 0) {

                    int min = Math.min(targetPageIndex * 4 + 4, adapter.getItemCount());
                    setSelectDate(startTime == 0 ? System.currentTimeMillis() : startTime);
                    setSelectTime(startTime == 0 ? System.currentTimeMillis() : startTime);

                    for (int j = targetPageIndex * 4; j < min; j++) {
                        P2PMultiVideoBean bean = adapter.data.get(j);
                        if (bean.isEmptyAdd || bean.videoItem == null) {
                            continue;
                        }

                        if (startTime == 0) {
                            // Pending start and stop runnables are removed before posting a start.
                            // A stop still queued from a recent page change therefore cannot undo
                            // this start.
                            bean.videoItem.removeCallbacks(bean.runnableStart);
                            bean.videoItem.removeCallbacks(bean.runnableStop);
                            bean.videoItem.post(bean.runnableStart);
                        } else {
                            playHistoryForCurrentPage(bean, startTime, endTime, videoEncode);
                        }
                    }


                }

                // Tiles on the page being left are stopped after 2000 ms. Swiping back within that
                // time runs the start branch above, whose removeCallbacks cancels the queued stop.
                if (preIndex >= 0) {
                    int min = Math.min(preIndex * 4 + 4, adapter.getItemCount());
                    for (int j = preIndex * 4; j < min; j++) {
                        P2PMultiVideoBean bean = adapter.data.get(j);
                        if (bean.isEmptyAdd || !bean.isPlay) continue;
                        bean.videoItem.removeCallbacks(bean.runnableStart);
                        bean.videoItem.removeCallbacks(bean.runnableStop);
                        bean.videoItem.postDelayed(bean.runnableStop, 2000);
                    }
                }


            }
        });
        PagerGridLayoutManager.setDebug(true);
        pagerGridLayoutManager.setMillisecondPreInch(70.0f);
        pagerGridLayoutManager.setMaxScrollOnFlingDuration(100);

        // Allows up to 20 recycled tile views and 20 cached ones, matching the 20-item cap used by
        // dynamicAddFragment and the camera picker.
        binding.list.getRecycledViewPool().setMaxRecycledViews(0, 20);
        binding.list.setItemViewCacheSize(20);
        binding.list.setLayoutManager(pagerGridLayoutManager);
        binding.list.setAdapter(adapter);

        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        binding.ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pagerGridLayoutManager.smoothScrollToPrePager();
            }


        });

        binding.ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pagerGridLayoutManager.smoothScrollToNextPager();
            }
        });

        // Back and arrow buttons start hidden. showVideoMenu reveals them, and a finger-up
        // anywhere reveals the back button.
        binding.ivBack.setVisibility(View.GONE);
        binding.ivLeft.setVisibility(View.GONE);
        binding.ivRight.setVisibility(View.GONE);


        // Order matters here. mHandler must exist before initToAlive can post to it. initData sets
        // isFinishedInit, without which setSelectDate does not update the date label, so
        // setDateBeans has to come after it.
        initTimeRule();
        initClDate();


        initHandler();
        initData();
        initVideoController();
        setDateBeans(System.currentTimeMillis());
        initVideoReplaySpeedStatus();

        // This stays registered from init. 15411 is only removed in onDestroy, so a close request
        // is still handled while the activity is stopped.
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_BACK_TO_THE_BACKGROUND, this); // 关闭当前页面

    }

    // 初始化视频回放的倍速控件状态
    private void initVideoReplaySpeedStatus() {
        // The speed control is shown only while some visible tile is in history mode and supports
        // speed changes.
        binding.rlSpeedReplay.setVisibility(showReplaySpeed() ? View.VISIBLE : View.GONE);
    }

    /**
     * With at most four beans, counting the add tile, all of them are checked; otherwise only the
     * current page's slice is. For example, with 5 beans on page 1, only index 4 is checked.
     */
    private boolean showReplaySpeed() {
        boolean showSpeed = false;
        if (multiVideoBeans.size() <= 4) {
            for (int i = 0; i < multiVideoBeans.size(); i++) {
                P2PMultiVideoBean p2PMultiVideoBean = multiVideoBeans.get(i);
                if (p2PMultiVideoBean != null && p2PMultiVideoBean.config != null && !p2PMultiVideoBean.config.isPlayAlive()
                        && p2PMultiVideoBean.config.canChangeSpeed()) {
                    showSpeed = true;
                    break;
                }
            }
        } else {
            for (int i = currentPosition * 4, min = Math.min(currentPosition * 4 + 4, adapter.getItemCount()); i < min; i++) {
                P2PMultiVideoBean p2PMultiVideoBean = multiVideoBeans.get(i);
                if (p2PMultiVideoBean != null && p2PMultiVideoBean.config != null && !p2PMultiVideoBean.config.isPlayAlive()
                        && p2PMultiVideoBean.config.canChangeSpeed()) {
                    showSpeed = true;
                    break;
                }
            }
        }
        return showSpeed;
    }

    private void initVideoController() {
        binding.ivTimeRuleController.setOnClickListener(v -> {

            // Status 1 is set on a tile just before it starts playing. While any visible tile has
            // that status, the rule toggle, play button and resume-live button refuse to act.
            if (isLoading()) {// 在加载或loading状态

                ToastUtil.toastMsg(getString(R.string.video_not_ready_for_operating_tip));

                return;
            }

            // Toggles the rule, then picks the icon and background from the new visibility so they
            // always match it.
            binding.clTimeRule.setVisibility(binding.clTimeRule.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            binding.ivTimeRuleController.setImageResource(binding.clTimeRule.getVisibility() == View.VISIBLE ? im.whale.isd.videoDevice.R.drawable.ic_video_multi_path_hide_time_rule : im.whale.isd.videoDevice.R.drawable.ic_video_multi_path_show_time_rule);
            binding.ivTimeRuleController.setBackground(binding.clTimeRule.getVisibility() == View.VISIBLE ? getDrawable(im.whale.isd.videoDevice.R.drawable.ic_video_multi_path_hide_time_rule_bg) : getDrawable(im.whale.isd.videoDevice.R.drawable.ic_video_multi_path_right_options_bg));
        });

        binding.tvSpeedReplay.setText(speed);
        binding.ivPlayVideo.setOnClickListener(v -> {
            if (isLoading()) {// 在加载或loading状态

                ToastUtil.toastMsg(getString(R.string.video_not_ready_for_operating_tip));

                return;
            }
            // The icon is picked from the first tile's pause state as read now, before the resume
            // or pause toggles posted by playStatusController4CurPage run.
            changeVideoPlayingShowStatus();
            playStatusController4CurPage();
        });
        binding.ivResumeLive.setOnClickListener(v -> {
            // Returns early if any visible tile is already live, since there is nothing to resume.
            if (isAlive()) {
                XLog.d(TAG, "<<isAlive");
                return;
            }

            if (isLoading()) {// 在加载或loading状态

                ToastUtil.toastMsg(getString(R.string.video_not_ready_for_operating_tip));

                return;
            }
            // Moves the date and rule back to now and hides the speed control before the live
            // start is queued.
            setSelectDate(System.currentTimeMillis());
            setSelectTime(System.currentTimeMillis());
            hideTimeRule();

            binding.rlSpeedReplay.setVisibility(View.GONE);

            initToAlive();
        });
        initSpeedChangePopupWindow();
        binding.rlSpeedReplay.setOnClickListener(v -> changeReplaySpeed());
    }

    /**
     * The icon is recomputed after the rule is set to GONE, so it always resolves to the "show
     * time rule" image and background.
     */
    private void hideTimeRule() {
        binding.clTimeRule.setVisibility(View.GONE);
        binding.ivTimeRuleController.setImageResource(binding.clTimeRule.getVisibility() == View.VISIBLE ? im.whale.isd.videoDevice.R.drawable.ic_video_multi_path_hide_time_rule : im.whale.isd.videoDevice.R.drawable.ic_video_multi_path_show_time_rule);
        binding.ivTimeRuleController.setBackground(binding.clTimeRule.getVisibility() == View.VISIBLE ? getDrawable(im.whale.isd.videoDevice.R.drawable.ic_video_multi_path_hide_time_rule_bg) : getDrawable(im.whale.isd.videoDevice.R.drawable.ic_video_multi_path_right_options_bg));
    }

    /**
     * Any existing popup is dismissed and replaced. The item listener applies the chosen speed to
     * every visible tile that has a video item.
     */
    private void initSpeedChangePopupWindow() {
        if (speedPopupWindows != null) {
            speedPopupWindows.dismiss();
            speedPopupWindows = null;
        }
        speedPopupWindows = new SpeedPopupWindows(this, false);
        speedPopupWindows
                .setItemClickListener(speed -> {
                    this.speed = speed;

                    binding.tvSpeedReplay.setText(this.speed);


                    for (int i = currentPosition * 4, min = Math.min(currentPosition * 4 + 4, adapter.getItemCount()); i < min; i++) {
                        P2PMultiVideoBean bean = multiVideoBeans.get(i);
                        if (bean == null || bean.videoItem == null) {
                            continue;
                        }
                        bean.videoItem.hideHintView();
                        bean.videoItem.showLoading();

                        // getSpeedV turns the label into the tile's speed value. When
                        // isSupport16Speed is false, a value of 7 is not applied; the tile keeps
                        // lastSelectSpeed instead, and currentSpeed follows lastSelectSpeed in
                        // that mode.
                        int speedV = bean.videoItem.getSpeedV(speed);
                        if (isSupport16Speed) {
                            bean.config.setSpeed(speedV);
                            currentSpeed = speedV;

                        } else {
                            if (speedV == 7) {
                                bean.config.setSpeed(lastSelectSpeed);
                            } else {
                                bean.config.setSpeed(speedV);
                                lastSelectSpeed = speedV;

                            }
                            currentSpeed = lastSelectSpeed;
                        }
                        // changeP2PConfig pushes the updated speed to the tile, which shows
                        // loading while it reconnects.
                        bean.videoItem.changeP2PConfig(bean.config);
                    }

                    speedPopupWindows.dismiss();
                });
    }

    /**
     * Uses the config of the first visible tile as the source of the speed list, and does nothing
     * if no visible tile has a config or the popup is already open.
     */
    private void changeReplaySpeed() {
        hideTimeRule();

        if (speedPopupWindows == null) {
            return;
        }

        if (speedPopupWindows.isShowing()) {
            return;
        }

        StreamConfig config = null;
        for (int i = currentPosition * 4, min = Math.min(currentPosition * 4 + 4, adapter.getItemCount()); i < min; i++) {
            P2PMultiVideoBean bean = multiVideoBeans.get(i);
            if (bean == null || bean.config == null) {
                continue;
            }
            config = bean.config;
            break;
        }

        if (config == null) return;

        List<String> list = config.getSpeedList();
        Log.d("P2PVMActivity", "<<contain: " + list.contains("16"));
        // If the camera's list is non-empty but has no "16", the flag is cleared and "16" is
        // appended so the option still appears.
        if (!list.isEmpty() && !list.contains("16")) {
            isSupport16Speed = false;
            list.add("16");
        }

        // Sorts by numeric value, so ["1","16","2"] becomes ["1","2","16"]. Integer.parseInt
        // throws if an entry is not a plain integer, so entries must not carry an "X" suffix.
        Collections.sort(list, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return Integer.parseInt(o1) - Integer.parseInt(o2);
            }


        });
        speedPopupWindows.setData(list);
        // The popup highlights the current label unless it equals the default-speed string. In
        // that case it highlights the first speed in the list plus "X", or "1X" when the list is
        // empty.
        String speed_default = getResources().getString(R.string.speed_default);
        String speedIndex = "1X";
        if (config.getSpeedList().size() > 0) {
            speedIndex = config.getSpeedList().get(0) + "X";
        }
        speedPopupWindows.setIndex(!binding.tvSpeedReplay.getText().toString().equals(speed_default) ?
                binding.tvSpeedReplay.getText().toString() : speedIndex);
        speedPopupWindows.showAtLocation(binding.getRoot(), Gravity.RIGHT, 0, 0);
    }

    /**
     * Toggles pause and resume on each configured tile, using the same "all beans when four or
     * fewer, else current page" scope as isLoading and isAlive.
     */
    private void playStatusController4CurPage() {
        if (multiVideoBeans.size() <= 4) {
            for (int i = 0; i < multiVideoBeans.size(); i++) {
                P2PMultiVideoBean p2PMultiVideoBean = multiVideoBeans.get(i);
                if (p2PMultiVideoBean.config != null) {
                    playStatusController(p2PMultiVideoBean);
                }
            }
        } else {
            for (int i = currentPosition * 4, min = Math.min(currentPosition * 4 + 4, adapter.getItemCount()); i < min; i++) {
                P2PMultiVideoBean p2PMultiVideoBean = multiVideoBeans.get(i);
                if (p2PMultiVideoBean.config != null) {
                    playStatusController(p2PMultiVideoBean);
                }
            }
        }
    }

    private boolean isLoading() {
        boolean isLoading = false;
        if (multiVideoBeans.size() <= 4) {
            for (int i = 0; i < multiVideoBeans.size(); i++) {
                P2PMultiVideoBean p2PMultiVideoBean = multiVideoBeans.get(i);
                if (p2PMultiVideoBean.config != null) {
                    if (adapter.getVideoStatus(p2PMultiVideoBean.config.getSn()) == 1) {
                        isLoading = true;
                        break;
                    }
                }
            }
        } else {
            for (int i = currentPosition * 4, min = Math.min(currentPosition * 4 + 4, adapter.getItemCount()); i < min; i++) {
                P2PMultiVideoBean p2PMultiVideoBean = multiVideoBeans.get(i);
                if (p2PMultiVideoBean.config != null) {
                    if (adapter.getVideoStatus(p2PMultiVideoBean.config.getSn()) == 1) {
                        isLoading = true;
                        break;
                    }
                }
            }
        }
        return isLoading;
    }

    /**
     * Posting to the tile view runs the toggle on the main thread after the current click handler
     * returns. The pause state is read now, not when the post runs.
     */
    private void playStatusController(P2PMultiVideoBean p2PMultiVideoBean) {
        if (p2PMultiVideoBean.videoItem.isPause()) {
            p2PMultiVideoBean.videoItem.post(() -> p2PMultiVideoBean.videoItem.resumePlay());
        } else {
            p2PMultiVideoBean.videoItem.post(() -> p2PMultiVideoBean.videoItem.pausePlay());
        }
    }

    /**
     * Only the first non-null bean in scope decides the icon, because the loop breaks after one
     * bean.
     */
    private void changeVideoPlayingShowStatus() {
        if (multiVideoBeans.size() > 4) {
            for (int i = currentPosition * 4, min = Math.min(currentPosition * 4 + 4, adapter.getItemCount()); i < min; i++) {
                P2PMultiVideoBean p2PMultiVideoBean = multiVideoBeans.get(i);
                if (p2PMultiVideoBean == null) {
                    continue;
                }

                if (p2PMultiVideoBean.videoItem.isPause()) {
                    binding.ivPlayVideo.setImageResource(R.mipmap.ic_video_play);
                } else {
                    binding.ivPlayVideo.setImageResource(R.mipmap.ic_video_pause);
                }
                break;
            }
        } else {
            for (int i = 0; i < multiVideoBeans.size(); i++) {
                P2PMultiVideoBean p2PMultiVideoBean = multiVideoBeans.get(i);
                if (p2PMultiVideoBean == null) {
                    continue;
                }

                if (p2PMultiVideoBean.videoItem.isPause()) {
                    binding.ivPlayVideo.setImageResource(R.mipmap.ic_video_play);
                } else {
                    binding.ivPlayVideo.setImageResource(R.mipmap.ic_video_pause);
                }
                break;
            }
        }
    }

    /**
     * Opens the gate checked by setSelectDate and setStartAlivePlayState4CurPage. Before this
     * call, neither updates the UI or starts live play.
     */
    private void initData() {
        isFinishedInit = true;
    }

    /**
     * Main-looper handler for delayed live and history starts. onDestroy clears its messages and
     * sets it to null.
     */
    private Handler mHandler;

    private final int START_ALIVE_PLAY = 0x10;

    private static final int START_HISTORY_PLAY = 0x11;

    /**
     * START_ALIVE_PLAY starts live play on the visible tiles. START_HISTORY_PLAY carries a
     * "start:end:encode" string built by sendPlayHistoryMsg.
     */
    private void initHandler() {
        mHandler = new Handler(getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {

                    case START_ALIVE_PLAY:
                        setStartAlivePlayState4CurPage();
                        break;
                    case START_HISTORY_PLAY:
                        setStartHistoryPlayStatue4CurPage(msg);
                        break;
                }
            }


        };
    }

    private void setStartAlivePlayState4CurPage() {
        if (!isFinishedInit) {
            return;
        }

        // Zeroing the window marks live mode, which the page-change listener checks to decide
        // between live and history playback.
        startTime = 0;
        endTime = 0;

        if (multiVideoBeans.size() <= 4) {
            for (int i = 0; i < multiVideoBeans.size(); i++) {
                P2PMultiVideoBean p2PMultiVideoBean = multiVideoBeans.get(i);
                if (p2PMultiVideoBean != null) {
                    setStartAlivePlayState(p2PMultiVideoBean);
                }
            }
        } else {
            for (int i = currentPosition * 4, min = Math.min(currentPosition * 4 + 4, adapter.getItemCount()); i < min; i++) {
                P2PMultiVideoBean p2PMultiVideoBean = multiVideoBeans.get(i);
                if (p2PMultiVideoBean != null) {
                    setStartAlivePlayState(p2PMultiVideoBean);
                }
            }
        }

        initVideoReplaySpeedStatus();
    }

    /**
     * Splits "start:end:encode" and falls back to 0 for a number that does not parse. A null
     * encode arrives as the text "null", because string concatenation turns null into that text.
     */
    private void setStartHistoryPlayStatue4CurPage(Message msg) {
        String arg = (String) msg.obj;
        String[] args = arg.split(":");
        long sss = CommonUtil.parseLong(args[0], 0);
        long eee = CommonUtil.parseLong(args[1], 0);

        playHistory(sss, eee, args[2]);
    }

    /**
     * Marks the tile as loading and clears its history window. A level of -1 in historyLevel or
     * aliveLevel leaves the config's level untouched before the source is attached and play
     * starts.
     */
    private void setStartAlivePlayState(P2PMultiVideoBean bean) {

        StreamConfig p2PConfig = bean.config;
        if (p2PConfig == null) {

            return;
        }


        adapter.setVideoStatusMap(p2PConfig.getSn(), 1);

        // Devices of type 3, which dynamicAddFragment gives a P2P source, are set not-alive even
        // in this live path. Every other type is set alive.
        p2PConfig.setAlive(!(p2PConfig.getDevice_type() == 3));
        p2PConfig.setStartTime(0);
        p2PConfig.setEndTime(0);
        if (historyLevel != -1) {
            p2PConfig.setLevel(historyLevel);
        }

        if (aliveLevel != -1) {
            p2PConfig.setAliveLevel(aliveLevel);
        }

        bean.videoItem.setSource(p2PConfig, bean.p2PSource);
        bean.videoItem.hideHintView();
        bean.videoItem.hideVoice();
        bean.videoItem.showLoading();
        bean.videoItem.startPlay();

        long currentTimeMillis = System.currentTimeMillis();
        setSelectDate(currentTimeMillis);
        setSelectTime(currentTimeMillis);
        setCanStartPlay(true);
    }

    //regin 星期，日历，和时间轴
    private Calendar selectHourCalendar = Calendar.getInstance();
    private String week;
    private String date;
    private DateForHourDialogLandscape dateForHourDialog = null;

    private PlaybackDaysBean playbackDaysBean = new PlaybackDaysBean();

    /**
     * Raw timestamp last passed to setSelectDate. It is stored even before initialisation has
     * finished.
     */
    private long selectDateInMillis = System.currentTimeMillis();

    private boolean isFinishedInit = false;

    /**
     * Seconds since midnight shown on the time rule.
     */
    private long selectTime = DateUtils.getTimeInDayInSeconds(System.currentTimeMillis());
    /**
     * 设置当天的零点时间
     */
    private long selectDate = System.currentTimeMillis();
    private boolean isToday = true;
    protected OnTimeRuleEventListener listener;

    /**
     * Upper bound for the rule: the current second of the day when today is selected, otherwise
     * 86399.
     */
    private int maxSecond = 0;
    /**
     * Midnight, with milliseconds truncated, of the day whose history is loaded. setDateBeans sets
     * it and getSelectDate returns it. It is 0 until the first setDateBeans call.
     */
    private long selectDateTime;
    /**
     * Set when a calendar date is picked. The next history-list success event replays
     * jumpToVideoRecordTime and clears the flag.
     */
    private boolean needJumpToVideoRecord = false;
    /**
     * The rule works in seconds of the day. Its current position and maximum both start at the
     * present moment, so today's future times cannot be scrubbed.
     */
    private void initTimeRule() {

        binding.timeRule.setIsLandscape(true);
        binding.timeRule.setCurrentTime(DateUtils.getTimeInDayInSeconds(System.currentTimeMillis()));
        binding.timeRule.setPerTextCountIndex(8);
        binding.timeRule.setMaxSecond(DateUtils.getTimeInDayInSeconds(System.currentTimeMillis()));
        binding.timeRule.postInvalidate();

        // Tapping the rule opens the hour dialog. A confirmed pick moves the rule and plays the
        // matching segment on every visible camera.
        binding.timeRule.setOnClickListener(v -> {
            showDateForHourDialog(3,
                    getString(R.string.select_history_time),
                    new DateForHourDialogLandscape.DateSelectListener() {
                        @Override
                        public void onSelected(Calendar calendar) {
                            if (dateForHourDialog != null) {
                                dateForHourDialog.dismissAllowingStateLoss();
                            }
                            setSelectTime(calendar.getTimeInMillis());
                            jumpToTimeRecord(calendar.getTimeInMillis());
                        }


                        @Override
                        public void onReset() {

                        }


                    }, (hour, min, sec) -> {
                        Date date = new Date(System.currentTimeMillis());
                        //获取当天零点的时间
                        date.setHours(0);
                        date.setMinutes(0);
                        date.setSeconds(0);
                        //当前时间
                        long todayCurrentTime = System.currentTimeMillis();
                        //当前选中的日期
                        long currentSelectDate = getSelectDate();
                        LocalDateTime hourDateTime = LocalDateTime.now()
                                .withHourOfDay(hour)
                                .withMinuteOfHour(min)
                                .withSecondOfMinute(sec);
                        if (hourDateTime.isAfter(LocalDateTime.now())
                                && currentSelectDate >= date.getTime() / 1000 * 1000) {
                            //大于当前时间
                            ToastUtil.toastMsg(getString(R.string.select_history_time_invalid));
                            return false;
                        }
                        return true;
                    });
        });

        binding.timeRule.setOnTimeChangedListener(new TimeRuleView.OnTimeChangedListener() {
            @Override
            public void onTimeChanging(long currentTime) {
                // While dragging, the floating label shows HH:mm:ss plus timeZone and the time is
                // forwarded to listener, if one is set. Playback is not changed yet.
                sbTimeShow.setLength(0);
                sbTimeShow.append(TimeRuleView.formatTimeHHmmss(currentTime));
                sbTimeShow.append(timeZone);
                if (listener != null) {
                    listener.onTimeChanging(currentTime);
                }

                binding.tvTimeShow.setText(sbTimeShow.toString());

                if (binding.tvTimeShow.getVisibility() == View.GONE) {
                    binding.tvTimeShow.setVisibility(View.VISIBLE);
                }


            }


            @Override
            public void onTimeChanged(long currentTime) {
                // On release, the rule and floating label are hidden, and the visible tiles seek
                // to the released second.
                hideTimeRule();
                sbTimeShow.setLength(0);
                sbTimeShow.append(TimeRuleView.formatTimeHHmmss(currentTime));
                sbTimeShow.append(timeZone);
                binding.tvTimeShow.setText(sbTimeShow.toString());

                if (binding.tvTimeShow.getVisibility() == View.VISIBLE) {
                    binding.tvTimeShow.setVisibility(View.GONE);
                }
                playCurrentPageVideoRecord(currentTime);
            }


        });
    }

    /**
     * For each visible tile with a config, finds the first stored segment containing currentTime,
     * in seconds of the day, and passes it on. A null segment shows the no-data hint.
     * sendPlayHistoryMsg drops any pending history message, so the last matching tile decides the
     * window, and playHistory then applies that window to every configured tile on the page.
     */
    private void playCurrentPageVideoRecord(long currentTime) {
        int min = Math.min(currentPosition * 4 + 4, adapter.getItemCount());

        StreamConfig currentP2pConfig = null;
        for (int j = currentPosition * 4; j < min; j++) {
            P2PMultiVideoBean videoBean = multiVideoBeans.get(j);
            if (videoBean.config == null) {
                Log.d(TAG, "<<currentP2pConfig is null");
                continue;
            }

            currentP2pConfig = videoBean.config;
            String cameraSn = currentP2pConfig.getSn();

            List<PortraitNormalTimeRuleVideoPlayer.RecordTime> recordTimeList = recordedTimeMap.get(cameraSn);

            XLog.d(TAG, "<<<recordTimeList: " + (recordTimeList == null ? 0 : recordTimeList.size()));

            if (recordTimeList != null && !recordTimeList.isEmpty()) {
                recordTime = null;

                for (int i = 0; i < recordTimeList.size(); i++) {
                    if (recordTimeList.get(i).inRange(currentTime)) {
                        recordTime = recordTimeList.get(i);
                        break;
                    }
                }
            } else {
                recordTime = null;
            }

            if (recordTime != null) {
                XLog.d(TAG, "<<recordTime1: " + recordTime.toString());
            }

            sendPlayHistoryMsg(videoBean, currentTime, recordTime);
        }
    }

    private void jumpToTimeRecord(long currentTime) {
        // Converts an absolute millisecond time into seconds of the day before looking up
        // segments.
        playCurrentPageVideoRecord(DateUtils.getTimeInDayInSeconds(currentTime));
    }

    /**
     * The dialog is created once and reconfigured on each call. For example, with the rule at 3600
     * the calendar opens at 01:00 of the selected day.
     */
    private void showDateForHourDialog(int dialogStyle,
                                       String title,
                                       DateForHourDialogLandscape.DateSelectListener dateSelectListener,
                                       Function3<Integer, Integer, Integer, Boolean> confirmCallBack) {
        if (dateForHourDialog == null) {
            dateForHourDialog = new DateForHourDialogLandscape();
        }
        selectHourCalendar.setTimeInMillis(getSelectDate() + getCurrentTime() * 1000L);
        Bundle bundle = new Bundle();
        bundle.putBoolean(DateForHourDialogLandscape.KEY_IS_SHOW_RESET, false);
        dateForHourDialog.setArguments(bundle);
        dateForHourDialog.setDialogStyle(dialogStyle);
        dateForHourDialog.setDayCount(-1);
        dateForHourDialog.confirmCallBack = confirmCallBack;
        dateForHourDialog.setDateSelect(dateSelectListener);
        dateForHourDialog.setTitle(title);
        dateForHourDialog.setCalendar(this.selectHourCalendar);
        dateForHourDialog.show(getSupportFragmentManager(), TAG);
    }

    private Calendar setDateCalendar;
    private Calendar dataSelectCalendar = Calendar.getInstance();

    private void initClDate() {
        // Tapping the date area opens the month calendar.
        binding.clDate.setOnClickListener(v -> showCalendar());
    }

    public WhaleCalendar mWhaleCalendar;
    private void showCalendar() {
        mWhaleCalendar = WhaleCalendarManager.INSTANCE.showCalendar(
                this,
                "datePicker",
                1,
                LocalDateTime.fromCalendarFields(dataSelectCalendar),
                null,
                null,
                LocalDateTime.now(),
                date -> {
                    // The picked date is reset to midnight, and seek becomes that midnight plus
                    // the rule's current second; a rule at 36000 gives 10:00 of the picked day. A
                    // future seek switches to live, otherwise the day's history is loaded, and the
                    // check repeats for each visible configured tile.
                    dataSelectCalendar = LocalDateKtKt.asCalendar(LocalDateKtKt.resetTime(date));
                    mWhaleCalendar.dismiss();
                    selectSecondTime = getCurrentTime();
                    long seek = dataSelectCalendar.getTime().getTime() + selectSecondTime*1000L;
                    needJumpToVideoRecord = true;
                    for (int i = currentPosition * 4, min = Math.min(currentPosition * 4 + 4, adapter.getItemCount()); i < min; i++) {
                        P2PMultiVideoBean bean = multiVideoBeans.get(i);
                        if (bean.config == null) {
                            continue;
                        }
                        if (seek > System.currentTimeMillis()) {
                            initToAlive();
                        } else {
                            jumpToVideoRecord(seek, bean.config.getSn());
                            setSelectDate(selectDateTime);
                        }
                    }
                    return Unit.INSTANCE;
                },
                null,
                () -> {
                    mWhaleCalendar.dismiss();
                    return Unit.INSTANCE;
                },
                null,
                null,
                null,
                null,
                false,
                true,
                true,
                false,
                1,
                2,
                im.whale.isd.videoDevice.R.string.dialog_date_title,
                getPlaybackDaysBean(),
                date -> {
                    // When the calendar asks for another range, playback-day data is requested for
                    // every visible configured camera.
                    for (int i = currentPosition * 4, min = Math.min(currentPosition * 4 + 4, adapter.getItemCount()); i < min; i++) {
                        P2PMultiVideoBean bean = multiVideoBeans.get(i);
                        if (bean.config == null) {
                            continue;
                        }
                        requestNewPlaybackDays(date, bean.config.getSn());
                    }
                    return Unit.INSTANCE;
                },
                1
        );
    }

    private PlaybackDaysBean getPlaybackDaysBean() {
        return playbackDaysBean;
    }

    /**
     * Seconds of the day at the rule's current position.
     */
    private long getCurrentTime() {
        return binding.timeRule.getCurrentTime();
    }

    /**
     * Asks for three months of playback days, ending at the given date.
     */
    private void requestNewPlaybackDays(long maxMonthLong, String sn) {
        long currentTimeMillis = maxMonthLong;

        getDataHistory(sn, currentTimeMillis, 3);

    }

    /**
     * Sends the request through CameraEngine. This method reads no result, and the returned value
     * is not used.
     */
    private void getDataHistory(String sn, long maxMonthLong, int interval) {
        GetHasPlaybackDaysReq getHasPlaybackDaysReq = new GetHasPlaybackDaysReq();
        getHasPlaybackDaysReq.sn = sn;
        getHasPlaybackDaysReq.rightmost_date_0clock = maxMonthLong;
        getHasPlaybackDaysReq.query_months = interval;
        CameraEngine.getInstance().getHasPlaybackDays(getHasPlaybackDaysReq);
    }

    /**
     * Always stores the raw value, but returns before updating anything else while initialisation
     * is unfinished. The midnight calculation leaves Calendar.MILLISECOND as it was, so
     * 10:15:30.250 becomes 00:00:00.250.
     */
    private void setSelectDate(long selectDateInMillis) {
        long oldSelectDays = this.selectDateInMillis / (1000 * 60 * 60 * 24);
        long currentSelectDays = selectDateInMillis / (1000 * 60 * 60 * 24);
        this.selectDateInMillis = selectDateInMillis;
        if (!isFinishedInit) return;
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(selectDateInMillis);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        selectDate = cal.getTimeInMillis();

        setTime();
    }

    /**
     * Converts milliseconds to seconds of the day and moves the rule. Unlike setSelectDate, it is
     * not gated by isFinishedInit.
     */
    public void setSelectTime(long selectTimeInMillis) {
        selectTime = DateUtils.getTimeInDayInSeconds(selectTimeInMillis);
        binding.timeRule.setCurrentTime(selectTime);
    }

    /**
     * Builds the week and date label from selectDate plus selectTime. DAY_OF_WEEK runs from 1
     * (Sunday) to 7, so adding 5 and taking mod 7 maps Monday to 0 and Sunday to 6, and weekArr
     * must list Monday first. Month and day are zero-padded, so March 5 becomes "03.05".
     */
    private void setTime() {
        String[] weekArr = getResources().getStringArray(R.array.date_weekly_cycle);


        setDateCalendar = Calendar.getInstance();
        setDateCalendar.setTimeInMillis(selectDate + selectTime * 1000);
        String month = (setDateCalendar.get(Calendar.MONTH) + 1) < 10 ? "0" + (setDateCalendar.get(Calendar.MONTH) + 1) : "" + (setDateCalendar.get(Calendar.MONTH) + 1);
        String day = setDateCalendar.get(Calendar.DAY_OF_MONTH) < 10 ? "0" + setDateCalendar.get(Calendar.DAY_OF_MONTH) : "" + setDateCalendar.get(Calendar.DAY_OF_MONTH);
        int index = setDateCalendar.get(Calendar.DAY_OF_WEEK) + 5;
        setWeekAndDate(weekArr[index % 7], month + "." + day);
        isToday();
    }

    /**
     * Removes any queued live start before sending a new one, so quick repeated calls start live
     * play once. It also resets the date strip to today.
     */
    private void initToAlive() {
        mHandler.removeMessages(START_ALIVE_PLAY);
        mHandler.sendEmptyMessage(START_ALIVE_PLAY);
        setDateBeans(System.currentTimeMillis());

    }

    /**
     * True if any in-scope tile is playing live, using the same scope as isLoading.
     */
    private boolean isAlive() {
        boolean isAlive = false;
        if (multiVideoBeans.size() <= 4) {
            for (int i = 0; i < multiVideoBeans.size(); i++) {
                P2PMultiVideoBean p2PMultiVideoBean = multiVideoBeans.get(i);
                if (p2PMultiVideoBean != null && p2PMultiVideoBean.config != null) {
                    if (p2PMultiVideoBean.config.isPlayAlive()) {
                        isAlive = true;
                        break;
                    }
                }
            }
        } else {
            for (int i = currentPosition * 4, min = Math.min(currentPosition * 4 + 4, adapter.getItemCount()); i < min; i++) {
                P2PMultiVideoBean p2PMultiVideoBean = multiVideoBeans.get(i);
                if (p2PMultiVideoBean != null && p2PMultiVideoBean.config != null) {
                    if (p2PMultiVideoBean.config.isPlayAlive()) {
                        isAlive = true;
                        break;
                    }
                }
            }
        }
        return isAlive;
    }

    private void setWeekAndDate(String weeks, String dates) {
        week = weeks;
        this.date = dates;
        binding.tvWeek.setText(week);
        binding.tvDate.setText(date);
    }

    /**
     * Compares the selected day's year and day of year with now. Today caps the rule at the
     * current second and pulls the rule back if it is past that cap; other days allow the whole
     * day.
     */
    private void isToday() {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(selectDate);
        Calendar nowCal = Calendar.getInstance();
        nowCal.setTimeInMillis(System.currentTimeMillis());
        isToday = (cal.get(Calendar.YEAR) == nowCal.get(Calendar.YEAR)) && (cal.get(Calendar.DAY_OF_YEAR) == nowCal.get(Calendar.DAY_OF_YEAR));
        maxSecond = isToday ? DateUtils.getTimeInDayInSeconds(System.currentTimeMillis()) : 60 * 60 * 24 - 1;
        binding.timeRule.setMaxSecond(maxSecond);
        if (isToday) {
            if (selectTime >= maxSecond) {
                binding.timeRule.setCurrentTime(maxSecond);
            }
        }
    }

    /**
     * Holds the camera beans plus a trailing add tile while fewer than 20 exist. Per-page loops
     * index this list and adapter.data with the same positions.
     */
    private List<P2PMultiVideoBean> multiVideoBeans = new ArrayList<>();
    private List<VideoDeviceBean> deviceBeanList = new ArrayList<>();
    /**
     * Reused buffer for the floating time label, cleared before each update.
     */
    private StringBuffer sbTimeShow = new StringBuffer();
    private String timeZone = "";
    private SpeedPopupWindows speedPopupWindows;
    private boolean isShowReplaySpeed = false;
    private String speed = "1X";
    /**
     * Speed values used when isSupport16Speed is false. currentSpeed is also what
     * playHistoryForCurrentPage applies to each tile.
     */
    private int lastSelectSpeed = 3;
    private int currentSpeed = 3;
    private boolean isSupport16Speed = true;

    /**
     * -1 means no override, so setStartAlivePlayState leaves the config's level unchanged.
     */
    private int aliveLevel = -1;

    private int historyLevel = -1;
    /**
     * The last history window applied. A startTime of 0 means live, and the page-change listener
     * replays this window on the new page.
     */
    private String videoEncode;
    private long startTime;
    private long endTime;
    private PortraitNormalTimeRuleVideoPlayer.RecordTime recordTime;


    /**
     * An empty serial number does nothing. Otherwise the date strip is rebuilt for the target day,
     * which also requests that day's history, and the target time is stored for the success event
     * to replay.
     */
    public void jumpToVideoRecord(long selectDateTime, String sn) {
        if (sn.isEmpty()) {
            Log.d(TAG, "<<SnISEmpty");
            return;
        }


        setDateBeans(selectDateTime);

        jumpToVideoRecordTime = selectDateTime;
        jumpToVideoRecordSN = sn;
    }

    private long jumpToVideoRecordTime;
    private String jumpToVideoRecordSN;

    private long currentTime = 0;
    private List<DateBean> dateBeans = new ArrayList<DateBean>();


    
    private int toPos = 0;
    /**
     * Builds 30 day entries around reslong. The first loop inserts days -15 to 0 at the front, and
     * the second appends days +1 to +14, so index 15 is the chosen day. The largest offset, 15 *
     * 86400000 = 1296000000, stays below Integer.MAX_VALUE, so the int day arithmetic does not
     * overflow.
     */
    private void setDateBeans(long reslong) {
        Date resdate = new Date(reslong);
        //把当前选中的时间戳设置为当天的00:00:00
        resdate.setHours(0);
        resdate.setMinutes(0);
        resdate.setSeconds(0);
        //保留选中日期当天00:00:00 的时间戳
        selectDateTime = resdate.getTime() / 1000 * 1000;
        //清空集合，重新赋值
        dateBeans.clear();
        //设置选择日期之前的15天的数据
        for (int i = 1; i <= 16; i++) {
            //遍历，rs时间戳 - （i-1）*一天 ， 把时间戳设置为当日的00:00:00并保留,数据向集合中添加值
            resdate.setTime(reslong - (i - 1) * 24 * 60 * 60 * 1000);
            resdate.setHours(0);
            resdate.setMinutes(0);
            resdate.setSeconds(0);
            DateBean dateBean = new DateBean(im.whale.isd.common.utils.DateUtils.getDate(resdate),
                    im.whale.isd.common.utils.DateUtils.getWeek(resdate),
                    resdate.getTime() / 1000 * 1000,
                    resdate.getTime() / 1000 * 1000 <= currentTime);
            dateBean.isSelected = false;
            dateBeans.add(0, dateBean);
        }
        // 设置选择日期之后的14天的数据
        for (int i = 2; i <= 15; i++) {
            resdate.setTime(reslong + (i - 1) * 24 * 60 * 60 * 1000);
            resdate.setHours(0);
            resdate.setMinutes(0);
            resdate.setSeconds(0);
            DateBean dateBean = new DateBean(im.whale.isd.common.utils.DateUtils.getDate(resdate),
                    im.whale.isd.common.utils.DateUtils.getWeek(resdate),
                    resdate.getTime() / 1000 * 1000,
                    resdate.getTime() / 1000 * 1000 <= currentTime);
            dateBean.isSelected = false;
            dateBeans.add(dateBean);
        }
        //设置toPos 15
        toPos = 15;
        //设置集合中index为15的bean的isSelected为true
        dateBeans.get(toPos).isSelected = true;

        // Requests history for every camera on the chosen day, then updates the date label and
        // calendar selection to that day.
        getVideoList(multiVideoBeans, selectDateTime);


        setSelectDate(selectDateTime);

        //把dataSelectCalendar 设置成选中的日期
        dataSelectCalendar.setTime(new Date(selectDateTime));
    }

    /**
     * Null or non-positive values fall back to today. For a midnight M in milliseconds, each
     * request covers M/1000 through M/1000 + 86399 seconds. The returned list is only checked for
     * null and logged; segments are filed by the EVENT_GET_CAMERA_HISTORY_LIST_OK handler.
     */
    private void getVideoList(List<P2PMultiVideoBean> multiVideoBeans, Long selectTime) {

        Date rs;

        if (selectTime != null && selectTime > 0) {
            rs = new Date(selectTime);
        } else {
            rs = new Date();
        }

        rs.setHours(0);
        rs.setMinutes(0);
        rs.setSeconds(0);

        List<StreamConfig> configs = new ArrayList<>();

        for (int i = 0; i < multiVideoBeans.size(); i++) {
            P2PMultiVideoBean p2PMultiVideoBean = multiVideoBeans.get(i);
            configs.add(p2PMultiVideoBean.config);
        }

        long selectTimeToLong = rs.getTime() / 1000 * 1000;
        if (!configs.isEmpty()) {
            for (StreamConfig bean : configs) {

                if (bean == null) {
                    continue;
                }
                CameraVideoHistoryRequest request = new CameraVideoHistoryRequest();
                request.camera_sn = bean.getSn();

                request.end_time = (selectTimeToLong + 24 * 60 * 60 * 1000) / 1000 - 1;
                request.start_time = selectTimeToLong / 1000;


                CameraVideoHistoryList list = CameraEngine.getInstance().getCameraVideoHistoryList(request);
                if (list == null) {
                    WhaleLogUtils.e(TAG, "<<resp list is null " + request);
                }
            }
            if (!recordedTimeMap.isEmpty()) {

            }
        }
    }

    private long selectSecondTime;
    /**
     * Start is the selected midnight plus position seconds; end is that midnight plus the
     * segment's end second. For example, position 3600 with a segment ending at 5400 gives start
     * M+3600000 and end M+5400000. The 100 ms delay, together with removeMessages, merges bursts
     * into one start.
     */
    private void sendPlayHistoryMsg(P2PMultiVideoBean videoBean, long position, PortraitNormalTimeRuleVideoPlayer.RecordTime normalCurrentRecord) {
        selectDateTime = getSelectDate();
        selectSecondTime = position;

        XLog.d(TAG, "<<<selectSecondTime " + selectSecondTime+" "+(normalCurrentRecord==null));
        // 播放历史录像
        if (normalCurrentRecord == null) {
            // Without a covering segment, the tile shows the no-data hint and no history message
            // is queued.
            showNoDataView(videoBean);
            return;
        }

        long sss = selectDateTime + selectSecondTime * 1000L;

        long eee = selectDateTime + normalCurrentRecord.endTime * 1000L;

        mHandler.removeMessages(START_HISTORY_PLAY);

        Message msg = mHandler.obtainMessage();
        msg.what = START_HISTORY_PLAY;
        msg.obj = sss + ":" + eee + ":" + normalCurrentRecord.videoEncode;
        mHandler.sendMessageDelayed(msg, 100);
    }

    private long getSelectDate() {
        return selectDateTime;
    }

    /**
     * Stores the window so page changes can replay it, then applies it to every configured tile on
     * the current page and refreshes the speed control.
     */
    private void playHistory(long startTime, long endTime, String videoEncode) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.videoEncode = videoEncode;
        int min = Math.min(currentPosition * 4 + 4, adapter.getItemCount());
        for (int i = currentPosition * 4; i < min; i++) {
            P2PMultiVideoBean bean = multiVideoBeans.get(i);
            if (bean.config == null) {
                continue;
            }
            playHistoryForCurrentPage(bean, startTime, endTime, videoEncode);
        }

        initVideoReplaySpeedStatus();
    }

    /**
     * Marks the tile as loading and switches it to history at currentSpeed with level 2. It
     * reconfigures the tile, moves the date and rule to the window's start, then starts play.
     */
    private void playHistoryForCurrentPage(P2PMultiVideoBean bean, long startTime, long endTime, String videoEncode) {

        adapter.setVideoStatusMap(bean.config.getSn(), 1);

        bean.config.setAlive(false);
        bean.config.setStartTime(startTime);
        bean.config.setEndTime(endTime);
        bean.config.setSpeed(currentSpeed);
        bean.config.setVideoType(videoEncode);
        bean.config.setLevel(2);

        bean.videoItem.changeP2PConfig(bean.config);
        setSelectDate(startTime);
        setSelectTime(startTime);
        bean.videoItem.startPlay();
        setCanStartPlay(true);
    }

    private boolean canstartplay = true;
    private void setCanStartPlay(boolean can) {
        canstartplay = can;
    }



    /**
     * The add tile and tiles without a view are skipped. Others stop, drop their cover image and
     * show the no-data text.
     */
    private void showNoDataView(P2PMultiVideoBean bean) {
        if (bean.isEmptyAdd || bean.videoItem == null) {
            return;
        }

        bean.videoItem.stopPlay();
        bean.videoItem.hideIvCover();
        bean.videoItem.showHintView(getString(im.whale.isd.videoDevice.R.string.no_video_data));
        setCanStartPlay(false);
    }

    /**
     * Hides the overlay menu. It is posted 5 s after the icons appear, and right away when the
     * camera picker opens.
     */
    private Runnable runnable = () -> {
        isShowVideoIcon = false;
        hideVideoMenu();
    };
    /**
     * For example, with three pages: page 0 shows only the right arrow, page 2 only the left, and
     * page 1 both. With zero pages on page 0, none of the first three cases match, so both arrows
     * show.
     */
    private void onArrowIcon() {
        if (currentPosition == 0 && totalCount == 1) {
            binding.ivLeft.setVisibility(View.GONE);
            binding.ivRight.setVisibility(View.GONE);
        } else if (currentPosition == 0 && totalCount > 1) {
            binding.ivLeft.setVisibility(View.GONE);
            binding.ivRight.setVisibility(View.VISIBLE);
        } else if (currentPosition == totalCount - 1) {
            binding.ivLeft.setVisibility(View.VISIBLE);
            binding.ivRight.setVisibility(View.GONE);
        } else {
            binding.ivLeft.setVisibility(View.VISIBLE);
            binding.ivRight.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilt whenever the map is null or empty, from the cached selection list, mapping each
     * serial number to its shop id and name. The return value is never null.
     */
    private Map<String, ShopIdNameBean> getShopMap() {
        if (cameraShopMap == null || cameraShopMap.isEmpty()) {
            cameraShopMap = new HashMap<>();
            List<VideoDeviceBean> list = (List<VideoDeviceBean>) MemoryCache.getInstance().getObj("view_big_screen_select_data");
            if (list != null && !list.isEmpty()) {
                for (VideoDeviceBean bean : list) {
                    cameraShopMap.put(bean.getSn(), new ShopIdNameBean(bean.getShop_id(), bean.getShop_name()));
                }
            }
        }

        if (cameraShopMap != null) {
            return cameraShopMap;
        } else {
            return new HashMap<>();
        }
    }

    /**
     * Devices without a play config are skipped. Type 3 devices get a P2P source and start
     * not-alive; all others get an RTSP source and start live. curPage is bumped once, when the
     * fourth config is added, so the first four beans get page 0 and every later bean gets page 1.
     */
    private void dynamicAddFragment(List<P2PMultiVideoBean> multiVideoBeans, List<VideoDeviceBean> list) {
        List<StreamConfig> rs = new ArrayList<>();
        int curPage = 0;
        for (VideoDeviceBean item : list) {


            P2PMultiVideoBean multiVideoBean = new P2PMultiVideoBean();
            StreamConfig config = item.getAvp_play_config();
            if (config == null) {
                continue;
            }
            config.setShopId(item.getShop_id());
            config.setShopName(item.getShop_name());
            config.setCoverUrl(item.getLatest_capture());
            config.setCountry(item.getCountry());
            config.setCountryCode(item.getCountryCode());
            config.setLocation(item.getLocation());
            multiVideoBean.isEmptyAdd = false;



            if (config.getDevice_type() != 3) {
                config.setAlive(true);
                if (config.getGb_rtsp_config() != null) {
                    config.getGb_rtsp_config().setName(item.getSpName());
                }

                multiVideoBean.p2PSource = SourceManager.getInstance().createSource(SourceManager.SourceType.TYPE_RTSP);
            } else {
                config.setAlive(false);

                if (config.getP2PConfig() != null) {
                    config.getP2PConfig().name = item.getSpName();
                }

                multiVideoBean.p2PSource = SourceManager.getInstance().createSource(SourceManager.SourceType.TYPE_P2P);
            }
            multiVideoBean.config = config;


            multiVideoBean.page = curPage;
            multiVideoBean.isSingleToMulti = isSingleToMulti;
            multiVideoBean.canDelete = true;


            rs.add(config);
            multiVideoBeans.add(multiVideoBean);
            if (rs.size() == 4) {
                curPage++;
            }

        }



        // The first config with a pid stores false and later ones with the same pid store true.
        // For pids A, B, A, the map ends as A=true, B=false, so configs 0 and 2 get hasLock true.
        // Empty or null pids never enter the map, so their configs keep their own value.
        Map<String, Boolean> pidValidStatus = new HashMap<>();
        for (StreamConfig bean : rs) {
            String pid = bean.getPid();
            if (!TextUtils.isEmpty(pid)) {
                boolean aBoolean = pidValidStatus.containsKey(pid);
                pidValidStatus.put(pid, aBoolean);
            }
        }

        // Indexing both rs and multiVideoBeans with i is valid because both lists gain an element
        // together and skip the same devices.
        for (int i = 0; i < rs.size(); i++) {
            StreamConfig p2PConfig = rs.get(i);
            Boolean has_lock_bool = pidValidStatus.get(p2PConfig.getPid());
            if (has_lock_bool != null) {
                p2PConfig.setHasLock(has_lock_bool);
            }
            multiVideoBeans.get(i).position = i;
            multiVideoBeans.get(i).config = p2PConfig;
        }
        // Counted before the add tile is appended, so the count holds cameras only.
        SELECTED_DEVICE_NUM = multiVideoBeans.size();
        if (multiVideoBeans.size() < 20) {
            P2PMultiVideoBean bean = new P2PMultiVideoBean();
            bean.isEmptyAdd = true;
            bean.position = multiVideoBeans.size();
            multiVideoBeans.add(bean);
        }



        // In single-to-multi mode, the camera the user came from is marked non-deletable. The
        // picker reads this flag back into each device's canDelete.
        if (isSingleToMulti) {
            for (P2PMultiVideoBean videoBean : multiVideoBeans) {
                if (videoBean.isEmptyAdd || videoBean.config == null) {
                    continue;
                }
                if (TextUtils.equals(videoBean.config.getSn(), currentCameraSN)) {
                    videoBean.canDelete = false;
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-applies immersive mode, which the system can clear, and restarts the page only when
        // returning from the single-screen page.
        fullScreen();
        startCurrentPagePlayer();
        MultiLanguages.resetDefaultLanguage(XApp.app());
        TrackUtil.logCameraMultiScreenClick();
    }

    //沉浸式全屏，隐藏状态栏和导航栏
    private void fullScreen(){
        View decorView = getWindow().getDecorView();
        // Hides the status and navigation bars. With IMMERSIVE_STICKY, a swipe shows them briefly
        // without leaving immersive mode.
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_FULLSCREEN  //全屏
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION //隐藏导航栏
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY; //粘性

        decorView.setSystemUiVisibility(uiOptions);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // These are added on every start and removed in onStop.
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_GET_CAMERA_HISTORY_LIST_OK, this); // 录像记录列表
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_GET_CAMERA_HISTORY_LIST_FAIL, this); // 无录像数据
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_SAVE_VIDEO_CAPTURE_OK, this);
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_SAVE_VIDEO_CAPTURE_FAIL, this);
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_P2P_VIDEO_ICON_STATUS, this);
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_GET_VIDEO_SHOP_OK, this);
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_GET_VIDEO_SHOP_FAIL, this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        XApp.self().getEventController().removeUIEventListener(EventConst.EVENT_GET_CAMERA_HISTORY_LIST_OK, this);
        XApp.self().getEventController().removeUIEventListener(EventConst.EVENT_GET_CAMERA_HISTORY_LIST_FAIL, this);
        XApp.self().getEventController().removeUIEventListener(EventConst.EVENT_SAVE_VIDEO_CAPTURE_OK, this);
        XApp.self().getEventController().removeUIEventListener(EventConst.EVENT_SAVE_VIDEO_CAPTURE_FAIL, this);
        XApp.self().getEventController().removeUIEventListener(EventConst.EVENT_P2P_VIDEO_ICON_STATUS, this);
        XApp.self().getEventController().removeUIEventListener(EventConst.EVENT_GET_VIDEO_SHOP_OK, this);
        XApp.self().getEventController().removeUIEventListener(EventConst.EVENT_GET_VIDEO_SHOP_FAIL, this);
        // Leaving the foreground stops any recording started on a tile.
        if (currentRecordVideoBean != null && currentRecordVideoBean.videoItem != null) {
            currentRecordVideoBean.videoItem.stopRecord();
        }
    }

    @Override
    protected void onDestroy() {
        // Pending live or history starts are removed before the handler is set to null. The
        // recording worker checks that null before posting its dialog.
        XApp.self().getEventController().removeUIEventListener(EventConst.EVENT_BACK_TO_THE_BACKGROUND, this);

        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }

        if (adapter != null) {
            // In single-to-multi mode, the first tile's pid is kept connected. If the list is
            // empty or the config is null, the exception is caught and the value stays "". Every
            // tile in data and in removeData is then stopped and released.
            String keepConnectSn = "";
            if (isSingleToMulti) {
                try {
                    StreamConfig streamConfig = adapter.data.get(0).config;
                    keepConnectSn = streamConfig.getPid();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            P2PConnect.getInstance().setKeepConnect(keepConnectSn);
            for (P2PMultiVideoBean videoBean : adapter.data) {
                if (videoBean.videoItem != null) {
                    videoBean.videoItem.stopPlay();
                    if (videoBean.p2PSource != null) {
                        videoBean.p2PSource.clear();
                        videoBean.p2PSource.stopHistory();
                    }
                    videoBean.videoItem.closeP2P();
                    videoBean.videoItem.releasePlayer();
                    videoBean.videoItem.release();
                }
            }

            for (P2PMultiVideoBean videoBean : adapter.removeData) {
                if (videoBean.videoItem != null) {
                    videoBean.videoItem.stopPlay();
                    if (videoBean.p2PSource != null) {
                        videoBean.p2PSource.clear();
                        videoBean.p2PSource.stopHistory();
                    }
                    videoBean.videoItem.closeP2P();
                    videoBean.videoItem.releasePlayer();
                    videoBean.videoItem.release();
                }
            }

        }

        super.onDestroy();
    }

    private void setRecordedTimeMap(String sn, List<PortraitNormalTimeRuleVideoPlayer.RecordTime> recordTimeList) {
        this.recordedTimeMap.put(sn, recordTimeList);
    }

    private void setRecordedTimeList(List<PortraitNormalTimeRuleVideoPlayer.RecordTime> list) {
        mRecordedTimeList.clear();
        mRecordedTimeList.addAll(list);
    }

    /**
     * EVENT_BACK_TO_THE_BACKGROUND stops recording and closes the page. The capture events toast
     * using the camera name stored by screenShot.
     */
    @Override
    public void handleUIEvent(Message msg) {
        switch (msg.what) {
            case EventConst.EVENT_BACK_TO_THE_BACKGROUND:
                if (currentRecordVideoBean != null && currentRecordVideoBean.videoItem != null) {
                    currentRecordVideoBean.videoItem.stopRecord();
                }
                this.finish();
                break;
            case EventConst.EVENT_SAVE_VIDEO_CAPTURE_OK:
                MultiLanguages.resetDefaultLanguage(this);
                ToastUtil.toastMsg(name + getString(im.whale.isd.videoDevice.R.string.capture_ok));
                dismissLoadingDialog();
                break;
            case EventConst.EVENT_SAVE_VIDEO_CAPTURE_FAIL:
                MultiLanguages.resetDefaultLanguage(this);
                ToastUtil.toastMsg(name + getString(im.whale.isd.videoDevice.R.string.capture_fail));
                dismissLoadingDialog();
                break;
            case EventConst.EVENT_P2P_VIDEO_ICON_STATUS:
                // Shows the icons and restarts the 5-second auto-hide, removing any earlier
                // pending hide, or hides them at once.
                if (msg.obj != null) {
                    boolean showVideoIcon = (boolean) msg.obj;
                    isShowVideoIcon = showVideoIcon;
                    if (showVideoIcon) {// 显示icon
                        showVideoMenu();
                        binding.getRoot().removeCallbacks(runnable);
                        binding.getRoot().postDelayed(runnable, 5000);
                    } else {// 隐藏icon
                        hideVideoMenu();
                    }
                }
                break;
            case EventConst.EVENT_GET_CAMERA_HISTORY_LIST_FAIL:
                // A failed history request shows the no-data hint on every configured visible
                // tile.
                for (int i = currentPosition * 4, min = Math.min(currentPosition * 4 + 4, adapter.getItemCount()); i < min; i++) {
                    P2PMultiVideoBean bean = multiVideoBeans.get(i);
                    if (bean.config != null) {
                        showNoDataView(bean);
                    }
                }
                break;
            case EventConst.EVENT_GET_CAMERA_HISTORY_LIST_OK:

                Date rs = new Date();
                rs.setHours(0);
                rs.setMinutes(0);
                rs.setSeconds(0);
                XLog.d("selectDateTime ::: " + selectDateTime + " " + (rs.getTime() / 1000 * 1000));
                // A non-zero arg1 locates the stored request under "uid:" + arg1, which names the
                // camera. Segment start and end times are multiplied by 1000 and converted with
                // DataTool.getRelativeTime into RecordTime values. An empty list leaves that
                // camera's earlier entry in place.
                if (msg.arg1 != 0) {
                    String resS = SpUtils.getString("uid:" + msg.arg1);
                    CameraVideoHistoryRequest request = ModelUtils.create(resS, CameraVideoHistoryRequest.class);
                    if (request == null || TextUtils.isEmpty(request.camera_sn)) {
                        return;
                    }

                    List<CameraVideoHistoryList.History> recordList = (List<CameraVideoHistoryList.History>) msg.obj;

                    if (recordList != null && !recordList.isEmpty()) {
                        List<PortraitNormalTimeRuleVideoPlayer.RecordTime> list = new ArrayList<>();

                        for (CameraVideoHistoryList.History history : recordList) {
                            PortraitNormalTimeRuleVideoPlayer.RecordTime recordTime = new PortraitNormalTimeRuleVideoPlayer.RecordTime(DataTool.getRelativeTime(history.start_time * 1000), DataTool.getRelativeTime(history.end_time * 1000), history.getVideoEncode());

                            list.add(recordTime);
                        }


                        setRecordedTimeMap(request.camera_sn, list);
                    }
                }


                // A calendar pick waits for this event, then seeks once to the stored time.
                if (needJumpToVideoRecord) {
                    needJumpToVideoRecord = false;
                    jumpToTimeRecord(jumpToVideoRecordTime);
                }
                break;

            // The fetched shops are cached so later add and single-screen requests skip the
            // network. requestType decides which follows.
            case EventConst.EVENT_GET_VIDEO_SHOP_OK:
                dismissLoadingDialog();
                List<VideoShopBean> data = (List<VideoShopBean>) msg.obj;
                shopBeanList = new ArrayList<>();
                shopBeanList.addAll(data);
                //弹出相机选择框
                if (requestType == 1) {
                    showCameraSelectPopup();
                } else {
                    //跳转到单个
                    gotoSingle();
                }

                break;
            case EventConst.EVENT_GET_VIDEO_SHOP_FAIL:
                dismissLoadingDialog();
                WhaleLogUtils.e(TAG, "<<get_video_shop_failed : " + msg.obj);
                // The failure payload is kept in MemoryCache under "GET_VIDEO_SHOP_FAIL".
                MemoryCache.getInstance().set("GET_VIDEO_SHOP_FAIL", msg.obj);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any finger lift restores the back button. hideVideoMenu is what hides it again.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            if (binding.ivBack.getVisibility() == View.GONE) {
                binding.ivBack.setVisibility(View.VISIBLE);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * The name is kept for the capture toasts. The image goes into the capture directory under a
     * millisecond timestamp, is saved with kind 1 and no duration, and is shown in the dialog; a
     * null bitmap or config only toasts a failure.
     */
    public void screenShot(String name, Bitmap bitmap, StreamConfig config) {
        this.name = name;
        String screeshotPath = String.format("%s/%d_capture.jpg", FileUtil.getCommonPath("capture"),
                System.currentTimeMillis());
        if (bitmap != null && config != null) {
            ImageUtils.writeBitmap2File(bitmap, screeshotPath);
            VideoInspectionRepository.INSTANCE.save(
                    config.getShopId(), config.getSn(), 1, 0, new File(screeshotPath), new HashMap<>(), video -> null);
            MultiLanguages.resetDefaultLanguage(this);
            showScreenshotDialog(screeshotPath, false);
        } else {
            MultiLanguages.resetDefaultLanguage(this);
            ToastUtil.toastMsg(getString(im.whale.isd.videoDevice.R.string.capture_fail));
        }
    }

    /**
     * Each call dismisses the previous dialog and shows a fresh one. Exceptions are printed and
     * swallowed.
     */
    private void showScreenshotDialog(String screenPath, boolean isVideo) {
        try {
            if (screenShotDialog != null) {
                screenShotDialog.dismiss();
            }
            screenShotDialog = new ScreenShotDialog();
            screenShotDialog.showDialog(this, screenPath, false, isVideo, screenShotDialogCallBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private ScreenShotDialog screenShotDialog = null;

    private ScreenShotDialog.ScreenShotDialogCallBack screenShotDialogCallBack = new ScreenShotDialog.ScreenShotDialogCallBack() {
        @Override
        public void onImageClick(String picPath, boolean isVideo) {
            // Image and video taps open the doodle page with the matching type and the stored
            // check-list JSON.
            String list = SpUtils.getString("SelectOnlineTableBean", "");
            if (isVideo) {
                TaskScreenshotDoodleActivity.Companion.startActivity(P2PVideoMultipath3Activity.this, "TYPE_VIDEO", picPath, list);
            } else {
                TaskScreenshotDoodleActivity.Companion.startActivity(P2PVideoMultipath3Activity.this, "TYPE_IMG", picPath, list);
            }

        }


        @Override
        public void onMatchClick(String picPath, boolean isVideo) {
            // The file is uploaded first. On success, the route receives the URL, or "" if none
            // was returned, together with the check list and file type.
            WosManager.INSTANCE.asyncUploadFile("", "", new File(picPath), new WosUploadCallback() {
                @Override
                public void onProgress(long uploadedSize, long totalSize) {

                }


                @Override
                public void onSuccess(String url) {
                    Map map = new HashMap<>();
                    map.put("checkList", SpUtils.getString("SelectOnlineTableBean", ""));
                    map.put("filePath", TextUtils.isEmpty(url) ? "" : url);
                    map.put("fileType", isVideo ? "video" : "image");
                    map.put("fromPageType", 1);
                    OpenInfo openInfo = new OpenInfo("whale://flutter/task_check_list_sel_page", map);
                    Router.getSharedInstance().open(openInfo);
                }


                @Override
                public void onFail(int errorCode, String msg) {
                    ToastUtil.toastMsg(getString(R.string.upload_img_fail));
                }


            });
        }


        @Override
        public void onEditClick(String picPath, boolean isVideo) {
            // Edit always opens the doodle page as an image, whatever isVideo says.
            String list = SpUtils.getString("SelectOnlineTableBean", "");
            TaskScreenshotDoodleActivity.Companion.startActivity(P2PVideoMultipath3Activity.this, "TYPE_IMG", picPath, list);
        }


    };
    /**
     * Hides the icons of the visible camera tiles and all three navigation buttons.
     */
    private void hideVideoMenu() {
        for (int i = currentPosition * 4, min = Math.min(currentPosition * 4 + 4, adapter.getItemCount()); i < min; i++) {
            P2PMultiVideoBean bean = adapter.data.get(i);
            if (bean.isEmptyAdd || bean.videoItem == null) {
                continue;
            }
            bean.videoItem.hideMultiVideoIcon();
        }

        binding.ivBack.setVisibility(View.GONE);
        binding.ivLeft.setVisibility(View.GONE);
        binding.ivRight.setVisibility(View.GONE);
    }

    /**
     * Shared flag read on page change, so a newly shown page matches the current menu state.
     */
    public static boolean isShowVideoIcon = false;

    /**
     * Refreshes the arrows and shows the tile icons and back button. Arrow visibility comes only
     * from onArrowIcon.
     */
    private void showVideoMenu() {
        onArrowIcon();
        for (int i = currentPosition * 4, min = Math.min(currentPosition * 4 + 4, adapter.getItemCount()); i < min; i++) {
            P2PMultiVideoBean bean = adapter.data.get(i);
            if (bean.isEmptyAdd || bean.videoItem == null) {
                continue;
            }
            bean.videoItem.showMultiVideoIcon();
        }

        binding.ivBack.setVisibility(View.VISIBLE);
    }

    /**
     * The dialog is created once. The left button keeps recording, and the right button stops it
     * on the tile that reported the stop request.
     */
    private void showRecordConfirmDialog(MultiVideoItem videoItem) {
        if (recordConfirmDialog == null) {
            recordConfirmDialog = new CommonDialog();
        }

        MultiLanguages.resetDefaultLanguage(this);
        MultiLanguages.resetDefaultLanguage(XApp.app().getApplicationContext());

        recordConfirmDialog.setTitle(getString(im.whale.isd.videoDevice.R.string.video_record_dialog_title_1), true, true);
        recordConfirmDialog.setContent(getString(im.whale.isd.videoDevice.R.string.video_record_dialog_content_1), true);
        recordConfirmDialog.setLeftText(getString(im.whale.isd.videoDevice.R.string.video_record_dialog_button_1), Color.parseColor("#A6000000"), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recordConfirmDialog.dismissAllowingStateLoss();
            }

        });
        recordConfirmDialog.setRightText(getString(im.whale.isd.videoDevice.R.string.video_record_dialog_button_2), Color.parseColor("#006BD6"), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recordConfirmDialog.dismissAllowingStateLoss();
                videoItem.stopRecord();
            }
        });

        recordConfirmDialog.show(getSupportFragmentManager(), "record_confirm");
    }

    /**
     * Shown when back is pressed during a recording. Its only button closes it.
     */
    private void showRecordingDialog() {
        if (recordingDialog == null) {
            recordingDialog = new CommonDialog();
        }

        recordingDialog.setTitle(getString(im.whale.isd.videoDevice.R.string.video_record_dialog_title_2), true, true);
        recordingDialog.setContent(getString(im.whale.isd.videoDevice.R.string.video_record_dialog_content_2), true);
        recordingDialog.setSingleButton(getString(im.whale.isd.videoDevice.R.string.video_record_dialog_button_3), Color.parseColor("#006BD6"), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recordingDialog.dismissAllowingStateLoss();
            }

        });

        recordingDialog.show(getSupportFragmentManager(), "recording");
    }

    private void setDefaultLanguage() {
        MultiLanguages.resetDefaultLanguage(this);
    }

    @Override
    public void onBackPressed() {
        // Back does nothing but show the warning while the tracked tile's source reports an active
        // recording.
        if (currentRecordVideoBean != null && currentRecordVideoBean.p2PSource != null && currentRecordVideoBean.p2PSource.isRecording()) {
            showRecordingDialog();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The popup is created once. Selecting a camera inserts it before the add tile while there are
     * fewer than 20 items. For example, 3 cameras plus add make 4 items, so the new camera goes in
     * at 3 and the count becomes 4. At 20 items the last one is deleted and the camera is
     * appended, making the count 20.
     */
    private void showCameraSelectPopup() {
        if (cameraSelectPopupWindows == null) {
            cameraSelectPopupWindows = new VideoMultiCameraSelectPopupWindows(this);
            cameraSelectPopupWindows.setItemClickListener(new VideoMultiCameraSelectPopupWindows.ItemListener() {
                @Override
                public void onSelect(boolean isSelect, VideoDeviceBean bean) {
                    if (isSelect) {
                        adapter.isChange = true;
                        P2PMultiVideoBean p2PMultiVideoBean = bean.transformToP2PMultiVideoBean(adapter.data);
                        p2PMultiVideoBean.isSingleToMulti = isSingleToMulti;
                        p2PMultiVideoBean.isInit = false;
                        int insertIndex = 0;
                        if (adapter.data.size() < 20) {
                            insertIndex = adapter.data.size() - 1;
                            adapter.data.add(adapter.data.size() - 1, p2PMultiVideoBean);
                            SELECTED_DEVICE_NUM = (adapter.data.size() - 1);
                        } else {
                            insertIndex = adapter.data.size() - 1;
                            deleteItem(adapter.data.get(adapter.data.size() - 1));
                            adapter.data.add(p2PMultiVideoBean);
                            SELECTED_DEVICE_NUM = adapter.data.size();
                        }

                        adapter.notifyItemInserted(insertIndex);

                        for (int i = 0; i < adapter.data.size(); i++) {
                            adapter.data.get(i).position = i;
                        }
                        adapter.notifyItemChanged(insertIndex);
                    } else {
                        // Unselecting finds the tile by serial number, deletes it, and restores
                        // the add tile if the list had been full.
                        for (P2PMultiVideoBean deviceBean : adapter.data) {
                            if (deviceBean.isEmptyAdd) {
                                continue;
                            }

                            String sn = deviceBean.config.getSn();
                            if (TextUtils.equals(sn, bean.getP2p_config().camera_sn)) {
                                deleteItem(deviceBean);
                                break;
                            }
                        }

                        P2PMultiVideoBean lastBean = adapter.data.get(adapter.data.size() - 1);
                        if (!lastBean.isEmptyAdd) {
                            lastBean = new P2PMultiVideoBean();
                            lastBean.isEmptyAdd = true;
                            adapter.data.add(lastBean);
                            for (int i = 0; i < adapter.data.size(); i++) {
                                adapter.data.get(i).position = i;
                            }
                            adapter.notifyItemChanged(adapter.data.size() - 1);
                        }
                        SELECTED_DEVICE_NUM--;

                    }
                }


                @Override
                public void onDismiss() {
                    // The guard flag is cleared 200 ms after dismissal rather than at once.
                    binding.list.postDelayed(() -> {
                        isCameraSelectPopupShow = false;
                    }, 200);
                }


            });
        }

        if (isCameraSelectPopupShow) {
            return;
        }

        // Resets every shop and device flag, then marks as selected the devices already on screen,
        // copying each tile's canDelete. The first shop is marked selected.
        if (shopBeanList.size() > 0) {
            for (VideoShopBean shopBean : shopBeanList) {
                shopBean.setSelect(false);
                List<VideoDeviceBean> deviceList = shopBean.getDevices();
                for (VideoDeviceBean deviceBean : deviceList) {
                    deviceBean.setSelect(false);
                    for (P2PMultiVideoBean videoBean : adapter.data) {
                        if (videoBean.isEmptyAdd) {
                            continue;
                        }

                        String sn = videoBean.config.getSn();
                        if (TextUtils.equals(deviceBean.getSn(), sn)) {
                            deviceBean.setSelect(true);
                            deviceBean.setCanDelete(videoBean.canDelete);
                        }
                    }
                }
            }

            shopBeanList.get(0).setSelect(true);

        }


        isCameraSelectPopupShow = true;
        cameraSelectPopupWindows.setData(shopBeanList);
        cameraSelectPopupWindows.showAtLocation(binding.getRoot(), Gravity.RIGHT, 0, 0);
        binding.getRoot().post(runnable);
    }

    /**
     * Fetches the shops of the stored current shop id once. Later calls reuse the cached list and
     * open the picker directly.
     */
    private void getShops() {
        requestType = 1;
        if (shopBeanList == null) {
            showLoadingDialog(getString(im.whale.isd.videoDevice.R.string.data_loading));
            VideoShopRequest request = new VideoShopRequest();
            request.alive_status = 0;
            request.limit = -1;
            request.offset = 0;
            request.shop_id = new ArrayList<>();

            String currentShopId = SpUtils.getString("CurrentShopId");

            request.shop_id.add(currentShopId);
            VideoShopEngine.getInstance().getShops(request);
        } else {
            showCameraSelectPopup();
        }
    }


    /**
     * The bean is kept in removeData so onDestroy can release it. Removal uses bean.position, so
     * positions must be current; every insert and delete renumbers them.
     */
    public void deleteItem(P2PMultiVideoBean bean) {
        adapter.isChange = true;
        adapter.removeData.add(bean);
        if (!bean.isEmptyAdd && bean.videoItem != null) {
            // Detaching the source callback first prevents a removed tile from reporting further
            // stream events.
            bean.p2PSource.setCallback(null);
            bean.videoItem.stopPlay();
            bean.videoItem.releasePlayer();
        }
        adapter.data.remove(bean.position);
        adapter.notifyItemRemoved(bean.position);
        for (int i = 0; i < adapter.data.size(); i++) {
            adapter.data.get(i).position = (i);
        }
    }


    /**
     * Same fetch rules as getShops, except that success opens the single-screen page.
     */
    private void multiToSingle() {
        requestType = 2;
        if (shopBeanList == null) {
            showLoadingDialog(getString(im.whale.isd.videoDevice.R.string.data_loading));
            VideoShopRequest request = new VideoShopRequest();
            request.alive_status = 0;
            request.limit = -1;
            request.offset = 0;
            request.shop_id = new ArrayList<>();

            String currentShopId = SpUtils.getString("CurrentShopId");

            request.shop_id.add(currentShopId);
            VideoShopEngine.getInstance().getShops(request);
        } else {
            gotoSingle();
        }

    }

    /**
     * Finds the chosen camera by serial number in the fetched shops and copies its shop's country
     * and coordinates onto the device. The break only leaves the inner loop, so if the serial
     * appears in several shops the last match is used.
     */
    private void gotoSingle() {
        VideoDeviceBean bean = null;
        for (VideoShopBean shopBean : shopBeanList) {
            List<VideoDeviceBean> deviceList = shopBean.getDevices();
            for (VideoDeviceBean deviceBean : deviceList) {
                Log.e("=====1111====", deviceBean.getSn() + "," + multiToSingleBean.config.getSn());
                if (TextUtils.equals(deviceBean.getSn(), multiToSingleBean.config.getSn())) {
                    deviceBean.setCountry(shopBean.getCountry());
                    deviceBean.setCountryCode(shopBean.getCountry_code());
                    deviceBean.setLocation(shopBean.getLatitude() + "," + shopBean.getLongitude());
                    bean = deviceBean;
                    break;
                }
            }
        }

        if (bean != null) {

            // Stops this page, sets the flag for the restart in onResume, releases every P2P
            // connection, then opens the single-screen page.
            stopCurrentPagePlayer();
            isJumpToSingle = true;
            P2PConnect.getInstance().releaseAll();
            VideoInspectionSingleScreenActivity.openCameraActivity(this, bean, bean.getShop_id(), true);
        }
    }

    /**
     * Unlike a page change, playing tiles are stopped on the next main-thread turn rather than
     * after 2 s.
     */
    private void stopCurrentPagePlayer() {
        if (currentPosition >= 0) {
            int min = Math.min(currentPosition * 4 + 4, adapter.getItemCount());
            for (int j = currentPosition * 4; j < min; j++) {
                P2PMultiVideoBean bean = adapter.data.get(j);
                if (bean.isEmptyAdd || !bean.isPlay) continue;
                bean.videoItem.removeCallbacks(bean.runnableStart);
                bean.videoItem.removeCallbacks(bean.runnableStop);
                bean.videoItem.post(bean.runnableStop);
            }
        }
    }

    /**
     * Runs only once after returning from single-screen view, and restarts every camera tile on
     * the page whether or not it was playing.
     */
    private void startCurrentPagePlayer() {
        if (isJumpToSingle) {
            isJumpToSingle = false;
            if (currentPosition >= 0) {
                int min = Math.min(currentPosition * 4 + 4, adapter.getItemCount());
                for (int j = currentPosition * 4; j < min; j++) {
                    P2PMultiVideoBean bean = adapter.data.get(j);
                    if (bean.isEmptyAdd) continue;
                    bean.videoItem.removeCallbacks(bean.runnableStart);
                    bean.videoItem.removeCallbacks(bean.runnableStop);
                    bean.videoItem.post(bean.runnableStart);
                }
            }
        }

    }

    /**
     * The list goes through shared preferences as JSON, which init reads and then deletes, instead
     * of through intent extras.
     */
    public static void openActivity(Activity context, List<VideoDeviceBean> list) {
        Intent intent = new Intent(context, P2PVideoMultipath3Activity.class);
        SpUtils.saveString("mul_list", ModelUtils.toJson(list));
        context.startActivity(intent);
        context.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Also passes the single-to-multi flag and the originating camera's serial, which init reads
     * from the intent.
     */
    public static void openActivity(Activity context, List<VideoDeviceBean> list, boolean isSingleToMulti, String currentSN) {
        Intent intent = new Intent(context, P2PVideoMultipath3Activity.class);
        SpUtils.saveString("mul_list", ModelUtils.toJson(list));
        intent.putExtra("isSingleToMulti", isSingleToMulti);
        intent.putExtra("currentCameraSN", currentSN);
        context.startActivity(intent);
        context.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }



}
