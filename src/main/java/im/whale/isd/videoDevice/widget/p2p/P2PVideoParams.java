/*
 * Holds two display options for a video view. One is the scale mode, one of the two constants,
 * defaulting to full screen. The other is whether a preview is shown, off by default.
 */
package im.whale.isd.videoDevice.widget.p2p;

public class P2PVideoParams
{
    public static final int P2PVIDEO_SCALE_FULL_SCREEN = 1;// 全屏按铺满
    public static final int P2PVIDEO_SCALE_16_9 = 2;//按照16:9的比例播放

    private int videoScale = P2PVIDEO_SCALE_FULL_SCREEN;
    private boolean hasPreview = false;

    public int getVideoScale()
    {
        return videoScale;
    }

    /**
     * Stores any int without checking it against the two scale constants.
     */
    public void setVideoScale(int videoScale)
    {
        this.videoScale = videoScale;
    }

    public boolean hasPreview()
    {
        return hasPreview;
    }

    public void setHasPreview(boolean hasPreview)
    {
        this.hasPreview = hasPreview;
    }

    public P2PVideoParams()
    {

    }
}
