/*
 * Receives a transfer's success result, progress counts with percent, or failure code and message,
 * each tagged by type.
 */
package im.whale.isd.deviceCenter.manager.callback;

public interface DeviceTransferCallback {
    void onSuccess(int type, String result);
    void onProgress(int type, long current, long total, float percent);
    void onFail(int type, int errorCode, String errorMessage);
}
