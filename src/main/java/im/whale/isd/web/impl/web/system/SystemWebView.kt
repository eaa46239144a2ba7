package im.whale.isd.web.impl.web.system

import android.content.Context
import android.webkit.WebSettings
import android.webkit.WebView
import im.whale.isd.web.WhaleWeb

/**
 * The system engine's web view.
 */
class SystemWebView(context: Context) : WebView(context) {

    /**
     * Scripts, storage and the app's user agent; remote debugging while WhaleWeb is in debug.
     */
    fun initWebSettings() {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        settings.databaseEnabled = true
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        WhaleWeb.userAgent?.let { settings.userAgentString = "${settings.userAgentString} $it" }
        setWebContentsDebuggingEnabled(WhaleWeb.isWebDebug)
    }
}
