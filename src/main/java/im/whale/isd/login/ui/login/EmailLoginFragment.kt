/*
 * Runs an email sign-in screen with two modes, password (type 3) and verification code (type 2),
 * on top of an activity-scoped LoginViewModel that holds the mode, the request parameters and the
 * agreement flag. onViewCreated builds the agreement line with two tappable links, routes every
 * clickable view to onClick, and starts collectors on view model flows that switch the mode,
 * enable the button, clear the inputs or open the code screen. A tap on the login button first
 * clears old error tips, then goes through checkConfirmAgreement. That runs the submit logic at
 * once when the agreement flag is set, or only after the user accepts a confirmation dialog.
 * Invalid input is reported inline with error text, a spring animation and an error background.
 */
package im.whale.isd.login.ui.login

import android.os.Bundle
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import im.whale.isd.login.R
import im.whale.isd.login.WhaleLogin
import im.whale.isd.login.base.BaseLoginFragment
import im.whale.isd.common.utils.KeyboardUtils
import im.whale.isd.login.base.utils.emailMatches
import im.whale.isd.login.base.widget.buildSpannableString
import im.whale.isd.login.base.widget.setErrorInputBackground
import im.whale.isd.login.base.widget.setVisibility
import im.whale.isd.login.base.widget.startSpringAnimation
import im.whale.isd.login.databinding.WlItemEmalLoginBinding
import im.whale.isd.login.model.login.LoginData
import im.whale.isd.login.model.login.LoginViewModel
import im.whale.isd.newlogin.utils.IntPutTag
import kotlin.reflect.full.createInstance
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * Email login fragment
 *
 */
internal class EmailLoginFragment : BaseLoginFragment<WlItemEmalLoginBinding>(), View.OnClickListener {

    /**
     * Scoped to the host activity, so this fragment and any other fragment that asks the activity
     * for LoginViewModel read and write the same mode, parameters and flags.
     */
    private val viewModel by activityViewModels<LoginViewModel>()

    /**
     * Starts false, so the password is masked; each tap on the eye icon flips it and
     * changeSeePswType applies the new state.
     */
    private var isShowPsw = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        resetLoginInfo()
        with(binding) {
            // The order of the addText calls sets the order of the spans: a gray lead-in, the blue
            // user agreement link, a gray separator, then the blue privacy policy link. Each link
            // opens its URL from loginSupport and passes its own visible text along.
            cbLoginText.buildSpannableString {
                val privacyHint = getString(R.string.whale_login_login_agree)
                addText(privacyHint) {
                    setForegroundColor(colorId = R.color.gray_7F8798)
                }
                val userAgreementHint = getString(R.string.whale_login_user_agreements_2)
                addText(userAgreementHint) {
                    setBackgroundColor(colorId = R.color.whale_login_transparent)
                    onClick(useUnderLine = false) {
                        val url = WhaleLogin.loginSupport.provideUserAgreementsUrl()
                        WhaleLogin.loginSupport.provideH5Browser(requireActivity(), url, userAgreementHint)
                    }
                    setForegroundColor(colorId = R.color.whale_login_blue)
                }
                val userAgreementsSepHint = getString(R.string.user_agreements_sep)
                addText(userAgreementsSepHint) {
                    setForegroundColor(colorId = R.color.gray_7F8798)
                }
                val privacyPolicyHint = getString(R.string.whale_login_privacy_policy_2)
                addText(privacyPolicyHint, isLastText = true) {
                    setBackgroundColor(colorId = R.color.whale_login_transparent)
                    onClick(useUnderLine = false) {
                        val url = WhaleLogin.loginSupport.providePrivacyPolicyUrl()
                        WhaleLogin.loginSupport.provideH5Browser(requireActivity(), url, privacyPolicyHint)
                    }
                    setForegroundColor(colorId = R.color.whale_login_blue)
                }
            }
            btnLogin.setOnClickListener(this@EmailLoginFragment)
            tvMailSms.setOnClickListener(this@EmailLoginFragment)
            tvFindPsw.setOnClickListener(this@EmailLoginFragment)
            layoutPsw.ivSeePassword.setOnClickListener(this@EmailLoginFragment)
            cbLogin.setOnClickListener(this@EmailLoginFragment)

            // Each collector is launched in the fragment's lifecycleScope but collects only while
            // the view lifecycle is at least STARTED. Collection stops when the view stops and
            // restarts from scratch when it starts again.
            lifecycleScope.launch {
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    // Only LoginMode values change the layout; other LoginData values on this flow
                    // are ignored.
                    viewModel.loginType.collect {
                        if (it is LoginData.LoginMode) {
                            changeLoginType(it.type)
                        }
                    }
                }
            }
            lifecycleScope.launch {
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    // Every emission ticks the checkbox and the emitted value is not read. Setting
                    // isChecked from code does not fire the click listener, so
                    // isEmailAgreeProtocol is not updated on this path.
                    viewModel.emailProtocolAgree.collect {
                        cbLogin.isChecked = true
                    }
                }
            }
            lifecycleScope.launch {
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    viewModel.btnEnable.collect {
                        // Only BtnEnable values touch the button; anything else leaves its enabled
                        // state as it was.
                        if (it is LoginData.BtnEnable) {
                            btnLogin.isEnabled = it.isEnable
                        }
                    }
                }
            }
            lifecycleScope.launch {
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    // Empties both fields first, then hides all error tips and backgrounds.
                    viewModel.resetErrorEvent.collect {
                        clearInput()
                        resetErrorTips()
                    }
                }
            }
            lifecycleScope.launch {
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    viewModel.navToVerifyEmailCode.collect {
                        // The code request is made here, before the code screen is shown.
                        viewModel.requestVCCode(false)
                        activity?.supportFragmentManager?.let { fragmentManager ->
                            val tag = "VerificationCodeFragment"
                            val bundle = Bundle()
                            bundle.putInt("vc_type", 2)
                            // If a fragment with this tag already exists it is shown again instead
                            // of being added, so repeated events don't stack extra back-stack
                            // entries. Its arguments are replaced with vc_type 2 either way.
                            val existing = fragmentManager.findFragmentByTag(tag)
                            val fragment = existing ?: VerificationCodeFragment::class.createInstance()
                            val transaction = fragmentManager.beginTransaction()
                            if (existing != null) {
                                transaction.show(fragment)
                            } else {
                                transaction.add(R.id.fragment_container_view, fragment, tag)
                                transaction.addToBackStack(tag)
                            }
                            fragment.arguments = bundle
                            transaction.setReorderingAllowed(true)
                            transaction.commit()
                        }
                    }
                }
            }

            lifecycleScope.launch {
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    viewModel.protocolNotAgree.collect {
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Copies the checkbox state into the shared flag each time the fragment resumes. A
        // checkbox state restored or changed while paused is therefore what the next login tap
        // sees.
        viewModel.isEmailAgreeProtocol = binding.cbLogin.isChecked
    }

    private fun resetLoginInfo() {
    }

    private fun changeSeePswType(isShow: Boolean) = with(binding) {
        if (isShow) {
            layoutPsw.ivSeePassword.setImageResource(R.drawable.ic_on)
            layoutPsw.etPsw.run {
                transformationMethod = HideReturnsTransformationMethod.getInstance()
                // Changing the transformation method can move the cursor, so it is put back at the
                // end of the text in both branches.
                setSelection(text.length)
            }
        } else {
            layoutPsw.ivSeePassword.setImageResource(R.drawable.ic_off)
            layoutPsw.etPsw.run {
                transformationMethod = PasswordTransformationMethod.getInstance()
                setSelection(text.length)
            }
        }
    }

    /**
     * Only 3 and 2 are handled; any other type leaves the texts and visibility as they were.
     */
    private fun changeLoginType(type: Int) {
        with(binding) {
            when (type) {
                // email + password
                3 -> {
                    tvMailSms.text = getString(R.string.login_mail_switch_sms)
                    btnLogin.text = getString(R.string.log_in)
                    layoutPsw.root.setVisibility(true)
                    groupEmail.setVisibility(true)
                    tvFindPsw.setVisibility(true)
                }
                // email + verification code
                2 -> {
                    tvMailSms.text = getString(R.string.login_mail_switch_password)
                    btnLogin.text = getString(R.string.send_verification)
                    layoutPsw.root.setVisibility(false)
                    groupEmail.setVisibility(true)
                    tvFindPsw.setVisibility(false)
                }
            }
        }
    }

    fun checkConfirmAgreement(block: () -> Unit) {
        // With the flag already set, the action runs at once and no dialog appears. Example: box
        // ticked, tap login, the validation inside block runs straight away.
        if (viewModel.isEmailAgreeProtocol) {
            block()
            return
        }
        // Without an attached activity nothing happens and block never runs.
        activity?.run {
            val tag = "AgreementConfirmDialog"
            // Reuses a dialog already registered under this tag; otherwise a new one is created.
            // The callback set below replaces any earlier one on a reused dialog.
            var dialog: AgreementConfirmDialog? =
                (supportFragmentManager.findFragmentByTag(tag) as? AgreementConfirmDialog)
            dialog ?: kotlin.run {
                dialog = AgreementConfirmDialog()
            }
            dialog!!.setAcceptAgreementCallback(object :
                AgreementConfirmDialog.OnAcceptAgreementCallback {
                // The pending action runs first, and only then is the view model told that the
                // agreement was accepted.
                override fun onAccept() {
                    block()
                    viewModel.emailProtocolAgree()
                }
            })
            dialog!!.show(supportFragmentManager, tag)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            binding.btnLogin.id -> {
                // Old tips are cleared and the keyboard hidden before the agreement check, so a
                // dialog shows over a clean form.
                resetErrorTips()
                KeyboardUtils.hideSoftInput(requireActivity())
                checkConfirmAgreement(block = {
                    when (viewModel.loginTypeValue) {
                        3 -> {
                            val email = binding.etEmail.text.toString()
                            val password = binding.layoutPsw.etPsw.text.toString()
                            if (!email.emailMatches()) {
                                binding.tvEmailError.setVisibility(true)
                                binding.tvEmailError.startSpringAnimation()
                                binding.etEmail.startSpringAnimation()
                                binding.etEmail.setErrorInputBackground(true)
                                // Returns only from the lambda passed to checkConfirmAgreement,
                                // stopping before any view model call; the email check comes
                                // before the password check.
                                return@checkConfirmAgreement
                            }
                            if (TextUtils.isEmpty(password)) {
                                binding.tvPswError.setVisibility(true)
                                binding.tvPswError.startSpringAnimation()
                                binding.layoutPsw.root.startSpringAnimation()
                                binding.layoutPsw.root.setErrorInputBackground(true)
                                return@checkConfirmAgreement
                            }
                            // Disables the button and raises loading before the request so a
                            // second tap can't send it twice; login params type is 4 in both
                            // modes.
                            viewModel.setButtonEnable(false)
                            viewModel.setLoadingEvent(true)
                            resetErrorTips()
                            viewModel.mLoginParams.type = 4
                            viewModel.emailPswLogin(email, password)

                        }
                        2 -> {
                            val email = binding.etEmail.text.toString()
                            if (!email.emailMatches()) {
                                binding.tvEmailError.setVisibility(true)
                                binding.tvEmailError.startSpringAnimation()
                                binding.etEmail.startSpringAnimation()
                                binding.etEmail.setErrorInputBackground(true)
                                return@checkConfirmAgreement
                            }
                            // Code mode stores the email and sets smsType to 1 before asking
                            // whether the email exists. The code screen itself is opened by the
                            // navToVerifyEmailCode collector, not here.
                            viewModel.mLoginParams.email = email
                            viewModel.mLoginParams.type = 4
                            viewModel.smsType = 1
                            viewModel.requestCheckEmailExists()
                        }
                    }
                })
            }
            binding.tvFindPsw.id -> {
                // retrieve-password input
                viewModel.mLoginParams.inputType = 2
                activity?.supportFragmentManager?.let { fragmentManager ->
                    val tag = viewModel.mLoginParams.inputType.IntPutTag
                    val existing = fragmentManager.findFragmentByTag(tag)
                    val fragment = existing ?: InputFragment::class.createInstance()
                    val transaction = fragmentManager.beginTransaction()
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
            binding.layoutPsw.ivSeePassword.id -> {
                // The flag flips first, then the eye icon and masking are updated to match it.
                isShowPsw = !isShowPsw
                changeSeePswType(isShowPsw)
            }
            binding.tvMailSms.id -> {
                // Mode 2 switches to 3; any other current mode switches to 2. Example: in password
                // mode (3) a tap moves to code mode (2).
                val isSwitchToEmailPsw = viewModel.loginTypeValue == 2
                viewModel.setLoginType(if (isSwitchToEmailPsw) 3 else 2)
            }
            // Each tap on the box copies its new checked state into the shared flag that
            // checkConfirmAgreement reads.
            binding.cbLogin.id -> viewModel.isEmailAgreeProtocol = binding.cbLogin.isChecked
        }
    }

    /**
     * Clears only the text; error tips are reset separately by resetErrorTips.
     */
    internal fun clearInput() {
        binding.etEmail.setText("")
        binding.layoutPsw.etPsw.setText("")
    }

    /**
     * Hides both error texts and restores the normal input backgrounds. It runs before each login
     * attempt and after a valid password submit.
     */
    internal fun resetErrorTips() {
        with(binding) {
            tvEmailError.setVisibility(false)
            etEmail.setErrorInputBackground(false)
            tvPswError.setVisibility(false)
            layoutPsw.root.setErrorInputBackground(false)
        }
    }

}
