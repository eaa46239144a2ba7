/*
 * Lets the page open the organization picker and get the chosen organizations back through its
 * bridge callback. The request's type and selectedIds become extras for SwitchShopActivity. That
 * activity is launched through the WebView holder, so its result arrives at the callback object
 * here. The JavaScript callback is answered only when the picker returns RESULT_OK; otherwise the
 * page gets nothing beyond the immediate default success.
 */
package im.whale.isd.web.jsbridge

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import com.google.gson.Gson
import im.whale.isd.mine.bean.OrganizeBean
import im.whale.isd.mine.ui.activity.SwitchShopActivity
import im.whale.isd.web.api.jsbridge.IJsCall
import im.whale.isd.web.api.jsbridge.IJsMethod
import im.whale.isd.web.api.jsbridge.JsCallResult
import im.whale.isd.web.api.web.IWebViewHolder
import im.whale.isd.web.api.web.callbacks.WebOnActivityResultCallback
import im.whale.isd.web.impl.utils.getString

class ChangeOrgJsCall : IJsCall {
    override fun action(): String {
        return "changeOrg"
    }

    override fun onAction(context: Context, web: IWebViewHolder, jsMethod: IJsMethod): Boolean {
        web.getWebView()?.post {
            val data = jsMethod.getData() ?: return@post
            // Any type other than multi, including the default single, maps to selectType 0.
            val type = data.getString("type", "single")
            
            // 获取已选中的组织ID列表
            val selectedOrgIds = ArrayList<String>()
            // A malformed selectedIds entry is logged. Ids read before the failure stay in the
            // list, and the picker still opens.
            try {
                data.getAsJsonArray("selectedIds")?.forEach { selectedOrgIds.add(it.asString) }
            } catch (e: Exception) {
                Log.e("ChangeOrgJsCall", "parse selectedIds error: ${e.message}")
            }
            
            val intent = Intent(context, SwitchShopActivity::class.java)
            intent.putExtra("type", "org")
            intent.putExtra("selectType", if (type == "multi") 1 else 0)
            intent.putExtra("selectedOrgIds", selectedOrgIds)
            web.launchActivity(intent, object : WebOnActivityResultCallback {
                override fun onActivityResult(resultCode: Int?, data: Intent?) {
                    if (resultCode == Activity.RESULT_OK) {
                        // The picker returns its choice as a JSON string, which is parsed with
                        // OrganizeListTypeToken so Gson keeps the element type.
                        val orgList = data?.getStringExtra("selectedOrgs")
                        val listType = OrganizeListTypeToken().type
                        val organizes: List<OrganizeBean> =
                            Gson().fromJson(orgList, listType)
                        val callbackId = jsMethod.callbackId()
                        web.evaluateJsBridgeCallback(
                            callbackId,
                            JsCallResult.newSuccessInstance(organizes)
                        )
                    }
                }
            })
        }
        return true
    }

    override fun getResult(): JsCallResult {
        return JsCallResult.defaultSuccessResult()
    }
}
