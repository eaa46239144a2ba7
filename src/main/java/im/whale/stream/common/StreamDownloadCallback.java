/*
 * Reports download success or error, progress as a time range with a frame rate, and the finished
 * MP4 path.
 */
package im.whale.stream.common;

/**
 * 下载流的回调数据
 */
public interface StreamDownloadCallback {

    public void onSuccess(int handle, Object... args);

    public void onError(int handle, Object... args);

    public void onProcess(long startTime, long endTime, float fps);

    public void onDownloadFinished(String mp4FilePath);


}
