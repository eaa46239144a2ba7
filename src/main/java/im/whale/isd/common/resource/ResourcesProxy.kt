package im.whale.isd.common.resource

import android.content.res.Resources
import im.whale.isd.common.i18n.MultiLanguages
import im.whale.isd.common.utils.XLog

/**
 * The app's resources with the language patch on top: a string whose resource name the current
 * language's patch holds (downloaded patch first, then the bundled one) is read from the patch;
 * every other resource comes from the wrapped resources.
 */
class ResourcesProxy(private val patch: I18NPatch, private val base: Resources) :
    Resources(base.assets, base.displayMetrics, base.configuration) {

    private fun patchText(id: Int): CharSequence? {
        val name = try {
            base.getResourceEntryName(id)
        } catch (e: NotFoundException) {
            return null
        }
        val language = patch.getCurrentLanguage() ?: return null
        return language.storageValues[name] ?: language.assetsValues[name]
    }

    override fun getText(id: Int): CharSequence = patchText(id) ?: base.getText(id)

    override fun getText(id: Int, def: CharSequence?): CharSequence? = patchText(id) ?: base.getText(id, def)

    override fun getString(id: Int): String = patchText(id)?.toString() ?: base.getString(id)

    override fun getString(id: Int, vararg formatArgs: Any?): String {
        val text = patchText(id) ?: return base.getString(id, *formatArgs)
        return String.format(configuration.locales[0], text.toString(), *formatArgs)
    }

    /**
     * The patch text of a key that has no resource of its own.
     */
    fun getDynamicLangByKey(key: String): String = patch.getDynamicLangByKey(key)

    /**
     * Follows a change of the app language: the configuration takes the new locale.
     */
    fun updateLanguage() {
        val locale = MultiLanguages.getAppLanguage(com.tellalor.XApp.app()) ?: return
        XLog.d(I18NPatch.TAG, "updateLanguage $locale")
        val config = configuration
        config.setLocale(locale)
        @Suppress("DEPRECATION")
        updateConfiguration(config, displayMetrics)
    }
}
