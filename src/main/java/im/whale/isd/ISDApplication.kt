/*
 * Applies the saved app language to the base context before the rest of the application starts, so
 * resources load in that locale.
 */
package im.whale.isd

import android.content.Context
import android.os.Build
import android.os.LocaleList
import android.util.Log
import im.whale.isd.common.i18n.LanguageConfig

class ISDApplication : HotfixApplication() {

    override fun attachBaseContext(newBase: Context) {
        val res = newBase.resources
        val config = res.configuration
        // The !! throws if getAppLanguage returns null, which stops startup.
        val language = LanguageConfig.getAppLanguage(newBase)!!
        Log.e("janedoe", "attachBaseContext:${language.language}")
        // On this API level and above, a configuration context carrying the locale is attached.
        // Otherwise the original context is passed on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            config.setLocales(LocaleList(language))
            val context = newBase . createConfigurationContext (config);
            super.attachBaseContext(context);
        } else {
            config.setLocales(LocaleList(language))
            super.attachBaseContext(newBase)
        }
    }
}
