/*
 * Player layouts, each with a fixed integer code that getMode returns.
 */
package im.whale.isd.videoDevice.widget.video;

/**
 * @Description: 播放器状态
 */
public enum PlayerMode {

    NormalScreen(0),
    Fullscreen(1),
    MultiScreen(2),
    VideoList(3),
    MultiBigScreen(4)
    ;

    private final int mode;

    PlayerMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }
}
