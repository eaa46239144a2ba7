/*
 * Shows one camera's detail screen: a video player that switches between live view and playback of
 * recorded history, a strip of days with a time cursor for picking a history segment, and grids of
 * the device's recent recordings and captures. Most data arrives through the app's event bus:
 * init, onResume and user actions start requests, and handleUIEvent fills the adapters, the
 * timeline and the shared StreamConfig. Switching between live and history goes through mHandler
 * on the main looper, which edits config and pushes it into the player. The static p2PVideoPlayer
 * lets another screen hand over a running player, and getP2PVideoPlayer falls back to the layout's
 * own player view when none was handed over. addEvent and removeEvent manage most listeners across
 * onStart and onStop, while the transfer and background listeners stay registered from init until
 * onDestroy.
 */
package im.whale.isd.videoDevice.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.tencent.event.UIEventListener;
import com.tellalor.XApp;
import com.tellalor.base.utils.CommonUtil;
import com.tellalor.base.utils.FileIOUtils;
import com.tellalor.base.utils.FileUtil;
import com.tellalor.base.utils.HandlerUtils;
import com.tellalor.base.utils.ImageUtils;
import com.tellalor.base.utils.MemoryCache;
import com.tellalor.base.utils.TemporaryThreadManager;
import com.tellalor.base.utils.TemporaryThreadManagerX;
import com.tellalor.base.utils.ToastUtil;

import im.whale.isd.MApp;
import im.whale.isd.common.DataCenter;
import im.whale.isd.common.EventConst;
import im.whale.isd.common.base.BActivity;
import im.whale.isd.common.i18n.MultiLanguages;
import im.whale.isd.common.utils.DataTool;
import im.whale.isd.common.utils.DateUtils;
import im.whale.isd.common.utils.TimeUtils;
import im.whale.isd.common.utils.TrackUtil;
import im.whale.isd.common.utils.VideoDeviceBeanUtils;
import im.whale.isd.common.utils.XLog;
import im.whale.isd.common.video.VideoRecordManage;
import im.whale.isd.common.widget.dialog.CommonDialog;
import im.whale.isd.db.Database;
import im.whale.isd.db.VideoRecord;
import im.whale.isd.task.widget.calendar.LocalDateKtKt;
import im.whale.isd.task.widget.calendar.WhaleCalendar;
import im.whale.isd.task.widget.calendar.WhaleCalendarManager;
import im.whale.isd.videoDevice.R;
import im.whale.isd.videoDevice.adapter.CameraPicAdapter;
import im.whale.isd.videoDevice.adapter.CameraVideoAdapter;
import im.whale.isd.videoDevice.adapter.DateAdapter;
import im.whale.isd.videoDevice.bean.CameraVideoHistoryList;
import im.whale.isd.videoDevice.bean.DateBean;
import im.whale.isd.videoDevice.bean.StreamConfig;
import im.whale.isd.videoDevice.databinding.ActivityCameraBinding;
import im.whale.isd.videoDevice.engine.CameraEngine;
import im.whale.isd.videoDevice.engine.VideoDeviceEngine;
import im.whale.isd.videoDevice.engine.request.CameraP2PRequest;
import im.whale.isd.videoDevice.engine.request.CameraVideoHistoryRequest;
import im.whale.isd.videoDevice.engine.request.VideoRecordListRequest;
import im.whale.isd.videoDevice.engine.response.CameraP2PConfigResponse;
import im.whale.isd.videoDevice.engine.response.VideoRecordListResponse;
import im.whale.isd.videoDevice.ext.GBStreamCallback;
import im.whale.isd.videoDevice.widget.BottomDeviceSelectDialog;
import im.whale.isd.videoShop.widget.TimeCursor;
import im.whale.isd.videoDevice.widget.p2p.P2PConfig;
import im.whale.isd.videoDevice.widget.p2p.P2PVideoParams;
import im.whale.isd.videoDevice.widget.p2p.P2PVideoPlayer;
import im.whale.isd.videoDevice.widget.p2p.P2PVideoView;
import im.whale.isd.videoDevice.widget.video.ImpStreamTrackKt;
import im.whale.isd.videoDevice.widget.video.PlayerMode;
import im.whale.isd.videoDevice.widget.video.StreamTrackListener;
import im.whale.isd.videoShop.api.engine.ShopEngine;
import im.whale.isd.videoShop.api.entitys.CapturesGroup;
import im.whale.isd.videoShop.api.entitys.CapturesItem;
import im.whale.isd.videoShop.api.entitys.ResVideoCapture;
import im.whale.isd.videoShop.bean.VideoDeviceBean;
import im.whale.isd.videoShop.bean.VideoShopBean;
import im.whale.isd.videoShop.engine.VideoShopEngine;
import im.whale.isd.videoShop.engine.request.VideoShopRequest;
import im.whale.isd.videoShop.ui.activity.VideoCaptureActivity;
import im.whale.isd.videoShop.ui.activity.VideoPicDetailActivity;
import im.whale.isd.videoShop.ui.activity.VideoRecordPreviewActivity;
import im.whale.isd.videoShop.widget.GridSpaceItemDecoration;
import im.whale.isd.wos.WosManager;
import im.whale.p2p.P2PConnect;
import im.whale.stream.common.SourceManager;
import im.whale.stream.common.StreamSource;
import im.whale.wos.WosUploadCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import kotlin.Unit;

import org.joda.time.LocalDateTime;

/**
 * 摄像机详情
 */
public class CameraActivity extends BActivity<ActivityCameraBinding> implements UIEventListener {

    private static final String TAG = "CameraActivity";
    /**
     * Player view that another screen can hand to this activity. When it is non-null, initPlayer
     * moves it into rlVideo and getP2PVideoPlayer returns it instead of the layout's p2pVideo.
     * Being static, it outlives this instance, and onDestroy sets it back to null.
     */
    public static P2PVideoPlayer p2PVideoPlayer = null;

    private Handler mHandler;
    /**
     * Message codes for mHandler. START_ALIVE_PLAY starts live view and START_HISTORY_PLAY starts
     * playback of a history segment. Each sender removes pending messages with the same code
     * first, so only the latest request runs.
     */
    private final int START_ALIVE_PLAY = 16;
    private static final int START_HISTORY_PLAY = 17;
    private VideoDeviceBean deviceBean;
    /**
     * Shared play state. The handler branches, the bitrate and speed callbacks and the config
     * event all change this one object and then push it into the player with setSource or
     * changeP2PConfig.
     */
    private StreamConfig config = new StreamConfig();
    private StreamSource source;
    /**
     * Stays true until camera config has been applied, either in setP2PConfig or in the
     * EVENT_GET_CAMERA_CONFIG handler. While it is true, cursor selections, the live button and
     * onRecoverPlay start nothing, and neither onPausePlay nor onBackPressed tears the stream
     * down.
     */
    private boolean isFrist = true;
    /**
     * Makes sure the player menu is shown only after the first successful play.
     */
    private boolean isFristShowMenu = true;
    private CommonDialog recordConfirmDialog;
    private CommonDialog recordingDialog;
    /**
     * Overlay that shows the time under the cursor while it is dragged. The process listener
     * inflates it on first use, and the cursor callback hides it again.
     */
    TextView textCover;
    private List<DateBean> dateBeans = new ArrayList<>();
    /**
     * currentTime holds today's midnight in milliseconds, rounded to whole seconds, and days after
     * it are marked unavailable in the strip. selectDateTime holds the selected day's midnight and
     * is the base of every history start and end time.
     */
    private long currentTime, selectDateTime;
    /**
     * Index of the selected day in dateBeans, used to scroll the strip to it.
     */
    private int toPos = 0;
    /**
     * Second of the selected day that the cursor last settled on.
     */
    private long selectSecondTime;
    /**
     * Mute state that onPausePlay saves and onRecoverPlay restores.
     */
    private boolean isSilence = true;

    /**
     * Receives the current config and every stream success and error, together with the screen
     * mode in use.
     */
    private final StreamTrackListener streamTrackListener = new ImpStreamTrackKt();

    private BottomDeviceSelectDialog deviceDialog;
    /** 全部门店集合 */
    private List<VideoShopBean> shops;

    /**
     * Flat list of captures. cameraPicAdapter is built on this very list, and updateCaptureList
     * refills it in place.
     */
    private ArrayList<CapturesItem> captures = new ArrayList<>();
    private CameraPicAdapter cameraPicAdapter;

    private CameraVideoAdapter cameraVideoAdapter;
    private ArrayList<VideoRecordListResponse.VideoRecordItem> videoRecords = new ArrayList<>();

    /**
     * Becomes true after the first automatic capture uploads, which stops later live successes
     * from scheduling another one. screenShotUrl keeps that upload's URL for finish to return.
     */
    private boolean hasScreenShot = false;
    private String screenShotUrl = "";
    private Calendar dataSelectCalendar = Calendar.getInstance();
    private WhaleCalendar mWhaleCalendar;
    /**
     * Kept in step with the player's orientation callback. Both grids are refreshed only while
     * this is true.
     */
    private boolean isVerticalScreen = true;
    /**
     * Two taps on the shop or device name less than this many milliseconds apart count as one tap.
     * See isFastClick.
     */
    private int MINIMUM_INTERVAL_TIME = 500;// 毫秒
    /**
     * Time of the last tap seen by isFastClick.
     */
    private long lastClickTime = 0;
    /**
     * Read from the intent, cached in MemoryCache and passed on when another device is opened.
     */
    private String subAppID;

    /**
     * Also passed to VideoCaptureActivity so the full list opens on the same tab.
     */
    private int switch_type = 1;//1 录制 2 截图  默认是录制

    @Override
    public void init(Bundle savedInstanceState) {
        long startTime = System.currentTimeMillis();
        setLoadingDialogCanceledOnTouchOutside(false);
        // Writes the portrait value into the Configuration object held by the resources before the
        // views are set up.
        Configuration configuration = getResources().getConfiguration();
        configuration.orientation = Configuration.ORIENTATION_PORTRAIT;
        // Page name held by the base class. The capture upload's success log reads it back.
        path = "monitor_device_detail";
        shops = new ArrayList<>();
        deviceBean = (VideoDeviceBean) getIntent().getSerializableExtra("deviceBean");
        subAppID = getIntent().getStringExtra("subAppID");
        MemoryCache.getInstance().set("subAppID", subAppID);

        // The order matters. The adapters must exist before any list event arrives. mHandler must
        // exist before setP2PConfig can post START_ALIVE_PLAY. setP2PConfig runs before initPlayer
        // so the source type can follow config's device type. initDatePicker attaches the date
        // adapter before setDateBeans notifies it.
        initRecycle();
        getCurrentTime();
        initHandler();
        addEvent();
        setP2PConfig(deviceBean);
        initPlayer();
        initDatePicker();
        initListener();

        // Runs when the cursor settles on a second of the selected day. time is the recorded
        // segment under the cursor, or null when none is there. A segment schedules history
        // playback from that second to the end of the segment; null shows the no-data hint.
        binding.timeCursor.setCallback((second, time) -> {
            if (textCover != null) {
                textCover.setVisibility(View.GONE);
            }
            if (isFrist) {
                return;
            }
            binding.btnP2pLive.setVisibility(View.VISIBLE);
            selectSecondTime = second;
            XLog.d("selectSecondTime " + selectSecondTime + " " + (time == null));

            // Mutes live audio before leaving live view.
            if (config != null && config.isAlive()) {
                config.setSilence(true);
            }

            if (time == null) {
                showNoDataView();
            } else {
                // Example: with selectDateTime 1000000000000 and second 3600, playback starts at
                // 1000003600000 ms. The end is the same day base plus the segment's endTime in
                // seconds times 1000.
                long startTime2 = selectDateTime + selectSecondTime * 1000;
                // Removing the pending message and delaying by 100 ms means only the last
                // selection in a quick burst of cursor moves reaches the handler. The three values
                // travel as one string of the form start:end:encode, which handleMessage splits on
                // ':' in the same order.
                mHandler.removeMessages(START_HISTORY_PLAY);
                Message message = mHandler.obtainMessage();
                message.what = START_HISTORY_PLAY;
                message.obj = startTime2 + ":" + (selectDateTime + time.endTime * 1000L) + ":" + time.videoEncode;
                mHandler.sendMessageDelayed(message, 100);
            }
        });
        // Runs while the cursor is being dragged. It shows the dragged time over the video and
        // hides the player's hint and menu so they do not cover it.
        binding.timeCursor.setProcessListener(second -> {
            if (textCover == null) {
                textCover = getLayoutInflater().inflate(im.whale.isd.R.layout.cover_video_text, null).findViewById(R.id.tv_video_time);
                getP2PVideoPlayer().addView(textCover);
            }
            textCover.setVisibility(View.VISIBLE);
            textCover.bringToFront();
            textCover.setText(TimeUtils.getDuration(selectDateTime + second * 1000L));
            if (getP2PVideoPlayer() != null) {
                getP2PVideoPlayer().hideHintView();
                getP2PVideoPlayer().hideMenuView();
            }
        });
        // Until a history result arrives, the timeline ends at the current time of day.
        updateMax(true);

        showLoadingDialog(getString(R.string.data_loading));
        // The capture list comes back as EVENT_LIST_VIDEO_CAPTURE_OK or
        // EVENT_LIST_VIDEO_CAPTURE_FAIL. Both dismiss the loading dialog shown just above.
        ShopEngine.Companion.getInstance().getVideoCapture(deviceBean.getSn(), 16, 0, "", 0, 0);
        binding.tvDeviceName.setText(deviceBean.getSpName());
        binding.tvShopName.setText(deviceBean.getShop_name());
        binding.tvRecord.getPaint().setFakeBoldText(true);
        binding.nestedScrollView.setScrollingEnabled(true);
    }

    private void initListener() {
        // These four listeners are removed only in onDestroy, not with the set in removeEvent. So
        // the transfer badges keep updating, and moving to the background still pauses playback,
        // while the activity is stopped.
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_TRANSFER_NUM_UPDATE, this);//实时更新传输文件的ui更新
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_TRANSFER_DOWNLOADING, this);//实时更新传输文件的ui更新
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_TRANSFER_UPLOADING, this);//实时更新传输文件的ui更新
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_BACK_TO_THE_BACKGROUND, this);
        binding.ivBack.setOnClickListener(v -> finish());
        // The first tap loads the shop list and later taps reuse it. isFastClick drops a second
        // tap within 500 ms so two requests are not sent.
        binding.tvDeviceName.setOnClickListener(v -> {
            if (!isFastClick()) {
                getShops();
            }
        });
        binding.tvShopName.setOnClickListener(v -> {
            if (!isFastClick()) {
                getShops();
            }
        });
        // Goes back to live view and resets the date strip to today.
        binding.btnP2pLive.setOnClickListener(v -> initToAlive());
        binding.rlDownload.setOnClickListener(v -> VideoTransferActivity.Companion.startActivity(this, false));
        binding.rlUpload.setOnClickListener(v -> VideoTransferActivity.Companion.startActivity(this, true));
        // Switches to the recordings tab. It restyles both tab labels and then shows the grid or
        // the empty view, depending on whether the record adapter holds any items.
        binding.rlRecord.setOnClickListener(v -> {
            //选择录制的视频列表
            if (switch_type != 1) {
                switch_type = 1;
                binding.tvRecord.setTextColor(ContextCompat.getColor(this, R.color.blue_006BD6));
                binding.tvRecord.getPaint().setFakeBoldText(true);
                binding.tvCapture.setTextColor(ContextCompat.getColor(this, R.color.black_a_85));
                binding.tvCapture.getPaint().setFakeBoldText(false);
                binding.vRecord.setVisibility(View.VISIBLE);
                binding.vCapture.setVisibility(View.GONE);


                binding.recyclerViewImg.setVisibility(View.GONE);
                if (cameraVideoAdapter != null && cameraVideoAdapter.getData().size() > 0) {
                    binding.llEmpty.setVisibility(View.GONE);
                    binding.recyclerViewVideo.setVisibility(View.VISIBLE);
                    binding.recyclerViewVideo.setAdapter(cameraVideoAdapter);
                } else {
                    binding.llEmpty.setVisibility(View.VISIBLE);
                    binding.recyclerViewVideo.setVisibility(View.GONE);
                }
            }
        });
        // Same as the recordings tab, for captures. The adapter is attached again so the grid
        // shows its current list.
        binding.rlCapture.setOnClickListener(v -> {
            if (switch_type != 2) {
                switch_type = 2;
                binding.tvRecord.setTextColor(ContextCompat.getColor(this, R.color.black_a_85));
                binding.tvRecord.getPaint().setFakeBoldText(false);
                binding.tvCapture.setTextColor(ContextCompat.getColor(this, R.color.blue_006BD6));
                binding.tvCapture.getPaint().setFakeBoldText(true);
                binding.vRecord.setVisibility(View.GONE);
                binding.vCapture.setVisibility(View.VISIBLE);


                binding.recyclerViewVideo.setVisibility(View.GONE);
                if (cameraPicAdapter != null && cameraPicAdapter.getData().size() > 0) {
                    binding.llEmpty.setVisibility(View.GONE);
                    binding.recyclerViewImg.setVisibility(View.VISIBLE);
                    binding.recyclerViewImg.setAdapter(cameraPicAdapter);
                } else {
                    binding.llEmpty.setVisibility(View.VISIBLE);
                    binding.recyclerViewImg.setVisibility(View.GONE);
                }
            }
        });

        // Opens the full list of recordings or captures for this device, on the tab that is
        // selected now.
        binding.llArrow.setOnClickListener(v -> VideoCaptureActivity.Companion.startActivity(this, switch_type, deviceBean.getSn(), deviceBean.getSpName(),
                deviceBean.getId(), deviceBean.getShop_name(), deviceBean.getShop_id()));
    }

    private void initRecycle() {
        cameraVideoAdapter = new CameraVideoAdapter();
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        binding.recyclerViewVideo.setLayoutManager(manager);
        binding.recyclerViewVideo.addItemDecoration(new GridSpaceItemDecoration(4, getResources().getDimensionPixelSize(R.dimen.dp_4), false));
        // A tap passes the adapter's whole list through MemoryCache under
        // "video_record_list_data", and the tapped position as an argument, to the preview screen.
        cameraVideoAdapter.setOnItemClickListener((adapter, view, position) -> {
            MemoryCache.getInstance().set("video_record_list_data",cameraVideoAdapter.getData());
            String shop_id = deviceBean != null ? deviceBean.getShop_id() : "";
            String shop_name = deviceBean != null ? deviceBean.getShop_name() : "";
            VideoRecordPreviewActivity.Companion.startActivity(CameraActivity.this, position, shop_id, shop_name);
        });
        binding.recyclerViewVideo.setAdapter(cameraVideoAdapter);

        // Built on captures itself, so refilling that list in updateCaptureList changes what the
        // adapter sees.
        cameraPicAdapter = new CameraPicAdapter(captures);
        GridLayoutManager managerImg = new GridLayoutManager(CameraActivity.this, 4);
        binding.recyclerViewImg.setLayoutManager(managerImg);
        binding.recyclerViewImg.addItemDecoration(new GridSpaceItemDecoration(4, getResources().getDimensionPixelSize(R.dimen.dp_4), false));
        cameraPicAdapter.setOnItemClickListener((adapter, view, position) -> {
            String shop_id = deviceBean != null ? deviceBean.getShop_id() : "";
            String shop_name = deviceBean != null ? deviceBean.getShop_name() : "";
            VideoPicDetailActivity.Companion.startActivity(CameraActivity.this, captures, position, shop_id, shop_name);
            // Opening a capture pauses playback. jumpedImgDetail makes the next onResume resume
            // it.
            onPausePlay();
            jumpedImgDetail = true;
        });
        binding.recyclerViewImg.setAdapter(cameraPicAdapter);
    }

    /**
     * No live message is sent before config arrives, because the config path starts live view
     * itself. The date strip is reset to today in both cases, which also reloads today's history.
     */
    private void initToAlive() {
        if (!isFrist) {
            mHandler.removeMessages(START_ALIVE_PLAY);
            mHandler.sendEmptyMessage(START_ALIVE_PLAY);
        }
        setDateBeans(System.currentTimeMillis());
    }

    private void getCurrentTime() {
        // Date's setters leave the milliseconds in place, so dividing by 1000 and multiplying by
        // 1000 removes them. For example, a midnight value of 1000000000456 becomes 1000000000000.
        // setDateBeans and the history handlers round the same way, so equality checks between
        // these values work.
        Date date = new Date();
        date.setHours(0);
        date.setMinutes(0);
        date.setSeconds(0);
        currentTime = date.getTime() / 1000 * 1000;
    }

    private void initHandler() {
        // Runs on the main looper, so every switch between live and history happens on the UI
        // thread in the order the messages were sent.
        mHandler = new Handler(getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case START_HISTORY_PLAY:
                        String obj = (String) msg.obj;
                        // obj is the start:end:encode string built by the cursor callback, with
                        // both times in milliseconds.
                        String[] temp = obj.split(":");
                        long startTime = CommonUtil.parseLong(temp[0], 0);
                        long endTime = CommonUtil.parseLong(temp[1], 0);
                        XLog.d("startHistoryPlay startTime " + startTime + "  endTime " + endTime + " " + temp[2]);
                        if (getP2PVideoPlayer() != null) {
                            // Sliding stays blocked until the stream callback's onSuccess, or a
                            // mapped onError, turns it back on.
                            binding.timeCursor.isCanSlide = false;
                            binding.btnP2pLive.setVisibility(View.VISIBLE);
                            // When coming from live view, history starts muted. lastIsAlive
                            // records which mode ran last.
                            if (lastIsAlive) {
                                config.setSilence(true);
                            }
                            config.setAlive(false);
                            config.setStartTime(startTime);
                            config.setEndTime(endTime);
                            config.setVideoType(temp[2]);
                            config.setLevel(1);
                            streamTrackListener.setP2PConfig(config);
                            getP2PVideoPlayer().setSource(config, source);
                            getP2PVideoPlayer().hideHintView();
                            getP2PVideoPlayer().showLoading();
                            getP2PVideoPlayer().hideVoice();
                            // History restarts the stream through changeP2PConfig, while the live
                            // branch calls startPlay.
                            getP2PVideoPlayer().changeP2PConfig(config);

                            lastIsAlive = false;
                        }
                        break;
                    case START_ALIVE_PLAY:
                        if (getP2PVideoPlayer() != null) {
                            // A handed-over player that is marked reusable is already playing. So
                            // the first live request only clears the flag and leaves the stream
                            // running.
                            if (getP2PVideoPlayer().getIsReusable()) {
                                getP2PVideoPlayer().setIsReusable(false);
                                return;
                            }
                            binding.timeCursor.isCanSlide = false;
                            binding.btnP2pLive.setVisibility(View.GONE);
                            config.setAlive(true);
                            // Live view always uses zero start and end times, which clears any
                            // history range set earlier.
                            if (config.isAlive()) {
                                config.setStartTime(0);
                                config.setEndTime(0);
                            }

                            // When coming from history, live view starts muted.
                            if (!lastIsAlive) {
                                config.setSilence(true);
                            }

                            // -1 means no bitrate has been chosen. Otherwise the last choice
                            // carries over into this live start.
                            if (historyLevel != -1) {
                                config.setLevel(historyLevel);
                            }
                            if (aliveLevel != -1) {
                                config.setAliveLevel(aliveLevel);
                            }

                            // Clears the cursor's remembered second, so onConfigurationChanged
                            // does not move the cursor back to an old history position.
                            binding.timeCursor.mSecond = 0;
                            streamTrackListener.setP2PConfig(config);
                            getP2PVideoPlayer().setSource(config, source);
                            getP2PVideoPlayer().hideHintView();
                            getP2PVideoPlayer().hideVoice();
                            getP2PVideoPlayer().showLoading();
                            XLog.d("startAlivePlay " + config.toString());
                            getP2PVideoPlayer().startPlay();

                            lastIsAlive = true;
                        }
                        break;
                }
            }
        };
    }

    private void initDatePicker() {
        binding.ivDate.setOnClickListener(v -> {
            // The calendar opens on the last picked date and allows no day after today. A pick
            // rebuilds the date strip around that day and loads its history.
            mWhaleCalendar = WhaleCalendarManager.INSTANCE.showCalendar(this, "datePicker", 1,
                    LocalDateTime.fromCalendarFields(dataSelectCalendar), null, null, LocalDateTime.now(),
                    localDateTime -> {
                        dataSelectCalendar = LocalDateKtKt.asCalendar(localDateTime);
                        mWhaleCalendar.dismiss();
                        setDateBeans(dataSelectCalendar.getTime().getTime());
                        return Unit.INSTANCE;
                    }, null, () -> {
                        mWhaleCalendar.dismiss();
                        return Unit.INSTANCE;
                    }, null, null,
                    null, null, false, true,
                    true, false, 2,
                    1, 0, null, null,
                    1
            );
        });

        binding.rvDate.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        DateAdapter adapter = new DateAdapter(dateBeans);
        binding.rvDate.setAdapter(adapter);
        // Taps on days after today, or on the day already selected, are ignored. Otherwise only
        // the old and new positions are redrawn and the new day's history is requested. The player
        // keeps its current stream until the cursor picks a segment.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            if (!dateBeans.get(position).isAvailable) {
                return;
            }
            long time = dateBeans.get(position).time;
            if (selectDateTime == time) {
                return;
            }
            // Stays -1 when no other day was selected.
            int lastPos = -1;
            for (int i = 0; i < dateBeans.size(); i++) {
                DateBean dateBean = dateBeans.get(i);
                if (dateBean.isSelected && position != i) {
                    lastPos = i;
                }
                dateBean.isSelected = position == i;
            }
            adapter1.notifyItemChanged(lastPos);
            adapter1.notifyItemChanged(position);

            toPos = position;
            selectDateTime = time;
            getVideoList(selectDateTime);
        });
        // Builds the strip around today and loads today's history.
        setDateBeans(System.currentTimeMillis());
    }


    private void initPlayer() {
        if (p2PVideoPlayer != null) {
            // A view can have only one parent, so a handed-over player is detached from its old
            // container first. Its source is reused and the layout's own player is hidden.
            if (p2PVideoPlayer.getParent() != null) {
                ((ViewGroup) p2PVideoPlayer.getParent()).removeView(p2PVideoPlayer);
            }
            source = p2PVideoPlayer.source;
            binding.rlVideo.addView(p2PVideoPlayer);
            binding.p2pVideo.setVisibility(View.GONE);
            p2PVideoPlayer.setEnableMenu(true);
            p2PVideoPlayer.showMenu();
        }
        if (source == null) {
            // When no source was handed over, a new one is created from config's device type: 3
            // creates a P2P source and any other value creates an RTSP source.
            if (config.getDevice_type() != 3) {
                source = SourceManager.getInstance().createSource(SourceManager.SourceType.TYPE_RTSP);
            } else {
                source = SourceManager.getInstance().createSource(SourceManager.SourceType.TYPE_P2P);
            }
        }
        binding.p2pVideo.setPageType("CameraActivity");
        // Stream results are handled here. Changes to the player view are posted to the player
        // rather than made directly in the callback.
        source.setCallback(new GBStreamCallback(this.config.getSn()) {
            @Override
            public void onError(int errorCode, Object... other) {
                XLog.d("p2p onError : " + errorCode);
                super.onError(errorCode, other);
                // Codes 0 and 440 are not treated as failures.
                if (errorCode == 0) {
                    return;
                }
                if (errorCode == 440) {
                    return;
                }
                if (getP2PVideoPlayer() != null) {
                    streamTrackListener.updatePlayMode(getP2PVideoPlayer().isPortrait() ? PlayerMode.NormalScreen : PlayerMode.Fullscreen);
                    streamTrackListener.onError(errorCode, other);
                    getP2PVideoPlayer().post(() -> {
                        getP2PVideoPlayer().stopRecord();
                        // Codes that getHintStr does not map leave the player as it is. A mapped
                        // code stops recording, shows its message, hides the menu and lets the
                        // cursor slide again.
                        int errorTextResId = getHintStr(errorCode);
                        if (errorTextResId != 0) {
                            getP2PVideoPlayer().videoState(5);
                            // The second argument is false only for code 3, which maps to the
                            // play-ended message.
                            getP2PVideoPlayer().showHintView(getString(errorTextResId), errorCode != 3);
                            getP2PVideoPlayer().hideMenuView();
                            binding.timeCursor.isCanSlide = true;
                        }
                    });
                }
            }

            @Override
            public void onSuccess(int successCode, Object... other) {
                XLog.d("p2p onSuccess : " + successCode);
                // Code 441 takes a fresh GB RTSP token from DataCenter and resumes play instead of
                // running the normal success path.
                if (successCode == 441) {
                    getP2PVideoPlayer().config.getGb_rtsp_config().setToken(DataCenter.getInstance().getGBRtspToken());
                    getP2PVideoPlayer().resumePlay();
                    return;
                }
                // A success counts only once the player has a media codec.
                if (getP2PVideoPlayer() != null && getP2PVideoPlayer().videoCodeCPlayer != null && getP2PVideoPlayer().videoCodeCPlayer.mediaCodec != null) {
                    streamTrackListener.updatePlayMode(getP2PVideoPlayer().isPortrait() ? PlayerMode.NormalScreen : PlayerMode.Fullscreen);
                    streamTrackListener.onSuccess(successCode, other);

                    getP2PVideoPlayer().post(() -> {
                        binding.timeCursor.isCanSlide = true;
                        getP2PVideoPlayer().hideHintView();
                        getP2PVideoPlayer().hideLoading();

                        if (isFristShowMenu) {
                            isFristShowMenu = false;
                            getP2PVideoPlayer().showMenu();
                        }
                    });
                    // At most one automatic capture per screen. It runs only during live play,
                    // only until one has uploaded, and not while MemoryCache marks this device
                    // "processing". Removing the pending event first stops repeated successes from
                    // stacking up captures.
                    if (!hasScreenShot && config.isPlayAlive()) {
                        String state = MemoryCache.getInstance().getString(deviceBean.getId() + "_screen_shot", "");
                        if (!TextUtils.equals("processing", state)) {
                            // auto capture two seconds after live playback starts
                            XApp.removeEvent(EventConst.EVENT_GET_CAMERA_SHOT_AUTO, null);
                            XApp.sendEventDelayed(EventConst.EVENT_GET_CAMERA_SHOT_AUTO, "", 2000);
                        }
                    }
                }
            }
        });
        // Autoplay is off. Live view starts from the START_ALIVE_PLAY branch, which calls
        // startPlay.
        getP2PVideoPlayer().autoPlay = false;
        P2PVideoParams p2PVideoParams = new P2PVideoParams();
        p2PVideoParams.setHasPreview(true);
        p2PVideoParams.setVideoScale(2);
        getP2PVideoPlayer().setVideoParams(p2PVideoParams);
        getP2PVideoPlayer().setVideoListener(new P2PVideoView.VideoListener() {
            @Override
            public void onProgress(int progress) {
                // Moves the cursor only during history playback with a set range, while nothing is
                // loading and the drag overlay is hidden. progress is added to the start time and
                // turned into seconds of the day.
                if (config != null && !config.isAlive() && config.getStartTime() > 0 && config.getEndTime() > 0 && !getP2PVideoPlayer().isLoading && textCover != null && textCover.getVisibility() != View.VISIBLE) {
                    int second = DateUtils.getTimeInDayInSeconds(progress + config.getStartTime());
                    binding.timeCursor.setNowSecond(second);
                }
            }

            @Override
            public void onScreenShot(Bitmap bitmap) {
                // A capture the user asks for from the player, so loading and failure messages are
                // shown.
                screenShot(bitmap, false);
            }

            @Override
            public void onVoice(boolean open) {
                // The player's silence is the opposite of the voice switch.
                getP2PVideoPlayer().setSilence(!open);
            }

            @Override
            public void onBitrate(String level) {
                setDefaultLanguage();
                String bitrateHD = getResources().getString(im.whale.isd.R.string.video_bitrate_hd);
                // The HD label sets the live level to 0 and the history level to 1; any other
                // label sets them to 1 and 2. Both are kept, so the next switch between live and
                // history uses the same choice.
                aliveLevel = TextUtils.equals(level, bitrateHD) ? 0 : 1;
                historyLevel = TextUtils.equals(level, bitrateHD) ? 1 : 2;

                getP2PVideoPlayer().hideHintView();
                getP2PVideoPlayer().showLoading();
                // Resets the player's start time, then shows the new levels through
                // changeP2PConfig.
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

            @Override
            public void onRecordFinish(long preIDRTime, long recordStartTime, long recordEndTime, String videoFilePath, int videoType, String audioFilePath, int audioType, int fps) {
                MultiLanguages.resetDefaultLanguage(CameraActivity.this);
                ToastUtil.toastMsg(R.string.video_record_success);
                if (recordConfirmDialog != null) {
                    recordConfirmDialog.dismissAllowingStateLoss();
                }
                if (recordingDialog != null) {
                    recordingDialog.dismissAllowingStateLoss();
                }
                hideRecordMask();

                // Builds a new record with a random id. A null audio path is checked as an empty
                // path, which does not exist, so hasAudio is false.
                VideoRecord record = new VideoRecord();
                record.id = UUID.randomUUID().toString();
                record.audioFilePath = audioFilePath;
                File audioFile = new File(audioFilePath == null ? "" : audioFilePath);
                if (audioFile.exists() && audioFile.length() > 0) {
                    record.hasAudio = true;
                } else {
                    record.hasAudio = false;
                }
                // All three times are divided by 1000 before they are stored.
                record.preIDRTime = preIDRTime / 1000;
                record.recordStartTime = recordStartTime / 1000;
                record.recordEndTime = recordEndTime / 1000;
                record.avgFps = fps;
                record.videoFilePath = videoFilePath;
                record.audioType = audioType;
                record.videoType = videoType;
                if (config != null) {
                    record.cameraName = config.getCameraName();
                    record.cameraSn = config.getSn();
                }
                if (deviceBean != null) {
                    record.shopId = deviceBean.getShop_id();
                    record.shopName = deviceBean.getShop_name();
                }
                record.uid = DataCenter.getInstance().uid;
                record.companyId = DataCenter.getInstance().getCompanyID();
                record.token = DataCenter.getInstance().token;
                // The mixture file goes in the same directory as the video file, under another
                // random name. For example, "/a/b/v.mp4" gives the directory "/a/b/". A path with
                // no '/' gives lastIndexOf -1, so the prefix is empty.
                String fileDie = videoFilePath.substring(0, videoFilePath.lastIndexOf("/") + 1);
                record.mixtureFilePath = fileDie + UUID.randomUUID() + ".mp4";
                record.status = 1;
                record.createTime = System.currentTimeMillis();
                record.updateTime = System.currentTimeMillis();

                // The database insert and the start of the upload run on the upload pool, away
                // from the UI thread.
                TemporaryThreadManagerX.get("key_upload_thread_pool_name", 15).start(new Runnable() {
                    @Override
                    public void run() {
                        Database.getInstance().getVideoRecordDao().addVideoRecord(record);
                        VideoRecordManage.getInstance().uploadFinishMixtureVideoRecord();
                    }
                });
            }

            @Override
            public void onStartRecord() {
                // Masks the rest of the screen and scrolls to the top, so the player stays in view
                // while recording.
                showRecordMask();
                binding.nestedScrollView.scrollTo(0, 0);
            }

            @Override
            public void onRecordError(String message) {
                // Closes any open record dialogs, shows the message and stops recording on the
                // player.
                if (recordConfirmDialog != null) {
                    recordConfirmDialog.dismissAllowingStateLoss();
                }
                if (recordingDialog != null) {
                    recordingDialog.dismissAllowingStateLoss();
                }
                ToastUtil.toastMsg(message);
                if (binding != null && getP2PVideoPlayer() != null) {
                    getP2PVideoPlayer().stopRecord();
                }
            }

            @Override
            public void onRecordingStop() {
                // Only asks for confirmation. Recording stops in the dialog's right button.
                showRecordConfirmDialog();
            }

            @Override
            public void onDelete() {
            }

            @Override
            public void onSpeed(int level) {
                // Changes the playback speed in config and restarts the stream with it.
                getP2PVideoPlayer().hideHintView();
                getP2PVideoPlayer().showLoading();
                config.setSpeed(level);
                getP2PVideoPlayer().changeP2PConfig(config);
            }

            @Override
            public void onTalk() {
            }

            @Override
            public void onMultiToSingle() {
            }
        });
    }

    private int getHintStr(int errorCode) {
        // Turns a stream error code into a message resource. A result of 0 means no message. Code
        // 501 reads as a play failure during live view and as a replay failure otherwise, and
        // codes 2 and 506 share one message.
        int resID = 0;
        switch (errorCode) {
            case 500:
                resID = R.string.cam_play_failed;
                break;
            case 1:
                resID = R.string.cam_busy_retry;
                break;
            case 501:
                if (config != null && config.isPlayAlive()) {
                    resID = R.string.cam_play_failed;
                } else {
                    resID = R.string.cam_replay_failed;
                }
                break;
            case 2:
            case 506:
                resID = R.string.nvr_error;
                break;
            case 502:
                resID = R.string.cam_login_failed;
                break;
            case 503:
                resID = R.string.cam_connect_failed;
                break;
            case 3:
                resID = R.string.play_ended;
                break;
            case 504:
                resID = im.whale.isd.R.string.p2p_disconnected;
                break;
            case 1001:
                resID = R.string.media_codec_error;
                break;
        }
        return resID;
    }

    private void getShops() {
        // Shops are fetched only once. The first call requests all of them with limit -1 and
        // offset 0, and the EVENT_GET_VIDEO_SHOP_OK handler opens the dialog. Later calls open it
        // straight away.
        if (shops.size() == 0) {
            showLoadingDialog(getString(R.string.data_loading));
            VideoShopRequest request = new VideoShopRequest();
            request.alive_status = 0;
            request.limit = -1;
            request.offset = 0;
            VideoShopEngine.getInstance().getShops(request);
        } else {
            showDeviceSelectionDialog();
        }
    }

    private void showDeviceSelectionDialog() {
        if (deviceDialog == null) {
            // Created once. Picking a device removes some event listeners, opens a new
            // CameraActivity for that device and closes this one.
            deviceDialog = BottomDeviceSelectDialog.newInstance(bean -> {
                XApp.self().getEventController().removeUIEventListener(EventConst.EVENT_GET_CAMERA_SHOT_OK, this);
                XApp.self().getEventController().removeUIEventListener(EventConst.EVENT_GET_CAMERA_SHOT_FAIL, this);
                XApp.self().getEventController().removeUIEventListener(EventConst.EVENT_GET_CAMERA_CONFIG, this);
                XApp.self().getEventController().removeUIEventListener(EventConst.EVENT_LIST_VIDEO_CAPTURE_OK, this);
                XApp.self().getEventController().removeUIEventListener(EventConst.EVENT_LIST_VIDEO_CAPTURE_FAIL, this);
                CameraActivity.openCameraActivity(this, bean, subAppID);
                finish();
            });
        }
        // The dialog is shown only when the current device's shop is in the loaded list and no
        // fragment tagged "device_camera" is attached. Removing it first lets the same instance be
        // added again.
        VideoShopBean selectedShopBean = getSelectedShop(deviceBean.getShop_id());
        if (selectedShopBean != null && getSupportFragmentManager().findFragmentByTag("device_camera") == null
                && deviceDialog != null) {
            deviceDialog.updateContent(getShopList(), selectedShopBean, deviceBean);
            getSupportFragmentManager().beginTransaction().remove(deviceDialog).commit();
            deviceDialog.show(getSupportFragmentManager(), "device_camera");
        }
    }

    private VideoShopBean getSelectedShop(String shopId) {
        // Linear search by id. Returns null when no loaded shop matches.
        for (VideoShopBean shopBean : shops) {
            if (shopBean.getId().equals(shopId)) {
                return shopBean;
            }
        }
        return null;
    }

    private List<VideoShopBean> getShopList() {
        // Keeps the order of DataCenter.shopIds and skips ids that have no loaded shop. An id that
        // appears twice adds its shop twice.
        List<VideoShopBean> shopBeans = new ArrayList<>();
        for (String id : DataCenter.getInstance().shopIds) {
            for (VideoShopBean shopBean : shops) {
                if (TextUtils.equals(id, shopBean.getId())) {
                    shopBeans.add(shopBean);
                    break;
                }
            }
        }
        return shopBeans;
    }

    private boolean isFastClick() {
        // lastClickTime moves on every call, including blocked ones, so a steady run of taps less
        // than 500 ms apart stays blocked. For example, taps at 0, 300 and 700 ms return false,
        // true and true.
        boolean flag = false;
        long currentClickTime = System.currentTimeMillis();
        if ((currentClickTime - lastClickTime) < MINIMUM_INTERVAL_TIME) {
            flag = true;
        }
        lastClickTime = currentClickTime;
        return flag;
    }

    private void updateMax(boolean isToday) {
        // Today's timeline stops at the current second of the day, and other days span 86400
        // seconds. In both cases the cursor is placed at the current second of the day.
        int second = DateUtils.getTimeInDayInSeconds(System.currentTimeMillis());
        if (isToday) {
            binding.timeCursor.setMaxSecond(second);
        } else {
            binding.timeCursor.setMaxSecond(24 * 3600);
        }
        binding.timeCursor.invalidate();
        binding.timeCursor.setNowSecond(second);
    }

    private void addEvent() {
        // Runs in init and again in every onStart. removeEvent in onStop drops the same sixteen
        // events.
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_GET_CAMERA_SHOT_OK, this);
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_GET_CAMERA_SHOT_FAIL, this);
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_GET_CAMERA_CONFIG, this);
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_GET_CAMERA_CONFIG_FAIL, this);
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_LIST_VIDEO_CAPTURE_OK, this);
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_LIST_VIDEO_CAPTURE_FAIL, this);
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_SAVE_VIDEO_CAPTURE_OK, this);
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_SAVE_VIDEO_CAPTURE_FAIL, this);
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_GET_CAMERA_HISTORY_LIST_OK, this);
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_GET_CAMERA_HISTORY_LIST_FAIL, this);
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_GET_VIDEO_SHOP_OK, this);
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_GET_VIDEO_SHOP_FAIL, this);
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_GET_CAMERA_SHOT_AUTO, this);
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_BUSSINESS_CREATE_VIDEO_RECORD_OK, this);
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_BUSSINESS_VIDEO_RECORD_LIST_OK, this);
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_BUSSINESS_VIDEO_RECORD_LIST_FAIL, this);
    }

    private void showNoDataView() {
        // Stops the stream and leaves only the no-data hint on the player.
        if (getP2PVideoPlayer() != null) {
            getP2PVideoPlayer().hideLoading();
            getP2PVideoPlayer().stopPlay();
            getP2PVideoPlayer().hideMenuView();
            getP2PVideoPlayer().hideIvCover();
            getP2PVideoPlayer().showHintView(getString(R.string.no_video_data));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Listens for events again and resumes the paused stream.
        addEvent();
        onRecoverPlay();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops listening, pauses the stream and clears any recording masks.
        removeEvent();
        onPausePlay();
        hideRecordMask();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set when a capture was opened from the grid.
        if (jumpedImgDetail) {
            jumpedImgDetail = false;
            onRecoverPlay();
        }
        // Every resume fetches the captures and the 16 latest recordings again and recounts
        // transfers, so changes made on other screens show up here.
        ShopEngine.Companion.getInstance().getVideoCapture(deviceBean.getSn(), 16, 0, "", 0, 0);
        VideoRecordListRequest request = new VideoRecordListRequest();
        request.sn = deviceBean.getSn();
        request.limit = 16;
        VideoDeviceEngine.getInstance().getVideoRecordList(request);
        updateTransferUI();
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
        XApp.self().getEventController().removeUIEventListener(EventConst.EVENT_GET_CAMERA_HISTORY_LIST_OK, this);
        XApp.self().getEventController().removeUIEventListener(EventConst.EVENT_GET_CAMERA_HISTORY_LIST_FAIL, this);
        XApp.self().getEventController().removeUIEventListener(EventConst.EVENT_GET_VIDEO_SHOP_OK, this);
        XApp.self().getEventController().removeUIEventListener(EventConst.EVENT_GET_VIDEO_SHOP_FAIL, this);
        XApp.self().getEventController().removeUIEventListener(EventConst.EVENT_GET_CAMERA_SHOT_AUTO, this);
        XApp.self().getEventController().removeUIEventListener(EventConst.EVENT_BUSSINESS_CREATE_VIDEO_RECORD_OK, this);
        XApp.self().getEventController().removeUIEventListener(EventConst.EVENT_BUSSINESS_VIDEO_RECORD_LIST_OK, this);
        XApp.self().getEventController().removeUIEventListener(EventConst.EVENT_BUSSINESS_VIDEO_RECORD_LIST_FAIL, this);
    }

    @Override
    protected void onDestroy() {
        // Removes the listeners added in initListener.
        XApp.self().getEventController().removeUIEventListener(EventConst.EVENT_TRANSFER_NUM_UPDATE, this);//实时更新传输文件的ui更新
        XApp.self().getEventController().removeUIEventListener(EventConst.EVENT_TRANSFER_DOWNLOADING, this);//实时更新传输文件的ui更新
        XApp.self().getEventController().removeUIEventListener(EventConst.EVENT_TRANSFER_UPLOADING, this);//实时更新传输文件的ui更新
        XApp.self().getEventController().removeUIEventListener(EventConst.EVENT_BACK_TO_THE_BACKGROUND, this);
        // Stops and releases whichever player is in use, then clears the static player.
        if (getP2PVideoPlayer() != null) {
            getP2PVideoPlayer().stopPlay();
            getP2PVideoPlayer().release();
        }
        p2PVideoPlayer = null;
        super.onDestroy();
    }

    @Override
    public void finish() {
        // The automatic capture's URL goes back to the caller with result code 100. If no capture
        // was made, no result is set.
        if (!TextUtils.isEmpty(screenShotUrl)) {
            Intent intent = new Intent();
            intent.putExtra("url", screenShotUrl);
            setResult(100, intent);
        }
        super.finish();
    }

    private void onRecoverPlay() {
        // Restores the saved mute state. A restart happens only for the layout's own player, after
        // config has loaded and while the player is paused.
        Log.e(TAG, "==onRecoverPlay==");
        if (getP2PVideoPlayer() != null && config != null) {
            getP2PVideoPlayer().setSilence(isSilence);
            if (!isFrist && getP2PVideoPlayer().isPause() && p2PVideoPlayer == null) {
                getP2PVideoPlayer().startPlay(0L);
            }
        }
    }

    private void onPausePlay() {
        Log.e(TAG, "==onPausePlay==");
        // Pauses only the layout's own player; a handed-over player keeps running. Recording
        // stops, the mute state is saved before muting, and P2P closes only after config has
        // loaded and when no activity is counted.
        if (getP2PVideoPlayer() != null && config != null && p2PVideoPlayer == null) {//返回的时候就先停止录屏
            getP2PVideoPlayer().stopRecord();
            isSilence = config.isSilence();
            getP2PVideoPlayer().setSilence(true);
            getP2PVideoPlayer().releasePlayer();
            if (!isFrist && MApp.self().getActivityCount() == 0) {
                getP2PVideoPlayer().closeP2P();
            }
        }
    }

    @Override
    public void handleUIEvent(Message msg) {
        switch (msg.what) {
            case EventConst.EVENT_GET_VIDEO_SHOP_OK:
                // shop list loaded
                dismissLoadingDialog();
                // The full shop list replaces shops, and the selection dialog opens.
                List<VideoShopBean> shopList = (List<VideoShopBean>) msg.obj;
                shops.clear();
                shops.addAll(shopList);
                showDeviceSelectionDialog();
                break;
            case EventConst.EVENT_GET_VIDEO_SHOP_FAIL:
                dismissLoadingDialog();
                ToastUtil.toastMsg("" + msg.obj);
                break;
            case EventConst.EVENT_LIST_VIDEO_CAPTURE_OK:
                dismissLoadingDialog();
                ResVideoCapture resVideoCapture = (ResVideoCapture) msg.obj;
                // Rebuilds the capture grid from the grouped response.
                updateCaptureList(resVideoCapture);
                break;
            case EventConst.EVENT_LIST_VIDEO_CAPTURE_FAIL:
                dismissLoadingDialog();
                break;
            case EventConst.EVENT_SAVE_VIDEO_CAPTURE_OK:
                setDefaultLanguage();
                ToastUtil.toastMsg(getString(R.string.capture_ok));
                // A manual capture that saved reloads the capture list.
                ShopEngine.Companion.getInstance().getVideoCapture(deviceBean.getSn(), 16, 0, "", 0, 0);
                break;
            case EventConst.EVENT_SAVE_VIDEO_CAPTURE_FAIL:
                ToastUtil.toastMsg(R.string.capture_fail);
                dismissLoadingDialog();
                break;
            case EventConst.EVENT_GET_CAMERA_SHOT_OK:
                // Reloads the capture list so the new capture appears.
                ShopEngine.Companion.getInstance().getVideoCapture(deviceBean.getSn(), 16, 0, "", 0, 0);
                break;
            case EventConst.EVENT_GET_CAMERA_SHOT_FAIL:
                ToastUtil.toastMsg(R.string.cam_image_failed);
                dismissLoadingDialog();
                break;
            case EventConst.EVENT_GET_CAMERA_CONFIG:
                // camera P2P config received
                CameraP2PConfigResponse cameraBean = (CameraP2PConfigResponse) msg.obj;
                if (cameraBean == null) {
                    showNoDataView();
                    break;
                }
                P2PConfig p2PConfig = new P2PConfig();
                p2PConfig.pid = cameraBean.p2p_id;
                p2PConfig.user = cameraBean.username;
                p2PConfig.password = cameraBean.password;
                config.setVideoType(cameraBean.getVideoEncode());
                p2PConfig.channel = cameraBean.channel_id;
                p2PConfig.hasAudioAbility = cameraBean.can_support_sound;
                if (deviceBean != null) {
                    config.setShopId(deviceBean.getShop_id());
                    config.setShopName(deviceBean.getShop_name());
                }
                p2PConfig.can_change_speed = cameraBean.can_change_speed;
                p2PConfig.can_change_quality = cameraBean.can_change_quality;
                if (cameraBean.can_change_speed_list == null) {
                    cameraBean.can_change_speed_list = new ArrayList<>();
                }
                p2PConfig.speedList.clear();
                p2PConfig.speedList.addAll(cameraBean.can_change_speed_list);
                config.setCoverUrl(deviceBean.getLatest_capture());
                config.setP2PConfig(p2PConfig);
                config.setDevice_type(3);
                if (isFrist) {
                    isFrist = false;
                    mHandler.removeMessages(START_ALIVE_PLAY);
                    mHandler.sendEmptyMessage(START_ALIVE_PLAY);
                }
                break;
            case EventConst.EVENT_GET_CAMERA_CONFIG_FAIL:
                showNoDataView();
                break;
            case EventConst.EVENT_GET_CAMERA_SHOT_AUTO:
                // The delayed auto-capture event that onSuccess scheduled. It takes a frame from
                // the player without showing any dialog.
                screenShot(getP2PVideoPlayer().screenshotAuto(), true);
                break;
            case EventConst.EVENT_BUSSINESS_CREATE_VIDEO_RECORD_OK:
                VideoRecordListRequest request = new VideoRecordListRequest();
                // A new recording reloads the 16 latest recordings.
                request.sn = deviceBean.getSn();
                request.limit = 16;
                VideoDeviceEngine.getInstance().getVideoRecordList(request);
                break;
            case EventConst.EVENT_GET_CAMERA_HISTORY_LIST_OK:
                // history video segments of the selected day
                Date date = new Date();
                date.setHours(0);
                date.setMinutes(0);
                date.setSeconds(0);
                boolean isToday = selectDateTime == (date.getTime() / 1000 * 1000);
                XLog.d("selectDateTime ::: " + selectDateTime + " " + (date.getTime() / 1000 * 1000));
                updateMax(isToday);
                List<CameraVideoHistoryList.History> list = (List<CameraVideoHistoryList.History>) msg.obj;
                // Each segment's start and end seconds become TimeCursor times, keeping its
                // encoding. A null or empty list clears the timeline.
                if (list != null && list.size() > 0) {
                    List<TimeCursor.Time> timeList = new ArrayList<>();
                    for (CameraVideoHistoryList.History history : list) {
                        timeList.add(new TimeCursor.Time(DataTool.getRelativeTime(history.start_time * 1000), DataTool.getRelativeTime(history.end_time * 1000), history.getVideoEncode()));
                    }
                    binding.timeCursor.setTimeList(timeList);
                    binding.timeCursor.invalidate();
                } else {
                    binding.timeCursor.setTimeList(null);
                    binding.timeCursor.invalidate();
                }
                break;
            case EventConst.EVENT_GET_CAMERA_HISTORY_LIST_FAIL:
                // On failure the day range is still updated and the timeline is cleared.
                date = new Date();
                date.setHours(0);
                date.setMinutes(0);
                date.setSeconds(0);
                isToday = selectDateTime == (date.getTime() / 1000 * 1000);
                XLog.d("selectDateTime ::: " + selectDateTime + " " + (date.getTime() / 1000 * 1000));
                updateMax(isToday);
                binding.timeCursor.setTimeList(null);
                binding.timeCursor.invalidate();
                break;
            case EventConst.EVENT_BUSSINESS_VIDEO_RECORD_LIST_OK:
                dismissLoadingDialog();
                VideoRecordListResponse videoRecordListResult = (VideoRecordListResponse) msg.obj;
                // A null list is replaced with an empty one, so the grid and the empty view still
                // update.
                if (videoRecordListResult.list == null) {
                    videoRecordListResult.list = new ArrayList<>();
                }
                videoRecords.clear();
                videoRecords.addAll(videoRecordListResult.list);
                // Every item is tagged with this device and shop before it is shown.
                for (VideoRecordListResponse.VideoRecordItem item : videoRecords) {
                    item.deviceName = deviceBean.getSpName();
                    item.shopName = deviceBean.getShop_name();
                    item.deviceId = deviceBean.getId();
                    item.shopId = deviceBean.getShop_id();
                }
                // The grid is refreshed only in portrait. onConfigurationChanged applies
                // videoRecords again when the screen returns to portrait.
                if (isVerticalScreen) {
                    cameraVideoAdapter.setList(videoRecords);
                }

                // The visibility of the empty view and grid changes only while the recordings tab
                // is selected.
                if (switch_type == 1) {//当前点的是录制这一块的界面
                    if (cameraVideoAdapter != null && cameraVideoAdapter.getData().size() > 0) {
                        binding.llEmpty.setVisibility(View.GONE);
                        binding.recyclerViewVideo.setVisibility(View.VISIBLE);
                        binding.recyclerViewVideo.setAdapter(cameraVideoAdapter);
                    } else {
                        binding.llEmpty.setVisibility(View.VISIBLE);
                        binding.recyclerViewVideo.setVisibility(View.GONE);
                    }
                }
                break;
            case EventConst.EVENT_BUSSINESS_VIDEO_RECORD_LIST_FAIL:
                dismissLoadingDialog();
                break;
            case EventConst.EVENT_TRANSFER_NUM_UPDATE:
                // The database queries run on a worker thread and the view changes on the UI
                // thread. This handler only resets icons when a list is empty; the UPLOADING and
                // DOWNLOADING events switch them on.
                TemporaryThreadManager.get().start(() -> {
                    List<?> downloadingList = Database.getInstance().getTransferDao().getDownloadingFiles(DataCenter.getInstance().uid, DataCenter.getInstance().getCompanyID());
                    List<?> uploadingList = Database.getInstance().getTransferDao().getUploadingFiles(DataCenter.getInstance().uid, DataCenter.getInstance().getCompanyID());

                    runOnUiThread(() -> {
                        if (downloadingList.size() == 0) {
                            Glide.with(this).load(R.drawable.ic_file_download).into(binding.ivDownload);
                            binding.vDownload.setVisibility(View.GONE);
                        }
                        if (uploadingList.size() == 0) {
                            Glide.with(this).load(R.drawable.ic_file_upload).into(binding.ivUpload);
                            binding.vUpload.setVisibility(View.GONE);
                        }
                    });

                });
                break;
            case EventConst.EVENT_TRANSFER_UPLOADING:
                Glide.with(this).load(im.whale.isd.R.drawable.ic_upload).into(binding.ivUpload);
                binding.vUpload.setVisibility(View.VISIBLE);
                break;
            case EventConst.EVENT_TRANSFER_DOWNLOADING:
                Glide.with(this).load(im.whale.isd.R.drawable.ic_download).into(binding.ivDownload);
                binding.vDownload.setVisibility(View.VISIBLE);
                break;
            case EventConst.EVENT_BACK_TO_THE_BACKGROUND:
                // Going to the background pauses the stream, even while the activity is stopped.
                onPausePlay();
                break;
        }
    }

    private void setP2PConfig(VideoDeviceBean bean) {
        // Loads the camera config synchronously from CameraEngine. With a response, it fills a
        // P2PConfig and config, sets device type 3 and, the first time only, posts
        // START_ALIVE_PLAY. A null bean leaves everything untouched.
        if (bean == null) {
            return;
        }
        P2PConfig p2PConfig = new P2PConfig();
        p2PConfig.name = bean.getSpName();
        p2PConfig.cameraSn = bean.getSn();
        // Starts in history mode with no range. The live message switches it over.
        config.setAlive(false);
        config.setStartTime(0);
        config.setEndTime(0);

        TextUtils.equals(DataCenter.getInstance().getCloud(), "tencent");

        // The first levels come from config. The handler applies them when they are not -1.
        aliveLevel = config.getAliveLevelWithDefault();
        historyLevel = config.getLevelWithDefault();

        getP2PVideoPlayer().setVideoName(bean.getSpName());
        CameraP2PConfigResponse cameraBean = CameraEngine.getInstance().getCameraConfig(new CameraP2PRequest(p2PConfig.cameraSn));
        if (cameraBean != null) {
            Log.e("CameraConfig", "response" + ":" + cameraBean.toString());
            p2PConfig.pid = cameraBean.p2p_id;
            p2PConfig.user = cameraBean.username;
            p2PConfig.password = cameraBean.password;
            config.setVideoType(cameraBean.getVideoEncode());
            p2PConfig.channel = cameraBean.channel_id;
            p2PConfig.hasAudioAbility = cameraBean.can_support_sound;
            config.setShopId(bean.getShop_id());
            config.setShopName(bean.getShop_name());
            p2PConfig.can_change_speed = cameraBean.can_change_speed;
            p2PConfig.can_change_quality = cameraBean.can_change_quality;
            if (cameraBean.can_change_speed_list == null) {
                cameraBean.can_change_speed_list = new ArrayList<>();
            }
            p2PConfig.speedList.clear();
            p2PConfig.speedList.addAll(cameraBean.can_change_speed_list);
            config.setCoverUrl(bean.getLatest_capture());
            config.setP2PConfig(p2PConfig);
            config.setDevice_type(3);
            if (isFrist) {
                isFrist = false;
                mHandler.removeMessages(START_ALIVE_PLAY);
                mHandler.sendEmptyMessage(START_ALIVE_PLAY);
            }
            // Sets the loaded config on the player together with its current source.
            getP2PVideoPlayer().setSource(config, getP2PVideoPlayer().source);
        }
        // Asks P2PConnect to keep the connection for config's pid.
        P2PConnect.getInstance().setKeepConnect(config.getPid());

        TrackUtil.logCameraViewed(bean.getSn(), "camera_detail");
    }

    private void setDateBeans(long currentTime) {
        // Builds 30 days around the given time. The first loop adds the given day and the 15 days
        // before it, each at the front, so the given day ends up at index 15. The second loop adds
        // the 14 days after it. A day is available when its midnight is not later than the field
        // currentTime, which the parameter hides.
        Date date = new Date(currentTime);
        date.setHours(0);
        date.setMinutes(0);
        date.setSeconds(0);
        // Midnight of the given day, rounded to whole seconds, becomes the selected day.
        selectDateTime = date.getTime() / 1000 * 1000;
        dateBeans.clear();
        for (int i = 1; i <= 16; i++) {
            // For example, i = 3 gives the day two days before the given time, and the time of day
            // is then cleared.
            date.setTime(currentTime - (i - 1) * 24 * 3600 * 1000L);
            date.setHours(0);
            date.setMinutes(0);
            date.setSeconds(0);
            DateBean dateBean = new DateBean(DateUtils.getDate(date), DateUtils.getWeek(date), date.getTime() / 1000 * 1000, (date.getTime() / 1000 * 1000 <= this.currentTime));
            dateBean.isSelected = false;
            dateBeans.add(0, dateBean);
        }
        for (int i = 2; i <= 15; i++) {
            date.setTime(currentTime + (i - 1) * 24 * 3600 * 1000L);
            date.setHours(0);
            date.setMinutes(0);
            date.setSeconds(0);
            DateBean dateBean = new DateBean(DateUtils.getDate(date), DateUtils.getWeek(date), date.getTime() / 1000 * 1000, (date.getTime() / 1000 * 1000 <= this.currentTime));
            dateBean.isSelected = false;
            dateBeans.add(dateBean);
        }
        toPos = 15;
        // Index 15 always holds the given day, so it is the selected one.
        dateBeans.get(15).isSelected = true;
        binding.rvDate.getAdapter().notifyDataSetChanged();
        // Scrolls after layout so the measured widths are known. The offset is half the title bar
        // width minus the date icon width.
        binding.rvDate.post(() -> ((LinearLayoutManager) binding.rvDate.getLayoutManager()).scrollToPositionWithOffset(toPos, binding.titleBar.getMeasuredWidth() / 2 - binding.ivDate.getMeasuredWidth()));
        getVideoList(selectDateTime);
    }

    private void getVideoList(long currentDateTime) {
        // Requests one day of history in seconds. start_time is the day's start, and end_time is
        // the last second before the next midnight. For example, 1000000000000 ms gives 1000000000
        // to 1000086399.
        if (config != null) {
            CameraVideoHistoryRequest request = new CameraVideoHistoryRequest();
            request.camera_sn = config.getSn();
            request.end_time = (currentDateTime + 3600 * 24 * 1000) / 1000 - 1;
            request.start_time = currentDateTime / 1000;
            XLog.d(request.toString());
            // The call is synchronous, and its result comes back through
            // EVENT_GET_CAMERA_HISTORY_LIST_OK. A null response sends no event and leaves the
            // timeline as it was.
            CameraVideoHistoryList response = CameraEngine.getInstance().getCameraVideoHistoryList(request);
            if (response != null) {
                XApp.sendEvent(EventConst.EVENT_GET_CAMERA_HISTORY_LIST_OK, response.list);
            }
        }
    }

    private void updateCaptureList(ResVideoCapture resVideoCapture) {
        // Flattens the grouped captures into captures, in place, and tags each item with this
        // device and shop.
        captures.clear();
        for (CapturesGroup group : resVideoCapture.getCaptures()) {
            captures.addAll(group.getList());
        }
        for (CapturesItem item : captures) {
            item.setDevice_name(deviceBean.getSpName());
            item.setShopName(deviceBean.getShop_name());
            item.setDeviceId(deviceBean.getId());
            item.setShop_id(deviceBean.getShop_id());
        }

        // The grid gets the list only in portrait. onConfigurationChanged applies it again later.
        if (isVerticalScreen) {
            cameraPicAdapter.setList(captures);
        }

        // The visibility of the empty view and grids changes only while the capture tab is
        // selected.
        if (switch_type != 2) {
            return;
        }

        if (captures.size() == 0) {
            binding.llEmpty.setVisibility(View.VISIBLE);
            binding.recyclerViewImg.setVisibility(View.GONE);
            binding.recyclerViewVideo.setVisibility(View.GONE);
        } else {
            binding.llEmpty.setVisibility(View.GONE);
            binding.recyclerViewImg.setVisibility(View.VISIBLE);
            binding.recyclerViewVideo.setVisibility(View.GONE);
        }

        Log.e("updateCaptureList", "===" + captures.size());

    }

    private void screenShot(Bitmap bitmap, boolean isTo) {
        // isTo marks an automatic capture. It shows no dialog or message and records its progress
        // per device in MemoryCache as "processing", "finish" or "error". A manual capture shows a
        // loading dialog and a message when it fails.
        if (getP2PVideoPlayer() == null) {
            return;
        }

        if (!isTo) {
            setDefaultLanguage();
            showLoadingDialog(getString(R.string.upload_capture));
        }

        // The file is stamped with the current time in milliseconds under the common capture
        // directory.
        String path = String.format("%s/%d_capture.jpg", FileUtil.getCommonPath("capture"), System.currentTimeMillis());
        if (bitmap != null) {
            // Writing the file and starting the upload run on a worker thread.
            TemporaryThreadManager.get().start(() -> {
                if (isTo) {
                    MemoryCache.getInstance().set(deviceBean.getId() + "_screen_shot", "processing");
                }
                try {
                    ImageUtils.writeBitmap2File(bitmap, path);
                    XLog.d(path);
                    WosManager.INSTANCE.asyncUploadFile("", "", new File(path), new WosUploadCallback() {
                        @Override
                        public void onProgress(long currentSize, long totalSize) {
                        }

                        @Override
                        public void onSuccess(String url) {
                            XLog.d("onComplete >>>" + CameraActivity.this.path + " >>> " + url);

                            // The local file is deleted once the upload succeeds.
                            FileIOUtils.deleteFile(path);
                            long timestamp = System.currentTimeMillis();
                            // An automatic capture saves through saveVideoCaptureAuto and keeps
                            // the URL for finish. A manual capture is logged and saved, and its
                            // EVENT_SAVE_VIDEO_CAPTURE_OK reloads the list.
                            if (isTo) {
                                CameraEngine.getInstance().saveVideoCaptureAuto(config.getSn(), url, timestamp);
                                MemoryCache.getInstance().set(deviceBean.getId() + "_screen_shot", "finish");
                                hasScreenShot = true;
                                screenShotUrl = url;
                            } else {
                                TrackUtil.logCameraCaptureGenerated(config.getSn(), "camera_detail", url);
                                CameraEngine.getInstance().saveVideoCapture(config.getSn(), url, timestamp);
                            }
                        }

                        @Override
                        public void onFail(int errorCode, String msg) {
                            XLog.d("onError >>>" + msg);
                            // The failure feedback is posted to the main handler because it
                            // changes the UI.
                            final Handler handler = HandlerUtils.getMainHandler();
                            handler.post(() -> {
                                if (!isTo) {
                                    ToastUtil.toastMsg(R.string.capture_fail);
                                    dismissLoadingDialog();
                                } else {
                                    MemoryCache.getInstance().set(deviceBean.getId() + "_screen_shot", "error");
                                }
                            });
                            TrackUtil.logEventWOSError(msg);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    if (isTo) {
                        MemoryCache.getInstance().set(deviceBean.getId() + "_screen_shot", "error");
                    } else {
                        HandlerUtils.getMainHandler().post(() -> {
                            ToastUtil.toastMsg(R.string.capture_fail);
                            dismissLoadingDialog();
                        });
                    }
                } finally {
                    if (bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                }
            });

        } else {
            // With no bitmap there is nothing to upload. A manual capture reports failure and an
            // automatic one is marked "error".
            if (!isTo) {
                setDefaultLanguage();
                dismissLoadingDialog();
                ToastUtil.toastMsg(R.string.capture_fail);
            } else {
                MemoryCache.getInstance().set(deviceBean.getId() + "_screen_shot", "error");
            }
        }
    }

    @Override
    public void onBackPressed() {
        // While recording, back shows a dialog and stays on this screen. Otherwise it leaves and,
        // once config has loaded, stops and releases the player.
        if (source != null && source.isRecording()) {
            showRecordingDialog();
        } else {
            super.onBackPressed();
            if (getP2PVideoPlayer() != null && !isFrist) {
                getP2PVideoPlayer().stopPlay();
                getP2PVideoPlayer().release();
            }
        }
    }

    private void setDefaultLanguage() {
        MultiLanguages.resetDefaultLanguage(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Resets the app language after any turn to portrait or landscape.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT ||
                newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setDefaultLanguage();
        }

        // Lists skipped while in landscape are applied again on return to portrait. The cursor
        // goes back to its remembered second when that second is not zero.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {

            Log.e("onConfigurationChanged", "===" + captures.size());
            cameraPicAdapter.setList(captures);
            if (binding.timeCursor != null && binding.timeCursor.mSecond != 0) {
                binding.timeCursor.setNowSecond(binding.timeCursor.mSecond);
            }
            cameraVideoAdapter.setList(videoRecords);

        }
    }

    public void showRecordMask() {
        binding.vMask1.setVisibility(View.VISIBLE);
        // The player's height is known only after layout, so vMask2 is resized in a posted task.
        getP2PVideoPlayer().post(new Runnable() {
            @Override
            public void run() {
                int height = getP2PVideoPlayer().getHeight();
                Log.e("=====dsd", "height=" + height + "," + binding.vMask2.getHeight());
                ViewGroup.LayoutParams layoutParams = binding.vMask2.getLayoutParams();
                layoutParams.height = height;
                binding.vMask2.setLayoutParams(layoutParams);
                Log.e("=====dsd", "height=" + height + "," + binding.vMask2.getHeight());
            }
        });
        binding.vMask2.setVisibility(View.VISIBLE);
        binding.vMask3.setVisibility(View.VISIBLE);
        // Scrolling stays off until hideRecordMask turns it back on.
        binding.nestedScrollView.setScrollingEnabled(false);

    }

    public void hideRecordMask() {
        binding.vMask1.setVisibility(View.GONE);
        binding.vMask2.setVisibility(View.GONE);
        binding.vMask3.setVisibility(View.GONE);
        binding.nestedScrollView.setScrollingEnabled(true);
    }

    /**
     * Set when a capture was opened from the grid, and cleared by the next onResume.
     */
    private boolean jumpedImgDetail = false;

    private void showRecordConfirmDialog() {
        // One dialog is created and reused. The left button only closes it; the right button stops
        // recording and removes the masks.
        if (recordConfirmDialog == null) {
            recordConfirmDialog = new CommonDialog();
        }
        setDefaultLanguage();
        recordConfirmDialog.setTitle(getString(R.string.video_record_dialog_title_1), true, true);
        recordConfirmDialog.setContent(getString(R.string.video_record_dialog_content_1), true);
        recordConfirmDialog.setLeftText(getString(R.string.video_record_dialog_button_1), Color.parseColor("#A6000000"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recordConfirmDialog.dismissAllowingStateLoss();
            }
        });
        recordConfirmDialog.setRightText(getString(R.string.video_record_dialog_button_2), Color.parseColor("#006BD6"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recordConfirmDialog.dismissAllowingStateLoss();
                getP2PVideoPlayer().stopRecord();
                hideRecordMask();
            }
        });
        recordConfirmDialog.show(getSupportFragmentManager(), "record_confirm");
    }

    private void showRecordingDialog() {
        setDefaultLanguage();
        // One dialog is created and reused. Its single button only closes it, so recording
        // continues.
        if (recordingDialog == null) {
            recordingDialog = new CommonDialog();
        }
        setDefaultLanguage();
        recordingDialog.setTitle(getString(R.string.video_record_dialog_title_2), true, true);
        recordingDialog.setContent(getString(R.string.video_record_dialog_content_2), true);
        recordingDialog.setSingleButton(getString(R.string.video_record_dialog_button_3), Color.parseColor("#006BD6"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recordingDialog.dismissAllowingStateLoss();
            }
        });
        recordingDialog.show(getSupportFragmentManager(), "recording");
    }

    private void updateTransferUI() {
        // Unlike EVENT_TRANSFER_NUM_UPDATE, this sets both states. Empty lists get the idle icons
        // with no badge, and non-empty lists get the active icons with a badge.
        TemporaryThreadManager.get().start(() -> {
            List<?> downloadingList = Database.getInstance().getTransferDao().getDownloadingFiles(DataCenter.getInstance().uid, DataCenter.getInstance().getCompanyID());
            List<?> uploadingList = Database.getInstance().getTransferDao().getUploadingFiles(DataCenter.getInstance().uid, DataCenter.getInstance().getCompanyID());
            runOnUiThread(() -> {
                if (downloadingList.size() == 0) {
                    Glide.with(this).load(R.drawable.ic_file_download).into(binding.ivDownload);
                    binding.vDownload.setVisibility(View.GONE);
                } else {
                    Glide.with(this).load(im.whale.isd.R.drawable.ic_download).into(binding.ivDownload);
                    binding.vDownload.setVisibility(View.VISIBLE);
                }
                if (uploadingList.size() == 0) {
                    Glide.with(this).load(R.drawable.ic_file_upload).into(binding.ivUpload);
                    binding.vUpload.setVisibility(View.GONE);
                } else {
                    Glide.with(this).load(im.whale.isd.R.drawable.ic_upload).into(binding.ivUpload);
                    binding.vUpload.setVisibility(View.VISIBLE);
                }
            });
        });
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Pads the title bar by the status bar's height so its content sits below the status bar.
        int statusHeight = getStatusBarHeight();
        binding.titleBar.setPadding(0, statusHeight, 0, 0);
    }

    private int getStatusBarHeight() {
        // Looks up the system status bar dimension. Returns 0 when no such resource is found.
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    private P2PVideoPlayer getP2PVideoPlayer() {
        // Prefers the handed-over player over the layout's own one.
        if (p2PVideoPlayer != null) {
            return p2PVideoPlayer;
        } else {
            return binding.p2pVideo;
        }
    }

    /**
     * Starts true, so the first live start keeps config's silence as it is, and the first switch
     * to history mutes.
     */
    private boolean lastIsAlive = true;
    /**
     * -1 means not chosen yet. onBitrate sets these from the chosen bitrate.
     */
    private int aliveLevel = -1, historyLevel = -1;

    public static void openCameraActivity(Context context, VideoDeviceBean bean, String subAppID) {
        Intent intent = new Intent();
        intent.setClass(context, CameraActivity.class);
        // The extra keys match the ones init reads.
        VideoDeviceBeanUtils.putVideoDeviceBean(intent, "deviceBean", bean);
        intent.putExtra("subAppID", subAppID);
        context.startActivity(intent);
    }

}
