package im.whale.isd.common.widget.webview

import android.webkit.WebView

/**
 * Page events of WebViewContainer: finished loading and title received.
 */
interface WebViewListener {
    fun onPageFinished(view: WebView?, url: String?)

    fun onReceivedTitle(view: WebView?, title: String?)
}
