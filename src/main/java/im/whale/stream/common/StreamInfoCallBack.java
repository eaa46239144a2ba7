/*
 * Delivers stream info, a P2P retry count, and the details of a finished recording.
 */
package im.whale.stream.common;

/**
 * Function:返回流信息
 */

public interface StreamInfoCallBack {
    public void onStreamInfo(StreamInfo streamInfo);

    public void onP2PTryAgain(int count);

    void onRecordFinish(long startTime, long endTime, long duration, String fileName, int recordStatus, String channelId, int recordId, int fileType);

}
