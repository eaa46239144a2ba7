/*
 * Adds an equity heartbeat on top of the play-time reporting of VideoTimePlayer. startEquityHeart
 * starts both the ten-second equity heartbeat and the play-time heartbeat; the equity one stops on
 * release, or on state 5 while isReusable is false, which also sends a disconnect report.
 * setSource hands the stream's sn to the EquityManager.
 */
package im.whale.isd.videoDevice.utils;

import android.content.Context;
import android.util.AttributeSet;

import im.whale.isd.videoDevice.bean.StreamConfig;
import im.whale.isd.videoDevice.widget.p2p.VideoControlType;
import im.whale.stream.common.StreamSource;

/**
 * 处理需要播放权益的内容
 */
public class VideoEquityPlayer extends VideoTimePlayer {

    /**
     * Created only by the three-argument constructor; the other two delegate upward and leave it
     * null, so each use checks for null and getEquityManager may return null.
     */
    private EquityManager equityManager;

    public VideoEquityPlayer(Context context) {
        super(context);
    }

    public VideoEquityPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoEquityPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.equityManager = new EquityManager();
    }

    public EquityManager getEquityManager() {
        return equityManager;
    }

    @Override
    public void setSource(StreamConfig config, StreamSource source) {
        super.setSource(config, source);
        if (equityManager != null) {
            equityManager.setSn(config.getSn());
        }
    }

    @Override
    public void release() {
        super.release();
        if (equityManager != null) {
            equityManager.release();
        }
        removeCallbacks(equityHeartRun);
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
    public void videoState(int state) {
        super.videoState(state);
        // 5: playback stopped
        if (state == 5
                && !isReusable) {
            removeCallbacks(equityHeartRun);
            if (equityManager != null) {
                equityManager.disConnectReport();
            }
        }
    }

    /**
     * Clearing its own pending posts before re-posting collapses repeated starts into one
     * 10-second chain.
     */
    private final Runnable equityHeartRun = new Runnable() {
        @Override
        public void run() {
            removeCallbacks(equityHeartRun);
            if (equityManager != null) {
                equityManager.sendEquityHeartbeatPacket();
            }
            postDelayed(this, 10 * 1000);
        }
    };

    public void startEquityHeart() {
        // post runs the first heartbeat on the next message-loop turn, not after 10 seconds.
        post(equityHeartRun);
        startTimeHeart();
    }

}
