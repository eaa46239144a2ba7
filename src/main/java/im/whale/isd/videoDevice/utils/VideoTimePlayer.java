/*
 * Reports viewing time for a stream: startTimeHeart sends a start report and then a play-time
 * report every 180 seconds, and state 5 cancels that heartbeat and sends a stop report. setSource
 * passes the stream's sn and shop ID to the PlayTimeManager. All constructors funnel into the
 * three-argument one, so the manager always exists.
 */
package im.whale.isd.videoDevice.utils;

import android.content.Context;
import android.util.AttributeSet;

import im.whale.isd.videoDevice.bean.StreamConfig;
import im.whale.isd.videoDevice.widget.p2p.VideoControlType;
import im.whale.isd.videoDevice.widget.p2p.VideoControlView;
import im.whale.stream.common.StreamSource;

/**
 * 处理需要上报播放时间的内容
 */
public class VideoTimePlayer extends VideoControlView {

    private PlayTimeManager playTimeManager;

    public VideoTimePlayer(Context context) {
        this(context, null);
    }

    public VideoTimePlayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoTimePlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.playTimeManager = new PlayTimeManager();
        this.playTimeManager.init();
    }

    @Override
    public void setSource(StreamConfig config, StreamSource source) {
        super.setSource(config, source);
        if (playTimeManager != null) {
            playTimeManager.setSn(config.getSn());
        }
        if (playTimeManager != null) {
            playTimeManager.setShopId(config.getShopId());
        }
    }

    @Override
    public void release() {
        super.release();
        // Only cancels the pending heartbeat; unlike state 5 it sends no stop report.
        removeCallbacks(timeHeartRun);
    }

    @Override
    protected String getVideoName() {
        return null;
    }

    @Override
    protected VideoControlType getVideoControlType() {
        return null;
    }

    @Override
    protected boolean canDelete() {
        return false;
    }

    @Override
    protected boolean canMultiToSingle() {
        return false;
    }

    @Override
    protected boolean canMultiScreenshot() {
        return false;
    }

    @Override
    protected boolean canMultiRecord() {
        return false;
    }

    @Override
    public void videoState(int state) {
        super.videoState(state);
        // 5: playback stopped
        if (state == 5) {
            removeCallbacks(timeHeartRun);
            if (playTimeManager != null) {
                playTimeManager.reportStopPlayTime();
            }
        }
    }

    /**
     * Removing its own pending posts before re-posting makes two startTimeHeart calls merge into
     * one 180-second chain once the first report fires.
     */
    private final Runnable timeHeartRun = new Runnable() {
        @Override
        public void run() {
            removeCallbacks(timeHeartRun);
            if (playTimeManager != null) {
                playTimeManager.reportPlayTime();
            }
            postDelayed(this, 180 * 1000);
        }
    };

    public void startTimeHeart() {
        // The start report goes out at once; the first periodic report comes 180 seconds later.
        playTimeManager.reportStartPlay();
        postDelayed(timeHeartRun, 180 * 1000);
    }
}
