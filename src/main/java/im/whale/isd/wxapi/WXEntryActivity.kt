/*
 * Receives the WeChat SDK's callbacks for this package. On creation and on each new intent, the
 * activity hands its intent to the SDK's API object, which calls onReq or onResp on this handler.
 * A successful auth response forwards its code as an app event. Any other result shows a failure
 * toast and is logged, and the activity finishes after every response.
 */
package im.whale.isd.wxapi

import android.content.Intent
import android.os.Bundle
import android.util.Log

import androidx.appcompat.app.AppCompatActivity

import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tellalor.XApp
import com.tellalor.base.utils.ToastUtil

import im.whale.isd.R
import im.whale.isd.common.EventConst
import im.whale.isd.common.utils.WhaleLogUtils
import im.whale.isd.thirdparty.WechatSDK

class WXEntryActivity : AppCompatActivity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If getWxApi returns null, the intent is dropped and no callback arrives, so nothing here
        // finishes the activity.
        WechatSDK.getInstance().getWxApi(this)?.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        WechatSDK.getInstance().getWxApi(this)?.handleIntent(intent, this)
    }


    override fun onReq(req: BaseReq?) {
        if (req == null) {
            Log.e(TAG, "request is null")
            return
        }
        Log.d(TAG, "request type:" + req.type + ", transaction:" + req.transaction + ", openId:" + req.openId)

    }

    override fun onResp(resp: BaseResp?) {

        // A null resp also takes the failure branch, since null == 0 is false; a successful
        // response that is not SendAuth.Resp sends no event.
        if (resp?.errCode == 0) {
            (resp as? SendAuth.Resp)?.let {
                XApp.sendEvent(EventConst.EVENT_WECHAT_CODE_RESULT, it.code)
            }
        } else {
            ToastUtil.toastMsg(getString(R.string.third_login_failed))
            WhaleLogUtils.e("login", "wechat_login_auth_failed")
        }
        finish()
    }

    companion object {
        private const val TAG = "WXEntryActivity"

        var companyId: String = ""
    }
}
