/*
 * Callback that receives media frames and text messages, each tagged with a display id.
 */
package im.whale.common;

public interface IFrameData {

    /**
     * The timestamp is split into a seconds part and a microseconds part.
     */
    public void onFrameData(int displayId, int mediaType, byte[] data, long timeStampSec, long timeStampUsec);

    public void onMsgData(int displayId , int msgType , String message);
}
