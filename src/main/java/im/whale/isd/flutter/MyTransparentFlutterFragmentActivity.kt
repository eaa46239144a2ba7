/*
 * Hosts a Flutter page in a fragment activity whose context is forced to the app's chosen language
 * and whose resources can pass through a language patch wrapper. Each activity creates its
 * fragment on a new engine keyed by a random id. It hands that fragment the OpenInfo carried by
 * the launching intent. On creation it styles the status bar and may add a full-screen watermark
 * from the logged-in user's name and phone. Activity results are forwarded to one registered
 * listener.
 */
package im.whale.isd.flutter

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.os.LocaleList
import android.util.Log
import android.view.ContextThemeWrapper
import android.widget.FrameLayout
import android.widget.TextView
import com.tellalor.flutter.whale_page_router.router.OpenInfo
import im.whale.isd.R
import im.whale.isd.common.DataCenter
import im.whale.isd.common.config.WIConfigCenter
import im.whale.isd.common.i18n.LanguageConfig
import im.whale.isd.common.model.bean.CompanyPreference
import im.whale.isd.common.model.bean.LoginInfo
import im.whale.isd.common.resource.I18NPatch
import im.whale.isd.common.resource.ResourcesProxy
import im.whale.isd.common.utils.StatusBarTool
import im.whale.isd.common.utils.StringUtils
import im.whale.isd.common.widget.WaterMarkDrawable
import io.flutter.embedding.android.FlutterFragment
import io.flutter.embedding.android.FlutterFragmentActivity
import java.util.ArrayList
import java.util.UUID

open class MyTransparentFlutterFragmentActivity : FlutterFragmentActivity() {
    companion object {
        private const val WATERMARK_MAX_NAME_LENGTH = 5
        private const val WATERMARK_MAX_PHONE_LENGTH = 4
        private const val TAG: String = "MyFlutterFragAct"
    }

    private var resourcesProxy: ResourcesProxy? = null
    /**
     * Holds only the latest listener; each call to setActivityResultListener replaces the previous
     * one.
     */
    private var activityResultListener: ActivityResultListener? = null
    /**
     * Stays null until createFlutterFragment runs, so getFlutterFragment returns null before then.
     */
    private var mFlutterFragment: MyFlutterFragment? = null
    private var watermarkAdded = false
    /**
     * Checked after super.onCreate, so a subclass that wants to skip the status bar styling must
     * set this to false before that point, for example in its initializer.
     */
    protected var autoSetStatusBar = true

    /**
     * Evaluated once per activity on first access, defaulting to true.
     */
    private val useLangPackage: Boolean by lazy {
        WIConfigCenter.getBoolean("is_use_lang_package", true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (autoSetStatusBar) {
            StatusBarTool.initStatusBarStyle(this, false)
        }
        addWatermarkAsNeeded()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Creates the fragment on a new engine keyed by a random id and hands it the page's open info.
     */
    override fun createFlutterFragment(): FlutterFragment {
        // A random id means each call asks FlutterEngineManager for an engine under a new key.
        val uuid = UUID.randomUUID().toString()
        mFlutterFragment = FlutterEngineManager.getInstance().createFlutterFragment(uuid, this)
        // OpenInfo comes from the intent's openInfo extra and is null when the launcher did not
        // supply it.
        mFlutterFragment?.setOpenInfo(intent.getParcelableExtra<OpenInfo>("openInfo"))
        return mFlutterFragment!!
    }

    protected fun addWatermarkAsNeeded() {
        if (watermarkAdded) {
            return
        }
        val loginInfo: LoginInfo? = DataCenter.getInstance().loginInfo
        val companyPreference: CompanyPreference? = DataCenter.getInstance().companyPreference
        if (loginInfo == null || companyPreference == null) {
            return
        }
        if (companyPreference.watermark) {
            // user name
            var userName =
                if (loginInfo.user_info == null) "" else loginInfo.user_info!!.real_name ?: ""
            if (!StringUtils.isEmpty(userName)) {
                userName =
                    if (userName!!.length > WATERMARK_MAX_NAME_LENGTH) userName.substring(
                        0, WATERMARK_MAX_NAME_LENGTH
                    ) else userName
            }
            var phoneTail = ""
            if (loginInfo.user_info != null && !StringUtils.isEmpty(loginInfo.user_info!!.phone)) {
                if (loginInfo.user_info!!.phone!!.length >= WATERMARK_MAX_PHONE_LENGTH) {
                    val phone: String = loginInfo.user_info!!.phone!!
                    phoneTail = phone.substring(
                        loginInfo.user_info!!.phone!!.length - WATERMARK_MAX_PHONE_LENGTH, loginInfo.user_info!!
                            .phone!!.length
                    )
                }
            }
            if (!StringUtils.isEmpty(userName + phoneTail)) {
                val watermarkView = TextView(this)
                val list: MutableList<String> = ArrayList()
                list.add(userName + phoneTail)
                watermarkView.background = WaterMarkDrawable(this, list)
                window.addContentView(
                    watermarkView,
                    FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                    )
                )
                // Set only after the view is added, so later calls try again while the login data
                // or the name and phone are still missing, and stop once an overlay exists.
                watermarkAdded = true
            }
        }
    }

    interface ActivityResultListener {
        fun onResultCallback(requestCode: Int, resultCode: Int, data: Intent?)
    }

    fun getFlutterFragment(): MyFlutterFragment? {
        return mFlutterFragment
    }

    fun setActivityResultListener(listener: ActivityResultListener) {
        this.activityResultListener = listener
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Runs after the superclass has handled the result, and does nothing when no listener is
        // registered.
        if (activityResultListener != null) {
            activityResultListener!!.onResultCallback(requestCode, resultCode, data)
        }
    }

    override fun attachBaseContext(newBase: Context) {
        // From API 25 on, the base context is replaced by one configured for the app language;
        // older versions keep the base context unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            val configuration: Configuration = newBase.resources.configuration
            // A null app language makes the !! throw here, so LanguageConfig has to return a
            // locale on this path.
            val appLanguage = LanguageConfig.getAppLanguage(newBase)!!
            Log.e("sample_dev", "attachBaseContext:" + appLanguage.language)
            // For example, an app language of French gives a one-entry locale list, so resources
            // resolve in French whatever the system locale is.
            configuration.setLocales(LocaleList(appLanguage))
            val context = newBase.createConfigurationContext(configuration)
            val contextThemeWrapper: ContextThemeWrapper =
                object : ContextThemeWrapper(context, R.style.Theme_AppCompat_Empty) {
                    // Any later override configuration is first overwritten with the language
                    // configuration, so a theme or library override cannot bring back the system
                    // locale.
                    override fun applyOverrideConfiguration(overrideConfiguration: Configuration) {
                        overrideConfiguration.setTo(configuration)
                        super.applyOverrideConfiguration(overrideConfiguration)
                    }
                }
            super.attachBaseContext(contextThemeWrapper)
            return
        }
        super.attachBaseContext(newBase)
    }

    // Serves resources through the language package patch when it is enabled.
    override fun getResources(): Resources {
        return if (useLangPackage) {
            // The wrapper is built from a patch on the base context the first time the superclass
            // returns resources, and is reused after that.
            if (resourcesProxy == null) {
                val superResource = super.getResources()
                if (superResource != null) {
                    val patch = I18NPatch(baseContext)
                    resourcesProxy = ResourcesProxy(patch, superResource)
                }
            }
            resourcesProxy ?: super.getResources()
        } else {
            super.getResources()
        }
    }
}
