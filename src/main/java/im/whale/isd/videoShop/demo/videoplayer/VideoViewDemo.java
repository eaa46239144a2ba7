/*
 * Wraps a GSY standard video player with its own portrait and landscape control layers, all timed
 * by one Handler per instance. Taps on the mask view are counted and resolved 300 ms later: one
 * tap toggles the controls and two taps also toggle play/pause. Shown controls hide themselves 5
 * seconds later through the same Handler. The full-screen button requests landscape and then
 * checks every 100 ms until the activity is landscape before swapping layers, while the landscape
 * back button requests portrait and swaps back at once. Player callbacks drive the play icons,
 * seek bars and time labels, and control, speed, screenshot and rotation events go to an optional
 * VideoListener.
 */
package im.whale.isd.videoShop.demo.videoplayer;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.utils.NetworkUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.tellalor.XApp;
import com.tellalor.base.utils.HandlerUtils;
import com.tellalor.base.utils.ScreenUtils;
import com.tellalor.base.utils.ToastUtil;

import im.whale.isd.R;
import im.whale.isd.common.EventConst;
import im.whale.isd.common.utils.ResourceUtil;
import im.whale.isd.common.utils.XLog;
import im.whale.isd.videoDevice.widget.p2p.SpeedPopupWindows;
import im.whale.isd.common.widget.LoadingHintView;
import im.whale.isd.videoDevice.utils.OrientationUtils;
import im.whale.isd.videoShop.widget.VideoRecordScreenShotPopupWindows;
import im.whale.wos.WOSGlide;

import java.io.File;
import java.util.Random;

/**
 * init registers this instance as both the progress listener and the full callback set, so the
 * base player calls the overrides below directly.
 */
public class VideoViewDemo extends StandardGSYVideoPlayer implements GSYVideoProgressListener, VideoAllCallBack {
    /**
     * Most views come in pairs, the second with a 2 suffix serving the landscape controls;
     * progress, icon and seek updates write both views so each stays current across a rotation.
     */
    private SeekBar mSeekBar, mSeekBar2;
    private TextView currentTime,  currentTime2, totalTime, totalTime2;
    private ImageView ivCover, ivBack, ivPlay, ivPlay2, ivBtnPlay, ivBtnPlay2, ivFull, ivBack2, ivDownload2;
    private TextView videoName, tvSpeed, tvSpeed2, videoName2;
    private String videoTitle = "";
    /**
     * Current speed label; setSpeedText compares a new pick against it to skip unchanged choices,
     * and both speed popups receive it through setIndex before showing.
     */
    private String speedText = "1x";
    /**
     * Numeric rate derived from speedText by getSpeedValue and passed to setSpeed.
     */
    private float speedValue = 1.0f;
    /**
     * Set only by setCover; when true, the completion callbacks show the cover image again.
     */
    private boolean hasCover = false;
    private String coverUrl = "";
    /**
     * Latest url given to showScreenShot; the popup listener is created once and reads this field,
     * so it always reports the most recent screenshot.
     */
    private String screenShotUrl = "";
    private LinearLayout llScreenshot, llScreenshot2, llDownLoad2;
    private RelativeLayout llTopPortrait;
    /**
     * Read by initView and applied again by setCanTakeScreenshots for calls made after the views
     * are bound.
     */
    private boolean canTakeScreenshots = false;
    private View vMask;
    /**
     * Read only in initView; setHideTitleBar also hides the bar directly for later calls.
     */
    private boolean hideTittleBar = false;
    private LoadingHintView loadingView;
    private ConstraintLayout clPortrait, clLandscape;
    private SpeedPopupWindows speedPopupPortrait, speedPopupLandscape;
    private VideoRecordScreenShotPopupWindows videoRecordScreenShotPopup;
    /**
     * Taps counted since the last resolved tap; the MSG_HIDE_CLICK_NUM case reads it and sets it
     * back to 0.
     */
    private int clickNum = 0;
    /**
     * Message codes for the Handler below; each delayed message is removed before it is sent again
     * so only one of a kind is pending.
     */
    private final int MSG_HIDE_CONTROL_VIEW = 1001;
    private final int MSG_HIDE_CLICK_NUM = 1002;
    private final int MSG_HIDE_SCREEN_SHOT = 1004;
    private final int MSG_SWITCH_PORTRAIT = 1005;//横屏切小屏
    private final int MSG_SWITCH_LANDSCAPE = 1006;//小屏切横屏
    /**
     * Created in each constructor after super returns; a Handler built without a Looper uses the
     * constructing thread's looper.
     */
    private Handler handler;
    protected VideoListener videoListener;
    private TextView tv_demo;
    private TextView tvLiveSpeed;

    /**
     * The three constructors differ only in the base constructor they call; each installs the same
     * message callback.
     */
    public VideoViewDemo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                switch (message.what) {
                    // Hides whichever layer is visible and reports each one, then dismisses both
                    // speed popups, so an open speed popup also closes when this timer fires.
                    case MSG_HIDE_CONTROL_VIEW://隐藏控制UI
                        if (clPortrait.getVisibility() == View.VISIBLE) {//当前控制UI展示
                            clPortrait.setVisibility(View.INVISIBLE);
                            XApp.sendEvent(EventConst.EVENT_SHOP_VIDEO_LIVE_BUTTON_STATE, 0);
                            if (videoListener != null)
                                videoListener.onControlUi(true, false);
                        }
                        if (clLandscape.getVisibility() == View.VISIBLE) {//当前控制UI展示
                            clLandscape.setVisibility(View.INVISIBLE);
                            if (videoListener != null)
                                videoListener.onControlUi(false, false);
                        }
                        if (speedPopupPortrait != null) {//隐藏播放倍速
                            speedPopupPortrait.dismiss();
                        }
                        if (speedPopupLandscape != null) {//隐藏播放倍速
                            speedPopupLandscape.dismiss();
                        }

                        break;
                    case MSG_HIDE_CLICK_NUM://处理点击次数：双击播放/暂停，并切换控制UI
                        // Example: tap at 0 ms sends a message for 300 ms; a second tap at 150 ms
                        // makes clickNum 2 and sends one for 450 ms. At 300 ms play/pause toggles
                        // and the controls toggle; a single tap leaves clickNum at 1 and only
                        // toggles the controls, and three quick taps give 3, which toggles
                        // controls without play/pause.
                        if (clickNum == 2) {
                            clickStartIcon();
                        }
                        // The layer toggled is chosen by the current orientation; the portrait
                        // branch also sends the button-state event, 1 when shown and 0 when
                        // hidden.
                        if (ScreenUtils.isScreenOriatationPortrait(getContext())) {
                            if (clPortrait.getVisibility() == View.VISIBLE) {//当前控制UI展示
                                clPortrait.setVisibility(View.INVISIBLE);
                                XApp.sendEvent(EventConst.EVENT_SHOP_VIDEO_LIVE_BUTTON_STATE, 0);
                                if (videoListener != null)
                                    videoListener.onControlUi(true, false);
                            } else {
                                clPortrait.setVisibility(View.VISIBLE);
                                // Removing first restarts the 5 second timer instead of leaving an
                                // older, earlier hide message pending.
                                handler.removeMessages(MSG_HIDE_CONTROL_VIEW);
                                XApp.sendEvent(EventConst.EVENT_SHOP_VIDEO_LIVE_BUTTON_STATE, 1);
                                handler.sendEmptyMessageDelayed(MSG_HIDE_CONTROL_VIEW, 5000);
                                if (videoListener != null)
                                    videoListener.onControlUi(true, true);
                            }
                        } else {
                            if (clLandscape.getVisibility() == View.VISIBLE) {//当前控制UI展示
                                clLandscape.setVisibility(View.INVISIBLE);
                                if (videoListener != null)
                                    videoListener.onControlUi(false, false);
                            } else {
                                clLandscape.setVisibility(View.VISIBLE);
                                handler.removeMessages(MSG_HIDE_CONTROL_VIEW);
                                handler.sendEmptyMessageDelayed(MSG_HIDE_CONTROL_VIEW, 5000);
                                if (videoListener != null)
                                    videoListener.onControlUi(false, true);
                            }
                        }
                        // Drops the message queued by a second tap; without this it would arrive
                        // with clickNum 0 and toggle the controls back.
                        handler.removeMessages(MSG_HIDE_CLICK_NUM);
                        clickNum = 0;
                        break;
                    // Auto-dismiss for the screenshot popup, sent 3 seconds after showScreenShot.
                    case MSG_HIDE_SCREEN_SHOT:
                        if (videoRecordScreenShotPopup != null) {
                            videoRecordScreenShotPopup.dismiss();
                        }
                        break;
                    // Sent at once by the landscape back button; it shows the portrait layer
                    // without checking the orientation.
                    case MSG_SWITCH_PORTRAIT:
                        clPortrait.setVisibility(View.VISIBLE);
                        XApp.sendEvent(EventConst.EVENT_SHOP_VIDEO_LIVE_BUTTON_STATE, 1);
                        clLandscape.setVisibility(View.GONE);
                        if (videoListener != null) {
                            videoListener.onFull(false);
                        }
                        break;

                    case MSG_SWITCH_LANDSCAPE:
                        // This arrives 100 ms after the landscape request. If the activity is
                        // still portrait then, it comes again 100 ms later while the player is shown.
                        if (!ScreenUtils.isScreenOriatationPortrait(getContext())) {
                            // Layer swap: the portrait layer is gone with event 0, and the
                            // landscape layer with its screenshot, download and play views is
                            // shown before the listener hears onFull(true).
                            clPortrait.setVisibility(View.GONE);
                            XApp.sendEvent(EventConst.EVENT_SHOP_VIDEO_LIVE_BUTTON_STATE, 0);
                            clLandscape.setVisibility(View.VISIBLE);
                            llScreenshot2.setVisibility(View.VISIBLE);
                            llDownLoad2.setVisibility(View.VISIBLE);
                            ivPlay2.setVisibility(View.VISIBLE);
                            if (videoListener != null) {
                                videoListener.onFull(true);
                            }
                        } else if (isAttachedToWindow()) {
                            handler.sendEmptyMessageDelayed(MSG_SWITCH_LANDSCAPE, 100);
                        }
                        break;
                    default:
                        break;
                }
                // Returning false passes the message on to Handler.handleMessage, which a plain
                // Handler leaves empty.
                return false;
            }
        });
    }

    /**
     * Same callback as the first constructor; any change to message handling must be made in all
     * three constructors.
     */
    public VideoViewDemo(Context context) {
        super(context);
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                switch (message.what) {
                    case MSG_HIDE_CONTROL_VIEW://隐藏控制UI
                        if (clPortrait.getVisibility() == View.VISIBLE) {//当前控制UI展示
                            clPortrait.setVisibility(View.INVISIBLE);
                            XApp.sendEvent(EventConst.EVENT_SHOP_VIDEO_LIVE_BUTTON_STATE, 0);
                            if (videoListener != null)
                                videoListener.onControlUi(true, false);
                        }
                        if (clLandscape.getVisibility() == View.VISIBLE) {//当前控制UI展示
                            clLandscape.setVisibility(View.INVISIBLE);
                            if (videoListener != null)
                                videoListener.onControlUi(false, false);
                        }
                        if (speedPopupPortrait != null) {//隐藏播放倍速
                            speedPopupPortrait.dismiss();
                        }
                        if (speedPopupLandscape != null) {//隐藏播放倍速
                            speedPopupLandscape.dismiss();
                        }

                        break;
                    case MSG_HIDE_CLICK_NUM://处理点击次数：双击播放/暂停，并切换控制UI
                        if (clickNum == 2) {
                            clickStartIcon();
                        }
                        if (ScreenUtils.isScreenOriatationPortrait(getContext())) {
                            if (clPortrait.getVisibility() == View.VISIBLE) {//当前控制UI展示
                                clPortrait.setVisibility(View.INVISIBLE);
                                XApp.sendEvent(EventConst.EVENT_SHOP_VIDEO_LIVE_BUTTON_STATE, 0);
                                if (videoListener != null)
                                    videoListener.onControlUi(true, false);
                            } else {
                                clPortrait.setVisibility(View.VISIBLE);
                                handler.removeMessages(MSG_HIDE_CONTROL_VIEW);
                                XApp.sendEvent(EventConst.EVENT_SHOP_VIDEO_LIVE_BUTTON_STATE, 1);
                                handler.sendEmptyMessageDelayed(MSG_HIDE_CONTROL_VIEW, 5000);
                                if (videoListener != null)
                                    videoListener.onControlUi(true, true);
                            }
                        } else {
                            if (clLandscape.getVisibility() == View.VISIBLE) {//当前控制UI展示
                                clLandscape.setVisibility(View.INVISIBLE);
                                if (videoListener != null)
                                    videoListener.onControlUi(false, false);
                            } else {
                                clLandscape.setVisibility(View.VISIBLE);
                                handler.removeMessages(MSG_HIDE_CONTROL_VIEW);
                                handler.sendEmptyMessageDelayed(MSG_HIDE_CONTROL_VIEW, 5000);
                                if (videoListener != null)
                                    videoListener.onControlUi(false, true);
                            }
                        }
                        handler.removeMessages(MSG_HIDE_CLICK_NUM);
                        clickNum = 0;
                        break;
                    case MSG_HIDE_SCREEN_SHOT:
                        if (videoRecordScreenShotPopup != null) {
                            videoRecordScreenShotPopup.dismiss();
                        }
                        break;
                    case MSG_SWITCH_PORTRAIT:
                        clPortrait.setVisibility(View.VISIBLE);
                        XApp.sendEvent(EventConst.EVENT_SHOP_VIDEO_LIVE_BUTTON_STATE, 1);
                        clLandscape.setVisibility(View.GONE);
                        if (videoListener != null) {
                            videoListener.onFull(false);
                        }
                        break;

                    case MSG_SWITCH_LANDSCAPE:
                        if (!ScreenUtils.isScreenOriatationPortrait(getContext())) {
                            clPortrait.setVisibility(View.GONE);
                            XApp.sendEvent(EventConst.EVENT_SHOP_VIDEO_LIVE_BUTTON_STATE, 0);
                            clLandscape.setVisibility(View.VISIBLE);
                            llScreenshot2.setVisibility(View.VISIBLE);
                            llDownLoad2.setVisibility(View.VISIBLE);
                            ivPlay2.setVisibility(View.VISIBLE);
                            if (videoListener != null) {
                                videoListener.onFull(true);
                            }
                        } else if (isAttachedToWindow()) {
                            handler.sendEmptyMessageDelayed(MSG_SWITCH_LANDSCAPE, 100);
                        }
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Same callback as the first constructor, installed for views inflated from XML with
     * attributes.
     */
    public VideoViewDemo(Context context, AttributeSet attrs) {
        super(context, attrs);
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                switch (message.what) {
                    case MSG_HIDE_CONTROL_VIEW://隐藏控制UI
                        if (clPortrait.getVisibility() == View.VISIBLE) {//当前控制UI展示
                            clPortrait.setVisibility(View.INVISIBLE);
                            XApp.sendEvent(EventConst.EVENT_SHOP_VIDEO_LIVE_BUTTON_STATE, 0);
                            if (videoListener != null)
                                videoListener.onControlUi(true, false);
                        }
                        if (clLandscape.getVisibility() == View.VISIBLE) {//当前控制UI展示
                            clLandscape.setVisibility(View.INVISIBLE);
                            if (videoListener != null)
                                videoListener.onControlUi(false, false);
                        }
                        if (speedPopupPortrait != null) {//隐藏播放倍速
                            speedPopupPortrait.dismiss();
                        }
                        if (speedPopupLandscape != null) {//隐藏播放倍速
                            speedPopupLandscape.dismiss();
                        }

                        break;
                    case MSG_HIDE_CLICK_NUM://处理点击次数：双击播放/暂停，并切换控制UI
                        if (clickNum == 2) {
                            clickStartIcon();
                        }
                        if (ScreenUtils.isScreenOriatationPortrait(getContext())) {
                            if (clPortrait.getVisibility() == View.VISIBLE) {//当前控制UI展示
                                clPortrait.setVisibility(View.INVISIBLE);
                                XApp.sendEvent(EventConst.EVENT_SHOP_VIDEO_LIVE_BUTTON_STATE, 0);
                                if (videoListener != null)
                                    videoListener.onControlUi(true, false);
                            } else {
                                clPortrait.setVisibility(View.VISIBLE);
                                handler.removeMessages(MSG_HIDE_CONTROL_VIEW);
                                XApp.sendEvent(EventConst.EVENT_SHOP_VIDEO_LIVE_BUTTON_STATE, 1);
                                handler.sendEmptyMessageDelayed(MSG_HIDE_CONTROL_VIEW, 5000);
                                if (videoListener != null)
                                    videoListener.onControlUi(true, true);
                            }
                        } else {
                            if (clLandscape.getVisibility() == View.VISIBLE) {//当前控制UI展示
                                clLandscape.setVisibility(View.INVISIBLE);
                                if (videoListener != null)
                                    videoListener.onControlUi(false, false);
                            } else {
                                clLandscape.setVisibility(View.VISIBLE);
                                handler.removeMessages(MSG_HIDE_CONTROL_VIEW);
                                handler.sendEmptyMessageDelayed(MSG_HIDE_CONTROL_VIEW, 5000);
                                if (videoListener != null)
                                    videoListener.onControlUi(false, true);
                            }
                        }
                        handler.removeMessages(MSG_HIDE_CLICK_NUM);
                        clickNum = 0;
                        break;
                    case MSG_HIDE_SCREEN_SHOT:
                        if (videoRecordScreenShotPopup != null) {
                            videoRecordScreenShotPopup.dismiss();
                        }
                        break;
                    case MSG_SWITCH_PORTRAIT:
                        clPortrait.setVisibility(View.VISIBLE);
                        XApp.sendEvent(EventConst.EVENT_SHOP_VIDEO_LIVE_BUTTON_STATE, 1);
                        clLandscape.setVisibility(View.GONE);
                        if (videoListener != null) {
                            videoListener.onFull(false);
                        }
                        break;

                    case MSG_SWITCH_LANDSCAPE:
                        if (!ScreenUtils.isScreenOriatationPortrait(getContext())) {
                            clPortrait.setVisibility(View.GONE);
                            XApp.sendEvent(EventConst.EVENT_SHOP_VIDEO_LIVE_BUTTON_STATE, 0);
                            clLandscape.setVisibility(View.VISIBLE);
                            llScreenshot2.setVisibility(View.VISIBLE);
                            llDownLoad2.setVisibility(View.VISIBLE);
                            ivPlay2.setVisibility(View.VISIBLE);
                            if (videoListener != null) {
                                videoListener.onFull(true);
                            }
                        } else if (isAttachedToWindow()) {
                            handler.sendEmptyMessageDelayed(MSG_SWITCH_LANDSCAPE, 100);
                        }
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Exposes the portrait back button, whose default listener finishes the current activity, so
     * callers can replace it.
     */
    public ImageView getIvBack() {
        return ivBack;
    }

    @Override
    protected void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY) {
        super.touchSurfaceMoveFullLogic(absDeltaX, absDeltaY);
        //不给触摸快进，如果需要，屏蔽下方代码即可
        mChangePosition = false;

        //不给触摸音量，如果需要，屏蔽下方代码即可
        mChangeVolume = false;

        //不给触摸亮度，如果需要，屏蔽下方代码即可
        mBrightness = false;
        XLog.d("touchSurfaceMoveFullLogic==========11111");

    }

    @Override
    public void onProgress(long progress, long secProgress, long currentPosition, long totalTime) {
        mSeekBar.setProgress((int) progress);
        mSeekBar2.setProgress((int) progress);
        this.totalTime.setText(CommonUtil.stringForTime(totalTime));
        this.totalTime2.setText(CommonUtil.stringForTime(totalTime));
        // The current time changes only for a position in (0, totalTime]; a tick at position 0
        // leaves the previous text in place.
        if (currentPosition > 0) {
            if (currentPosition <= totalTime) {
                this.currentTime.setText(CommonUtil.stringForTime(currentPosition));
                this.currentTime2.setText(CommonUtil.stringForTime(currentPosition));
            }
        }
        // On every tick the landscape screenshot and download buttons follow the orientation: gone
        // in portrait, visible otherwise.
        if (ScreenUtils.isScreenOriatationPortrait(getContext())) {
            llDownLoad2.setVisibility(GONE);
            llScreenshot2.setVisibility(GONE);
        } else {
            llDownLoad2.setVisibility(VISIBLE);
            llScreenshot2.setVisibility(VISIBLE);
        }

        // nextInt(500) gives 0 to 499, so the modulo leaves it unchanged; the value is shown as
        // "KB/s" one second later through the main handler.
        int num = new Random().nextInt(500);
        int i = num % 501;
        HandlerUtils.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                tvLiveSpeed.setText(i + " KB/s");
            }
        }, 1000);


    }

    @Override
    protected void init(Context context) {
        super.init(context);
        setLooping(false);
        setSpeed(1, true);
        setNeedShowWifiTip(false);
        setThumbPlay(false);
        setNeedLockFull(false);
        setKeepScreenOn(false);
        setIsTouchWiget(false);
        setReleaseWhenLossAudio(false);
        setGSYVideoProgressListener(this);
        setVideoAllCallBack(this);
        setRotateViewAuto(false);
        setRotateWithSystem(false);

        // initView follows the base setup so that its view lookups find the layout given by
        // getLayoutId.
        initView();
    }

    /**
     * Binds every view, sets the first visibility from hideTittleBar and canTakeScreenshots, hides
     * both control layers until onPrepared and shows the loading view.
     */
    private void initView() {
        ivCover = findViewById(R.id.iv_cover);
        clPortrait = findViewById(R.id.cl_portrait);
        clLandscape = findViewById(R.id.cl_landscape);
        llTopPortrait = findViewById(R.id.linearLayout);
        if (hideTittleBar) {
            llTopPortrait.setVisibility(View.GONE);
        } else {
            llTopPortrait.setVisibility(View.VISIBLE);
        }
        tvLiveSpeed = findViewById(R.id.tv_live_speed);
        ivBtnPlay = findViewById(R.id.iv_btn_play);
        ivBtnPlay2 = findViewById(R.id.iv_btn_play_2);
        llScreenshot = findViewById(R.id.ll_screenshots);
        llScreenshot2 = findViewById(R.id.ll_screenshots_2);
        llDownLoad2 = findViewById(R.id.ll_down_load_2);
        // The portrait screenshot button always starts gone; setCanTakeScreenshots also keeps it
        // gone.
        llScreenshot.setVisibility(View.GONE);
        if (canTakeScreenshots) {
            llScreenshot2.setVisibility(View.VISIBLE);
            llDownLoad2.setVisibility(View.VISIBLE);
        } else {
            llScreenshot2.setVisibility(View.GONE);
            llDownLoad2.setVisibility(View.GONE);
        }
        tvSpeed = findViewById(R.id.tv_speed);
        tvSpeed2 = findViewById(R.id.tv_speed_2);
        ivBack = findViewById(R.id.iv_back);
        ivBack2 = findViewById(R.id.iv_back_2);
        videoName = findViewById(R.id.tv_name);
        videoName2 = findViewById(R.id.tv_name_2);
        ivPlay = findViewById(R.id.iv_play);
        ivPlay2 = findViewById(R.id.iv_play_2);
        ivFull = findViewById(R.id.iv_full);
        mSeekBar = findViewById(R.id.seek_bar);
        mSeekBar2 = findViewById(R.id.seek_bar_2);
        currentTime = findViewById(R.id.current_time);
        totalTime = findViewById(R.id.total_time);
        currentTime2 = findViewById(R.id.current_time_2);
        totalTime2 = findViewById(R.id.total_time_2);
        loadingView = findViewById(R.id.loading_view);
        ivDownload2 = findViewById(R.id.iv_download_2);
        vMask = findViewById(R.id.v_mask);
        // Both layers start hidden, and event 0 matches the hidden portrait layer.
        clPortrait.setVisibility(View.GONE);
        XApp.sendEvent(EventConst.EVENT_SHOP_VIDEO_LIVE_BUTTON_STATE, 0);
        clLandscape.setVisibility(View.GONE);
        loadingView.showView();
        setGoneView();
        initListener();
    }

    /**
     * Hides the speed labels, time labels and seek bars on both layers; onProgress keeps writing
     * to them while hidden, and nothing in this class shows them again.
     */
    public void setGoneView() {
        tvSpeed.setVisibility(View.GONE);
        tvSpeed2.setVisibility(View.GONE);
        currentTime.setVisibility(View.GONE);
        currentTime2.setVisibility(View.GONE);
        mSeekBar.setVisibility(View.GONE);
        mSeekBar2.setVisibility(View.GONE);
        totalTime.setVisibility(View.GONE);
        totalTime2.setVisibility(View.GONE);
    }

    /**
     * Sets the landscape title directly; the next onPrepared replaces both titles with videoTitle.
     */
    public void setVideoName2(String str) {
        videoName2.setText(str);
    }

    /**
     * Takes a View visibility constant and applies it only to the portrait back button.
     */
    public void setBackBtIsShow(int visible) {
        ivBack.setVisibility(visible);
    }

    /**
     * Wires every button, the tap mask and both seek bars; the lambdas read handler when clicked,
     * after the constructor has assigned it.
     */
    private void initListener() {
        // Each tap only counts and schedules resolution; the decision is made when
        // MSG_HIDE_CLICK_NUM arrives 300 ms later.
        vMask.setOnClickListener(view -> {
            clickNum++;
            handler.sendEmptyMessageDelayed(MSG_HIDE_CLICK_NUM, 300);
        });

        // Returning false leaves the long press unconsumed, so on release the click listener above
        // also runs and counts a tap.
        vMask.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (videoListener != null) {
                    videoListener.onLongClickListener(ScreenUtils.isScreenOriatationPortrait(getContext()));
                }
                return false;
            }
        });

        // Finishes whichever activity XApp reports as current.
        ivBack.setOnClickListener(view -> XApp.getCurActivity().finish());

        ivBack2.setOnClickListener(view -> {
            // Removing first keeps repeated taps from queuing more than one portrait switch.
            handler.removeMessages(MSG_SWITCH_PORTRAIT);
            // Restores the system UI flags saved by the full-screen button before it hid the
            // navigation keys.
            OrientationUtils.showNavKey(XApp.getCurActivity(), mSystemUiVisibility);
            OrientationUtils.showSupportActionBar(XApp.getCurActivity(), true, true);
            OrientationUtils.setRequestedOrientation(XApp.getCurActivity(), ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            handler.sendEmptyMessage(MSG_SWITCH_PORTRAIT);
        });

        ivPlay.setOnClickListener(view -> clickStartIcon());

        ivPlay2.setOnClickListener(view -> clickStartIcon());

        ivFull.setOnClickListener(view -> {
            // Cancels any earlier orientation check so repeated taps keep a single 100 ms loop.
            handler.removeMessages(MSG_SWITCH_LANDSCAPE);
            // Saved before hideNavKey so the landscape back button can restore the flags as they
            // were before entering landscape.
            mSystemUiVisibility = XApp.getCurActivity().getWindow().getDecorView().getSystemUiVisibility();
            OrientationUtils.hideNavKey(XApp.getCurActivity());
            OrientationUtils.hideSupportActionBar(XApp.getCurActivity(), true, true);
            OrientationUtils.setRequestedOrientation(XApp.getCurActivity(), ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            // The handler checks orientation when this message arrives and, while still portrait,
            // checks again every 100 ms.
            handler.sendEmptyMessageDelayed(MSG_SWITCH_LANDSCAPE, 100);
            // Shown at once as well as in the Handler, so the buttons appear even before the
            // rotation is seen.
            llScreenshot2.setVisibility(View.VISIBLE);
            llDownLoad2.setVisibility(View.VISIBLE);
            ivPlay2.setVisibility(View.VISIBLE);
        });

        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override//拖动
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                VideoViewDemo.this.onProgressChanged(seekBar, progress, fromUser);
                if (fromUser) {
                    // duration is a long, so progress * duration is computed in long arithmetic
                    // before dividing by 100.
                    long duration = getDuration();
                    if (VideoViewDemo.this.currentTime != null)
                        VideoViewDemo.this.currentTime.setText(CommonUtil.stringForTime(progress * duration / 100));
                    if (VideoViewDemo.this.currentTime2 != null)
                        VideoViewDemo.this.currentTime2.setText(CommonUtil.stringForTime(progress * duration / 100));
                }
            }

            @Override//开始点击
            public void onStartTrackingTouch(SeekBar seekBar) {
                VideoViewDemo.this.onStartTrackingTouch(seekBar);
            }

            @Override//拖动完成
            public void onStopTrackingTouch(SeekBar seekBar) {
                VideoViewDemo.this.onStopTrackingTouch(seekBar);
                if (VideoViewDemo.this.getCurrentState() == 5) {
                    long time = seekBar.getProgress() * getDuration() / 100;
                    VideoViewDemo.this.seekTo(time);
                    onVideoResume(true);
                }

            }
        });

        // Same behaviour as the first seek bar's listener; dragging either bar updates both time
        // labels.
        mSeekBar2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override//拖动
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                VideoViewDemo.this.onProgressChanged(seekBar, progress, fromUser);
                if (fromUser) {
                    long duration = getDuration();
                    if (VideoViewDemo.this.currentTime != null)
                        VideoViewDemo.this.currentTime.setText(CommonUtil.stringForTime(progress * duration / 100));
                    if (VideoViewDemo.this.currentTime2 != null)
                        VideoViewDemo.this.currentTime2.setText(CommonUtil.stringForTime(progress * duration / 100));
                }
            }

            @Override//开始点击
            public void onStartTrackingTouch(SeekBar seekBar) {
                VideoViewDemo.this.onStartTrackingTouch(seekBar);
            }

            @Override//拖动完成
            public void onStopTrackingTouch(SeekBar seekBar) {
                VideoViewDemo.this.onStopTrackingTouch(seekBar);
                if (VideoViewDemo.this.getCurrentState() == 5) {
                    long time = seekBar.getProgress() * getDuration() / 100;
                    VideoViewDemo.this.seekTo(time);
                    onVideoResume(true);
                }
            }
        });

        // The large play buttons toggle playback the same way as the small play icons.
        ivBtnPlay.setOnClickListener(view -> clickStartIcon());

        ivBtnPlay2.setOnClickListener(view -> clickStartIcon());

        // The screenshot and download buttons only show a toast in this view.
        llScreenshot.setOnClickListener(view -> {
            ToastUtil.toastMsg(ResourceUtil.getString(R.string.video_demo_equipment_inoperable));
        });

        llScreenshot2.setOnClickListener(view -> {
            ToastUtil.toastMsg(ResourceUtil.getString(R.string.video_demo_equipment_inoperable));
        });

        llDownLoad2.setOnClickListener(view -> {
            ToastUtil.toastMsg(ResourceUtil.getString(R.string.video_demo_equipment_inoperable));
        });

        // Restarts the 5 second hide timer so the controls stay while the speed popup is in use.
        tvSpeed.setOnClickListener(v -> {
            handler.removeMessages(MSG_HIDE_CONTROL_VIEW);
            handler.sendEmptyMessageDelayed(MSG_HIDE_CONTROL_VIEW, 5000);
            showSpeedPopupPortrait();
        });

        // Same timer restart as the portrait label; the landscape popup then hides the controls
        // while it is open.
        tvSpeed2.setOnClickListener(view -> {
            handler.removeMessages(MSG_HIDE_CONTROL_VIEW);
            handler.sendEmptyMessageDelayed(MSG_HIDE_CONTROL_VIEW, 5000);
            showSpeedPopupLandscape();
        });
    }

    /**
     * Replays by going through clickStartIcon, the same path as the play buttons.
     */
    public void onReplay() {
        clickStartIcon();
    }

    @Override
    public void onPrepared(String url, Object... objects) {
        videoName.setText(videoTitle);
        videoName2.setText(videoTitle);
        loadingView.hideView();
        loadingView.setVisibility(View.GONE);
        ivCover.setVisibility(View.GONE);
        if (ScreenUtils.isScreenOriatationPortrait(getContext())) {
            clPortrait.setVisibility(View.VISIBLE);
            XApp.sendEvent(EventConst.EVENT_SHOP_VIDEO_LIVE_BUTTON_STATE, 1);
            clLandscape.setVisibility(View.GONE);
            if (videoListener != null) {
                videoListener.onControlUi(true, true);
            }
        } else {
            clPortrait.setVisibility(View.GONE);
            XApp.sendEvent(EventConst.EVENT_SHOP_VIDEO_LIVE_BUTTON_STATE, 0);
            clLandscape.setVisibility(View.VISIBLE);
            if (videoListener != null) {
                videoListener.onControlUi(false, true);
            }
        }
        // Starts the 5 second auto-hide for the layer just shown.
        handler.removeMessages(MSG_HIDE_CONTROL_VIEW);
        handler.sendEmptyMessageDelayed(MSG_HIDE_CONTROL_VIEW, 5000);
    }

    @Override
    public void onClickStartIcon(String url, Object... objects) {
        ivPlay.setImageResource(R.mipmap.ic_video_play);
        ivPlay2.setImageResource(R.mipmap.ic_video_play);
        ivBtnPlay.setVisibility(View.GONE);
        ivBtnPlay2.setVisibility(View.GONE);
    }

    @Override
    public void onClickStartError(String url, Object... objects) {
        ivPlay.setImageResource(R.mipmap.ic_video_pause);
        ivPlay2.setImageResource(R.mipmap.ic_video_pause);
        ivBtnPlay.setVisibility(View.VISIBLE);
        ivBtnPlay2.setVisibility(View.VISIBLE);

    }

    @Override
    public void onClickStop(String url, Object... objects) {
        ivPlay.setImageResource(R.mipmap.ic_video_pause);
        ivPlay2.setImageResource(R.mipmap.ic_video_pause);
        ivBtnPlay.setVisibility(View.VISIBLE);
        ivBtnPlay2.setVisibility(View.VISIBLE);
    }

    /**
     * This and the other empty callbacks exist to satisfy VideoAllCallBack and have no effect.
     */
    @Override
    public void onClickStopFullscreen(String url, Object... objects) {

    }

    @Override
    public void onClickResume(String url, Object... objects) {
        ivPlay.setImageResource(R.mipmap.ic_video_play);
        ivPlay2.setImageResource(R.mipmap.ic_video_play);
        ivBtnPlay.setVisibility(View.GONE);
        ivBtnPlay2.setVisibility(View.GONE);
    }

    @Override
    public void onClickResumeFullscreen(String url, Object... objects) {

    }

    @Override
    public void onClickSeekbar(String url, Object... objects) {

    }

    @Override
    public void onClickSeekbarFullscreen(String url, Object... objects) {

    }

    @Override
    public void onAutoComplete(String url, Object... objects) {
        ivPlay.setImageResource(R.mipmap.ic_video_pause);
        ivPlay2.setImageResource(R.mipmap.ic_video_pause);
        ivBtnPlay.setVisibility(View.VISIBLE);
        ivBtnPlay2.setVisibility(View.VISIBLE);
        mSeekBar.setProgress(0);
        mSeekBar2.setProgress(0);
        if (VideoViewDemo.this.currentTime != null)
            VideoViewDemo.this.currentTime.setText(CommonUtil.stringForTime(0));
        if (VideoViewDemo.this.currentTime2 != null)
            VideoViewDemo.this.currentTime2.setText(CommonUtil.stringForTime(0));
        if (hasCover) {
            ivCover.setVisibility(View.VISIBLE);
        }
        // Only when the label is still "1x" is the player rate set back to exactly 1.
        if (TextUtils.equals(speedText, "1x")) {
            setSpeed(1, true);
        }
    }

    @Override
    public void onComplete(String url, Object... objects) {
        mSeekBar.setProgress(0);
        mSeekBar2.setProgress(0);
        if (VideoViewDemo.this.currentTime != null)
            VideoViewDemo.this.currentTime.setText(CommonUtil.stringForTime(0));
        if (VideoViewDemo.this.currentTime2 != null)
            VideoViewDemo.this.currentTime2.setText(CommonUtil.stringForTime(0));
        onVideoReset();
        if (hasCover) {
            ivCover.setVisibility(View.VISIBLE);
        }

        if (TextUtils.equals(speedText, "1x")) {
            setSpeed(1, true);
        }
    }

    @Override
    public void onEnterFullscreen(String url, Object... objects) {
        XLog.d("onEnterFullscreen========1111");
    }

    @Override
    public void onQuitFullscreen(String url, Object... objects) {
        XLog.d("onEnterFullscreen========2222");
    }

    @Override
    public void onPlayError(String url, Object... objects) {
        if (!NetworkUtils.isAvailable(getContext())) {
            ToastUtil.toastMsg(getContext().getResources().getString(R.string.common_video_net_error));
        } else {
            ToastUtil.toastMsg(getContext().getResources().getString(R.string.common_video_play_error));
        }

        loadingView.hideView();
        ivPlay.setImageResource(R.mipmap.ic_video_pause);
        ivPlay2.setImageResource(R.mipmap.ic_video_pause);
        ivBtnPlay.setVisibility(View.VISIBLE);
        ivBtnPlay2.setVisibility(View.VISIBLE);
        // Controls for the current orientation are shown and auto-hidden after 5 seconds like
        // after onPrepared; the orientation is checked twice, once for the layer and once for the
        // listener call.
        if (ScreenUtils.isScreenOriatationPortrait(getContext())) {
            clPortrait.setVisibility(View.VISIBLE);
            XApp.sendEvent(EventConst.EVENT_SHOP_VIDEO_LIVE_BUTTON_STATE, 1);
        } else {
            clLandscape.setVisibility(View.VISIBLE);
        }
        handler.removeMessages(MSG_HIDE_CONTROL_VIEW);
        handler.sendEmptyMessageDelayed(MSG_HIDE_CONTROL_VIEW, 5000);
        if (ScreenUtils.isScreenOriatationPortrait(getContext())) {
            if (videoListener != null) {
                videoListener.onControlUi(true, true);
            }
        } else {
            if (videoListener != null) {
                videoListener.onControlUi(false, true);
            }
        }
    }

    @Override
    public void onClickStartThumb(String url, Object... objects) {
        ivPlay.setImageResource(R.mipmap.ic_video_play);
        ivPlay2.setImageResource(R.mipmap.ic_video_play);
        ivBtnPlay.setVisibility(View.GONE);
        ivBtnPlay2.setVisibility(View.GONE);
    }

    @Override
    public void onClickBlank(String url, Object... objects) {

    }

    @Override
    public void onClickBlankFullscreen(String url, Object... objects) {

    }

    @Override
    public void onEnterSmallWidget(String url, Object... objects) {

    }

    @Override
    public void onQuitSmallWidget(String url, Object... objects) {

    }

    @Override
    public void onTouchScreenSeekVolume(String url, Object... objects) {

    }

    @Override
    public void onTouchScreenSeekPosition(String url, Object... objects) {

    }

    @Override
    public void onTouchScreenSeekLight(String url, Object... objects) {

    }

    @Override
    public void onStartPrepared(String url, Object... objects) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.demo_view_video_player;
    }

    @Override
    protected void changeUiToPlayingBufferingShow() {
        super.changeUiToPlayingBufferingShow();
    }

    @Override
    protected void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();
        if (loadingView != null) {
            loadingView.hideView();
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void startPlayLogic() {
        post(new Runnable() {
            @Override
            public void run() {
                VideoViewDemo.super.startPlayLogic();
            }
        });
        ivPlay.setImageResource(R.mipmap.ic_video_play);
        ivPlay2.setImageResource(R.mipmap.ic_video_play);
        ivBtnPlay.setVisibility(View.GONE);
        ivBtnPlay2.setVisibility(View.GONE);

    }

    /**
     * Only stores the title; it reaches the screen at the next onPrepared.
     */
    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    @Override
    protected void setStateAndUi(int state) {
        super.setStateAndUi(state);
        if (state == 2) {
            ivPlay.setImageResource(R.mipmap.ic_video_play);
            ivPlay2.setImageResource(R.mipmap.ic_video_play);
            ivBtnPlay.setVisibility(View.GONE);
            ivBtnPlay2.setVisibility(View.GONE);
        }
    }

    @Override
    public void onVideoPause() {
        super.onVideoPause();
        // The base pause runs first, then the icons show the paused state.
        ivPlay.setImageResource(R.mipmap.ic_video_pause);
        ivPlay2.setImageResource(R.mipmap.ic_video_pause);
        ivBtnPlay.setVisibility(View.VISIBLE);
        ivBtnPlay2.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (clPortrait != null) {
            clPortrait.setPadding(0, getStatusBarHeight(), 0, 0);
        }
    }

    /**
     * Looks up the platform dimension "status_bar_height"; an id of 0 means it is absent and the
     * result stays 0.
     */
    private int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen",
                "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Stores the flag for initView and applies it now when the views are bound; later progress
     * ticks set the landscape buttons by orientation instead.
     */
    public void setCanTakeScreenshots(boolean canTakeScreenshots) {
        this.canTakeScreenshots = canTakeScreenshots;
        if (llScreenshot != null) {
            llScreenshot.setVisibility(View.GONE);
        }
        if (llScreenshot2 != null) {
            if (canTakeScreenshots) {
                llScreenshot2.setVisibility(View.VISIBLE);
            } else {
                llScreenshot2.setVisibility(View.GONE);
            }
        }
        if (llDownLoad2 != null) {
            if (canTakeScreenshots) {
                llDownLoad2.setVisibility(View.VISIBLE);
            } else {
                llDownLoad2.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Hides the bar at once, so llTopPortrait must already be bound by initView; the flag covers a
     * later initView.
     */
    public void setHideTitleBar() {
        hideTittleBar = true;
        llTopPortrait.setVisibility(View.GONE);
    }

    /**
     * Always sets hasCover; the image is loaded and shown only when ivCover is already bound,
     * otherwise just the url and flag are stored.
     */
    public void setCover(String coverUrl) {
        this.coverUrl = coverUrl;
        hasCover = true;
        if (ivCover != null) {
            WOSGlide.loadImage(coverUrl, ivCover);
            ivCover.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The popup is created once and reused; a pick restarts the hide timer, applies the speed,
     * informs the listener and dismisses.
     */
    public void showSpeedPopupPortrait() {
        if (speedPopupPortrait == null) {
            speedPopupPortrait = new SpeedPopupWindows(getContext(), true);
            speedPopupPortrait.setItemClickListener(speed -> {
                handler.removeMessages(MSG_HIDE_CONTROL_VIEW);
                handler.sendEmptyMessageDelayed(MSG_HIDE_CONTROL_VIEW, 5000);
                setSpeedText(speed);
                if (videoListener != null) {
                    videoListener.onSpeed(speed);
                }
                speedPopupPortrait.dismiss();
            });
        }
        int[] location = new int[2];
        tvSpeed.getLocationInWindow(location);
        // Placed from the speed label's window position: e.g. a label at (300, 1500) gives x = 300
        // + dp_8 and y = 1500 - dp_118, above the label.
        int x = location[0] + getContext().getResources().getDimensionPixelSize(R.dimen.dp_8);
        int y = location[1] - getContext().getResources().getDimensionPixelSize(R.dimen.dp_118);
        speedPopupPortrait.setIndex(speedText);
        speedPopupPortrait.showAtLocation(tvSpeed, Gravity.NO_GRAVITY, x, y);
    }

    /**
     * Hides the landscape controls while the popup is open and shows them again after a pick; if
     * none is made, the pending hide message dismisses the popup 5 seconds after it opened.
     */
    public void showSpeedPopupLandscape() {
        hideControlUI();
        if (speedPopupLandscape == null) {
            speedPopupLandscape = new SpeedPopupWindows(getContext(), false);
            speedPopupLandscape.setItemClickListener(speed -> {
                handler.removeMessages(MSG_HIDE_CONTROL_VIEW);
                handler.sendEmptyMessageDelayed(MSG_HIDE_CONTROL_VIEW, 5000);
                setSpeedText(speed);
                showControlUI();
                if (videoListener != null) {
                    videoListener.onSpeed(speed);
                }
                speedPopupLandscape.dismiss();

            });
        }
        speedPopupLandscape.setIndex(speedText);
        // Anchored to the right edge of the landscape layer with no offset.
        speedPopupLandscape.showAtLocation(clLandscape, Gravity.RIGHT, 0, 0);
    }

    /**
     * Stores the url for the listener, fills the popup and shows it at the left, vertically
     * centred and offset by dp_20 and dp_55, on the portrait layer whatever the orientation.
     */
    public void showScreenShot(String localPath, String url) {
        screenShotUrl = url;
        if (videoRecordScreenShotPopup == null) {
            videoRecordScreenShotPopup = new VideoRecordScreenShotPopupWindows(getContext());
            videoRecordScreenShotPopup.setItemClickListener(new VideoRecordScreenShotPopupWindows.ItemListener() {
                @Override
                public void onItemClick(String content) {
                    if (videoListener != null) {
                        videoListener.onScreenShotClick(screenShotUrl);
                    }
                }

                @Override
                public void onDismiss() {

                }
            });
        }

        videoRecordScreenShotPopup.setData(localPath, url);
        int x = getContext().getResources().getDimensionPixelSize(R.dimen.dp_20);
        int y = getContext().getResources().getDimensionPixelSize(R.dimen.dp_55);
        videoRecordScreenShotPopup.showAtLocation(clPortrait, Gravity.CENTER_VERTICAL | Gravity.LEFT, x, y);

        // Restarting the 3 second timer keeps a quick second screenshot from being dismissed early
        // by the first one's message.
        handler.removeMessages(MSG_HIDE_SCREEN_SHOT);
        handler.sendEmptyMessageDelayed(MSG_HIDE_SCREEN_SHOT, 3000);
    }

    /**
     * Ignores a pick equal to the current label; otherwise both labels change and the new rate is
     * applied in place.
     */
    private void setSpeedText(String speedText) {
        if (!TextUtils.equals(this.speedText, speedText)) {
            this.speedText = speedText;
            speedValue = getSpeedValue(speedText);
            if (tvSpeed != null) {
                tvSpeed.setText(speedText);
            }
            if (tvSpeed2 != null) {
                tvSpeed2.setText(speedText);
            }
            // Otherwise the change goes through pause, setSpeed, seek and resume. onVideoPause is
            // the override here, so the icons also change.
            onVideoPause();
            setSpeed(speedValue, true);
            // Seeks back to the bar position, e.g. progress 50 of a 60000 ms video gives 30000 ms.
            seekTo(mSeekBar.getProgress() * getDuration() / 100);
            onVideoResume(true);
        }

    }

    /**
     * Maps the four popup labels to rates, with "1x" giving 1.01f; any other text gives 1.
     */
    private float getSpeedValue(String text) {
        switch (text) {
            case "0.5x":
                return 0.5f;
            case "1x":
                return 1.01f;
            case "1.5x":
                return 1.5f;
            case "2x":
                return 2f;
            default:
                return 1;

        }
    }

    /**
     * Null checks let callers use this before initView; the portrait branch sends event 1 and both
     * branches restart the 5 second hide timer.
     */
    public void showControlUI() {
        if (ScreenUtils.isScreenOriatationPortrait(getContext())) {
            if (clPortrait != null) {
                clPortrait.setVisibility(View.VISIBLE);
                XApp.sendEvent(EventConst.EVENT_SHOP_VIDEO_LIVE_BUTTON_STATE, 1);
                if (videoListener != null) videoListener.onControlUi(true, true);
            }
        } else {
            if (clLandscape != null) {
                clLandscape.setVisibility(View.VISIBLE);
                if (videoListener != null) {
                    videoListener.onControlUi(false, true);
                }
            }
        }
        handler.removeMessages(MSG_HIDE_CONTROL_VIEW);
        handler.sendEmptyMessageDelayed(MSG_HIDE_CONTROL_VIEW, 5000);
    }

    /**
     * Hides only the layer for the current orientation and leaves any pending hide message in
     * place; that message only hides visible layers and dismisses the speed popups.
     */
    public void hideControlUI() {
        if (ScreenUtils.isScreenOriatationPortrait(getContext())) {
            if (clPortrait != null) {
                clPortrait.setVisibility(View.INVISIBLE);
                XApp.sendEvent(EventConst.EVENT_SHOP_VIDEO_LIVE_BUTTON_STATE, 0);
                if (videoListener != null) videoListener.onControlUi(true, false);
            }
        } else {
            if (clLandscape != null) {
                clLandscape.setVisibility(View.INVISIBLE);
                if (videoListener != null) {
                    videoListener.onControlUi(false, false);
                }
            }
        }
    }

    /**
     * Clears the seek bars and current time labels only; the total time labels and the player
     * state are left as they are.
     */
    public void resetUI() {
        if (mSeekBar != null) {
            mSeekBar.setProgress(0);
        }
        if (mSeekBar2 != null) {
            mSeekBar2.setProgress(0);
        }
        if (currentTime != null) {
            currentTime.setText("00:00");
        }
        if (currentTime2 != null) {
            currentTime2.setText("00:00");
        }
    }

    /**
     * Callback set for the host; every call site in this class checks for a null listener first.
     */
    public interface VideoListener {
        /**
         * isPortrait tells which layer changed and isShow whether it became visible.
         */
        void onControlUi(boolean isPortrait, boolean isShow);

        /**
         * Receives the chosen label text, such as "1.5x", after the rate has been applied.
         */
        void onSpeed(String speed);

        void onScreenShot(boolean isPortrait, File screenShotPath, boolean showScreenShotPopup, String url);

        /**
         * Called with the url last given to showScreenShot when its popup item is clicked.
         */
        void onScreenShotClick(String url);

        /**
         * Called on a long press on the mask, with the orientation at that moment.
         */
        void onLongClickListener(boolean isPortrait);

        /**
         * True once the landscape layer is shown after rotation, false when the landscape back
         * button restores the portrait layer.
         */
        void onFull(boolean isFull);
    }

    /**
     * May be set to null; the view then runs without reporting any events.
     */
    public void setVideoListener(VideoListener videoListener) {
        this.videoListener = videoListener;
    }
}
