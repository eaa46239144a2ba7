/*
 * Per-task callbacks for progress, a success URL or a failure code and message, each tagged with a
 * transfer type.
 */
package im.whale.isd.common.video;

public interface TransferCallback {

    void onProgress(int type, long current, long total, float progress);

    void onSuccess(int type, String url);

    void onFail(int type, int code, String msg);

}
