/*
 * onViewCreated builds the agreement text, routes every click through onClick and starts five
 * collectors that keep the page in step with the shared LoginViewModel. A login tap hides the
 * keyboard, clears old errors and passes through checkConfirmAgreement, which runs login at once
 * when the terms are agreed and otherwise shows AgreementConfirmDialog with login as its callback.
 * login checks the phone against the regex in mLoginParams; in SMS mode it only signals the code
 * page, and in password mode it checks the password, then locks the button, shows loading and
 * calls phonePswLogin. The password reset and country pages are added to the activity's container,
 * or shown again when already there.
 */
package im.whale.isd.newlogin.ui

import android.os.Bundle
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import im.whale.isd.R
import im.whale.isd.common.base.BFragment
import im.whale.isd.common.track.WhalePage
import im.whale.isd.common.utils.KeyboardUtils
import im.whale.isd.databinding.ItemLoginPhoneBinding
import im.whale.isd.login.base.widget.buildSpannableString
import im.whale.isd.login.base.widget.setErrorInputBackground
import im.whale.isd.login.base.widget.setVisibility
import im.whale.isd.login.base.widget.startSpringAnimation
import im.whale.isd.newlogin.ui.model.LoginViewModel
import im.whale.isd.newlogin.utils.IntPutTag
import im.whale.isd.newlogin.utils.phoneMatches
import kotlinx.coroutines.launch

/**
 * The phone tab of the login page: phone and password (type 1) or phone and SMS code (type 0).
 */
@WhalePage(pageName = "user_phone_login")
class PhoneLoginFragment : BFragment<ItemLoginPhoneBinding>(), View.OnClickListener {

    /**
     * Scoped to the activity, so ChangeFragment's country choice and the agreement flag are shared
     * with this page.
     */
    val viewModel: LoginViewModel by activityViewModels()
    /**
     * Each tap on the eye icon flips it; starting false, the first tap shows the password.
     */
    private var isShowPsw = false

    override fun initView() {
    }

    override fun initData() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val privacyPolicyStr = getString(R.string.privacy_policy_2)
        // Four spans: a gray lead-in, the user agreement link, a separator and the privacy policy
        // link, which also receives its own text.
        binding.cbLoginText.buildSpannableString {
            addText(getString(R.string.login_agree), false, GrayForegroundStyle)
            addText(getString(R.string.user_agreements_2), false, UserAgreementSpanStyle(this@PhoneLoginFragment))
            addText(getString(R.string.user_agreements_sep), false, BlackForegroundStyle)
            addText(privacyPolicyStr, true, PrivacyPolicySpanStyle(this@PhoneLoginFragment, privacyPolicyStr))
        }
        binding.btnLogin.setOnClickListener(this)
        binding.tvSms.setOnClickListener(this)
        binding.tvFindPsw.setOnClickListener(this)
        binding.layoutPsw.ivSeePassword.setOnClickListener(this)
        binding.layoutPhone.tvCountryCode.setOnClickListener(this)
        binding.cbLogin.setOnClickListener(this)

        // Each entry gets its own coroutine because each collect suspends until it is cancelled;
        // in one block only the first would ever run.
        for (observe in listOf<suspend () -> Unit>(
            { LoginTypeObserver(this).observe() },
            { ProtocolAgreeObserver(this).observe() },
            { BtnEnableObserver(this).observe() },
            { viewModel.selectCountryInfo.collect(SelectCountryCollector(this)) },
            { viewModel.resetErrorEvent.collect { clearInput(); resetErrorTips() } }
        )) {
            lifecycleScope.launch {
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) { observe() }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-reads the checkbox on each resume, since its state can change without a click, as
        // when the view restores it.
        viewModel.isAgreeProtocol = binding.cbLogin.isChecked
    }

    private fun changeSeePswType(isShow: Boolean) {
        binding.layoutPsw.ivSeePassword.setImageResource(if (isShow) R.drawable.ic_on else R.drawable.ic_off)
        binding.layoutPsw.etPsw.transformationMethod =
            if (isShow) HideReturnsTransformationMethod.getInstance() else PasswordTransformationMethod.getInstance()
        // Puts the cursor back at the end after the transformation is swapped.
        binding.layoutPsw.etPsw.setSelection(binding.layoutPsw.etPsw.text.length)
    }

    /**
     * 0.手机验证码 1.手机密码
     */
    fun changeLoginType(type: Int) {
        // Types other than 0 and 1 leave the views as they are.
        if (type == 0) {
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
                // Errors and the keyboard are cleared before the agreement check, so they go even
                // when the dialog appears.
                resetErrorTips()
                KeyboardUtils.hideSoftInput(requireActivity())
                checkConfirmAgreement { login() }
            }
            binding.tvFindPsw.id -> {
                // inputType 1 picks which page InputFragment shows and, through IntPutTag, its
                // tag.
                viewModel.mLoginParams.inputType = 1
                val fm = activity?.supportFragmentManager ?: return
                val tag = viewModel.mLoginParams.inputType.IntPutTag
                val fragment = fm.findFragmentByTag(tag)
                val mFragment = fragment ?: InputFragment()
                val transaction = fm.beginTransaction()
                // An existing page is shown again; only a new one is added and put on the back
                // stack.
                if (fragment != null) {
                    transaction.show(mFragment)
                } else {
                    transaction.add(R.id.fragment_container_view, mFragment, tag)
                    transaction.addToBackStack(tag)
                }
                mFragment.arguments = null
                transaction.setReorderingAllowed(true)
                transaction.commit()
            }
            binding.layoutPsw.ivSeePassword.id -> {
                isShowPsw = !isShowPsw
                changeSeePswType(isShowPsw)
            }
            // Toggles 0 to 1 and every other value to 0.
            binding.tvSms.id -> viewModel.setLoginType(if (viewModel.loginTypeValue == 0) 1 else 0)
            binding.layoutPhone.tvCountryCode.id -> {
                val fm = activity?.supportFragmentManager ?: return
                val tag = ChangeFragment.TAG
                val fragment = fm.findFragmentByTag(tag)
                val mFragment = fragment ?: ChangeFragment()
                fm.beginTransaction().apply {
                    if (fragment != null) show(mFragment) else {
                        add(R.id.fragment_container_view, mFragment, tag)
                        addToBackStack(tag)
                    }
                    // The literal equals ChangeFragment.KEY_CHANGE_TYPE; 1 opens the country list.
                    mFragment.arguments = Bundle().apply { putInt("ChangeFragment_KEY_CHANGE_TYPE", 1) }
                    setReorderingAllowed(true)
                    commit()
                }
            }
            // The checkbox has already toggled when the click arrives, so isChecked is the new
            // state.
            binding.cbLogin.id -> viewModel.isAgreeProtocol = binding.cbLogin.isChecked
        }
    }

    private fun login() {
        val phone = binding.layoutPhone.etPhone.text.toString()
        // A phone that fails the regex marks the field and stops before anything is saved to
        // mLoginParams.
        if (!phone.phoneMatches(viewModel.mLoginParams.regex)) {
            binding.tvPhoneError.setVisibility(true)
            binding.tvPhoneError.startSpringAnimation()
            binding.layoutPhone.root.startSpringAnimation()
            binding.layoutPhone.root.setErrorInputBackground(true)
            return
        }
        viewModel.mLoginParams.phone = phone
        viewModel.mLoginParams.type = 4
        if (viewModel.loginTypeValue == 0) {
            // In SMS mode nothing is sent from here; LoginEventCollector receives the event,
            // requests the code and opens VerificationCodeFragment.
            viewModel.smsType = 0
            // The code logs a registered number in and signs a new one up (need_register).
            viewModel._navToVerifySmsCode.trySend(Unit)
            return
        }
        val password = binding.layoutPsw.etPsw.text.toString()
        // Only an empty password fails; one made of spaces passes.
        if (TextUtils.isEmpty(password)) {
            binding.tvPswError.setVisibility(true)
            binding.tvPswError.startSpringAnimation()
            binding.layoutPsw.root.startSpringAnimation()
            binding.layoutPsw.root.setErrorInputBackground(true)
            return
        }
        // The button is locked and loading shown before the request, so no second login starts
        // while this one waits.
        viewModel.setButtonEnable(false)
        viewModel.setLoadingEvent(true)
        viewModel.phonePswLogin(viewModel.mLoginParams.ccc, phone, password)
    }

    /**
     * Also run by the resetErrorEvent collector, together with resetErrorTips.
     */
    fun clearInput() {
        binding.layoutPhone.etPhone.setText("")
        binding.layoutPsw.etPsw.setText("")
    }

    fun resetErrorTips() {
        binding.tvPhoneError.setVisibility(false)
        binding.layoutPhone.root.setErrorInputBackground(false)
        binding.tvPswError.setVisibility(false)
        binding.layoutPsw.root.setErrorInputBackground(false)
    }

    /**
     * With no agreement and no activity, nothing happens and the block never runs.
     */
    private fun checkConfirmAgreement(block: () -> Unit) {
        if (viewModel.isProtocolAgree()) {
            block.invoke()
            return
        }
        activity?.let {
            val tag = "AgreementConfirmDialog"
            // A dialog already in the fragment manager is reused by its tag and gets the new
            // callback.
            val agreeDialog = it.supportFragmentManager.findFragmentByTag(tag) as? AgreementConfirmDialog
                ?: AgreementConfirmDialog()
            agreeDialog.setAcceptAgreementCallback(AcceptAgreementCallback(block, this))
            agreeDialog.show(it.supportFragmentManager, tag)
        }
    }
}
