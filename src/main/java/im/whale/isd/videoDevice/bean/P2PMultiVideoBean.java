/*
 * Holds the state of one multi-video entry, together with three Runnables that start, resume and
 * stop its player. The Runnables are inner classes, so each run reads the bean's current videoItem
 * rather than the one present when the Runnable was created. Each Runnable does nothing while
 * videoItem is null.
 */
package im.whale.isd.videoDevice.bean;

import im.whale.isd.videoDevice.widget.p2p.MultiVideoItem;
import im.whale.stream.common.StreamSource;

public class P2PMultiVideoBean {

    public boolean isInit = false;
    public boolean isEmptyAdd = false;
    public int position;
    public MultiVideoItem videoItem;
    public StreamSource p2PSource;
    public int page;
    public StreamConfig config;
    public Runnable runnableStart = new VideoStartPlay();
    public Runnable runnableStop = new VideoStopPlay();
    public Runnable runnableResume = new VideoResumePlay();
    public boolean isPlay = false;
    public boolean canDelete = true;
    // 是否是单视角变为多视角的item
    public boolean isSingleToMulti = false;

    public P2PMultiVideoBean() {

    }

    public class VideoStartPlay implements Runnable {
        @Override
        public void run() {//开始播放
            // Starts only an item that is paused, and sets isPlay before asking it to play.
            if (videoItem != null && videoItem.isPause()) {
                isPlay = true;
                videoItem.startPlay(100L);
            }
        }
    }

    public class VideoResumePlay implements Runnable {
        @Override
        public void run() {//恢复播放
            if (videoItem != null) {
                videoItem.resumePlay();
            }
        }
    }

    public class VideoStopPlay implements Runnable {
        @Override
        public void run() {//停止播放
            if (videoItem != null) {
                // Stops playback first, then releases the player.
                videoItem.stopPlay();
                videoItem.releasePlayer();
            }
        }
    }
}
