package im.whale.isd.web.api.jsbridge;

import im.whale.isd.web.api.web.IWebViewHolder;

public interface IJsBridgeSupport {

    void registerJsCall(IJsCall jsCall);

    /**
     * Adds the bridge object to the web view's page.
     */
    void injectJsBridgeSupport(IWebViewHolder webView);
}
