/*
 * Hosts the login flow: a fragment stack rooted at LoginFragment, plus entry points for Feishu,
 * Lark, WeChat, WeCom and DingTalk sign-in that feed their results into one LoginViewModel. init
 * adds or reuses the root fragment and starts ten LoginEventCollector collectors, each running
 * only while the activity is started, which react to view-model events. Third-party tokens reach
 * the view model through a companion listener registered with WhaleLogin; it reads the view model
 * from a static field that onCreate sets and onDestroy clears. Feishu and Lark replies are parsed
 * from intents in onResume, onNewIntent and onActivityResult, and a create-company result becomes
 * either a token exchange or the set-password page.
 */
package im.whale.isd.newlogin.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.commit
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.mob.MobSDK
import com.ss.android.larksso.CallBackData
import com.ss.android.larksso.IGetDataCallback
import com.ss.android.larksso.LarkSSO
import com.tellalor.base.utils.SpUtils
import com.tellalor.base.utils.ToastUtil
import im.whale.isd.R
import im.whale.isd.login.WhaleLogin
import im.whale.isd.branch.BranchManager
import im.whale.isd.common.DataCenter
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.i18n.MultiLanguages
import im.whale.isd.common.track.WhalePage
import im.whale.isd.common.utils.WhaleLogUtils
import im.whale.isd.common.utils.XLog
import im.whale.isd.databinding.ActivityNewLoginBinding
import im.whale.isd.flutter.plugin.FlutterPluginHelper
import im.whale.isd.i18n.I18nManager
import im.whale.isd.newlogin.ui.model.LoginViewModel
import im.whale.isd.login.base.back
import im.whale.isd.login.base.removeFragment
import im.whale.isd.thirdparty.DingDingSDK
import im.whale.isd.thirdparty.WechatSDK
import im.whale.isd.thirdparty.WorkWechatSDK
import kotlinx.coroutines.launch

@WhalePage(pageName = "user_register")
class NewLoginActivity : BActivity<ActivityNewLoginBinding>() {
    companion object {
        const val TAG = "NewLoginActivity"
        /**
         * Request code matched in onActivityResult; only a RESULT_OK answer with this code is
         * handled as a finished company creation, and every other result goes to LarkSSO.
         */
        const val REQ_CODE_CREATE_COMPANY = 0xA1

        /**
         * Static so that the companion listener, which holds no activity reference, can reach the
         * view model registered last; while it is null, incoming tokens are dropped by the
         * null-checked call.
         */
        private var thirdLoginViewModel: LoginViewModel? = null

        /**
         * Declared in the companion so WhaleLogin keeps no reference to any activity; each token
         * is forwarded to createTokenByAcToken of whichever view model is currently registered.
         */
        private val thirdLoginListener = object : WhaleLogin.ThirdLoginListener {
            override fun createTokenByThirdToken(token: String) {
                thirdLoginViewModel?.createTokenByAcToken(token)
            }
        }

        @JvmStatic
        fun startLoginActivity(context: Context) {
            Intent(context, NewLoginActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            }.also(context::startActivity)
        }
    }

    /**
     * The factory ignores modelClass and always builds a LoginViewModel from the application, so
     * the unchecked cast holds only because this delegate asks for LoginViewModel.
     */
    val viewModel: LoginViewModel by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return LoginViewModel(application) as T
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reports the policy grant as accepted to MobSDK, seeds the request language, and tells
        // the Flutter side to clear group info with an empty payload.
        MobSDK.submitPolicyGrantResult(true, null)
        viewModel.mLoginParams.lang = getCurrentLanguage()
        FlutterPluginHelper.sendNotificationToFlutter("clearGroupInfo",mutableMapOf<String, Any>())
        // WeCom, Feishu and DingTalk hand their tokens to WhaleLogin; this screen turns them into a session.
        thirdLoginViewModel = viewModel
        WhaleLogin.setThirdLoginListener(thirdLoginListener)
    }

    override fun onDestroy() {
        // Identity check: with CLEAR_TASK a new instance's onCreate can run before the old one's
        // onDestroy, and clearing unconditionally would unhook the newer view model.
        if (thirdLoginViewModel === viewModel) thirdLoginViewModel = null
        super.onDestroy()
    }

    override fun init(savedInstanceState: Bundle?) {
        val tag = LoginFragment.TAG
        // Looking up by tag reuses a LoginFragment the fragment manager restored after recreation
        // instead of adding a second one; only a fresh fragment is pushed on the back stack, so
        // the root is the single entry onBackPressed counts as 1.
        var fragment = supportFragmentManager.findFragmentByTag(tag)
        val isExist = fragment != null
        if (fragment == null) {
            fragment = LoginFragment()
        }
        supportFragmentManager.commit {
            if (isExist) {
                show(fragment)
            } else {
                add(R.id.fragment_container_view, fragment, tag)
                addToBackStack(tag)
            }
            // Runs while the transaction is being built, before it commits, so the root fragment
            // starts each init without arguments.
            fragment.arguments = null
            setReorderingAllowed(true)
        }
        // Patch info is fetched only when BranchManager.isPrivate() is false and the first page is
        // login; it is bound to lifecycleScope.
        if (!BranchManager.isPrivate() && DataCenter.getInstance().firstPageIsLogin) {
            I18nManager.loadPatchInfo(this, lifecycleScope)
        }
        //二维码扫描完成后跳转
        lifecycleScope.launch {
            // Each collector gets its own coroutine because collecting suspends; repeatOnLifecycle
            // cancels the block on stop and restarts it on start, so events are handled only while
            // the activity is started. The nine blocks below follow the same pattern.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                LoginEventCollector.collectQrScanResult(this@NewLoginActivity)
            }
        }
        //接口错误提示
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                LoginEventCollector.collectApiErrors(this@NewLoginActivity)
            }
        }
        //验证码页面
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                LoginEventCollector.collectVerificationCodePage(this@NewLoginActivity)
            }
        }
        //登录及设置成功跳转
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                LoginEventCollector.collectLoginSuccess(this@NewLoginActivity)
            }
        }
        //输入账号密码页面
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                LoginEventCollector.collectAccountInputPage(this@NewLoginActivity)
            }
        }
        //修改密码
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                LoginEventCollector.collectChangePassword(this@NewLoginActivity)
            }
        }
        //再次获取验证码
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                LoginEventCollector.collectResendCode(this@NewLoginActivity)
            }
        }
        //设置密码页面
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                LoginEventCollector.collectSetPasswordPage(this@NewLoginActivity)
            }
        }
        //绑定微信
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                LoginEventCollector.collectBindWechat(this@NewLoginActivity)
            }
        }
        //绑定手机
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                LoginEventCollector.collectBindPhone(this@NewLoginActivity)
            }
        }
    }

    override fun onBackPressed() {
        // Back-stack entry names are the tags given to addToBackStack, so the branch is chosen by
        // the top entry's tag; with only the root LoginFragment entry left, back closes the
        // activity.
        when {
            //栈里面只有一个Fragment时退出当前Activity
            supportFragmentManager.backStackEntryCount == 1 -> finish()
            else -> {
                val fragment = supportFragmentManager.getBackStackEntryAt(
                    supportFragmentManager.backStackEntryCount - 1
                )
                // InputFragment_10 ignores back entirely; any unlisted tag pops one entry
                // immediately, and the activity finishes when popBackStackImmediate reports that
                // nothing was popped.
                when (fragment.name) {
                    //InputFragment_10 不响应返回键
                    "InputFragment_10" -> Unit
                    "InputFragment_1", "InputFragment_2",
                    "InputFragment_3", "InputFragment_4",
                    NewBindPhoneFragment.TAG -> {
                        // The first four input pages and the bind-phone page all return through
                        // back to the LoginFragment entry.
                        back(LoginFragment.TAG)
                    }
                    "InputFragment_5", "InputFragment_6",
                    -> {
                        // When mLoginParams.type is 4 the whole activity closes instead of
                        // unwinding the stack.
                        if (viewModel.mLoginParams.type == 4) finish()
                        else {
                            //获取到VerificationCodeFragment实例
                            val fr = supportFragmentManager.findFragmentByTag(
                                "VerificationCodeFragment"
                            )!!
                            // The !! above throws if no fragment is tagged
                            // VerificationCodeFragment; after removing it, the two popBackStack
                            // calls queue removal of the top two entries, applied asynchronously.
                            supportFragmentManager.removeFragment(fr)
                            supportFragmentManager.popBackStack()
                            supportFragmentManager.popBackStack()
                        }
                    }
                    else -> if (!supportFragmentManager.popBackStackImmediate()) finish()
                }
            }
        }
    }

    /**
     * Requests Feishu SSO authorization with a fixed scope list, Chinese UI and PKCE off; on
     * success the returned code goes to viewModel.feishuLogin, and on failure the user gets a
     * refusal toast and an error is logged.
     */
    fun feishuLogin(appId: String) {
        val scopeList = mutableListOf<String>()
        scopeList.addAll( //飞书授权scope权限
            listOf(
                "contact:user.email:readonly",
                "contact:user.phone:readonly", //获取用户手机号权限
                "contact:contact:readonly_as_app",
                "im:chat:readonly",
                "im:message", "tenant:tenant:readonly",
                "contact:user.id:readonly"
            )
        )
        val mLarkSSOBuilder =
            LarkSSO.Builder().setAppId(appId) //对应自建应用 appid
                .setServer("Feishu") //Lark飞书包名,必填
                .setLanguage("zh") //语言
                .setChallengeMode(false) //pkce增强模式： 0标准模式，对应 false，1增强模式，对应 true
                .setScopeList(scopeList) //scope 申请的权限，例如:"empl_base、statistics"
                .setContext(this@NewLoginActivity) //调用activity上下文

        val mLarkSSO = LarkSSO.inst()
        mLarkSSO.startSSOVerify(
            mLarkSSOBuilder,
            object : IGetDataCallback {
                //成功回调
                override fun onSuccess(mCallBackData: CallBackData) {
                    XLog.d(TAG, "Auth success")
                    viewModel.feishuLogin(mCallBackData.code)
                }

                //授权失败回调
                override fun onError(mCallBackData: CallBackData) {
                    XLog.d(
                        TAG,
                        "Auth Failed, errorCode is" + mCallBackData.code
                    )
                    ToastUtil.toastMsg(this@NewLoginActivity.getString(R.string.feishu_login_refuse))
                    WhaleLogUtils.e("login", "feishu_login_auth_failed")
                }
            })

    }

    /**
     * Same as feishuLogin except that the server is Lark, the code goes to viewModel.larkLogin,
     * and the failure toast and log name Lark.
     */
    fun larkLogin(appId: String) {
        val scopeList = mutableListOf<String>()
        scopeList.addAll( //飞书授权scope权限
            listOf(
                "contact:user.email:readonly",
                "contact:user.phone:readonly", //获取用户手机号权限
                "contact:contact:readonly_as_app",
                "im:chat:readonly",
                "im:message", "tenant:tenant:readonly",
                "contact:user.id:readonly"
            )
        )
        val mLarkSSOBuilder =
            LarkSSO.Builder().setAppId(appId) //对应自建应用 appid
                .setServer("Lark") //Lark飞书包名,必填
                .setLanguage("zh") //语言
                .setChallengeMode(false) //pkce增强模式： 0标准模式，对应 false，1增强模式，对应 true
                .setScopeList(scopeList) //scope 申请的权限，例如:"empl_base、statistics"
                .setContext(this@NewLoginActivity) //调用activity上下文

        val mLarkSSO = LarkSSO.inst()
        mLarkSSO.startSSOVerify(
            mLarkSSOBuilder,
            object : IGetDataCallback {
                //成功回调
                override fun onSuccess(mCallBackData: CallBackData) {
                    XLog.d(TAG, "Auth success")
                    viewModel.larkLogin(mCallBackData.code)
                }

                //授权失败回调
                override fun onError(mCallBackData: CallBackData) {
                    XLog.d(
                        TAG,
                        "Auth Failed, errorCode is" + mCallBackData.code
                    )
                    ToastUtil.toastMsg(this@NewLoginActivity.getString(R.string.lark_login_refuse))
                    WhaleLogUtils.e("login", "lark_login_auth_failed")
                }
            })
    }

    fun wechatLogin() {
        // Only sends the OAuth request through WechatSDK with this activity; this class handles no
        // reply for it.
        WechatSDK.getInstance().sendOauth(this)
    }

    fun dingdingLogin(appKey: String?) {
        // DDAuthActivity sends DingTalk's answer with the company the slug named.
        DingDingSDK.companyId = viewModel.companyIdFromSlug
        DingDingSDK.instance.sendAuth(this, appKey)
    }

    fun workWechatLogin(appId: String?, corpId: String?) {
        // Both ids are required; if either is null the method returns without starting
        // authorization.
        if (appId == null || corpId == null) return
        //去掉开头字符
        val newCorpId = corpId.let {
            // Drops the first two characters of corpId when it is longer than two, else keeps it
            // whole; for example, "ww12ab" becomes "12ab".
            if (it.length > 2) it.substring(2, it.length)
            else it
        }
        //去掉开头字符
        val newAppId = appId.let {
            if (it.length > 1) it.substring(1, it.length)
            else it
        }
        WorkWechatSDK.companyId = viewModel.companyIdFromSlug
        // The scheme joins "wwauth" with the trimmed ids, e.g. corpId "ww12ab" and appId "1000"
        // give "wwauth12ab000", while the untrimmed ids are passed alongside; companyId is
        // assigned first, as in dingdingLogin.
        WorkWechatSDK.getInstance().sendAuth(this, "wwauth$newCorpId$newAppId", corpId, appId)
    }


    /**
     * 飞书/lark onResume
     */
    override fun onResume() {
        super.onResume()
        // Parses the activity's current intent on every resume, so a Feishu or Lark reply that
        // arrived as the launch intent is handled too.
        LarkSSO.inst().parseIntent(this, intent)
    }

    /**
     * 飞书/lark NewIntent
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The new intent is parsed directly because getIntent still returns the launch intent,
        // since setIntent is not called.
        LarkSSO.inst().parseIntent(this, intent)
    }

    /**
     * 创建公司成功后的处理，其余结果交给飞书/lark解析
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //创建公司
        if (requestCode == REQ_CODE_CREATE_COMPANY && resultCode == Activity.RESULT_OK) {
            //登陆是否设置
            val hasSetPassword = data?.getBooleanExtra("need_set_password", false)
            //登陆是否设置
            val hasSetUserName = data?.getBooleanExtra("need_set_real_name", false)
            //登陆是否需要设置
            val needSetPassword = data?.getBooleanExtra("only_need_set_passwd", false)
            // The uid is stored before either branch so both the token exchange and the
            // set-password page work on the new account.
            viewModel.mLoginParams.id = DataCenter.getInstance().uid
            // The set-password flow exchanges mLoginParams.token (16068): the new account's ac token.
            viewModel.mLoginParams.token = DataCenter.getInstance().getToken()
            // Absent extras in non-null data read as false, so the token is exchanged directly
            // only when all three flags are false; any true flag, or null data (which makes all
            // three null), sets inputType 8 and opens set-password with needSetPassword, null in
            // the latter case.
            if (hasSetPassword == false && hasSetUserName == false && needSetPassword == false) {
                viewModel.createTokenByAcToken(DataCenter.getInstance().getToken())
            } else {
                viewModel.mLoginParams.inputType = 8
                viewModel.navToSetPassword(needSetPassword)
            }
        } else {
            // Any other request code or result, including a cancelled company creation, is handed
            // to LarkSSO, with data possibly null.
            LarkSSO.inst().parseIntent(this, data)
        }
    }

    //获取当前语言zh-CN,en,
    private fun getCurrentLanguage(): String {
        //当前语言code
        val string = SpUtils.getString("lang")
        // A stored non-empty "lang" wins; otherwise the system locale's language tag is used, and
        // "zh-CN" only when MultiLanguages returns null.
        return if (!string.isNullOrEmpty()) {
            string
        } else {
            //系统语言
            MultiLanguages.getSystemLanguage()?.toLanguageTag() ?: "zh-CN"
        }
    }

    /**
     * 跳转到绑定手机号的验证码页面
     */
    fun showBindPhoneSmsCodePage() {
        // Returns to the LoginFragment entry first, then adds or reuses the
        // VerificationCodeFragment with vc_type 7; a reused instance is shown and gets the new
        // bundle, while a fresh one is also pushed under the tag that onBackPressed looks up for
        // InputFragment_5 and 6.
        back(LoginFragment.TAG)
        val bundle = Bundle().apply {
            putInt("vc_type", 7)
        }
        var fragment =
            supportFragmentManager.findFragmentByTag("VerificationCodeFragment")
        val isExist = fragment != null
        if (fragment == null) {
            fragment = VerificationCodeFragment()
        }
        supportFragmentManager.commit {
            if (isExist) {
                show(fragment)
            } else {
                add(R.id.fragment_container_view, fragment, "VerificationCodeFragment")
                addToBackStack("VerificationCodeFragment")
            }
            fragment.arguments = bundle
            setReorderingAllowed(true)
        }
    }

    /**
     * 创建完用户和公司-跳转到创建完用户和公司结果页面
     */
    private fun showCreateUserAndCompanyResultPage() {
        // Same add-or-show pattern as showBindPhoneSmsCodePage, with an empty bundle replacing any
        // earlier arguments of the success fragment.
        val bundle = Bundle()
        var fragment = supportFragmentManager.findFragmentByTag(
            "RegisterAndCreateCompanySuccessFragment"
        )
        val isExist = fragment != null
        if (fragment == null) {
            fragment = RegisterAndCreateCompanySuccessFragment()
        }
        supportFragmentManager.commit {
            if (isExist) {
                show(fragment)
            } else {
                add(R.id.fragment_container_view, fragment, "RegisterAndCreateCompanySuccessFragment")
                addToBackStack("RegisterAndCreateCompanySuccessFragment")
            }
            fragment.arguments = bundle
            setReorderingAllowed(true)
        }
    }




}
