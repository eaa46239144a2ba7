package im.whale.isd.common.widget.webview.js

import android.webkit.WebView
import java.lang.ref.WeakReference

/**
 * The object WebViewContainer exposes to page scripts as "nativeJS", bound to its WebView.
 */
class JsBridge {
    private var webViewRef: WeakReference<WebView>? = null

    fun bindWebView(webView: WebView?) {
        webViewRef = webView?.let { WeakReference(it) }
    }
}
