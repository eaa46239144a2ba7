/*
 * Lets the user type or scan a company slug, has the view model resolve it to app credentials, and
 * then starts Feishu, DingDing or WorkWechat authorization for the type passed in the launching
 * intent. `init` reads that type, tells the view model which numeric login code to use, wires the
 * clicks and starts three flow collectors. The next button calls `getAppIdBySlug`, and the
 * response comes back through `AppIdBySlugCollector`, which either dispatches to a platform login
 * method or shows the error state. The screen closes on the view model's close event, on a global
 * UI event, or on the back button.
 */
package im.whale.isd.newlogin.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.ss.android.larksso.LarkSSO
import com.tencent.event.UIEventListener
import com.tellalor.XApp
import im.whale.isd.common.EventConst
import im.whale.isd.common.base.BActivity
import im.whale.isd.login.http.login.response.GetAppIDBySlugResp
import im.whale.isd.login.base.widget.setErrorInputBackground
import im.whale.isd.databinding.ActivityAppidBinding
import im.whale.isd.mine.ui.activity.ScanActivity
import im.whale.isd.newlogin.ui.model.AppidViewModel
import im.whale.isd.login.base.widget.setVisibility
import im.whale.isd.login.base.widget.startSpringAnimation
import im.whale.isd.thirdparty.DingDingSDK
import im.whale.isd.thirdparty.FeishuSDK
import im.whale.isd.thirdparty.ThirdPartyLoginManager
import im.whale.isd.thirdparty.WorkWechatSDK
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class AppidActivity : BActivity<ActivityAppidBinding>(), View.OnClickListener, UIEventListener {

    /**
     * Built lazily by `AppidViewModelFactory` on first access, which happens in `init`.
     */
    val viewModel by viewModels<AppidViewModel> {
        AppidViewModelFactory(this)
    }
    companion object {
        /**
         * The type string becomes the "type" extra, and `init` falls back to Feishu when it is
         * absent.
         */
        @JvmStatic fun openAppidActivity(context: Context, type: String){
            val intent = Intent(context, AppidActivity::class.java)
            intent.putExtra("type", type)
            context.startActivity(intent)
        }
    }
    /**
     * Dispatches on `appType` only when both `appId` and `companyId` are non-empty. A type
     * matching none of the three platforms does nothing.
     */
    private class AppIdBySlugCollector(private val activity: AppidActivity) :
        FlowCollector<GetAppIDBySlugResp> {
        override suspend fun emit(resp: GetAppIDBySlugResp) {
            if (!TextUtils.isEmpty(resp.appId) && !TextUtils.isEmpty(resp.companyId)) {
                if(activity.appType == ThirdPartyLoginManager.Type.FeiShu.type) {
                    activity.feishuLogin(resp.companyId, resp.appId)
                }else if(activity.appType == ThirdPartyLoginManager.Type.DingDing.type){
                    activity.dingdingLogin(resp.companyId, resp.appId)
                }else if(activity.appType == ThirdPartyLoginManager.Type.WorkWechat.type) {
                    activity.workWechatLogin(resp.companyId, resp.appId, resp.corpId)
                }
            } else {
                activity.showErrorMessage(resp.appId)
            }
        }
    }
    override fun init(bundle: Bundle?) {
        appType = intent.getStringExtra("type") ?: ThirdPartyLoginManager.Type.FeiShu.type
        // Maps Feishu to 1, WorkWechat to 2 and DingDing to 3, and any other value to 1. This is
        // set before any slug request can be sent.
        viewModel.thirdPartyLoginCode = if(appType==ThirdPartyLoginManager.Type.FeiShu.type){
            1
        }else if(appType==ThirdPartyLoginManager.Type.DingDing.type){
            3
        }else if(appType==ThirdPartyLoginManager.Type.WorkWechat.type){
            2
        } else {
            1
        }
        ThirdPartyLoginManager.saveLoginType(appType)
        binding.btnNext.setOnClickListener(this)
        binding.ivBack.setOnClickListener(this)
        binding.ivScanCompanySlug.setOnClickListener(this)
        // Each collector runs in its own coroutine because `collect` suspends and would block any
        // collector after it. `repeatOnLifecycle` cancels the collectors on STOPPED and restarts
        // them on STARTED.
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.getScanSlugResult().collect {
                    binding.etCompanyPrivateInfo.setText(it)
                }
            }
        }
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.getCloseEvent().collect {
                    finish()
                }
            }
        }
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Results arrive only while the screen is at least STARTED.
                viewModel.getCheckAppidResponse().collect(AppIdBySlugCollector(this@AppidActivity))
            }
        }
    }
    override fun onStart() {
        super.onStart()
        // Registered on every start and removed only in `onDestroy`.
        val eventController = XApp.self().eventController
        eventController.addUIEventListener(EventConst.EVENT_CLOSE_APPID_ACTIVITY, this)
    }
    override fun onResume() {
        super.onResume()
        // The launch intent, new intents and activity results are all passed to LarkSSO, so a Lark
        // SSO reply is parsed whichever of these routes it arrives by.
        LarkSSO.inst().parseIntent(this, intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        LarkSSO.inst().parseIntent(this, intent)
    }
    override fun onDestroy() {
        super.onDestroy()
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_CLOSE_APPID_ACTIVITY)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LarkSSO.inst().parseIntent(this, data)
    }

    override fun initView(bundle: Bundle?) {
        super.initView(bundle)
    }

    /**
     * Empty until `init` assigns it from the intent.
     */
    var appType = ""

    fun feishuLogin(companyId: String, appId: String){
        FeishuSDK.instance.setAuth(this, companyId, appId)
    }

    fun dingdingLogin(companyId: String, appId: String){
        // Stored on a shared static field before `sendAuth` starts.
        DingDingSDK.companyId = companyId
        DingDingSDK.instance.sendAuth(this, appId)
    }

    /**
     * Returns silently if either id is null. Example: corpId "abcdef" and appId "xyz" give "cdef"
     * and "yz", so the state is "wwauthcdefyz". A corpId of two characters or fewer, or an appId
     * of one character or fewer, is used whole.
     */
    fun workWechatLogin(companyId: String, appId: String?, corpId: String?){
        if(appId == null || corpId == null){
            return
        }
        WorkWechatSDK.companyId = companyId
        val subCorpId =  if (corpId.length > 2) corpId.substring(2, corpId.length) else corpId
        val subAppId =  if (appId.length > 1) appId.substring(1, appId.length) else appId
        val state = "wwauth" + subCorpId + subAppId
        WorkWechatSDK.getInstance().sendAuth(this, state, corpId, appId)
    }

    override fun onClick(v: View?) {
        // A null view matches no branch.
        when (v?.id) {
            binding.btnNext.id -> {
                resetErrorTip()
                checkCompanyInfo(binding.etCompanyPrivateInfo.text.toString())
            }
            binding.ivBack.id -> finish()
            binding.ivScanCompanySlug.id -> {
                // The scanner is restricted to text that matches the regex ".*slug=.*".
                ScanActivity.openActivityForResult(this, ".*slug=.*")
            }
        }
    }
    private fun resetErrorTip() {
        binding.llCompanyPrivateInfo.setErrorInputBackground(false)
        binding.tvCompanyInfoError.setVisibility(false)
    }

    /**
     * The raw text goes to the view model with no check here, so an empty string is sent as well.
     */
    private fun checkCompanyInfo(slug: String) {
        viewModel.getAppIdBySlug(slug)
    }
    /**
     * `resetErrorTip` undoes the red background and the visible message on the next tap of the
     * next button.
     */
    fun showErrorMessage(msg: String?) {
        binding.llCompanyPrivateInfo.setErrorInputBackground(true)
        binding.llCompanyPrivateInfo.startSpringAnimation()
        binding.tvCompanyInfoError.setVisibility(true)
        binding.tvCompanyInfoError.text = msg
        binding.tvCompanyInfoError.startSpringAnimation()
    }

    override fun handleUIEvent(msg: Message) {
        // Any other message code is ignored.
        when(msg.what) {
            EventConst.EVENT_CLOSE_APPID_ACTIVITY -> {
                finish()
            }
        }
    }
}
