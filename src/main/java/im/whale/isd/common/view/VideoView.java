/*
 * Builds a video player view on StandardGSYVideoPlayer with two control bars, one for portrait and
 * one for landscape, and keeps both bars' play icons, seek bars and time labels in step. Playback
 * events arrive through the progress listener and VideoAllCallBack, which this view registers on
 * itself. All delayed UI work goes through one Handler keyed by message codes: auto-hiding the
 * bars after 5 seconds, resolving single versus double taps, dismissing the screenshot popup, and
 * switching bars after an orientation change. Speed and screenshot popups are created on first use
 * and then reused. An optional VideoListener is told about bar visibility, fullscreen changes,
 * chosen speeds, screenshots and long presses.
 */
package im.whale.isd.common.view;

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
import com.shuyu.gsyvideoplayer.listener.GSYVideoShotSaveListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.utils.NetworkUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.tellalor.XApp;
import com.tellalor.base.utils.FileUtil;
import com.tellalor.base.utils.ScreenUtils;
import com.tellalor.base.utils.ToastUtil;

import im.whale.isd.R;
import im.whale.isd.common.widget.LoadingHintView;
import im.whale.isd.videoDevice.utils.OrientationUtils;
import im.whale.isd.videoDevice.widget.p2p.SpeedPopupWindows;
import im.whale.isd.videoShop.widget.VideoRecordScreenShotPopupWindows;
import im.whale.wos.WOSGlide;

import java.io.File;

public class VideoView extends StandardGSYVideoPlayer implements GSYVideoProgressListener, VideoAllCallBack {

    /**
     * Views ending in 2 belong to the landscape bar: tvSpeed2 opens the landscape speed popup and
     * llScreenshot2 reports isPortrait false. The others belong to the portrait bar.
     */
    private TextView tvSpeed, videoName, currentTime, totalTime;
    private TextView tvSpeed2, videoName2, currentTime2, totalTime2;
    /**
     * ivFull has no landscape counterpart. ivCover is shared by both orientations and covers the
     * video until playback is prepared.
     */
    private ImageView ivBack, ivPlay, ivFull, ivCover, ivBtnPlay;
    private ImageView ivBack2, ivPlay2, ivBtnPlay2;
    private SeekBar mSeekBar, mSeekBar2;
    /**
     * Only one bar is meant to be shown at a time. The hide paths use INVISIBLE, so the bar keeps
     * its layout space; the orientation switches use GONE.
     */
    private ConstraintLayout clLandscape, clPortrait;
    private RelativeLayout llTopPortrait;
    private LinearLayout llScreenshot, llScreenshot2;
    private View vMask;
    /**
     * Both popups are null until the matching show method first runs, and are reused after that.
     */
    private SpeedPopupWindows speedPopupPortrait;
    private SpeedPopupWindows speedPopupLandscape;
    private LoadingHintView loadingView;
    private VideoRecordScreenShotPopupWindows videoRecordScreenShotPopup;

    private String videoTitle = "";
    /**
     * speedText is the label the popups and the equality checks compare against. speedValue holds
     * the rate taken from that label; it starts at 1.0f even though choosing "1x" later gives
     * 1.01f.
     */
    private String speedText = "1x";
    private float speedValue = 1.0f;
    /**
     * 是否设置了封面
     */
    private boolean hasCover = false;
    /**
     * Passed to the listener when a screenshot is taken while the cover is still showing.
     */
    private String coverUrl = "";
    /**
     * Kept in a field so the screenshot popup's listener, which is created only once, always
     * reports the most recent URL.
     */
    private String screenShotUrl = "";
    /**
     * 是否可以截屏
     */
    private boolean canTakeScreenshots;
    /**
     * 是否隐藏标题栏
     */
    private boolean hideTittleBar = false;
    /**
     * Counts taps on vMask within the 300 ms window before MSG_HIDE_CLICK_NUM fires; the handler
     * resets it to 0 afterwards.
     */
    private int clickNum = 0;

    /**
     * Handler message codes. Every scheduling site removes pending messages of the same code
     * before sending, so only the newest timer fires.
     */
    private final int MSG_HIDE_CONTROL_VIEW = 1001;
    private final int MSG_HIDE_CLICK_NUM = 1002;
    private final int MSG_HIDE_SCREEN_SHOT = 1004;
    private final int MSG_SWITCH_PORTRAIT = 1005;
    private final int MSG_SWITCH_LANDSCAPE = 1006;

    /**
     * May be null. Every call site checks for null before notifying it.
     */
    protected VideoListener videoListener;

    /**
     * Handler(Callback) binds to the Looper of the constructing thread. Returning false also lets
     * the Handler's own empty handleMessage run.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // MSG_HIDE_CONTROL_VIEW hides whichever bar is visible, reports each hidden bar with
            // isShow false, and closes any open speed popup.
            switch (msg.what) {
                case MSG_HIDE_CONTROL_VIEW:
                    // 隐藏控制栏
                    if (clPortrait.getVisibility() == View.VISIBLE) {
                        clPortrait.setVisibility(View.INVISIBLE);
                        if (videoListener != null) {
                            videoListener.onControlUi(true, false);
                        }
                    }
                    if (clLandscape.getVisibility() == View.VISIBLE) {
                        clLandscape.setVisibility(View.INVISIBLE);
                        if (videoListener != null) {
                            videoListener.onControlUi(false, false);
                        }
                    }
                    if (speedPopupPortrait != null) {
                        speedPopupPortrait.dismiss();
                    }
                    if (speedPopupLandscape != null) {
                        speedPopupLandscape.dismiss();
                    }
                    break;
                case MSG_HIDE_CLICK_NUM:
                    // 单击控制栏  单击一次隐藏、显示控制栏； 双击暂停、开始
                    if (clickNum == 2) {
                        clickStartIcon();
                    }
                    // Orientation is read at the moment the message fires, not when the tap
                    // happened.
                    if (ScreenUtils.isScreenOriatationPortrait(getContext())) {
                        if (clPortrait.getVisibility() == View.VISIBLE) {
                            clPortrait.setVisibility(View.INVISIBLE);
                            if (videoListener != null) {
                                videoListener.onControlUi(true, false);
                            }
                        } else {
                            clPortrait.setVisibility(View.VISIBLE);
                            handler.removeMessages(MSG_HIDE_CONTROL_VIEW);
                            handler.sendEmptyMessageDelayed(MSG_HIDE_CONTROL_VIEW, 5000);
                            if (videoListener != null) {
                                videoListener.onControlUi(true, true);
                            }
                        }
                    } else if (clLandscape.getVisibility() == View.VISIBLE) {
                        clLandscape.setVisibility(View.INVISIBLE);
                        if (videoListener != null) {
                            videoListener.onControlUi(false, false);
                        }
                    } else {
                        clLandscape.setVisibility(View.VISIBLE);
                        handler.removeMessages(MSG_HIDE_CONTROL_VIEW);
                        handler.sendEmptyMessageDelayed(MSG_HIDE_CONTROL_VIEW, 5000);
                        if (videoListener != null) {
                            videoListener.onControlUi(false, true);
                        }
                    }
                    // 移除双击消息
                    handler.removeMessages(MSG_HIDE_CLICK_NUM);
                    clickNum = 0;
                    break;
                case MSG_HIDE_SCREEN_SHOT:
                    // 隐藏截屏弹框
                    if (videoRecordScreenShotPopup != null) {
                        videoRecordScreenShotPopup.dismiss();
                    }
                    break;
                // Sent right away from ivBack2 without re-checking orientation, so the portrait
                // bar is shown even if the rotation has not finished yet.
                case MSG_SWITCH_PORTRAIT:
                    // 切换竖屏后显示对应控制栏
                    clPortrait.setVisibility(View.VISIBLE);
                    clLandscape.setVisibility(View.GONE);
                    if (videoListener != null) {
                        videoListener.onFull(false);
                    }
                    break;
                case MSG_SWITCH_LANDSCAPE:
                    // 切换横屏后显示对应控制栏
                    if (!ScreenUtils.isScreenOriatationPortrait(getContext())) {
                        clPortrait.setVisibility(View.GONE);
                        clLandscape.setVisibility(View.VISIBLE);
                        if (videoListener != null) {
                            videoListener.onFull(true);
                        }
                    }
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    /**
     * Each constructor hands off to the GSY base, which runs the overridden init.
     */
    public VideoView(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public VideoView(Context context) {
        super(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageView getIvBack() {
        return ivBack;
    }

    /**
     * Lets the base class process the drag first, then clears its position, volume and brightness
     * flags, so surface drags change none of them.
     */
    @Override
    protected void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY) {
        super.touchSurfaceMoveFullLogic(absDeltaX, absDeltaY);
        //不给触摸快进，如果需要，屏蔽下方代码即可
        mChangePosition = false;
        //不给触摸音量，如果需要，屏蔽下方代码即可
        mChangeVolume = false;
        //不给触摸亮度，如果需要，屏蔽下方代码即可
        mBrightness = false;
    }

    @Override
    public void onProgress(long progress, long secProgress, long currentTime, long totalTime) {
        mSeekBar.setProgress((int) progress);
        mSeekBar2.setProgress((int) progress);
        this.totalTime.setText(CommonUtil.stringForTime(totalTime));
        this.totalTime2.setText(CommonUtil.stringForTime(totalTime));
        if (currentTime > 0 && currentTime <= totalTime) {
            this.currentTime.setText(CommonUtil.stringForTime(currentTime));
            this.currentTime2.setText(CommonUtil.stringForTime(currentTime));
        }
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        // Configures playback: no looping, speed 1, no Wi‑Fi prompt, no thumbnail tap-to-play, no
        // fullscreen lock, screen not kept on, no touch gestures, and playback continues when
        // audio focus is lost.
        setLooping(false);
        setSpeed(1, true);
        setNeedShowWifiTip(false);
        setThumbPlay(false);
        setNeedLockFull(false);
        setKeepScreenOn(false);
        setIsTouchWiget(false);
        setReleaseWhenLossAudio(false);

        // Registers this view as its own progress listener and callback, so onProgress and the
        // VideoAllCallBack methods below drive the custom bars.
        setGSYVideoProgressListener(this);
        setVideoAllCallBack(this);
        // Automatic and system rotation are turned off. Orientation changes only through ivFull
        // and ivBack2.
        setRotateViewAuto(false);
        setRotateWithSystem(false);

        // Must run after super.init so the layout from getLayoutId is inflated and findViewById
        // can find the ids.
        initView();
    }

    private void initView() {
        ivCover = (ImageView) findViewById(R.id.iv_cover);
        clPortrait = (ConstraintLayout) findViewById(R.id.cl_portrait);
        clLandscape = (ConstraintLayout) findViewById(R.id.cl_landscape);
        llTopPortrait = (RelativeLayout) findViewById(R.id.linearLayout);
        // Reads the flag as it is at inflation time. setHideTitleBar changes the view directly if
        // it is called later.
        if (hideTittleBar) {
            llTopPortrait.setVisibility(View.GONE);
        } else {
            llTopPortrait.setVisibility(View.VISIBLE);
        }
        ivBtnPlay = (ImageView) findViewById(R.id.iv_btn_play);
        ivBtnPlay2 = (ImageView) findViewById(R.id.iv_btn_play_2);
        llScreenshot = (LinearLayout) findViewById(R.id.ll_screenshots);
        llScreenshot2 = (LinearLayout) findViewById(R.id.ll_screenshots_2);
        // Same rule as setCanTakeScreenshots, applied here for a value set before the views were
        // bound.
        if (canTakeScreenshots) {
            llScreenshot.setVisibility(View.VISIBLE);
            llScreenshot2.setVisibility(View.VISIBLE);
        } else {
            llScreenshot.setVisibility(View.GONE);
            llScreenshot2.setVisibility(View.GONE);
        }
        tvSpeed = (TextView) findViewById(R.id.tv_speed);
        tvSpeed2 = (TextView) findViewById(R.id.tv_speed_2);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack2 = (ImageView) findViewById(R.id.iv_back_2);
        videoName = (TextView) findViewById(R.id.tv_name);
        videoName2 = (TextView) findViewById(R.id.tv_name_2);
        ivPlay = (ImageView) findViewById(R.id.iv_play);
        ivPlay2 = (ImageView) findViewById(R.id.iv_play_2);
        ivFull = (ImageView) findViewById(R.id.iv_full);
        mSeekBar = (SeekBar) findViewById(R.id.seek_bar);
        mSeekBar2 = (SeekBar) findViewById(R.id.seek_bar_2);
        currentTime = (TextView) findViewById(R.id.current_time);
        totalTime = (TextView) findViewById(R.id.total_time);
        currentTime2 = (TextView) findViewById(R.id.current_time_2);
        totalTime2 = (TextView) findViewById(R.id.total_time_2);
        loadingView = (LoadingHintView) findViewById(R.id.loading_view);
        vMask = findViewById(R.id.v_mask);

        // Both bars stay hidden and the loading view stays up until onPrepared or onPlayError
        // shows a bar.
        clPortrait.setVisibility(View.GONE);
        clLandscape.setVisibility(View.GONE);
        loadingView.showView();

        initListener();
    }

    /**
     * status is a View visibility constant. Only the portrait back button is affected.
     */
    public void setBackBtIsShow(int status) {
        ivBack.setVisibility(status);
    }

    private void initListener() {
        // Each tap only counts and schedules. The 300 ms handler message decides between the
        // single-tap and double-tap action.
        vMask.setOnClickListener(view -> {
            //单击，双击切换控制栏的显示隐藏
            clickNum++;
            handler.sendEmptyMessageDelayed(MSG_HIDE_CLICK_NUM, 300);
        });

        vMask.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (videoListener != null) {
                    videoListener.onLongClickListener(ScreenUtils.isScreenOriatationPortrait(getContext()));
                }
                return false;
            }
        });
        ivBack.setOnClickListener(view -> {
            // Finishes the activity returned by XApp.getCurActivity rather than anything tied to
            // this view's own context.
            XApp.getCurActivity().finish();
        });

        ivBack2.setOnClickListener(view -> {
            // 全屏的竖屏返回
            handler.removeMessages(MSG_SWITCH_PORTRAIT);
            OrientationUtils.showNavKey(XApp.getCurActivity(), mSystemUiVisibility);
            OrientationUtils.showSupportActionBar(XApp.getCurActivity(), true, true);
            OrientationUtils.setRequestedOrientation(XApp.getCurActivity(), ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            handler.sendEmptyMessage(MSG_SWITCH_PORTRAIT);
        });

        ivPlay.setOnClickListener(view -> {
            clickStartIcon();
        });

        ivPlay2.setOnClickListener(view -> {
            clickStartIcon();
        });

        ivFull.setOnClickListener(view -> {
            handler.removeMessages(MSG_SWITCH_LANDSCAPE);
            // Saves the current system UI visibility into the inherited mSystemUiVisibility before
            // hiding the navigation keys, so ivBack2 can restore it later.
            mSystemUiVisibility = XApp.getCurActivity().getWindow().getDecorView().getSystemUiVisibility();
            OrientationUtils.hideNavKey(XApp.getCurActivity());
            OrientationUtils.hideSupportActionBar(XApp.getCurActivity(), true, true);
            OrientationUtils.setRequestedOrientation(XApp.getCurActivity(), ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

            // Delayed by 100 ms to give the rotation time to apply; the handler then re-checks
            // orientation before showing the landscape bar.
            handler.sendEmptyMessageDelayed(MSG_SWITCH_LANDSCAPE, 100);
        });

        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Forwards to the base player's seek bar handling first. Then, while the user
                // drags, both time labels preview the target, e.g. progress 40 of a 90000 ms video
                // gives 40*90000/100 = 36000 ms.
                VideoView.this.onProgressChanged(seekBar, progress, fromUser);
                if (fromUser) {
                    long duration = getDuration();
                    if (currentTime != null)
                        currentTime.setText(CommonUtil.stringForTime(progress * duration / 100));
                    if (currentTime2 != null)
                        currentTime2.setText(CommonUtil.stringForTime(progress * duration / 100));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                VideoView.this.onStartTrackingTouch(seekBar);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                VideoView.this.onStopTrackingTouch(seekBar);
                // When playback is paused, the base class does not resume on its own. Here the
                // view seeks to the released position and resumes, so releasing the thumb while
                // paused starts playback again.
                if (getCurrentState() == CURRENT_STATE_PAUSE) {
                    long time = seekBar.getProgress() * getDuration() / 100;
                    seekTo(time);
                    onVideoResume(true);
                }
            }
        });

        // Same handling as mSeekBar. Each listener updates both time labels, so the two bars stay
        // consistent.
        mSeekBar2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                VideoView.this.onProgressChanged(seekBar, progress, fromUser);
                if (fromUser) {
                    long duration = getDuration();
                    if (currentTime != null)
                        currentTime.setText(CommonUtil.stringForTime(progress * duration / 100));
                    if (currentTime2 != null)
                        currentTime2.setText(CommonUtil.stringForTime(progress * duration / 100));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                VideoView.this.onStartTrackingTouch(seekBar);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                VideoView.this.onStopTrackingTouch(seekBar);
                if (getCurrentState() == CURRENT_STATE_PAUSE) {
                    long time = seekBar.getProgress() * getDuration() / 100;
                    seekTo(time);
                    onVideoResume(true);
                }
            }
        });

        ivBtnPlay.setOnClickListener(view -> {
            clickStartIcon();
        });

        ivBtnPlay2.setOnClickListener(view -> {
            clickStartIcon();
        });

        llScreenshot.setOnClickListener(view -> {
            // A visible cover means no frame is available yet or playback has finished, so the
            // cover URL is reported with a null file and isCover true instead of a captured frame.
            if (ivCover.getVisibility() == View.VISIBLE) {
                if (videoListener != null) {
                    videoListener.onScreenShot(true, null, true, coverUrl);
                }
            } else {
                // Saves into the capture directory under "<millis>_capture.jpg", so each capture
                // gets a new name. Only a successful save reaches the listener; a failure shows a
                // toast.
                String fileName = String.format("%s/%d_capture.jpg", FileUtil.getCommonPath("capture"), System.currentTimeMillis());
                saveFrame(new File(fileName), new GSYVideoShotSaveListener() {
                    @Override
                    public void result(boolean success, File file) {
                        if (success) {
                            if (videoListener != null) {
                                videoListener.onScreenShot(true, file, false, "");
                            }
                        } else {
                            ToastUtil.toastMsg(R.string.capture_fail);
                        }
                    }
                });
            }

        });

        // Landscape twin of llScreenshot; it differs only in reporting isPortrait false.
        llScreenshot2.setOnClickListener(view -> {
            if (ivCover.getVisibility() == View.VISIBLE) {
                if (videoListener != null) {
                    videoListener.onScreenShot(false, null, true, coverUrl);
                }
            } else {
                String fileName = String.format("%s/%d_capture.jpg", FileUtil.getCommonPath("capture"), System.currentTimeMillis());
                saveFrame(new File(fileName), new GSYVideoShotSaveListener() {
                    @Override
                    public void result(boolean success, File file) {
                        if (success) {
                            if (videoListener != null) {
                                videoListener.onScreenShot(false, file, false, "");
                            }
                        } else {
                            ToastUtil.toastMsg(R.string.capture_fail);
                        }
                    }
                });
            }
        });

        tvSpeed.setOnClickListener(view -> {
            // Restarts the 5 second auto-hide so the bar does not disappear while the popup is
            // being used.
            handler.removeMessages(MSG_HIDE_CONTROL_VIEW);
            handler.sendEmptyMessageDelayed(MSG_HIDE_CONTROL_VIEW, 5000);
            showSpeedPopupPortrait();
        });

        tvSpeed2.setOnClickListener(view -> {
            handler.removeMessages(MSG_HIDE_CONTROL_VIEW);
            handler.sendEmptyMessageDelayed(MSG_HIDE_CONTROL_VIEW, 5000);
            showSpeedPopupLandscape();
        });
    }

    @Override
    public void onPrepared(String url, Object... objects) {
        // Titles are copied only here, so setVideoTitle must be called before preparation finishes
        // to appear.
        videoName.setText(videoTitle);
        videoName2.setText(videoTitle);

        // Hides the loading view and the cover, then shows the bar for the current orientation and
        // starts the 5 second auto-hide.
        loadingView.hideView();
        loadingView.setVisibility(View.GONE);
        ivCover.setVisibility(View.GONE);
        if (ScreenUtils.isScreenOriatationPortrait(getContext())) {
            clPortrait.setVisibility(View.VISIBLE);
            clLandscape.setVisibility(View.GONE);
            if (videoListener != null) {
                videoListener.onControlUi(true, true);
            }
        } else {
            clPortrait.setVisibility(View.GONE);
            clLandscape.setVisibility(View.VISIBLE);
            if (videoListener != null) {
                videoListener.onControlUi(false, true);
            }
        }
        handler.removeMessages(MSG_HIDE_CONTROL_VIEW);
        handler.sendEmptyMessageDelayed(MSG_HIDE_CONTROL_VIEW, 5000);
    }

    @Override
    public void onStartPrepared(String url, Object... objects) {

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
    public void onClickBlank(String url, Object... objects) {

    }

    @Override
    public void onAutoComplete(String url, Object... objects) {
        ivPlay.setImageResource(R.mipmap.ic_video_pause);
        ivPlay2.setImageResource(R.mipmap.ic_video_pause);
        ivBtnPlay.setVisibility(View.VISIBLE);
        ivBtnPlay2.setVisibility(View.VISIBLE);
        mSeekBar.setProgress(0);
        mSeekBar2.setProgress(0);
        if (currentTime != null) {
            currentTime.setText(CommonUtil.stringForTime(0));
        }
        if (currentTime2 != null) {
            currentTime2.setText(CommonUtil.stringForTime(0));
        }
        if (hasCover) {
            ivCover.setVisibility(View.VISIBLE);
        }
        if (TextUtils.equals(speedText, "1x")) {
            setSpeed(1, true);
        }
    }

    @Override
    public void onComplete(String url, Object... objects) {
        ivPlay.setImageResource(R.mipmap.ic_video_pause);
        ivPlay2.setImageResource(R.mipmap.ic_video_pause);
        ivBtnPlay.setVisibility(View.VISIBLE);
        ivBtnPlay2.setVisibility(View.VISIBLE);
        mSeekBar.setProgress(0);
        mSeekBar2.setProgress(0);
        if (currentTime != null) {
            currentTime.setText(CommonUtil.stringForTime(0));
        }
        if (currentTime2 != null) {
            currentTime2.setText(CommonUtil.stringForTime(0));
        }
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

    }

    @Override
    public void onQuitFullscreen(String url, Object... objects) {

    }

    @Override
    public void onQuitSmallWidget(String url, Object... objects) {

    }

    @Override
    public void onEnterSmallWidget(String url, Object... objects) {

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
    public void onPlayError(String url, Object... objects) {
        if (!NetworkUtils.isAvailable(getContext())) {
            ToastUtil.toastMsg(getContext().getResources().getString(R.string.common_video_net_error));
        } else {
            ToastUtil.toastMsg(getContext().getResources().getString(R.string.common_video_play_error));
        }
        // Only hideView is called here, unlike onPrepared, which also sets the loading view to
        // GONE.
        loadingView.hideView();
        ivPlay.setImageResource(R.mipmap.ic_video_pause);
        ivPlay2.setImageResource(R.mipmap.ic_video_pause);
        ivBtnPlay.setVisibility(View.VISIBLE);
        ivBtnPlay2.setVisibility(View.VISIBLE);

        if (ScreenUtils.isScreenOriatationPortrait(getContext())) {
            clPortrait.setVisibility(View.VISIBLE);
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
    public void onClickBlankFullscreen(String url, Object... objects) {

    }

    @Override
    public void onClickSeekbar(String url, Object... objects) {

    }

    @Override
    public void onClickSeekbarFullscreen(String url, Object... objects) {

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
        // The base start is posted to run on a later pass of the message loop, but the play icons
        // change at once, before playback has actually begun.
        post(new Runnable() {
            @Override
            public void run() {
                VideoView.super.startPlayLogic();
            }
        });
        ivPlay.setImageResource(R.mipmap.ic_video_play);
        ivPlay2.setImageResource(R.mipmap.ic_video_play);
        ivBtnPlay.setVisibility(View.GONE);
        ivBtnPlay2.setVisibility(View.GONE);
    }

    public void setVideoTitle(String name) {
        this.videoTitle = name;
    }

    @Override
    protected void setStateAndUi(int state) {
        super.setStateAndUi(state);
        if (state == CURRENT_STATE_PLAYING) {
            ivPlay.setImageResource(R.mipmap.ic_video_play);
            ivPlay2.setImageResource(R.mipmap.ic_video_play);
            ivBtnPlay.setVisibility(View.GONE);
            ivBtnPlay2.setVisibility(View.GONE);
        }
    }

    @Override
    public void onVideoPause() {
        super.onVideoPause();
        ivPlay.setImageResource(R.mipmap.ic_video_pause);
        ivPlay2.setImageResource(R.mipmap.ic_video_pause);
        ivBtnPlay.setVisibility(View.VISIBLE);
        ivBtnPlay2.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Null before initView has bound the view.
        if (clPortrait != null) {
            // 按状态栏高度为竖屏控制栏预留顶部内边距
            clPortrait.setPadding(0, getStatusBarHeight(), 0, 0);
        }
    }

    /**
     * 获取状态栏(电量栏)高度
     */
    private int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform status_bar_height dimension by name. If it is not found the id is
        // 0 and the padding stays 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_video_player;
    }

    /**
     * Stores the flag for initView and also updates both screenshot buttons when they already
     * exist.
     */
    public void setCanTakeScreenshots(boolean canTakeScreenshots) {
        this.canTakeScreenshots = canTakeScreenshots;
        if (llScreenshot != null) {
            if (canTakeScreenshots) {
                llScreenshot.setVisibility(View.VISIBLE);
            } else {
                llScreenshot.setVisibility(View.GONE);
            }
        }

        if (llScreenshot2 != null) {
            if (canTakeScreenshots) {
                llScreenshot2.setVisibility(View.VISIBLE);
            } else {
                llScreenshot2.setVisibility(View.GONE);
            }
        }
    }

    /**
     * No null check here, so it must be called after initView has bound llTopPortrait.
     */
    public void setHideTitleBar() {
        this.hideTittleBar = true;
        llTopPortrait.setVisibility(View.GONE);
    }

    /**
     * hasCover stays true from now on, so completion shows the cover again. If ivCover is not
     * bound yet, only the URL is stored.
     */
    public void setCover(String url) {
        this.coverUrl = url;
        this.hasCover = true;
        if (ivCover != null) {
            WOSGlide.loadImage(url, ivCover);
            ivCover.setVisibility(View.VISIBLE);
        }
    }

    public void showSpeedPopupPortrait() {
        // Created once. Its listener restarts the auto-hide, applies the speed, notifies the
        // listener and closes the popup.
        if (speedPopupPortrait == null) {
            speedPopupPortrait = new SpeedPopupWindows(getContext(), true);
            speedPopupPortrait.setItemClickListener(content -> {
                handler.removeMessages(MSG_HIDE_CONTROL_VIEW);
                handler.sendEmptyMessageDelayed(MSG_HIDE_CONTROL_VIEW, 5000);

                setSpeedText(content);
                if (videoListener != null) {
                    videoListener.onSpeed(content);
                }
                speedPopupPortrait.dismiss();
            });
        }
        // Places the popup using tvSpeed's window position: dp_8 to the right and dp_118 above it.
        int[] location = new int[2];
        tvSpeed.getLocationInWindow(location);
        int x = location[0] + getContext().getResources().getDimensionPixelSize(im.whale.isd.common.R.dimen.dp_8);
        int y = location[1] - getContext().getResources().getDimensionPixelSize(im.whale.isd.common.R.dimen.dp_118);
        // Highlights the current label before showing the popup.
        speedPopupPortrait.setIndex(speedText);
        speedPopupPortrait.showAtLocation(tvSpeed, Gravity.NO_GRAVITY, x, y);
    }

    public void showSpeedPopupLandscape() {
        // Hides the landscape bar while the popup is open. Choosing a speed shows the bar again,
        // but dismissing the popup without a choice does not.
        hideControlUI();
        if (speedPopupLandscape == null) {
            speedPopupLandscape = new SpeedPopupWindows(getContext(), false);
            speedPopupLandscape.setItemClickListener(content -> {
                handler.removeMessages(MSG_HIDE_CONTROL_VIEW);
                handler.sendEmptyMessageDelayed(MSG_HIDE_CONTROL_VIEW, 5000);

                setSpeedText(content);
                showControlUI();
                if (videoListener != null) {
                    videoListener.onSpeed(content);
                }
                speedPopupLandscape.dismiss();
            });
        }
        speedPopupLandscape.setIndex(speedText);
        // Anchored to the right edge of the landscape bar with no offset.
        speedPopupLandscape.showAtLocation(clLandscape, Gravity.RIGHT, 0, 0);
    }

    /**
     * Each call replaces the popup's data and restarts the 3 second auto-dismiss.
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
        int x = getContext().getResources().getDimensionPixelSize(im.whale.isd.common.R.dimen.dp_20);
        int y = getContext().getResources().getDimensionPixelSize(im.whale.isd.common.R.dimen.dp_55);
        // Always anchored to the portrait bar, whichever orientation is current.
        videoRecordScreenShotPopup.showAtLocation(clPortrait, Gravity.CENTER_VERTICAL | Gravity.LEFT, x, y);

        handler.removeMessages(MSG_HIDE_SCREEN_SHOT);
        handler.sendEmptyMessageDelayed(MSG_HIDE_SCREEN_SHOT, 3 * 1000);
    }

    private void setSpeedText(String text) {
        // Choosing the label that is already set does nothing. Otherwise it pauses, applies the
        // rate, seeks back to the position shown on mSeekBar and resumes. For example, "2x" at
        // progress 50 of 60000 ms seeks to 30000 ms at rate 2.
        if (!TextUtils.equals(speedText, text)) {
            speedText = text;
            // Updates the stored rate from the label through getSpeedValue before it is applied.
            speedValue = getSpeedValue(speedText);
            if (tvSpeed != null) {
                tvSpeed.setText(speedText);
            }
            if (tvSpeed2 != null) {
                tvSpeed2.setText(speedText);
            }

            onVideoPause();
            setSpeed(speedValue, true);
            seekTo(mSeekBar.getProgress() * getDuration() / 100);
            onVideoResume(true);
        }
    }

    private float getSpeedValue(String text) {
        // Labels outside the four cases fall through to 1.0f.
        float speedValue = 1.0f;
        switch (text) {
            case "1.5x":
                speedValue = 1.5f;
                break;
            case "2x":
                speedValue = 2f;
                break;
            case "1x":
                /*1x 对应 1.01 而非 1.0*/
                speedValue = 1.01f;
                break;
            case "0.5x":
                speedValue = 0.5f;
                break;
        }
        return speedValue;
    }

    public void showControlUI() {
        // Shows only the current orientation's bar and always restarts the 5 second auto-hide.
        if (ScreenUtils.isScreenOriatationPortrait(getContext())) {
            if (clPortrait != null) {
                clPortrait.setVisibility(View.VISIBLE);
                if (videoListener != null) {
                    videoListener.onControlUi(true, true);
                }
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

    public void hideControlUI() {
        // Hides only the current orientation's bar and leaves a pending auto-hide message queued.
        if (ScreenUtils.isScreenOriatationPortrait(getContext())) {
            if (clPortrait != null) {
                clPortrait.setVisibility(View.INVISIBLE);
                if (videoListener != null) {
                    videoListener.onControlUi(true, false);
                }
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
     * Resets only the progress widgets, not the play icons, cover or total time labels.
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

    public void setVideoListener(VideoListener listener) {
        this.videoListener = listener;
    }

    /**
     * Affects only the portrait speed label; tvSpeed2 is left as it is.
     */
    public void showSpeed(boolean flag) {
        if (tvSpeed != null) {
            if (flag) {
                tvSpeed.setVisibility(View.VISIBLE);
            } else {
                tvSpeed.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Toggles the fullscreen button, which is the only way into landscape from this view.
     */
    public void showFull(boolean flag) {
        if (ivFull != null) {
            if (flag) {
                ivFull.setVisibility(View.VISIBLE);
            } else {
                ivFull.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Callbacks to the host. isPortrait tells which bar the event came from. onScreenShot gets a
     * null file with isCover true when the cover was showing, and a saved frame with an empty URL
     * otherwise. onFull is true after switching to landscape and false after returning to
     * portrait.
     */
    public interface VideoListener {
        void onLongClickListener(boolean isPortrait);

        void onControlUi(boolean isPortrait, boolean isShow);

        void onScreenShot(boolean isPortrait, File file, boolean isCover, String coverUrl);

        void onScreenShotClick(String coverUrl);

        void onSpeed(String text);

        void onFull(boolean isFull);
    }
}
