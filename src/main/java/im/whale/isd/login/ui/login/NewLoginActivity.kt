/*
 * Runs the login flow as a stack of fragments in one container view. Each screen is pushed under a
 * tag, or shown again if the fragment manager already holds it. onCreate puts the language into
 * the shared login params and hooks third-party login into the view model. init then collects
 * view-model flows to push screens, show loading and toasts, or open the company activity, and
 * every lifecycle callback is passed on to each third-party provider's observer. onBackPressed
 * picks its behaviour from the top back-stack entry's name, and onActivityResult resumes the flow
 * after company creation.
 */
package im.whale.isd.login.ui.login

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import im.whale.isd.login.R
import im.whale.isd.login.WhaleLogin
import im.whale.isd.login.base.BaseLoginActivity
import im.whale.isd.login.base.back
import im.whale.isd.login.base.hideFragment
import im.whale.isd.login.base.removeFragment
import im.whale.isd.databinding.ActivityNewLoginBinding
import im.whale.isd.login.model.LoginViewModelFactory
import im.whale.isd.login.model.login.LoginData
import im.whale.isd.login.model.login.LoginViewModel
import im.whale.isd.newlogin.utils.IntPutTag
import im.whale.isd.login.ui.company.CompanyActivity
import kotlinx.coroutines.launch
import kotlin.reflect.full.createInstance

class NewLoginActivity : BaseLoginActivity<ActivityNewLoginBinding>() {

    /**
     * Scoped to the activity and built by LoginViewModelFactory; the collectors, the back handler
     * and the result handler all read or write its mLoginParams.
     */
    private val viewModel: LoginViewModel by viewModels {
        LoginViewModelFactory(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Copies the current language from the login support into the shared login params.
        viewModel.mLoginParams.lang = WhaleLogin.loginSupport.provideLanguage().lang
        // Passes onCreate on to each third-party provider's lifecycle observer; a null support,
        // list or observer simply skips the call.
        WhaleLogin.thirdLoginSupport?.provideThirdPartyLoginList()?.forEach { it.configLifecycleObserver?.onCreate(savedInstanceState) }
        WhaleLogin.setThirdLoginListener(object : WhaleLogin.ThirdLoginListener {
            override fun createTokenByThirdToken(token: String) {
                // The token must be stored before createTokenByAcToken runs, because that call
                // works from the params rather than from an argument.
                viewModel.mLoginParams.acToken = token
                viewModel.createTokenByAcToken()
            }
        })
    }

    override fun init(savedInstanceState: Bundle?) {
        // show the existing fragment for the tag, or add a new one to the back stack
        val loginTag = LoginFragment.TAG
        // A fragment the manager still holds under this tag, for example after the activity is
        // recreated, is reused rather than duplicated.
        val existingLogin = supportFragmentManager.findFragmentByTag(loginTag)
        // createInstance needs a no-argument constructor and throws IllegalArgumentException
        // otherwise.
        val loginFragment = existingLogin ?: LoginFragment::class.createInstance()
        val loginTransaction = supportFragmentManager.beginTransaction()
        if (existingLogin != null) {
            loginTransaction.show(loginFragment)
        } else {
            loginTransaction.add(R.id.fragment_container_view, loginFragment, loginTag)
            // The back-stack entry is named with the tag, and onBackPressed matches on these
            // names, so a tag and its entry name must stay equal.
            loginTransaction.addToBackStack(loginTag)
        }
        loginFragment.arguments = null
        loginTransaction.setReorderingAllowed(true)
        loginTransaction.commit()
        lifecycleScope.launch {
            // Each collector runs only while the activity is at least STARTED; it is cancelled on
            // stop and relaunched on the next start.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.showBindPhone.collect {
                    val tag = BindPhoneFragment.TAG
                    val existing = supportFragmentManager.findFragmentByTag(tag)
                    val fragment = existing ?: BindPhoneFragment::class.createInstance()
                    val transaction = supportFragmentManager.beginTransaction()
                    if (existing != null) {
                        transaction.show(fragment)
                    } else {
                        transaction.add(R.id.fragment_container_view, fragment, tag)
                        transaction.addToBackStack(tag)
                    }
                    // Any existing arguments on the fragment are replaced with an empty bundle on
                    // every emission, including when an existing fragment is reused.
                    fragment.arguments = Bundle()
                    transaction.setReorderingAllowed(true)
                    transaction.commit()
                }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.showLoadingEvent.collect { event ->
                    if (event is LoginData.ShowLoading) {
                        if (event.isShowLoading) {
                            // A null content falls back to the default logging-in string.
                            event.content?.let { showLoadingDialog(it) } ?: showLoadingDialog(getString(R.string.whale_login_logining))
                        } else dismissLoadingDialog()
                    }
                }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.showToast.collect { msg ->
                    if (!TextUtils.isEmpty(msg)) toastMsg(msg)
                }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.navigationToLoginAction.collect {
                    // Restarts login through WhaleLogin.startLoginAndClearTask, passing this
                    // activity.
                    WhaleLogin.startLoginAndClearTask(this@NewLoginActivity)
                }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.navigationToSetPsw.collect { isSetPsw ->
                    val inputType = viewModel.mLoginParams.inputType
                    // Rewrites the shared inputType before picking the screen. For example, 1
                    // becomes 3 and 2 becomes 4, while 8 becomes 5 when isSetPsw is false and 10
                    // otherwise. Any other value falls back to signUpType, where 1 behaves like 8,
                    // 2 gives 6 and anything else gives -1.
                    viewModel.mLoginParams.inputType = when (inputType) {
                        1 -> 3
                        2 -> 4
                        7 -> 7
                        8 -> {
                            if (!isSetPsw) 5 else 10
                        }
                        else -> {
                            when (viewModel.mLoginParams.signUpType) {
                                1 -> if (!isSetPsw) 5 else 10
                                2 -> 6
                                else -> -1
                            }
                        }
                    }
                    // The tag is read after the reassignment, so the pushed InputFragment is keyed
                    // by the new type.
                    val tag = viewModel.mLoginParams.inputType.IntPutTag
                    val existing = supportFragmentManager.findFragmentByTag(tag)
                    val fragment = existing ?: InputFragment::class.createInstance()
                    val transaction = supportFragmentManager.beginTransaction()
                    if (existing != null) {
                        transaction.show(fragment)
                    } else {
                        transaction.add(R.id.fragment_container_view, fragment, tag)
                        transaction.addToBackStack(tag)
                    }
                    fragment.arguments = null
                    transaction.setReorderingAllowed(true)
                    transaction.commit()
                }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.navigationToCompanySelect.collect {
                    CompanyActivity.openCompanyActivity(this@NewLoginActivity, it)
                    // The login activity closes once the company selection screen has been opened.
                    finish()
                }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.closeLoginEvent.collect {
                    finish()
                }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.navToCreateOrJoinCompany.collect {
                    // Hides the verification code screen, if it is present, before leaving for
                    // company handling.
                    supportFragmentManager.findFragmentByTag("VerificationCodeFragment")?.let { frag ->
                        supportFragmentManager.hideFragment(frag)
                    }
                    // COMPANY_FROM_LOGIN passes only the type. Every other type passes the full
                    // registration data plus the current acToken, under REQ_CODE_CREATE_COMPANY,
                    // so the outcome comes back through onActivityResult.
                    if (it.type == "COMPANY_FROM_LOGIN") {
                        CompanyActivity.openCompanyActivity(this@NewLoginActivity, it.type)
                    } else {
                        CompanyActivity.openCompanyActivity(
                                this@NewLoginActivity,
                                it.type, it.phone, it.smsCode, it.ccc, it.applyCompanyName, it.applyCompanyId,
                                REQ_CODE_CREATE_COMPANY, viewModel.mLoginParams.acToken
                        )
                    }

                }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.navToCompanyApplyStatus.collect {
                    supportFragmentManager.findFragmentByTag("VerificationCodeFragment")?.let { frag ->
                        supportFragmentManager.hideFragment(frag)
                    }
                    CompanyActivity.openApplyCompany(this@NewLoginActivity, it.status, it.companyName)
                }
            }
        }
    }

    /**
     * Pushes the registration-success screen with the same show-or-add pattern, and gives it an
     * empty bundle.
     */
    private fun showCreateUserAndCompanyResultPage() {
        val tag = "RegisterAndCreateCompanySuccessFragment"
        val existing = supportFragmentManager.findFragmentByTag(tag)
        val fragment = existing ?: RegisterAndCreateCompanySuccessFragment::class.createInstance()
        val transaction = supportFragmentManager.beginTransaction()
        if (existing != null) {
            transaction.show(fragment)
        } else {
            transaction.add(R.id.fragment_container_view, fragment, tag)
            transaction.addToBackStack(tag)
        }
        fragment.arguments = Bundle()
        transaction.setReorderingAllowed(true)
        transaction.commit()
    }

    /**
     * Calls back with the login tag, then pushes the verification code screen with vc_type 7. Its
     * arguments are replaced even when an existing instance is reused.
     */
    fun showBindPhoneSmsCodePage() {
        back(LoginFragment.TAG)
        val tag = "VerificationCodeFragment"
        val args = Bundle().apply {
            putInt("vc_type", 7)
        }
        val existing = supportFragmentManager.findFragmentByTag(tag)
        val fragment = existing ?: VerificationCodeFragment::class.createInstance()
        val transaction = supportFragmentManager.beginTransaction()
        if (existing != null) {
            transaction.show(fragment)
        } else {
            transaction.add(R.id.fragment_container_view, fragment, tag)
            transaction.addToBackStack(tag)
        }
        fragment.arguments = args
        transaction.setReorderingAllowed(true)
        transaction.commit()
    }

    override fun onStart() {
        super.onStart()
        // This and the callbacks below each call super first, then pass the event on to every
        // third-party provider observer.
        WhaleLogin.thirdLoginSupport?.provideThirdPartyLoginList()?.forEach { it.configLifecycleObserver?.onStart() }
    }

    override fun onResume() {
        super.onResume()
        WhaleLogin.thirdLoginSupport?.provideThirdPartyLoginList()?.forEach { it.configLifecycleObserver?.onResume() }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        WhaleLogin.thirdLoginSupport?.provideThirdPartyLoginList()?.forEach { it.configLifecycleObserver?.onNewIntent(intent) }
    }

    override fun onPause() {
        super.onPause()
        WhaleLogin.thirdLoginSupport?.provideThirdPartyLoginList()?.forEach { it.configLifecycleObserver?.onPause() }
    }

    override fun onStop() {
        super.onStop()
        WhaleLogin.thirdLoginSupport?.provideThirdPartyLoginList()?.forEach { it.configLifecycleObserver?.onStop() }
    }

    override fun onDestroy() {
        super.onDestroy()
        WhaleLogin.thirdLoginSupport?.provideThirdPartyLoginList()?.forEach { it.configLifecycleObserver?.onDestroy() }
    }

    override fun onBackPressed() {
        val fm = supportFragmentManager
        // A single entry means only the first pushed screen remains, normally the login fragment
        // added in init, so back closes the activity.
        if (fm.backStackEntryCount == 1) {
            finish()
            return
        }
        // The top entry's name is the tag it was pushed with, which decides the behaviour below.
        val fragment = fm.getBackStackEntryAt(fm.backStackEntryCount - 1)
        when (fragment.name) {
            "InputFragment_10" -> {
                // back is ignored on this page
            }
            "InputFragment_1",
            "InputFragment_2",
            "InputFragment_3",
            "InputFragment_4",
            BindPhoneFragment.TAG -> {
                // Calls back with the login tag for the first input screens and the bind-phone
                // screen.
                back(LoginFragment.TAG)
            }
            "InputFragment_5", "InputFragment_6" -> {
                // With login type 4 the activity closes. Otherwise the verification code fragment
                // is removed and two entries are popped, so the input screen and the code screen
                // are left together. The !! throws if no fragment is tagged
                // VerificationCodeFragment.
                if (viewModel.mLoginParams.type == 4) {
                    finish()
                } else {
                    val codeFragment = fm.findFragmentByTag("VerificationCodeFragment")!!
                    fm.removeFragment(codeFragment)
                    fm.popBackStack()
                    fm.popBackStack()
                }
            }
            else -> {
                // popBackStackImmediate returns false when there is nothing to pop, and then the
                // activity closes.
                if (!fm.popBackStackImmediate()) {
                    finish()
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful company-creation result is handled here. Any other result, including a
        // cancelled company creation, falls through to the third-party observers.
        if (requestCode == REQ_CODE_CREATE_COMPANY && resultCode == RESULT_OK) {
            val needSetPassword = data?.getBooleanExtra("need_set_password", false)
            val needSetRealName = data?.getBooleanExtra("need_set_real_name", false)
            val onlySetPsw = data?.getBooleanExtra("only_need_set_passwd", false)
            // A missing extra or a null intent leaves id and acToken as empty strings.
            viewModel.mLoginParams.id = data?.getStringExtra("login_user_id") ?: ""
            viewModel.mLoginParams.acToken = data?.getStringExtra("login_ac_token") ?: ""
            // The flags are nullable, so a null data intent makes each one null, and null != false
            // is true. A result without data therefore also takes the set-password path; only
            // flags that are read as false on all three skip it.
            if (needSetPassword != false || needSetRealName != false || onlySetPsw != false) {
                // inputType 8 is the case the navigationToSetPsw collector maps to 5 or 10.
                viewModel.mLoginParams.inputType = 8
                viewModel.navToSetPassword(onlySetPsw)
            } else {
                //已经设置了密码和用户名
                viewModel.createTokenByAcToken()
            }
            // Returning here keeps this result away from the third-party observers.
            return
        }
        WhaleLogin.thirdLoginSupport?.provideThirdPartyLoginList()?.forEach {
            it.configLifecycleObserver?.onActivityResult(
                    requestCode,
                    resultCode,
                    data
            )
        }
    }

    companion object {
        /**
         * Links the company activity launched from navToCreateOrJoinCompany to the handler in
         * onActivityResult.
         */
        const val REQ_CODE_CREATE_COMPANY = 161
        const val TAG = "NewLoginActivity"
        /**
         * Agreement and privacy policy pages, one per locale.
         */
        const val USER_AGREEMENTS_URL_ZH_CH = "http://docs.example/app/zh-CN/agreement.html"
        const val USER_AGREEMENTS_URL_JA_JP = "http://docs.example/app/ja-JP/agreement.html"
        const val USER_AGREEMENTS_URL_EN_US = "http://docs.example/app/en-US/agreement.html"
        const val PRIVACY_POLICY_URL_EN_US = "http://docs.example/app/en-US/privacy-policy.html"
        const val PRIVACY_POLICY_URL_JA_JP = "http://docs.example/app/ja-JP/privacy-policy.html"
        const val PRIVACY_POLICY_URL_ZH_CH = "http://docs.example/app/zh-CN/privacy-policy.html"
    }

}
