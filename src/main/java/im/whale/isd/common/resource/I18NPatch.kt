/*
 * Holds the string patches for the zh-CN, en-US and ja-JP locales, each loaded from storage and
 * assets when the object is built. getText looks up a name for an explicit locale tag, preferring
 * storage text over assets text. getCurrentLanguage picks the locale from the "lang" preference,
 * defaulting to the system tag or "zh-CN".
 */
package im.whale.isd.common.resource

import android.content.Context
import android.util.Log
import com.tellalor.base.utils.SpUtils
import im.whale.isd.common.i18n.MultiLanguages

class I18NPatch(context: Context) {

    private val stringValues: MutableMap<String, I18NLanguage>

    /**
     * 从本地存储和 assets 里获取补丁包
     */
    init {
        // Keys are the locale tag strings, so lookups must use tags like "en-US", not enum names.
        stringValues = LinkedHashMap()
        stringValues[I18NLanguage.I18NLocale.ZH.value] = I18NLanguage(context, I18NLanguage.I18NLocale.ZH)
        stringValues[I18NLanguage.I18NLocale.EN.value] = I18NLanguage(context, I18NLanguage.I18NLocale.EN)
        stringValues[I18NLanguage.I18NLocale.JP.value] = I18NLanguage(context, I18NLanguage.I18NLocale.JP)
    }

    /**
     * 根据语言获取对应的文本
     */
    fun getText(locale: String, name: String): CharSequence? {
        Log.e("i18n-debug","locale is $locale size:${stringValues.size}")
        stringValues.forEach { (t, u)->
            Log.e("i18n-debug","key::"+t+" assetsvalues size::${u.assetsValues.size} storageValues size::${u.storageValues.size}")
        }
        // An unsupported tag returns null before any text lookup.
        val language = stringValues[locale]
        if (language == null){
            Log.e("i18n-debug","language is null")
            return null
        }
        val storageText = language.storageValues[name]
        if (storageText != null) {
            return storageText
        }

        Log.e("i18n-debug","$name is null")
        val assetsText = language.assetsValues[name]
        if (assetsText != null) {
            return assetsText
        }
        return null
    }

    /**
     * 获取当前语言包文本
     */
    fun getCurrentLanguage(): I18NLanguage? {
        // The system tag is only the preference default; a stored "lang" value not among the three
        // tags makes this return null.
        val systemLang = MultiLanguages.getSystemLanguageTagFormat()?:"zh-CN"
        val currentLocale = SpUtils.getString("lang",systemLang)
        return stringValues[currentLocale]
    }

    /**
     * 根据 key 获取多语言
     */
    fun getDynamicLangByKey(key: String):String {
        // Reads storage values only, ignoring assets, and returns an empty string when the
        // language or key is missing.
        return getCurrentLanguage()?.storageValues?.get(key)?.toString()?:""
    }

    companion object {
        const val TAG = "I18NPatch"
        const val I18N_DIRECTORY = "i18n-patch"
    }
}
