/*
 * Handles the returnACToken call from the sign-up page. It parses the posted login info, stores it
 * on the hosting WhaleSignUpActivity, and asks WhaleLogin's login callback to check the account.
 * Only when that check reports OK does the activity return the info and finish.
 */
package im.whale.isd.login.ui.signup.jsbridge

import android.content.Context

import androidx.appcompat.app.AppCompatActivity

import com.google.gson.Gson

import im.whale.isd.login.WhaleLogin
import im.whale.isd.login.http.login.response.LoginInfoResponse
import im.whale.isd.login.ui.signup.WhaleSignUpActivity
import im.whale.isd.web.api.jsbridge.IJsCall
import im.whale.isd.web.api.jsbridge.IJsMethod
import im.whale.isd.web.api.jsbridge.JsCallResult
import im.whale.isd.web.api.web.IWebViewHolder
import im.whale.isd.web.impl.utils.getString

class ReturnAcTokenJsCall : IJsCall {
    override fun action(): String = "returnACToken"
    override fun getResult(): JsCallResult = JsCallResult.defaultSuccessResult()
    override fun onAction(context: Context, web: IWebViewHolder, jsMethod: IJsMethod): Boolean {
        // Work is posted to the web view's queue and done later; if webView is null nothing runs,
        // yet true is still returned.
        web.webView?.post {
            jsMethod.data?.let { data ->
                val dataJson = data.getString("data", "")
                val loginInfo = Gson().fromJson(dataJson, LoginInfoResponse::class.java)
                (context as WhaleSignUpActivity).setLoginInfo(loginInfo)
                WhaleLogin.loginCallback?.onAcLoginSuccess(
                    context as AppCompatActivity,
                    loginInfo,
                    object : WhaleLogin.OnAccountCheckCallback {
                        override fun onAccountCheckOK() {
                            (context as WhaleSignUpActivity).returnAcToken()
                        }
                    }
                )
            }
        }
        return true
    }
}
