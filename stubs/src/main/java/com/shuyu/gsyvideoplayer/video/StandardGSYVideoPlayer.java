// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which no registry here serves (and whose
// IJK player is native).
// A player view that decodes nothing: it inflates the layout its subclass names, keeps the play
// state that its controls drive (start, pause, resume, seek, reset) and reports each step to the
// listeners; a started video is prepared and plays at the main thread's next turn (attached to a
// window or not yet), and a frame asked for
// is saved as a plain picture of the view's size.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.listener.GSYVideoShotSaveListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class StandardGSYVideoPlayer extends FrameLayout implements SeekBar.OnSeekBarChangeListener {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PLAYING_BUFFERING_START = 3;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    /** Whether a touch drag may seek, change the volume or the brightness. */
    protected boolean mChangePosition;
    protected boolean mChangeVolume;
    protected boolean mBrightness;
    /** The window's system UI flags, kept while in full screen. */
    protected int mSystemUiVisibility;

    private int currentState = CURRENT_STATE_NORMAL;
    private String url;
    private String title;
    private long seekOnStart;
    private VideoAllCallBack videoAllCallBack;

    public StandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        init(context);
    }

    public StandardGSYVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /** Inflates the layout of getLayoutId into this view. */
    protected void init(Context context) {
        if (getLayoutId() != 0) {
            View.inflate(context, getLayoutId(), this);
        }
    }

    public int getLayoutId() {
        return 0;
    }

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        this.url = url;
        this.title = title;
        setStateAndUi(CURRENT_STATE_NORMAL);
        return true;
    }

    public void startPlayLogic() {
        GSYVideoManager.instance().setCurrentPlayer(this);
        if (videoAllCallBack != null) {
            videoAllCallBack.onStartPrepared(url, title);
        }
        setStateAndUi(CURRENT_STATE_PREPAREING);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (currentState == CURRENT_STATE_PREPAREING) {
                setStateAndUi(CURRENT_STATE_PLAYING);
                if (videoAllCallBack != null) {
                    videoAllCallBack.onPrepared(url, title);
                }
            }
        });
    }

    /** What a tap on the play button does in each state. */
    protected void clickStartIcon() {
        switch (currentState) {
            case CURRENT_STATE_NORMAL:
            case CURRENT_STATE_ERROR:
            case CURRENT_STATE_AUTO_COMPLETE:
                if (videoAllCallBack != null) {
                    videoAllCallBack.onClickStartIcon(url, title);
                }
                startPlayLogic();
                break;
            case CURRENT_STATE_PLAYING:
                onVideoPause();
                if (videoAllCallBack != null) {
                    videoAllCallBack.onClickStop(url, title);
                }
                break;
            case CURRENT_STATE_PAUSE:
                if (videoAllCallBack != null) {
                    videoAllCallBack.onClickResume(url, title);
                }
                onVideoResume(false);
                break;
            default:
                break;
        }
    }

    public void onVideoPause() {
        if (currentState == CURRENT_STATE_PLAYING || currentState == CURRENT_STATE_PLAYING_BUFFERING_START) {
            setStateAndUi(CURRENT_STATE_PAUSE);
        }
    }

    public void onVideoResume(boolean seek) {
        if (currentState == CURRENT_STATE_PAUSE) {
            setStateAndUi(CURRENT_STATE_PLAYING);
        }
    }

    public void onVideoReset() {
        seekOnStart = 0;
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    /** Releases the player: nothing is decoded here, so the view just goes back to its normal state. */
    public void release() {
        onVideoReset();
    }

    public void seekTo(long position) {
        seekOnStart = position;
    }

    public long getCurrentPositionWhenPlaying() {
        return seekOnStart;
    }

    /** Nothing is loaded, so the duration is 0. */
    public long getDuration() {
        return 0;
    }

    public int getCurrentState() {
        return currentState;
    }

    /** Sets the state and shows the controls that go with it. */
    protected void setStateAndUi(int state) {
        currentState = state;
        if (state == CURRENT_STATE_PLAYING) {
            changeUiToPlayingShow();
        } else if (state == CURRENT_STATE_PLAYING_BUFFERING_START) {
            changeUiToPlayingBufferingShow();
        }
    }

    protected void changeUiToPlayingShow() {
    }

    protected void changeUiToPlayingBufferingShow() {
    }

    /** Sets which touch drags act in full screen; this player acts on none. */
    protected void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY) {
    }

    /** No frame is decoded: the frame saved is a plain black picture of the view's size, as a JPEG. */
    public void saveFrame(File file, GSYVideoShotSaveListener listener) {
        Bitmap frame = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.RGB_565);
        boolean saved;
        try (FileOutputStream out = new FileOutputStream(file)) {
            saved = frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            saved = false;
        }
        listener.result(saved, file);
    }

    /** Name and row of this player in a list; one player plays at a time here, so neither is read. */
    public void setPlayTag(String playTag) {
    }

    public void setPlayPosition(int playPosition) {
    }

    public GSYVideoManager getGSYVideoManager() {
        return GSYVideoManager.instance();
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        videoAllCallBack = callBack;
    }

    // Nothing is decoded, so there is no progress to report, and the options of playback (speed,
    // looping, Wi-Fi prompt, thumbnail tap, full screen lock, gestures, audio focus, rotation) have
    // nothing to act on.

    public void setGSYVideoProgressListener(GSYVideoProgressListener listener) {
    }

    public void setSpeed(float speed, boolean soundTouch) {
    }

    public void setLooping(boolean looping) {
    }

    public void setNeedShowWifiTip(boolean needShowWifiTip) {
    }

    public void setThumbPlay(boolean thumbPlay) {
    }

    public void setNeedLockFull(boolean needLockFull) {
    }

    public void setIsTouchWiget(boolean isTouchWiget) {
    }

    public void setReleaseWhenLossAudio(boolean releaseWhenLossAudio) {
    }

    public void setRotateViewAuto(boolean rotateViewAuto) {
    }

    public void setRotateWithSystem(boolean rotateWithSystem) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    /** Seeks to where the bar was let go, as a share of the duration. */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (currentState == CURRENT_STATE_PLAYING || currentState == CURRENT_STATE_PAUSE) {
            seekTo(seekBar.getProgress() * getDuration() / 100);
        }
    }
}
