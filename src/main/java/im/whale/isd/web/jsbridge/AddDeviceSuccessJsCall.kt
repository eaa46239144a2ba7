/*
 * Answers addDeviceSuccess by returning the user to a device list screen that the router already
 * knows of, and telling its Flutter page to refresh. The device manager page is checked first. The
 * CMS screen-choose page is tried only when the router finds nothing for the first page. If
 * neither is found, the call does nothing beyond reporting success.
 */
package im.whale.isd.web.jsbridge

import android.content.Context
import im.whale.isd.ActivityStackManager
import im.whale.isd.flutter.plugin.FlutterPluginHelper
import im.whale.isd.router.Router
import im.whale.isd.web.api.jsbridge.IJsCall
import im.whale.isd.web.api.jsbridge.IJsMethod
import im.whale.isd.web.api.jsbridge.JsCallResult
import im.whale.isd.web.api.web.IWebViewHolder
import java.util.LinkedHashMap

class AddDeviceSuccessJsCall: IJsCall {

    /**
     * Each page URL below is paired with the notification name that is sent after navigating back
     * to that page.
     */
    val kAppfyDeviceManagerPage = "whale://flutter/workbench_device_manager"
    val kAppfyDeviceManagerPageRefresh = "appfyDeviceManagerPageRefresh"
    val kCmsScreenChoosePage = "whale://flutter/appfy_cms_screen_choose"
    val kCmsScreenChoosePageRefresh = "cmsScreenChoosePageRefresh"

    override fun action(): String {
        return "addDeviceSuccess"
    }

    override fun onAction(context: Context, web: IWebViewHolder, jsMethod: IJsMethod): Boolean {
        val webView = web.getWebView()
        webView?.post {
            if (!Router.getSharedInstance().findForPageURL(kAppfyDeviceManagerPage).isNullOrEmpty()) {
                ActivityStackManager.getInstance().backToPageURL(kAppfyDeviceManagerPage)
                // The notification goes out after backToPageURL, with an empty map as its payload.
                FlutterPluginHelper.sendNotificationToFlutter(
                    kAppfyDeviceManagerPageRefresh,
                    LinkedHashMap<String, Any>()
                )
            } else if (!Router.getSharedInstance().findForPageURL(kCmsScreenChoosePage).isNullOrEmpty()) {
                ActivityStackManager.getInstance().backToPageURL(kCmsScreenChoosePage)
                FlutterPluginHelper.sendNotificationToFlutter(
                    kCmsScreenChoosePageRefresh,
                    LinkedHashMap<String, Any>()
                )
            }
        }
        return true
    }

    override fun getResult(): JsCallResult {
        return JsCallResult.defaultSuccessResult()
    }
}
