package im.whale.wos;

/**
 * Result of one upload: the stored file's URL, or a WOSConstant error code.
 */
public interface WosUploadCallback {
    void onSuccess(String url);

    void onProgress(long currentSize, long totalSize);

    void onFail(int errorCode, String msg);
}
