/*
 * One tile of the multi-video grid: a VideoEquityPlayer in LANDSCAPE_MULTI control mode whose
 * per-tile options come from flags the owning view sets. The flags start false and are returned by
 * the overridden hooks, so screenshot, record, delete and switch-to-single stay off until a setter
 * enables them. While attached to a window, the tile is registered for EVENT_P2P_VIDEO_ICON_STATUS
 * events. It also keeps the last hint it showed, so the hint can be restored on entering multi
 * full screen.
 */
package im.whale.isd.videoDevice.widget.p2p;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;

import com.tencent.event.UIEventListener;
import com.tellalor.XApp;

import im.whale.isd.common.EventConst;
import im.whale.isd.videoDevice.utils.VideoEquityPlayer;

public class MultiVideoItem extends VideoEquityPlayer implements UIEventListener {

    private String videoName = "";

    private boolean canMultiToSingle = false;
    private boolean canMultiScreenshot = false;
    private boolean canMultiRecord = false;
    private boolean canDelete = false;
    private String hint = "";

    /**
     * position is stored in the inherited index field; MultiVideoView passes the list position
     * modulo 4.
     */
    public MultiVideoItem(Context context, int position) {
        this(context);
        this.index = position;
    }

    public MultiVideoItem(Context context) {
        this(context, null);
    }

    public MultiVideoItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiVideoItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected VideoControlType getVideoControlType() {
        return VideoControlType.LANDSCAPE_MULTI;
    }

    /**
     * Unlike MultiVideoLandscape.setVideoName, this refreshes the displayed name at once through
     * updatePlayerName.
     */
    public void setVideoName(String name) {
        this.videoName = name;
        updatePlayerName();
    }

    @Override
    protected String getVideoName() {
        return videoName;
    }

    @Override
    protected boolean canMultiToSingle() {
        return canMultiToSingle;
    }

    @Override
    protected boolean canDelete() {
        return canDelete;
    }

    public void playHistory() {

    }

    @Override
    protected boolean canMultiScreenshot() {
        return canMultiScreenshot;
    }

    @Override
    protected boolean canMultiRecord() {
        return canMultiRecord;
    }

    /**
     * Registration follows window attachment and is undone in onDetachedFromWindow, so a detached
     * tile is not listed with the app's event controller.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_P2P_VIDEO_ICON_STATUS, this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        XApp.self().getEventController().removeUIEventListener(EventConst.EVENT_P2P_VIDEO_ICON_STATUS, this);
    }

    @Override
    public void handleUIEvent(Message msg) {
        switch (msg.what) {
            case EventConst.EVENT_P2P_VIDEO_ICON_STATUS:
                Object obj = msg.obj;
                break;
            default:
                break;

        }
    }

    public void setCanMultiToSingle(boolean canMultiToSingle) {
        this.canMultiToSingle = canMultiToSingle;
    }

    public void setCanMultiScreenshot(boolean canMultiScreenshot) {
        this.canMultiScreenshot = canMultiScreenshot;
    }

    public void setCanMultiRecord(boolean canMultiRecord) {
        this.canMultiRecord = canMultiRecord;
    }

    /**
     * After the base class switches mode, an empty tile re-shows the hint last passed to
     * showHintView, or an empty string if none was passed.
     */
    @Override
    public void startMultiFullScreen() {
        super.startMultiFullScreen();
        if (isShowEmpty()) {
            showHintView(hint);
        }
    }

    @Override
    public void showHintView(String hint) {
        this.hint = hint;
        super.showHintView(hint);
    }

    @Override
    public int getSpeedV(String s) {
        return super.getSpeedV(s);
    }

    public void setCanDelete(boolean canDelete) {
        this.canDelete = canDelete;
    }

}
