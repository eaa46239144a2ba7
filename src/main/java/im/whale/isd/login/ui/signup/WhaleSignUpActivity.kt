/*
 * Hosts the sign-up web page in a fragment and hands the resulting login info back through a
 * static callback. A JS bridge call first stores the info with setLoginInfo and later calls
 * returnAcToken, which passes it on and closes the screen. Back presses step through the web
 * history before leaving.
 */
package im.whale.isd.login.ui.signup

import android.os.Bundle

import im.whale.isd.login.R
import im.whale.isd.login.WhaleLogin
import im.whale.isd.login.base.BaseLoginActivity
import im.whale.isd.login.databinding.WlActivitySignUpBinding
import im.whale.isd.login.http.login.response.LoginInfoResponse
import im.whale.isd.web.WhaleWeb
import im.whale.isd.web.api.web.IWebFragmentHolder
import im.whale.isd.web.api.web.WebInitConfig

class WhaleSignUpActivity : BaseLoginActivity<WlActivitySignUpBinding>() {

    private val webFragmentHolder: IWebFragmentHolder by lazy {
        WhaleWeb.getInstance().createFragmentHolder()
    }
    private var loginInfo: LoginInfoResponse? = null

    override fun init(bundle: Bundle?) {
        webFragmentHolder.initWebFragment(
            WhaleWeb.defaultEngine,
            WhaleLogin.whaleSignUpUrl ?: "https://signup.example/register_mobile?type=phone",
            WebInitConfig.getDefault("")
        ).addToActivity(supportFragmentManager, R.id.wl_sign_up_web_container, null)
    }

    fun setLoginInfo(loginInfoResponse: LoginInfoResponse) {
        this.loginInfo = loginInfoResponse
    }

    fun returnAcToken() {
        // Returns nothing until setLoginInfo has run; without it, only a toast is shown.
        if (loginInfo != null) {
            signUpCallback?.returnLoginInfo(loginInfo!!)
            finish()
        } else {
            toastMsg("loginInfo = null")
        }
    }

    override fun onBackPressed() {
        if (webFragmentHolder.canGoBack()) {
            webFragmentHolder.goBack()
            return
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        signUpCallback = null
        super.onDestroy()
    }

    companion object {
        /**
         * Set from outside before launch, shared by every instance, and cleared in onDestroy.
         */
        internal var signUpCallback: WhaleLogin.SignUpCallback? = null
    }
}
