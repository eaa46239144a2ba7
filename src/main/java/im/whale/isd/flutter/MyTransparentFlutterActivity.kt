/*
 * Hosts a Flutter page in a transparent activity that opens, and closes when asked, without a
 * window animation. On creation it styles the status bar and may lay a full-screen watermark over
 * the content, built from the logged-in user's name and phone. getResources can route lookups
 * through a language patch wrapper. The engine is created once per activity through
 * FlutterEngineManager, keyed by this activity's unique id, and reused on later requests.
 */
package im.whale.isd.flutter

import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.TextView
import com.tellalor.flutter.whale_page_router.page.WhaleFlutterActivity
import im.whale.isd.common.DataCenter
import im.whale.isd.common.config.WIConfigCenter
import im.whale.isd.common.model.bean.CompanyPreference
import im.whale.isd.common.model.bean.LoginInfo
import im.whale.isd.common.resource.I18NPatch
import im.whale.isd.common.resource.ResourcesProxy
import im.whale.isd.common.utils.StatusBarTool
import im.whale.isd.common.utils.StringUtils
import im.whale.isd.common.widget.WaterMarkDrawable
import io.flutter.embedding.android.TransparencyMode
import io.flutter.embedding.engine.FlutterEngine
import java.util.ArrayList

open class MyTransparentFlutterActivity : WhaleFlutterActivity() {
    private var resourcesProxy: ResourcesProxy? = null
    /**
     * Set only after the watermark view is actually added, so addWatermarkAsNeeded adds at most
     * one overlay but tries again on later calls while login data is missing.
     */
    private var watermarkAdded = false
    private var autoSetStatusBar = true

    /**
     * Read once per activity on first access, defaulting to true when the config has no value.
     */
    private val useLangPackage: Boolean by lazy {
        WIConfigCenter.getBoolean("is_use_lang_package", true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing 0 for both animations makes the page appear with no enter transition, which
        // suits its transparent background.
        overridePendingTransition(0, 0)
        if (autoSetStatusBar) {
            StatusBarTool.initStatusBarStyle(this, false)
        }
        addWatermarkAsNeeded()
    }

    /**
     * Creates and runs the engine for this page on first request, then reuses it.
     */
    override fun provideFlutterEngine(context: Context): FlutterEngine? {
        if (mEngine == null) {
            mEngine = FlutterEngineManager.getInstance().createAndRunEngine(this, null, getUniqueId())
        }
        return mEngine
    }

    override fun close(animated: Boolean) {
        super.close(animated)
        // Only an unanimated close suppresses the exit transition; an animated close keeps the
        // default one.
        if (!animated) {
            overridePendingTransition(0, 0)
        }
    }

    override fun getTransparencyMode(): TransparencyMode {
        // Makes the Flutter surface transparent, so the screen beneath shows through wherever the
        // page does not paint.
        return TransparencyMode.transparent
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
            // The name is cut to five characters and the phone to its last four, so name ABCDEFG
            // with phone 13800001234 gives the text ABCDE1234.
            var userName =
                if (loginInfo.user_info == null) "" else loginInfo.user_info!!.real_name ?: ""
            if (!StringUtils.isEmpty(userName)) {
                userName = if (userName!!.length > WATERMARK_MAX_NAME_LENGTH) userName.substring(
                    0,
                    WATERMARK_MAX_NAME_LENGTH
                ) else userName
            }
            var phoneTail = ""
            if (loginInfo.user_info != null && !StringUtils.isEmpty(loginInfo.user_info!!.phone)) {
                // A phone shorter than four characters contributes nothing rather than a partial
                // tail.
                if (loginInfo.user_info!!.phone!!.length >= WATERMARK_MAX_PHONE_LENGTH) {
                    val phone: String = loginInfo.user_info!!.phone!!
                    phoneTail = phone.substring(
                        loginInfo.user_info!!.phone!!.length -
                                WATERMARK_MAX_PHONE_LENGTH, loginInfo.user_info!!.phone!!.length
                    )
                }
            }
            // When both parts are empty no overlay is added and watermarkAdded stays false.
            if (!StringUtils.isEmpty(userName + phoneTail)) {
                val watermarkView = TextView(this)
                val list: MutableList<String> = ArrayList()
                list.add(userName + phoneTail)
                watermarkView.background = WaterMarkDrawable(this, list)
                // The view sits on top of the existing content and fills the window, and its
                // background drawable draws the text.
                window.addContentView(
                    watermarkView,
                    FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                    )
                )
                watermarkAdded = true
            }
        }
    }

    override fun getResources(): Resources {
        return if (useLangPackage) {
            // The proxy is built once, on the first call where the superclass returns resources,
            // and is reused afterwards; until then the plain resources are returned.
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

    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(newBase)
    }

    companion object {
        private const val WATERMARK_MAX_NAME_LENGTH = 5
        private const val WATERMARK_MAX_PHONE_LENGTH = 4
    }
}
