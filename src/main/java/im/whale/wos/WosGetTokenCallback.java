/*
 * Receives a fetched WOS token, or the error text when the fetch fails.
 */
package im.whale.wos;

import im.whale.wos.http.WosToken;

public interface WosGetTokenCallback {
    void onSuccess(WosToken wosToken);

    void onFail(String errorMsg);
}
