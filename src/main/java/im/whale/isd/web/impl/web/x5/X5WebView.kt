/*
 * Extends the X5 WebView with the module's standard settings and a scroll hook. initWebSettings is
 * meant to be called once the view exists. onScrollChanged passes each scroll on to the listener
 * set through setWebOnScrollChangedListener, so the holder can expose scroll events for X5 pages.
 */
package im.whale.isd.web.impl.web.x5

import android.content.Context
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import im.whale.isd.web.WhaleWeb
import im.whale.isd.web.api.web.callbacks.WebOnScrollChangedListener

/**
 * The Tencent X5 engine's web view.
 */
class X5WebView(context: Context) : WebView(context) {

    /**
     * Stays null until a listener is set; with none, scrolls reach only the base class.
     */
    private var onScrollChangedListener: WebOnScrollChangedListener? = null

    /**
     * Scripts, storage and the app's user agent; remote debugging while WhaleWeb is in debug.
     */
    fun initWebSettings() {
        // Reads the settings object once, so each line below changes the same instance.
        val settings = settings
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        settings.databaseEnabled = true
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true
        settings.mixedContentMode = WebSettings.LOAD_NORMAL
        // Appends WhaleWeb.userAgent after the engine default with a space, so a default of
        // "Mozilla/5.0 ..." and a userAgent of "App/1" give "Mozilla/5.0 ... App/1". Nothing
        // changes when userAgent is null.
        WhaleWeb.userAgent?.let { settings.userAgentString = "${settings.userAgentString} $it" }
        // Remote debugging follows WhaleWeb.isWebDebug each time the settings are initialized.
        setWebContentsDebuggingEnabled(WhaleWeb.isWebDebug)
    }

    /**
     * Replaces any earlier listener, and passing null removes it.
     */
    fun setWebOnScrollChangedListener(listener: WebOnScrollChangedListener?) {
        onScrollChangedListener = listener
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        // super runs first, so the base view has finished its own scroll handling before the
        // listener is told.
        super.onScrollChanged(l, t, oldl, oldt)
        onScrollChangedListener?.onScrollChanged(l, t, oldl, oldt)
    }
}
