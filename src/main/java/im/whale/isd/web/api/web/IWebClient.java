/*
 * Each event is given the holder instead of an engine view, so one implementation serves both
 * engines. Several events come in overloads that take either a plain url string or an
 * IWebResourceRequest, and shouldInterceptRequest has a third form with an extra Bundle.
 */
package im.whale.isd.web.api.web;

import android.graphics.Bitmap;
import android.os.Bundle;

import im.whale.isd.web.api.web.external.WhaleWebResourceResponse;

/**
 * The page-loading events of either engine's web view; a null answer leaves the engine's default.
 */
public interface IWebClient {

    void onPageStarted(IWebViewHolder web, String url, Bitmap favicon);

    void onPageFinished(IWebViewHolder web, String url);

    Boolean onReceivedError(IWebViewHolder web, int errorCode, String description, String failingUrl);

    Boolean onReceivedError(IWebViewHolder web, IWebResourceRequest request, IWebResourceError error);

    void doUpdateVisitedHistory(IWebViewHolder web, String url, boolean isReload);

    /**
     * A returned WhaleWebResourceResponse is served in place of the network response for that url.
     */
    WhaleWebResourceResponse shouldInterceptRequest(IWebViewHolder web, String url);

    WhaleWebResourceResponse shouldInterceptRequest(IWebViewHolder web, IWebResourceRequest request);

    WhaleWebResourceResponse shouldInterceptRequest(IWebViewHolder web, IWebResourceRequest request, Bundle bundle);

    /**
     * The request form carries the url as a Uri, and the String form below gives it as text.
     */
    Boolean shouldOverrideUrlLoading(IWebViewHolder web, IWebResourceRequest request);

    Boolean shouldOverrideUrlLoading(IWebViewHolder web, String url);
}
