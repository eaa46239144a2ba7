/*
 * Transfer callbacks keyed by action, whale_sn and file name: progress, success with a path, and
 * failure with a code and message.
 */
package im.whale.isd.deviceCenter.manager;

public interface DeviceTransferListener {
    void onProgress(int action ,String whale_sn, String fileName, long fileLength,
                    long total,float document);

    void onSuccess(int action ,String whale_sn, String fileName, String filePath);

    void onFail(int action ,String whale_sn, String fileName, int failCode, String errorMsg);
}
