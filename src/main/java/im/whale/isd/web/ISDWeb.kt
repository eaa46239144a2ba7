/*
 * Sets up the shared WhaleWeb module at app startup. It initializes WhaleWeb, sends web analytics
 * events to TrackUtil and routes whitelist checks through WebWhiteList. It also registers the JS
 * bridge calls and menu actions and installs a header provider for page loads. The local resource
 * cache is switched on through openWebLocalCache only for non-private, China deployments, and that
 * method can be called again later to switch the interceptor on or off. The login headers are read
 * from DataCenter each time the provider is asked, so they follow the current login rather than
 * the state at startup.
 */
package im.whale.isd.web

import android.app.Application
import android.os.Bundle
import com.tellalor.base.utils.AppUtils
import im.whale.isd.branch.BranchManager
import im.whale.isd.common.DataCenter
import im.whale.isd.common.utils.TrackUtil
import im.whale.isd.i18n.I18nManager
import im.whale.isd.router.interceptor.WebWhiteList
import im.whale.isd.web.api.web.IUrlLoadHeaderProvider
import im.whale.isd.web.api.web.IWebResourceRequest
import im.whale.isd.web.api.web.IWebViewHolder
import im.whale.isd.web.api.web.WebResourceInterceptor
import im.whale.isd.web.api.web.external.WhaleWebResourceResponse
import im.whale.isd.web.cache.WebCache
import im.whale.isd.web.impl.jsbridge.WhaleJsBridge
import im.whale.isd.web.jsbridge.AddCustomerSuccessJsCall
import im.whale.isd.web.jsbridge.AddDeviceSuccessJsCall
import im.whale.isd.web.jsbridge.CallNumberJsCall
import im.whale.isd.web.jsbridge.CancelInjectCloseConfirmJsCall
import im.whale.isd.web.jsbridge.ChangeOrgJsCall
import im.whale.isd.web.jsbridge.GetEnvParamsJsCall
import im.whale.isd.web.jsbridge.GetTokenJsCall
import im.whale.isd.web.jsbridge.GetUserInfoJsCall
import im.whale.isd.web.jsbridge.InjectCloseConfirmJsCall
import im.whale.isd.web.jsbridge.InspectionStudyFinishJsCall
import im.whale.isd.web.jsbridge.MediaPreViewJsCall
import im.whale.isd.web.jsbridge.OpenUrlJsCall
import im.whale.isd.web.jsbridge.SelectCustomerJsCall
import im.whale.isd.web.jsbridge.SelectDateJsCall
import im.whale.isd.web.jsbridge.SelectMaterialsCall
import im.whale.isd.web.jsbridge.SetLineSuccessJsCall
import im.whale.isd.web.jsbridge.SetWebAppfyIdCall
import im.whale.isd.web.jsbridge.SetWebTitleJsCall
import im.whale.isd.web.jsbridge.ShowAlertJsCall
import im.whale.isd.web.jsbridge.ShowConfirmJsCall
import im.whale.isd.web.jsbridge.ShowToastJsCall
import im.whale.isd.web.menus.AddToBackground
import im.whale.isd.web.menus.RefreshWebPage
import im.whale.isd.web.menus.ReportProblemMenuItem

class ISDWeb {

    companion object {

        @JvmStatic
        fun initWebModule(application: Application) {
            WhaleWeb.getInstance().init(application)

            WhaleWeb.injectWebDataTracker(
                    object : WhaleWeb.WebDataTracker {
                        override fun trackEvent(eventName: String?, data: Map<String, Any>?) {
                            // Events with no name are dropped, and a null data map is sent as an
                            // empty map, so TrackUtil always receives a non-null map.
                            if (eventName == null) return
                            TrackUtil.trackAnalytics(eventName, data ?: mapOf())
                        }

                    })

            WhaleWeb.setWhiteListChecker(object : WhaleWeb.WebInWhiteListChecker {
                override fun isInWhiteList(url: String?): Boolean {
                    // 被拦截的地址即不在白名单内
                    return !WebWhiteList.getInstance().interceptURL(url)
                }
            })

            // Debug mode is fixed off here for every build.
            WhaleWeb.setDebug(false)
            WhaleWeb.setDefaultSystemEngine()
            // Each bridge call is created once here and all of them are registered in a single
            // call.
            WhaleJsBridge.registerJsCalls(
                    GetTokenJsCall(),
                    GetUserInfoJsCall(),
                    OpenUrlJsCall(),
                    GetEnvParamsJsCall(),
                    SetWebAppfyIdCall(),
                    SetWebTitleJsCall(),
                    ShowAlertJsCall(),
                    ShowConfirmJsCall(),
                    ShowToastJsCall(),

                    // --------- C端 - Start ----------
                    ChangeOrgJsCall(),
                    SelectDateJsCall(),
                    CallNumberJsCall(),
                    SetLineSuccessJsCall(),
                    AddDeviceSuccessJsCall(),
                    MediaPreViewJsCall(),
                    SelectMaterialsCall(),
                    AddCustomerSuccessJsCall(),
                    InjectCloseConfirmJsCall(),
                    CancelInjectCloseConfirmJsCall(),
                    InspectionStudyFinishJsCall(),
                    SelectCustomerJsCall(),
                    // --------- C端 - End ----------

            )
            // Each menu action is keyed by a string id, so adding a menu item means registering a
            // new id with its handler.
            WhaleWeb.registerMenuAction("float_window", AddToBackground())
            WhaleWeb.registerMenuAction("refresh_web", RefreshWebPage())
            WhaleWeb.registerMenuAction("report_problem", ReportProblemMenuItem())
            // 非私有化，并且是国内，开启本地缓存
            val needGlobalIP = !BranchManager.isPrivate() && I18nManager.isChina()
            // A private branch makes isPrivate true and so needGlobalIP false, which takes the
            // else branch and clears both the interceptor and the load-url replacer; a non-China
            // locale has the same result.
            openWebLocalCache(needGlobalIP)

            WhaleWeb.setUrlLoadHeaderProvider(object : IUrlLoadHeaderProvider {
                override fun provideHeaderParams(): MutableMap<String, String> {
                    // A new map is built on every call, so a caller that changes it does not
                    // affect later loads.
                    val map = mutableMapOf<String, String>()

                    // The user and company headers are added only when loginInfo, user_info and
                    // the matching id are all non-null; with nobody logged in, only the OS and
                    // version headers are sent.
                    DataCenter.getInstance().loginInfo
                        ?.let { loginInfoRsp ->
                            loginInfoRsp.user_info?.let { userInfo ->
                                userInfo.id?.let {
                                    map["x-envoy-whale-route-key-userid"] = it
                                }
                                userInfo.company?.id?.let {
                                    map["x-envoy-whale-route-key-company-id"] = it
                                }
                            }
                        }

                    map["x-envoy-whale-route-os"] = "Android"
                    // The version name comes from the application passed to initWebModule, which
                    // this anonymous provider captures.
                    map["x-envoy-whale-route-app-version"] = AppUtils.getAppVersionName(application)
                    return map
                }

            })
        }

        /**
         * @param isCacheOpen 是否开启本地缓存
         */
        @JvmStatic
        fun openWebLocalCache(isCacheOpen: Boolean) {
            // True installs a cache interceptor, while false resets the interceptor and the
            // load-url replacer to null.
            if (isCacheOpen) {
                WhaleWeb.setWebResourceInterceptor(object : WebResourceInterceptor {
                    override fun shouldInterceptRequest(web: IWebViewHolder, url: String?): WhaleWebResourceResponse? {
                        // Every overload reads the "whale_appfy_id" extra from the holder's
                        // webConfig and passes the URL to WebCache as a string; a null config,
                        // extras, request or url is passed on as null.
                        val whaleAppId = web.webConfig?.extras?.getString("whale_appfy_id")
                        return WebCache.checkAndMockResponse(web, url, whaleAppId)
                    }

                    override fun shouldInterceptRequest(web: IWebViewHolder, request: IWebResourceRequest?): WhaleWebResourceResponse? {
                        val whaleAppId = web.webConfig?.extras?.getString("whale_appfy_id")
                        return WebCache.checkAndMockResponse(web, request?.url?.toString(), whaleAppId)
                    }

                    // The bundle argument is ignored, so this overload behaves the same as the
                    // request-only one.
                    override fun shouldInterceptRequest(web: IWebViewHolder, request: IWebResourceRequest?, bundle: Bundle?): WhaleWebResourceResponse? {
                        val whaleAppId = web.webConfig?.extras?.getString("whale_appfy_id")
                        return WebCache.checkAndMockResponse(web, request?.url?.toString(), whaleAppId)
                    }
                })
            } else {
                WhaleWeb.setWebResourceInterceptor(null)
                WhaleWeb.setCheckAndReplaceLoadUrl(null)
            }
        }
    }


}
