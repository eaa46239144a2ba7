/*
 * Overlay controller for a live video player: it inflates a control bar, forwards button taps to
 * the attached ControlWrapper, and mirrors player state back into icon selection and visibility. A
 * Timer thread fires once a second and posts to a Handler, which reads the wrapper's speed and
 * updates a speed label, a loading spinner and a lightning icon. Two cached ConstraintSets swap
 * the bar between portrait and fullscreen layouts on configuration changes. Two bitrate popups let
 * the user pick clarity. The wrapper passed to attach is used by clicks, state callbacks and timer
 * ticks alike.
 */
package im.whale.isd.video.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import im.whale.isd.video.OnScreenShotListener;
import im.whale.isd.video.R;
import im.whale.isd.video.bridge.ControlWrapper;
import im.whale.isd.video.tool.PlayerUtils;
import im.whale.isd.video.widget.BitratePopupWindows;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Starts hidden; onVisibilityChanged and popup dismissals drive its visibility, and the
 * ConstraintSet matching the fullscreen flag drives its layout.
 */
public class CustomLiveControlView extends FrameLayout implements InterControlView, View.OnClickListener {

    private Context mContext;
    private ConstraintLayout mRootView;
    private ControlWrapper mControlWrapper;
    private OnScreenShotListener mScreenShotListener;

    private ImageView mIvPlay, mIvFullScreen, mIvScreenshot, mIvVoice, mIvLightning;

    private TextView mTvClarity;

    private TextView mTvSpeed;

    private ProgressBar mProgres;

    /**
     * constraintSetNor holds the inflated portrait constraints and constraintSetFull those of the
     * fullscreen layout file; onConfigurationChanged applies one or the other to mRootView.
     */
    private ConstraintSet constraintSetNor, constraintSetFull;

    /**
     * Portrait popup, shown at a computed offset from the clarity label.
     */
    private BitratePopupWindows bitratePopupWindowsVertical;

    /**
     * Fullscreen popup, shown against the right edge.
     */
    private BitratePopupWindows bitratePopupWindowsOrientation;


    public CustomLiveControlView(Context context) {
        super(context);
        init(context);
    }

    public CustomLiveControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomLiveControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // Hidden until the player asks for controls through onVisibilityChanged.
        setVisibility(GONE);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.custom_video_player_live, this, true);

        mRootView = view.findViewById(R.id.root_view);

        //缓存横竖两种布局
        constraintSetNor = new ConstraintSet();
        // Cloned before any change so the portrait constraints can be restored after the
        // fullscreen set has been applied.
        constraintSetNor.clone(mRootView);
        constraintSetFull = new ConstraintSet();
        constraintSetFull.clone(mContext, R.layout.custom_video_player_live_full);

        initFindViewById(view);
        initListener();
    }

    private void initFindViewById(View view) {
        mIvPlay = view.findViewById(R.id.iv_play);
        mIvFullScreen = view.findViewById(R.id.iv_full_screen);
        mIvScreenshot = view.findViewById(R.id.iv_screenshot);
        mIvVoice = view.findViewById(R.id.iv_voice);
        mTvClarity = view.findViewById(R.id.tv_clarity);
        mTvSpeed = view.findViewById(R.id.tv_speed);
        mIvLightning = view.findViewById(R.id.iv_lightning);
        mProgres = view.findViewById(R.id.loading);
        mIvVoice.setSelected(true);

        bitratePopupWindowsVertical = new BitratePopupWindows(getContext(), true);
        bitratePopupWindowsOrientation = new BitratePopupWindows(getContext(), false);

        // Ticks start at once and repeat every 1000 ms; the timer and task fields are initialised
        // before the constructor body runs, so they already exist here.
        timer.schedule(timerTask, 0, 1000);
    }

    private void initListener() {
        mIvFullScreen.setOnClickListener(this);
        mIvPlay.setOnClickListener(this);
        mIvVoice.setOnClickListener(this);
        mIvScreenshot.setOnClickListener(this);
        mTvClarity.setOnClickListener(this);

        // The HD label maps to index 0 and any other entry to 1, so choosing the HD string calls
        // switchClarity(hd, 0); the label then shows the choice and the popup closes.
        bitratePopupWindowsVertical.setItemClickListener(content -> {
            String hd = mContext.getString(R.string.video_bitrate_hd);
            mControlWrapper.switchClarity(content, content.equals(hd) ? 0 : 1);
            mTvClarity.setText(content);
            bitratePopupWindowsVertical.dismiss();
        });

        // Closing either popup also hides the control bar, because onVisibilityChanged ignores
        // requests while a popup is open.
        bitratePopupWindowsVertical.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (getVisibility() == VISIBLE) {
                    setVisibility(GONE);
                }
            }
        });

        bitratePopupWindowsOrientation.setItemClickListener(content -> {
            String hd = mContext.getString(R.string.video_bitrate_hd);
            mControlWrapper.switchClarity(content, content.equals(hd) ? 0 : 1);
            mTvClarity.setText(content);
            bitratePopupWindowsOrientation.dismiss();
        });

        bitratePopupWindowsOrientation.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (getVisibility() == VISIBLE) {
                    setVisibility(GONE);
                }
            }
        });

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Stops the once-a-second ticks when the view leaves the window; a cancelled Timer cannot
        // be scheduled again.
        timerTask.cancel();
        timer.cancel();
    }

    @Override

    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_full_screen) {
            toggleFullScreen();
        } else if (id == R.id.iv_play) {
            mControlWrapper.togglePlay();
        } else if (id == R.id.iv_voice) {
            // Mute is set to the inverse of the icon's selection, then selection is re-read from
            // the wrapper; since the icon starts selected, the first tap calls setMute(false).
            mControlWrapper.setMute(!mIvVoice.isSelected());
            mIvVoice.setSelected(mControlWrapper.isMute());
        } else if (id == R.id.iv_screenshot) {
            // The frame from doScreenShot is passed on with an empty second argument; with no
            // listener the tap does nothing.
            if (mScreenShotListener != null)
                mScreenShotListener.onFrame(mControlWrapper.doScreenShot(), "");
        } else if (id == R.id.tv_clarity) {
            // Fullscreen uses the side popup, otherwise the portrait popup is placed near the
            // label; each is first given the current label text through setIndex.
            if (mControlWrapper.isFullScreen()) {
                bitratePopupWindowsOrientation.setIndex(mTvClarity.getText().toString());
                bitratePopupWindowsOrientation.showAtLocation(mTvClarity, Gravity.RIGHT, 0, 0);
            } else {
                int[] location = new int[2];
                mTvClarity.getLocationInWindow(location);

                // The popup is shifted 5dp left and 58dp up from the label's window position; e.g.
                // a label at window y 900, with 58dp converting to 174px, gives location_y 726.
                int dp2px_x = PlayerUtils.dp2px(getContext(), 5);
                int dp2px_y = PlayerUtils.dp2px(getContext(), 48 + 10);
                int location_x = location[0] - dp2px_x;
                int location_y = location[1] - dp2px_y;

                bitratePopupWindowsVertical.setIndex(mTvClarity.getText().toString());

                bitratePopupWindowsVertical.showAtLocation(mTvClarity, Gravity.NO_GRAVITY, location_x, location_y);
            }
        }
    }

    public void setScreenShotListener(OnScreenShotListener screenShotListener) {
        mScreenShotListener = screenShotListener;
    }

    @Override
    public void attach(ControlWrapper controlWrapper) {
        mControlWrapper = controlWrapper;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
        // While either popup is showing, show and hide requests are ignored so the bar stays
        // beneath it; the popup's dismiss listener hides the bar instead.
        if (bitratePopupWindowsOrientation.isShowing() || bitratePopupWindowsVertical.isShowing())
            return;
        if (isVisible) {
            if (getVisibility() == GONE) {
                setVisibility(VISIBLE);
                if (anim != null) {
                    startAnimation(anim);
                }
            }
        } else {
            if (getVisibility() == VISIBLE) {
                setVisibility(GONE);
                if (anim != null) {
                    startAnimation(anim);
                }
            }
        }
    }

    @Override
    public void onPlayStateChanged(int playState) {
        // The listed states other than 3, 4, 6 and 7 hide the whole bar; unlisted values change
        // nothing.
        switch (playState) {
            case -1:
            case 0:
            case 1:
            case 2:
            case 5:
            case 8:
            case 9:
                Log.e("ZyELite", "视频播放出错-------->");
                setVisibility(GONE);
                break;
            case 3://播放中
                Log.e("ZyELite", "视频播放中-------->");
                mIvPlay.setSelected(true);
                if (mControlWrapper != null)
                    mIvVoice.setVisibility(mControlWrapper.hasAudio() ? VISIBLE : GONE);
                break;
            case 4://暂停
                Log.e("ZyELite", "视频暂停了-------->");
                mIvPlay.setSelected(false);
                break;
            case 6:
            case 7:
                // The play icon follows the wrapper's actual playing flag.
                Log.e("ZyELite", "视频准好了-------->" + mControlWrapper.isPlaying());
                mIvPlay.setSelected(mControlWrapper.isPlaying());
                break;
        }

    }

    @Override
    public void onPlayerStateChanged(int playerState) {
        // Only 1001 and 1002 change the fullscreen icon; the cutout handling below runs for every
        // player state.
        switch (playerState) {
            case 1001:
                mIvFullScreen.setSelected(false);
                break;
            case 1002:
                mIvFullScreen.setSelected(true);
                break;
        }

        //处理刘海屏和水滴屏
        Activity activity = PlayerUtils.scanForActivity(mContext);
        // Without a reachable Activity or a cutout, padding and constraints are left unchanged.
        if (activity != null && mControlWrapper.hasCutout()) {
            int orientation = activity.getRequestedOrientation();
            int cutoutHeight = mControlWrapper.getCutoutHeight();
            if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                mRootView.setPadding(0, 0, 0, 0);
            } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                mRootView.setPadding(0, 0, 0, 0);
                // In landscape the play button's start margin becomes the cutout height, written
                // into the cached fullscreen set so later applyTo calls keep it.
                constraintSetFull.connect(R.id.iv_play, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, cutoutHeight);
                constraintSetFull.applyTo(mRootView);
            } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                // In reverse landscape, right padding of the cutout height is used instead of a
                // constraint margin.
                mRootView.setPadding(0, 0, cutoutHeight, 0);
            }
        }
    }

    //如果你不需要单独处理锁屏事件，可以不用理会此方法
    @Override
    public void onLockStateChanged(boolean isLocked) {
        // Locking hides the bar and unlocking shows it, with no animation because null is passed.
        onVisibilityChanged(!isLocked, null);
    }

    /**
     * 横竖切换
     */
    private void toggleFullScreen() {
        Activity activity = PlayerUtils.scanForActivity(getContext());
        mControlWrapper.toggleFullScreen(activity);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // After rotation, the cached set matching the wrapper's fullscreen flag is re-applied, and
        // the audio flag is checked again for the voice button.
        if (mControlWrapper.isFullScreen()) {
            constraintSetFull.applyTo(mRootView);
        } else {
            constraintSetNor.applyTo(mRootView);
        }
        mIvVoice.setVisibility(mControlWrapper.hasAudio() ? VISIBLE : GONE);
    }

    @Override
    public void setProgress(int duration, int position) {

    }


    /**
     * A Handler built without a Looper binds to the thread that constructs the view, so the UI
     * changes below run there rather than on the Timer thread.
     */
    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1000) {
                // The wrapper's speed is divided by 1000 and truncated, so 75500 gives 75.
                int speed = (int) (mControlWrapper.getSpeed() / 1000.0F);
                // Below 50 the spinner replaces the icon; e.g. 30 shows the spinner and "30 KB/s".
                if (speed < 50) {
                    mIvLightning.setVisibility(View.INVISIBLE);
                    mProgres.setVisibility(View.VISIBLE);
                } else {
                    mProgres.setVisibility(View.INVISIBLE);
                    // Only 51 to 99 use the red icon; exactly 50, and 100 or more, use the white
                    // one.
                    if (speed > 50 && speed < 100) {
                        mIvLightning.setBackgroundResource(R.drawable.ic_lightning_red);
                    } else {
                        mIvLightning.setBackgroundResource(R.drawable.ic_lightning_white);
                    }
                    mIvLightning.setVisibility(View.VISIBLE);
                }
                mTvSpeed.setText(speed + " KB/s");
            }
        }
    };


    /**
     * The Timer runs its task on its own background thread, so the task only posts a message.
     */
    Timer timer = new Timer();
    TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            // The handler acts only on messages whose what is 1000.
            mHander.sendEmptyMessage(1000);
        }
    };

}
