package im.whale.isd.common.i18n

import java.util.Locale

/**
 * Told when the app's language or the system's language changes.
 */
interface OnLanguageChangeListener {
    fun onAppLocaleChange(oldLocale: Locale?, newLocale: Locale?)

    fun onSystemLocaleChange(oldLocale: Locale?, newLocale: Locale?)
}
