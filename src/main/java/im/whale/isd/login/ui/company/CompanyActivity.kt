/*
 * Runs the company join and apply screens inside one activity, with fragments hosted in
 * fragment_container_view. The launch helpers put entry data into the intent. init reads that
 * data, writes the register fields into the shared CompanyViewModel, and shows either a
 * CompanyFragment or a CompanyRequestFragment. It then collects the view model's event flows while
 * the activity is STARTED, which drives loading dialogs, toasts, returning a result, leaving the
 * flow, and moving to the request screen. The scan launcher sends the result from
 * ScanCompanyActivity into the same navigateByStatus path.
 */
package im.whale.isd.login.ui.company

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.fragment.app.commit
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import im.whale.isd.login.R
import im.whale.isd.login.WhaleLogin
import im.whale.isd.login.base.BaseLoginActivity
import im.whale.isd.login.base.utils.shareViewModels
import im.whale.isd.databinding.ActivityCompanyBinding
import im.whale.isd.login.http.company.response.JoinCompanyWithCodeResp
import im.whale.isd.login.model.LoginViewModelFactory
import im.whale.isd.login.model.company.CompanyViewModel
import im.whale.isd.login.model.company.CompanyTag
import kotlin.reflect.full.createInstance
import kotlinx.coroutines.launch

class CompanyActivity : BaseLoginActivity<ActivityCompanyBinding>() {

    /**
     * Stays null until init registers it. It is launched each time navigateToScanPage emits.
     */
    internal var scanLauncher: ActivityResultLauncher<Unit>? = null

    /**
     * Obtained through shareViewModels under the "COMPANY_STORE" key, using a
     * LoginViewModelFactory built from this activity. init fills its register fields before any
     * fragment is added.
     */
    internal val viewModel: CompanyViewModel by shareViewModels("COMPANY_STORE") {
        LoginViewModelFactory(this)
    }

    private var enterType: String? = null
    private var applyCompanyName: String? = null
    private var applyCompanyId: String? = null
    /**
     * -1 means the intent carried no apply status, because it is the default read in init.
     */
    private var applyCompanyStatus: Int = -1
    private var registerPhone: String? = null
    private var registerSmsCode: String? = null
    private var registerCCC: String? = null

    companion object {
        /**
         * openCompanyActivity(context, fragmentState) and openApplyCompany write literal strings
         * that equal these keys. If a key changes, those literals must change with it.
         */
        const val BUNDLE_TAG = "company_type"
        const val BUNDLE_JOIN_TAG = "join_company_type"
        const val BUNDLE_REGISTER_PHONE = "register_phone"
        const val BUNDLE_REGISTER_SMS_CODE = "register_sms_code"
        const val BUNDLE_REGISTER_CCC = "register_ccc"
        const val BUNDLE_APPLY_COMPANY_NAME = "apply_company_name"
        const val BUNDLE_APPLY_COMPANY_ID = "apply_company_id"
        const val BUNDLE_APPLY_COMPANY_STATUS = "apply_status"
        const val COMPANY_FROM_LOGIN = "COMPANY_FROM_LOGIN"
        const val COMPANY_FROM_FRAGMENT = "COMPANY_FROM_FRAGMENT"
        const val COMPANY_FROM_REGISTER = "COMPANY_FROM_REGISTER"
        const val COMPANY_FROM_JOIN_FAILED = "COMPANY_FROM_JOIN_FAILED"
        const val COMPANY_FROM_SELF_CENTER = "COMPANY_FROM_SELF_CENTER"

        const val COMPANY_APPLYING = "COMPANY_APPLYING"

        const val BUNDLE_REGISTER_AC_TOKEN = "token_ac_token"

        @JvmStatic
        fun openCompanyActivity(context: Context, fragmentState: String) {
            val intent = Intent(context, CompanyActivity::class.java).apply {
                putExtra("company_type", fragmentState)
            }
            context.startActivity(intent)
        }

        @JvmStatic
        fun openApplyCompany(context: Activity, status: Int, companyName: String) {
            val intent = Intent(context, CompanyActivity::class.java).apply {
                putExtra("company_type", COMPANY_APPLYING)
                putExtra("apply_company_name", companyName)
                putExtra("apply_status", status)
            }
            context.startActivity(intent)
        }

        @JvmStatic
        fun openCompanyActivity(
            context: Activity,
            fragmentState: String,
            registerPhone: String,
            registerSmsCode: String,
            registerCCC: String,
            applyCompanyName: String,
            applyCompanyId: String,
            requestCode: Int = 0,
            acToken: String = ""
        ) {
            val intent = Intent(context, CompanyActivity::class.java).apply {
                putExtra(BUNDLE_TAG, fragmentState)
                putExtra(BUNDLE_REGISTER_PHONE, registerPhone)
                putExtra(BUNDLE_REGISTER_SMS_CODE, registerSmsCode)
                putExtra(BUNDLE_REGISTER_CCC, registerCCC)
                putExtra(BUNDLE_APPLY_COMPANY_NAME, applyCompanyName)
                putExtra(BUNDLE_APPLY_COMPANY_ID, applyCompanyId)
                putExtra(BUNDLE_REGISTER_AC_TOKEN, acToken)
            }
            if (requestCode > 0) {
                context.startActivityForResult(intent, requestCode)
            } else {
                context.startActivity(intent)
            }

        }
    }

    override fun init(bundle: Bundle?) {
        enterType = intent.getStringExtra(BUNDLE_TAG)
        registerPhone = intent.getStringExtra(BUNDLE_REGISTER_PHONE)
        registerSmsCode = intent.getStringExtra(BUNDLE_REGISTER_SMS_CODE)
        registerCCC = intent.getStringExtra(BUNDLE_REGISTER_CCC)
        applyCompanyStatus = intent.getIntExtra(BUNDLE_APPLY_COMPANY_STATUS, -1)
        applyCompanyName = intent.getStringExtra(BUNDLE_APPLY_COMPANY_NAME)
        applyCompanyId = intent.getStringExtra(BUNDLE_APPLY_COMPANY_ID)
        // Null extras are stored in the view model as empty strings, so it never sees null for
        // these fields.
        viewModel.registerPhone = registerPhone ?: ""
        viewModel.registerCode = registerSmsCode ?: ""
        viewModel.registerCCC = registerCCC ?: ""
        viewModel.acToken = intent.getStringExtra(BUNDLE_REGISTER_AC_TOKEN) ?: ""
        // In applying mode the status is 0, which passes the != -1 check in navigateByStatus. The
        // request fragment is therefore always shown, and getBusinessInfo is not called.
        if (enterType == COMPANY_APPLYING) {
            navigateByStatus(0, applyCompanyStatus, applyCompanyName ?: "")
        } else {
            // If no entry type was passed, no fragment is added, but getBusinessInfo still runs.
            enterType?.apply {
                // LOGIN and REGISTER both map to 1 and SELF_CENTER maps to 2. FROM_FRAGMENT,
                // JOIN_FAILED and anything else map to -1. The same CompanyFragment class is used
                // in every case; only the tag derived through CompanyTag differs.
                val companyType = when (enterType) {
                    COMPANY_FROM_LOGIN -> 1
                    COMPANY_FROM_SELF_CENTER -> 2
                    COMPANY_FROM_REGISTER -> 1
                    else -> -1
                }
                supportFragmentManager.commit {
                    val tag = companyType.CompanyTag
                    val args = Bundle().apply {
                        putString(BUNDLE_TAG, enterType)
                        putString(BUNDLE_REGISTER_PHONE, registerPhone)
                        putString(BUNDLE_REGISTER_SMS_CODE, registerSmsCode)
                        putString(BUNDLE_APPLY_COMPANY_NAME, applyCompanyName)
                        putString(BUNDLE_APPLY_COMPANY_ID, applyCompanyId)
                    }

                    // A fragment already registered under the tag is shown again instead of being
                    // added twice. Only a newly created fragment goes on the back stack, so the
                    // first entry leaves backStackEntryCount at 1.
                    var fragmentIsExist = true
                    var companyFragment = supportFragmentManager.findFragmentByTag(tag)
                    if (companyFragment == null) {
                        companyFragment = CompanyFragment::class.createInstance()
                        fragmentIsExist = false
                    }
                    if (fragmentIsExist) {
                        show(companyFragment)
                    } else {
                        add(R.id.fragment_container_view, companyFragment, tag)
                        addToBackStack(tag)
                    }
                    // Arguments are assigned in both branches, so a reused fragment also receives
                    // the current extras.
                    companyFragment.arguments = args
                    setReorderingAllowed(true)
                }
            }
            viewModel.getBusinessInfo()
        }
        // Each collector runs only while the activity is at least STARTED and is restarted when it
        // returns to that state.
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.showLoadingEvent.collect {
                    if (it.isLoading) {
                        showLoadingDialog(it.content)
                    } else {
                        dismissLoadingDialog()
                    }
                }
            }
        }
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.showToastEvent.collect {
                    toastMsg(it)
                }
            }
        }
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.navigateAfterUserCreated.collect {
                    // These extras reach the caller only when the activity was opened with a
                    // positive requestCode.
                    setResult(Activity.RESULT_OK, Intent().apply {
                        putExtra("need_set_password", it.needSetPassword)
                        putExtra("need_set_real_name", it.needSetRealName)
                        putExtra("only_need_set_passwd", it.onlyNeedSetPassword)
                        putExtra("login_user_id", it.userId)
                        putExtra("login_ac_token", it.token)
                    })
                    this@CompanyActivity.finish()
                }
            }
        }
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.navigateToLoginEvent.collect {
                    // For LOGIN, the stack is popped back to the entry named with 1's CompanyTag,
                    // and the 0 flag keeps that entry. For REGISTER, the login callback is
                    // notified and login is restarted on a cleared task. For JOIN_FAILED, APPLYING
                    // and SELF_CENTER, the activity finishes. For FROM_FRAGMENT or a null type,
                    // nothing happens.
                    when (enterType) {
                        COMPANY_FROM_LOGIN -> {
                            supportFragmentManager.popBackStack(1.CompanyTag, 0)
                        }

                        COMPANY_FROM_REGISTER -> {
                            WhaleLogin.loginCallback?.onQuitLogin(this@CompanyActivity)
                            WhaleLogin.startLoginAndClearTask(this@CompanyActivity)
                            finish()
                        }

                        COMPANY_FROM_JOIN_FAILED, COMPANY_APPLYING, COMPANY_FROM_SELF_CENTER -> {
                            finish()
                        }
                    }
                }
            }
        }
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.navigateByStatusAfterLoginEvent.collect {
                    // Only statuses 4 and 5 open the request screen, always with apply status 0.
                    // Any other status reports a code error with no message.
                    if (it.status == 4 || it.status == 5) {
                        navigateByStatus(it.status, 0, it.company_name)
                    } else {
                        viewModel.showCodeError(null)
                    }
                }
            }
        }
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.navigateByStatusEvent.collect {
                    // If status == 4 is true, status cannot be null, so the !! that follows cannot
                    // throw.
                    if (it.status == 4 || it.status == 5) {
                        navigateByStatus(it.status!!, 0, it.companyName ?: "")
                    } else {
                        viewModel.showCodeError(null)
                    }
                }
            }
        }

        // Registered inside init. The result API requires this to happen before the activity
        // reaches STARTED, which holds if init runs during creation.
        scanLauncher =
            registerForActivityResult(object : ActivityResultContract<Unit, JoinCompanyWithCodeResp>() {
                override fun createIntent(context: Context, input: Unit): Intent {
                    return Intent(context, ScanCompanyActivity::class.java).apply {
                        // Tells the scan screen whether the flow began from registration.
                        putExtra("extra_from_register", enterType == COMPANY_FROM_REGISTER)
                    }
                }

                override fun parseResult(resultCode: Int, intent: Intent?): JoinCompanyWithCodeResp {
                    // If the intent has no "status" extra, this yields -1, not null. A RESULT_OK
                    // reply without a status therefore produces status -1, and navigateByStatus
                    // ignores it.
                    val status = intent?.getIntExtra("status", -1)
                    val companyName = intent?.getStringExtra("company_name") ?: ""
                    // A non-OK result code or a missing intent produces the default-constructed
                    // response instead.
                    return if (resultCode == Activity.RESULT_OK && status != null)
                        JoinCompanyWithCodeResp(company_name = companyName, status = status)
                    else
                        JoinCompanyWithCodeResp()
                }
            }) {
                navigateByStatus(it.status, 0, it.company_name)
            }

        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.navigateToScanPage.collect {
                    scanLauncher?.launch(Unit)
                }
            }
        }
    }

    /**
     * Does nothing when status is -1. Otherwise it shows the CompanyRequestFragment, or adds it
     * and pushes it on the back stack, with the status, apply status and company name as
     * arguments. For example, the applying entry passes (0, applyStatus, name), while login and
     * scan results pass (4 or 5, 0, name).
     */
    internal fun navigateByStatus(status: Int, applyStatus: Int, companyName: String?) {
        if (status != -1) {
            supportFragmentManager.commit {
                val tag = CompanyRequestFragment.TAG
                val args = Bundle().apply {
                    putInt("status", status)
                    putInt(BUNDLE_APPLY_COMPANY_STATUS, applyStatus)
                    putString("company_name", companyName)
                }
                var fragmentIsExist = true
                var requestFragment = supportFragmentManager.findFragmentByTag(tag)
                if (requestFragment == null) {
                    requestFragment = CompanyRequestFragment::class.createInstance()
                    fragmentIsExist = false
                }
                if (fragmentIsExist) {
                    show(requestFragment)
                } else {
                    add(R.id.fragment_container_view, requestFragment, tag)
                    addToBackStack(tag)
                }
                // As with CompanyFragment, a reused request fragment is given the new arguments as
                // well.
                requestFragment.arguments = args
                setReorderingAllowed(true)
            }
        }
    }

    override fun onBackPressed() {
        // A visible request fragment handles back itself through back(), and nothing further
        // happens here.
        val fragment = supportFragmentManager.findFragmentByTag(CompanyRequestFragment.TAG)
        if (fragment?.isVisible == true) {
            (fragment as? CompanyRequestFragment)?.back()
            return
        }
        // With a single back-stack entry, such as the CompanyFragment added by init, the activity
        // finishes instead of popping to an empty container. Deeper stacks use the default
        // behaviour.
        if (supportFragmentManager.backStackEntryCount == 1) {
            finish()
        } else {
            super.onBackPressed()
        }
    }
}
