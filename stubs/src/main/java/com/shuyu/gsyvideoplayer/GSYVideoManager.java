// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which no registry here serves (and whose
// IJK player is native).
// Holds the player that last started, so the app can pause, resume or release it from its
// lifecycle callbacks.
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class GSYVideoManager {
    private static final GSYVideoManager instance = new GSYVideoManager();

    private StandardGSYVideoPlayer current;

    public static GSYVideoManager instance() {
        return instance;
    }

    public void setCurrentPlayer(StandardGSYVideoPlayer player) {
        current = player;
    }

    public long getPlayPosition() {
        return current != null ? current.getCurrentPositionWhenPlaying() : 0;
    }

    public void start() {
        if (current != null) {
            current.onVideoResume(false);
        }
    }

    public void stop() {
        if (current != null) {
            current.onVideoPause();
        }
    }

    public static void onPause() {
        instance.stop();
    }

    public static void onResume(boolean seek) {
        if (instance.current != null) {
            instance.current.onVideoResume(seek);
        }
    }

    public static void releaseAllVideos() {
        if (instance.current != null) {
            instance.current.onVideoReset();
            instance.current = null;
        }
    }
}
