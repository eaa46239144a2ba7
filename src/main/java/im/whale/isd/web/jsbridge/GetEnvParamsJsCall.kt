/*
 * Answers the page's getEnvParams bridge call by filling a map only with the environment values
 * whose names appear in the data.keys array, then returning that map as the success result.
 * onAction must run before getResult, because getResult wraps the same resultMap that onAction
 * clears and refills. Values come from DataCenter, the language and region settings, the default
 * time zone, the app version name and the server base URL.
 */
package im.whale.isd.web.jsbridge

import android.content.Context

import com.tellalor.XApp
import com.tellalor.base.utils.AppUtils

import im.whale.isd.common.DataCenter
import im.whale.isd.common.URLConst
import im.whale.isd.common.i18n.MultiLanguages
import im.whale.isd.i18n.I18nManager
import im.whale.isd.web.api.jsbridge.IJsCall
import im.whale.isd.web.api.jsbridge.IJsMethod
import im.whale.isd.web.api.jsbridge.JsCallResult
import im.whale.isd.web.api.web.IWebViewHolder

import java.util.TimeZone

class GetEnvParamsJsCall : IJsCall {
    /**
     * Kept across calls and cleared at the start of each onAction, so values from an earlier
     * request do not leak into the next result; a key listed twice simply overwrites its own
     * entry.
     */
    private val resultMap: MutableMap<String, Any> = mutableMapOf()
    override fun action() = "getEnvParams"

    override fun onAction(
        context: Context,
        webView: IWebViewHolder,
        jsMethod: IJsMethod
    ): Boolean {
        resultMap.clear()
        // When data or its keys array is missing, the block is skipped and the result is an empty
        // map, yet onAction still returns true.
        jsMethod.data?.getAsJsonArray("keys")?.let {
            for (index in 0 until it.size()) {
                val key = it[index].asString
                // Names that match no EnvKey fall through this when without adding anything, so
                // the page gets back only keys it asked for and this code knows.
                when (key) {
                    EnvKey.AppEnv.key -> resultMap.put(key, DataCenter.getInstance().envValue)
                    EnvKey.SelectedShopIds.key -> resultMap.put(
                        key,
                        DataCenter.getInstance().shopIds
                    )
                    EnvKey.ServerCloud.key -> resultMap.put(key, DataCenter.getInstance().cloud)
                    EnvKey.PrivateChannel.key -> resultMap.put(
                        key,
                        DataCenter.getInstance().isPrivate
                    )
                    EnvKey.AppLanguage.key -> resultMap.put(
                        key,
                        MultiLanguages.getAppLanguageTagFormat(context) ?: "zh-CN"
                    )
                    EnvKey.IsI18n.key -> resultMap.put(key, !I18nManager.isChina())
                    EnvKey.Timezone.key -> resultMap.put(key, TimeZone.getDefault().id)
                    EnvKey.AppType.key -> resultMap.put(key, "")
                    EnvKey.AppVersion.key -> {
                        // Example: "v1.2.3-beta" loses a leading v or V (case ignored) to give
                        // "1.2.3-beta", then is cut at the first dash to give "1.2.3"; if anything
                        // throws, the unmodified version name is reported instead.
                        val appVersion = try {
                            var version = AppUtils.getAppVersionName(XApp.app().applicationContext)
                            if (version.startsWith("v", true))
                                version = version.substring(1, version.length)
                            if (version.contains("-"))
                                version = version.substring(0, version.indexOf("-"))
                            version
                        } catch (e: Exception) {
                            AppUtils.getAppVersionName(XApp.app().applicationContext)
                        }
                        resultMap.put(key, appVersion)
                    }
                    EnvKey.BaseDomain.key -> {
                        resultMap.put(key, removeUrlSuffix(URLConst.getServerBaseUrl()))
                    }
                }
            }
        }
        return true
    }

    private fun removeUrlSuffix(url: String): String {
        var newUrl = url
        if (newUrl.endsWith("/")) {
            newUrl = newUrl.substring(0, newUrl.length - 1)
        }
        return newUrl
    }

    override fun getResult(): JsCallResult = JsCallResult.newSuccessInstance(this.resultMap)

    /**
     * Each key string is the exact name the page sends in data.keys.
     */
    enum class EnvKey(val key: String) {
        AppEnv("app_env"),
        SelectedShopIds("selected_shop_ids"),
        ServerCloud("server_cloud"),
        PrivateChannel("private_channel"),
        AppLanguage("app_lang"),
        IsI18n("is_i18n"),
        Timezone("timezone"),
        AppVersion("app_version"),
        AppType("app-type"),
        BaseDomain("base_domain")
    }
}
