/*
 * Lays playback controls over the P2P video surface inherited from P2PVideoView and rebuilds them
 * for four layouts: portrait, landscape fullscreen, multi-view tile and multi-view fullscreen.
 * videoState code 1 runs setStatePrepare, which calls removeOldView and then the one start* method
 * that matches the orientation and getVideoControlType. Each start* method wraps mTextureView in a
 * new FrameLayout tagged NORMAL_ID or FULLSCREEN_ID and adds it to this view or to the activity
 * content view. It inflates its overlay once through an init* method, which also sets viewType,
 * and adds the loading cover. Playback, voice, bitrate, speed and recording state is mirrored onto
 * every inflated overlay, while a Handler and an HourMeter drive menu auto-hide and recording
 * time.
 */
package im.whale.isd.videoDevice.widget.p2p;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.tellalor.XApp;
import com.tellalor.base.utils.FileUtil;
import com.tellalor.base.utils.ScreenUtils;
import com.tellalor.base.utils.ToastUtil;

import im.whale.isd.common.EventConst;
import im.whale.isd.common.i18n.MultiLanguages;
import im.whale.isd.common.utils.ClickUtil;
import im.whale.isd.common.utils.DataTool;
import im.whale.isd.common.utils.HourMeter;
import im.whale.isd.common.utils.TrackUtil;
import im.whale.isd.common.utils.XLog;
import im.whale.isd.common.widget.LoadingHintView;
import im.whale.isd.common.widget.loading.animation.AnimationUtils;
import im.whale.isd.videoDevice.R;
import im.whale.isd.videoDevice.bean.StreamConfig;
import im.whale.isd.videoDevice.trace.VideoTrackUtil;
import im.whale.isd.videoDevice.utils.CommonUtil;
import im.whale.isd.videoDevice.utils.OrientationUtils;
import im.whale.isd.videoDevice.utils.SpeedUtils;
import im.whale.isd.videoDevice.widget.CoverAnimationView;
import im.whale.stream.common.StreamSource;

/**
 * Subclasses choose the layout (getVideoControlType), the label text (getVideoName) and which tile
 * buttons appear (canDelete, canMulti*). As the HourMeter listener, onTimeChange receives the
 * recording clock ticks.
 */
public abstract class VideoControlView extends P2PVideoView implements HourMeter.HourMeterListener {
    protected final int MSG_HIDE_CONTROL_VIEW = 1001;
    protected final int MSG_HIDE_MULTI_CONTROL_VIEW = 1002;
    /**
     * Handled by the literal 1003 case in the handler and by onScaleCallback, which both use the
     * same value.
     */
    protected final int MSG_HIDE_SCALE_VIEW = 1003;
    /**
     * removeOldView finds the FULLSCREEN_ID frame inside the activity content view and the
     * NORMAL_ID frame inside this view, then removes it.
     */
    protected static final int FULLSCREEN_ID = R.id.player_full_id;
    protected static final int NORMAL_ID = R.id.normal_id;

    /**
     * Containers for the empty/hint state of each layout. showHintView shows the one for the
     * current type and setHideNoDataView hides them.
     */
    private LinearLayout multiEmpty;
    protected LinearLayout portraitEmpty;
    protected View landscapeEmpty;
    private LinearLayout listEmpty;
    private LinearLayout multiFullEmpty;

    //全屏
    private View multiFullView;

    //竖屏视图
    protected View portraitView;
    //横屏视图
    protected View landscapeView;
    //多路横屏视图
    private View landscapeMultiView;

    /**
     * Holds the portrait ll_screenshots container so that setShouldHideRecordWhenPortrait can
     * toggle it without another lookup.
     */
    protected View screenshotsView;

    // 多屏的 refresh
    private ImageView multiIvRefresh;
    // 多路全屏的 refresh
    private ImageView multiFullIvRefresh;
    // 多屏的控制栏
    private ConstraintLayout multiClControl;
    // 多屏的截图
    private ImageView multiIvScreenShot;
    // 全屏多屏的播放状态icon
    private ImageView ivPlayMultiFull;
    // 竖屏的静音状态
    protected ImageView ivVoicePortrait;
    protected ImageView ivVoiceLandscape;
    private ImageView ivVoiceMultiFull;
    protected TextView tvBitratePortrait;
    protected TextView tvSpeedPortrait;
    protected TextView tvSpeedLandscape;
    private ImageView ivRecord;
    protected TextView tvNameLandscape;
    private TextView tvNameMultiFull;
    private TextView tvNameLandscapeMulti;
    private ImageView ivScreenshot;
    protected TextView scaleFactorViewPortrait;
    protected TextView scaleFactorViewLandscape;

    protected View vRedPointPortrait;
    protected View vRedPointLandscape;
    protected View vRedPointMulti;
    private View vRedPointMultiFull;

    protected LinearLayout llRecordTimePortrait;
    protected LinearLayout llRecordTimeLandscape;
    protected LinearLayout llRecordTimeMulti;
    private LinearLayout llRecordTimeMultiFull;

    protected TextView tvRecordTimePortrait;
    protected TextView tvRecordTimeLandscape;
    private TextView tvRecordTimeMulti;
    private TextView tvRecordTimeMultiFull;

    protected TextView tvRecordFinishPortrait;
    protected TextView tvRecordFinishLandscape;
    private TextView tvRecordFinishMulti;
    private TextView tvRecordFinishMultiFull;

    /**
     * Delay in milliseconds (5000) before a shown menu or multi control bar hides itself through
     * the handler.
     */
    protected static final int HIDE_MENU_DELAY = 1000 * 5;


    private TextView scaleFactorViewMultiFull;
    protected TextView tvBitrateLandscape;
    private TextView tvBitrateMultiFull;

    protected ImageView ivPlayPortrait;
    protected ImageView ivPlayLandscape;
    protected ImageView ivRefresh;
    protected CoverAnimationView coverAnimationView;
    private LoadingHintView loadingView;
    protected ImageView ivCoverPortrait;
    protected ImageView ivCoverLandscape;
    private ImageView ivCoverMultiFull;
    protected ImageView ivLandscapeRefresh;
    protected ImageView ivLivePortrait;
    protected ImageView ivLiveLandscape;
    //竖屏菜单
    protected ConstraintLayout clMenuPortrait;
    private ConstraintLayout clMenuMultiFull;
    //横屏菜单
    protected ConstraintLayout clMenuLandscape;

    protected ImageView ivRecordPortrait;
    protected ImageView ivRecordLandscape;
    private ImageView ivRecordMultiFull;

    /**
     * Built in the constructor, so it uses the looper of the thread that creates the view. It runs
     * the delayed hide messages.
     */
    protected Handler handler;
    // 1 竖屏, 2 横屏, 3 多路, 4 多路全屏
    protected int viewType = 0;

    /**
     * Tracks the stream and not the cover view: it stays true until setStateAliveStart. Every
     * start* method calls showLoading again while it is still true.
     */
    public boolean isLoading = true;
    protected TextView speedText;
    protected LinearLayout speedLayout;
    // 竖屏的 hint
    protected TextView tvHint;
    // 横屏的 hint
    protected TextView tvLandscapeHint;
    // 显示多路 hint
    private TextView tvMultiHint;
    // 显示多路全屏 hint
    private TextView tvMultiFullHint;
    protected LinearLayout llSeekbar;

    /**
     * Both popups are dismissed and recreated on every layout switch, so their item listeners
     * always write to the labels of the current layout.
     */
    protected BitratePopupWindows bitratePopupWindows;

    protected SpeedPopupWindows speedPopupWindows;

    /**
     * Label text for the bitrate control. setSource picks it from the config alive level, and the
     * popup listeners overwrite it when the user picks an item.
     */
    protected String bitrate;

    /**
     * Label text for the speed control, for example "2X". getSpeedV turns it back into the numeric
     * speed code.
     */
    protected String speed;

    private HourMeter hourMeter;
    protected LinearLayout llVoiceLandscape;
    private LinearLayout llVoiceMultiFull;
    /**
     * Voice toggle shared by all overlays. The voice buttons flip it, and setSource resets it to
     * the opposite of config.isSilence().
     */
    protected boolean isOpenVoice = false;
    /**
     * True while the user drags the seek bar, so that onProgress does not move the thumb under the
     * finger.
     */
    protected boolean isTrackingTouch = false;

    protected TextView tvCurrentTime;
    protected TextView tvTotalTime;
    protected SeekBar seekBar;

    /**
     * Capability flags read when an overlay is inflated. The setters change only these fields;
     * setScreenshotVisible and setRecordVisible reapply them to views that already exist.
     */
    protected boolean canScreenshot = true;
    protected boolean canRecordVideo = true;
    protected boolean canPlayAudio = true;
    protected boolean canMultiScreenshot = false;
    protected boolean canMultiRecordVideo = false;

    /**
     * Recording limit in seconds, 600 by default. onTimeChange stops recording when the clock
     * reaches exactly this value.
     */
    private long maxRecordSecond = 10 * 60;

    private boolean enableMenu = true;

    /**
     * Set by showHintView and cleared by hideHintView. While it is true, double-tapping the
     * portrait or landscape view does not toggle playback.
     */
    private boolean isShowEmpty = false;
    /**
     * Stored by shouldHideRecordWhenPortrait and applied by setShouldHideRecordWhenPortrait.
     */
    private boolean shouldHideRecordWhenPortrait = false;


    public VideoControlView(@NonNull Context context) {
        this(context, null);
    }

    public VideoControlView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoControlView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The meter is created before the listener is registered, so the start/stop calls on it in
        // the recording methods always have a target.
        hourMeter = new HourMeter();
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {

                switch (msg.what) {
                    case MSG_HIDE_CONTROL_VIEW:
                        hideMenu();
                        break;
                    // Besides hiding menus, it broadcasts false on EVENT_P2P_VIDEO_ICON_STATUS so
                    // that listeners of the multi-view icon state hear about the auto-hide.
                    case MSG_HIDE_MULTI_CONTROL_VIEW:
                        hideMenu();
                        XApp.sendEvent(EventConst.EVENT_P2P_VIDEO_ICON_STATUS, false);
                        break;
                    // Same value as MSG_HIDE_SCALE_VIEW. It hides the zoom percentage label for
                    // the orientation that is active when the message fires.
                    case 1003:
                        if (isScreenOrientationPortrait) {
                            if (scaleFactorViewPortrait != null) {
                                scaleFactorViewPortrait.setVisibility(View.GONE);
                            }
                        } else {
                            if (scaleFactorViewLandscape != null) {
                                scaleFactorViewLandscape.setVisibility(View.GONE);
                            }
                            if (scaleFactorViewMultiFull != null) {
                                scaleFactorViewMultiFull.setVisibility(View.GONE);
                            }
                        }
                        break;
                }
                // Returning false lets the Handler go on to its own handleMessage after this
                // callback, as Android's Handler.Callback contract defines.
                return false;
            }
        });
        hourMeter.addListener(this);
    }

    protected abstract VideoControlType getVideoControlType();

    protected abstract boolean canDelete();

    /**
     * Hides the portrait, landscape and multi-full menus and closes both popups. The multi tile's
     * multiClControl is left alone; hideMultiVideoIcon handles it.
     */
    protected void hideMenu() {
        if (clMenuPortrait != null) {
            clMenuPortrait.setVisibility(View.GONE);
        }
        if (clMenuLandscape != null) {
            clMenuLandscape.setVisibility(View.GONE);
        }
        if (bitratePopupWindows != null) {
            bitratePopupWindows.dismiss();
        }
        if (speedPopupWindows != null) {
            speedPopupWindows.dismiss();
        }
        if (clMenuMultiFull != null) {
            clMenuMultiFull.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFrameStatus(long frameTimestamp, float frameRate) {
        super.onFrameStatus(frameTimestamp, frameRate);
        if (speedText != null) {
            String toString = SpeedUtils.transform(frameTimestamp);
            speedText.post(() -> speedText.setText(toString));
        }

    }

    protected abstract boolean canMultiScreenshot();

    protected abstract boolean canMultiRecord();

    protected abstract boolean canMultiToSingle();

    protected abstract String getVideoName();

    /**
     * Shows getVideoName() at once on the name labels that this control's layouts have inflated.
     */
    protected void updatePlayerName() {
        for (TextView name : new TextView[]{tvNameLandscape, tvNameLandscapeMulti, tvNameMultiFull}) {
            if (name != null) {
                name.setText(getVideoName());
            }
        }
    }

    @Override
    public void onProgress(float percent, long totalTime) {
        // Progress is shown only for replay in landscape with a seek bar present and no drag in
        // progress. Live streams and portrait return at once.
        if (config == null || config.isPlayAlive() || isTrackingTouch || seekBar == null || isScreenOrientationPortrait) {
            return;
        }
        // Clamps overshoot to 100. For example, totalTime 120000 and percent 25 give progress 25
        // and a current time label for 30000.
        if (percent > 100) {
            percent = 100;
        }
        XLog.d("onProgress percent " + percent + " totalTime " + totalTime + "startTimeTmp " + startTimeTmp);
        if (isMainThread()) {
            seekBar.setProgress((int) percent);
            tvCurrentTime.setText(DataTool.getDurationPlaceholder((long) (totalTime * (percent / 100f))));
        } else {
            // A local copy is made because the lambda needs an effectively final value after the
            // clamp above.
            float finalPercent = percent;
            post(() -> {
                seekBar.setProgress((int) finalPercent);
                tvCurrentTime.setText(DataTool.getDurationPlaceholder((long) (totalTime * (finalPercent / 100f))));
            });
        }

    }

    @Override
    public void changeAudioAbility(boolean hasAudioAbility) {
        // Always posted. The voice controls become visible only when the caller's ability flag and
        // source.hasAudio() are both true, and otherwise they are GONE.
        post(() -> {
            if (llVoiceLandscape != null) {
                XLog.d("changeAudioAbility ::: llVoiceLandscape hasAudioAbility = " + hasAudioAbility + " hasAudio = " + source.hasAudio());
                llVoiceLandscape.setVisibility((hasAudioAbility && source.hasAudio()) ? View.VISIBLE : View.GONE);
            }
            if (ivVoicePortrait != null) {
                XLog.d("changeAudioAbility ::: ivVoicePortrait hasAudioAbility = " + hasAudioAbility + " hasAudio = " + source.hasAudio());
                ivVoicePortrait.setVisibility((hasAudioAbility && source.hasAudio()) ? View.VISIBLE : View.GONE);
            }
        });

    }

    @Override
    public void videoState(int state) {
        XLog.d("videoState ::: " + state);
        switch (state) {
            case 1:
                post(this::setStatePrepare);
                break;
            case 4:
                if (isMainThread()) {
                    setStateAliveStart();
                } else {
                    post(() -> setStateAliveStart());
                }
                break;
            case 3:
                if (isMainThread()) {
                    setStatePause(false);
                } else {
                    post(() -> setStatePause(false));
                }
                break;
            case 2:

                if (isMainThread()) {
                    setStatePause(true);
                } else {
                    post(() -> setStatePause(true));
                }
                break;
            case 5:
                if (isMainThread()) {
                    setPauseState();
                } else {
                    post(this::setPauseState);
                }
                break;
        }
    }

    @Override
    public void hideVoice() {
        if (isMainThread()) {
            if (llVoiceLandscape != null) {
                XLog.d("hideVoice ::: llVoiceLandscape ");
                llVoiceLandscape.setVisibility(View.GONE);
            }
            if (ivVoicePortrait != null) {
                XLog.d("hideVoice ::: ivVoicePortrait ");
                ivVoicePortrait.setVisibility(View.GONE);
            }
        }
    }

    /**
     * removeOldView runs first so that mTextureView has no parent when the next start* method
     * re-adds it. If the control type does not match the current orientation, no layout is built,
     * for example PORTRAIT_NORMAL while in landscape.
     */
    private void setStatePrepare() {
        removeOldView();
        if (ScreenUtils.isScreenOriatationPortrait(getContext())) {
            if (getVideoControlType() == VideoControlType.PORTRAIT_NORMAL) {
                startNormalScreen();
            } else if (getVideoControlType() == VideoControlType.PORTRAIT_LIST) {
                startListScreen();
            }
        } else {
            if (getVideoControlType() == VideoControlType.LANDSCAPE_NORMAL) {
                startFullscreen();
            } else if (getVideoControlType() == VideoControlType.LANDSCAPE_MULTI) {
                startMultiScreen();
            } else if (getVideoControlType() == VideoControlType.LANDSCAPE_MULTI_FULL) {
                startMultiFullScreen();
            }
        }
    }

    /**
     * The cover screenshot is taken only on the first transition into the paused state. Repeated
     * code-5 calls keep the first captured frame instead of overwriting it.
     */
    private void setPauseState() {
        if (!isPause) {
            recycleCoverBitmap();
            coverBitmap = screenshot();
        }
        isPause = true;
        if (ivPlayPortrait != null) {
            ivPlayPortrait.setImageResource(R.mipmap.ic_video_pause_2);
        }
        if (ivPlayLandscape != null) {
            ivPlayLandscape.setImageResource(R.mipmap.ic_video_pause_2);
        }
    }

    private void setStateAliveStart() {
        // The cover is hidden only when the menu is enabled, which mirrors hideLoading. isLoading
        // is cleared either way.
        if (coverAnimationView != null && getEnableMenu()) {
            coverAnimationView.hideLoading();
        }
        isLoading = false;
    }

    /**
     * Despite its name, this clears isPause, resets the play icons and drops any paused cover
     * image. seeking=true then shows the loading cover while the stream resumes at a new position.
     */
    private void setStatePause(boolean seeking) {
        isPause = false;
        if (ivPlayPortrait != null) {
            ivPlayPortrait.setImageResource(R.mipmap.ic_video_play);
        }
        if (ivCoverPortrait != null) {
            ivCoverPortrait.setVisibility(View.GONE);
            ivCoverPortrait.setImageBitmap(null);
            recycleCoverBitmap();
        }
        if (ivPlayLandscape != null) {
            ivPlayLandscape.setImageResource(R.mipmap.ic_video_play);
        }
        if (ivCoverLandscape != null) {
            ivCoverLandscape.setVisibility(View.GONE);
            ivCoverLandscape.setImageBitmap(null);
            recycleCoverBitmap();
        }
        hideHintView();
        if (seeking) {
            showLoading();
        }
    }

    public boolean isPause() {
        return isPause;
    }

    /**
     * Returns the activity's content view (Window.ID_ANDROID_CONTENT), the host that fullscreen
     * layouts attach to so they cover the whole window. It returns null when there is no activity
     * or the lookup throws.
     */
    protected ViewGroup getViewGroup() {
        try {
            Activity activity = getActivity();
            if (activity == null) {
                return null;
            }
            return CommonUtil.scanForActivity(activity).findViewById(Window.ID_ANDROID_CONTENT);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Detaches the views of both layout scopes. mTextureView is removed from its frame first
     * because a View can have only one parent, and the next start* method adds it again.
     */
    protected void removeOldView() {
        ViewGroup viewGroup = getViewGroup();
        if (viewGroup == null) {
            return;
        }

        //移除全屏模式的视图
        ViewGroup vpFull = viewGroup.findViewById(FULLSCREEN_ID);
        // Landscape-level overlays (the control overlay, cover, loading and empty views) are
        // removed only when a fullscreen frame exists in the content view.
        if (vpFull != null) {
            if (mTextureView != null) {
                vpFull.removeView(mTextureView);
            }
            if (multiFullView != null) {
                vpFull.removeView(multiFullView);
            }
            viewGroup.removeView(vpFull);

            if (landscapeView != null) {
                viewGroup.removeView(landscapeView);
            }
            if (coverAnimationView != null) {
                viewGroup.removeView(coverAnimationView);
            }
            if (ivCoverLandscape != null) {
                viewGroup.removeView(ivCoverLandscape);
            }
            if (landscapeEmpty != null) {
                viewGroup.removeView(landscapeEmpty);
            }
        }

        //移除普通竖屏模式的视图
        ViewGroup vp = findViewById(NORMAL_ID);
        // The portrait, list and multi tile frames live inside this view and not in the content
        // view. The multi overlay is detached from the frame so that
        // initOrientationLandscapeMultiView can reuse it.
        if (vp != null) {
            if (mTextureView != null) {
                vp.removeView(mTextureView);
            }
            if (landscapeMultiView != null) {
                vp.removeView(landscapeMultiView);
            }

            this.removeView(vp);
            if (portraitView != null) {
                this.removeView(portraitView);
            }
            if (coverAnimationView != null) {
                this.removeView(coverAnimationView);
            }
            if (ivCoverPortrait != null) {
                this.removeView(ivCoverPortrait);
            }
        }

    }

    /**
     * 进入横屏全屏模式
     */
    protected void startFullscreen() {

        // A return inside this try leaves the whole method, so a missing or finishing activity
        // aborts the fullscreen build. Only exceptions thrown by the window calls are swallowed,
        // and building then continues.
        try {
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            if (activity.isFinishing()) {
                return;
            }

            // Saved so that startNormalScreen can restore the navigation keys; it checks for the
            // -1 marker before doing so.
            mSystemUiVisibility = activity.getWindow().getDecorView().getSystemUiVisibility();

            //隐藏导航栏
            OrientationUtils.hideNavKey(activity);

            //隐藏ActionBar
            OrientationUtils.hideSupportActionBar(activity,true, true);

            //横屏
            OrientationUtils.setRequestedOrientation(activity,ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        isScreenOrientationPortrait = false;

        ViewGroup viewGroup = getViewGroup();
        if (viewGroup == null) {
            return;
        }
        ViewGroup.LayoutParams lpParent = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        FrameLayout frameLayout = new FrameLayout(getContext());
        frameLayout.setClickable(true);
        frameLayout.setBackgroundColor(Color.BLACK);
        frameLayout.setId(FULLSCREEN_ID);

        initSurface();

        // Uses the longer screen side as width and the shorter as height, so the sizing is
        // landscape even if the rotation has not yet been applied. For example, 1080x2340 gives
        // 2340x1080.
        int width = Math.max(ScreenUtils.getRealScreenWidth(getContext()), ScreenUtils.getScreenRealHeight(getContext()));
        int height = Math.min(ScreenUtils.getRealScreenWidth(getContext()), ScreenUtils.getScreenRealHeight(getContext()));

        resizeTextureView(width, height);

        // Views are added in order (video frame, cover, control overlay, empty view, loading
        // cover), and later children draw on top.
        frameLayout.addView(mTextureView);
        viewGroup.addView(frameLayout, lpParent);

        initCoverLandscape();
        viewGroup.addView(ivCoverLandscape);
        ivCoverLandscape.setVisibility(GONE);

        initOrientationLandscapeView();
        viewGroup.addView(landscapeView);

        initOrientationLandscapeEmpty();
        // Once initOrientationLandscapeView has run, landscapeEmpty is the overlay's own child.
        // Adding it again would throw because it already has a parent, so only a standalone
        // inflated view is added here.
        if (landscapeEmpty.getParent() == null) {
            viewGroup.addView(landscapeEmpty);
        }

        initLoadingView(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        viewGroup.addView(coverAnimationView);
        if (isLoading) {
            showLoading();
        }

        if (bitratePopupWindows != null) {
            bitratePopupWindows.dismiss();
            bitratePopupWindows = null;
        }
        bitratePopupWindows = new BitratePopupWindows(getContext(), false);
        // Picking an item updates the landscape label, notifies the listener, stores the choice in
        // bitrate so later layouts show it, and closes the popup and the menus.
        bitratePopupWindows.setItemClickListener(bitrate1 -> {
            if (tvBitrateLandscape != null) {
                tvBitrateLandscape.setText(bitrate1);
            }
            if (videoListener != null) {
                videoListener.onBitrate(bitrate1);
            }
            bitrate = bitrate1;
            bitratePopupWindows.dismiss();
            hideMenu();
        });
        tvBitrateLandscape.setText(bitrate);

        if (speedPopupWindows != null) {
            speedPopupWindows.dismiss();
            speedPopupWindows = null;
        }
        speedPopupWindows = new SpeedPopupWindows(getContext(), false);
        // getSpeedV turns the chosen label into the numeric speed code sent to the listener.
        // speedChanged is the subclass hook that runs afterwards.
        speedPopupWindows.setItemClickListener(itemName -> {
            if (tvSpeedLandscape != null) {
                tvSpeedLandscape.setText(itemName);
            }
            if (videoListener != null) {
                videoListener.onSpeed(getSpeedV(itemName));
            }
            speed = itemName;
            speedPopupWindows.dismiss();
            hideMenu();
            speedChanged();
        });
        tvSpeedLandscape.setText(speed);


        // The voice control shows only if the stream reports audio ability and canPlayAudio allows
        // it. changeAudioAbility also requires source.hasAudio().
        boolean showVoice = false;
        if (config != null) {
            if (isOpenVoice) {
                ivVoiceLandscape.setImageResource(R.drawable.ic_video_voice_2);
            } else {
                ivVoiceLandscape.setImageResource(R.drawable.ic_video_voice);
            }
            if (config.hasAudioAbility() && canPlayAudio) {
                showVoice = true;
            }
            changeAudioAbility(showVoice);
            // Live streams hide the seek bar with INVISIBLE, keeping its space, show bitrate only
            // when quality can change, and hide speed. Replay is the reverse: seek bar shown,
            // bitrate hidden, speed shown when config allows.
            if (config.isPlayAlive()) {
                if (llSeekbar != null) {
                    llSeekbar.setVisibility(View.INVISIBLE);
                }
                if (tvBitrateLandscape != null) {
                    if (config.canChangeQuality()) {
                        tvBitrateLandscape.setVisibility(View.VISIBLE);
                    } else {
                        tvBitrateLandscape.setVisibility(View.GONE);
                    }
                }
                if (tvBitratePortrait != null) {
                    if (config.canChangeQuality()) {
                        tvBitratePortrait.setVisibility(View.VISIBLE);
                    } else {
                        tvBitratePortrait.setVisibility(View.GONE);
                    }
                }

                if (tvSpeedLandscape != null) {
                    tvSpeedLandscape.setVisibility(View.GONE);
                }
                if (tvSpeedPortrait != null) {
                    tvSpeedPortrait.setVisibility(View.GONE);
                }

                // Live portrait swaps the live flag for the record timer while a recording runs,
                // and stops the red dot animation otherwise.
                if (ivLivePortrait != null) {
                    if (source.isRecording()) {
                        ivLivePortrait.setVisibility(View.GONE);
                        llRecordTimePortrait.setVisibility(View.VISIBLE);
                    } else {
                        ivLivePortrait.setVisibility(View.VISIBLE);
                        ivLivePortrait.setImageResource(R.drawable.ic_live);
                        llRecordTimePortrait.setVisibility(View.GONE);
                        AnimationUtils.clearAnimation(vRedPointPortrait);
                    }
                }
                if (ivLiveLandscape != null) {
                    ivLiveLandscape.setVisibility(View.VISIBLE);
                    ivLiveLandscape.setImageResource(R.drawable.ic_live);
                }
            } else {
                if (llSeekbar != null) {
                    llSeekbar.setVisibility(View.VISIBLE);
                }
                if (tvBitrateLandscape != null) {
                    tvBitrateLandscape.setVisibility(View.GONE);
                }
                if (tvBitratePortrait != null) {
                    tvBitratePortrait.setVisibility(View.GONE);
                }

                if (tvSpeedLandscape != null) {
                    if (config.canChangeSpeed()) {
                        tvSpeedLandscape.setVisibility(View.VISIBLE);
                    } else {
                        tvSpeedLandscape.setVisibility(View.GONE);
                    }
                }

                if (tvSpeedPortrait != null) {
                    if (config.canChangeSpeed()) {
                        tvSpeedPortrait.setVisibility(View.VISIBLE);
                    } else {
                        tvSpeedPortrait.setVisibility(View.GONE);
                    }
                }
                if (ivLivePortrait != null) {
                    ivLivePortrait.setVisibility(View.VISIBLE);
                    ivLivePortrait.setImageResource(R.drawable.ic_replay);
                }
                if (ivLiveLandscape != null) {
                    ivLiveLandscape.setVisibility(View.VISIBLE);
                    ivLiveLandscape.setImageResource(R.drawable.ic_replay);
                }
                if (llRecordTimePortrait != null) {
                    if (source.isRecording()) {
                        llRecordTimePortrait.setVisibility(View.VISIBLE);
                    } else {
                        llRecordTimePortrait.setVisibility(View.GONE);
                        AnimationUtils.clearAnimation(vRedPointPortrait);
                    }
                }
            }

            if (isPause) {
                ivPlayLandscape.setImageResource(R.mipmap.ic_video_pause);
            } else {
                ivPlayLandscape.setImageResource(R.mipmap.ic_video_play);
            }

            // The captured pause frame is shown over the black surface only when paused and a
            // screenshot was actually taken.
            if (isPause && coverBitmap != null) {
                XLog.d("ivCoverLandscape VISIBLE ");
                ivCoverLandscape.setImageBitmap(coverBitmap);
                ivCoverLandscape.setVisibility(View.VISIBLE);
            }
            if (config != null && !TextUtils.isEmpty(config.getSn())) {
                TrackUtil.logCameraViewed(config.getSn(), "camera_fullscreen");
            }
        }
    }

    @Override
    protected void onSingleClickCallback() {
        super.onSingleClickCallback();
        switch (viewType) {
            case 1:
                if (clMenuPortrait == null) {
                    return;
                }
                if (source.isRecording()) {
                    return;
                }
                if (!getEnableMenu()) {
                    return;
                }
                // Named isGone, but it is true when the menu is currently visible, so that branch
                // hides it.
                boolean isGone = clMenuPortrait.getVisibility() == View.VISIBLE;
                if (isGone) {
                    hideMenu();
                } else {
                    showMenu();
                }
                break;
            case 2:
                if (clMenuLandscape == null) {
                    return;
                }
                if (source.isRecording()) {
                    return;
                }
                boolean isHideMenu = clMenuLandscape.getVisibility() == View.VISIBLE;

                clMenuLandscape.setVisibility(isHideMenu ? View.GONE : View.VISIBLE);
                if (landscapeView.getVisibility() == View.VISIBLE) {
                    handler.removeMessages(MSG_HIDE_CONTROL_VIEW);
                    handler.sendEmptyMessageDelayed(MSG_HIDE_CONTROL_VIEW, HIDE_MENU_DELAY);
                }
                break;
            case 3:
                if (landscapeMultiView == null) {
                    return;
                }
                if (multiClControl != null) {
                    // The tile does not change multiClControl here. It broadcasts the opposite of
                    // the current visibility, and it schedules the auto-hide only when the bar is
                    // currently hidden.
                    XApp.sendEvent(EventConst.EVENT_P2P_VIDEO_ICON_STATUS, !(multiClControl.getVisibility() == View.VISIBLE));
                    boolean isHide = multiClControl.getVisibility() == View.VISIBLE;
                    if (!isHide) {
                        handler.removeMessages(MSG_HIDE_MULTI_CONTROL_VIEW);
                        handler.sendEmptyMessageDelayed(MSG_HIDE_MULTI_CONTROL_VIEW, HIDE_MENU_DELAY);
                    }
                }
                break;
            case 4:
                if (multiFullView == null) {
                    return;
                }
                if (source.isRecording()) {
                    return;
                }
                if (clMenuMultiFull.getVisibility() == View.VISIBLE) {
                    clMenuMultiFull.setVisibility(View.GONE);
                } else {
                    clMenuMultiFull.setVisibility(View.VISIBLE);
                    handler.removeMessages(MSG_HIDE_MULTI_CONTROL_VIEW);
                    handler.sendEmptyMessageDelayed(MSG_HIDE_MULTI_CONTROL_VIEW, HIDE_MENU_DELAY);
                }
                break;
        }
    }

    @Override
    protected void onDoubleClickCallback() {
        super.onDoubleClickCallback();
        switch (viewType) {
            case 1:
                if (ivPlayPortrait == null) {
                    return;
                }
                if (isShowEmpty) {
                    return;
                }
                if (source.isRecording()) {
                    return;
                }
                if (isPause) {
                    if (config == null || config.isPlayAlive()) {
                        startPlay();
                    } else {
                        resumePlay();
                    }
                    ivPlayPortrait.setImageResource(R.mipmap.ic_video_play);
                } else {
                    if (config == null || config.isPlayAlive()) {
                        stopPlay();
                    } else {
                        pausePlay();
                    }
                    ivPlayPortrait.setImageResource(R.mipmap.ic_video_pause);
                }
                break;
            case 2:
                if (ivPlayLandscape == null) {
                    return;
                }
                if (isShowEmpty) {
                    return;
                }
                if (source.isRecording()) {
                    return;
                }
                if (isPause) {
                    if (config == null || config.isPlayAlive()) {
                        startPlay();
                    } else {
                        resumePlay();
                    }
                    ivPlayLandscape.setImageResource(R.mipmap.ic_video_play);
                } else {
                    if (config == null || config.isPlayAlive()) {
                        stopPlay();
                    } else {
                        pausePlay();
                    }
                    ivPlayLandscape.setImageResource(R.mipmap.ic_video_pause);
                }
                break;
            case 3:
                if (landscapeMultiView == null) {
                    return;
                }
                // Entering multi fullscreen is refused while the loading cover is visible.
                if (isLoading()) {
                    return;
                }
                removeOldView();
                startMultiFullScreen();
                break;
            case 4:
                if (multiFullView == null) {
                    return;
                }
                if (source.isRecording()) {
                    return;
                }
                removeOldView();
                startMultiScreen();
                break;
        }
    }

    @Override
    protected void onScaleCallback(int scaleFactor) {
        super.onScaleCallback(scaleFactor);
        if (isScreenOrientationPortrait) {
            if (scaleFactorViewPortrait != null) {
                scaleFactorViewPortrait.setVisibility(VISIBLE);
                scaleFactorViewPortrait.setText(scaleFactor + "%");
            }
        } else {
            if (scaleFactorViewLandscape != null) {
                scaleFactorViewLandscape.setVisibility(VISIBLE);
                scaleFactorViewLandscape.setText(scaleFactor + "%");
            }
            if (scaleFactorViewMultiFull != null) {
                scaleFactorViewMultiFull.setVisibility(VISIBLE);
                scaleFactorViewMultiFull.setText(scaleFactor + "%");
            }
        }
        handler.removeMessages(1003);
        handler.sendEmptyMessageDelayed(1003, 3000);
    }

    /**
     * Inflates a standalone landscape empty view only if none exists. After
     * initOrientationLandscapeView has run, landscapeEmpty is already set, so this returns at
     * once.
     */
    protected void initOrientationLandscapeEmpty() {
        if (landscapeEmpty != null) {
            return;
        }
        landscapeEmpty = LayoutInflater.from(getContext()).inflate(R.layout.view_orientation_landscape_empty, null);
        tvLandscapeHint = landscapeEmpty.findViewById(R.id.tv_hint);
        ivLandscapeRefresh = (ImageView) landscapeEmpty.findViewById(R.id.iv_refresh);
    }

    /**
     * Reuses one ImageView across fullscreen entries and only resets its full-size, centred layout
     * params.
     */
    protected void initCoverLandscape() {
        if (ivCoverLandscape == null) {
            ivCoverLandscape = new ImageView(getContext());
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        ivCoverLandscape.setLayoutParams(params);
    }

    /**
     * Only the portrait menu is affected, and it becomes INVISIBLE rather than GONE, so it keeps
     * its layout space.
     */
    public void hideMenuView() {
        if (clMenuPortrait != null) {
            if (clMenuPortrait.getVisibility() == View.VISIBLE) {
                clMenuPortrait.setVisibility(View.INVISIBLE);
            }
        }
    }
    public void hideIvCover() {
        if (ivCoverLandscape != null) {
            ivCoverLandscape.setVisibility(View.GONE);
        }
        if (ivCoverPortrait != null) {
            ivCoverPortrait.setVisibility(View.GONE);
        }
    }

    /**
     * 进入普通竖屏模式
     */
    protected void startNormalScreen() {
        // As in startFullscreen, a missing or finishing activity returns from the whole method.
        // Navigation keys are restored only when a system UI value was saved on entering
        // fullscreen.
        try {
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            if (activity.isFinishing()) {
                return;
            }

            if (mSystemUiVisibility != -1) {
                OrientationUtils.showNavKey(activity, mSystemUiVisibility);
            }

            //显示ActionBar
            OrientationUtils.showSupportActionBar(activity, false, true);

            //竖屏
            OrientationUtils.setRequestedOrientation(activity,ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        } catch (Exception e) {
            e.printStackTrace();
        }
        isScreenOrientationPortrait = true;

        // Uses the shorter screen side as width and derives a 16:9 height with integer division.
        // For example, 1080 gives 1080*9/16 = 607.
        int width = Math.min(ScreenUtils.getRealScreenWidth(getContext()), ScreenUtils.getScreenRealHeight(getContext()));
        int height = width * 9 / 16;

        FrameLayout.LayoutParams lpParent = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        FrameLayout frameLayout = new FrameLayout(getContext());
        frameLayout.setBackgroundColor(Color.BLACK);
        frameLayout.setId(NORMAL_ID);

        initSurface();

        resizeTextureView(width, height);

        frameLayout.addView(mTextureView);
        this.addView(frameLayout, lpParent);

        // The cover image is sized exactly like the video frame so the paused screenshot lines up
        // with the surface.
        initPortaitCover(width, height);
        this.addView(ivCoverPortrait);
        ivCoverPortrait.setVisibility(GONE);

        initOrientationPortraitView(height);
        this.addView(portraitView);

        initLoadingView(width, height);
        this.addView(coverAnimationView);
        if (isLoading) {
            showLoading();
        }

        if (bitratePopupWindows != null) {
            bitratePopupWindows.dismiss();
            bitratePopupWindows = null;
        }

        bitratePopupWindows = new BitratePopupWindows(getContext(), true);
        // Unlike the landscape listener, picking a bitrate in portrait closes only the popup and
        // does not hide the menu.
        bitratePopupWindows.setItemClickListener(bitrate1 -> {
            if (tvBitratePortrait != null) {
                tvBitratePortrait.setText(bitrate1);
            }
            if (videoListener != null) {
                videoListener.onBitrate(bitrate1);
            }
            bitrate = bitrate1;
            bitratePopupWindows.dismiss();
        });
        tvBitratePortrait.setText(bitrate);

        if (speedPopupWindows != null) {
            speedPopupWindows.dismiss();
            speedPopupWindows = null;
        }

        speedPopupWindows = new SpeedPopupWindows(getContext(), true);
        speedPopupWindows.setItemClickListener(itemName -> {
            if (tvSpeedPortrait != null) {
                tvSpeedPortrait.setText(itemName);
            }
            if (videoListener != null) {
                videoListener.onSpeed(getSpeedV(itemName));
            }
            speed = itemName;
            speedPopupWindows.dismiss();
            speedChanged();
        });
        if (tvSpeedPortrait != null) {
            tvSpeedPortrait.setText(speed);
        }
        if (isOpenVoice) {
            ivVoicePortrait.setImageResource(R.drawable.ic_video_voice_2);
        } else {
            ivVoicePortrait.setImageResource(R.drawable.ic_video_voice);
        }

        // Syncs the play icon and the paused cover with state that may have changed while another
        // layout was shown.
        if (isPause) {
            ivPlayPortrait.setImageResource(R.mipmap.ic_video_pause);
        } else {
            ivPlayPortrait.setImageResource(R.mipmap.ic_video_play);
        }
        if (isPause && coverBitmap != null) {
            XLog.d("ivCoverPortrait VISIBLE ");
            ivCoverPortrait.setImageBitmap(coverBitmap);
            ivCoverPortrait.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hook run at the end of setSource; it is empty here.
     */
    protected void refreshMenuData() {

    }

    /**
     * Inverse of the speed switch in setSource. For example, "8X" gives 6, and any other label,
     * including the default speed text, gives 3. A null label throws, because Java's switch on a
     * String dereferences it.
     */
    protected int getSpeedV(String itemName) {
        switch (itemName) {
            case "2X":
                return 4;
            case "4X":
                return 5;
            case "8X":
                return 6;
            case "16X":
                return 7;
            default:
                return 3;
        }
    }


    /**
     * Hook run after the user picks a speed in either layout; it is empty here.
     */
    protected void speedChanged() {

    }


    /**
     * Reuses one portrait cover ImageView and resizes it to the video frame on each entry.
     */
    protected void initPortaitCover(int width, int height) {
        if (ivCoverPortrait == null) {
            ivCoverPortrait = new ImageView(getContext());
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height, Gravity.CENTER);
        ivCoverPortrait.setLayoutParams(params);
    }

    /**
     * 进入列表模式
     */
    private void startListScreen() {
        // Sizes from this view's current width, so it needs a prior layout pass; before that,
        // getWidth() is 0 and the frame is 0x0. viewType is not changed here.
        isScreenOrientationPortrait = true;
        int width = getWidth();
        int height = width * 9 / 16;

        FrameLayout.LayoutParams lpParent = new FrameLayout.LayoutParams(width, height);
        FrameLayout frameLayout = new FrameLayout(getContext());
        frameLayout.setBackgroundColor(Color.BLACK);
        frameLayout.setId(NORMAL_ID);

        initSurface();

        resizeTextureView(width, height);

        frameLayout.addView(mTextureView);
        this.addView(frameLayout, lpParent);

        initOrientationPortraitListView();
        initLoadingView(width, height);
        this.addView(coverAnimationView);
        if (isLoading) {
            showLoading();
        }
    }

    /**
     * 进入多路模式
     */
    private void startMultiScreen() {
        // The swapped names cancel out: the frame is getWidth() by getHeight() of this view. Pinch
        // zoom is turned off for the tile.
        isScreenOrientationPortrait = false;
        int width = getHeight();
        int height = getWidth();
        FrameLayout.LayoutParams lpParent = new FrameLayout.LayoutParams(height, width);
        FrameLayout frameLayout = new FrameLayout(getContext());
        frameLayout.setBackgroundColor(Color.BLACK);
        frameLayout.setId(NORMAL_ID);
        initSurface();
        resizeTextureView(height, width, true);
        frameLayout.addView(mTextureView);

        initOrientationLandscapeMultiView();
        frameLayout.addView(landscapeMultiView);
        this.addView(frameLayout, lpParent);
        initLoadingView(height, width);
        this.addView(coverAnimationView);
        setSupportScalable(false);
        if (isLoading) {
            showLoading();
        }
    }

    /**
     * 进入多路全屏模式
     */
    public void startMultiFullScreen() {
        // Does not request an orientation and, unlike startFullscreen, builds only the bitrate
        // popup; speed and voice icons are not synced here. Zoom is turned on for this layout.
        isScreenOrientationPortrait = false;

        ViewGroup viewGroup = getViewGroup();
        if (viewGroup == null) {
            return;
        }
        int width = Math.max(ScreenUtils.getRealScreenWidth(getContext()), ScreenUtils.getScreenRealHeight(getContext()));

        int height = Math.min(ScreenUtils.getRealScreenWidth(getContext()), ScreenUtils.getScreenRealHeight(getContext()));
        ViewGroup.LayoutParams lpParent = new FrameLayout.LayoutParams(width, height);
        FrameLayout frameLayout = new FrameLayout(getContext());
        frameLayout.setClickable(true);
        frameLayout.setBackgroundColor(Color.BLACK);
        frameLayout.setId(FULLSCREEN_ID);
        initSurface();

        resizeTextureView(width, height, false);

        frameLayout.addView(mTextureView);
        initOrientationLandscapeMultiFullView();
        frameLayout.addView(multiFullView);
        viewGroup.addView(frameLayout, lpParent);

        initLoadingView(width, height);
        viewGroup.addView(coverAnimationView);

        if (bitratePopupWindows != null) {
            bitratePopupWindows.dismiss();
            bitratePopupWindows = null;
        }
        bitratePopupWindows = new BitratePopupWindows(getContext(), false);
        bitratePopupWindows.setItemClickListener(bitrate1 -> {
            if (tvBitrateMultiFull != null) {
                tvBitrateMultiFull.setText(bitrate1);
            }
            if (videoListener != null) {
                videoListener.onBitrate(bitrate1);
            }
            bitrate = bitrate1;
            bitratePopupWindows.dismiss();
            hideMenu();
        });
        tvBitrateMultiFull.setText(bitrate);
        setSupportScalable(true);

        if (isLoading) {
            showLoading();
        }
    }

    /**
     * Reuses one cover view and resizes it for each layout. Being clickable, it consumes touches
     * on the video while shown. It starts GONE, and showLoading makes it visible.
     */
    protected void initLoadingView(int w, int h) {
        if (coverAnimationView == null) {
            coverAnimationView = new CoverAnimationView(getContext());
            coverAnimationView.setClickable(true);
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(w, h, Gravity.CENTER);
        coverAnimationView.setLayoutParams(params);
        if (config != null && !TextUtils.isEmpty(config.getCoverUrl())) {
            coverAnimationView.setCoverImage(config.getCoverUrl());
        }
        coverAnimationView.setVisibility(View.GONE);
    }

    /**
     * 初始化竖屏view
     */
    protected void initOrientationPortraitView(int height) {
        // viewType is set on every call, but inflation and listener binding happen only once. The
        // height argument therefore takes effect only on the first call.
        viewType = 1;
        if (portraitView == null) {
            portraitView = LayoutInflater.from(getContext()).inflate(R.layout.view_p2p_orientation_portrait, null);
            ConstraintLayout frameLayout = portraitView.findViewById(R.id.portrait_layout);
            frameLayout.setLayoutParams(new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));

            portraitEmpty = portraitView.findViewById(R.id.ll_empty);
            speedLayout = portraitView.findViewById(R.id.speed_layout);

            clMenuPortrait = portraitView.findViewById(R.id.cl_menu);
            speedText = portraitView.findViewById(R.id.tv_speed);

            ivPlayPortrait = portraitView.findViewById(R.id.iv_play);

            tvHint = portraitView.findViewById(R.id.tv_hint);
            ivRefresh = portraitView.findViewById(R.id.iv_refresh);
            scaleFactorViewPortrait = portraitView.findViewById(R.id.tv_scale_factor);
            // Play toggle with the same rule as a double tap: live or missing config uses
            // start/stop, and replay uses resume/pause.
            ivPlayPortrait.setOnClickListener(v -> {
                if (isPause) {
                    if (config == null || config.isPlayAlive()) {
                        startPlay();
                    } else {
                        resumePlay();
                    }
                    ivPlayPortrait.setImageResource(R.mipmap.ic_video_play);
                } else {
                    if (config == null || config.isPlayAlive()) {
                        stopPlay();
                    } else {
                        pausePlay();
                    }
                    ivPlayPortrait.setImageResource(R.mipmap.ic_video_pause);

                }
            });

            tvBitratePortrait = portraitView.findViewById(R.id.tv_bitrate);
            tvBitratePortrait.setOnClickListener(v -> {
                if (bitratePopupWindows != null) {
                    int[] location = new int[2];

                    tvBitratePortrait.getLocationInWindow(location); //获取在当前窗口内的绝对坐标
                    // Places the popup slightly left of and above the label, offset by the dp_5
                    // and dp_58 dimensions, in window coordinates.
                    int px = location[0] - getContext().getResources().getDimensionPixelSize(R.dimen.dp_5);
                    int py = location[1] - getContext().getResources().getDimensionPixelSize(R.dimen.dp_58);

                    bitratePopupWindows.setIndex(tvBitratePortrait.getText().toString());
                    bitratePopupWindows.showAtLocation(tvBitratePortrait, Gravity.NO_GRAVITY, px, py);
                }
            });

            tvSpeedPortrait = portraitView.findViewById(R.id.tv_speed_v);
            tvSpeedPortrait.setOnClickListener(v -> {
                if (speedPopupWindows != null) {
                    int[] location = new int[2];

                    tvSpeedPortrait.getLocationInWindow(location); //获取在当前窗口内的绝对坐标
                    int px = location[0] - getContext().getResources().getDimensionPixelSize(R.dimen.dp_30);
                    int py = location[1] - getContext().getResources().getDimensionPixelSize(R.dimen.dp_100);

                    // The speed list is reloaded from config on every open, so config must be set
                    // by then. setIndex highlights the item that matches the label text.
                    speedPopupWindows.setData(config.getSpeedList());
                    speedPopupWindows.setIndex(tvSpeedPortrait.getText().toString());
                    speedPopupWindows.showAtLocation(tvSpeedPortrait, Gravity.NO_GRAVITY, px, py);
                }
            });

            ivVoicePortrait = portraitView.findViewById(R.id.iv_voice);
            ivVoicePortrait.setOnClickListener(v -> {
                isOpenVoice = !isOpenVoice;
                if (isOpenVoice) {
                    ivVoicePortrait.setImageResource(R.drawable.ic_video_voice_2);
                } else {
                    ivVoicePortrait.setImageResource(R.drawable.ic_video_voice);
                }
                if (videoListener != null) {
                    videoListener.onVoice(isOpenVoice);
                }
            });

            ImageView ivScreenshotsPortrait = portraitView.findViewById(R.id.iv_screenshots);
            portraitView.findViewById(R.id.ll_screenshots).setVisibility((canScreenshot ? View.VISIBLE : View.GONE));
            screenshotsView = portraitView.findViewById(R.id.ll_screenshots);
            ivScreenshotsPortrait.setOnClickListener(view -> {
                // Taps within 500 ms of the previous one are ignored, so one press yields one
                // screenshot.
                if (ClickUtil.isFastDoubleClick(view, 500)) {
                    return;
                }
                if (videoListener != null) {
                    videoListener.onScreenShot(screenshot());
                }
            });

            ImageView ivFull = portraitView.findViewById(R.id.iv_full);
            // Switches to landscape and, for a replay with a positive range, seeds the seek bar
            // span. For example, start 1000 and end 61000 give startTimeTmp 1000 and totalTime
            // 60000.
            ivFull.setOnClickListener(view -> {
                removeOldView();

                startFullscreen();

                // If startFullscreen returned early (no activity), isScreenOrientationPortrait is
                // still true and the span is not set.
                if (config != null && !isScreenOrientationPortrait) {
                    if (config.getEndTime() - config.getStartTime() > 0) {
                        startTimeTmp = config.getStartTime();
                        totalTime = config.getEndTime() - config.getStartTime();
                        tvCurrentTime.setText(DataTool.getDurationPlaceholder(frameTimestamp));
                        tvTotalTime.setText(DataTool.getDurationPlaceholder(totalTime));
                        XLog.d("Corvina", "full Screen click " + frameTimestamp + "  " + totalTime + "  " + startTimeTmp + " " + config.getEndTime());
                    }
                }
                if (videoListener != null) {
                    videoListener.onSwitchScreen(false);
                }
            });

            ivLivePortrait = portraitView.findViewById(R.id.iv_live_flag);

            if (config != null && config.isPlayAlive()) {
                ivLivePortrait.setVisibility(View.VISIBLE);
                ivLivePortrait.setImageResource(R.drawable.ic_live);
            } else {
                ivLivePortrait.setVisibility(View.VISIBLE);
                ivLivePortrait.setImageResource(R.drawable.ic_replay);
            }

            vRedPointPortrait = portraitView.findViewById(R.id.v_red_point);

            ivRecordPortrait = portraitView.findViewById(R.id.iv_record);
            ivRecordPortrait.setVisibility(canRecordVideo ? View.VISIBLE : View.GONE);
            ivRecordPortrait.setImageResource(R.drawable.ic_video_record);
            // Recording is refused with a toast while paused. Otherwise the button starts a
            // portrait recording, or asks the listener to stop one that is running.
            ivRecordPortrait.setOnClickListener(v -> {
                if (isPause) {
                    MultiLanguages.resetDefaultLanguage(getContext());
                    ToastUtil.toastMsg(getContext().getString(R.string.video_record_tip_1));
                    return;
                }
                if (!source.isRecording()) {
                    startRecordByPortrait();
                } else {
                    if (videoListener != null) {
                        videoListener.onRecordingStop();
                    }
                }
            });

            llRecordTimePortrait = portraitView.findViewById(R.id.ll_record_time);

            tvRecordTimePortrait = portraitView.findViewById(R.id.tv_record_time);

            tvRecordFinishPortrait = portraitView.findViewById(R.id.tv_record_finish);
            tvRecordFinishPortrait.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (videoListener != null) {
                        videoListener.onRecordingStop();
                    }
                }
            });

            // Applies the hide-record rule right after inflation. hideMenu hides the fresh menu
            // when menus are disabled.
            setShouldHideRecordWhenPortrait();
            if (!getEnableMenu()) {
                hideMenu();
            }
        }
    }

    /**
     * Shows nothing until the portrait overlay and source exist, or while recording, when menus
     * are disabled or when the empty hint is visible. Each show restarts the 5 s auto-hide.
     */
    public void showMenu() {
        if (portraitEmpty == null
                || clMenuPortrait == null
                || handler == null
                || source == null) {
            return;
        }
        if (source.isRecording() || !getEnableMenu() || portraitEmpty.getVisibility() == View.VISIBLE) {
            return;
        }
        clMenuPortrait.setVisibility(View.VISIBLE);
        handler.removeMessages(MSG_HIDE_CONTROL_VIEW);
        handler.sendEmptyMessageDelayed(MSG_HIDE_CONTROL_VIEW, HIDE_MENU_DELAY);
    }

    /**
     * Restarts the portrait menu auto-hide countdown, for example after the user interacts with a
     * control.
     */
    public void refreshMenuHideTime() {
        handler.removeMessages(MSG_HIDE_CONTROL_VIEW);
        handler.sendEmptyMessageDelayed(MSG_HIDE_CONTROL_VIEW, HIDE_MENU_DELAY);
    }

    public void removeMenuHideTime() {
        handler.removeMessages(MSG_HIDE_CONTROL_VIEW);
    }

    /**
     * Drops the reference to coverBitmap when it is set and not yet recycled. Any exception is
     * logged and ignored.
     */
    private void recycleCoverBitmap() {
        try {
            if (coverBitmap != null && !coverBitmap.isRecycled()) {
                coverBitmap = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initOrientationPortraitListView() {
    }

    /**
     * Acts only in portrait. Hiding applies unconditionally; re-showing respects canRecordVideo
     * and canScreenshot, so a disabled control stays hidden.
     */
    public void setShouldHideRecordWhenPortrait() {
        if (isScreenOrientationPortrait) {
            if (shouldHideRecordWhenPortrait) {
                if (ivRecordPortrait != null) {
                    ivRecordPortrait.setVisibility(View.GONE);
                }
                if (screenshotsView != null) {
                    screenshotsView.setVisibility(View.GONE);
                }
            } else {
                if (ivRecordPortrait != null && canRecordVideo) {
                    ivRecordPortrait.setVisibility(View.VISIBLE);
                }
                if (screenshotsView != null && canScreenshot) {
                    screenshotsView.setVisibility(View.VISIBLE);
                }
            }

        }
    }

    /**
     * 初始化横向view
     */
    protected void initOrientationLandscapeView() {
        // viewType is set every call, but the overlay is inflated once. The landscape menu copies
        // the portrait menu's visibility so that an open menu stays open across the switch.
        viewType = 2;
        if (landscapeView != null) {
            return;
        }
        landscapeView = LayoutInflater.from(getContext()).inflate(R.layout.view_p2p_orientation_landscape, null);
        landscapeView.setVisibility(View.VISIBLE);
        ConstraintLayout landLayout = landscapeView.findViewById(R.id.landscape_layout);
        clMenuLandscape = landscapeView.findViewById(R.id.cl_menu);
        landLayout.setLayoutParams(new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (clMenuPortrait != null) {
            clMenuLandscape.setVisibility(clMenuPortrait.getVisibility());
        }

        ImageView ivBack = landscapeView.findViewById(R.id.iv_back);
        // Returning to portrait resets startTimeTmp and frameTimestamp, so the replay span is
        // reseeded the next time fullscreen is entered.
        ivBack.setOnClickListener(view -> {
            removeOldView();

            startNormalScreen();

            startTimeTmp = 0;
            frameTimestamp = 0;
            if (videoListener != null) {
                videoListener.onSwitchScreen(true);
            }
        });

        tvNameLandscape = landscapeView.findViewById(R.id.tv_name);
        tvNameLandscape.setText(getVideoName());

        ivPlayLandscape = landscapeView.findViewById(R.id.iv_play);
        ivPlayLandscape.setOnClickListener(v -> {
            if (isPause) {
                if (config == null || config.isPlayAlive()) {
                    startPlay();
                } else {
                    resumePlay();
                }
                ivPlayLandscape.setImageResource(R.mipmap.ic_video_play);
            } else {
                if (config == null || config.isPlayAlive()) {
                    stopPlay();
                } else {
                    pausePlay();
                }
                ivPlayLandscape.setImageResource(R.mipmap.ic_video_pause);
            }
        });

        tvBitrateLandscape = landscapeView.findViewById(R.id.tv_bitrate);
        tvBitrateLandscape.setOnClickListener(v -> {
            // Opens only if the popup is not already showing. It hides the menu first and anchors
            // the popup to the right edge of the overlay.
            if (bitratePopupWindows != null && !bitratePopupWindows.isShowing()) {
                hideMenu();
                bitratePopupWindows.setIndex(tvBitrateLandscape.getText().toString());
                bitratePopupWindows.showAtLocation(landscapeView, Gravity.RIGHT, 0, 0);
            }
        });

        tvSpeedLandscape = landscapeView.findViewById(R.id.tv_speed);
        tvSpeedLandscape.setOnClickListener(v -> {
            if (speedPopupWindows != null && !speedPopupWindows.isShowing()) {
                hideMenu();
                speedPopupWindows.setData(config.getSpeedList());
                speedPopupWindows.setIndex(tvSpeedLandscape.getText().toString());
                speedPopupWindows.showAtLocation(landscapeView, Gravity.RIGHT, 0, 0);
            }
        });

        llVoiceLandscape = landscapeView.findViewById(R.id.ll_voice);
        ivVoiceLandscape = landscapeView.findViewById(R.id.iv_voice);
        ivVoiceLandscape.setOnClickListener(v -> {
            isOpenVoice = !isOpenVoice;
            if (isOpenVoice) {
                ivVoiceLandscape.setImageResource(R.drawable.ic_video_voice_2);
            } else {
                ivVoiceLandscape.setImageResource(R.drawable.ic_video_voice);
            }
            if (videoListener != null) {
                videoListener.onVoice(isOpenVoice);
            }
        });

        ImageView ivScreenshotsLandscape = landscapeView.findViewById(R.id.iv_screenshots);
        landscapeView.findViewById(R.id.ll_screenshots).setVisibility((canScreenshot ? View.VISIBLE : View.GONE));
        ivScreenshotsLandscape.setOnClickListener(view -> {
            if (ClickUtil.isFastDoubleClick(view, 500)) {
                return;
            }
            if (videoListener != null && !coverAnimationView.isVisible()) {
                videoListener.onScreenShot(screenshot());
            }
        });

        llSeekbar = landscapeView.findViewById(R.id.ll_seek_bar);
        tvCurrentTime = landscapeView.findViewById(R.id.current_time);
        tvTotalTime = landscapeView.findViewById(R.id.total_time);
        seekBar = landscapeView.findViewById(R.id.seek_bar);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Previews the target time while dragging, but only past 500 with a replay start
                // set. For example, totalTime 60000 at progress 40 shows 24000.
                if (fromUser) {
                    long l = (long) (totalTime * (seekBar.getProgress() / 100f));
                    if (l > 500 && config != null && startTimeTmp > 0) {
                        tvCurrentTime.setText(DataTool.getDurationPlaceholder(l));
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isTrackingTouch = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                // Seeks by moving the config start to startTimeTmp plus the offset and reapplying
                // the config. For example, start 1000, totalTime 60000 and progress 50 give start
                // 31000. Offsets from 1 to 500 are ignored, and 0 restarts from the beginning.
                isTrackingTouch = false;
                long l = (long) (totalTime * (seekBar.getProgress() / 100f));
                XLog.d("onStopTrackingTouch progress::" + seekBar.getProgress() + " historyInterval " + l);
                if (l > 500 || l == 0) {
                    if (config != null && startTimeTmp > 0) {
                        showLoading();
                        config.setStartTime(startTimeTmp + l);
                        changeP2PConfig(config);
                        tvCurrentTime.setText(DataTool.getDurationPlaceholder(l));
                    }
                }
            }
        });

        ivLiveLandscape = landscapeView.findViewById(R.id.iv_live_flag);
        // Replaces any standalone landscapeEmpty with the overlay's own ll_empty, which
        // showHintView then uses.
        landscapeEmpty = landscapeView.findViewById(R.id.ll_empty);
        tvLandscapeHint = landscapeView.findViewById(R.id.tv_hint);
        ivLandscapeRefresh = landscapeView.findViewById(R.id.iv_refresh);
        scaleFactorViewLandscape = landscapeView.findViewById(R.id.tv_scale_factor);

        vRedPointLandscape = landscapeView.findViewById(R.id.v_red_point);

        ivRecordLandscape = landscapeView.findViewById(R.id.iv_record);
        ivRecordLandscape.setVisibility(canRecordVideo ? View.VISIBLE : View.GONE);

        ivRecordLandscape.setImageResource(R.drawable.ic_video_record);
        ivRecordLandscape.setOnClickListener(v -> {

            // Recording is also refused while the loading cover is visible, because there may be
            // no frames to record yet.
            if (isPause || coverAnimationView.isVisible()) {
                MultiLanguages.resetDefaultLanguage(getContext());
                ToastUtil.toastMsg(getContext().getString(R.string.video_record_tip_1));
                return;
            }
            if (!source.isRecording()) {
                startRecordByLandscape();
            } else {
                if (videoListener != null) {
                    videoListener.onRecordingStop();
                }

            }
        });

        llRecordTimeLandscape = landscapeView.findViewById(R.id.ll_record_time);

        tvRecordTimeLandscape = landscapeView.findViewById(R.id.tv_record_time);

        tvRecordFinishLandscape = landscapeView.findViewById(R.id.tv_record_finish);
        tvRecordFinishLandscape.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoListener != null) {
                    videoListener.onRecordingStop();
                }

            }
        });
    }

    /**
     * 初始化多路 横屏view
     */
    private void initOrientationLandscapeMultiView() {
        // viewType is set every call; inflation and listener binding happen once, and
        // landscapeMultiView is then reused across tile rebuilds.
        viewType = 3;
        if (landscapeMultiView != null) {
            return;
        }
        landscapeMultiView = LayoutInflater.from(getContext()).inflate(R.layout.view_p2p_orientation_landscape_multi, null);
        ImageView ivFull = landscapeMultiView.findViewById(R.id.iv_full);
        // Opening fullscreen needs a listener and is refused while the loading cover shows.
        ivFull.setOnClickListener(v -> {
            if (ClickUtil.isFastDoubleClick(v, 500)) {
                return;
            }
            if (videoListener != null) {
                if (!isLoading()) {
                    removeOldView();
                    startMultiFullScreen();
                }
            }
        });

        ImageView ivDelete = landscapeMultiView.findViewById(R.id.iv_delete);
        ivDelete.setOnClickListener(v -> {
            if (ClickUtil.isFastDoubleClick(v, 500)) {
                return;
            }
            if (videoListener != null) {
                videoListener.onDelete();
            }
        });
        if (canDelete()) {
            ivDelete.setVisibility(View.VISIBLE);
        } else {
            ivDelete.setVisibility(View.GONE);
        }

        ImageView ivJump = landscapeMultiView.findViewById(R.id.iv_jump);
        ivJump.setOnClickListener(v -> {
            if (ClickUtil.isFastDoubleClick(v, 500)) {
                return;
            }
            if (videoListener != null) {
                videoListener.onMultiToSingle();
            }
        });
        if (canMultiToSingle()) {
            ivJump.setVisibility(View.VISIBLE);
        } else {
            ivJump.setVisibility(View.GONE);
        }
        multiEmpty = landscapeMultiView.findViewById(R.id.ll_empty);
        tvMultiHint = landscapeMultiView.findViewById(R.id.tv_hint);
        multiIvRefresh = landscapeMultiView.findViewById(R.id.iv_refresh);
        multiClControl = landscapeMultiView.findViewById(R.id.cl_control);
        // The tile control bar starts hidden. showMultiVideoIcon and hideMultiVideoIcon control it
        // afterwards.
        multiClControl.setVisibility(View.GONE);
        multiIvScreenShot = landscapeMultiView.findViewById(R.id.iv_screenshots);

        llRecordTimeMulti = landscapeMultiView.findViewById(R.id.ll_record_time);
        vRedPointMulti = landscapeMultiView.findViewById(R.id.v_red_point);
        tvRecordTimeMulti = landscapeMultiView.findViewById(R.id.tv_record_time);
        tvRecordFinishMulti = landscapeMultiView.findViewById(R.id.tv_record_finish);
        tvRecordFinishMulti.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoListener != null) {
                    videoListener.onRecordingStop();
                }

            }
        });

        multiIvScreenShot.setOnClickListener(v -> {
            if (ClickUtil.isFastDoubleClick(v, 500)) {
                return;
            }
            if (videoListener != null) {
                videoListener.onScreenShot(screenshot());
            }
        });

        tvNameLandscapeMulti = landscapeMultiView.findViewById(R.id.tv_name);
        tvNameLandscapeMulti.setText(getVideoName());

        ivScreenshot = landscapeMultiView.findViewById(R.id.iv_screenshot);
        ivScreenshot.setVisibility(canMultiScreenshot() ? View.VISIBLE : View.GONE);
        ivScreenshot.setOnClickListener(v -> {
            if (ClickUtil.isFastDoubleClick(v, 500)) {
                return;
            }
            if (null != videoListener) {
                videoListener.onScreenShot(screenshot());
            }
        });

        ivRecord = landscapeMultiView.findViewById(R.id.iv_record);
        ivRecord.setVisibility(canMultiRecord() ? View.VISIBLE : View.GONE);
        ivRecord.setOnClickListener(v -> {
            // Each tile recording resets the limit to 600 seconds before starting, so a limit
            // changed through setMaxRecordTime does not carry over.
            if (isPause || coverAnimationView.isVisible()) {
                ToastUtil.toastMsg(R.string.video_record_tip_1);
                return;
            }
            if (!source.isRecording()) {
                setMaxRecordTime(10 * 60);
                startRecordByMulti();
            } else {
                if (videoListener != null) {
                    videoListener.onRecordingStop();
                }
            }
        });
    }

    /**
     * 初始化多路全屏的view
     */
    private void initOrientationLandscapeMultiFullView() {
        // viewType is set every call. The auto-hide timer is scheduled only on the first
        // inflation, and later entries rely on taps to restart it.
        viewType = 4;
        if (multiFullView != null) {
            return;
        }
        multiFullView = LayoutInflater.from(getContext()).inflate(R.layout.view_p2p_orientation_landscape_multi_full, null);
        multiFullView.setVisibility(View.VISIBLE);
        handler.removeMessages(MSG_HIDE_MULTI_CONTROL_VIEW);
        handler.sendEmptyMessageDelayed(MSG_HIDE_MULTI_CONTROL_VIEW, HIDE_MENU_DELAY);
        ConstraintLayout landLayout = multiFullView.findViewById(R.id.landscape_layout);
        clMenuMultiFull = multiFullView.findViewById(R.id.cl_menu);
        landLayout.setLayoutParams(new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView ivBack = multiFullView.findViewById(R.id.iv_back);
        ivBack.setOnClickListener(view -> {
            removeOldView();
            startMultiScreen();
        });

        tvNameMultiFull = multiFullView.findViewById(R.id.tv_name);
        tvNameMultiFull.setText(getVideoName());
        ImageView ivDelete = multiFullView.findViewById(R.id.iv_delete);
        // Returns to the tile layout before telling the listener to delete, so the fullscreen
        // frame is not left in the content view.
        ivDelete.setOnClickListener(v -> {
            if (ClickUtil.isFastDoubleClick(v, 500)) {
                return;
            }
            if (null != videoListener) {
                removeOldView();
                startMultiScreen();
                videoListener.onDelete();
            }
        });

        if (canDelete()) {
            ivDelete.setVisibility(View.VISIBLE);
        } else {
            ivDelete.setVisibility(View.GONE);
        }
        tvBitrateMultiFull = multiFullView.findViewById(R.id.tv_bitrate);
        tvBitrateMultiFull.setOnClickListener(v -> {
            if (bitratePopupWindows != null && !bitratePopupWindows.isShowing()) {
                hideMenu();
                bitratePopupWindows.setIndex(tvBitrateMultiFull.getText().toString());
                bitratePopupWindows.showAtLocation(multiFullView, Gravity.RIGHT, 0, 0);
            }
        });

        llVoiceMultiFull = multiFullView.findViewById(R.id.ll_voice);
        ivVoiceMultiFull = multiFullView.findViewById(R.id.iv_voice);
        ivVoiceMultiFull.setOnClickListener(v -> {
            isOpenVoice = !isOpenVoice;
            if (isOpenVoice) {
                ivVoiceMultiFull.setImageResource(R.drawable.ic_video_voice_2);
            } else {
                ivVoiceMultiFull.setImageResource(R.drawable.ic_video_voice);
            }
            if (videoListener != null) {
                videoListener.onVoice(isOpenVoice);
            }
        });

        ImageView ivScreenshotsLandscape = multiFullView.findViewById(R.id.iv_screenshots);
        multiFullView.findViewById(R.id.ll_screenshots).setVisibility((canScreenshot ? View.VISIBLE : View.GONE));
        ivScreenshotsLandscape.setOnClickListener(view -> {
            if (ClickUtil.isFastDoubleClick(view, 500)) {
                return;
            }
            if (videoListener != null && !coverAnimationView.isVisible()) {
                videoListener.onScreenShot(screenshot());
            }
        });

        multiFullEmpty = multiFullView.findViewById(R.id.ll_empty);
        tvMultiFullHint = multiFullView.findViewById(R.id.tv_hint);
        multiFullIvRefresh = multiFullView.findViewById(R.id.iv_refresh);

        vRedPointMultiFull = multiFullView.findViewById(R.id.v_red_point);

        ivRecordMultiFull = multiFullView.findViewById(R.id.iv_record);
        ivRecordMultiFull.setVisibility(canRecordVideo ? View.VISIBLE : View.GONE);

        ivRecordMultiFull.setImageResource(R.drawable.ic_video_record);
        ivRecordMultiFull.setOnClickListener(v -> {

            if (isPause || coverAnimationView.isVisible()) {
                MultiLanguages.resetDefaultLanguage(getContext());
                ToastUtil.toastMsg(getContext().getString(R.string.video_record_tip_1));
                return;
            }

            if (!source.isRecording()) {
                startRecordByMultiFullLandscape();
            } else {
                if (videoListener != null) {
                    videoListener.onRecordingStop();
                }
            }
        });

        llRecordTimeMultiFull = multiFullView.findViewById(R.id.ll_record_time);

        tvRecordTimeMultiFull = multiFullView.findViewById(R.id.tv_record_time);

        tvRecordFinishMultiFull = multiFullView.findViewById(R.id.tv_record_finish);
        tvRecordFinishMultiFull.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoListener != null) {
                    videoListener.onRecordingStop();
                }

            }
        });

        scaleFactorViewMultiFull = multiFullView.findViewById(R.id.tv_scale_factor);
    }

    /**
     * Hiding respects enableMenu. Off the main thread, the call is posted through the cover view
     * itself.
     */
    public void hideLoading() {
        if (isMainThread()) {
            if (coverAnimationView != null) {
                if (getEnableMenu()) {
                    coverAnimationView.hideLoading();
                }
            }
        } else {
            if (coverAnimationView != null && getEnableMenu()) {
                coverAnimationView.post(() -> coverAnimationView.hideLoading());
            }
        }
    }

    /**
     * A non-empty coverFilePath replaces the cover image before the animation starts. With menus
     * disabled, only the image is set.
     */
    public void showLoading() {
        if (isMainThread()) {
            if (coverAnimationView != null) {
                if (!TextUtils.isEmpty(coverFilePath)) {
                    coverAnimationView.setCoverImage(coverFilePath);
                }
                if (getEnableMenu()) {
                    coverAnimationView.showLoading();
                }
            }
        } else {
            if (coverAnimationView != null) {
                coverAnimationView.post(() -> {
                    if (!TextUtils.isEmpty(coverFilePath)) {
                        coverAnimationView.setCoverImage(coverFilePath);
                    }
                    if (getEnableMenu()) {
                        coverAnimationView.showLoading();
                    }
                });
            }
        }
    }

    /**
     * Reports whether the cover is visible, which can differ from the isLoading field that follows
     * the stream state.
     */
    public boolean isLoading() {
        if (coverAnimationView == null) {
            return false;
        }
        return coverAnimationView.getVisibility() == View.VISIBLE;
    }

    public void showHintView(String hint) {
        showHintView(hint, false);
    }

    /**
     * Stops playback and clears loading and pending messages before showing the hint. Only
     * PORTRAIT_NORMAL and LANDSCAPE_MULTI show text; the list type shows only its container, and
     * other landscape types show nothing. When showRefresh is true, tapping the hint calls
     * closeAfterStart.
     */
    public void showHintView(String hint, boolean showRefresh) {
        isShowEmpty = true;
        stopPlay();
        hideLoading();
        removeBeforeMessages();
        if (getVideoControlType() == VideoControlType.PORTRAIT_LIST) {
            if (listEmpty != null) {
                listEmpty.setVisibility(VISIBLE);
                return;
            }
        }
        if (getVideoControlType() == VideoControlType.PORTRAIT_NORMAL) {
            if (isScreenOrientationPortrait) {
                if (portraitEmpty != null) {
                    portraitEmpty.setVisibility(View.VISIBLE);
                    llRecordTimePortrait.setVisibility(View.GONE);
                    AnimationUtils.clearAnimation(vRedPointPortrait);
                    tvHint.setText(hint);
                    ivRefresh.setVisibility(showRefresh ? View.VISIBLE : View.GONE);
                    if (showRefresh) {
                        portraitEmpty.setOnClickListener(v -> closeAfterStart());
                    } else {
                        portraitEmpty.setOnClickListener(null);
                        portraitEmpty.setClickable(false);
                    }
                }
            } else {
                if (landscapeEmpty != null) {
                    landscapeEmpty.setVisibility(VISIBLE);
                    tvLandscapeHint.setText(hint);
                    ivLandscapeRefresh.setVisibility(showRefresh ? View.VISIBLE : View.GONE);
                    if (showRefresh) {
                        landscapeEmpty.setOnClickListener(v -> closeAfterStart());
                    } else {
                        landscapeEmpty.setOnClickListener(null);
                        landscapeEmpty.setClickable(false);
                    }
                }
            }
        } else if (getVideoControlType() == VideoControlType.LANDSCAPE_MULTI) {
            // The multi-fullscreen empty view mirrors the tile's hint, but only the tile container
            // gets the refresh click.
            if (multiEmpty != null) {
                multiEmpty.setVisibility(VISIBLE);
                if (multiFullEmpty != null) {
                    multiFullEmpty.setVisibility(VISIBLE);
                }
                tvMultiHint.setText(hint);
                if (tvMultiFullHint != null) {
                    tvMultiFullHint.setText(hint);
                }

                multiIvRefresh.setVisibility(showRefresh ? View.VISIBLE : View.GONE);
                if (showRefresh) {
                    multiEmpty.setOnClickListener(v -> closeAfterStart());
                } else {
                    multiEmpty.setOnClickListener(null);
                    multiEmpty.setClickable(false);
                }
            }
        }
    }

    /**
     * The flag clears at once, while the view change is posted when called off the main thread.
     */
    public void hideHintView() {
        isShowEmpty = false;
        if (isMainThread()) {
            setHideNoDataView();
        } else {
            post(this::setHideNoDataView);
        }
    }

    private void setHideNoDataView() {
        if (getVideoControlType() == VideoControlType.PORTRAIT_LIST) {
            if (listEmpty != null) {
                listEmpty.setVisibility(View.GONE);
            }
        }
        if (portraitEmpty != null) {
            portraitEmpty.setVisibility(View.GONE);
        }
        if (landscapeEmpty != null) {
            landscapeEmpty.setVisibility(View.GONE);
        }
        if (getVideoControlType() == VideoControlType.LANDSCAPE_MULTI) {
            if (multiEmpty != null) {
                multiEmpty.setVisibility(View.GONE);
                if (multiFullEmpty != null) {
                    multiFullEmpty.setVisibility(View.GONE);
                }
            }
        }
    }

    public boolean isShowEmpty() {
        return isShowEmpty;
    }

    /**
     * 显示多路 icon
     */
    public void showMultiVideoIcon() {
        if (isMainThread()) {
            if (multiClControl != null) {
                multiClControl.setVisibility(View.VISIBLE);
            }
        } else {
            post(() -> {
                if (multiClControl != null) {
                    multiClControl.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * 隐藏多路 icon
     */
    public void hideMultiVideoIcon() {
        if (isMainThread()) {
            if (multiClControl != null) {
                multiClControl.setVisibility(View.GONE);
            }
        } else {
            post(() -> {
                if (multiClControl != null) {
                    multiClControl.setVisibility(View.GONE);
                }
            });
        }
    }

    @Override
    public void setSource(StreamConfig config, StreamSource source) {
        super.setSource(config, source);
        if (config == null) {
            return;
        }
        if (config.isPlayAlive()) {
            if (tvBitrateLandscape != null) {
                if (config.canChangeQuality()) {
                    tvBitrateLandscape.setVisibility(View.VISIBLE);
                } else {
                    tvBitrateLandscape.setVisibility(View.GONE);
                }
            }
            if (tvBitratePortrait != null) {
                if (config.canChangeQuality()) {
                    tvBitratePortrait.setVisibility(View.VISIBLE);
                } else {
                    tvBitratePortrait.setVisibility(View.GONE);
                }
            }
            if (tvSpeedLandscape != null) {
                tvSpeedLandscape.setVisibility(View.GONE);
            }
            if (tvSpeedPortrait != null) {
                tvSpeedPortrait.setVisibility(View.GONE);
            }
            if (llSeekbar != null) {
                llSeekbar.setVisibility(View.INVISIBLE);
            }

            if (ivLivePortrait != null) {
                ivLivePortrait.setVisibility(View.VISIBLE);
                ivLivePortrait.setImageResource(R.drawable.ic_live);
            }
            if (ivLiveLandscape != null) {
                ivLiveLandscape.setVisibility(View.VISIBLE);
                ivLiveLandscape.setImageResource(R.drawable.ic_live);
            }
        } else {
            if (tvBitrateLandscape != null) {
                tvBitrateLandscape.setVisibility(View.GONE);
            }
            if (tvBitratePortrait != null) {
                tvBitratePortrait.setVisibility(View.GONE);
            }
            if (tvSpeedLandscape != null) {
                if (config.canChangeSpeed()) {
                    tvSpeedLandscape.setVisibility(View.VISIBLE);
                } else {
                    tvSpeedLandscape.setVisibility(View.GONE);
                }
            }
            if (tvSpeedPortrait != null) {
                if (config.canChangeSpeed()) {
                    tvSpeedPortrait.setVisibility(View.VISIBLE);
                } else {
                    tvSpeedPortrait.setVisibility(View.GONE);
                }
            }
            if (llSeekbar != null) {
                llSeekbar.setVisibility(View.VISIBLE);
            }

            if (ivLivePortrait != null) {
                ivLivePortrait.setVisibility(View.VISIBLE);
                ivLivePortrait.setImageResource(R.drawable.ic_replay);
            }
            if (ivLiveLandscape != null) {
                ivLiveLandscape.setVisibility(View.VISIBLE);
                ivLiveLandscape.setImageResource(R.drawable.ic_replay);
            }

        }
        // Any non-zero alive level shows the SD label; 0 shows HD.
        int aliveLevel = config.getAliveLevelWithDefault();
        if (aliveLevel != 0) {
            bitrate = getContext().getString(R.string.video_bitrate_sd);
        } else {
            bitrate = getContext().getString(R.string.video_bitrate_hd);
        }
        // Maps the speed code to its label, the inverse of getSpeedV. For example, 5 gives "4X",
        // and codes outside 4 to 7 give the default label.
        switch (config.getSpeed()) {
            case 4:
                speed = "2X";
                break;
            case 5:
                speed = "4X";
                break;
            case 6:
                speed = "8X";
                break;
            case 7:
                speed = "16X";
                break;
            default:
                speed = getResources().getString(R.string.speed_default);
                break;
        }

        if (tvBitrateLandscape != null) {
            tvBitrateLandscape.setText(bitrate);
        }
        if (tvBitratePortrait != null) {
            tvBitratePortrait.setText(bitrate);
        }
        if (tvBitrateMultiFull != null) {
            tvBitrateMultiFull.setText(bitrate);
        }
        if (tvSpeedLandscape != null) {
            tvSpeedLandscape.setText(speed);
        }
        if (tvSpeedPortrait != null) {
            tvSpeedPortrait.setText(speed);
        }
        isOpenVoice = !config.isSilence();
        if (isOpenVoice) {
            if (ivVoicePortrait != null) {
                ivVoicePortrait.setImageResource(R.drawable.ic_video_voice_2);
            }
            if (ivVoiceLandscape != null) {
                ivVoiceLandscape.setImageResource(R.drawable.ic_video_voice_2);
            }
        } else {
            if (ivVoicePortrait != null) {
                ivVoicePortrait.setImageResource(R.drawable.ic_video_voice);
            }
            if (ivVoiceLandscape != null) {
                ivVoiceLandscape.setImageResource(R.drawable.ic_video_voice);
            }
        }
        if (coverAnimationView != null && !TextUtils.isEmpty(config.getCoverUrl())) {
            coverAnimationView.setCoverImage(config.getCoverUrl());
        }

        XLog.d("VideoControlView setSource ::: llVoiceLandscape hasAudioAbility = " + config.hasAudioAbility() + " canPlayAudio = " + canPlayAudio);
        changeAudioAbility(config.hasAudioAbility() && canPlayAudio);
        refreshMenuData();
    }

    @Override
    public void release() {
        super.release();
        removeOldView();
        recycleCoverBitmap();
    }


    @Override
    public void onNetworkStatusChanged(boolean connected) {
        if (source != null) {
            boolean recording = source.isRecording();
            if (recording) {
                source.stopRecord();
            }
            if (null != videoListener && recording) {
                videoListener.onRecordError(getContext().getString(R.string.video_record_error));
            }
            hourMeter.stop();
            if (null != llRecordTimePortrait) {
                llRecordTimePortrait.setVisibility(View.GONE);
                AnimationUtils.clearAnimation(vRedPointPortrait);
                ivLivePortrait.setVisibility(View.VISIBLE);
                ivRecordPortrait.setImageResource(R.drawable.ic_video_record);
            }
            if (null != llRecordTimeLandscape) {
                llRecordTimeLandscape.setVisibility(View.GONE);
                AnimationUtils.clearAnimation(vRedPointLandscape);
                ivLiveLandscape.setVisibility(View.VISIBLE);
                ivRecordLandscape.setImageResource(R.drawable.ic_video_record);
            }
            if (null != llRecordTimeMulti) {
                llRecordTimeMulti.setVisibility(View.GONE);
                AnimationUtils.clearAnimation(vRedPointMulti);
            }
        }
        MultiLanguages.resetDefaultLanguage(getContext());
        showHintView(getContext().getString(R.string.p2p_disconnected), true);
    }

    /**
     * Compares loopers, so it is true only on the thread that owns the main looper.
     */
    private boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }


    /**
     * Limit in seconds, matched exactly by onTimeChange.
     */
    public void setMaxRecordTime(long second) {
        maxRecordSecond = second;
    }

    @Override
    public void onTimeChange(String timeStr, long second) {
        if (second == maxRecordSecond) {
            MultiLanguages.resetDefaultLanguage(getContext());
            ToastUtil.toastMsg(getContext().getString(R.string.video_record_time_too_long));
            stopRecord();
        }
        if (tvRecordTimePortrait != null) {
            tvRecordTimePortrait.setText(timeStr);
        }
        if (tvRecordTimeLandscape != null) {
            tvRecordTimeLandscape.setText(timeStr);
        }
        if (tvRecordTimeMulti != null) {
            tvRecordTimeMulti.setText(timeStr);
        }
        if (tvRecordTimeMultiFull != null) {
            tvRecordTimeMultiFull.setText(timeStr);
        }
    }

    /**
     * Start sequence: flash the red dot, notify the listener, switch the overlay to recording
     * mode, and finally start the meter and the file through onStartRecord.
     */
    protected void startRecordByLandscape() {
        AnimationUtils.flicker(vRedPointLandscape, 800);
        if (videoListener != null) {
            videoListener.onStartRecord();
        }
        llRecordTimeLandscape.setVisibility(View.VISIBLE);
        ivLiveLandscape.setVisibility(View.GONE);
        clMenuLandscape.setVisibility(View.GONE);
        ivRecordLandscape.setImageResource(R.drawable.ic_video_recording);
        onStartRecord();
    }

    protected void startRecordByMulti() {
        AnimationUtils.flicker(vRedPointMulti, 800);
        if (videoListener != null) {
            videoListener.onStartRecord();
        }
        llRecordTimeMulti.setVisibility(View.VISIBLE);
        onStartRecord();
    }

    protected void startRecordByPortrait() {
        AnimationUtils.flicker(vRedPointPortrait, 800);
        if (videoListener != null) {
            videoListener.onStartRecord();
        }
        llRecordTimePortrait.setVisibility(View.VISIBLE);
        ivLivePortrait.setVisibility(View.GONE);
        clMenuPortrait.setVisibility(View.GONE);
        ivRecordPortrait.setImageResource(R.drawable.ic_video_recording);
        onStartRecord();
    }

    private void startRecordByMultiFullLandscape() {
        AnimationUtils.flicker(vRedPointMultiFull, 800);
        if (videoListener != null) {
            videoListener.onStartRecord();
        }
        llRecordTimeMultiFull.setVisibility(View.VISIBLE);
        clMenuMultiFull.setVisibility(View.GONE);
        ivRecordMultiFull.setImageResource(R.drawable.ic_video_recording);
        onStartRecord();
    }

    /**
     * Public start always uses the portrait path and does nothing while already recording.
     */
    public void startRecord() {
        if (source != null && !source.isRecording()) {
            startRecordByPortrait();
        }
    }

    public void stopRecord() {
        if (source != null && source.isRecording()) {
            // Recordings shorter than 2 counted seconds are cancelled with a toast instead of
            // saved; for example, a count of 1 cancels. The UI reset below runs even when nothing
            // was recording.
            if (hourMeter.getCountSecond() < 2) {
                MultiLanguages.resetDefaultLanguage(getContext());
                ToastUtil.toastMsg(getContext().getString(R.string.video_record_time_too_short));
                source.cancelRecord();
            } else {
                source.stopRecord();
            }
        }
        hourMeter.stop();
        if (null != llRecordTimePortrait) {
            llRecordTimePortrait.setVisibility(View.GONE);
            AnimationUtils.clearAnimation(vRedPointPortrait);
            ivLivePortrait.setVisibility(View.VISIBLE);
            ivRecordPortrait.setImageResource(R.drawable.ic_video_record);
        }
        if (null != llRecordTimeLandscape) {
            llRecordTimeLandscape.setVisibility(View.GONE);
            AnimationUtils.clearAnimation(vRedPointLandscape);
            ivLiveLandscape.setVisibility(View.VISIBLE);
            ivRecordLandscape.setImageResource(R.drawable.ic_video_record);
        }
        if (null != llRecordTimeMulti) {
            llRecordTimeMulti.setVisibility(View.GONE);
            AnimationUtils.clearAnimation(vRedPointMulti);
        }
        if (null != llRecordTimeMultiFull) {
            llRecordTimeMultiFull.setVisibility(View.GONE);
            AnimationUtils.clearAnimation(vRedPointMultiFull);
            ivRecordMultiFull.setImageResource(R.drawable.ic_video_record);
        }
    }

    /**
     * Requires source to be set, because it is read without a null check. Recording is discarded
     * without the 2 s rule.
     */
    public void cancelRecord() {
        if (source.isRecording()) {
            source.cancelRecord();
        }
        hourMeter.stop();
        if (null != llRecordTimePortrait) {
            llRecordTimePortrait.setVisibility(View.GONE);
            AnimationUtils.clearAnimation(vRedPointPortrait);
            ivLivePortrait.setVisibility(View.VISIBLE);
            ivRecordPortrait.setImageResource(R.drawable.ic_video_record);
        }
        if (null != llRecordTimeLandscape) {
            llRecordTimeLandscape.setVisibility(View.GONE);
            AnimationUtils.clearAnimation(vRedPointLandscape);
        }
        if (null != llRecordTimeMulti) {
            llRecordTimeMulti.setVisibility(View.GONE);
            AnimationUtils.clearAnimation(vRedPointMulti);
        }
        if (null != llRecordTimeMultiFull) {
            llRecordTimeMultiFull.setVisibility(View.GONE);
            AnimationUtils.clearAnimation(vRedPointMultiFull);
            ivRecordMultiFull.setImageResource(R.drawable.ic_video_record);
        }
    }

    public void setSupportScalable(boolean isSupportScalable) {
        this.isSupportScalable = isSupportScalable;
        if (mTextureView != null) {
            mTextureView.setSupportScale(isSupportScalable);
        }
    }

    /**
     * Stores the flag only; setShouldHideRecordWhenPortrait applies it.
     */
    public void shouldHideRecordWhenPortrait(boolean shouldHideRecordWhenPortrait) {
        this.shouldHideRecordWhenPortrait = shouldHideRecordWhenPortrait;
    }

    public void setCanScreenshot(boolean canScreenshot) {
        this.canScreenshot = canScreenshot;
    }

    public void setCanRecordVideo(boolean canRecordVideo) {
        this.canRecordVideo = canRecordVideo;
    }

    /**
     * Requires config to be set, because it is read without a null check. It reapplies voice
     * visibility at once.
     */
    public void setCanPlayAudio(boolean canPlayAudio) {
        this.canPlayAudio = canPlayAudio;
        XLog.d("VideoControlView setCanPlayAudio ::: llVoiceLandscape hasAudioAbility = " + config.hasAudioAbility() + " canPlayAudio = " + canPlayAudio);
        changeAudioAbility(config.hasAudioAbility() && canPlayAudio);
    }

    /**
     * Reapplies canScreenshot to every inflated overlay after the setter changes it.
     */
    protected void setScreenshotVisible() {
        if (portraitView != null) {
            portraitView.findViewById(R.id.ll_screenshots).setVisibility((canScreenshot ? View.VISIBLE : View.GONE));
        }

        if (landscapeView != null) {
            landscapeView.findViewById(R.id.ll_screenshots).setVisibility((canScreenshot ? View.VISIBLE : View.GONE));
        }
        if (landscapeMultiView != null) {
            landscapeMultiView.findViewById(R.id.ll_screenshots).setVisibility((canScreenshot ? View.VISIBLE : View.GONE));
        }
        if (multiFullView != null) {
            multiFullView.findViewById(R.id.ll_screenshots).setVisibility((canScreenshot ? View.VISIBLE : View.GONE));
        }
    }

    protected void setRecordVisible() {
        if (ivRecordPortrait != null) {
            ivRecordPortrait.setVisibility(canRecordVideo ? View.VISIBLE : View.GONE);
        }
        if (ivRecordLandscape != null) {
            ivRecordLandscape.setVisibility(canRecordVideo ? View.VISIBLE : View.GONE);
        }
        if (ivRecordMultiFull != null) {
            ivRecordMultiFull.setVisibility(canRecordVideo ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Stored only. showMenu, the click callbacks and showLoading and hideLoading check it when
     * they next run.
     */
    public void setEnableMenu(boolean enableMenu) {
        this.enableMenu = enableMenu;
    }

    public boolean getEnableMenu() {
        return enableMenu;
    }


    @Override
    protected void updateAudioStatus() {
        super.updateAudioStatus();
        if (config != null) {
            XLog.d("VideoControlView updateAudioStatus ::: llVoiceLandscape hasAudioAbility = " + config.hasAudioAbility() + " canPlayAudio = " + canPlayAudio);
            // The non-short-circuit & gives the same result as && for two booleans.
            changeAudioAbility(config.hasAudioAbility() & canPlayAudio);
        }
    }


    /**
     * Starts the meter, records the frame timestamp at which recording began, and begins writing a
     * file named from the current milliseconds under the ISD_Record_Video folder. Source must be
     * set before calling.
     */
    protected void onStartRecord() {
        hourMeter.start();
        historyStartRecord = frameTimestamp;
        String filePath = String.format("%s/%d_record", FileUtil.getCommonPath("ISD_Record_Video"), System.currentTimeMillis());
        source.startRecord(filePath);
        VideoTrackUtil.logVideoOperate(2, config, 0L, 0L);
    }

    /**
     * An explicitly set activity takes priority over the one found from the context.
     */
    private Activity myActivity = null;

    public void setActivity(Activity activity) {
        this.myActivity = activity;
    }

    /**
     * Returns myActivity when it is set. Otherwise it unwraps the ContextWrapper chain until it
     * finds an Activity, and returns null when none is found or an exception is thrown.
     */
    public Activity getActivity() {
        try {
            if (null != this.myActivity) {
                return this.myActivity;
            }

            Context context = getContext();
            while (context instanceof ContextWrapper) {
                if (context instanceof Activity) {
                    return (Activity) context;
                }
                context = ((ContextWrapper) context).getBaseContext();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
