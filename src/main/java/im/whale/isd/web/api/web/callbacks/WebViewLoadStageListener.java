/*
 * Base listener for a page's load stages, added through IWebViewHolder.addWebLoadListener or
 * IWebFragmentHolder.addWebLoadCallback. Every method has an empty body, so an event a subclass
 * does not override is ignored.
 */
package im.whale.isd.web.api.web.callbacks;

import android.graphics.Bitmap;

import im.whale.isd.web.api.web.IWebViewHolder;

/**
 * The stages of a page load; override the ones needed.
 */
public abstract class WebViewLoadStageListener {

    public void onPageStart(IWebViewHolder web, String url, Bitmap icon) {
    }

    public void onPageFinish(IWebViewHolder web, String url) {
    }

    /**
     * Carries the same code, description and failing url as the String form of
     * IWebClient.onReceivedError.
     */
    public void onPageLoadError(IWebViewHolder web, int errorCode, String description, String failingUrl) {
    }

    public void onWebTitleGet(IWebViewHolder web, String title) {
    }

    public void onWebIconGet(IWebViewHolder web, Bitmap icon) {
    }

    /**
     * isReload is true when the history entry comes from reloading the current page.
     */
    public void onWebVisitedHistoryUpdate(IWebViewHolder web, String url, boolean isReload) {
    }

    public void onWebReady(IWebViewHolder web) {
    }
}
