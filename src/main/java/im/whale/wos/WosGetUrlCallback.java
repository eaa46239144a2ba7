/*
 * Receives the URL of a stored file, or the error text of a failed lookup.
 */
package im.whale.wos;

public interface WosGetUrlCallback {
    void onSuccess(String url);

    void onFail(String errorMsg);
}
