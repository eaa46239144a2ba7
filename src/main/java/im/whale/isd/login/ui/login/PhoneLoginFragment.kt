/*
 * Drives the phone login form: the agreement text with its agreement and privacy-policy parts, the
 * click handlers, and seven flows collected while the view is started. The shared LoginViewModel
 * holds the login type, the agreement flag and the login params. The link button flips the type
 * between 1 and 2, and login validates the phone with the params' regex, then either opens the SMS
 * code page or checks the password and calls phonePswLogin. ChangeFragment, InputFragment and
 * VerificationCodeFragment are added to the activity's fragment_container_view through
 * showFragment, which reuses one by tag when it is already there.
 */
package im.whale.isd.login.ui.login

import android.os.Bundle
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import im.whale.isd.common.utils.KeyboardUtils
import im.whale.isd.login.R
import im.whale.isd.login.base.BaseLoginFragment
import im.whale.isd.login.base.utils.phoneMatches
import im.whale.isd.login.base.widget.buildSpannableString
import im.whale.isd.login.base.widget.setErrorInputBackground
import im.whale.isd.login.base.widget.setVisibility
import im.whale.isd.login.base.widget.startSpringAnimation
import im.whale.isd.login.databinding.WlPhoneLoginLayoutBinding
import im.whale.isd.login.model.login.LoginViewModel
import im.whale.isd.newlogin.utils.IntPutTag
import kotlinx.coroutines.launch

/**
 * Phone login tab of LoginFragment: phone and password (login type 1) or phone and SMS code
 * (login type 2), sharing the activity's LoginViewModel with the email tab.
 */
class PhoneLoginFragment : BaseLoginFragment<WlPhoneLoginLayoutBinding>(), View.OnClickListener {

    /**
     * The store and factory come from PhoneLoginViewModelStoreProvider and
     * PhoneLoginViewModelFactoryProvider, both given this fragment, rather than from the
     * fragment's own store.
     */
    val viewModel: LoginViewModel by createViewModelLazy(
        LoginViewModel::class, PhoneLoginViewModelStoreProvider(this), PhoneLoginViewModelFactoryProvider(this)
    )

    private var isShowPsw = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val agreementStr = getString(R.string.whale_login_user_agreements_2)
        val privacyPolicyStr = getString(R.string.whale_login_privacy_policy_2)
        binding.cbLoginText.buildSpannableString {
            addText(getString(R.string.whale_login_login_agree), false, GrayTextStyle)
            addText(agreementStr, false, AgreementSpanStyle(this@PhoneLoginFragment, agreementStr))
            addText(getString(R.string.user_agreements_sep), false, GrayTextStyle)
            addText(privacyPolicyStr, true, PrivacyPolicySpanStyle(this@PhoneLoginFragment, privacyPolicyStr))
        }
        binding.btnLogin.setOnClickListener(this)
        binding.tvSms.setOnClickListener(this)
        binding.tvFindPsw.setOnClickListener(this)
        binding.layoutPsw.ivSeePassword.setOnClickListener(this)
        binding.layoutPhone.tvCountryCode.setOnClickListener(this)
        binding.cbLogin.setOnClickListener(this)

        // Each entry is a suspending collector; keeping them in a list lets one loop launch them
        // all the same way.
        for (observe in listOf<suspend () -> Unit>(
            { observeLoginType() },
            { observeProtocolAgree() },
            { observeBtnEnable() },
            { observeSelectCountry() },
            { ResetErrorObserver(this).observe() },
            { ProtocolNotAgreeObserver(this).observe() },
            { viewModel.navToVerifySmsCode.collect { navToVerifySmsCode() } }
        )) {
            lifecycleScope.launch {
                // repeatOnLifecycle on the view's lifecycle starts the collector each time the
                // view reaches STARTED and cancels it when the view drops below. It returns once
                // the view is destroyed, so no collector outlives the view.
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) { observe() }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The checkbox can become checked without a click, for instance when its state is
        // restored, so the flag is copied back on every resume.
        viewModel.isAgreeProtocol = binding.cbLogin.isChecked
    }

    private fun changeSeePswType(isShow: Boolean) {
        binding.layoutPsw.ivSeePassword.setImageResource(if (isShow) R.drawable.ic_on else R.drawable.ic_off)
        binding.layoutPsw.etPsw.transformationMethod =
            if (isShow) HideReturnsTransformationMethod.getInstance() else PasswordTransformationMethod.getInstance()
        // Places the cursor at the end of the text after the transformation swap.
        binding.layoutPsw.etPsw.setSelection(binding.layoutPsw.etPsw.text.length)
    }

    /**
     * 1: phone and password, 2: phone and SMS code; other types are the email tab's.
     */
    fun changeLoginType(type: Int) {
        // Any type other than 1 or 2 leaves the form as it is.
        if (type == 2) {
            binding.tvSms.text = getString(R.string.login_mail_switch_password)
            binding.btnLogin.text = getString(R.string.send_verification)
            binding.layoutPsw.root.setVisibility(false)
            binding.tvFindPsw.setVisibility(false)
        } else if (type == 1) {
            binding.tvSms.text = getString(R.string.login_mail_switch_sms)
            binding.btnLogin.text = getString(R.string.log_in)
            binding.layoutPsw.root.setVisibility(true)
            binding.tvFindPsw.setVisibility(true)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            binding.btnLogin.id -> {
                resetErrorTips()
                KeyboardUtils.hideSoftInput(requireActivity())
                // The login runs only once the agreement is accepted, either now or through the
                // dialog.
                checkConfirmAgreement { login() }
            }
            binding.tvFindPsw.id -> {
                // retrieve the password by phone
                viewModel.mLoginParams.inputType = 1
                showFragment(viewModel.mLoginParams.inputType.IntPutTag, null) { InputFragment() }
            }
            binding.layoutPsw.ivSeePassword.id -> {
                isShowPsw = !isShowPsw
                changeSeePswType(isShowPsw)
            }
            // The link flips 2 to 1 and every other value to 2.
            binding.tvSms.id -> viewModel.setLoginType(if (viewModel.loginTypeValue == 2) 1 else 2)
            binding.layoutPhone.tvCountryCode.id -> showFragment(
                ChangeFragment.TAG, Bundle().apply { putInt(ChangeFragment.KEY_CHANGE_TYPE, 1) }
            ) { ChangeFragment() }
            binding.cbLogin.id -> viewModel.isAgreeProtocol = binding.cbLogin.isChecked
        }
    }

    private fun login() {
        val phone = binding.layoutPhone.etPhone.text.toString()
        // An invalid phone shows its error, shakes the phone field and sends nothing.
        if (!phone.phoneMatches(viewModel.mLoginParams.regex)) {
            binding.tvPhoneError.setVisibility(true)
            binding.tvPhoneError.startSpringAnimation()
            binding.layoutPhone.root.startSpringAnimation()
            binding.layoutPhone.root.setErrorInputBackground(true)
            return
        }
        viewModel.mLoginParams.phone = phone
        viewModel.mLoginParams.type = 4
        // In SMS mode the password field is hidden, so the password is not checked and the code
        // page opens directly.
        if (viewModel.loginTypeValue == 2) {
            navToVerifySmsCode()
            return
        }
        val password = binding.layoutPsw.etPsw.text.toString()
        if (TextUtils.isEmpty(password)) {
            binding.tvPswError.setVisibility(true)
            binding.tvPswError.startSpringAnimation()
            binding.layoutPsw.root.startSpringAnimation()
            binding.layoutPsw.root.setErrorInputBackground(true)
            return
        }
        // The button is disabled and loading is shown before the request; this method does not
        // re-enable them.
        viewModel.setButtonEnable(false)
        viewModel.setLoadingEvent(true)
        viewModel.phonePswLogin(viewModel.mLoginParams.ccc, phone, password)
    }

    /**
     * Sends the SMS code and opens the code page, whose type 1 logs in with it.
     */
    private fun navToVerifySmsCode() {
        // Also runs when the view model's navToVerifySmsCode flow emits, so the code is requested
        // and the page opened from either path.
        viewModel.requestVCCode(true)
        showFragment("VerificationCodeFragment", Bundle().apply { putInt("vc_type", 1) }) {
            VerificationCodeFragment()
        }
    }

    private fun showFragment(tag: String, args: Bundle?, create: () -> androidx.fragment.app.Fragment) {
        // Does nothing when the fragment is not attached to an activity.
        val fm = activity?.supportFragmentManager ?: return
        val existing = fm.findFragmentByTag(tag)
        val fragment = existing ?: create()
        val transaction = fm.beginTransaction()
        // A fragment already under this tag is only shown again, with no new back stack entry. A
        // new one is added to the container and pushed under the tag, so back removes it.
        if (existing != null) {
            transaction.show(fragment)
        } else {
            transaction.add(R.id.fragment_container_view, fragment, tag)
            transaction.addToBackStack(tag)
        }
        // The arguments replace any the fragment had, whether it is reused or new.
        fragment.arguments = args
        transaction.setReorderingAllowed(true)
        transaction.commit()
    }

    fun clearInput() {
        binding.layoutPhone.etPhone.setText("")
        binding.layoutPsw.etPsw.setText("")
    }

    /**
     * Clears both error texts and both red input backgrounds that login sets.
     */
    fun resetErrorTips() {
        binding.tvPhoneError.setVisibility(false)
        binding.layoutPhone.root.setErrorInputBackground(false)
        binding.tvPswError.setVisibility(false)
        binding.layoutPsw.root.setErrorInputBackground(false)
    }

    private fun checkConfirmAgreement(block: () -> Unit) {
        if (viewModel.isAgreeProtocol) {
            block()
            return
        }
        activity?.let {
            val tag = "AgreementConfirmDialog"
            // An existing dialog under the tag is reused instead of creating a second one, and its
            // callback is replaced with one wrapping this block.
            val dialog = it.supportFragmentManager.findFragmentByTag(tag) as? AgreementConfirmDialog
                ?: AgreementConfirmDialog()
            dialog.setAcceptAgreementCallback(AcceptAgreementListener(block, this))
            dialog.show(it.supportFragmentManager, tag)
        }
    }
}
