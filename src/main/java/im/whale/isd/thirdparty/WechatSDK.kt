/*
 * Keeps one lazily created WeChat IWXAPI per process behind a holder-object singleton and uses it
 * to start an OAuth authorization request. sendOauth and getWxApi both create the API on first use
 * through initSDK. That method registers the app id and listens for WeChat's refresh broadcast so
 * it can register again.
 */
package im.whale.isd.thirdparty

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import im.whale.isd.MApp

class WechatSDK private constructor () {
    companion object {
        private const val APP_ID = "YOUR_WECHAT_APP_ID"

        @JvmStatic
        fun getInstance(): WechatSDK {
            return InstanceHolder.instance
        }
    }

    /**
     * The JVM initializes this object on first access through getInstance, so creation is lazy and
     * happens only once.
     */
    private object InstanceHolder {
        val instance = WechatSDK()
    }

    private var wxApi: IWXAPI? = null

    fun sendOauth(context: Context?) {
        // A null context returns before initialization, so no request is sent.
        if (null == context) return
        if (null == wxApi) {
            initSDK(context)
        }

        val req = SendAuth.Req()
        // Asks for the snsapi_userinfo scope with a fixed state value.
        req.scope = "snsapi_userinfo"
        req.state = "whale_app"
        wxApi?.sendReq(req)
    }

    fun getWxApi(context: Context?): IWXAPI? {
        if (null == wxApi) {
            initSDK(context ?: MApp.app())
        }
        return wxApi
    }

    private fun initSDK(context: Context?) {
        // The application context is used so the API and receiver are not bound to the caller;
        // when context is null, MApp.app() is used.
        val ctx = context?.applicationContext ?: MApp.app()
        wxApi = WXAPIFactory.createWXAPI(ctx, APP_ID, true)
        wxApi?.registerApp(APP_ID)

        val mReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                wxApi?.registerApp(APP_ID)
            }
        }

        val filter = IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP")
        // From API 33 upward the exported flag is passed so broadcasts from WeChat's own process
        // can reach the receiver; older versions use the two-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // Android 14 (API 34)
            ctx.registerReceiver(mReceiver, filter, Context.RECEIVER_EXPORTED)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Android 13 (API 33)
            ctx.registerReceiver(mReceiver, filter, Context.RECEIVER_EXPORTED)
        } else {
            ctx.registerReceiver(mReceiver, filter)
        }
    }
}
