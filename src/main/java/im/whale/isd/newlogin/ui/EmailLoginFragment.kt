/*
 * Runs the email login screen, which switches between a code mode (type 2: email only) and a
 * password mode (type 3: email plus password) driven by the shared LoginViewModel's loginType
 * flow. A login click first passes checkConfirmAgreement, then validates the fields locally and
 * hands the request to the view model. The view model answers through flows collected while the
 * view is STARTED; they enable the button, clear errors, tick the agreement box or open
 * VerificationCodeFragment. The checkbox state is copied into viewModel.isEmailAgreeProtocol on
 * each click and on every resume.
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
import com.tellalor.base.utils.SpUtils
import im.whale.isd.R
import im.whale.isd.common.base.BFragment
import im.whale.isd.common.track.WhalePage
import im.whale.isd.common.URLConst
import im.whale.isd.common.utils.KeyboardUtils
import im.whale.isd.common.utils.LanguageUtils
import im.whale.isd.databinding.ItemEmalLoginBinding
import im.whale.isd.login.ui.BrowserActivity
import im.whale.isd.newlogin.ui.mode.LoginData
import im.whale.isd.newlogin.ui.model.LoginViewModel
import im.whale.isd.newlogin.widget.SignUpSelectDialog
import im.whale.isd.login.base.widget.buildSpannableString
import im.whale.isd.newlogin.utils.emailMatches
import im.whale.isd.newlogin.utils.IntPutTag
import im.whale.isd.login.base.widget.setErrorInputBackground
import im.whale.isd.login.base.widget.setVisibility
import im.whale.isd.login.base.widget.startSpringAnimation
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * Tags the class with the page name "user_mail_login" via WhalePage.
 */
@WhalePage(pageName = "user_mail_login")
class EmailLoginFragment : BFragment<ItemEmalLoginBinding>(), View.OnClickListener {

    /**
     * Scoped to the host activity, so its state outlives this fragment and is shared with any
     * other fragment of the activity that also uses activityViewModels.
     */
    private val viewModel: LoginViewModel by activityViewModels()
    /**
     * Flipped on each eye-icon click and passed to changeSeePswType. It starts false, so the first
     * click reveals the password.
     */
    private var isShowPsw = false
    private var signUpSelectDialog: SignUpSelectDialog? = null

    override fun initView() {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        resetLoginInfo()

        // Builds the agreement sentence in four runs: a grey prefix, a blue clickable user
        // agreement, a grey separator and a blue clickable privacy policy.
        binding.cbLoginText.buildSpannableString {
            addText(getString(R.string.login_agree)) {
                setForegroundColor(R.color.gray_7F8798)
            }

            addText(getString(R.string.user_agreements_2)) {
                setBackgroundColor(R.color.transparent)
                onClick(false) {
                    // Picks the page by login language. For example, "ja-JP" opens the Japanese
                    // page, while any other value such as "fr-FR" falls back to
                    // URLConst.getUserUrl().
                    val url: String = when (viewModel.mLoginParams.lang) {
                        "zh-CN" -> "http://agreements.example/zh-CN/user-agreement.html"
                        "ja-JP" -> "http://agreements.example/ja-JP/user-agreement.html"
                        "en-US" -> "http://agreements.example/en-US/user-agreement.html"
                        else -> URLConst.getUserUrl()
                    }
                    // The chosen URL is passed through LanguageUtils.getH5UrlLanguageSuffix before
                    // it is opened in BrowserActivity.
                    BrowserActivity.openActivity(
                        activity, LanguageUtils.getH5UrlLanguageSuffix(url, activity),
                        getString(R.string.user_agreements)
                    )
                }
                setForegroundColor(R.color.blue)
            }

            addText(getString(R.string.user_agreements_sep)) {
                setForegroundColor(R.color.gray_7F8798)
            }

            val privacy = getString(R.string.privacy_policy_2)
            addText(privacy, true) {
                setBackgroundColor(R.color.transparent)
                onClick(false) {
                    // Uses the same language switch as the user agreement, with
                    // URLConst.getPrivacyPolicyUrl() as the fallback.
                    val url = when (viewModel.mLoginParams.lang) {
                        "zh-CN" -> "http://agreements.example/zh-CN/privacy-policy.html"
                        "ja-JP" -> "http://agreements.example/ja-JP/privacy-policy.html"
                        "en-US" -> "http://agreements.example/en-US/privacy-policy.html"
                        else -> URLConst.getPrivacyPolicyUrl()
                    }
                    BrowserActivity.openActivity(
                        activity, LanguageUtils.getH5UrlLanguageSuffix(url, activity),
                        privacy
                    )
                }
                setForegroundColor(R.color.blue)
            }
        }

        binding.btnLogin.setOnClickListener(this)
        binding.tvMailSms.setOnClickListener(this)
        binding.tvFindPsw.setOnClickListener(this)
        binding.layoutPsw.ivSeePassword.setOnClickListener(this)
        binding.cbLogin.setOnClickListener(this)

        // Each collector below is tied to the view lifecycle. It stops when the view drops below
        // STARTED and starts again when the view returns.
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.loginType.collect {
                    // Only LoginMode values change the layout. Any other LoginData emitted on this
                    // flow is ignored.
                    if (it is LoginData.LoginMode) {
                        changeLoginType(it.type)
                    }
                }
            }
        }

        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The emitted value is ignored; any emission ticks the box. Setting isChecked from
                // code does not fire the click listener, so this line alone does not update
                // viewModel.isEmailAgreeProtocol.
                viewModel.emailProtocolAgree.collect {
                    binding.cbLogin.isChecked = true
                }
            }
        }

        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.btnEnable.collect {
                    if (it is LoginData.BtnEnable) {
                        binding.btnLogin.isEnabled = it.isEnable
                    }
                }
            }
        }

        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Empties both fields and removes all error styling.
                viewModel.resetErrorEvent.collect {
                    clearInput()
                    resetErrorTips()
                }
            }
        }

        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.navToVerifyEmailCode.collect {
                    // Calls requestVCCode(false) before the code screen is shown.
                    viewModel.requestVCCode(false)
                    val fm = activity?.supportFragmentManager ?: return@collect
                    val bundle = Bundle()
                    bundle.putInt("vc_type", 2)
                    val fragment =
                        fm.findFragmentByTag("VerificationCodeFragment")
                    // Reuses a VerificationCodeFragment already registered under the tag and only
                    // shows it, without adding a back-stack entry. Otherwise it adds a new one and
                    // pushes it, so Back returns here.
                    val mFragment = fragment ?: VerificationCodeFragment()
                    val transaction = fm.beginTransaction()
                    if (fragment != null) {
                        transaction.show(mFragment)
                    } else {
                        transaction.add(
                            R.id.fragment_container_view,
                            mFragment,
                            "VerificationCodeFragment"
                        )
                        transaction.addToBackStack("VerificationCodeFragment")
                    }
                    // Arguments are replaced on both paths, so a reused fragment also receives
                    // vc_type 2.
                    mFragment.arguments = bundle
                    transaction.setReorderingAllowed(true)
                    transaction.commit()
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

    /**
     * Re-syncs the agreement flag with the checkbox each time the screen resumes, for example
     * after coming back from the agreement page in BrowserActivity.
     */
    override fun onResume() {
        super.onResume()
        viewModel.isEmailAgreeProtocol = binding.cbLogin.isChecked
    }

    override fun initData() {

    }

    private fun resetLoginInfo() {
        binding.etEmail.setText(SpUtils.getString("email"))
        binding.layoutPsw.etPsw.setText(SpUtils.getString("email_password"))
    }

    private fun changeSeePswType(isShow: Boolean) {
        if (isShow) {
            binding.layoutPsw.ivSeePassword.setImageResource(R.drawable.ic_on)
            binding.layoutPsw.etPsw.transformationMethod =
                HideReturnsTransformationMethod.getInstance()
            // Moves the caret to the end of the text after the transformation is swapped, so the
            // cursor stays after the last character.
            binding.layoutPsw.etPsw.setSelection(binding.layoutPsw.etPsw.text.length)
        } else {
            binding.layoutPsw.ivSeePassword.setImageResource(R.drawable.ic_off)
            binding.layoutPsw.etPsw.transformationMethod =
                PasswordTransformationMethod.getInstance()
            binding.layoutPsw.etPsw.setSelection(binding.layoutPsw.etPsw.text.length)
        }
    }

    /**
     * 2.邮箱验证码 3.邮箱密码
     */
    fun changeLoginType(type: Int) {
        // Type 2 hides the password block and the forgot-password link and labels the button "send
        // verification". Type 3 shows both. Any other type leaves the views as they are.
        if (type == 2) { // 邮箱验证码
            binding.tvMailSms.text = getString(R.string.login_mail_switch_password)
            binding.btnLogin.text = getString(R.string.send_verification)
            binding.layoutPsw.root.setVisibility(false)
            binding.groupEmail.setVisibility(true)
            binding.tvFindPsw.setVisibility(false)
        } else if (type == 3) { // 邮箱密码
            binding.tvMailSms.text = getString(R.string.login_mail_switch_sms)
            binding.btnLogin.text = getString(R.string.log_in)
            binding.layoutPsw.root.setVisibility(true)
            binding.groupEmail.setVisibility(true)
            binding.tvFindPsw.setVisibility(true)
        }
    }

    override fun onClick(v: View) {
        val viewId = v.id
        when (viewId) {
            binding.btnLogin.id -> {
                resetErrorTips()
                KeyboardUtils.hideSoftInput(requireActivity())
                // The block runs at once if the agreement is already accepted. Otherwise it runs
                // later, from the dialog's accept callback, or never if the user does not accept.
                checkConfirmAgreement {
                    when (viewModel.loginTypeValue) {
                        3 -> {
                            val email = binding.etEmail.text.toString()
                            val password = binding.layoutPsw.etPsw.text.toString()
                            // The email is saved and the stored password is blanked before
                            // validation, so even an invalid email is remembered.
                            SpUtils.saveString("email", email)
                            SpUtils.saveString("email_password", "")
                            // A bad email shakes and marks the email field, then stops. The
                            // password is checked only once the email passes, so at most one error
                            // shows at a time.
                            if (!email.emailMatches()) {
                                binding.tvEmailError.setVisibility(true)
                                binding.tvEmailError.startSpringAnimation()
                                binding.etEmail.startSpringAnimation()
                                binding.etEmail.setErrorInputBackground(true)
                                return@checkConfirmAgreement
                            }
                            if (TextUtils.isEmpty(password)) {
                                binding.tvPswError.setVisibility(true)
                                binding.tvPswError.startSpringAnimation()
                                binding.layoutPsw.root.startSpringAnimation()
                                binding.layoutPsw.root.setErrorInputBackground(true)
                                return@checkConfirmAgreement
                            }
                            // Disables the button and shows loading before the request starts.
                            // Later changes to the button come through the btnEnable flow
                            // collected above.
                            viewModel.setButtonEnable(false)
                            viewModel.setLoadingEvent(true)
                            resetErrorTips()
                            // Both modes set the login params type to 4 before calling the view
                            // model.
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
                            // Code mode only stores the email, sets smsType to 1 and asks whether
                            // the email exists. The code screen opens only when
                            // navToVerifyEmailCode emits, which is collected above.
                            viewModel.mLoginParams.email = email
                            viewModel.mLoginParams.type = 4
                            viewModel.smsType = 1
                            viewModel.requestCheckEmailExists()

                        }
                    }
                }
            }
            binding.tvFindPsw.id -> {
                viewModel.mLoginParams.inputType = 2
                // This return exits onClick entirely when the fragment has no activity.
                val fm = activity?.supportFragmentManager ?: return
                val tag = viewModel.mLoginParams.inputType.IntPutTag
                val fragment = fm.findFragmentByTag(tag)
                // Uses the same reuse-or-add pattern as the code screen, but arguments are cleared
                // to null instead of set.
                val mFragment = fragment ?: InputFragment()
                val transaction = fm.beginTransaction()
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
            binding.tvMailSms.id -> {
                // Toggles the mode. Any value other than 2, including 3, switches to 2. The layout
                // is updated when the loginType flow emits, not here.
                if (viewModel.loginTypeValue == 2) { // 邮箱验证码，点击切换邮箱密码
                    viewModel.setLoginType(3)
                } else {
                    viewModel.setLoginType(2)
                }
            }
            binding.cbLogin.id -> {
                // Reads isChecked after the click has already toggled it, so the view model gets
                // the new state.
                viewModel.isEmailAgreeProtocol = binding.cbLogin.isChecked
            }
        }
    }

    /**
     * Empties both inputs. Used when resetErrorEvent fires.
     */
    fun clearInput() {
        binding.etEmail.setText("")
        binding.layoutPsw.etPsw.setText("")
    }

    /**
     * Hides both error texts and restores the normal backgrounds of both inputs. It runs before
     * each login attempt, so stale errors do not remain.
     */
    fun resetErrorTips() {
        binding.tvEmailError.setVisibility(false)
        binding.etEmail.setErrorInputBackground(false)
        binding.tvPswError.setVisibility(false)
        binding.layoutPsw.root.setErrorInputBackground(false)
    }

    /**
     * Runs the block immediately if the view model reports the protocol as agreed. Otherwise it
     * shows AgreementConfirmDialog, reusing one found by tag. If the fragment has no activity, the
     * block is dropped.
     */
    fun checkConfirmAgreement(block: () -> Unit) {
        if (viewModel.isEmailProtocolAgree()) {
            block.invoke()
            return
        }
        activity?.let {
            val tag = "AgreementConfirmDialog"
            val agreeDialog =
                it.supportFragmentManager.findFragmentByTag(tag) as? AgreementConfirmDialog
                    ?: AgreementConfirmDialog()
            agreeDialog.setAcceptAgreementCallback(object :
                AgreementConfirmDialog.OnAcceptAgreementCallback {
                override fun onAccept() {
                    // The login block runs before viewModel.emailProtocolAgree() is called, so the
                    // request starts before the view model records the acceptance.
                    block.invoke()
                    viewModel.emailProtocolAgree()
                }

            })
            agreeDialog.show(it.supportFragmentManager, tag)
        }
    }

}
