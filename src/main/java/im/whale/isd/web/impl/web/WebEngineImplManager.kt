/*
 * Sets up the Tencent X5 (TBS) engine, picks a web view holder implementation from an engine
 * string, and writes cookies into both the X5 and the system cookie stores. It also builds
 * X5WebView instances. Preloaded instances are built on the application context inside a
 * MutableContextWrapper, so createX5WebView can take one from WebViewInstanceCache and point it at
 * the caller's context instead of building a new view.
 */
package im.whale.isd.web.impl.web

import android.app.Application
import android.content.Context
import android.content.MutableContextWrapper
import android.view.View
import com.tencent.smtt.sdk.QbSdk
import im.whale.isd.web.api.web.IWebViewHolder
import im.whale.isd.web.impl.web.system.SystemWebCookie
import im.whale.isd.web.impl.web.system.SystemWebViewHolder
import im.whale.isd.web.impl.web.x5.X5WebCookie
import im.whale.isd.web.impl.web.x5.X5WebView
import im.whale.isd.web.impl.web.x5.X5WebViewHolder

internal object WebEngineImplManager {

    fun initWebEngine(application: Application) {
        // 在调用TBS初始化、创建WebView之前进行如下配置，以开启优化
        val map: HashMap<String, Any> = HashMap()
        map["use_speedy_classloader"] = true
        map["use_dexloader_service"] = true
        // The optimisation settings are applied here, ahead of initX5Environment.
        QbSdk.initTbsSettings(map)
        // Both callbacks are empty, so nothing here waits for or reacts to the end of core or view
        // initialisation.
        QbSdk.initX5Environment(application, object : QbSdk.PreInitCallback {
            override fun onCoreInitFinished() {
            }

            override fun onViewInitFinished(isX5: Boolean) {
            }
        })
        // Allows the X5 core to be downloaded over mobile data as well as Wi-Fi.
        QbSdk.setDownloadWithoutWifi(true)
    }

    fun createHolder(engineType: String?): IWebViewHolder {
        // Only the exact string "system" gives the system holder; null or any other value, such as
        // "x5" or "", gives the X5 holder.
        val webViewHolder: IWebViewHolder = when(engineType) {
            "system" -> SystemWebViewHolder()
            else -> X5WebViewHolder()
        }
        return webViewHolder
    }

    fun saveCookie(host: String?, value: String?) {
        // The cookie goes into both engines' stores, so it is present whichever holder type later
        // loads the host.
        X5WebCookie.saveCookie(host, value)
        SystemWebCookie.saveCookie(host, value)
    }

    fun saveCookies(host: String?, values: List<String>?) {
        X5WebCookie.saveCookies(host, values)
        SystemWebCookie.saveCookies(host, values)
    }

    internal fun newWebViewInstance(app: Application): View {
        // The wrapper holds the application context for now; createX5WebView swaps its base
        // context when the view is handed out.
        val webView = X5WebView(MutableContextWrapper(app))
        return webView
    }

    internal fun createX5WebView(context: Context, needCache: Boolean = false): X5WebView {
        // popWebViewInstance returns null when caching is off, the default engine is not "x5", or
        // the stack is empty; all of these reach the final branch and build a fresh view.
        return when (val view = WebViewInstanceCache.popWebViewInstance(context)) {
            is X5WebView -> {
                val cachedWebView: X5WebView? = view

                if (cachedWebView?.context is MutableContextWrapper) {
                    val contextWrapper: MutableContextWrapper? = cachedWebView.context as? MutableContextWrapper
                    // Reuse the preloaded WebView by pointing its wrapper at the caller's context.
                    if (contextWrapper != null) {
                        // The cached view now resolves resources and the window through the
                        // caller's context, for example an Activity, while still being the same
                        // preloaded instance.
                        contextWrapper.baseContext = context
                        cachedWebView
                    } else {
                        if (needCache) {
                            val applicationContext = context.applicationContext
                            val webView = X5WebView(MutableContextWrapper(applicationContext))
                            val mutableContextWrapper = context as? MutableContextWrapper
                            if (mutableContextWrapper != null) {
                                mutableContextWrapper.baseContext = context
                            }
                            webView
                        } else {
                            X5WebView(context)
                        }
                    }
                } else {
                    // A cached view whose context is not a MutableContextWrapper is not reused,
                    // and a new view is built on the caller's context.
                    X5WebView(context)
                }
            }
            else -> X5WebView(context)
        }
    }
}
