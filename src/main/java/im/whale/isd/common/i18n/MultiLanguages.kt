/*
 * Keeps the app's display language in step with a stored choice and with system language changes.
 * A tag saved under the "lang" preference ("zh-CN", "en-US" or "ja-JP") is mapped to a Locale.
 * That Locale is written into a Resources Configuration as a one-entry LocaleList and pushed with
 * updateConfiguration, while attach and attachLanguages return a wrapped Context for
 * attachBaseContext. init should run in the Application first: it registers the lazily built
 * LanguageChangeObserver, which reapplies the app language on each configuration change and tracks
 * the system locale, and it then restores or seeds the stored tag. The activity lifecycle callback
 * reapplies the language on each create and resume, and the single optional listener hears about
 * both app and system locale changes.
 */
package im.whale.isd.common.i18n

import android.app.Activity
import android.app.Application
import android.content.ComponentCallbacks
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.os.LocaleList
import android.text.TextUtils
import com.tellalor.base.utils.SpUtils
import com.tellalor.base.utils.ToastUtil
import im.whale.isd.common.R
import java.util.Locale
import kotlin.jvm.JvmStatic

/**
 * Java和Kotlin混编中，所有的静态方法和字段都放在companion object中才可以在混编工程中调用
 *
 * 1.在Application中通过registerComponentCallbacks注册系统语言改变监听，以适配App语言
 * 2.在Application中通过registerActivityLifecycleCallbacks监听Activity生命周期做语言更新
 */
class MultiLanguages {

    /**
     * Builds the shared observer on first read of languageChangeObserver, which happens in init or
     * getSystemLanguage.
     */
    private object LanguageChangeObserverInitializer : () -> LanguageChangeObserver {
        override fun invoke(): LanguageChangeObserver = LanguageChangeObserver()
    }

    companion object {
        /**
         * Kotlin's lazy with a plain initializer is synchronized, so only one observer is ever
         * created even if first read from several threads.
         */
        private val languageChangeObserverLazy: Lazy<LanguageChangeObserver> = lazy(LanguageChangeObserverInitializer)
        private val languageChangeObserver get() = languageChangeObserverLazy.value

        /**
         * Single slot: setOnLanguageChangeListener replaces any earlier listener, and both
         * setAppLanguage and the observer read it.
         */
        private var languageChangeListener: OnLanguageChangeListener? = null

        /**
         * These exact strings are what init stores under "lang" and what the tag-format getters
         * return.
         */
        private const val KEY_ZH_CN = "zh-CN"
        private const val KEY_EN_US = "en-US"
        private const val KEY_JA_JP = "ja-JP"


        /**
         * Used with String.matches, which needs the whole tag to match; "(.*)" lets any suffix
         * follow, so "zh", "zh-CN" and "zh-Hant-TW" all count as Chinese.
         */
        private const val REG_ZH_CN = "^zh(.*)"
        private const val REG_EN_US = "^en(.*)"
        private const val REG_JA_JP = "^ja(.*)"

        @JvmStatic
        fun getLocaleByLang(localStr: String?): Locale? {
            // Only null gives null; any unknown tag such as "fr-FR" falls back to English, and the
            // region is dropped, so "zh-CN" yields Locale.CHINESE ("zh"), not a zh-CN locale.
            if (localStr == null) {
                return null
            }
            return when (localStr) {
                KEY_ZH_CN -> Locale.CHINESE
                KEY_EN_US -> Locale.ENGLISH
                KEY_JA_JP -> Locale.JAPANESE
                else -> Locale.ENGLISH
            }
        }

        /**
         * 获取默认语言
         */
        @JvmStatic
        fun getDefaultLocalBySystemLocale(app: Application): Locale {
            // Chinese is the default when the observer knows no system locale.
            val locale = getSystemLanguage() ?: return Locale.CHINESE
            // Both constants have language "zh", so any Chinese system locale, simplified or
            // traditional, maps to Locale.CHINESE.
            if (locale.language == Locale.CHINESE.language || locale.language == Locale.TRADITIONAL_CHINESE.language) {
                // 中文环境，返回中文
                return Locale.CHINESE
            }

            if (locale.language == Locale.JAPANESE.language) {
                // 日语环境，返回日语
                return Locale.JAPANESE
            }

            // 其他环境返回英语
            return Locale.ENGLISH
        }

        @JvmStatic
        fun setAppLanguagesAndRestartApp(
            locale: Locale?,
            activity: Activity?,
            targetActivityCls: Class<out Activity>
        ) {
            // Nothing happens for a null locale or activity, or when setAppLanguage reports no
            // change, so no toast or restart is shown for reselecting the current language.
            if (locale == null) {
                return
            }
            if (activity == null) {
                return
            }

            if (setAppLanguage(activity, locale)) {
                ToastUtil.toastMsg(R.string.i18n_language_change_success)
                val intent = Intent(activity, targetActivityCls)
                // NEW_TASK with CLEAR_TASK discards every existing activity, so all screens are
                // rebuilt with the new resources.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                activity.startActivity(intent)
                // The fade transition is set right after startActivity so it applies to this
                // switch.
                activity.overridePendingTransition(R.anim.activity_alpha_in, R.anim.activity_alpha_out)
                activity.finish()
            }
        }

        /**
         * Registers the observer before anything else so that getSystemLanguage can feed the
         * first-launch default below.
         */
        @JvmStatic
        fun init(app: Application) {
            // 初始化系统语言更新监听
            languageChangeObserver.register(app)
            // 初始化App语言
            var appLanguages = SpUtils.getString("lang")
            // First launch: with no stored tag, the default comes from the system locale and its
            // tag is persisted.
            if (appLanguages == null || appLanguages.isEmpty()) {
                val defaultLocalBySystemLocale = getDefaultLocalBySystemLocale(app)
                setAppLanguage(app, defaultLocalBySystemLocale)
                // Matched by Locale equality; getDefaultLocalBySystemLocale returns only these
                // three constants, so one branch always saves a tag.
                when (defaultLocalBySystemLocale) {
                    Locale.CHINESE -> {
                        SpUtils.saveString("lang", "zh-CN")
                    }
                    Locale.ENGLISH -> {
                        SpUtils.saveString("lang", "en-US")
                    }
                    Locale.JAPANESE -> {
                        SpUtils.saveString("lang", "ja-JP")
                    }
                }
            } else {
                val local = getLocaleByLang(appLanguages)
                // Resources are rewritten only when the stored tag's Locale differs from
                // getAppLanguage; setDefaultLocale then runs either way so the process default
                // follows the resources.
                if (getAppLanguage(app) != local) {
                    updateLanguages(app.resources, local)
                }
                setDefaultLocale(app)
            }
        }

        @JvmStatic
        fun getSystemLanguageName(context: Context?): String {
            // A null context gets a fixed Chinese label; otherwise only the language code is
            // compared, and unknown languages get the English label.
            if (context == null) {
                return "简体中文"
            }
            val language = getAppLanguage(context)?.language
            return when (language) {
                Locale.CHINESE.language -> context.resources.getString(R.string.login_simplified_chinese)
                Locale.ENGLISH.language -> context.resources.getString(R.string.login_language_english)
                Locale.JAPANESE.language -> context.resources.getString(R.string.login_language_japanese)
                else -> context.resources.getString(R.string.login_language_english)
            }
        }

        /**
         * 判断当前语言是否是跟随系统语言
         */
        @JvmStatic
        fun isSystemLanguage(app: Application): Boolean {
            return LanguageConfig.isSystemLanguage(app)
        }


        /**
         * 重写attachBaseContext()时调用attach方法
         */
        @JvmStatic
        fun attach(context: Context?): Context? {
            // For attachBaseContext: returns the same context when its resource locale already
            // equals the app language, else a configuration context in the app language, e.g.
            // resources in "en" with app language "ja" give a "ja" context.
            if (context == null) {
                return null
            }
            val locale = getLocale(context)
            // 为空或者没必要处理
            return if (locale == null || locale == LanguageConfig.getAppLanguage(context)) {
                context
            } else attachLanguages(context, LanguageConfig.getAppLanguage(context))
        }


        /**
         * 注册语言更新处理监听器
         */
        @JvmStatic
        fun registerActivityLifecycleCallbacks(app: Application) {
            // The callback reapplies the app language to activity and application resources on
            // every activity create and resume.
            app.registerActivityLifecycleCallbacks(LanguageActivityLifecycleCallback())
        }

        /**
         * 设置语言切换监听
         */
        @JvmStatic
        fun setOnLanguageChangeListener(listener: OnLanguageChangeListener?) {
            languageChangeListener = listener
        }

        /**
         * 设置App语言
         *
         * @param context   环境
         * @param newLocale 新语言
         * @return 切换语言是否成功
         */
        fun setAppLanguage(context: Context, newLocale: Locale?): Boolean {
            if (newLocale == null) {
                return false
            }
            // LanguageConfig is updated before the comparison, so the choice is recorded even when
            // the resources already match and false is returned.
            LanguageConfig.setAppLanguage(context, newLocale)
            // 如果 App 当前语言和需要切换的语言一致，则不做处理
            val curAppLocale = getLocale(context) ?: return false
            // Full Locale equality against the context's resources: Locale("en", "US") differs
            // from Locale.ENGLISH, so that pair counts as a change.
            if (curAppLocale == newLocale) {
                return false
            }
            // 更新默认语言配置
            updateLanguages(context.resources, newLocale)

            // 这个 context 不是 Application 的 context 时，同时更新 Application 的语言
            if (context !is Application) {
                // An Activity has its own Resources, so the Application's must be updated
                // separately.
                updateLanguages(context.applicationContext.resources, newLocale)
            }
            setDefaultLocale(context)
            // The listener gets the previous resource locale and the new one; true is returned
            // whether or not a listener is set.
            return if (languageChangeListener != null) {
                languageChangeListener!!.onAppLocaleChange(curAppLocale, newLocale)
                true
            } else {
                true
            }
        }

        /**
         * 更新当前应用语言
         */
        @JvmStatic
        fun updateAppLanguage(context: Context?) {
            if (context == null) {
                return
            }
            val resources = context.resources
            val configuration = resources.configuration
            val sysLocale = getLocale(configuration) ?: return
            val newLocale = getAppLanguage(context)
            // Activity resources can come back in the system language; this puts them back to the
            // app language, and a null app language makes updateLanguages return early.
            if (sysLocale != newLocale) {
                updateLanguages(resources, newLocale)
            }
        }

        /**
         * 获取App当前的语言
         */
        fun getAppLanguage(context: Context?): Locale? {
            // 如果为空，返回null
            return if (context == null) {
                null
            } else LanguageConfig.getAppLanguage(context)
        }

        /**
         * 获取其他语言的资源对象
         */
        @JvmStatic
        fun getLanguageResources(context: Context, locale: Locale?): Resources? {
            if (locale == null) {
                return null
            }
            // The override Configuration carries only the locale, so other settings come from the
            // base context, and the context's own resources are left untouched.
            val configuration = Configuration()
            setLocale(configuration, locale)
            val languageContext = context.createConfigurationContext(configuration)
            return languageContext.resources
        }

        /**
         * 修改系统语言时重新获取语种，重新设置本地持久化首选语言
         */
        @JvmStatic
        fun updateConfigurationChanged(context: Context, newConfig: Configuration) {
            // 检查系统是否更换了语言并更新当前 App 的语言
            val config = Configuration(newConfig)
            setLocale(config, LanguageConfig.getAppLanguage(context))
            val resources = context.resources
            resources.updateConfiguration(config, resources.displayMetrics)
        }

        @JvmStatic
        fun updateLanguages(resources: Resources, locale: Locale?) {
            if (locale == null) {
                return
            }
            // Mutates the live configuration object in place, then pushes it so resources are
            // reloaded.
            val configuration = resources.configuration
            setLocale(configuration, locale)
            resources.updateConfiguration(configuration, resources.displayMetrics)
        }

        @JvmStatic
        fun attachLanguages(context: Context, locale: Locale?): Context {
            if (locale == null) {
                return context
            }

            val resources = context.resources
            // Copies before editing, yet the same config is also pushed into the original
            // resources, so both the returned and the base context show the locale.
            val configuration = Configuration(resources.configuration)
            setLocale(configuration, locale)
            val languageContext = context.createConfigurationContext(configuration)
            resources.updateConfiguration(configuration, resources.displayMetrics)
            return languageContext
        }

        @JvmStatic
        fun setDefaultLocale(context: Context) {
            // 将当前资源配置中的语言列表设为默认语言列表
            val config = context.resources.configuration
            // Setting the default LocaleList also makes its first entry the Locale.getDefault used
            // for formatting.
            LocaleList.setDefault(config.locales)
        }

        /**
         * 在应用启动时恢复Local Setting
         */
        @JvmStatic
        fun resetDefaultLanguage(context: Context) {
            val dm = context.resources.displayMetrics
            val config = context.resources.configuration
            val lang = SpUtils.getString("lang")

            // TextUtils.isEmpty covers null, so the else branch always gets a non-null tag and
            // getLocaleByLang then returns non-null.
            val locale = if (TextUtils.isEmpty(lang)) {
                getLocale(context)
            } else {
                getLocaleByLang(lang)!!
            }
            // Compared by reference, so an equal but distinct Locale instance still triggers the
            // update.
            if (config.locale !== locale) {
                config.locale = locale
                context.resources.updateConfiguration(config, dm)
            }
        }

        /**
         * 设置语言
         */
        @JvmStatic
        fun setLocale(config: Configuration, locale: Locale?) {
            if (locale == null) {
                return
            }
            // App 的多语言切换最终是要改 res 目录下的 values-语言/strings.xml，
            // 而语言的标识就是在这里的 config.setLocales 方法中所传入的 Locale 对象
            config.setLocales(LocaleList(locale))
        }


        /**
         * 获取Local
         */
        @JvmStatic
        fun getLocale(context: Context?): Locale? {
            return if (context == null) {
                null
            } else getLocale(context.resources.configuration)
        }

        @JvmStatic
        fun getLanguageEnum(languageTag: String?): SupportLanguage? {
            if (languageTag == null) {
                return null
            }
            // Checked Chinese, then Japanese, then English; any other tag, e.g. "fr-FR", gives
            // null, and the Regex is compiled on every call.
            if (languageTag.matches(Regex(REG_ZH_CN))) {
                return SupportLanguage.CHINESE
            } else if (languageTag.matches(Regex(REG_JA_JP))) {
                return SupportLanguage.JAPANESE
            } else if (languageTag.matches(Regex(REG_EN_US))) {
                return SupportLanguage.ENGLISH
            }
            return null
        }

        @JvmStatic
        fun getAppLanguageEnum(context: Context?): SupportLanguage? {
            if (context == null) {
                return null
            }
            val language = getAppLanguage(context)
            // toLanguageTag gives forms like "ja" or "zh-CN" for the patterns above.
            return getLanguageEnum(language?.toLanguageTag())
        }

        @JvmStatic
        fun getAppLanguageTagFormat(context: Context?): String? {
            if (context == null) {
                return null
            }
            val languageEnum = getAppLanguageEnum(context)
            // A null enum, such as for an unsupported language, maps to "en-US".
            return when (languageEnum) {
                SupportLanguage.CHINESE -> KEY_ZH_CN
                SupportLanguage.JAPANESE -> KEY_JA_JP
                else -> KEY_EN_US
            }
        }

        @JvmStatic
        fun getSystemLanguage(): Locale? {
            // Reading this creates the observer if init has not run; its first value comes from
            // Resources.getSystem, the system configuration unaffected by app overrides.
            return languageChangeObserver.systemLanguage
        }

        @JvmStatic
        fun getSystemLanguageTagFormat(): String? {
            // "zh-TW" gives "zh-CN", and "fr-FR" or no system locale gives "en-US".
            val languageEnum = getLanguageEnum(getSystemLanguage()?.toLanguageTag())
            return when (languageEnum) {
                SupportLanguage.CHINESE -> KEY_ZH_CN
                SupportLanguage.JAPANESE -> KEY_JA_JP
                else -> KEY_EN_US
            }
        }

        /**
         * LocaleList.get returns null for an out-of-range index, so an empty list yields null.
         */
        private fun getLocale(config: Configuration): Locale? {
            // Locale 列表按照优先使用顺序进行排序，列表第一位是当前使用的语言，其余的语言都是备用语言
            return config.locales[0]
        }

    }


    /**
     * Tracks the system locale across configuration changes and keeps the Application's resources
     * in the app language.
     */
    class LanguageChangeObserver : ComponentCallbacks {

        /**
         * Set in register before the callback is attached, so onConfigurationChanged can rely on
         * it.
         */
        private lateinit var application: Application

        /**
         * Written from the configuration callback and read through getSystemLanguage from any
         * thread.
         */
        @Volatile
        var systemLanguage: Locale? = getLocale(Resources.getSystem().configuration)
            private set

        fun register(app: Application) {
            application = app
            app.registerComponentCallbacks(this)
        }

        fun unregister(app: Application) {
            app.unregisterComponentCallbacks(this)
        }


        override fun onConfigurationChanged(newConfig: Configuration) {
            // Resources are reapplied on every configuration change, such as rotation, before the
            // early return, so the Application keeps the app language.
            val newSysLanguage = getLocale(newConfig) ?: return
            val oldSysLocale = systemLanguage
            // 更新App当前设置的语言
            updateConfigurationChanged(application, newConfig)
            if (newSysLanguage == oldSysLocale) {
                return
            }
            systemLanguage = newSysLanguage
            // When the app follows the system language, the saved choice is cleared so the new
            // system language takes effect.
            if (LanguageConfig.isSystemLanguage(application)) {
                LanguageConfig.clearLanguage(application)
            }
            if (languageChangeListener != null) {
                // oldSysLocale may be null if the system locale was unknown at creation.
                languageChangeListener!!.onSystemLocaleChange(oldSysLocale, newSysLanguage)
            }
        }

        override fun onLowMemory() {
            //不需要实现
        }
    }


    /**
     * Both the activity and its application are updated because each holds a separate Resources
     * object.
     */
    class LanguageActivityLifecycleCallback : Application.ActivityLifecycleCallbacks {

        /**
         * Activity创建时更新Activity和Application的语言资源
         */
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            updateAppLanguage(activity)
            updateAppLanguage(activity.application)
        }

        /**
         * Activity恢复时更新Activity和Application的语言资源
         */
        override fun onActivityResumed(activity: Activity) {
            updateAppLanguage(activity)
            updateAppLanguage(activity.application)
        }

        override fun onActivityPaused(activity: Activity) {

        }

        override fun onActivityStarted(activity: Activity) {

        }

        override fun onActivityDestroyed(activity: Activity) {

        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

        }

        override fun onActivityStopped(activity: Activity) {

        }

    }


    /**
     * Values produced by getLanguageEnum from tag prefixes "zh", "en" and "ja".
     */
    enum class SupportLanguage {
        CHINESE, ENGLISH, JAPANESE
    }


}
