/*
 * Hosts the company onboarding screens: joining by application, joining by scanning a code, and
 * following an application's progress. init reads the launch extras into fields and into a
 * CompanyViewModel held in the shared "COMPANY_STORE" view model store. It then either opens the
 * request fragment straight away or picks a CompanyFragment tag from the entry type and fetches
 * business info. After that it starts collecting the view model's events and registers the scan
 * launcher. Both the applying entry and the scan result end up in navigateByStatus, which shows or
 * adds CompanyRequestFragment.
 */
package im.whale.isd.company.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.fragment.app.commit
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import im.whale.isd.R
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.track.WhalePage
import im.whale.isd.login.http.company.response.JoinCompanyWithCodeResp
import im.whale.isd.login.ui.company.CompanyRequestFragment
import im.whale.isd.company.mode.CompanyViewModel
import im.whale.isd.login.base.utils.VMStore
import im.whale.isd.login.model.company.CompanyTag
import im.whale.isd.login.base.utils.vmStores
import im.whale.isd.databinding.ActivityCompanyBinding
import kotlin.reflect.full.createInstance
import kotlinx.coroutines.launch

/**
 * 公司入驻： 申请入驻公司、扫码加入公司、申请进度
 * 是否有公司
 */
@WhalePage(pageName = "user_login_success")
class CompanyActivity : BActivity<ActivityCompanyBinding>(){

    // The view model lives in a store shared under "COMPANY_STORE"
    internal val viewModel: CompanyViewModel by run {
        // The first screen to run creates the store and puts it into vmStores, and later screens
        // reuse that same entry, so they share one view model store.
        val store = if (vmStores.containsKey("COMPANY_STORE")) {
            vmStores["COMPANY_STORE"]!!
        } else {
            VMStore().also { vmStores["COMPANY_STORE"] = it }
        }
        store.register(this)
        // The lazy delegate resolves against the shared store's viewModelStore, so the factory
        // builds a CompanyViewModel with the application only when none is stored yet. Every later
        // access returns the stored instance.
        ViewModelLazy(CompanyViewModel::class, { store.viewModelStore }) {
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    CompanyViewModel(application) as T
            }
        }
    }

    /**
     * Read from BUNDLE_TAG in init. It chooses the starting fragment and decides the scanner's
     * "extra_from_register" flag.
     */
    internal var enterType: String? = null
    /**
     * Assigned in init, so reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var scanLauncher: ActivityResultLauncher<Unit>

    companion object {
        /**
         * 登出状态标记
         */
        const val COMPANY_FROM_LOGIN = "COMPANY_FROM_LOGIN"
        // In init this tag skips the CompanyFragment path and getBusinessInfo, and goes straight
        // to navigateByStatus with status 0.
        const val COMPANY_APPLYING = "COMPANY_APPLYING"

        /**
         * 注册成功跳转标记
         */
        const val COMPANY_FROM_REGISTER = "COMPANY_FROM_REGISTER"

        /**
         * 个人中心进入的标记
         */
        const val COMPANY_FROM_SELF_CENTER = "COMPANY_FROM_SELF_CENTER"

        /**
         * 扫码入驻但是入驻失败后进入的状态
         */
        const val COMPANY_FROM_JOIN_FAILED = "COMPANY_FROM_JOIN_FAILED"
        // init's when has no branch for this tag or COMPANY_FROM_JOIN_FAILED, so both map to -1
        // like any other unlisted tag.
        const val COMPANY_FROM_FRAGMENT = "COMPANY_FROM_FRAGMENT"

        /**
         * 参数
         */
        const val BUNDLE_TAG = "company_type"
        const val BUNDLE_REGISTER_PHONE = "register_phone"
        const val BUNDLE_REGISTER_SMS_CODE = "register_sms_code"
        const val BUNDLE_REGISTER_CCC = "register_ccc"
        const val BUNDLE_APPLY_COMPANY_NAME = "apply_company_name"
        const val BUNDLE_APPLY_COMPANY_STATUS = "apply_status"
        const val BUNDLE_REGISTER_AC_TOKEN = "token_ac_token"

        /**
         * To get applying company name
         */
        const val BUNDLE_APPLY_COMPANY_ID = "apply_company_id"

        /**
         * 根据tag 跳转Company
         */
        @JvmStatic
        fun openCompanyActivity(context: Context, fragmentState: String) {
            // Only the tag is sent, so the phone, code, CCC, name, id and token extras read in
            // init come back null, and the view model fields fall back to "".
            context.startActivity(
                Intent(context, CompanyActivity::class.java)
                    .apply {
                        putExtra(BUNDLE_TAG, fragmentState)
                    }
            )
        }

        @JvmStatic
        fun openApplyCompany(
            context: Activity,
            status: Int,
            companyName: String
        ) {
            // Because the tag is COMPANY_APPLYING, init calls navigateByStatus(0, status,
            // companyName) and the status becomes the request fragment's "apply_status".
            context.startActivity(Intent(context, CompanyActivity::class.java).apply {
                putExtra(BUNDLE_TAG, COMPANY_APPLYING)
                putExtra(BUNDLE_APPLY_COMPANY_NAME, companyName)
                putExtra(BUNDLE_APPLY_COMPANY_STATUS, status)
            })
        }

        /**
         * 根据tag 跳转Company
         * @param requestCode = 0 跳转但不回传登录，>0 则跳转并回传登录
         */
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
            Intent(context, CompanyActivity::class.java).apply {
                putExtra(BUNDLE_TAG, fragmentState)
                putExtra(BUNDLE_REGISTER_PHONE, registerPhone)
                putExtra(BUNDLE_REGISTER_SMS_CODE, registerSmsCode)
                putExtra(BUNDLE_REGISTER_CCC, registerCCC)
                putExtra(BUNDLE_APPLY_COMPANY_NAME, applyCompanyName)
                putExtra(BUNDLE_APPLY_COMPANY_ID, applyCompanyId)
                putExtra(BUNDLE_REGISTER_AC_TOKEN, acToken)
            }.also {
                // Only a positive requestCode gives the caller a result; the default 0, or any
                // negative value, starts the screen without one.
                if (requestCode > 0) {
                    context.startActivityForResult(it, requestCode)
                } else {
                    context.startActivity(it)
                }
            }
        }
    }

    private var registerCCC: String? = null
    private var registerSmsCode: String? = null
    private var registerPhone: String? = null
    /**
     * Stays -1 when the launch intent has no BUNDLE_APPLY_COMPANY_STATUS extra, and is passed on
     * unchanged as applyStatus.
     */
    private var applyCompanyStatus = -1
    private var applyCompanyName: String? = null
    private var applyCompanyId: String? = null

    override fun init(bundle: Bundle?) {
        enterType = intent.getStringExtra(BUNDLE_TAG)
        registerPhone = intent.getStringExtra(BUNDLE_REGISTER_PHONE)
        registerSmsCode = intent.getStringExtra(BUNDLE_REGISTER_SMS_CODE)
        registerCCC = intent.getStringExtra(BUNDLE_REGISTER_CCC)
        applyCompanyStatus = intent.getIntExtra(BUNDLE_APPLY_COMPANY_STATUS, -1)
        applyCompanyName = intent.getStringExtra(BUNDLE_APPLY_COMPANY_NAME)
        applyCompanyId = intent.getStringExtra(BUNDLE_APPLY_COMPANY_ID)
        // Missing extras become empty strings, so the view model never holds null for these
        // fields.
        viewModel.registerPhone = registerPhone ?: ""
        viewModel.registerCode = registerSmsCode ?: ""
        viewModel.registerCCC = registerCCC ?: ""
        viewModel.acToken = intent.getStringExtra(BUNDLE_REGISTER_AC_TOKEN) ?: ""

        if (COMPANY_APPLYING == enterType) {
            navigateByStatus(0, applyCompanyStatus, applyCompanyName ?: "")
        } else {
            if (enterType != null) {
                // Login and register entries both map to 1, the self-center entry maps to 2, and
                // anything else maps to -1. The number is then turned into the fragment tag
                // through CompanyTag.
                val current = when (enterType) {
                    COMPANY_FROM_LOGIN -> 1
                    COMPANY_FROM_REGISTER -> 1
                    COMPANY_FROM_SELF_CENTER -> 2
                    else -> -1
                }
                supportFragmentManager.apply {
                    val tag = current.CompanyTag
                    val args = Bundle().apply {
                        putString(BUNDLE_TAG, enterType)
                        putString(BUNDLE_REGISTER_PHONE, registerPhone)
                        putString(BUNDLE_REGISTER_SMS_CODE, registerSmsCode)
                        putString(BUNDLE_APPLY_COMPANY_NAME, applyCompanyName)
                        putString(BUNDLE_APPLY_COMPANY_ID, applyCompanyId)
                    }
                    // A fragment already registered under the tag is shown again instead of being
                    // added twice. Only a newly added one gets a back stack entry. Either way its
                    // arguments are replaced with this launch's values before the commit.
                    val existingFragment = findFragmentByTag(tag)
                    val fragment = existingFragment ?: CompanyFragment::class.createInstance()
                    commit {
                        if (existingFragment != null) {
                            show(fragment)
                        } else {
                            add(R.id.fragment_container_view, fragment, tag)
                            addToBackStack(tag)
                        }
                        fragment.arguments = args
                        setReorderingAllowed(true)
                    }
                }
            }
            // Runs for every entry except COMPANY_APPLYING, even when enterType is null and no
            // fragment was committed.
            viewModel.getBusinessInfo()
        }

        // Each of the view model's one-shot events is collected while the activity is started,
        // so fragment commits never run after the state is saved.
        for (observe in listOf(
            ::observeLoadingEvent, ::observeToastEvent, ::observeNavigateByStatusAfterLogin,
            ::observeNavigateByStatusEvent, ::observeNavigateAfterUserCreated,
            ::observeNavigateToLoginEvent, ::observeCloseLoginEvent
        )) {
            // Each observer runs in its own coroutine. repeatOnLifecycle cancels it when the
            // activity stops and starts it again when the activity restarts.
            lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.STARTED) { observe(this@CompanyActivity) }
            }
        }

        // 依赖于上述 collect，先collect 再调用
        scanLauncher = registerForActivityResult(object :
            ActivityResultContract<Unit, JoinCompanyWithCodeResp>() {
            override fun createIntent(context: Context, input: Unit) = Intent(
                context,
                ScanCompanyActivity::class.java
            ).apply {
                // The value is true only when the screen was entered with COMPANY_FROM_REGISTER.
                putExtra(
                    "extra_from_register",
                    enterType == COMPANY_FROM_REGISTER
                )
            }

            override fun parseResult(resultCode: Int, intent: Intent?): JoinCompanyWithCodeResp {
                // status is null only when no intent came back; a returned intent without "status"
                // gives -1.
                val status = intent?.getIntExtra("status", -1)
                val companyName = intent?.getStringExtra("company_name").orEmpty()
                // For example, RESULT_OK with an intent that lacks "status" builds a response with
                // status -1, which navigateByStatus then ignores. A cancelled result, or one with
                // no intent, uses the default JoinCompanyWithCodeResp().
                return if (resultCode == Activity.RESULT_OK && status != null) {
                    JoinCompanyWithCodeResp(company_name = companyName, status = status)
                } else {
                    JoinCompanyWithCodeResp()
                }
            }
        }) {
            // A scan result always sends applyStatus 0, while the applying entry sends status 0
            // together with the applyStatus it was launched with.
            navigateByStatus(it.status, 0, it.company_name)
        }
    }

    internal fun navigateByStatus(status: Int, applyStatus: Int, companyName: String?) {
        // -1 means there is no result to show, so no fragment is committed.
        if (status == -1) return
        // Uses the same show-or-add logic as init, this time keyed by CompanyRequestFragment.TAG,
        // so repeated results reuse one request fragment and only refresh its arguments.
        supportFragmentManager.apply {
            val tag = CompanyRequestFragment.TAG
            val args = Bundle().apply {
                putInt("status", status)
                putInt("apply_status", applyStatus)
                // 可为空
                putString("company_name", companyName)
            }
            val existingFragment = findFragmentByTag(tag)
            val fragment = existingFragment ?: CompanyRequestFragment::class.createInstance()
            commit {
                if (existingFragment != null) {
                    show(fragment)
                } else {
                    add(R.id.fragment_container_view, fragment, tag)
                    addToBackStack(tag)
                }
                fragment.arguments = args
                setReorderingAllowed(true)
            }
        }
    }

    override fun onBackPressed() {
        // With exactly one back stack entry, popping it would leave the container empty, so the
        // activity finishes instead. With zero or several entries, the default back handling
        // applies.
        if (supportFragmentManager.backStackEntryCount == 1) finish() else super.onBackPressed()
    }
}
