/*
 * Adapts the X5 engine's com.tencent.smtt.sdk.WebView settings to IWebSettings, mirroring the
 * system wrapper so callers configure either engine through one interface. Each setter fetches
 * webSettings afresh and forwards its value. A null WebView makes every setter a no-op and makes
 * the getter return null. The set of ignored options differs from the system wrapper's, and here
 * the two user-agent setters call different X5 methods.
 */
package im.whale.isd.web.impl.web.x5

import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import im.whale.isd.web.api.web.IWebSettings

/**
 * WebView and X5WebView 的 Setting 存在差异
 * @see com.tencent.smtt.sdk.WebSettings
 */
internal class X5WebViewSettingsWrapper(val webView: WebView?) : IWebSettings {

    /**
     * Looked up from webView on each access with no caching; it is null when webView is null,
     * which short-circuits every forwarding call below.
     */
    private val webSettings: WebSettings?
        get() = webView?.settings

    /**
     * ?: Unit turns the Unit? of the safe call into Unit, so the expression body fits the
     * interface's Unit return type.
     */
    override fun setAllowContentAccess(allow: Boolean) = webSettings?.setAllowContentAccess(allow) ?: Unit

    override fun setAllowFileAccess(allow: Boolean) = webSettings?.setAllowFileAccess(allow) ?: Unit

    override fun setAllowFileAccessFromFileURLs(allow: Boolean) = webSettings?.setAllowFileAccessFromFileURLs(allow) ?: Unit

    override fun setAllowUniversalAccessFromFileURLs(allow: Boolean) = webSettings?.setAllowUniversalAccessFromFileURLs(allow) ?: Unit

    override fun setAppCacheEnabled(flag: Boolean) = webSettings?.setAppCacheEnabled(flag) ?: Unit

    override fun setAppCacheMaxSize(value: Long) = webSettings?.setAppCacheMaxSize(value) ?: Unit

    override fun setAppCachePath(value: String) = webSettings?.setAppCachePath(value) ?: Unit

    override fun setBlockNetworkImage(flag: Boolean) = webSettings?.setBlockNetworkImage(flag) ?: Unit

    override fun setBuiltInZoomControls(enabled: Boolean) = webSettings?.setBuiltInZoomControls(enabled) ?: Unit

    override fun setCacheMode(value: Int) = webSettings?.setCacheMode(value) ?: Unit

    override fun setDatabaseEnabled(flag: Boolean) = webSettings?.setDatabaseEnabled(flag) ?: Unit

    override fun setDatabasePath(value: String) = webSettings?.setDatabasePath(value) ?: Unit

    /**
     * Empty body: the value is dropped for X5, unlike the system wrapper, which forwards it.
     */
    override fun setDisabledActionModeMenuItems(value: Int) {}

    override fun setDisplayZoomControls(enabled: Boolean) = webSettings?.setDisplayZoomControls(enabled) ?: Unit

    override fun setDomStorageEnabled(flag: Boolean) = webSettings?.setDomStorageEnabled(flag) ?: Unit

    override fun setEnableSmoothTransition(enable: Boolean) = webSettings?.setEnableSmoothTransition(enable) ?: Unit

    override fun setGeolocationDatabasePath(value: String) = webSettings?.setGeolocationDatabasePath(value) ?: Unit

    override fun setGeolocationEnabled(flag: Boolean) = webSettings?.setGeolocationEnabled(flag) ?: Unit

    override fun setJavaScriptEnabled(flag: Boolean) = webSettings?.setJavaScriptEnabled(flag) ?: Unit

    override fun setLoadWithOverviewMode(overview: Boolean) = webSettings?.setLoadWithOverviewMode(overview) ?: Unit

    override fun setMediaPlaybackRequiresUserGesture(require: Boolean) = webSettings?.setMediaPlaybackRequiresUserGesture(require) ?: Unit

    /**
     * Passed through unchanged, so the int must be a mixed-content mode constant that the X5
     * WebSettings accepts.
     */
    override fun setMixedContentMode(value: Int) = webSettings?.setMixedContentMode(value) ?: Unit

    override fun setNavDump(enabled: Boolean) = webSettings?.setNavDump(enabled) ?: Unit

    override fun setNeedInitialFocus(flag: Boolean) = webSettings?.setNeedInitialFocus(flag) ?: Unit

    /**
     * Also dropped here, as is setSafeBrowsingEnabled below; the system wrapper forwards both, the
     * latter only on API 26 and up.
     */
    override fun setOffscreenPreRaster(enabled: Boolean) {}

    override fun setPluginsEnabled(flag: Boolean) = webSettings?.setPluginsEnabled(flag) ?: Unit

    override fun setSafeBrowsingEnabled(enabled: Boolean) {}

    override fun setSaveFormData(save: Boolean) = webSettings?.setSaveFormData(save) ?: Unit

    override fun setSavePassword(save: Boolean) = webSettings?.setSavePassword(save) ?: Unit

    override fun setSupportMultipleWindows(flag: Boolean) = webSettings?.setSupportMultipleWindows(flag) ?: Unit

    override fun setSupportZoom(support: Boolean) = webSettings?.setSupportZoom(support) ?: Unit

    override fun setUseWebViewBackgroundForOverscrollBackground(view: Boolean) = webSettings?.setUseWebViewBackgroundForOverscrollBackground(view) ?: Unit

    override fun setUseWideViewPort(use: Boolean) = webSettings?.setUseWideViewPort(use) ?: Unit

    /**
     * Unlike the system wrapper, setUserAgent maps to X5's own setUserAgent rather than
     * setUserAgentString, so the two setters reach different engine methods.
     */
    override fun setUserAgent(value: String) = webSettings?.setUserAgent(value) ?: Unit

    override fun setUserAgentString(value: String) = webSettings?.setUserAgentString(value) ?: Unit

    // getter
    override fun getUserAgentString(): String? = webSettings?.userAgentString
}
