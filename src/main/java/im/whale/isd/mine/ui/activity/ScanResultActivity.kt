/*
 * Confirms a login that a scanned QR code asks for. The request object arrives as a serializable
 * intent extra, the login button sends it through UserEngine.loginByQrCode, and the outcome comes
 * back as events from the app's event controller. Listeners are added in onStart and removed in
 * onStop, so results are handled only while the screen is visible. A success event sets
 * isLoginSuccess and closes the screen, and any exit without that flag resends the same request
 * marked as a cancel.
 */
package im.whale.isd.mine.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Message
import com.tencent.event.UIEventListener
import com.tellalor.XApp
import com.tellalor.base.utils.ToastUtil
import im.whale.isd.common.EventConst
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.track.WhalePage
import im.whale.isd.databinding.ActivityScanResultBinding
import im.whale.isd.mine.engine.UserEngine
import im.whale.isd.mine.mode.LoginByQrCodeReq

@WhalePage(pageName = "user_scan_login")
class ScanResultActivity : BActivity<ActivityScanResultBinding>(), UIEventListener {
    private var loginByQrCodeReq: LoginByQrCodeReq? = null
    private var isLoginSuccess = false
    override fun init(bundle: Bundle?) {
        // The cast accepts null, so a missing extra leaves the request null, and the button then
        // passes null to loginByQrCode.
        loginByQrCodeReq = intent.getSerializableExtra("scanResult") as LoginByQrCodeReq?
        binding.login.setOnClickListener { UserEngine.getInstance().loginByQrCode(loginByQrCodeReq) }
    }

    override fun onStart() {
        super.onStart()
        XApp.self().eventController
            .addUIEventListener(EventConst.EVENT_LOGIN_BY_QR_CODE_LOGIN_OK, this)
        XApp.self().eventController
            .addUIEventListener(EventConst.EVENT_LOGIN_BY_QR_CODE_LOGIN_FAIL, this)
    }

    override fun onStop() {
        super.onStop()
        XApp.self().eventController
            .removeUIEvent(this,
                EventConst.EVENT_LOGIN_BY_QR_CODE_LOGIN_OK,
                EventConst.EVENT_LOGIN_BY_QR_CODE_LOGIN_FAIL)
    }

    override fun onDestroy() {
        // This covers back presses and failed attempts alike: unless the OK event set the flag,
        // leaving the screen reports a cancel for the same request object.
        if (loginByQrCodeReq != null && !isLoginSuccess) {
            loginByQrCodeReq!!.behavior = "cancel"
            UserEngine.getInstance().loginByQrCode(loginByQrCodeReq)
        }
        super.onDestroy()
    }

    override fun handleUIEvent(msg: Message) {
        when (msg.what) {
            EventConst.EVENT_LOGIN_BY_QR_CODE_LOGIN_OK -> {
                isLoginSuccess = true
                finish()
            }

            EventConst.EVENT_LOGIN_BY_QR_CODE_LOGIN_FAIL -> {
                // The toast shows the event's obj as text, and the screen stays open so the button
                // can be pressed again.
                ToastUtil.toastMsg("${msg.obj}")
            }
        }
    }

    companion object {
        fun openActivity(context: Context, scanResult: LoginByQrCodeReq?) {
            Intent(context, ScanResultActivity::class.java).let {
                it.putExtra("scanResult", scanResult)
                context.startActivity(it)
            }
        }
    }
}
