/*
 * Writes cookies for one host into the platform's process-wide android.webkit.CookieManager and
 * flushes them to persistent storage after each call.
 */
package im.whale.isd.web.impl.web.system

import im.whale.isd.web.api.web.IWebCookie

/**
 * @see android.webkit.CookieManager
 */
object SystemWebCookie : IWebCookie {

    override fun saveCookie(host: String?, value: String?) {
        if (host == null || value == null) return
        val cookieManager = android.webkit.CookieManager.getInstance()
        cookieManager.setCookie(host, value)
        cookieManager.flush()
    }

    override fun saveCookies(host: String?, values: List<String>?) {
        if(host == null) return
        // A null or empty list returns before any write or flush.
        if(values == null || values.isEmpty()) return

        val cookieManager = android.webkit.CookieManager.getInstance()
        values.forEach { cookieManager.setCookie(host, it) }
        cookieManager.flush()
    }
}
