package im.whale.isd.login.base.utils

import android.net.Uri

/**
 * What the company QR scan reads from a scanned text: whether it is a web address, and one of
 * its query parameters ("" when absent).
 */
object UrlUtils {

    fun isHttpUrl(url: String): Boolean =
        url.startsWith("http://", ignoreCase = true) || url.startsWith("https://", ignoreCase = true)

    fun getQueryParameter(url: String, name: String): String =
        Uri.parse(url).getQueryParameter(name) ?: ""
}
