/*
 * Handles saveLocal by writing a page-supplied key and string value through SpUtils, then answers
 * with the DataCenter token.
 */
package im.whale.isd.web.jsbridge

import android.content.Context
import com.tellalor.base.utils.SpUtils
import im.whale.isd.common.DataCenter
import im.whale.isd.web.api.jsbridge.IJsCall
import im.whale.isd.web.api.jsbridge.IJsMethod
import im.whale.isd.web.api.jsbridge.JsCallResult
import im.whale.isd.web.api.web.IWebViewHolder
import im.whale.isd.web.impl.utils.getString

/**
 * 本地存储数据
 */
class SaveLocal: IJsCall {
    override fun action() = "saveLocal"

    override fun onAction(context: Context, web: IWebViewHolder, jsMethod: IJsMethod): Boolean {
        val key = jsMethod.data?.getString("key", "")
        val value = jsMethod.data?.getString("value", "")
        // Both parts must be non-empty. A missing data object or key yields null or "", so the
        // call is ignored while onAction still returns true.
        if(!key.isNullOrEmpty() && !value.isNullOrEmpty()){
            SpUtils.saveString(key, value)
        }
       return true
    }

    override fun getResult(): JsCallResult {
        return JsCallResult.newSuccessInstance(DataCenter.getInstance().token)
    }
}
