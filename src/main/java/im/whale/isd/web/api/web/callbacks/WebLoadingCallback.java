/*
 * Lets the screen show and hide a loading indicator for a holder and follow the load progress in
 * between.
 */
package im.whale.isd.web.api.web.callbacks;

import im.whale.isd.web.api.web.IWebViewHolder;

public interface WebLoadingCallback {
    void showLoading(IWebViewHolder web);

    void dismissLoading(IWebViewHolder web);

    void onProcess(IWebViewHolder web, int newProgress);
}
