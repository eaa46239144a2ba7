package im.whale.isd.common.utils

import android.content.Context
import android.net.Uri
import im.whale.isd.common.i18n.MultiLanguages

/**
 * The app language as the servers and H5 pages name it (zh-CN, en-US, ja-JP).
 */
object LanguageUtils {

    @JvmStatic
    fun getLanguage(context: Context?): String {
        return when (MultiLanguages.getAppLanguage(context)?.language) {
            "zh" -> "zh-CN"
            "ja" -> "ja-JP"
            else -> "en-US"
        }
    }

    /**
     * The page address with the app language as its lang query parameter.
     */
    @JvmStatic
    fun getH5UrlLanguageSuffix(url: String, context: Context?): String {
        return Uri.parse(url).buildUpon().appendQueryParameter("lang", getLanguage(context)).build().toString()
    }
}
