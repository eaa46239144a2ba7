/*
 * Handles selectCustomer by opening the Flutter customer center in bind mode and delivering its
 * result back to the page later. It registers a page-result listener on the ISDWebActivity under
 * CALLBACK_NAME. It then opens the route with this activity's uniqueId as fromPageId. When the
 * result arrives, the listener answers the saved callback id and unregisters itself.
 */
package im.whale.isd.web.jsbridge

import android.content.Context
import com.tellalor.flutter.whale_page_router.router.OpenInfo
import im.whale.isd.router.Router
import im.whale.isd.web.ISDWebActivity
import im.whale.isd.web.IWebOnPageResult
import im.whale.isd.web.api.jsbridge.IJsCall
import im.whale.isd.web.api.jsbridge.IJsMethod
import im.whale.isd.web.api.jsbridge.JsCallResult
import im.whale.isd.web.api.web.IWebViewHolder

/**
 * 选择客户
 */
class SelectCustomerJsCall: IJsCall {
    override fun action() = "selectCustomer"

    override fun onAction(context: Context, web: IWebViewHolder, jsMethod: IJsMethod): Boolean {
        web.webView?.post {
            //选择新客户后，二次回调H5新客户相关信息
            var activity = context as? ISDWebActivity
            // If the context is not an ISDWebActivity, no listener is registered and no page
            // opens.
            activity?.run {
                val cbId = jsMethod.callbackId()
                addResultCallback(CALLBACK_NAME, object : IWebOnPageResult {
                    override fun onPageResult(fromPageOpenInfo: OpenInfo?, map: Map<Any?, Any?>) {
                        // Entries with null keys are dropped so the result can be rebuilt as a
                        // Map<Any, Any?>.
                        val data = map.mapNotNull {
                            if (it.key == null ) {
                                null
                            } else {
                                it.key!! to it.value
                            }
                        }.toMap(mutableMapOf<Any, Any?>())
                        data.takeIf { it.containsKey("customer_id") }?.apply {
                            //customer_id 期望传string
                            this["customer_id"] = this["customer_id"].toString()
                        }
                        web.evaluateJsBridgeCallback(cbId, JsCallResult.newSuccessInstance(data))
                        removeResultCallback(CALLBACK_NAME)
                    }

                })
                val map = mutableMapOf<String, Any>().apply {
                    put("isBindCustomer", true)
                }
                val fromPageOpenInfo =
                    OpenInfo("whale://flutter/workbench_customer_customer_center", map).apply {
                        fromPageId = this@run.uniqueId
                    }
                Router.getSharedInstance().open(fromPageOpenInfo)
            }
        }

        return true

    }

    /**
     * This immediate result is a plain success; the chosen customer reaches the page only through
     * the later callback.
     */
    override fun getResult(): JsCallResult {
        return JsCallResult.defaultSuccessResult()
    }

    companion object {
        const val CALLBACK_NAME = "bind_customer_result_callback"
    }
}
