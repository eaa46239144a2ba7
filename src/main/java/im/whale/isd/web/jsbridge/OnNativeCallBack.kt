/*
 * Handles the onNavigateBack bridge call by finishing the hosting activity, and answers with the
 * current DataCenter token.
 */
package im.whale.isd.web.jsbridge

import android.content.Context
import im.whale.isd.common.DataCenter
import im.whale.isd.common.base.BActivity
import im.whale.isd.web.api.jsbridge.IJsCall
import im.whale.isd.web.api.jsbridge.IJsMethod
import im.whale.isd.web.api.jsbridge.JsCallResult
import im.whale.isd.web.api.web.IWebViewHolder

/**
 * 路由返回，关闭当前页面
 */
class OnNativeCallBack: IJsCall {
    override fun action() = "onNavigateBack"

    /**
     * The unchecked cast requires a BActivity context; this returns false, unlike the other
     * handlers shown here, which return true.
     */
    override fun onAction(context: Context, web: IWebViewHolder, jsMethod: IJsMethod): Boolean {
        (context as BActivity<*>).finish()
       return false;
    }

    override fun getResult(): JsCallResult {
        return JsCallResult.newSuccessInstance(DataCenter.getInstance().token)
    }
}
