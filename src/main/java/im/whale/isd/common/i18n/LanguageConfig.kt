package im.whale.isd.common.i18n

import android.content.Context
import android.content.res.Resources
import android.os.Build
import java.util.Locale

/**
 * The language the user picked for the app, kept in its own preferences file (it is read in
 * attachBaseContext, before the rest of the app's storage is up). No stored choice means the
 * app follows the system language.
 */
class LanguageConfig {
    companion object {
        private const val SP_NAME = "language_setting"
        private const val KEY_LANGUAGE = "key_language"
        private const val KEY_COUNTRY = "key_country"

        private fun sp(context: Context) = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)

        @JvmStatic
        fun setAppLanguage(context: Context, locale: Locale) {
            sp(context).edit().putString(KEY_LANGUAGE, locale.language).putString(KEY_COUNTRY, locale.country).apply()
        }

        @JvmStatic
        fun getAppLanguage(context: Context): Locale? {
            if (isSystemLanguage(context)) return systemLocale()
            val sp = sp(context)
            return Locale(sp.getString(KEY_LANGUAGE, "")!!, sp.getString(KEY_COUNTRY, "")!!)
        }

        @JvmStatic
        fun isSystemLanguage(context: Context): Boolean = sp(context).getString(KEY_LANGUAGE, "").isNullOrEmpty()

        @JvmStatic
        fun clearLanguage(context: Context) {
            sp(context).edit().remove(KEY_LANGUAGE).remove(KEY_COUNTRY).apply()
        }

        private fun systemLocale(): Locale {
            val config = Resources.getSystem().configuration
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) config.locales[0] else config.locale
        }
    }
}
