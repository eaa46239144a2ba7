/*
 * Starts a DingTalk login through the DingTalk open-auth SDK from one shared lazily created
 * instance. Each sendAuth call asks for an authorization code with openid scope and a consent
 * prompt, then hands the parameters to the SDK's auth API. A random session id kept on the
 * singleton is reused while the app key stays the same.
 */
package im.whale.isd.thirdparty

import android.content.Context
import com.android.dingtalk.openauth.AuthLoginParam
import com.android.dingtalk.openauth.DDAuthApiFactory
import java.util.UUID

class DingDingSDK private constructor() {

    /**
     * Stays the same across calls that pass an unchanged app key.
     */
    var sessionId: String? = null
    private var currentAppKey: String? = null

    companion object {
        @JvmStatic
        val instance: DingDingSDK
            get() = InstanceHolder.instance

        private const val APP_KEY: String = "DINGTALK_APP_KEY_PLACEHOLDER"
        var companyId = ""
    }

    private object InstanceHolder {
        val instance = DingDingSDK()
    }

    fun sendAuth(context: Context?,appKey:String?) {
        // A missing context or app key makes the call do nothing and leaves the session untouched.
        if (context == null||appKey == null) {
            return
        }
        // A new session is started on first use or when the app key changes
        if (sessionId == null||appKey != currentAppKey) {
            sessionId = UUID.randomUUID().toString()
            currentAppKey  = appKey
        }
        val authLoginParamBuilder = AuthLoginParam.AuthLoginParamBuilder.newBuilder()
        authLoginParamBuilder.appId(appKey)
        authLoginParamBuilder.redirectUri("http://account-center.example/dingding/selfapp/mobile/login")
        authLoginParamBuilder.responseType("code")
        authLoginParamBuilder.scope("openid")
        // The same session id serves as both nonce and state.
        authLoginParamBuilder.nonce(sessionId)
        authLoginParamBuilder.state(sessionId)
        authLoginParamBuilder.prompt("consent")

        val authApi = DDAuthApiFactory.createDDAuthApi(context, authLoginParamBuilder.build())
        authApi.authLogin()
    }
}
