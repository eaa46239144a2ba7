/*
 * Full-screen landscape control view for the multi-video screen (LANDSCAPE_MULTI_FULL). It carries
 * only a display name, and each of its four action hooks returns false, so delete, record,
 * screenshot and switch-to-single are all off.
 */
package im.whale.isd.videoDevice.widget.p2p;

import android.content.Context;
import android.util.AttributeSet;

public class MultiVideoLandscape extends VideoControlView {

    private String videoName = "";

    public MultiVideoLandscape(Context context, int position) {
        this(context);
        this.index = position;
    }

    public MultiVideoLandscape(Context context) {
        this(context, null);
    }

    public MultiVideoLandscape(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiVideoLandscape(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected VideoControlType getVideoControlType() {
        return VideoControlType.LANDSCAPE_MULTI_FULL;
    }

    /**
     * Only stores the name for getVideoName; unlike MultiVideoItem, it does not refresh the
     * display itself.
     */
    public void setVideoName(String name) {
        this.videoName = name;
    }

    @Override
    protected String getVideoName() {
        return videoName;
    }

    @Override
    protected boolean canDelete() {
        return false;
    }

    @Override
    protected boolean canMultiRecord() {
        return false;
    }

    @Override
    protected boolean canMultiScreenshot() {
        return false;
    }

    @Override
    protected boolean canMultiToSingle() {
        return false;
    }

}
