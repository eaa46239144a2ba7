/*
 * Shows a recorded event clip in a player that lays itself out either as a 16:9 strip across the
 * screen's short side (portrait) or across the whole screen (landscape), each with its own
 * inflated control layer. Switching orientation first clears the old views with removeOldView and
 * then rebuilds through startNormalScreen or startFullscreen, which copy the pause icon, time
 * labels, seek progress, cover and overlays across from the other layer. Seek bars work in percent
 * of the clip span taken from setSource; releasing one rewrites the config's start time and calls
 * changeP2PConfig. The hint overlay and the play-end overlay are shown one at a time, and
 * isShowHint keeps the control menu hidden while either is up.
 */
package im.whale.isd.videoDevice.widget.p2p;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tellalor.base.utils.ScreenUtils;

import im.whale.isd.common.utils.DataTool;
import im.whale.isd.common.utils.TrackUtil;
import im.whale.isd.common.utils.XLog;
import im.whale.isd.common.widget.blur.BlurBGImageView;
import im.whale.isd.videoDevice.R;
import im.whale.isd.videoDevice.bean.StreamConfig;
import im.whale.isd.videoDevice.utils.OrientationUtils;
import im.whale.isd.videoDevice.utils.VideoEquityPlayer;
import im.whale.stream.common.StreamSource;

public class EventMessageVideoPlayer extends VideoEquityPlayer {
    /**
     * Portrait by default; setVideoControlType keeps viewType (1 portrait, 2 landscape) in step
     * with it, and onFrameRender switches on viewType.
     */
    private VideoControlType videoControlType = VideoControlType.PORTRAIT_NORMAL;
    //进度条
    protected LinearLayout llSeekbar;
    //当前进度
    protected TextView tvCurrentTime;
    //总进度
    protected TextView tvTotalTime;
    protected SeekBar seekBar;

    /**
     * Landscape counterparts of the portrait seek controls; on each orientation switch their text
     * and progress are copied to or from the portrait set.
     */
    protected LinearLayout llSeekbarLandSpace;
    //当前进度
    protected TextView tvCurrentTimeLandSpace;
    //总进度
    protected TextView tvTotalTimeLandSpace;
    protected SeekBar seekBarLandSpace;

    //竖屏无消息提示遮罩
    protected BlurBGImageView blurEmpty;
    /**
     * Blurred backdrop behind the portrait menu, redrawn from the video texture in onFrameRender.
     */
    protected BlurBGImageView ivMenuBg;
    protected LinearLayout portraitSeeMore;
    protected LinearLayout portraitReplay;
    /**
     * Play-end overlay; its visibility is checked by showHintView and isShowHint, and it is
     * carried over to landscape by startFullscreen.
     */
    protected LinearLayout portraitPlayEnd;
    protected LinearLayout landSpaceSeeMore;
    protected LinearLayout landSpaceReplay;
    protected LinearLayout landscapePlayEnd;
    /**
     * Second back button, made visible only together with the landscape play-end overlay.
     */
    protected ImageView ivBackLandscape2;

    //横屏无消息提示遮罩
    protected BlurBGImageView blurEmptyLandscape;
    protected ImageView ivBackLandscape;
    protected BlurBGImageView ivMenuBgLandscape;

    /**
     * Empty until setVideoName is called; returned as is by getVideoName.
     */
    private String videoName = "";

    /**
     * Null until setPlayerClickListener; both see-more buttons check it before calling.
     */
    private onPlayerClickListener listener = null;
    /**
     * Name shown in the landscape title label, re-applied whenever the landscape layer is reused
     * or the source changes.
     */
    private String SpName = "";

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    @Override
    protected String getVideoName() {
        return videoName;
    }

    @Override
    protected VideoControlType getVideoControlType() {
        return videoControlType;
    }

    /**
     * Only the two NORMAL types change viewType; any other type leaves the previous value in
     * place.
     */
    public void setVideoControlType(VideoControlType type) {
        this.videoControlType = type;
        switch (this.videoControlType) {
            case PORTRAIT_NORMAL:
                viewType = 1;
                break;
            case LANDSCAPE_NORMAL:
                viewType = 2;
                break;
            default:
                break;

        }

    }

    public EventMessageVideoPlayer(Context context) {
        this(context, null);
    }

    public EventMessageVideoPlayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EventMessageVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 处理简单的横竖屏
     */
    public void refreshLayout() {
        // Decides from the orientation the activity requested, not the one it shows: only
        // SCREEN_ORIENTATION_LANDSCAPE leads to fullscreen, and every other value, unspecified
        // included, rebuilds portrait. Any exception is printed and swallowed.
        try {
            Activity activity = getActivity();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            int requestedOrientation = activity.getRequestedOrientation();
            if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                removeOldView();
                startFullscreen();
                return;
            }
            removeOldView();
            startNormalScreen();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 切换竖屏视图
     */
    @Override
    protected void startNormalScreen() {
        // A null or finishing activity returns from the whole method, so no layout is built; an
        // exception from the orientation calls is only printed and layout still goes ahead.
        try {
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            if (activity.isFinishing()) {
                return;
            }
            //退出全屏，显示导航栏
            OrientationUtils.showSupportActionBar(activity, false, true);
            OrientationUtils.setRequestedOrientation(activity, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            setVideoControlType(VideoControlType.PORTRAIT_NORMAL);
            isScreenOrientationPortrait = true;


        } catch (Exception e) {
            e.printStackTrace();
        }
        // The shorter screen side is used so the strip is sized correctly even if the device is
        // still landscape when this runs; height is 16:9 with integer division, e.g. 1080 wide
        // gives 1080*9/16 = 607.
        int screenWidth = Math.min(ScreenUtils.getRealScreenWidth(getContext()), ScreenUtils.getScreenRealHeight(getContext()));
        int height = screenWidth * 9 / 16;


        //设置父容器
        ViewGroup viewGroup = getViewGroup();
        ViewGroup.LayoutParams layoutParams = viewGroup.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = screenWidth;
            layoutParams.height = height;
            viewGroup.setLayoutParams(layoutParams);
        }

        FrameLayout.LayoutParams msgLp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                height);

        FrameLayout normalView = new FrameLayout(getContext());
        normalView.setBackgroundColor(Color.BLACK);
        normalView.setId(NORMAL_ID);

        //surface视图
        initSurface();
        //初始化surface
        resizeTextureView(screenWidth, height);
        normalView.addView(mTextureView);

        // Children are stacked in the order they are added: video, cover, controls, then the
        // loading view on top.
        addView(normalView, msgLp);

        //初始化竖屏封面
        initPortaitCover(screenWidth, height);
        ViewGroup.LayoutParams coverLp = ivCoverPortrait.getLayoutParams();
        if (coverLp != null) {
            coverLp.width = screenWidth;
            coverLp.height = height;
            ivCoverPortrait.setLayoutParams(coverLp);
        }
        addView(ivCoverPortrait);
        //隐藏封面
        ivCoverPortrait.setVisibility(View.GONE);

        //初始化竖屏控制层
        initOrientationPortraitView(height);
        addView(portraitView);

        //loading
        initLoadingView(screenWidth, height);
        coverAnimationView.setImgLayoutParams(screenWidth, height);
        addView(coverAnimationView);

        // The old loading view went away with the old layout, so a load still in progress is shown
        // again.
        if (isLoading) {
            showLoading();
        }
        // Same icon mapping as the play button's click handler: paused shows ic_video_pause,
        // playing shows ic_video_play.
        if (isPause) {
            ivPlayPortrait.setImageResource(R.mipmap.ic_video_pause);
        } else {
            ivPlayPortrait.setImageResource(R.mipmap.ic_video_play);
        }

        // Copies time and progress from the landscape controls so the position does not reset on
        // the switch; each copy is skipped while the landscape layer has never been inflated.
        if (tvCurrentTimeLandSpace != null && tvCurrentTime != null) {
            tvCurrentTime.setText(tvCurrentTimeLandSpace.getText());
        }
        if (tvTotalTimeLandSpace != null && tvTotalTime != null) {
            tvTotalTime.setText(tvTotalTimeLandSpace.getText());
        }
        if (seekBarLandSpace != null && seekBar != null) {
            seekBar.setProgress(seekBarLandSpace.getProgress());
        }
        if (isPause && coverBitmap != null) {
            XLog.d("ivCoverPortrait VISIBLE ");
            ivCoverPortrait.setImageBitmap(coverBitmap);
            ivCoverPortrait.setVisibility(View.VISIBLE);
        }
        // Carries the hint blur, play-end and empty overlays over from landscape so the same state
        // is visible after rotating.
        if (blurEmptyLandscape != null && blurEmptyLandscape.getVisibility() == View.VISIBLE) {
            blurEmpty.setVisibility(View.VISIBLE);
            // Posted so the blur is taken from the texture on a later pass of the main loop, after
            // the views just added.
            blurEmpty.post(() -> blurEmpty.refreshBG(mTextureView));
        }
        if (landscapePlayEnd != null && landscapePlayEnd.getVisibility() == View.VISIBLE) {
            hideMenu();
            portraitPlayEnd.setVisibility(View.VISIBLE);
            // An empty listener makes the overlay clickable, so taps on it are consumed and do not
            // reach the controls beneath.
            portraitPlayEnd.setOnClickListener(v -> {
            });
        }
        if (landscapeEmpty != null && landscapeEmpty.getVisibility() == View.VISIBLE) {
            portraitEmpty.setVisibility(VISIBLE);
        }


    }

    @Override
    protected void startFullscreen() {

        // As in portrait, a null or finishing activity returns before any view is built, while
        // exceptions from the system-UI calls are only printed.
        try {
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            if (activity.isFinishing()) {
                return;
            }
            OrientationUtils.hideNavKey(activity);
            OrientationUtils.hideSupportActionBar(activity, true, true);
            OrientationUtils.setRequestedOrientation(activity, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        setVideoControlType(VideoControlType.LANDSCAPE_NORMAL);

        isScreenOrientationPortrait = false;

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        FrameLayout fullView = new FrameLayout(getContext());
        fullView.setClickable(true);
        fullView.setBackgroundColor(Color.BLACK);
        fullView.setId(FULLSCREEN_ID);

        //surface视图
        initSurface();

        // Long side becomes the width and short side the height, e.g. a 1080x2400 screen gives
        // 2400x1080 whatever the current rotation.
        int screenWidth = Math.max(ScreenUtils.getRealScreenWidth(getContext()), ScreenUtils.getScreenRealHeight(getContext()));
        int screenHeight = Math.min(ScreenUtils.getRealScreenWidth(getContext()), ScreenUtils.getScreenRealHeight(getContext()));

        //设置父容器
        ViewGroup viewGroup = getViewGroup();
        ViewGroup.LayoutParams container = viewGroup.getLayoutParams();
        if (container != null) {
            container.width = screenWidth;
            container.height = screenHeight;
            viewGroup.setLayoutParams(container);
        }
        //初始化surface
        resizeTextureView(screenWidth, screenHeight);

        fullView.addView(mTextureView);
        viewGroup.addView(fullView, layoutParams);

        //初始化横屏封面
        initCoverLandscape();
        viewGroup.addView(ivCoverLandscape);
        //隐藏
        ivCoverLandscape.setVisibility(View.GONE);

        //初始化控制层
        initOrientationLandscapeView();
        viewGroup.addView(landscapeView);

        // isScreenOrientationPortrait was set false above, so the first branch runs: the loading
        // image gets a 16:9 box, e.g. height 1080 gives width 1080*16/9 = 1920 rather than the
        // full 2400.
        if (!isScreenOrientationPortrait) {
            screenWidth = screenHeight * 16 / 9;
        } else {
            screenHeight = screenWidth * 9 / 16;
        }
        initLoadingView(-1, -1);
        coverAnimationView.setImgLayoutParams(screenWidth, screenHeight);
        viewGroup.addView(coverAnimationView);

        if (isLoading) {
            showLoading();
        }

        // With no stream config the landscape controls keep their inflated defaults and no state
        // is copied from portrait.
        if (config != null) {
            if (isPause) {
                ivPlayLandscape.setImageResource(R.mipmap.ic_video_pause);
            } else {
                ivPlayLandscape.setImageResource(R.mipmap.ic_video_play);
            }
            if (tvCurrentTimeLandSpace != null && tvCurrentTime != null) {
                tvCurrentTimeLandSpace.setText(tvCurrentTime.getText());
            }
            if (tvTotalTimeLandSpace != null && tvTotalTime != null) {
                tvTotalTimeLandSpace.setText(tvTotalTime.getText());
            }
            if (seekBarLandSpace != null && seekBar != null) {
                seekBarLandSpace.setProgress(seekBar.getProgress());
            }
            if (isPause && coverBitmap != null) {
                XLog.d("ivCoverLandscape VISIBLE ");
                ivCoverLandscape.setImageBitmap(coverBitmap);
                ivCoverLandscape.setVisibility(View.VISIBLE);
            }

            // Logs a fullscreen view event for the camera serial, only when the serial is
            // non-empty.
            if (config != null && !TextUtils.isEmpty(config.getSn())) {
                TrackUtil.logCameraViewed(config.getSn(), "camera_fullscreen");
            }
            if (blurEmpty != null && blurEmpty.getVisibility() == View.VISIBLE) {
                blurEmptyLandscape.setVisibility(View.VISIBLE);
                blurEmptyLandscape.post(() -> blurEmptyLandscape.refreshBG(mTextureView));
            }
            // A visible play-end in portrait also brings up the second landscape back button,
            // since the menu holding the first one stays hidden.
            if (portraitPlayEnd != null && portraitPlayEnd.getVisibility() == View.VISIBLE) {
                landscapePlayEnd.setVisibility(View.VISIBLE);
                ivBackLandscape2.setVisibility(View.VISIBLE);
            }
            if (portraitEmpty != null && portraitEmpty.getVisibility() == VISIBLE) {
                landscapeEmpty.setVisibility(VISIBLE);
            }

        }
    }


    @Override
    protected void initOrientationPortraitView(int height) {
        // viewType is set before the early return, so it follows the orientation even when the
        // existing layer is reused. On reuse the height argument is ignored and only the menu is
        // shown, and not even that while an overlay is up.
        viewType = 1;
        if (portraitView != null) {
            if (isShowHint()) {
                // 若播放结束或者刷新或者中断，不显示控制条，且不刷新遮罩
                return;
            }
            showMenu();
            return;
        }
        // Inflated without a parent, so the controller gets explicit layout params below with the
        // strip height passed in.
        portraitView = LayoutInflater.from(getContext()).inflate(R.layout.view_p2p_orientation_portrait_event_message, null);

        ConstraintLayout controllerLayout = portraitView.findViewById(R.id.portrait_layout);
        ConstraintLayout.LayoutParams controllerParams = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                height);
        controllerLayout.setLayoutParams(controllerParams);

        blurEmpty = portraitView.findViewById(R.id.blur_empty);
        ivMenuBg = portraitView.findViewById(R.id.iv_menu_bg);
        portraitEmpty = portraitView.findViewById(R.id.ll_empty);
        ivRefresh = portraitView.findViewById(R.id.iv_refresh);
        tvHint = portraitView.findViewById(R.id.tv_hint);

        portraitPlayEnd = portraitView.findViewById(R.id.ll_play_end);

        portraitReplay = portraitView.findViewById(R.id.ll_replay);
        // Replay here, in landscape, and the refresh tap on the empty overlay all call
        // closeAfterStart.
        portraitReplay.setOnClickListener(v -> {
            closeAfterStart();
        });
        portraitSeeMore = portraitView.findViewById(R.id.ll_see_more);
        portraitSeeMore.setOnClickListener(v -> {
            if (listener != null && config != null) {
                listener.onCheckDetailClick(config);
            }
        });

        ivRefresh = portraitView.findViewById(R.id.iv_refresh);


        clMenuPortrait = portraitView.findViewById(R.id.cl_menu);
        ivPlayPortrait = portraitView.findViewById(R.id.iv_play);
        scaleFactorViewPortrait = portraitView.findViewById(R.id.tv_scale_factor);
        // When config exists and is not play-alive, the button pauses or resumes; with no config,
        // or a play-alive one, it stops or starts instead. The icon is then set to the mapping
        // used in startNormalScreen.
        ivPlayPortrait.setOnClickListener(v -> {
            if (isPause) {
                if (config != null && (config == null || !config.isPlayAlive())) {
                    resumePlay();
                } else {
                    startPlay();
                }
                ivPlayPortrait.setImageResource(R.mipmap.ic_video_play);
            } else {
                if (config != null && (config == null || !config.isPlayAlive())) {
                    pausePlay();
                } else {
                    stopPlay();
                }
                ivPlayPortrait.setImageResource(R.mipmap.ic_video_pause);
            }
        });
        llSeekbar = portraitView.findViewById(R.id.allStates);
        tvCurrentTime = portraitView.findViewById(R.id.current_time);
        seekBar = portraitView.findViewById(R.id.seek_bar);
        tvTotalTime = portraitView.findViewById(R.id.total_time);
        // Progress runs 0 to 100 as a percent of totalTime. While dragging only the label changes,
        // e.g. totalTime 60000 at progress 25 shows 15000.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    long duration = (long) (totalTime * (seekBar.getProgress() / 100f));
                    // No preview while the offset is 500 or less, or before setSource has recorded
                    // a clip start.
                    if (duration > 500L && config != null && startTimeTmp > 0) {
                            tvCurrentTime.setText(DataTool.getDurationPlaceholder2(duration));

                    }


                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Flag kept in the shared player state while the thumb is held.
                isTrackingTouch = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                isTrackingTouch = false;
                long duration = (long) (totalTime * (seekBar.getProgress() / 100f));
                XLog.d("onStopTrackingTouch progress::" + seekBar.getProgress() + " historyInterval " + duration);
                // Seeks on release when the offset is above 500 or exactly 0 (dragged fully left);
                // offsets from 1 to 500 are ignored.
                if (duration > 500L || duration == 0) {
                    if (config != null && startTimeTmp > 0) {
                        showLoading();
                        // The new start is the clip start plus the offset, e.g. start 1000000,
                        // totalTime 60000, progress 50 gives 1030000. Only the start time is
                        // changed here.
                        config.setStartTime(startTimeTmp + duration);

                        changeP2PConfig(config);

                        tvCurrentTime.setText(DataTool.getDurationPlaceholder2(duration));

                    }
                }
            }
        });
        ImageView ivFull = portraitView.findViewById(R.id.iv_full);
        //全屏
        ivFull.setOnClickListener(v -> {
            hideMenu();
            removeOldView();
            startFullscreen();
        });
    }

    @Override
    protected void initOrientationLandscapeView() {
        // On reuse the title is refreshed, since setSpName may have changed it after inflation.
        viewType = 2;
        if (landscapeView != null) {
            if (tvNameLandscape != null) {
                tvNameLandscape.setText(getSpName());
            }
            if (isShowHint()) {
                return;
            }

            showMenu();
            return;
        }

        // Only inflated here; startFullscreen adds it to the player after this returns.
        landscapeView = LayoutInflater.from(getContext()).inflate(R.layout.view_p2p_orientation_landscape_event_message, null);
        landscapeView.setVisibility(VISIBLE);
        tvNameLandscape = landscapeView.findViewById(R.id.tv_name);
        tvNameLandscape.setText(getSpName());
        blurEmptyLandscape = landscapeView.findViewById(R.id.blur_empty);
        ivMenuBgLandscape = landscapeView.findViewById(R.id.iv_menu_bg);
        landscapeEmpty = landscapeView.findViewById(R.id.ll_empty);
        ivLandscapeRefresh = landscapeView.findViewById(R.id.iv_refresh);
        tvLandscapeHint = landscapeView.findViewById(R.id.tv_hint);

        landscapePlayEnd = landscapeView.findViewById(R.id.ll_play_end);

        landSpaceReplay = landscapeView.findViewById(R.id.ll_replay);
        landSpaceReplay.setOnClickListener(v -> {
            closeAfterStart();
        });
        landSpaceSeeMore = landscapeView.findViewById(R.id.ll_see_more);
        // Returns to portrait before telling the listener, so the detail view opens from the
        // portrait layout.
        landSpaceSeeMore.setOnClickListener(v -> {
            hideMenu();
            removeOldView();
            startNormalScreen();
            if (listener != null && config != null) {
                listener.onCheckDetailClick(config);
            }
        });

        ConstraintLayout controllerLayout = landscapeView.findViewById(R.id.landscape_layout);
        clMenuLandscape = landscapeView.findViewById(R.id.cl_menu);

        ConstraintLayout.LayoutParams controllerParams = new ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        controllerLayout.setLayoutParams(controllerParams);

        ivBackLandscape = landscapeView.findViewById(R.id.iv_back);
        // Both back buttons return to portrait; onBackPressed triggers this one.
        ivBackLandscape.setOnClickListener(v -> {
            hideMenu();
            removeOldView();
            startNormalScreen();
        });

        ivBackLandscape2 = landscapeView.findViewById(R.id.iv_back_2);
        ivBackLandscape2.setOnClickListener(v -> {
            hideMenu();
            removeOldView();
            startNormalScreen();
        });
        ivPlayLandscape = landscapeView.findViewById(R.id.iv_play);
        // Unlike the portrait button, this one only ever pauses or resumes and never calls
        // startPlay or stopPlay.
        ivPlayLandscape.setOnClickListener(v -> {
            if (isPause) {
                resumePlay();
                ivPlayLandscape.setImageResource(R.mipmap.ic_video_play);
            } else {
                pausePlay();
                ivPlayLandscape.setImageResource(R.mipmap.ic_video_pause);
            }
        });
        llSeekbarLandSpace = landscapeView.findViewById(R.id.ll_seek_bar);

        tvCurrentTimeLandSpace = landscapeView.findViewById(R.id.current_time);
        tvTotalTimeLandSpace = landscapeView.findViewById(R.id.total_time);
        seekBarLandSpace = landscapeView.findViewById(R.id.seek_bar);
        seekBarLandSpace.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {

                    long duration = (long) (totalTime * (seekBar.getProgress() / 100f));
                    if (duration > 500L && config != null && startTimeTmp > 0) {
                        tvCurrentTimeLandSpace.setText(DataTool.getDurationPlaceholder2(duration));
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isTrackingTouch = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                isTrackingTouch = false;
                long duration = (long) (totalTime * (seekBar.getProgress() / 100f));
                XLog.d("onStopTrackingTouch progress::" + seekBar.getProgress() + " historyInterval " + duration);
                if (duration > 500L || duration == 0) {
                    if (config != null && startTimeTmp > 0) {
                        showLoading();
                        config.setStartTime(startTimeTmp + duration);
                        changeP2PConfig(config);
                        tvCurrentTimeLandSpace.setText(DataTool.getDurationPlaceholder2(duration));

                    }
                }
            }
        });
        // Shown once on first inflation; showMenu still keeps it hidden while an overlay is
        // visible.
        showMenu();
    }

    @Override
    protected void onSingleClickCallback() {
        // Single taps toggle the control menu of the current orientation; nothing happens before
        // that layer's menu has been inflated.
        onClickEvent();
    }


    /**
     * 点击事件
     */
    public void onClickEvent() {

        if (isScreenOrientationPortrait) {
            if (clMenuPortrait != null) {
                if (clMenuPortrait.getVisibility() == View.VISIBLE) {
                    hideMenu();
                } else {
                    showMenu();
                }
            }
        } else {
            if (clMenuLandscape != null) {
                if (clMenuLandscape.getVisibility() == View.VISIBLE) {
                    hideMenu();
                } else {
                    showMenu();
                }
            }
        }
    }

    /**
     * 播放进度回调
     *
     * @param percent   百分比(0-100)
     * @param totalTime 总时长
     */
    @Override
    public void onProgress(float percent, long totalTime) {
        // Updates only the current orientation's controls. The percent is capped at 100 but not
        // raised from below 0, e.g. 120 with totalTime 60000 becomes 100 and 60000. The parameter
        // totalTime hides the field of the same name.
        if (isScreenOrientationPortrait) {
            if (config == null || seekBar == null) {
                return;
            }
            if (percent > 100) {
                percent = 100;
            }
            XLog.d("onProgress percent " + percent + " totalTime " + totalTime + "startTimeTmp "+ startTimeTmp);
            // currentTimeTmp is kept in shared state before the UI update, whichever thread this
            // runs on.
            currentTimeTmp = (long) (totalTime * (percent / 100f));
            if (isMainThread()) {
                // The int cast truncates, e.g. 33.9 moves the bar to 33.
                seekBar.setProgress((int) percent);
                tvCurrentTime.setText(DataTool.getDurationPlaceholder2(currentTimeTmp));

            } else {
                // Lambdas need effectively final locals and percent was reassigned above, so
                // copies are captured; the posted code works out the same time value again.
                float finalPercent = percent;
                float finalPercent1 = percent;
                long finalTotalTime = totalTime;
                post(() -> {
                    seekBar.setProgress((int) finalPercent1);
                    tvCurrentTime.setText(DataTool.getDurationPlaceholder2((long) (finalTotalTime * (finalPercent / 100f))));
                });
            }
        } else {
            if (config == null || seekBarLandSpace == null) {
                return;
            }
            if (percent > 100) {
                percent = 100;
            }
            XLog.d("onProgress percent " + percent + " totalTime " + totalTime + "startTimeTmp " + startTimeTmp);
            currentTimeTmp = (long) (totalTime * (percent / 100f));
            if (isMainThread()) {
                seekBarLandSpace.setProgress((int) percent);
                tvCurrentTimeLandSpace.setText(DataTool.getDurationPlaceholder2(currentTimeTmp));
            } else {
                float finalPercent = percent;
                float finalPercent1 = percent;
                long finalTotalTime = totalTime;
                post(() -> {
                    seekBarLandSpace.setProgress((int) finalPercent1);
                    tvCurrentTimeLandSpace.setText(DataTool.getDurationPlaceholder2((long) (finalTotalTime * (finalPercent / 100f))));
                });
            }

        }

    }

    private boolean isMainThread() {
        // Compares loopers; a thread without a looper gets null and counts as off the main thread.
        return Looper.getMainLooper() == Looper.myLooper();
    }

    @Override
    public void setSource(StreamConfig config, StreamSource source) {
        // Clip bounds are recorded only for a non-live source whose end is after its start; a live
        // source, or a zero or negative span, leaves startTimeTmp, totalTime and the labels as
        // they were.
        super.setSource(config, source);
        if (isScreenOrientationPortrait) {
            if (config != null && !config.isAlive() && config.getEndTime() - config.getStartTime() > 0L) {
                coverFilePath = config.getCoverUrl();

                startTimeTmp = config.getStartTime();
                totalTime = config.getEndTime() - config.getStartTime();
                // The current label starts from frameTimestamp and the total from the span, e.g.
                // start 1000000 and end 1060000 give totalTime 60000.
                tvCurrentTime.setText(DataTool.getDurationPlaceholder2(frameTimestamp));
                tvTotalTime.setText(DataTool.getDurationPlaceholder2(totalTime));

                XLog.d("xwlTs", "setSource " + frameTimestamp + "  " + totalTime + "  " + startTimeTmp + " " + config.getEndTime());
            }
        } else {

            // Only the current orientation's labels are set; the other set picks the values up
            // when the orientation switches.
            if (config != null && !config.isAlive() && config.getEndTime() - config.getStartTime() > 0L) {
                if (tvNameLandscape != null) {
                    tvNameLandscape.setText(getSpName());
                }
                coverFilePath = config.getCoverUrl();

                startTimeTmp = config.getStartTime();
                totalTime = config.getEndTime() - config.getStartTime();
                tvCurrentTimeLandSpace.setText(DataTool.getDurationPlaceholder2(frameTimestamp));
                tvTotalTimeLandSpace.setText(DataTool.getDurationPlaceholder2(totalTime));

                XLog.d("xwlTs", "setSource " + frameTimestamp + "  " + totalTime + "  " + startTimeTmp + " " + config.getEndTime());
            }

        }


    }

    @Override
    public void changeP2PConfig(StreamConfig config) {
        // After the base class handles the change, the clip bounds are reset only if the new
        // config names another camera serial or a different end time than the player's current
        // config.
        super.changeP2PConfig(config);

        if (config != null && (!config.getSn().equals(this.config.getSn()) || config.getEndTime() != this.config.getEndTime())) {
            if (isScreenOrientationPortrait) {
                // Same guard as setSource: a non-live clip with a positive span, e.g. start 500,
                // end 2500 gives totalTime 2000.
                if (!config.isAlive() && config.getEndTime() - config.getStartTime() > 0L) {

                    startTimeTmp = config.getStartTime();
                    totalTime = config.getEndTime() - config.getStartTime();
                    tvCurrentTime.setText(DataTool.getDurationPlaceholder2(frameTimestamp));
                    tvTotalTime.setText(DataTool.getDurationPlaceholder2(totalTime));

                    XLog.d("xwlTs", "changeP2PConfig " + frameTimestamp + "  " + totalTime + "  " + startTimeTmp + " " + config.getEndTime());
                }
            } else {

                if (!config.isAlive() && config.getEndTime() - config.getStartTime() > 0L) {
                    tvNameLandscape.setText(getSpName());
                    startTimeTmp = config.getStartTime();
                    totalTime = config.getEndTime() - config.getStartTime();
                    tvCurrentTimeLandSpace.setText(DataTool.getDurationPlaceholder2(frameTimestamp));
                    tvTotalTimeLandSpace.setText(DataTool.getDurationPlaceholder2(totalTime));

                    XLog.d("xwlTs", "changeP2PConfig " + frameTimestamp + "  " + totalTime + "  " + startTimeTmp + " " + config.getEndTime());
                }

            }

        }
    }

    @Override
    protected boolean canMultiToSingle() {
        // Both capabilities are turned off for this player.
        return false;
    }

    @Override
    protected boolean canDelete() {
        return false;
    }

    @Override
    protected ViewGroup getViewGroup() {
        // Every layout step in this class sizes and fills the player itself.
        return this;
    }

    @Override
    protected void initOrientationLandscapeEmpty() {
    }

    @Override
    public void showMenu() {
        if (isScreenOrientationPortrait) {//竖屏
            // The menu stays hidden while the hint blur or play-end overlay is visible.
            if (!isShowHint()) {
                if (clMenuPortrait != null) {
                    clMenuPortrait.setVisibility(VISIBLE);
                }
            }

        } else {//横屏
            if (!isShowHint()) {
                if (clMenuLandscape != null) {
                    clMenuLandscape.setVisibility(VISIBLE);
                }
            }
        }
        // Called even when the menu stays hidden.
        refreshMenuHideTime();
    }

    @Override
    protected void hideMenu() {
        // Only the current orientation's menu is hidden; the other keeps its visibility until that
        // layer is shown again.
        if (isScreenOrientationPortrait) {//竖屏
            if (clMenuPortrait != null) {
                clMenuPortrait.setVisibility(View.GONE);
            }
        } else {//横屏
            if (clMenuLandscape != null) {
                clMenuLandscape.setVisibility(View.GONE);
            }
        }
    }


    /**
     * 监听 返回
     *
     * @return 是否已处理返回事件
     */
    public boolean onBackPressed() {
        // In landscape a back press is turned into a tap on the back icon, which rebuilds
        // portrait, and true tells the caller it was handled; in portrait, or before the landscape
        // layer exists, false leaves it to the caller.
        if (isScreenOrientationPortrait) {
            return false;
        } else {
            if (ivBackLandscape != null) {
                ivBackLandscape.callOnClick();
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public void showHintView(String hint, boolean isShowRefresh) {
        // Loading, the P2P session and pending messages are stopped before the checks below, so a
        // hint request stops playback even if a play-end overlay is already showing.
        hideLoading();
        closeP2P();
        removeBeforeMessages();
        //若已经显示了播放结束，则不显示任何遮罩
        if (isScreenOrientationPortrait) {
            if (portraitPlayEnd != null) {
                if (portraitPlayEnd.getVisibility() == View.VISIBLE) {
                    return;
                }
            }
        } else {
            if (landscapePlayEnd != null) {
                if (landscapePlayEnd.getVisibility() == View.VISIBLE) {
                    return;
                }
            }
        }
        if (isScreenOrientationPortrait) {//竖屏
            if (portraitEmpty != null) {
                portraitEmpty.setVisibility(View.VISIBLE);
                blurEmpty.setVisibility(View.VISIBLE);
                blurEmpty.post(() -> blurEmpty.refreshBG(mTextureView));
                tvHint.setText(hint);
                // The refresh icon and the tap action are switched together; with refresh off the
                // listener is cleared and clickable turned off explicitly, since
                // setOnClickListener does not turn clickable off again.
                ivRefresh.setVisibility(isShowRefresh ? View.VISIBLE : View.GONE);
                if (isShowRefresh) {
                    //刷新
                    portraitEmpty.setOnClickListener(v -> {
                        closeAfterStart();
                    });

                } else {
                    portraitEmpty.setOnClickListener(null);
                    portraitEmpty.setClickable(false);
                }
            }
        } else {//横屏
            if (landscapeEmpty != null) {
                landscapeEmpty.setVisibility(View.VISIBLE);
                blurEmptyLandscape.setVisibility(View.VISIBLE);
                blurEmptyLandscape.post(() -> blurEmptyLandscape.refreshBG(mTextureView));
                tvLandscapeHint.setText(hint);
                ivLandscapeRefresh.setVisibility(isShowRefresh ? View.VISIBLE : View.GONE);
                if (isShowRefresh) {
                    //刷新
                    landscapeEmpty.setOnClickListener(v -> {
                        closeAfterStart();
                    });
                } else {
                    landscapeEmpty.setOnClickListener(null);
                    landscapeEmpty.setClickable(false);
                }
            }

        }
    }

    @Override
    public void hideHintView() {
        // Hides the play-end overlay as well, in both orientations.
        super.hideHintView();
        hidePLayEnd();
    }

    public void showPLayEnd() {
        // Playback is stopped first, as in showHintView; then play-end is skipped if a hint
        // overlay is already visible, so whichever overlay appears first stays.
        hideLoading();
        closeP2P();
        removeBeforeMessages();
        boolean isShowHint = false;
        if (isScreenOrientationPortrait) {
            if (portraitEmpty != null) {
                if (portraitEmpty.getVisibility() == View.VISIBLE) {
                    isShowHint = true;
                }
            }
        } else {
            if (landscapeEmpty != null) {
                if (landscapeEmpty.getVisibility() == View.VISIBLE) {
                    isShowHint = true;
                }
            }

        }
        if (isShowHint) return;
        // The menu is hidden because showMenu will not bring it back while the play-end overlay is
        // visible.
        hideMenu();
        if (isScreenOrientationPortrait) {//竖屏
            blurEmpty.setVisibility(View.VISIBLE);
            blurEmpty.post(() -> blurEmpty.refreshBG(mTextureView));
            portraitPlayEnd.setVisibility(View.VISIBLE);
            portraitPlayEnd.setOnClickListener(v -> {
            });
        } else {
            ivBackLandscape2.setVisibility(View.VISIBLE);

            blurEmptyLandscape.setVisibility(View.VISIBLE);
            blurEmptyLandscape.post(() -> blurEmptyLandscape.refreshBG(mTextureView));
            landscapePlayEnd.setVisibility(View.VISIBLE);
            landscapePlayEnd.setOnClickListener(v -> {
            });
        }
    }

    public void hidePLayEnd() {
        // Hides both orientations' play-end pieces whatever the current orientation. The blur is
        // shared with the hint overlay, so its blur goes too, while the hint's own empty view is
        // left visible.
        if (blurEmpty != null) blurEmpty.setVisibility(View.GONE);
        if (portraitPlayEnd != null) portraitPlayEnd.setVisibility(View.GONE);

        if (ivBackLandscape2 != null) ivBackLandscape2.setVisibility(View.GONE);
        if (blurEmptyLandscape != null) blurEmptyLandscape.setVisibility(View.GONE);
        if (landscapePlayEnd != null) landscapePlayEnd.setVisibility(View.GONE);
    }

    public boolean isShowHint() {
        // The blur covers both cases, since showHintView and showPLayEnd both make it visible;
        // only the current orientation is checked.
        if (isScreenOrientationPortrait) {
            if ((blurEmpty != null && blurEmpty.getVisibility() == View.VISIBLE)
                    || (portraitPlayEnd != null && portraitPlayEnd.getVisibility() == View.VISIBLE)) {

                return true;
            }
        } else {
            if ((blurEmptyLandscape != null && blurEmptyLandscape.getVisibility() == View.VISIBLE)
                    || (landscapePlayEnd != null && landscapePlayEnd.getVisibility() == View.VISIBLE)) {
                return true;
            }
        }
        return false;
    }

    public void setPlayerClickListener(EventMessageVideoPlayer.onPlayerClickListener listener) {
        // Replaces any previous listener; passing null turns the see-more callbacks off.
        this.listener = listener;
    }


    /**
     * Receives the current stream config when a see-more button is tapped.
     */
    public interface onPlayerClickListener {
        public void onCheckDetailClick(StreamConfig config);
    }

    @Override
    public void onFrameRender(int width, int height, int rotate) {
        // After the base class handles the frame, the menu backdrop is redrawn from the texture,
        // but only when the frame width is divisible by 3 and the backdrop has been laid out with
        // a non-zero size; viewType picks the portrait or landscape backdrop.
        super.onFrameRender(width, height, rotate);
        switch (viewType) {
            case 1:
                if (width % 3 == 0 && ivMenuBg.getWidth() != 0 && ivMenuBg.getHeight() != 0) {
                    ivMenuBg .post(() -> ivMenuBg.refreshBG(mTextureView));
                }
                break;
            case 2:
                if (width % 3 == 0 && ivMenuBgLandscape.getWidth() != 0 && ivMenuBgLandscape.getHeight() != 0) {
                    ivMenuBgLandscape.post(() -> ivMenuBgLandscape.refreshBG(mTextureView));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Empty until setSpName is called.
     */
    public String getSpName() {
        return SpName;
    }

    public void setSpName(String spName) {
        SpName = spName;
    }
}
