/*
 * A concrete VideoControlView that supplies the layout type and video name from settable fields.
 * It returns false from the delete, multi-record, multi-screenshot and multi-to-single hooks,
 * which turns those actions off.
 */
package im.whale.isd.videoDevice.widget.p2p;

import android.content.Context;
import android.util.AttributeSet;

public class P2PVideoPlayer extends VideoControlView
{
    /**
     * Stays PORTRAIT_NORMAL until setVideoControlType is called, and is returned by the
     * getVideoControlType override.
     */
    private VideoControlType videoControlType = VideoControlType.PORTRAIT_NORMAL;
    /**
     * Starts empty rather than null, so getVideoName returns a string even if setVideoName is
     * never called.
     */
    private String videoName = "";

    public P2PVideoPlayer(Context context)
    {
        this(context, null);
    }

    public P2PVideoPlayer(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    /**
     * The one- and two-argument constructors chain here with null attrs and a style of 0.
     */
    public P2PVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    public void setVideoControlType(VideoControlType videoControlType)
    {
        this.videoControlType = videoControlType;
    }

    @Override
    protected VideoControlType getVideoControlType()
    {
        return videoControlType;
    }

    public void setVideoName(String videoName)
    {
        this.videoName = videoName;
    }

    @Override
    protected String getVideoName()
    {
        return videoName;
    }

    @Override
    protected boolean canDelete()
    {
        return false;
    }

    @Override
    protected boolean canMultiRecord()
    {
        return false;
    }

    @Override
    protected boolean canMultiScreenshot()
    {
        return false;
    }

    @Override
    protected boolean canMultiToSingle()
    {
        return false;
    }
}
