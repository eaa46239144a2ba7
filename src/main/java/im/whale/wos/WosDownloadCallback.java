package im.whale.wos;

/**
 * Result of one download: the local path of the file, or a WOSConstant error code.
 */
public interface WosDownloadCallback {
    void onSuccess(String path);

    void onProgress(long currentSize, long totalSize);

    void onFail(int errorCode, String msg);
}
