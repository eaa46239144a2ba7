/*
 * Extends VideoTalkPlayer with a day timeline (TimeRuleView) for moving through recorded video, in
 * a portrait layout and a full-screen landscape layout, plus hint overlays, speed and bitrate
 * popups and device pan, zoom and focus buttons. Only one layout is active at a time: viewType is
 * 1 for portrait and 2 for landscape, set through setVideoControlType, and most setters update
 * only the timeline of that layout. Shared fields such as selectTime, week, date, maxSecond and
 * the record lists therefore outlive layout switches, and refreshTimeRuleData copies them onto
 * whichever layout startFullscreen or startNormalScreen builds. A drag on the timeline is reported
 * through onTimeChangedCallBack, which finds the matching RecordTime, while onProgress moves the
 * cursor back as frames play. When history playback ends, playEndNextAction schedules the next
 * recorded segment, or live playback, three seconds later.
 */
package im.whale.isd.videoDevice.widget.p2p;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.GestureDetectorCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.tellalor.base.utils.ScreenUtils;
import com.tellalor.base.utils.ToastUtil;

import im.whale.isd.common.DataCenter;
import im.whale.isd.common.utils.ClickUtil;
import im.whale.isd.common.utils.DataTool;
import im.whale.isd.common.utils.TrackUtil;
import im.whale.isd.common.utils.XLog;
import im.whale.isd.common.widget.blur.BlurBGImageView;
import im.whale.isd.common.widget.loading.animation.AnimationUtils;
import im.whale.isd.videoDevice.R;
import im.whale.isd.videoDevice.bean.StreamConfig;
import im.whale.isd.videoDevice.utils.DateUtils;
import im.whale.isd.videoDevice.utils.OrientationUtils;
import im.whale.isd.videoDevice.utils.VideoTalkPlayer;
import im.whale.isd.videoDevice.widget.CircleButton;
import im.whale.isd.videoDevice.widget.TimeRuleView;
import im.whale.stream.common.StreamSource;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class PortraitNormalTimeRuleVideoPlayer extends VideoTalkPlayer {

    /**
     * Callbacks to the host screen. onTimeClick and onDateClick receive the Portrait (0) or
     * LandScape (1) constants, which are not the internal viewType values 1 and 2.
     */
    public static interface onEventListener {
        void onTimeClick(int viewType);

        void onDateClick(int viewType);

        void onLiveClick();

        /**
         * Fired for every step of a drag, with the cursor in the timeline's seconds-of-day unit,
         * before the floating time label is updated.
         */
        void onTimeChanging(long time);

        /**
         * Fired when a drag ends, with the RecordTime whose inclusive range holds the time, or
         * null when the time falls in a gap or the list has been released.
         */
        void onTimeChanged(long time,RecordTime currentRecord);

        /**
         * Called at the end of playLive and playHistory, after the date and cursor have been
         * moved, so the host can load the segments for the new day.
         */
        void onRefreshRecordedTime();
    }

    /**
     * Set by setEventListener and cleared in release; every call site checks it for null first.
     */
    protected onEventListener listener;

    // 数据
    private String videoName = "";
    /**
     * Cursor position, in the same seconds-of-day unit as maxSecond and RecordTime. It is kept
     * here so refreshTimeRuleData and the landscape back button can carry it across a layout
     * rebuild.
     */
    private long selectTime = DateUtils.getTimeInDayInSeconds(System.currentTimeMillis());
    /**
     * Epoch milliseconds of the chosen day. setSelectDate zeroes the hour, minute and second, and
     * setTime adds selectTime * 1000 to it to get the shown date.
     */
    private long selectDate = System.currentTimeMillis();
    private String week;
    private String date;
    /**
     * One buffer shared by both timeline listeners and by refreshTimeRuleData. Each use starts
     * with setLength(0), so text never carries over between updates.
     */
    private StringBuffer sbTimeShow = new StringBuffer();
    /**
     * Remembered so refreshTimeRuleData can reapply the live button's visibility after the other
     * layout is built.
     */
    private boolean liveIsVisible;
    /**
     * Recomputed by isToday(). It decides maxSecond and whether the trailing gap in
     * setRecordedTimeList ends at the current second or at 86400.
     */
    private boolean isToday = true;
    /**
     * Upper bound for the timeline. It is the current second of the day when the chosen day is
     * today, otherwise 86399 (23:59:59). It stays 0 until setSelectDate runs.
     */
    private int maxSecond = 0;
    /**
     * Suffix appended after the HH:mm:ss text in every time label. The empty default shows the
     * bare time.
     */
    private String timeZone = "";
    /**
     * Copies of the host's segments, owned by this view. release clears the list and sets it to
     * null, after which setRecordedTimeList does nothing.
     */
    private List<RecordTime> recordedTimeList = new ArrayList<>();
    /**
     * Gaps between segments, derived in setRecordedTimeList and handed to the timeline to draw.
     */
    private List<RecordTime> noRecordedTimeList = new ArrayList<>();
    /**
     * Copy of the host's AI event ranges. release also sets this to null.
     */
    private List<AIEventTime> aIEVentTimeList = new ArrayList<>();
    /**
     * Duration in milliseconds of every slide and fade animation in this class.
     */
    private int animateDuration = 180;
    /**
     * When true, the menu shows the timeline row and taps cycle hour scale, minute scale and
     * bottom bar. When false, showMenu hides the timeline and shows the bottom bar instead.
     */
    private boolean canShowTime = true;
    private Calendar setDateCalendar;
    /**
     * Slide distance for the portrait menu pieces: animateShow moves them to -height and
     * animateHide moves them to +height.
     */
    private int portraitTimeRuleHeightInPx = getResources().getDimensionPixelSize(R.dimen.dp_56);
    private int landscapeTimeRuleHeightInPx = getResources().getDimensionPixelSize(R.dimen.dp_80);
    // 竖屏
    private ConstraintLayout clBottomMenu;
    private ConstraintLayout clTimeRule;
    private ConstraintLayout clDate;
    private LinearLayout btnP2pLive;
    private TextView tvWeek;
    private TextView tvDate;
    private TimeRuleView timeRuleView;
    private TextView tvTimeShow;
    // 横屏
    private ConstraintLayout clBottomMenuLandscape;
    private ConstraintLayout clTimeRuleLandscape;
    private ConstraintLayout clDateLandscape;
    private LinearLayout btnP2pLiveLandscape;
    private TextView tvWeekLandscape;
    private BlurBGImageView blurEmpty;
    private BlurBGImageView blurEmptyLandscape;
    private TextView tvDateLandscape;
    private TimeRuleView timeRuleViewLandscape;
    private TextView tvTimeShowLandscape;
    private ConstraintLayout clDeviceControl;
    private CircleButton deviceControl;
    private ImageView deviceCenter;
    private LinearLayout llTalk;
    private ImageView ivTalk;
    protected View screenshotsViewLandscape;
    private ImageView ivControl;
    private ImageView ivPresetList;
    private BlurBGImageView ivMenuBgLandscape;
    private BlurBGImageView ivMenuBg;
    private ImageView zoomIn;
    private ImageView zoomOut;
    private ImageView focusNear;
    private ImageView focusFar;
    private ImageView ivBackLandscape;
    private LinearLayout llRefresh;
    private LinearLayout llRefreshLandscape;
    private View line;
    private View lineLandscape;
    /**
     * Written by hideMenu and controlStatus just before the menu slides out, and read by showMenu,
     * so the menu comes back at the same scale. Value 2 also restores the hour scale.
     */
    private int menuType = 0;//0：小时刻度，1：分钟刻度，2：底部控制条

    // 时间rule轴展示类型
    private final int hourType = 8;
    /**
     * hourType and minType are passed to setPerTextCountIndex, and getPerTextCountIndex is
     * compared with them to tell which scale is showing.
     */
    private final int minType = 4;

    /**
     * Passed to onTimeClick and onDateClick. These are plain static ints and are separate from
     * viewType.
     */
    public static int Portrait = 0;
    public static int LandScape = 1;
    /**
     * Counts down the digit in whichever hint overlay is visible, once per second, for as long as
     * a 2 or 3 remains in the text.
     */
    private Runnable timeDownRunnable = new Runnable() {
        @Override
        public void run() {
            handler.removeCallbacks(timeDownRunnable);
            if (portraitEmpty != null) {
                if (portraitEmpty.getVisibility() == View.VISIBLE) {
                    // 2 is replaced with 1 before 3 is replaced with 2, so each tick lowers a
                    // digit by one step only. For example, "3" becomes "2" on the first tick and
                    // "1" on the second, and then no repost happens.
                    tvHint.setText(tvHint.getText().toString().replace("2", "1"));
                    tvHint.setText(tvHint.getText().toString().replace("3", "2"));
                    if (tvHint.getText().toString().contains("2") || tvHint.getText().toString().contains("3")) {
                        handler.postDelayed(timeDownRunnable, 1000);
                    }
                }
            }
            if (landscapeEmpty != null) {
                if (landscapeEmpty.getVisibility() == View.VISIBLE) {
                    tvLandscapeHint.setText(tvLandscapeHint.getText().toString().replace("2", "1"));
                    tvLandscapeHint.setText(tvLandscapeHint.getText().toString().replace("3", "2"));
                    if (tvLandscapeHint.getText().toString().contains("2") || tvLandscapeHint.getText().toString().contains("3")) {
                        handler.postDelayed(timeDownRunnable, 1000);
                    }
                }
            }
        }
    };
    /**
     * Records which showHintView variant ran last: 1 countdown, 2 tap to refresh, 3 plain, 0 none
     * yet. changeHintView replays the same variant on the new layout after a rotation.
     */
    private int hintStatus = 0;
    /**
     * Visibility constant for the voice buttons, computed in changeAudioAbility and hideVoice. It
     * is cached so startFullscreen and startNormalScreen can apply it to newly built buttons.
     */
    private int isShowVoice = View.GONE;

    public PortraitNormalTimeRuleVideoPlayer(Context context) {
        this(context, null);
    }

    public PortraitNormalTimeRuleVideoPlayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    /**
     * The PORTRAIT_NORMAL default is what initVideoControlType compares against during
     * construction to decide whether a rebuild is needed.
     */
    private VideoControlType videoControlType = VideoControlType.PORTRAIT_NORMAL;

    /**
     * initVideoControlType only acts when getActivity returns an Activity that is not finishing,
     * so a view built outside an activity keeps the portrait default.
     */
    public PortraitNormalTimeRuleVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initVideoControlType();
    }

    /**
     * Maps the control type to viewType, 1 for portrait and 2 for landscape. Landscape also
     * refreshes the talk button. Any other type leaves viewType unchanged.
     */
    public void setVideoControlType(VideoControlType videoControlType) {
        this.videoControlType = videoControlType;
        switch (videoControlType) {
            case PORTRAIT_NORMAL:
                viewType = 1;
                break;
            case LANDSCAPE_NORMAL:
                changeTalkAbility();
                viewType = 2;
                break;
            default:
        }
    }

    @Override
    protected VideoControlType getVideoControlType() {
        return videoControlType;
    }

    @Override
    protected String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    /**
     * Matches the layout to the activity's requested orientation. It rebuilds views only when the
     * current type differs, then records the type. Any exception is printed and swallowed, leaving
     * the layout as it was.
     */
    public void initVideoControlType() {
        try {
            Activity activity = getActivity();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                if (videoControlType != VideoControlType.LANDSCAPE_NORMAL) {
                    removeOldView();
                    startFullscreen();
                    if (config != null) {
                        // The seek labels are seeded only for history playback in landscape with a
                        // positive range. For example, start 1000 and end 61000 give totalTime
                        // 60000 and startTimeTmp 1000.
                        if (!config.isAlive() && !isScreenOrientationPortrait) {
                            if (config.getEndTime() - config.getStartTime() > 0) {
                                startTimeTmp = config.getStartTime();
                                totalTime = config.getEndTime() - config.getStartTime();
                                tvCurrentTime.setText(DataTool.getDurationPlaceholder(frameTimestamp));
                                tvTotalTime.setText(DataTool.getDurationPlaceholder(totalTime));
                                XLog.d("Morwen", "full Screen click "+ frameTimestamp + "  " + totalTime + "  " + startTimeTmp +" " + config.getEndTime());
                            }
                        }
                    }
                }
                setVideoControlType(VideoControlType.LANDSCAPE_NORMAL);
            } else {
                if (videoControlType != VideoControlType.PORTRAIT_NORMAL) {
                    removeOldView();
                    startNormalScreen();
                    startTimeTmp = config.getStartTime();
                    totalTime = config.getEndTime() - config.getStartTime();
                }
                setVideoControlType(VideoControlType.PORTRAIT_NORMAL);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike initVideoControlType, this tears down and rebuilds for the current orientation even
     * when the type already matches.
     */
    public void refreshLayout() {
        try {
            Activity activity = getActivity();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                removeOldView();
                startFullscreen();
            } else {
                removeOldView();
                startNormalScreen();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds the portrait timeline views and wires their listeners. It must run after portraitView
     * is inflated and before refreshTimeRuleData, which checks these fields for null.
     */
    private void timeRuleInitInPortrait() {
        clBottomMenu = portraitView.findViewById(R.id.cl_bottom_menu);
        clTimeRule = portraitView.findViewById(R.id.cl_time_rule);
        clDate = portraitView.findViewById(R.id.cl_date);
        btnP2pLive = portraitView.findViewById(R.id.ll_p2p_live);
        tvWeek = portraitView.findViewById(R.id.tv_week);
        tvDate = portraitView.findViewById(R.id.tv_date);
        btnP2pLive.setOnClickListener(view -> {
            if (listener != null) {
                listener.onLiveClick();
            }
        });

        clDate.setOnClickListener(view -> {
            if (listener != null) {
                listener.onDateClick(Portrait);
            }
        });
        timeRuleView = portraitView.findViewById(R.id.time_rule);

        timeRuleView.setOnClickListener(view -> {
            if (listener != null) {
                listener.onTimeClick(Portrait);
            }
        });
        // The floating time label appears on the first drag step and is hidden again when the drag
        // ends. Both callbacks also call refreshMenuHideTime.
        timeRuleView.setOnTimeChangedListener(new TimeRuleView.OnTimeChangedListener() {
            @Override
            public void onTimeChanging(long time) {
                sbTimeShow.setLength(0);
                sbTimeShow.append(TimeRuleView.formatTimeHHmmss(time));
                sbTimeShow.append(timeZone);
                if (listener != null) {
                    listener.onTimeChanging(time);
                }
                tvTimeShow.setText(sbTimeShow.toString());
                if (tvTimeShow.getVisibility() == View.GONE) {
                    tvTimeShow.setVisibility(View.VISIBLE);
                }
                refreshMenuHideTime();
            }

            @Override
            public void onTimeChanged(long time) {
                sbTimeShow.setLength(0);
                sbTimeShow.append(TimeRuleView.formatTimeHHmmss(time));
                sbTimeShow.append(timeZone);
                tvTimeShow.setText(sbTimeShow.toString());

                if (tvTimeShow.getVisibility() == View.VISIBLE) {
                    tvTimeShow.setVisibility(View.GONE);
                }
                refreshMenuHideTime();
                // A released position is reported to the host only when it lies before maxSecond.
                // For example, with maxSecond 36000, a release at 36000 is not reported.
                if(time < maxSecond){
                    onTimeChangedCallBack(time);
                }

            }
        });
        tvTimeShow = portraitView.findViewById(R.id.tv_time_show);
    }

    /**
     * Scans the segments in order and reports the first one whose inclusive range holds the time.
     * With [100,200] and [200,300], time 200 matches the first. When nothing matches, or the list
     * is null after release, it reports null.
     */
    private void onTimeChangedCallBack(long time){
        if(listener != null){
            if(recordedTimeList != null){
                for(int i = 0; i< recordedTimeList.size(); i++){
                    if(recordedTimeList.get(i).inRange(time)){
                        Log.d("PortraitNormalTRPlayer", "<<onTimeChangedCallBack: " + recordedTimeList.get(i).toString());
                        listener.onTimeChanged(time, recordedTimeList.get(i));
                        return;
                    }
                }
                listener.onTimeChanged(time, null);
            }else {
                listener.onTimeChanged(time, null);
            }
        }
    }

    /**
     * Converts an epoch-millisecond instant to seconds of day and reports it as if a drag had
     * ended there. The timeline cursor itself is not moved.
     */
    public void jumpToVideoRecord(long time){
        onTimeChangedCallBack(DateUtils.getTimeInDayInSeconds(time));
    }

    /**
     * Mirrors timeRuleInitInPortrait for the landscape inflation, with setIsLandscape(true) for
     * the wider ruler. Here onTimeChanged reports every released time.
     */
    private void timeRuleInitInLandscape() {
        // 横屏
        clBottomMenuLandscape = landscapeView.findViewById(R.id.cl_bottom_menu);
        clTimeRuleLandscape = landscapeView.findViewById(R.id.cl_time_rule);
        clDateLandscape = landscapeView.findViewById(R.id.cl_date);
        btnP2pLiveLandscape = landscapeView.findViewById(R.id.ll_p2p_live);
        tvWeekLandscape = landscapeView.findViewById(R.id.tv_week);
        tvDateLandscape = landscapeView.findViewById(R.id.tv_date);
        btnP2pLiveLandscape.setOnClickListener(view -> {
            if (listener != null) {
                listener.onLiveClick();
            }
        });
        clDateLandscape.setOnClickListener(view -> {
            if (listener != null) {
                listener.onDateClick(LandScape);
            }
        });
        timeRuleViewLandscape = landscapeView.findViewById(R.id.time_rule);
        timeRuleViewLandscape.setIsLandscape(true);

        timeRuleViewLandscape.setOnClickListener(view -> {
            if (listener != null) {
                listener.onTimeClick(LandScape);
            }
        });
        timeRuleViewLandscape.setOnTimeChangedListener(new TimeRuleView.OnTimeChangedListener() {
            @Override
            public void onTimeChanging(long time) {
                sbTimeShow.setLength(0);
                sbTimeShow.append(TimeRuleView.formatTimeHHmmss(time));
                sbTimeShow.append(timeZone);
                if (listener != null) {
                    listener.onTimeChanging(time);
                }
                tvTimeShowLandscape.setText(sbTimeShow.toString());
                if (tvTimeShowLandscape.getVisibility() == View.GONE) {
                    tvTimeShowLandscape.setVisibility(View.VISIBLE);
                }
                refreshMenuHideTime();
            }

            @Override
            public void onTimeChanged(long time) {
                sbTimeShow.setLength(0);
                sbTimeShow.append(TimeRuleView.formatTimeHHmmss(time));
                sbTimeShow.append(timeZone);
                tvTimeShowLandscape.setText(sbTimeShow.toString());
                if (tvTimeShowLandscape.getVisibility() == View.VISIBLE) {
                    tvTimeShowLandscape.setVisibility(View.GONE);
                }
                refreshMenuHideTime();

                onTimeChangedCallBack(time);
            }
        });
        tvTimeShowLandscape = landscapeView.findViewById(R.id.tv_time_show);
    }

    /**
     * Copies the cached week, date, bounds, cursor, gap list, AI list and live flag onto the
     * active layout. It does nothing if any of its views is still unbound, so it is called again
     * once a layout is built.
     */
    private void refreshTimeRuleData() {
        switch (viewType) {
            case 1:
                if (tvWeek != null && tvDate != null && timeRuleView != null && tvTimeShow != null && btnP2pLive != null) {
                    tvWeek.setText(week);
                    tvDate.setText(date);
                    timeRuleView.setMaxSecond(maxSecond);
                    timeRuleView.setCurrentTime(selectTime);
                    timeRuleView.setNoRecordedTimePartList(noRecordedTimeList);
                    timeRuleView.setAIEventTimePartList(aIEVentTimeList);

                    sbTimeShow.setLength(0);
                    sbTimeShow.append(TimeRuleView.formatTimeHHmmss(selectTime));
                    sbTimeShow.append(timeZone);
                    tvTimeShow.setText(sbTimeShow.toString());
                    btnP2pLive.setVisibility(liveIsVisible ? View.VISIBLE : View.GONE);
                }
                break;
            case 2:
                if (tvWeekLandscape != null && tvDateLandscape != null && timeRuleViewLandscape != null && tvTimeShowLandscape != null && btnP2pLiveLandscape != null) {
                    tvWeekLandscape.setText(week);
                    tvDateLandscape.setText(date);
                    timeRuleViewLandscape.setMaxSecond(maxSecond);
                    timeRuleViewLandscape.setCurrentTime(selectTime);
                    timeRuleViewLandscape.setNoRecordedTimePartList(noRecordedTimeList);
                    timeRuleViewLandscape.setAIEventTimePartList(aIEVentTimeList);

                    sbTimeShow.setLength(0);
                    sbTimeShow.append(TimeRuleView.formatTimeHHmmss(selectTime));
                    sbTimeShow.append(timeZone);
                    tvTimeShowLandscape.setText(sbTimeShow.toString());
                    btnP2pLiveLandscape.setVisibility(liveIsVisible ? View.VISIBLE : View.GONE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void refreshMenuData() {
        if (config != null) {
            if (!config.isAlive() && isScreenOrientationPortrait) {
                if (config.getEndTime() - config.getStartTime() > 0) {
                    startTimeTmp = config.getStartTime();
                    totalTime = config.getEndTime() - config.getStartTime();
                }
            }
            if (!config.isAlive() && !isScreenOrientationPortrait) {
                if (config.getEndTime() - config.getStartTime() > 0) {
                    startTimeTmp = config.getStartTime();
                    totalTime = config.getEndTime() - config.getStartTime();
                    if (tvCurrentTime != null && tvTotalTime != null) {
                        tvCurrentTime.setText(DataTool.getDurationPlaceholder(frameTimestamp));
                        tvTotalTime.setText(DataTool.getDurationPlaceholder(totalTime));
                    }
                    XLog.d("Morwen", "full Screen click "+ frameTimestamp + "  " + totalTime + "  " + startTimeTmp +" " + config.getEndTime());
                }
            }
        }
    }

    @Override
    protected void speedChanged() {
        super.speedChanged();
        if (config.hasAudioAbility()) {
            changeAudioAbility(config.hasAudioAbility() && canPlayAudio);
            switch (viewType) {
                case 1: {
                    if (!tvSpeedPortrait.getText().equals(getResources().getText(R.string.speed_default)) && !tvSpeedPortrait.getText().equals("1X")) {
                        isOpenVoice = false;
                        ivVoicePortrait.setImageResource(R.drawable.ic_video_voice);
                        if (videoListener != null) {
                            videoListener.onVoice(isOpenVoice);
                        }
                    }
                    break;
                }
                case 2: {
                    if (!tvSpeedLandscape.getText().equals(getResources().getText(R.string.speed_default)) && !tvSpeedLandscape.getText().equals("1X")) {
                        isOpenVoice = false;
                        ivVoiceLandscape.setImageResource(R.drawable.ic_video_voice);
                        if (videoListener != null) {
                            videoListener.onVoice(isOpenVoice);
                        }
                    }
                    break;
                }
            }
        }
    }

    /*============ 竖屏 ============*/

    @Override
    protected void initOrientationPortraitView(int height) {
        // Sets viewType first so every later call targets portrait. The layout is inflated only
        // once; later calls just refresh the cached data and show the menu. height fixes the menu
        // container's height.
        viewType = 1;
        if (portraitView != null) {
            refreshTimeRuleData();
            showMenu();
            return;
        }
        portraitView = LayoutInflater.from(getContext()).inflate(R.layout.view_p2p_time_rule_orientation_portrait, null);
        ConstraintLayout rlMenuVideoPortrait = portraitView.findViewById(R.id.portrait_layout);
        rlMenuVideoPortrait.setLayoutParams(new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, height));
        portraitEmpty = portraitView.findViewById(R.id.ll_empty);
        llRefresh = portraitEmpty.findViewById(R.id.ll_refresh);
        line = portraitEmpty.findViewById(R.id.empty_line);
        blurEmpty = portraitView.findViewById(R.id.blur_empty);
        speedLayout = portraitView.findViewById(R.id.speed_layout);
        clMenuPortrait = portraitView.findViewById(R.id.cl_menu);
        ivMenuBg = portraitView.findViewById(R.id.iv_menu_bg);
        speedText = portraitView.findViewById(R.id.tv_speed);
        ivPlayPortrait = portraitView.findViewById(R.id.iv_play);
        tvHint = portraitView.findViewById(R.id.tv_hint);
        ivRefresh = portraitView.findViewById(R.id.iv_refresh);

        scaleFactorViewPortrait = portraitView.findViewById(R.id.tv_scale_factor);

        // In history mode the button pauses and resumes. Otherwise it stops playback, and a second
        // tap restarts through playLive. The play icon is set while playing and the pause icon
        // while paused.
        ivPlayPortrait.setOnClickListener(v -> {
            if (isPause) {
                if (config != null && (config == null || !config.isPlayAlive())) {
                    resumePlay();
                } else {
                    playLive();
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

        // 切换码流
        tvBitratePortrait = portraitView.findViewById(R.id.tv_bitrate);
        // Places the bitrate popup above and to the left of its button: the button's window
        // position minus dp_5 horizontally and dp_78 vertically.
        tvBitratePortrait.setOnClickListener(v -> {
            if (bitratePopupWindows != null) {
                refreshMenuHideTime();
                int[] location = new int[2];
                tvBitratePortrait.getLocationInWindow(location);
                int wRight = getContext().getResources().getDimensionPixelSize(R.dimen.dp_5);
                int hBottom = getContext().getResources().getDimensionPixelSize(R.dimen.dp_78);
                int w = location[0] - wRight;
                int h = location[1] - hBottom;
                bitratePopupWindows.setIndex(tvBitratePortrait.getText().toString());
                bitratePopupWindows.showAtLocation(tvBitratePortrait, Gravity.NO_GRAVITY, w, h);
            }
        });
        // 切换速度
        tvSpeedPortrait = portraitView.findViewById(R.id.tv_speed_v);
        // The default speed label is matched to the "1X" entry when preselecting. The popup height
        // is treated as dp and converted, so a height of 100 at density 2 lifts the popup 200 px
        // above the button.
        tvSpeedPortrait.setOnClickListener(v -> {
            if (speedPopupWindows != null) {
                refreshMenuHideTime();
                int[] location = new int[2];
                tvSpeedPortrait.getLocationInWindow(location);
                speedPopupWindows.setData(config.getSpeedList());
                String speedDefault = getResources().getString(R.string.speed_default);
                speedPopupWindows.setIndex(tvSpeedPortrait.getText().toString().equals(speedDefault) ? "1X" : tvSpeedPortrait.getText().toString());
                int hBottomMargin = getContext().getResources().getDimensionPixelSize(R.dimen.dp_30);
                int pHeight = dp2px(speedPopupWindows.getHeight());
                int w = location[0] - hBottomMargin;
                int h = location[1] - pHeight;
                speedPopupWindows.showAtLocation(tvSpeedPortrait, Gravity.NO_GRAVITY, w, h);
            }
        });
        tvSpeedPortrait.setText(getResources().getText(R.string.speed_default));
        // 声音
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
        screenshotsView = portraitView.findViewById(R.id.ll_screenshots);
        // The portrait screenshot button starts hidden, and setScreenshotVisible keeps it hidden.
        // Screenshots are offered from landscape.
        screenshotsView.setVisibility(View.GONE);
        screenshotsView.setOnClickListener((v) -> {
            // Taps within 500 ms of the previous one are ignored, so one gesture produces one
            // screenshot.
            if (!ClickUtil.isFastDoubleClick(v, 500)) {
                if (videoListener != null) {
                    Bitmap bitmap = screenshot();
                    videoListener.onScreenShot(bitmap);
                }
            }
        });
        // 全屏
        ImageView ivFullPortrait = portraitView.findViewById(R.id.iv_full);
        // Goes to landscape: hide the menu, remove the current views, build the landscape set and
        // show its menu. startFullscreen clears isScreenOrientationPortrait, so the history seek
        // seeding below can run.
        ivFullPortrait.setOnClickListener(v -> {
            hideMenu();
            removeOldView();
            startFullscreen();
            showMenu();
            if (config != null) {
                if (!config.isAlive() && !isScreenOrientationPortrait) {
                    if (config.getEndTime() - config.getStartTime() > 0) {
                        startTimeTmp = config.getStartTime();
                        totalTime = config.getEndTime() - config.getStartTime();
                        tvCurrentTime.setText(DataTool.getDurationPlaceholder(frameTimestamp));
                        tvTotalTime.setText(DataTool.getDurationPlaceholder(totalTime));
                        XLog.d("Morwen", "full Screen click "+ frameTimestamp + "  " + totalTime + "  " + startTimeTmp +" " + config.getEndTime());
                    }
                }
            }
            if (videoListener != null) {
                videoListener.onSwitchScreen(false);
            }
        });
        ivLivePortrait = portraitView.findViewById(R.id.iv_live_flag);
        // Both branches show the flag; only the icon differs, live for live playback and replay
        // for history.
        if (config != null && config.isPlayAlive()) {
            ivLivePortrait.setVisibility(View.VISIBLE);
            ivLivePortrait.setImageResource(R.drawable.ic_live);
        } else {
            ivLivePortrait.setVisibility(View.VISIBLE);
            ivLivePortrait.setImageResource(R.drawable.ic_replay);
        }

        vRedPointPortrait = portraitView.findViewById(R.id.v_red_point);
        ivRecordPortrait = portraitView.findViewById(R.id.iv_record);
        // Portrait recording starts hidden, and setRecordVisible keeps it so.
        ivRecordPortrait.setVisibility(View.GONE);
        ivRecordPortrait.setImageResource(R.drawable.ic_video_record);
        ivRecordPortrait.setOnClickListener(v -> {
            // Recording is refused with a toast while paused. A tap during recording asks
            // videoListener to stop it.
            if (isPause) {
                ToastUtil.toastMsg(R.string.video_record_tip_1);
                return;
            }
            if (source.isRecording()) {
                if (videoListener != null) {
                    videoListener.onRecordingStop();
                }
            } else {
                startRecordByPortrait();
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
        // Order matters: the timeline must be bound before refreshTimeRuleData can push the cached
        // data into it.
        timeRuleInitInPortrait();
        refreshTimeRuleData();
        setShouldHideRecordWhenPortrait();

        // When the menu is disabled, the freshly inflated menu is hidden at once.
        if (!getEnableMenu()) {
            hideMenu();
        }
    }

    /*============ 横屏 ============*/
    @Override
    protected void initOrientationLandscapeView() {
        // Inflated once like the portrait layout. Later calls only refresh the timeline data and
        // show the menu.
        viewType = 2;
        if (landscapeView != null) {
            refreshTimeRuleData();
            showMenu();
            return;
        }
        landscapeView = LayoutInflater.from(getContext()).inflate(R.layout.view_p2p_time_rule_orientation_landscape, null);
        landscapeView.setVisibility(View.VISIBLE);
        ivMenuBgLandscape = landscapeView.findViewById(R.id.iv_menu_bg);
        blurEmptyLandscape = landscapeView.findViewById(R.id.blur_empty);
        ConstraintLayout rlMenuVideoLandsscape = landscapeView.findViewById(R.id.landscape_layout);
        clMenuLandscape = landscapeView.findViewById(R.id.cl_menu);
        rlMenuVideoLandsscape.setLayoutParams(new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT));
        // The landscape menu starts with the same visibility the portrait menu had, so switching
        // does not make it appear or vanish.
        if (clMenuPortrait != null) {
            clMenuLandscape.setVisibility(clMenuPortrait.getVisibility());
        }

        ivControl = landscapeView.findViewById(R.id.iv_control);
        ivPresetList = landscapeView.findViewById(R.id.iv_preset_list);

        llRecordTimeLandscape = landscapeView.findViewById(R.id.ll_record_time);
        tvRecordTimeLandscape = landscapeView.findViewById(R.id.tv_record_time);
        tvRecordFinishLandscape = landscapeView.findViewById(R.id.tv_record_finish);

        timeRuleInitInLandscape();

        ivBackLandscape = landscapeView.findViewById(R.id.iv_back);
        // The back button saves the landscape cursor into selectTime before teardown, so
        // refreshTimeRuleData puts the portrait cursor at the same second.
        ivBackLandscape.setOnClickListener(v -> {
            if (timeRuleViewLandscape != null) {
                selectTime = timeRuleViewLandscape.getCurrentTime();
            }
            hideMenu();
            removeOldView();
            startNormalScreen();
            showMenu();
            startTimeTmp = config.getStartTime();
            totalTime = config.getEndTime() - config.getStartTime();

            if (videoListener != null) {
                videoListener.onSwitchScreen(true);
            }
        });
        tvNameLandscape = landscapeView.findViewById(R.id.tv_name);
        tvNameLandscape.setText(getVideoName());

        ivPlayLandscape = landscapeView.findViewById(R.id.iv_play);
        // In landscape the play button only pauses and resumes; there is no live stop and restart
        // branch here.
        ivPlayLandscape.setOnClickListener(v -> {
            if (isPause) {
                resumePlay();
                ivPlayLandscape.setImageResource(R.mipmap.ic_video_play);
            } else {
                pausePlay();
                ivPlayLandscape.setImageResource(R.mipmap.ic_video_pause);
            }
        });

        // 切换码流
        tvBitrateLandscape = landscapeView.findViewById(R.id.tv_bitrate);
        tvBitrateLandscape.setOnClickListener(v -> {
            if (bitratePopupWindows != null) {
                // Both landscape popups open against the right edge of the landscape view. The
                // menu is hidden first, and a tap is ignored while the popup is already open.
                if (!bitratePopupWindows.isShowing()) {
                    hideMenu();
                    bitratePopupWindows.setIndex(tvBitrateLandscape.getText().toString());
                    bitratePopupWindows.showAtLocation(landscapeView, Gravity.RIGHT, 0, 0);
                }
            }
        });

        // 切换速度
        tvSpeedLandscape = landscapeView.findViewById(R.id.tv_speed);
        tvSpeedLandscape.setOnClickListener(v -> {
            if (speedPopupWindows != null) {
                if (!speedPopupWindows.isShowing()) {
                    hideMenu();
                    speedPopupWindows.setData(config.getSpeedList());
                    String speedDefault = getResources().getString(R.string.speed_default);
                    String speedDefaultV = "1X";
                    // The default label maps to the first speed in config followed by "X", or to
                    // "1X" when the list is empty.
                    if (config.getSpeedList().size() > 0) {
                        speedDefaultV = config.getSpeedList().get(0) + "X";
                    }
                    speedPopupWindows.setIndex(tvSpeedLandscape.getText().toString().equals(speedDefault) ? speedDefaultV : tvSpeedLandscape.getText().toString());
                    speedPopupWindows.showAtLocation(landscapeView, Gravity.RIGHT, 0, 0);
                }
            }
        });
        tvSpeedLandscape.setText(getResources().getText(R.string.speed_default));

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
        screenshotsViewLandscape = landscapeView.findViewById(R.id.iv_screenshots);
        // Screenshot and record buttons follow the canScreenshot and canRecordVideo flags.
        // showHintView hides them and hideHintView restores them.
        screenshotsViewLandscape.setVisibility(canScreenshot ? VISIBLE : GONE);
        screenshotsViewLandscape.setOnClickListener((v) -> {
            // Screenshots are refused while paused or while the cover animation is visible.
            if(isPause || coverAnimationView.isVisible()){
                ToastUtil.toastMsg(R.string.video_record_tip_1);
                return;
            }
            if (!ClickUtil.isFastDoubleClick(v, 500)) {
                if (videoListener != null && !coverAnimationView.isVisible()) {
                    Bitmap bitmap = screenshot();
                    videoListener.onScreenShot(bitmap);
                }
            }
        });

        llSeekbar = (LinearLayout) landscapeView.findViewById(R.id.ll_seek_bar);
        tvCurrentTime = (TextView) landscapeView.findViewById(R.id.current_time);
        tvTotalTime = (TextView) landscapeView.findViewById(R.id.total_time);
        seekBar = landscapeView.findViewById(R.id.seek_bar);
        // Progress is a percentage of totalTime. With totalTime 60000 and progress 25,
        // historyInterval is 15000, shown as the current time and used as the seek offset.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    long historyInterval = (long) (totalTime * (seekBar.getProgress() / (float) 100));
                    // During a drag, offsets of 500 or less leave the label alone. Nothing happens
                    // until config exists and startTimeTmp is positive.
                    if (historyInterval > 500) {
                        if (config == null || startTimeTmp <= 0) {
                            return;
                        }
                        tvCurrentTime.setText(DataTool.getDurationPlaceholder(historyInterval));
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
                long historyInterval = (long) (totalTime * (seekBar.getProgress() / (float) 100));
                XLog.d("onStopTrackingTouch progress::" + seekBar.getProgress() + " historyInterval " + historyInterval);
                // On release, a seek happens for offsets above 500 or exactly 0, which is the
                // start; offsets of 1 to 500 are ignored. For example, startTimeTmp 1000 and
                // offset 15000 restart the stream at 16000 through changeP2PConfig.
                if (historyInterval > 500 || historyInterval == 0) {
                    if (config == null || startTimeTmp <= 0) {
                        return;
                    }
                    showLoading();
                    config.setStartTime(startTimeTmp + historyInterval);
                    changeP2PConfig(config);
                    tvCurrentTime.setText(DataTool.getDurationPlaceholder(historyInterval));

                }
            }
        });
        // live
        ivLiveLandscape = landscapeView.findViewById(R.id.iv_live_flag);

        landscapeEmpty = landscapeView.findViewById(R.id.ll_empty);
        llRefreshLandscape = landscapeEmpty.findViewById(R.id.ll_refresh);
        lineLandscape = landscapeEmpty.findViewById(R.id.empty_line);
        tvLandscapeHint = landscapeView.findViewById(R.id.tv_hint);
        ivLandscapeRefresh = landscapeView.findViewById(R.id.iv_refresh);

        scaleFactorViewLandscape = landscapeView.findViewById(R.id.tv_scale_factor);

        vRedPointLandscape = landscapeView.findViewById(R.id.v_red_point);
        ivRecordLandscape = landscapeView.findViewById(R.id.iv_record);
        ivRecordLandscape.setVisibility(canRecordVideo ? VISIBLE : GONE);
        ivRecordLandscape.setImageResource(R.drawable.ic_video_record);
        ivRecordLandscape.setOnClickListener(v -> {
            if(isPause || coverAnimationView.isVisible()){
                ToastUtil.toastMsg(R.string.video_record_tip_1);
                return;
            }
            if (source.isRecording()) {
                if (videoListener != null) {
                    videoListener.onRecordingStop();
                }
            } else {
                setMaxRecordTime((long) 600);
                startRecordByLandscape();
            }
        });
        clDeviceControl = landscapeView.findViewById(R.id.cl_device_control);
        // Tapping the control overlay's background hides the menu container and closes the control
        // panel.
        clDeviceControl.setOnClickListener(view -> {
            clMenuLandscape.setVisibility(GONE);
            if (deviceControl != null && clDeviceControl != null && clDeviceControl.getVisibility() == VISIBLE) {
                controlStatus(false, false);
            }
        });
        deviceControl = landscapeView.findViewById(R.id.device_control);
        deviceCenter = landscapeView.findViewById(R.id.device_center);
        // 对讲
        llTalk = landscapeView.findViewById(R.id.ll_talk);
        ivTalk = landscapeView.findViewById(R.id.iv_talk);
        llTalk.setOnClickListener(view -> {
            videoListener.onTalk();
        });
        // The talk button and preset buttons are refreshed here because their views exist only
        // once the landscape layout is inflated.
        changeTalkAbility();
        setPresetControlVisibility();
        zoomIn = landscapeView.findViewById(R.id.iv_zoom_down_2);
        zoomOut = landscapeView.findViewById(R.id.iv_zoom_up_2);
        focusNear = landscapeView.findViewById(R.id.iv_focal_down_2);
        focusFar = landscapeView.findViewById(R.id.iv_focal_up_2);
        // Zoom and focus buttons appear only when the stream ability reports both yuntai support
        // and zoom_focus. With no stream ability they are hidden.
        if (config.getStream_ability() != null && config.getStream_ability().getCan_support_yuntai() && config.getStream_ability().getCan_zoom_focus()) {
            zoomIn.setVisibility(VISIBLE);
            zoomOut.setVisibility(VISIBLE);
            focusNear.setVisibility(VISIBLE);
            focusFar.setVisibility(VISIBLE);

        } else {
            zoomIn.setVisibility(GONE);
            zoomOut.setVisibility(GONE);
            focusNear.setVisibility(GONE);
            focusFar.setVisibility(GONE);
        }
        // The preset centre button follows setPresetControlVisibility only with yuntai plus
        // preset_cruise support; otherwise it is hidden.
        if (config.getStream_ability() != null && config.getStream_ability().getCan_support_yuntai() && config.getStream_ability().getCan_preset_cruise()) {
            setPresetControlVisibility();
        } else {
            deviceCenter.setVisibility(GONE);
        }

        deviceCenter.setOnClickListener(view -> {
            refreshMenuHideTime();
            if (controlListener != null) {
                controlListener.onCenterClick();
            }
        });

        // setControlListener is called again so the newly inflated circle button and zoom and
        // focus views get their handlers, even if the host set the listener earlier.
        if (deviceControl != null) {
            setControlListener(controlListener);
        }
        // The device control panel toggles open or closed, and is refused with a toast while
        // paused.
        ivControl.setOnClickListener(view -> {
            if (isPause) {
                ToastUtil.toastMsg(R.string.device_control_msg_2);
                return;
            }
            if (deviceControl != null && clDeviceControl != null && clDeviceControl.getVisibility() == VISIBLE) {
                clMenuLandscape.setVisibility(GONE);
                controlStatus(false, false);
            } else {
                controlStatus(true, false);
            }
        });
        if (config.getStream_ability() != null && config.getStream_ability().getCan_support_yuntai() && config.getStream_ability().getCan_preset_cruise()) {
            ivPresetList.setVisibility(isShowPresetControl ? VISIBLE : GONE);
        } else {
            ivPresetList.setVisibility(GONE);
        }
        ivPresetList.setOnClickListener(view -> {
            if (controlListener != null) {
                controlListener.onPointListClick();
            }
        });
        tvRecordFinishLandscape.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoListener != null) {
                    videoListener.onRecordingStop();
                }
            }
        });
        // The cached timeline data is applied last, once every landscape view it touches is bound.
        refreshTimeRuleData();
        showMenu();
    }

    /**
     * Single taps reach onClickEvent only when canShowTime is true.
     */
    @Override
    protected void onSingleClickCallback() {
        if (canShowTime) {
            onClickEvent();
        }
    }

    /**
     * Stops any hint countdown first. In portrait a tap cycles or shows the menu, except while
     * recording. In landscape an open control panel is closed and the menu shown instead.
     */
    public void onClickEvent() {
        handler.removeCallbacks(timeDownRunnable);
        switch (viewType) {
            case 1: {
                if (clMenuPortrait != null && !source.isRecording()) {
                    if (clMenuPortrait.getVisibility() == View.VISIBLE) {
                        if (canShowTime) {
                            replaceMenu();
                        } else {
                            hideMenu();
                        }
                    } else {
                        showMenu();
                    }
                }
                break;
            }
            case 2: {
                if (deviceControl != null && clDeviceControl != null && clDeviceControl.getVisibility() == VISIBLE) {
                    controlStatus(false, true);
                } else {
                    if (clMenuLandscape != null && !source.isRecording()) {
                        if (clMenuLandscape.getVisibility() == View.VISIBLE) {
                            if (canShowTime) {
                                replaceMenu();
                            } else {
                                hideMenu();
                            }
                        } else {
                            showMenu();
                        }
                    }
                }
                break;
            }
        }
    }

    @Override
    public void showMenu() {
        // When the menu is disabled, nothing is animated and no hide timer is started.
        if (!getEnableMenu()) return;
        switch (viewType) {
            case 1:
                animateShow(ivMenuBg, portraitTimeRuleHeightInPx, new AnimationCallback() {
                    @Override
                    public void onAnimationStart() {
                        ivMenuBg.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd() {

                    }
                });
                animateShow(clTimeRule, portraitTimeRuleHeightInPx, new AnimationCallback() {
                    @Override
                    public void onAnimationStart() {
                        // Visibility is decided when the slide starts: the timeline gets the scale
                        // saved in menuType, and menuType 2 falls back to the hour scale. With
                        // canShowTime false, the timeline is hidden.
                        if (canShowTime) {
                            switch (menuType) {
                                case 0:
                                    setHourTime();
                                    clTimeRule.setVisibility(VISIBLE);
                                    break;
                                case 1:
                                    setMinTime();
                                    clTimeRule.setVisibility(VISIBLE);
                                    break;
                                case 2:
                                    setHourTime();
                                    clTimeRule.setVisibility(VISIBLE);
                                    break;
                            }
                        } else {
                            clTimeRule.setVisibility(GONE);
                        }
                    }

                    @Override
                    public void onAnimationEnd() {

                    }
                });
                animateShow(clBottomMenu, portraitTimeRuleHeightInPx, new AnimationCallback() {
                    @Override
                    public void onAnimationStart() {
                        // The bottom bar and the timeline row are exclusive: canShowTime picks the
                        // timeline row, otherwise the bottom bar.
                        if (canShowTime) {
                            clBottomMenu.setVisibility(GONE);
                        } else {
                            clBottomMenu.setVisibility(VISIBLE);
                        }
                    }

                    @Override
                    public void onAnimationEnd() {

                    }
                });

                // While a hint overlay is showing, the auto-hide timer is removed so the menu
                // stays up beside the hint; otherwise the timer is restarted. Nothing changes
                // while recording.
                if (portraitEmpty != null && clMenuPortrait != null && handler != null
                    && source != null && !source.isRecording()) {
                    clMenuPortrait.setVisibility(View.VISIBLE);
                    if (portraitEmpty.getVisibility() == VISIBLE) {
                        removeMenuHideTime();
                    } else {
                        refreshMenuHideTime();
                    }
                }
                break;
            case 2:
                // The device control icon is updated before the landscape menu slides in, so it
                // matches live or history mode and the overlay state.
                setControlVisibility();
                animateShow(ivMenuBgLandscape, landscapeTimeRuleHeightInPx, new AnimationCallback() {
                    @Override
                    public void onAnimationStart() {
                        ivMenuBgLandscape.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd() {

                    }
                });
                animateShow(clTimeRuleLandscape, landscapeTimeRuleHeightInPx, new AnimationCallback() {
                    @Override
                    public void onAnimationStart() {
                        if (canShowTime) {
                            switch (menuType) {
                                case 0:
                                    setHourTime();
                                    clTimeRuleLandscape.setVisibility(VISIBLE);
                                    break;
                                case 1:
                                    setMinTime();
                                    clTimeRuleLandscape.setVisibility(VISIBLE);
                                    break;
                                case 2:
                                    setHourTime();
                                    clTimeRuleLandscape.setVisibility(VISIBLE);
                                    break;
                            }
                        } else {
                            clTimeRuleLandscape.setVisibility(GONE);
                        }
                    }

                    @Override
                    public void onAnimationEnd() {

                    }
                });
                animateShow(clBottomMenuLandscape, landscapeTimeRuleHeightInPx, new AnimationCallback() {
                    @Override
                    public void onAnimationStart() {
                        if (canShowTime) {
                            clBottomMenuLandscape.setVisibility(GONE);
                        } else {
                            clBottomMenuLandscape.setVisibility(VISIBLE);
                        }
                    }

                    @Override
                    public void onAnimationEnd() {

                    }
                });

                if (landscapeEmpty != null && clMenuLandscape != null && handler != null
                    && source != null && !source.isRecording()) {
                    clMenuLandscape.setVisibility(View.VISIBLE);
                    if (landscapeEmpty.getVisibility() == VISIBLE) {
                        removeMenuHideTime();
                    } else {
                        refreshMenuHideTime();
                    }
                }
                break;
        }
    }

    @Override
    protected void hideMenu() {
        switch (viewType) {
            case 1:
                if (clTimeRule.getVisibility() == VISIBLE && timeRuleView.getPerTextCountIndex() == hourType) {
                    menuType = 0;
                } else if (clTimeRule.getVisibility() == VISIBLE && timeRuleView.getPerTextCountIndex() == minType) {
                    menuType = 1;
                } else if (clBottomMenu.getVisibility() == VISIBLE) {
                    menuType = 2;
                }
                animateHide(ivMenuBg, portraitTimeRuleHeightInPx, new AnimationCallback() {
                    @Override
                    public void onAnimationStart() {

                    }

                    @Override
                    public void onAnimationEnd() {
                        // The container is made GONE only when the background slide ends, so the
                        // slide stays visible during the animation.
                        clMenuPortrait.setVisibility(View.GONE);
                    }
                });
                animateHide(clTimeRule, portraitTimeRuleHeightInPx, null);
                animateHide(clBottomMenu, portraitTimeRuleHeightInPx, null);
                break;
            case 2:
                if (clTimeRuleLandscape.getVisibility() == VISIBLE && timeRuleViewLandscape.getPerTextCountIndex() == hourType) {
                    menuType = 0;
                } else if (clTimeRuleLandscape.getVisibility() == VISIBLE && timeRuleViewLandscape.getPerTextCountIndex() == minType) {
                    menuType = 1;
                } else if (clBottomMenuLandscape.getVisibility() == VISIBLE) {
                    menuType = 2;
                }
                animateHide(ivMenuBgLandscape, landscapeTimeRuleHeightInPx, new AnimationCallback() {
                    @Override
                    public void onAnimationStart() {

                    }

                    @Override
                    public void onAnimationEnd() {
                        clMenuLandscape.setVisibility(GONE);
                        // Hiding the landscape menu also closes an open device control panel,
                        // without reopening the menu.
                        if (deviceControl != null && clDeviceControl != null && clDeviceControl.getVisibility() == VISIBLE) {
                            controlStatus(false, false);
                        }
                    }
                });
                animateHide(clTimeRuleLandscape, landscapeTimeRuleHeightInPx, null);
                animateHide(clBottomMenuLandscape, landscapeTimeRuleHeightInPx, null);
                break;
        }
        // Open speed or bitrate popups are dismissed in both layouts so they do not outlive the
        // menu.
        if (speedPopupWindows != null && speedPopupWindows.isShowing()) {
            speedPopupWindows.dismiss();
        }
        if (bitratePopupWindows != null && bitratePopupWindows.isShowing()) {
            bitratePopupWindows.dismiss();
        }
    }

    /**
     * Tap cycle. While a hint overlay is visible, taps only switch between the hour and minute
     * scales. Otherwise the cycle is bottom bar, then hour scale, then minute scale, then back to
     * the bottom bar.
     */
    private void replaceMenu() {
        if (canShowTime) {
            if (viewType == 1 && portraitEmpty != null && portraitEmpty.getVisibility() == VISIBLE) {
                if (clTimeRule.getVisibility() == VISIBLE && timeRuleView.getPerTextCountIndex() == hourType) {
                    setMinTime();
                } else {
                    setHourTime();
                }
            } else if (viewType == 2 && landscapeEmpty != null && landscapeEmpty.getVisibility() == VISIBLE) {
                if (clTimeRuleLandscape.getVisibility() == VISIBLE && timeRuleViewLandscape.getPerTextCountIndex() == hourType) {
                    setMinTime();
                } else {
                    setHourTime();
                }
            } else {
                // Restarting the hide timer only on the normal path keeps the menu up for a while
                // after each tap through the cycle.
                refreshMenuHideTime();
                switch (viewType) {
                    case 1:
                        if (clBottomMenu.getVisibility() == VISIBLE) {
                            setHourTime();
                            animateGone(clBottomMenu);
                            animateVisible(clTimeRule);
                        } else {
                            if (clTimeRule.getVisibility() == VISIBLE && timeRuleView.getPerTextCountIndex() == hourType) {
                                setMinTime();
                            } else {
                                animateGone(clTimeRule);
                                animateVisible(clBottomMenu);
                            }
                        }
                        break;
                    case 2:
                        if (clBottomMenuLandscape.getVisibility() == VISIBLE) {
                            setHourTime();
                            animateGone(clBottomMenuLandscape);
                            animateVisible(clTimeRuleLandscape);
                        } else {
                            if (clTimeRuleLandscape.getVisibility() == VISIBLE && timeRuleViewLandscape.getPerTextCountIndex() == hourType) {
                                setMinTime();
                            } else {
                                animateGone(clTimeRuleLandscape);
                                animateVisible(clBottomMenuLandscape);
                            }
                        }
                        break;
                }
            }
        }
    }

    /**
     * Sets menuType to 0. It reads the cursor before changing the scale and writes it back after,
     * so the timeline stays on the same second at the new scale.
     */
    private void setHourTime() {
        menuType = 0;
        switch (viewType) {
            case 1:
                long time = timeRuleView.getCurrentTime();
                timeRuleView.setPerTextCountIndex(hourType);
                timeRuleView.setCurrentTime(time);
                timeRuleView.postInvalidate();
                break;
            case 2:
                long timeLandscape = timeRuleViewLandscape.getCurrentTime();
                timeRuleViewLandscape.setPerTextCountIndex(hourType);
                timeRuleViewLandscape.setCurrentTime(timeLandscape);
                timeRuleViewLandscape.postInvalidate();
                break;
        }
    }

    /**
     * Same as setHourTime with minType, and it records menuType 1.
     */
    private void setMinTime() {
        menuType = 1;
        switch (viewType) {
            case 1:
                long time = timeRuleView.getCurrentTime();
                timeRuleView.setPerTextCountIndex(minType);
                timeRuleView.setCurrentTime(time);
                timeRuleView.postInvalidate();
                break;
            case 2:
                long timeLandscape = timeRuleViewLandscape.getCurrentTime();
                timeRuleViewLandscape.setPerTextCountIndex(minType);
                timeRuleViewLandscape.setCurrentTime(timeLandscape);
                timeRuleViewLandscape.postInvalidate();
                break;
        }
    }

    /**
     * Starts at 25% alpha and makes the view visible when the fade begins, so it fades in from
     * faint rather than appearing at full strength.
     */
    private void animateVisible(View v) {
        if (v == null) {
            return;
        }
        v.setAlpha(.25f);
        v.animate()
            .alpha(1f)
            .setDuration(animateDuration)
            .setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    v.setVisibility(VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                }
            });
    }

    /**
     * At the end alpha is reset to 1 after GONE, so a later plain setVisibility(VISIBLE) elsewhere
     * shows the view fully opaque.
     */
    private void animateGone(View v) {
        if (v == null) {
            return;
        }
        v.animate()
            .alpha(0f)
            .setDuration(animateDuration)
            .setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    v.setAlpha(.75f);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    v.setVisibility(GONE);
                    v.setAlpha(1f);
                }
            });
    }

    /**
     * Converts dp to whole pixels with the display density, truncating. 5 dp at density 2.75 gives
     * 13 px.
     */
    private int dp2px(float dpVal) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVal, getResources().getDisplayMetrics());
    }

    /**
     * Lets the show and hide helpers run view-specific work at the start or end of a slide. A null
     * callback is allowed.
     */
    interface AnimationCallback{
        void onAnimationStart();
        void onAnimationEnd();
    }

    /**
     * Slides to an absolute translationY of -height, so repeated calls end at the same spot. The
     * listener set here replaces any earlier one on the same view's animator.
     */
    private void animateShow(View v, int height, AnimationCallback callback) {
        if (v == null) {
            return;
        }
        v.animate()
            .translationY(-height)
            .setDuration(animateDuration)
            .setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    if (callback != null) {
                        callback.onAnimationStart();
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (callback != null) {
                        callback.onAnimationEnd();
                    }
                }
            });
    }

    /**
     * The mirror of animateShow, moving to an absolute +height.
     */
    private void animateHide(View v, int height, AnimationCallback callback) {
        if (v == null) {
            return;
        }
        v.animate()
            .translationY(height)
            .setDuration(animateDuration)
            .setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    if (callback != null) {
                        callback.onAnimationStart();
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (callback != null) {
                        callback.onAnimationEnd();
                    }
                }
            });
    }

    /**
     * 刷新直播view显示或隐藏时调用
     *
     * @param liveIsVisible
     */
    public void setLiveViewVisibility(boolean liveIsVisible) {
        // The flag is stored for refreshTimeRuleData and applied now only to the active layout's
        // button, if that button is bound.
        this.liveIsVisible = liveIsVisible;
        switch (viewType) {
            case 1:
                if (btnP2pLive != null) {
                    if (liveIsVisible) {
                        btnP2pLive.setVisibility(VISIBLE);
                    } else {
                        btnP2pLive.setVisibility(GONE);
                    }
                }
                break;
            case 2:
                if (btnP2pLiveLandscape != null) {
                    if (liveIsVisible) {
                        btnP2pLiveLandscape.setVisibility(VISIBLE);
                    } else {
                        btnP2pLiveLandscape.setVisibility(GONE);
                    }
                }
                break;
        }
    }

    /**
     * 设置时间轴选中时间
     *
     * @param time
     */
    public void setSelectTime(long time) {
        // Takes epoch milliseconds, keeps only the seconds of the day and moves the active
        // timeline. selectDate is not changed, so a different day needs setSelectDate too.
        selectTime = DateUtils.getTimeInDayInSeconds(time);
        timeRuleSetSelectTime();
    }

    /**
     * 刷新游标时间
     * @param frame
     */
    @Override
    public void onProgress(int frame){
        super.onProgress(frame);
        // Negative frame values are ignored.
        if(frame < 0){
            return;
        }
        // For live playback the cursor follows the wall clock. For history, openTimeTmp plus frame
        // is treated as an epoch-millisecond instant by setSelectTime.
        if(config.isPlayAlive()){
            setSelectTime(System.currentTimeMillis());
        }else{
            long selectTimeTmp = openTimeTmp + frame;
            Log.d("qzrTs", " relativeTimestamp = " + frame + " openTimeTmp = " + openTimeTmp + " time = " + selectTimeTmp);
            // An instant before midnight of selectDate is clamped to that midnight, so the cursor
            // stops at 0 instead of wrapping to a time late in the day.
            if(selectTimeTmp < DataTool.getStartTimeOfDay(selectDate,"")){
                selectTimeTmp = DataTool.getStartTimeOfDay(selectDate,"");
            }
            setSelectTime(selectTimeTmp);
        }
    }

    /**
     * Moves only the active timeline; the other layout picks up selectTime in refreshTimeRuleData.
     */
    private void timeRuleSetSelectTime() {
        switch (viewType) {
            case 1:
                if (timeRuleView != null) {
                    timeRuleView.setCurrentTime(selectTime);
                }
                break;
            case 2:
                if (timeRuleViewLandscape != null) {
                    timeRuleViewLandscape.setCurrentTime(selectTime);
                }
                break;
        }
    }

    /**
     * 设置选中日期（取当天零点）
     *
     * @param date
     */
    public void setSelectDate(long date) {
        // setTime runs afterwards, which also recomputes isToday and maxSecond, so calling this is
        // how the timeline's bound changes.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(date);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        selectDate = cal.getTimeInMillis();
        setTime();
    }

    /**
     * Builds the week and date labels from selectDate plus the cursor. Month is zero-based in
     * Calendar, so March 5 becomes "03.05".
     */
    private void setTime() {
        String[] weekly = getResources().getStringArray(R.array.date_weekly_cycle);
        setDateCalendar = Calendar.getInstance();
        setDateCalendar.setTimeInMillis(selectDate + (selectTime * 1000));
        String month = (setDateCalendar.get(Calendar.MONTH) + 1) < 10 ? "0" + (setDateCalendar.get(Calendar.MONTH) + 1) : "" + (setDateCalendar.get(Calendar.MONTH) + 1);
        String day = setDateCalendar.get(Calendar.DAY_OF_MONTH) < 10 ? "0" + setDateCalendar.get(Calendar.DAY_OF_MONTH) : "" + setDateCalendar.get(Calendar.DAY_OF_MONTH);
        // DAY_OF_WEEK runs from SUNDAY=1 to SATURDAY=7, so (week + 5) % 7 maps Monday to 0 and
        // Sunday to 6. The array is read Monday first.
        int week = setDateCalendar.get(Calendar.DAY_OF_WEEK);
        setWeekAndDate(weekly[(week + 5) % 7], month + "." + day);
        isToday();
    }

    /**
     * A day counts as today when year and day-of-year match the local clock.
     */
    private void isToday() {
        Calendar select = Calendar.getInstance();
        select.setTimeInMillis(selectDate);

        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(System.currentTimeMillis());

        isToday = false;
        if ((select.get(Calendar.YEAR) == today.get(Calendar.YEAR)) &&
            (select.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR))) {
            isToday = true;
        }
        // At 14:05:30 today maxSecond becomes 50730; for any other day it is 86399.
        maxSecond = isToday ? DateUtils.getTimeInDayInSeconds(System.currentTimeMillis()) : 23 * 3600 + 59 * 60 + 59;
        switch (viewType) {
            case 1:
                if (timeRuleView != null) {
                    timeRuleView.setMaxSecond(maxSecond);
                    // A cursor at or beyond the current second today is pulled back to maxSecond.
                    if (isToday && selectTime >= maxSecond) {
                        timeRuleView.setCurrentTime(maxSecond);
                    }
                }
                // The live button is forced visible for any day other than today, which offers a
                // way back to live.
                if (!isToday && btnP2pLive != null) {
                    btnP2pLive.setVisibility(VISIBLE);
                }
                break;
            case 2:
                if (timeRuleViewLandscape != null) {
                    timeRuleViewLandscape.setMaxSecond(maxSecond);
                    if (isToday && selectTime >= maxSecond) {
                        timeRuleViewLandscape.setCurrentTime(maxSecond);
                    }
                }
                if (!isToday && btnP2pLiveLandscape != null) {
                    btnP2pLiveLandscape.setVisibility(VISIBLE);
                }
                break;
        }
    }

    /**
     * Cached so refreshTimeRuleData can restore the labels after a layout switch; written now only
     * to the active layout.
     */
    private void setWeekAndDate(String week, String date) {
        this.week = week;
        this.date = date;
        switch (viewType) {
            case 1:
                if (tvWeek != null && tvDate != null) {
                    tvWeek.setText(week);
                    tvDate.setText(date);
                }
                break;
            case 2:
                if (tvWeekLandscape != null && tvDateLandscape != null) {
                    tvWeekLandscape.setText(week);
                    tvDateLandscape.setText(date);
                }
                break;
        }
    }

    /**
     * Replaces any previous listener; passing null turns the callbacks off.
     */
    public void setEventListener(onEventListener eventListener) {
        this.listener = eventListener;
    }

    /**
     * The countdown is cancelled and the listeners dropped before the lists are cleared, so no
     * callback runs against a half-released view. super.release runs last.
     */
    @Override
    public void release() {
        controlListener = null;
        handler.removeCallbacks(timeDownRunnable);
        this.listener = null;
        if (recordedTimeList != null) {
            recordedTimeList.clear();
            recordedTimeList = null;
        }
        if (aIEVentTimeList != null) {
            aIEVentTimeList.clear();
            aIEVentTimeList = null;
        }
        super.release();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * A recorded segment in seconds of the day, plus the encoding later passed to playHistory as
     * the resolution.
     */
    public static class RecordTime {
        public long startTime;
        public long endTime;
        public String videoEncode;

        public RecordTime(long startTime, long endTime, String videoEncode) {
            this.startTime = startTime;
            this.endTime = endTime;
            this.videoEncode = videoEncode;
        }

        /**
         * Both ends are inclusive: [3600,7200] contains 3600 and 7200.
         */
        public boolean inRange(long time) {
            return startTime <= time && time <= endTime;
        }

        @Override
        public String toString() {
            return "RecordTime{" +
                "startTime=" + startTime +
                ", endTime=" + endTime +
                ", videoEncode='" + videoEncode + '\'' +
                '}';
        }
    }

    /**
     * Copies the segments and derives the gaps, assuming segments are sorted by start time.
     * Example for today at second 700 with [100,200], [150,400], [500,600]: the gaps are (0,100)
     * and (400,500), plus the tail (600,700) from the rule below.
     */
    public void setRecordedTimeList(List<RecordTime> recordedTimeList) {
        // After release the lists are null and the call does nothing.
        if (this.recordedTimeList != null && this.noRecordedTimeList != null) {
            this.recordedTimeList.clear();
            this.noRecordedTimeList.clear();
            // pre is the end of the covered span so far. Starting it at 0 makes a first segment
            // beginning after midnight produce a gap from 0.
            long pre = 0;
            // Null or empty input marks the whole day as a gap: up to now for today, up to 86400
            // for other days.
            if (recordedTimeList == null || recordedTimeList.size() <= 0) {
                if (isToday) {
                    RecordTime recordTime = new RecordTime(0, 0, "");
                    recordTime.startTime = 0;
                    recordTime.endTime = DateUtils.getTimeInDayInSeconds(System.currentTimeMillis());
                    this.noRecordedTimeList.add(recordTime);
                } else {
                    RecordTime recordTime = new RecordTime(0, 0, "");
                    recordTime.startTime = 0;
                    recordTime.endTime = 24 * 3600;
                    this.noRecordedTimeList.add(recordTime);
                }
            } else {
                for (int i = 0; i < recordedTimeList.size(); i++) {
                    RecordTime recordTime = new RecordTime(0, 0, "");
                    recordTime.startTime = recordedTimeList.get(i).startTime;
                    recordTime.endTime = recordedTimeList.get(i).endTime;
                    recordTime.videoEncode = recordedTimeList.get(i).videoEncode;
                    this.recordedTimeList.add(recordTime);
                    // A start beyond pre opens a gap from pre to that start. An overlapping or
                    // touching segment only moves pre forward to its end.
                    if (recordedTimeList.get(i).startTime > pre) {
                        RecordTime notRecordTime = new RecordTime(0, 0, "");
                        notRecordTime.startTime = pre;
                        notRecordTime.endTime = recordedTimeList.get(i).startTime;
                        pre = recordedTimeList.get(i).endTime;
                        this.noRecordedTimeList.add(notRecordTime);
                    } else if (recordedTimeList.get(i).startTime <= pre) {
                        pre = recordedTimeList.get(i).endTime;
                    }
                    // This is the wall-clock time of day for today, or the end of the day otherwise.
                    long currentTimeInSecond = isToday ? DateUtils.getTimeInDayInSeconds(System.currentTimeMillis()) : 24 * 3600;
                    // After the last record, a tail gap up to that second is
                    // added only when recording stopped more than 20 seconds before it. This
                    // leaves a short lag in which the tail is not yet marked empty. For example, a
                    // last end of 3590 at second 3600 adds no gap, while 3570 adds (3570,3600).
                    if (i == recordedTimeList.size() - 1 && recordedTimeList.get(i).endTime < currentTimeInSecond - 20) {
                        RecordTime notRecordTime = new RecordTime(0, 0, "");
                        notRecordTime.startTime = recordedTimeList.get(i).endTime;
                        notRecordTime.endTime = currentTimeInSecond;
                        this.noRecordedTimeList.add(notRecordTime);
                    }
                }
            }
            // Only the active layout's timeline gets the new gaps now; the other reads
            // noRecordedTimeList in refreshTimeRuleData.
            switch (viewType) {
                case 1:
                    if (timeRuleView != null) {
                        timeRuleView.setNoRecordedTimePartList(noRecordedTimeList);
                    }
                    break;
                case 2:
                    if (timeRuleViewLandscape != null) {
                        timeRuleViewLandscape.setNoRecordedTimePartList(noRecordedTimeList);
                    }
                    break;
            }
        }
    }

    /**
     * The caller's list is copied into the view's own list, so later changes to it are not seen.
     * Null input just empties the list.
     */
    public void setAIEVentTimeList(List<AIEventTime> aIEVentTimeList) {
        this.aIEVentTimeList.clear();
        if (aIEVentTimeList != null) {
            this.aIEVentTimeList.addAll(aIEVentTimeList);
        }
        switch (viewType) {
            case 1:
                if (timeRuleView != null) {
                    timeRuleView.setAIEventTimePartList(this.aIEVentTimeList);
                }
                break;
            case 2:
                if (timeRuleViewLandscape != null) {
                    timeRuleViewLandscape.setAIEventTimePartList(this.aIEVentTimeList);
                }
                break;
        }
    }


    /**
     * An AI event range in the same seconds-of-day unit, drawn by the timeline.
     */
    public static class AIEventTime {
        public long startTime;
        public long endTime;

        public AIEventTime(long startTime, long endTime) {
            this.startTime = startTime;
            this.endTime = endTime;
        }

        @Override
        public String toString() {
            return "aIEventTime{" +
                "startTime=" + startTime +
                ", endTime=" + endTime +
                '}';
        }
    }

    /**
     * Plain variant: no countdown and no retry on tap.
     */
    @Override
    public void showHintView(String hint) {
        showHintView(hint, false, false);
    }

    /**
     * A countdown hint has no tap-to-refresh; a hint without a countdown gets one.
     */
    @Override
    public void showHintView(String hint, boolean isTimer) {
        showHintView(hint,isTimer, !isTimer);
    }

    /**
     * Every variant first hides loading, closes P2P and removes queued messages, then fills both
     * overlays that exist and shows the menu. The variants differ in countdown, refresh icon and
     * what a tap on the overlay does.
     */
    public void showHintView(String hint, boolean isTimer, boolean isShowRefresh) {
        hideLoading();
        closeP2P();
        removeBeforeMessages();
        // Countdown variant: timeDownRunnable starts one second later, the refresh row retries
        // playback, and a tap on the overlay cycles the menu like a tap on the video.
        if (isTimer) {
            hintStatus = 1;
            handler.postDelayed(timeDownRunnable, 1000);
            if (portraitEmpty != null) {
                portraitEmpty.setVisibility(VISIBLE);
                blurEmpty.setVisibility(VISIBLE);
                line.setVisibility(VISIBLE);
                // The blur is posted to the view's queue rather than run inline, so it runs after
                // the current visibility changes.
                blurEmpty.post(() -> {
                    refreshBlur(blurEmpty, config.getCoverUrl(),mTextureView);
                });
                llRecordTimePortrait.setVisibility(GONE);
                AnimationUtils.clearAnimation(vRedPointPortrait);
                tvHint.setText(hint);
                tvHint.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
                llRefresh.setVisibility(VISIBLE);
                portraitEmpty.setOnClickListener(v -> onClickEvent());
                // A retry replays live for a live config, otherwise the same history range and
                // video type.
                llRefresh.setOnClickListener(v->{
                    if (config.isPlayAlive()) {
                        playLive();
                    } else {
                        playHistory(config.getStartTime(), config.getEndTime(), config.getVideoType());
                    }
                });
            }
            if (landscapeEmpty != null) {
                landscapeEmpty.setVisibility(VISIBLE);
                blurEmptyLandscape.setVisibility(VISIBLE);
                lineLandscape.setVisibility(VISIBLE);
                blurEmptyLandscape.post(() -> {
                    refreshBlur(blurEmptyLandscape, config.getCoverUrl(),mTextureView);
                });
                tvLandscapeHint.setText(hint);
                tvLandscapeHint.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
                llRefreshLandscape.setVisibility(VISIBLE);
                landscapeEmpty.setOnClickListener(v -> onClickEvent());
                llRefreshLandscape.setOnClickListener(v->{
                    if (config.isPlayAlive()) {
                        playLive();
                    } else {
                        playHistory(config.getStartTime(), config.getEndTime(), config.getVideoType());
                    }
                });
                // Landscape capture and control buttons are hidden while a hint is up;
                // hideHintView restores capture and recording from their flags.
                screenshotsViewLandscape.setVisibility(GONE);
                ivRecordLandscape.setVisibility(GONE);
                if (ivControl != null) {
                    ivControl.setVisibility(GONE);
                }

            }
            showMenu();
        } else if (isShowRefresh) {
            hintStatus = 2;
            if (portraitEmpty != null) {
                portraitEmpty.setVisibility(VISIBLE);
                blurEmpty.setVisibility(VISIBLE);
                blurEmpty.post(() -> {
                    refreshBlur(blurEmpty, config.getCoverUrl(), mTextureView);
                });
                llRecordTimePortrait.setVisibility(GONE);
                AnimationUtils.clearAnimation(vRedPointPortrait);
                tvHint.setText(hint);
                tvHint.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_refresh, null), null, null);
                tvHint.setCompoundDrawablePadding(dp2px(5));
                llRefresh.setVisibility(GONE);
                line.setVisibility(GONE);
                portraitEmpty.setOnClickListener(v->{
                    if (config.isPlayAlive()) {
                        playLive();
                    } else {
                        playHistory(config.getStartTime(), config.getEndTime(), config.getVideoType());
                    }
                });
            }
            if (landscapeEmpty != null) {
                landscapeEmpty.setVisibility(VISIBLE);
                blurEmptyLandscape.setVisibility(VISIBLE);
                blurEmptyLandscape.post(()->{
                    refreshBlur(blurEmptyLandscape,config.getCoverUrl(),mTextureView);
                });
                tvLandscapeHint.setText(hint);
                tvLandscapeHint.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_refresh, null), null, null);
                tvLandscapeHint.setCompoundDrawablePadding(dp2px(5));
                llRefreshLandscape.setVisibility(GONE);
                lineLandscape.setVisibility(GONE);
                landscapeEmpty.setOnClickListener(v->{
                    if (config.isPlayAlive()) {
                        playLive();
                    } else {
                        playHistory(config.getStartTime(),config.getEndTime(),config.getVideoType());
                    }
                });
                screenshotsViewLandscape.setVisibility(GONE);
                ivRecordLandscape.setVisibility(GONE);
                if (ivControl != null) {
                    ivControl.setVisibility(GONE);
                }

            }
            showMenu();
        } else {
            hintStatus = 3;
            if (portraitEmpty != null) {
                portraitEmpty.setVisibility(VISIBLE);
                blurEmpty.setVisibility(VISIBLE);
                blurEmpty.post(()->{
                    refreshBlur(blurEmpty, config.getCoverUrl(), mTextureView);
                });
                llRecordTimePortrait.setVisibility(GONE);
                AnimationUtils.clearAnimation(vRedPointPortrait);
                tvHint.setText(hint);
                tvHint.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
                llRefresh.setVisibility(GONE);
                line.setVisibility(GONE);
                // The empty click listener makes the overlay clickable, so taps stop there instead
                // of reaching views underneath.
                portraitEmpty.setOnClickListener(v->{
                });
            }
            if (landscapeEmpty != null) {
                landscapeEmpty.setVisibility(VISIBLE);
                blurEmptyLandscape.setVisibility(VISIBLE);
                blurEmptyLandscape.post(()->{
                    refreshBlur(blurEmptyLandscape,config.getCoverUrl(),mTextureView);
                });
                tvLandscapeHint.setText(hint);
                tvLandscapeHint.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
                llRefreshLandscape.setVisibility(GONE);
                lineLandscape.setVisibility(GONE);
                landscapeEmpty.setOnClickListener(v->{
                });
                screenshotsViewLandscape.setVisibility(GONE);
                ivRecordLandscape.setVisibility(GONE);
                if (ivControl != null) {
                    ivControl.setVisibility(GONE);
                }
            }
            showMenu();
        }
    }

    /**
     * Blurs the current video frame into the background. When the frame is missing or entirely
     * black or transparent, it loads the cover image from the URL with Glide and blurs that
     * instead. Errors are printed and leave the background unchanged.
     */
    private void refreshBlur(BlurBGImageView imgView, String url,ScalableTextureView textureView){
        try {
            if(isPureBlackForBitmap(textureView.getBitmap())){
                Glide.with(this).load(url).into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource,
                                                Transition<? super Drawable> transition) {
                        Bitmap bitmap = drawableToBitmap(resource);
                        if(bitmap != null && !bitmap.isRecycled()){
                            imgView.refreshBG(bitmap);
                        }
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {

                    }
                });
            }else{
                imgView.refreshBG(textureView);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Returns the drawable's bitmap, or null when it has been recycled, so refreshBG is never
     * handed a recycled bitmap.
     */
    private Bitmap drawableToBitmap(Drawable drawable){
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        if (!bitmap.isRecycled() ){
            return bitmap;
        }
        return null;
    }

    /**
     * A null bitmap counts as black, so the cover image is used. Every pixel is read with
     * getPixel, stopping at the first one that is neither opaque black 0xFF000000 nor fully
     * transparent 0. An exception counts as not black.
     */
    private boolean isPureBlackForBitmap(Bitmap bitmap) {
        if(bitmap == null){
            return true;
        }
        try{
            for(int j = 0; j < bitmap.getHeight(); j++){
                for(int i = 0; i < bitmap.getWidth(); i++){
                    int clr = bitmap.getPixel(i, j);
                    if(clr != 0xFF000000 && clr != 0){
                        return false;
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }

        return true;

    }


    /**
     * Runs after a rotation, when viewType already names the new layout. It reads the hint text
     * from the other layout's overlay and replays the last variant, so both overlays show the same
     * state.
     */
    public void changeHintView(){
        switch (viewType) {
            case 1:
                if (landscapeEmpty != null && landscapeEmpty.getVisibility() == View.VISIBLE) {
                    switch (hintStatus) {
                        case 2:
                            showHintView(tvLandscapeHint.getText().toString(), false, true);
                            break;
                        case 1:
                            showHintView(tvLandscapeHint.getText().toString(), true, false);
                            break;
                        // Status 0, no hint yet, is replayed as the plain variant.
                        case 0:
                        case 3:
                            showHintView(tvLandscapeHint.getText().toString());
                            break;
                    }
                }
                break;
            case 2:
                if (portraitEmpty != null && portraitEmpty.getVisibility() == View.VISIBLE) {
                    switch (hintStatus) {
                        case 2:
                            showHintView(tvHint.getText().toString(), false, true);
                            break;
                        case 1:
                            showHintView(tvHint.getText().toString(), true, false);
                            break;
                        case 0:
                        case 3:
                            showHintView(tvHint.getText().toString());
                            break;
                    }
                }
                break;
        }
    }

    /**
     * Redraws the active layout's blurred menu background from the current video frame, posted to
     * run after layout.
     */
    public void changeMenu(){
        switch (viewType) {
            case 1:
                if (ivMenuBg != null) {
                    ivMenuBg.post(() -> {
                        ivMenuBg.refreshBG(mTextureView);
                    });
                }
                break;
            case 2:
                if (ivMenuBgLandscape != null) {
                    ivMenuBgLandscape.post(() -> {
                        ivMenuBgLandscape.refreshBG(mTextureView);
                    });
                }
                break;
        }


    }
    /**
     * After the base class hides the overlays, the blur is removed from both layouts and the
     * landscape capture and record buttons return to their flags.
     */
    @Override
    public void hideHintView() {
        super.hideHintView();
        if (blurEmpty != null) {
            blurEmpty.setVisibility(GONE);
        }
        if (blurEmptyLandscape != null) {
            blurEmptyLandscape.setVisibility(GONE);
        }
        if(screenshotsViewLandscape != null){
            screenshotsViewLandscape.setVisibility(canScreenshot ? VISIBLE : GONE);
        }
        if(ivRecordLandscape != null){
            ivRecordLandscape.setVisibility(canRecordVideo ? VISIBLE : GONE);
        }
        // A visible menu gets a fresh hide timer, since showMenu removed it while the hint was
        // showing.
        if (clMenuPortrait != null && clMenuPortrait.getVisibility() == View.VISIBLE) {
            refreshMenuHideTime();
        }
        if (clMenuLandscape != null && clMenuLandscape.getVisibility() == View.VISIBLE) {
            refreshMenuHideTime();
        }
    }

    /**
     * Takes effect on the next label update; the labels already shown are not rewritten.
     */
    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }
    /**
     * The portrait screenshot button stays hidden whatever canScreenshot says; only landscape
     * follows the flag.
     */
    @Override
    protected void setScreenshotVisible(){
        if(screenshotsView != null){
            screenshotsView.setVisibility(GONE);
        }
        if(screenshotsViewLandscape != null){
            screenshotsViewLandscape.setVisibility(canScreenshot ? VISIBLE : GONE);
        }
    }

    /**
     * Recording works like screenshots: hidden in portrait, flag-driven in landscape.
     */
    @Override
    protected void setRecordVisible(){
        if(ivRecordPortrait != null){
            ivRecordPortrait.setVisibility(GONE);
        }
        if(ivRecordLandscape != null){
            ivRecordLandscape.setVisibility(canRecordVideo ? VISIBLE : GONE);
        }
    }

    /**
     * The player itself is the container that both screen modes resize and fill.
     */
    @Override
    protected ViewGroup getViewGroup() {
        return PortraitNormalTimeRuleVideoPlayer.this;
    }

    @Override
    protected boolean canDelete() {
        return false;
    }

    @Override
    protected boolean canMultiToSingle() {
        return false;
    }

    /**
     * Read on the next tap and on the next showMenu; nothing is relaid now.
     */
    public void setCanShowTime(boolean canShowTime) {
        this.canShowTime = canShowTime;
    }

    /**
     * Requests landscape, sets viewType 2 before any view is built, then rebuilds everything
     * inside the player in stacking order: texture frame, cover, controls, hint overlay, loading,
     * cover animation. Without a config nothing happens; a missing or finishing activity skips
     * only the orientation request.
     */
    @Override
    protected void startFullscreen() {
        try {
            if (config == null ) {
                return;
            }
            Activity activity = getActivity();
            if (activity == null || activity.isFinishing()) {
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
        FrameLayout.LayoutParams fp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        FrameLayout frameLayout = new FrameLayout(getContext());
        frameLayout.setClickable(true);  // 消耗点击事件
        // The black frame hosts the texture view, so letterboxed areas around the video are black.
        frameLayout.setBackgroundColor(Color.BLACK);
        frameLayout.setId(FULLSCREEN_ID);
        initSurface();

        // The long screen edge becomes the width and the short edge the height, whatever the
        // current rotation. A 1080x2400 screen gives 2400x1080.
        int tw = Math.max(ScreenUtils.getRealScreenWidth(getContext()), ScreenUtils.getScreenRealHeight(getContext()));
        int th = Math.min(ScreenUtils.getRealScreenWidth(getContext()), ScreenUtils.getScreenRealHeight(getContext()));

        ViewGroup vp = getViewGroup();
        ViewGroup.LayoutParams layoutParams = vp.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = tw;
            layoutParams.height = th;
            vp.setLayoutParams(layoutParams);
        }
        // The texture view is resized before being added to the frame that shows it.
        resizeTextureView(tw,th);
        frameLayout.addView(mTextureView);
        vp.addView(frameLayout, fp);
        initCoverLandscape();
        vp.addView(ivCoverLandscape);
        ivCoverLandscape.setVisibility(GONE);
        initOrientationLandscapeView();
        vp.addView(landscapeView);
        initOrientationLandscapeEmpty();
        // The hint overlay may already be attached. Adding a view that has a parent throws
        // IllegalStateException, so it is added only when free.
        if (landscapeEmpty.getParent() == null) {
            vp.addView(landscapeEmpty);
        }
        // isScreenOrientationPortrait was just set to false, so the width is recomputed as 16:9 of
        // the short edge. 1080 gives 1920, used to size the cover animation image.
        if (!isScreenOrientationPortrait) {
            tw = th * 16 / 9;
        } else {
            th = tw * 9 / 16;
        }
        initLoadingView(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
        coverAnimationView.setImgLayoutParams(tw,th);
        vp.addView(coverAnimationView);

        // Both calls are posted so they run once the new views are attached; changeHintView then
        // copies the portrait hint state into landscape.
        landscapeEmpty.post(this::changeHintView);
        ivMenuBgLandscape.post(this::changeMenu);
        if (isLoading) {
            showLoading();
        }

        // The popups are rebuilt per layout, created with false here and true in
        // startNormalScreen, and the old ones are dismissed first.
        if (bitratePopupWindows != null) {
            bitratePopupWindows.dismiss();
            bitratePopupWindows = null;
        }
        bitratePopupWindows = new BitratePopupWindows(getContext(), false);
        bitratePopupWindows.setItemClickListener(text -> {
            if (tvBitrateLandscape != null) {
                tvBitrateLandscape.setText(text);
            }
            if (videoListener != null) {
                videoListener.onBitrate(text);
            }
            // The chosen bitrate is cached so the label can be restored on the next rebuild. In
            // landscape the menu is also hidden.
            bitrate = text;
            bitratePopupWindows.dismiss();
            hideMenu();
        });
        tvBitrateLandscape.setText(bitrate);

        if (speedPopupWindows != null) {
            speedPopupWindows.dismiss();
            speedPopupWindows = null;
        }
        speedPopupWindows = new SpeedPopupWindows(getContext(), false);
        speedPopupWindows.setItemClickListener(text -> {
            Log.d("P2PVideoView", "<<onSpeedPopWindowItemClick: " + getSpeedV(text));
            if (tvSpeedLandscape != null) {
                tvSpeedLandscape.setText(text);
            }
            Log.d("P2PVideoView", "<<getSpeedV: " + getSpeedV(text));
            if (videoListener != null) {
                videoListener.onSpeed(getSpeedV(text));
            }
            speed = text;
            speedPopupWindows.dismiss();
            hideMenu();
            // speedChanged then re-evaluates the voice button, which is forced off at speeds other
            // than the default.
            speedChanged();
        });
        tvSpeedLandscape.setText(speed);

        if (config != null) {
            if (isOpenVoice) {
                ivVoiceLandscape.setImageResource(R.drawable.ic_video_voice_2);
            } else {
                ivVoiceLandscape.setImageResource(R.drawable.ic_video_voice);
            }

            XLog.d("PortraitNormalTimeRuleVideoPlayer startFullscreen ::: llVoiceLandscape hasAudioAbility = " + config.hasAudioAbility() + " canPlayAudio = " + canPlayAudio + " isShowVoice = " + isShowVoice);
            // isShowVoice keeps whatever changeAudioAbility or hideVoice last decided.
            if (llVoiceLandscape != null) {
                llVoiceLandscape.setVisibility(isShowVoice);
            }
            // The seek bar is made invisible in both branches. Live shows the bitrate and hides
            // the speed control; history does the reverse, each subject to its config check and
            // host flag.
            if (config.isPlayAlive()) {
                if (llSeekbar != null) {
                    llSeekbar.setVisibility(INVISIBLE);
                }
                if (tvBitrateLandscape != null) {
                    if (config.canChangeQuality() && showHighStandardDefinition) {
                        tvBitrateLandscape.setVisibility(VISIBLE);
                    } else {
                        tvBitrateLandscape.setVisibility(GONE);
                    }
                }
                if (tvBitratePortrait != null) {
                    if (config.canChangeQuality() && showHighStandardDefinition) {
                        tvBitratePortrait.setVisibility(VISIBLE);
                    } else {
                        tvBitratePortrait.setVisibility(GONE);
                    }
                }
                if (tvSpeedLandscape != null) {
                    tvSpeedLandscape.setVisibility(GONE);
                }
                if (tvSpeedPortrait != null) {
                    tvSpeedPortrait.setVisibility(GONE);
                }
                if (ivLivePortrait != null) {
                    if (source.isRecording()) {
                        ivLivePortrait.setVisibility(GONE);
                        llRecordTimePortrait.setVisibility(VISIBLE);
                    } else {
                        ivLivePortrait.setVisibility(VISIBLE);
                        ivLivePortrait.setImageResource(R.drawable.ic_live);
                        llRecordTimePortrait.setVisibility(GONE);
                        AnimationUtils.clearAnimation(vRedPointPortrait);
                    }
                }

                if (ivLiveLandscape != null) {
                    ivLiveLandscape.setVisibility(VISIBLE);
                    ivLiveLandscape.setImageResource(R.drawable.ic_live);
                }
            } else {
                if (llSeekbar != null) {
                    llSeekbar.setVisibility(INVISIBLE);
                }
                if (tvBitrateLandscape != null) {
                    tvBitrateLandscape.setVisibility(GONE);
                }
                if (tvBitratePortrait != null) {
                    tvBitratePortrait.setVisibility(GONE);
                }
                if (tvSpeedLandscape != null) {
                    if (config.canChangeSpeed() && showSpeedPlay) {
                        tvSpeedLandscape.setVisibility(VISIBLE);
                    } else {
                        tvSpeedLandscape.setVisibility(GONE);
                    }
                }
                if (tvSpeedPortrait != null) {
                    if (config.canChangeSpeed() && showSpeedPlay) {
                        tvSpeedPortrait.setVisibility(VISIBLE);
                    } else {
                        tvSpeedPortrait.setVisibility(GONE);
                    }
                }
                if (ivLivePortrait != null) {
                    ivLivePortrait.setVisibility(VISIBLE);
                    ivLivePortrait.setImageResource(R.drawable.ic_replay);
                }
                if (ivLiveLandscape != null) {
                    ivLiveLandscape.setVisibility(VISIBLE);
                    ivLiveLandscape.setImageResource(R.drawable.ic_replay);
                }
                if (source.isRecording()) {
                    if (llRecordTimePortrait != null) {
                        llRecordTimePortrait.setVisibility(VISIBLE);
                    }
                } else {
                    if (llRecordTimePortrait != null) {
                        llRecordTimePortrait.setVisibility(GONE);
                    }
                    if (vRedPointPortrait != null) {
                        AnimationUtils.clearAnimation(vRedPointPortrait);
                    }
                }
            }

            // The icons mirror the click handlers: the pause icon while paused, the play icon
            // while playing.
            if (isPause) {
                ivPlayLandscape.setImageResource(R.mipmap.ic_video_pause);
            } else {
                ivPlayLandscape.setImageResource(R.mipmap.ic_video_play);
            }

            // A paused stream with a saved cover frame shows that frame, so the new black texture
            // does not show an empty picture.
            if (isPause && coverBitmap != null) {
                XLog.d("ivCoverLandscape VISIBLE ");
                ivCoverLandscape.setImageBitmap(coverBitmap);
                ivCoverLandscape.setVisibility(VISIBLE);
            }
            // The fullscreen view event is logged only when the config carries a non-empty serial.
            if (config != null && !TextUtils.isEmpty(config.getSn())) {
                TrackUtil.logCameraViewed(config.getSn(), "camera_fullscreen");
            }
        }
    }

    /**
     * Posted to the UI thread. The voice button shows only when the ability flag is set and the
     * source has audio. For history it also needs getSpeed() to return 3. The result is cached in
     * isShowVoice and applied to both layouts.
     */
    @Override
    public void changeAudioAbility(boolean ability) {
        post(() -> {
            if (config.isPlayAlive()) {
                isShowVoice = (!ability || !source.hasAudio()) ? View.GONE : View.VISIBLE;
            } else {
                isShowVoice = (!ability || !source.hasAudio()) ? View.GONE : View.VISIBLE;
                XLog.d("changeAudioAbility ::: config.getSpeed()  = " + config.getSpeed());
                if (config.getSpeed() != 3) {
                    isShowVoice = View.GONE;
                }
            }

            XLog.d("changeAudioAbility ::: isShowVoice  = " + isShowVoice);
            if (llVoiceLandscape != null) {
                llVoiceLandscape.setVisibility(isShowVoice);
            }
            if (ivVoicePortrait != null) {
                ivVoicePortrait.setVisibility(isShowVoice);
            }
        });
    }

    /**
     * Runs after the base class updates the talk state, posted to the UI thread. It acts only when
     * talk is allowed and the landscape talk button exists.
     */
    @Override
    public void changeTalkAbility() {
        super.changeTalkAbility();
        post(() -> {
            if (isShowTalk && llTalk != null) {
                if (config.hasTalkAbility()) {
                    llTalk.setVisibility(VISIBLE);
                    // talkType 1 shows an animated GIF. 0 gives a clickable icon at full alpha
                    // 255, and 2 a non-clickable icon at 127, about half. A device without talk
                    // ability hides the button and resets the icon.
                    if (talkType == 1) {
                        try {
                            Glide.with(ivTalk)
                                .asGif()
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .load(R.drawable.gif_talking)
                                .override(Target.SIZE_ORIGINAL)
                                .into(ivTalk);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else if (talkType == 0) {
                        llTalk.setClickable(true);
                        changeImageSVGColor(ivTalk, R.drawable.ic_talk_normal, R.color.white, 255);
                    } else if (talkType == 2) {
                        llTalk.setClickable(false);
                        changeImageSVGColor(ivTalk, R.drawable.ic_talk_normal, R.color.white, 127);
                    }
                } else {
                    llTalk.setVisibility(GONE);
                    changeImageSVGColor(ivTalk, R.drawable.ic_talk_normal, R.color.white, 255);
                }
            }
        });
    }

    /**
     * The background argument is an alpha from 0 to 255, applied before the tint. A missing vector
     * resource leaves the icon unchanged.
     */
    private void changeImageSVGColor(ImageView icon, int id, int colorId, int background) {
        VectorDrawableCompat vectorDrawableCompat = VectorDrawableCompat.create(getResources(), id, null);
        if (vectorDrawableCompat != null) {
            vectorDrawableCompat.setAlpha(background);
            vectorDrawableCompat.setTint(getResources().getColor(colorId, null));
            icon.setImageDrawable(vectorDrawableCompat);
        }
    }

    /**
     * The cached visibility is cleared before the base class runs, so later layout rebuilds keep
     * the voice button hidden.
     */
    @Override
    public void hideVoice() {
        isShowVoice = View.GONE;
        XLog.d("hideVoice ::: isShowVoice = " + isShowVoice);
        super.hideVoice();
    }

    /**
     * Mirror of startFullscreen for portrait: it requests portrait, sets viewType 1, sizes the
     * player to 16:9 of the short screen edge and rebuilds texture, cover, controls, loading and
     * cover animation in that order.
     */
    @Override
    protected void startNormalScreen() {
        try {
            if (config == null) {
                return;
            }
            Activity activity = getActivity();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            OrientationUtils.showSupportActionBar(activity, false, true);
            OrientationUtils.setRequestedOrientation(activity, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (Exception e) {
            e.printStackTrace();
        }

        setVideoControlType(VideoControlType.PORTRAIT_NORMAL);
        isScreenOrientationPortrait = true;

        // A 1080-wide screen gives 1080 * 9 / 16 = 607 px of height, truncated.
        int width = Math.min(ScreenUtils.getRealScreenWidth(getContext()), ScreenUtils.getScreenRealHeight(getContext()));
        int height = width * 9 / 16;
        ViewGroup vp = getViewGroup();
        ViewGroup.LayoutParams layoutParams = vp.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = width;
            layoutParams.height = height;
            vp.setLayoutParams(layoutParams);
        }
        FrameLayout.LayoutParams fp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height);
        FrameLayout frameLayout = new FrameLayout(getContext());
        frameLayout.setBackgroundColor(Color.BLACK);
        frameLayout.setId(NORMAL_ID);
        initSurface();
        resizeTextureView(width, height);
        frameLayout.addView(mTextureView);
        addView(frameLayout, fp);

        initPortaitCover(width,height);
        ViewGroup.LayoutParams p = ivCoverPortrait.getLayoutParams();
        if (p != null) {
            p.width = width;
            p.height = height;
            ivCoverPortrait.setLayoutParams(p);
        }
        addView(ivCoverPortrait);
        ivCoverPortrait.setVisibility(GONE);
        initOrientationPortraitView(height);
        addView(portraitView);
        initLoadingView(width,height);
        coverAnimationView.setImgLayoutParams(width,height);
        addView(coverAnimationView);

        // Posted so the portrait overlay and blurred menu are filled once attached; changeHintView
        // copies the landscape hint state.
        portraitEmpty.post(this::changeHintView);
        ivMenuBg.post(this::changeMenu);
        if (isLoading) {
            showLoading();
        }

        // 切换码流
        if (bitratePopupWindows != null) {
            bitratePopupWindows.dismiss();
            bitratePopupWindows = null;
        }
        bitratePopupWindows = new BitratePopupWindows(getContext(), true);
        bitratePopupWindows.setItemClickListener(text -> {
            if (tvBitratePortrait != null) {
                tvBitratePortrait.setText(text);
            }
            if (videoListener != null) {
                videoListener.onBitrate(text);
            }
            // In portrait the bitrate choice dismisses the popup but, unlike landscape, leaves the
            // menu up.
            bitrate = text;
            bitratePopupWindows.dismiss();
        });
        tvBitratePortrait.setText(bitrate);
        if (config != null && config.canChangeQuality() && showHighStandardDefinition) {
            tvBitratePortrait.setVisibility(VISIBLE);
        } else {
            tvBitratePortrait.setVisibility(GONE);
        }
        // 切换倍速
        if (speedPopupWindows != null) {
            speedPopupWindows.dismiss();
            speedPopupWindows = null;
        }
        speedPopupWindows = new SpeedPopupWindows(getContext(), true);
        speedPopupWindows.setItemClickListener(text -> {
            if (tvSpeedPortrait != null) {
                tvSpeedPortrait.setText(text);
            }
            if (videoListener != null) {
                videoListener.onSpeed(getSpeedV(text));
            }
            speed = text;
            speedPopupWindows.dismiss();
            speedChanged();
        });
        if (tvSpeedPortrait != null) {
            tvSpeedPortrait.setText(speed);
        }
        // 声音
        if (isOpenVoice) {
            // The voice icon and visibility come from cached state, so a rotation keeps the mute
            // state.
            ivVoicePortrait.setImageResource(R.drawable.ic_video_voice_2);
        } else {
            ivVoicePortrait.setImageResource(R.drawable.ic_video_voice);
        }
        XLog.d("PortraitNormalTimeRuleVideoPlayer startNormalScreen ::: llVoiceLandscape hasAudioAbility = " + config.hasAudioAbility() + " canPlayAudio = " + canPlayAudio + " isShowVoice = " + isShowVoice);
        if (ivVoicePortrait != null) {
            ivVoicePortrait.setVisibility(isShowVoice);
        }

        // Same icon rule as landscape.
        if (isPause) {
            ivPlayPortrait.setImageResource(R.mipmap.ic_video_pause);
        } else {
            ivPlayPortrait.setImageResource(R.mipmap.ic_video_play);
        }

        if (isPause && coverBitmap != null) {
            XLog.d("ivCoverPortrait VISIBLE ");
            ivCoverPortrait.setImageBitmap(coverBitmap);
            ivCoverPortrait.setVisibility(VISIBLE);
        }
        // Same live versus history rules as in startFullscreen, applied with the portrait controls
        // in place.
        if (config.isPlayAlive()) {
            if (llSeekbar != null) {
                llSeekbar.setVisibility(INVISIBLE);
            }
            if (tvBitrateLandscape != null) {
                if (config.canChangeQuality() && showHighStandardDefinition) {
                    tvBitrateLandscape.setVisibility(VISIBLE);
                } else {
                    tvBitrateLandscape.setVisibility(GONE);
                }
            }
            if (tvBitratePortrait != null) {
                if (config.canChangeQuality() && showHighStandardDefinition) {
                    tvBitratePortrait.setVisibility(VISIBLE);
                } else {
                    tvBitratePortrait.setVisibility(GONE);
                }
            }
            if (tvSpeedLandscape != null) {
                tvSpeedLandscape.setVisibility(GONE);
            }
            if (tvSpeedPortrait != null) {
                tvSpeedPortrait.setVisibility(GONE);
            }
            if (ivLivePortrait != null) {
                if (source.isRecording()) {
                    ivLivePortrait.setVisibility(GONE);
                    llRecordTimePortrait.setVisibility(VISIBLE);
                } else {
                    ivLivePortrait.setVisibility(VISIBLE);
                    ivLivePortrait.setImageResource(R.drawable.ic_live);
                    llRecordTimePortrait.setVisibility(GONE);
                    AnimationUtils.clearAnimation(vRedPointPortrait);
                }
            }

            if (ivLiveLandscape != null) {
                ivLiveLandscape.setVisibility(VISIBLE);
                ivLiveLandscape.setImageResource(R.drawable.ic_live);
            }
        } else {
            if (llSeekbar != null) {
                llSeekbar.setVisibility(INVISIBLE);
            }
            if (tvBitrateLandscape != null) {
                tvBitrateLandscape.setVisibility(GONE);
            }
            if (tvBitratePortrait != null) {
                tvBitratePortrait.setVisibility(GONE);
            }
            if (tvSpeedLandscape != null) {
                if (config.canChangeSpeed() && showSpeedPlay) {
                    tvSpeedLandscape.setVisibility(VISIBLE);
                } else {
                    tvSpeedLandscape.setVisibility(GONE);
                }
            }
            if (tvSpeedPortrait != null) {
                if (config.canChangeSpeed() && showSpeedPlay) {
                    tvSpeedPortrait.setVisibility(VISIBLE);
                } else {
                    tvSpeedPortrait.setVisibility(GONE);
                }
            }
            if (ivLivePortrait != null) {
                ivLivePortrait.setVisibility(VISIBLE);
                ivLivePortrait.setImageResource(R.drawable.ic_replay);
            }
            if (ivLiveLandscape != null) {
                ivLiveLandscape.setVisibility(VISIBLE);
                ivLiveLandscape.setImageResource(R.drawable.ic_replay);
            }
            if (source.isRecording()) {
                if (llRecordTimePortrait != null) {
                    llRecordTimePortrait.setVisibility(VISIBLE);
                }
            } else {
                if (llRecordTimePortrait != null) {
                    llRecordTimePortrait.setVisibility(GONE);
                }
                if (vRedPointPortrait != null) {
                    AnimationUtils.clearAnimation(vRedPointPortrait);
                }
            }
        }
    }

    /**
     * Every third frame (frame 0, 3, 6...) refreshes the blurred menu background, which limits the
     * cost of blurring.
     */
    @Override
    public void onFrameRender(int frame,int width,int height) {
        super.onFrameRender(frame,width,height);
        switch (viewType) {
            case 1:
                if(frame%3 == 0){
                    // Skipped until the background has been laid out with a non-zero size.
                    if(ivMenuBg.getWidth() != 0 && ivMenuBg.getHeight() != 0){
                        ivMenuBg.post(() -> {
                            ivMenuBg.refreshBG(mTextureView);
                        });
                    }

                }
                break;
            case 2:
                if (frame%3 == 0 ) {
                    if (ivMenuBgLandscape.getWidth() != 0 && ivMenuBgLandscape.getHeight() != 0) {
                        ivMenuBgLandscape.post(() -> {
                            ivMenuBgLandscape.refreshBG(mTextureView);
                        });
                    }
                }
                break;
        }
    }

    /**
     * The active timeline's cursor in seconds of the day, or 0 when viewType is neither 1 nor 2.
     */
    public long getCurrentTime() {
        switch (viewType) {
            case 1:
                return timeRuleView.getCurrentTime();
            case 2:
                return timeRuleViewLandscape.getCurrentTime();
            default:
                return 0;
        }
    }

    /**
     * Epoch milliseconds of the chosen day as set by setSelectDate.
     */
    public long getSelectDate(){
        return selectDate;
    }

    /**
     * Current upper bound of the timeline, in seconds of the day.
     */
    public int getMaxSecond(){
        return maxSecond;
    }

    /**
     * Finds the segment holding the time playback ended and returns the segment after it. With
     * [100,200] and [300,400], an end at 180 returns [300,400]. An end inside the last segment, in
     * a gap or with no list returns null.
     */
    public RecordTime getNextRecordTime(){
        // playEndTime is an epoch instant captured in clearNextPlayMessage, reduced here to
        // seconds of the day to match the segments.
        long curTime = DateUtils.getTimeInDayInSeconds(playEndTime);
        if(recordedTimeList != null){
            boolean isFind = false;
            for(int i = 0; i< recordedTimeList.size(); i++){
                if(isFind){
                    return recordedTimeList.get(i);
                }
                if(recordedTimeList.get(i).inRange(curTime)){
                    isFind = true;
                }
            }
        }
        return null;
    }
    /**
     * Set by playEndNextAction and read by nextPlayRunnable; cleared with every
     * clearNextPlayMessage.
     */
    public RecordTime nextRecordTime = null;
    /**
     * Turns the segment's seconds of the day into epoch milliseconds from the start of selectDate.
     * Start 3600 becomes midnight plus 3,600,000 ms.
     */
    public Runnable nextPlayRunnable = () ->{
        if(nextRecordTime != null){
            long startTimeOfDay = DataTool.getStartTimeOfDay(selectDate, "");
            playHistory(startTimeOfDay + nextRecordTime.startTime * 1000,
                startTimeOfDay + nextRecordTime.endTime * 1000, nextRecordTime.videoEncode);
        }
    };
    /**
     * Posted when no further segment exists, so playback returns to live.
     */
    public Runnable liveRunnable =  () -> {
        playLive();
    };
    /**
     * Written only by clearNextPlayMessage, from config's end time, before playHistory or playLive
     * overwrite the config.
     */
    public long playEndTime = 0;

    /**
     * Cancels any pending move to the next segment or to live and records where the current
     * playback ends.
     */
    public void clearNextPlayMessage(){
        this.nextRecordTime = null;
        removeCallbacks(nextPlayRunnable);
        removeCallbacks(liveRunnable);
        playEndTime = config.getEndTime();
    }

    /**
     * Only state 3 schedules a follow-up, and only during history playback.
     */
    public void playEndNextAction(final int state){
        if(state != 3){
            return;
        }
        // clearNextPlayMessage must run before getNextRecordTime, because it sets the playEndTime
        // that the search uses.
        if(!config.isPlayAlive()){
            clearNextPlayMessage();
            nextRecordTime = getNextRecordTime();
            if(nextRecordTime != null){
                //延迟三秒后播放下一段录像
                postDelayed(nextPlayRunnable,3000);
            }else{
                //没有下一段录像时，延迟三秒后切回直播
                postDelayed(liveRunnable,3000);
            }
        }
    }

    // 播放直播
    private void playLive() {
        // Pending moves are cancelled first. Device type 3 keeps the alive flag false; any other
        // sets it true. The range is zeroed and the stream restarted. Date and cursor then jump to
        // now and the host reloads segments.
        clearNextPlayMessage();
        if (config.getDevice_type() == 3) {
            config.setAlive(false);
        } else {
            config.setAlive(true);
        }
        config.setStartTime(0);
        config.setEndTime(0);
        setSource(config, source);
        hideHintView();
        hideVoice();
        showLoading();
        XLog.d("startAlivePlay " + config.toString());
        startPlay();

        setLiveViewVisibility(false);
        long currentTimeMillis = System.currentTimeMillis();
        setSelectDate(currentTimeMillis);
        setSelectTime(currentTimeMillis);
        if(listener != null){
            listener.onRefreshRecordedTime();
        }
    }

    // 播放历史
    private void playHistory(long startTime, long endTime, String resolution) {
        // Unlike playLive, this applies the new range through changeP2PConfig instead of
        // startPlay. It shows the live button and moves date and cursor to the range start before
        // asking the host to reload segments.
        config.setAlive(false);
        config.setStartTime(startTime);
        config.setEndTime(endTime);
        config.setVideoType(resolution);
        config.setLevel(1);
        setSource(config, source);
        hideHintView();
        showLoading();
        hideVoice();
        changeP2PConfig(config);
        setLiveViewVisibility(true);
        setSelectDate(startTime);
        setSelectTime(startTime);
        if(listener != null){
            listener.onRefreshRecordedTime();
        }
    }

    /**
     * Last state passed to videoState, starting at -1 before any report.
     */
    private int state = -1;
    @Override
    public void videoState(int state) {
        super.videoState(state);
        this.state = state;
        // State 2 cancels a pending move to the next segment or to live.
        if(state == 2){
            clearNextPlayMessage();
        }
        // Every state change updates the landscape control icon before the listener is told.
        setControlVisibility();
        if (controlListener != null && config != null) {
            // Only states 5 and 2 are forwarded, with isPlaying false for 5 and true for 2; other
            // states are not reported.
            switch (state) {
                case 5: {
                    controlListener.onVideoPlayState(config.isPlayAlive(), false);
                    break;
                }
                case 2: {
                    controlListener.onVideoPlayState(config.isPlayAlive(), true);
                    break;
                }
                default: {
                    break;
                }
            }
        }
    }

    /**
     * Stores the listener and wires the landscape buttons that exist. Long presses on the circle
     * button stop the menu's hide timer, and their end restarts it. The four zoom and focus views
     * send the codes 12, 11, 14 and 13.
     */
    public void setControlListener(ControlListener controlListener) {
        this.controlListener = controlListener;
        if (deviceControl != null) {
            deviceControl.setClickListener(new CircleButton.ClickListener() {

                @Override
                public void onSingleClick(int type) {
                    refreshMenuHideTime();
                    if (controlListener != null) {
                        controlListener.onSingleClick(type);
                    }
                }

                @Override
                public void onLongClick(int type) {
                    removeMenuHideTime();
                    if (controlListener != null) {
                        controlListener.onLongClick(type);
                    }
                }

                @Override
                public void onLongClickEnd() {
                    refreshMenuHideTime();
                    if (controlListener != null) {
                        controlListener.onLongClickEnd();
                    }
                }
            });
        }
        if (focusNear != null) {
            setClickListener(focusNear, 12);
        }

        if (focusFar != null) {
            setClickListener(focusFar, 11);
        }

        if (zoomIn != null) {
            setClickListener(zoomIn, 14);
        }

        if (zoomOut != null) {
            setClickListener(zoomOut, 13);
        }
    }

    /**
     * A single tap sends onSingleClick. A long press sends onLongClick and sets isLongClick, so
     * the ACTION_UP seen in setClickListener can send onLongClickEnd.
     */
    private GestureDetectorCompat getGestureDetector(final int type) {
        GestureDetectorCompat mDetector = new GestureDetectorCompat(getContext(), new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                isLongClick = false;
                if (controlListener != null) {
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
                isLongClick = true;
                if (controlListener != null) {
                    controlListener.onLongClick(type);
                }

            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return false;
            }

        });

        return mDetector;
    }

    /**
     * One flag shared by all four zoom and focus buttons, reset by a single tap or by the next
     * ACTION_UP.
     */
    private boolean isLongClick = false;

    private void setClickListener(View view, int type) {
        GestureDetectorCompat mDetector = getGestureDetector(type);
        // 关键to get all event
        view.setClickable(true);
        view.setFocusable(true);
        // Every touch event goes to the detector, and returning true consumes the whole gesture,
        // so the view keeps getting the events after ACTION_DOWN.
        view.setOnTouchListener((v, event) -> {
            mDetector.onTouchEvent(event);
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_UP) {
                // 长按松开时结束长按
                if (isLongClick) {
                    isLongClick = false;
                    if (controlListener != null) {
                        controlListener.onLongClickEnd();
                    }
                }
            }
            return true;
        });
    }

    /**
     * Does nothing without audio ability. The icon change and callback happen only when voice was
     * off, and only the portrait icon is updated here.
     */
    @Override
    public void openAudio() {
        if(config.hasAudioAbility()){
            super.openAudio();
            if (!isOpenVoice) {
                isOpenVoice = true;
                ivVoicePortrait.setImageResource(R.drawable.ic_video_voice_2);
                if (videoListener != null) {
                    videoListener.onVoice(isOpenVoice);
                }
            }
        }
    }

    /**
     * Mirror of openAudio: only with audio ability, and only when voice was on.
     */
    @Override
    public void closeAudio() {
        if(config.hasAudioAbility()){
            super.closeAudio();
            if (isOpenVoice) {
                isOpenVoice = false;
                ivVoicePortrait.setImageResource(R.drawable.ic_video_voice);
                if (videoListener != null) {
                    videoListener.onVoice(isOpenVoice);
                }
            }
        }
    }

    /**
     * Callbacks for the device control buttons, the play state and the control panel opening or
     * closing.
     */
    public interface ControlListener {
        void onSingleClick(int action);

        void onLongClick(int action);

        void onCenterClick();

        void onPointListClick();

        void onLongClickEnd();

        void onVideoPlayState(boolean type, boolean isPlaying);

        /**
         * Called by controlStatus with true when the panel opens and false when it closes.
         */
        void isShowControlMenu(boolean show);
    }

    private ControlListener controlListener = null;

    /**
     * Together with config.canSupportDeviceControl, this decides whether setControlVisibility
     * shows the control button.
     */
    private boolean isShowControl = false;

    public void setIsShowControl(boolean isShow) {
        isShowControl = isShow;
    }

    /**
     * Host switches for the bitrate and speed buttons; they take effect on the next rebuild or
     * setSource, not at once.
     */
    private boolean showHighStandardDefinition = true;

    public void setIsShowHighStandardDefinition(boolean isShow) {
        showHighStandardDefinition = isShow;
    }

    private boolean showSpeedPlay = true;

    public void setIsShowSpeedPlay(boolean isShow) {
        showSpeedPlay = isShow;
    }

    /**
     * Preset buttons show only when this is set and the stream supports yuntai and preset cruise.
     */
    private boolean isShowPresetControl = false;

    public void setIsShowPresetControl(boolean isShow) {
        isShowPresetControl = isShow;
    }

    /**
     * Needs config, the landscape control button and the landscape overlay; otherwise nothing
     * happens. The button hides while a hint overlay is visible.
     */
    private void setControlVisibility() {
        if (config == null || ivControl == null || landscapeEmpty == null) {
            return;
        }
        if (isShowControl && config.canSupportDeviceControl()) {
            if (landscapeEmpty.getVisibility() == GONE) {
                ivControl.setVisibility(VISIBLE);
            } else {
                ivControl.setVisibility(GONE);
            }
            // In live playback the control button is active. In history it turns gray and
            // unclickable, and an open panel is closed with the menu shown again.
            if (config.isPlayAlive()) {
                ivControl.setImageResource(R.drawable.icon_control_normal);
                ivControl.setClickable(true);
            } else {
                ivControl.setImageResource(R.drawable.icon_control_gray);
                ivControl.setClickable(false);
                if (deviceControl != null && clDeviceControl != null && clDeviceControl.getVisibility() == VISIBLE) {
                    controlStatus(false, true);
                }
            }
        } else {
            ivControl.setVisibility(GONE);
        }
    }

    /**
     * Called again when the landscape layout is built, since the preset views exist only there;
     * views not yet bound are skipped.
     */
    private void setPresetControlVisibility() {
        if (config.getStream_ability() != null && config.getStream_ability().getCan_support_yuntai() && config.getStream_ability().getCan_preset_cruise()) {
            if (deviceCenter != null) {
                deviceCenter.setVisibility(isShowPresetControl ? VISIBLE : GONE);
            }

            if (ivPresetList != null) {
                ivPresetList.setVisibility(isShowPresetControl ? VISIBLE : GONE);
            }
        } else {
            if (deviceCenter != null) {
                deviceCenter.setVisibility(GONE);
            }

            if (ivPresetList != null) {
                ivPresetList.setVisibility(GONE);
            }
        }

    }

    /**
     * Opening the panel highlights the button, saves the menu scale in menuType and slides the
     * landscape menu pieces out, leaving their container visible. Closing hides the panel and
     * reopens the menu only when asked. Without the control button and panel views nothing
     * happens.
     */
    private void controlStatus(boolean visibility, boolean showMenu) {
        if (ivControl != null && deviceControl != null) {
            if (controlListener != null) {
                controlListener.isShowControlMenu(visibility);
            }
            if (visibility) {
                ivControl.setImageResource(R.drawable.icon_control_hight_light);
                clDeviceControl.setVisibility(VISIBLE);
                refreshMenuHideTime();
                if (viewType == 2 && clTimeRuleLandscape.getVisibility() == VISIBLE && timeRuleViewLandscape.getPerTextCountIndex() == hourType) {
                    menuType = 0;
                } else if (clTimeRuleLandscape.getVisibility() == VISIBLE && timeRuleViewLandscape.getPerTextCountIndex() == minType) {
                    menuType = 1;
                } else if (clBottomMenuLandscape.getVisibility() == VISIBLE) {
                    menuType = 2;
                }
                animateHide(ivMenuBgLandscape, landscapeTimeRuleHeightInPx, null);
                animateHide(clTimeRuleLandscape, landscapeTimeRuleHeightInPx, null);
                animateHide(clBottomMenuLandscape, landscapeTimeRuleHeightInPx, null);
            } else {
                ivControl.setImageResource(R.drawable.icon_control_normal);
                clDeviceControl.setVisibility(GONE);
                if (showMenu) {
                    showMenu();
                }
            }
        }
    }

    /**
     * After the base class takes the new source: a non-3 device type with a GB RTSP config stores
     * its token in DataCenter. The seek bar is hidden, then bitrate buttons are updated for live
     * or speed buttons for history.
     */
    @Override
    public void setSource(StreamConfig config, StreamSource source) {
        super.setSource(config, source);
        if (config != null) {
            if(config.getDevice_type() != 3 && config.getGb_rtsp_config() != null) {
                DataCenter.getInstance().setGBRtspToken(config.getGb_rtsp_config().getToken());
            }

            if (llSeekbar != null) {
                llSeekbar.setVisibility(INVISIBLE);
            }
            if (config.isPlayAlive()) {
                if (tvBitrateLandscape != null) {
                    if (config.canChangeQuality() && showHighStandardDefinition) {
                        tvBitrateLandscape.setVisibility(VISIBLE);
                    } else {
                        tvBitrateLandscape.setVisibility(GONE);
                    }
                }
                if (tvBitratePortrait != null) {
                    if (config.canChangeQuality() && showHighStandardDefinition) {
                        tvBitratePortrait.setVisibility(VISIBLE);
                    } else {
                        tvBitratePortrait.setVisibility(GONE);
                    }
                }
            } else {
                if (tvSpeedLandscape != null) {
                    if (config.canChangeSpeed() && showSpeedPlay) {
                        tvSpeedLandscape.setVisibility(VISIBLE);
                    } else {
                        tvSpeedLandscape.setVisibility(GONE);
                    }
                }
                if (tvSpeedPortrait != null) {
                    if (config.canChangeSpeed() && showSpeedPlay) {
                        tvSpeedPortrait.setVisibility(VISIBLE);
                    } else {
                        tvSpeedPortrait.setVisibility(GONE);
                    }
                }
            }
        }
    }

    /**
     * In portrait the back press is left to the host (false). In landscape it presses the back
     * button, which returns to portrait, and consumes the event.
     */
    public boolean onBackPressed() {
        if (isScreenOrientationPortrait) {
            return false;
        }
        if (ivBackLandscape != null) {
            ivBackLandscape.callOnClick();
            return true;
        }
        return false;
    }

}
