/*
 * Eagerly created singleton holding at most one PortraitNormalTimeRuleVideoPlayer; setPlayer
 * replaces it, null allowed, and getPlayer returns the last value set, null before any set.
 */
package im.whale.isd.videoDevice.utils;

import im.whale.isd.videoDevice.widget.p2p.PortraitNormalTimeRuleVideoPlayer;

public class P2PVideoPlayerPools {
    private static final String TAG = "P2PVideoPlayerPools";

    private static final P2PVideoPlayerPools _instance = new P2PVideoPlayerPools();

    private PortraitNormalTimeRuleVideoPlayer player;

    public static P2PVideoPlayerPools getInstance() {
        return _instance;
    }

    public void setPlayer(PortraitNormalTimeRuleVideoPlayer player) {
        this.player = player;
    }

    public PortraitNormalTimeRuleVideoPlayer getPlayer() {
        return player;
    }

}
