/*
 * Like TransferCallback, but each event also carries the task ID and URL, and success also gives
 * the local path.
 */
package im.whale.isd.common.video;

public interface TransferListener {

    void onProgress(int type, String taskID, String url, long current, long total, float progress);

    void onSuccess(int type, String taskID, String url, String localPath);

    void onFail(int type, String taskID, String url, int code, String msg);

}
