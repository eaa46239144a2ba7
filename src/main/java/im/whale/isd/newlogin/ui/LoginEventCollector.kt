package im.whale.isd.newlogin.ui

import android.os.Bundle
import im.whale.isd.R
import im.whale.isd.company.ui.CompanyActivity
import im.whale.isd.login.base.hideFragment
import im.whale.isd.main.ui.activity.MainActivity
import im.whale.isd.newlogin.utils.IntPutTag
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * Joins the login view model's one-shot events to the login screen's navigation. Each collector
 * suspends while NewLoginActivity is started.
 */
internal object LoginEventCollector {

    /** A company application that is pending after login or a QR join shows its status. */
    suspend fun collectQrScanResult(activity: NewLoginActivity) =
        activity.viewModel.navToCompanyApplyStatus.collect(activity.NavToCompanyApplyStatusCollector())

    /** Error toasts and the loading dialog of the login calls. */
    suspend fun collectApiErrors(activity: NewLoginActivity) = coroutineScope {
        launch { activity.ShowToastLambda()(this) }
        launch { activity.ShowLoadingLambda()(this) }
    }

    /** The SMS code page after a phone number was accepted. */
    suspend fun collectVerificationCodePage(activity: NewLoginActivity) =
        activity.viewModel.navToVerifySmsCode.collect {
            activity.viewModel.requestVCCode(true)
            activity.showFragment("VerificationCodeFragment", Bundle().apply { putInt("vc_type", 1) }) {
                VerificationCodeFragment()
            }
        }

    /** A finished login opens the main screen, or company selection when no company is set. */
    suspend fun collectLoginSuccess(activity: NewLoginActivity) = coroutineScope {
        launch {
            activity.viewModel.closeLoginEvent.collect {
                MainActivity.openMainActivity(activity)
                activity.finish()
            }
        }
        launch {
            activity.viewModel.navigationToCompanySelect.collect {
                CompanyActivity.openCompanyActivity(activity, it)
                activity.finish()
            }
        }
    }

    /** Back to a fresh login page. */
    suspend fun collectAccountInputPage(activity: NewLoginActivity) = coroutineScope {
        activity.LoginLambda()(this)
    }

    /** A login that can't be refreshed goes to the re-login page. */
    suspend fun collectChangePassword(activity: NewLoginActivity) = coroutineScope {
        activity.ReLoginLambda()(this)
    }

    /** The code page of a phone being bound. */
    suspend fun collectResendCode(activity: NewLoginActivity) =
        activity.viewModel.showBindPhoneVerify.collect { activity.showBindPhoneSmsCodePage() }

    /** Set password (and real name) after a login or sign-up that needs them. */
    suspend fun collectSetPasswordPage(activity: NewLoginActivity) =
        activity.viewModel.navigationToSetPsw.collect { isSetPsw ->
            val params = activity.viewModel.mLoginParams
            params.inputType = when (params.inputType) {
                1 -> 3
                2 -> 4
                7 -> 7
                8 -> if (!isSetPsw) 5 else 10
                else -> when (params.signUpType) {
                    1 -> if (!isSetPsw) 5 else 10
                    2 -> 6
                    else -> -1
                }
            }
            activity.showFragment(params.inputType.IntPutTag, null) { InputFragment() }
        }

    /** A third-party or new account without a company goes to create or join one. */
    suspend fun collectBindWechat(activity: NewLoginActivity) =
        activity.viewModel.navToCreateOrJoinCompany.collect {
            activity.supportFragmentManager.findFragmentByTag("VerificationCodeFragment")?.let { frag ->
                activity.supportFragmentManager.hideFragment(frag)
            }
            if (it.type == CompanyActivity.COMPANY_FROM_LOGIN) {
                CompanyActivity.openCompanyActivity(activity, it.type)
            } else {
                CompanyActivity.openCompanyActivity(
                    activity, it.type, it.phone, it.smsCode, it.ccc, it.applyCompanyName,
                    it.applyCompanyId, NewLoginActivity.REQ_CODE_CREATE_COMPANY, activity.viewModel.mLoginParams.acToken
                )
            }
        }

    /** A third-party account that must bind a phone first. */
    suspend fun collectBindPhone(activity: NewLoginActivity) = coroutineScope {
        activity.ShowBindPhoneLambda()(this)
    }

    private fun NewLoginActivity.showFragment(tag: String, args: Bundle?, create: () -> androidx.fragment.app.Fragment) {
        val existing = supportFragmentManager.findFragmentByTag(tag)
        val fragment = existing ?: create()
        supportFragmentManager.beginTransaction().apply {
            if (existing != null) show(fragment) else {
                add(R.id.fragment_container_view, fragment, tag)
                addToBackStack(tag)
            }
            fragment.arguments = args
            setReorderingAllowed(true)
            commit()
        }
    }
}
