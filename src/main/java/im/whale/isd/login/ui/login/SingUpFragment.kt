/*
 * Runs the sign-up screen, where a phone number is checked before a verification code is
 * requested. It shares an activity-scoped LoginViewModel and works mostly by collecting that view
 * model's flows: the sign-up mode, the button's enabled state, agreement acceptance, the selected
 * country and navigation. A tap on the main button validates the phone against the country's regex
 * and makes sure the agreement has been accepted, either already or through a dialog. It then
 * calls requestCheckPhoneExists. A later emission on navToVerifySmsCode validates the phone again,
 * requests the code and opens VerificationCodeFragment. Agreement state lives in
 * viewModel.isSignUpAgreeProtocol, which is synced from the checkbox on resume and on each
 * checkbox click.
 */
package im.whale.isd.login.ui.login

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.transition.TransitionInflater
import im.whale.isd.login.R
import im.whale.isd.login.WhaleLogin
import im.whale.isd.login.base.BaseLoginFragment
import im.whale.isd.login.base.back
import im.whale.isd.common.utils.KeyboardUtils
import im.whale.isd.login.base.widget.buildSpannableString
import im.whale.isd.login.base.widget.setErrorInputBackground
import im.whale.isd.login.base.widget.setVisibility
import im.whale.isd.login.base.widget.startSpringAnimation
import im.whale.isd.login.databinding.WlFragmentSingUpBinding
import im.whale.isd.login.model.login.LoginData
import im.whale.isd.login.model.login.LoginViewModel
import java.util.regex.Pattern
import kotlinx.coroutines.launch
import kotlin.reflect.full.createInstance

/**
 * A single onClick dispatches by view id for all five views that initViews registers with this
 * listener.
 */
internal class SingUpFragment : BaseLoginFragment<WlFragmentSingUpBinding>(), View.OnClickListener {

    /**
     * Scoped to the host activity, so any fragment of that activity using activityViewModels sees
     * this same instance and its mLoginParams.
     */
    private val viewModel: LoginViewModel by activityViewModels()

    companion object {
        val TAG: String = SingUpFragment::class.simpleName!!
    }

    //1 表示手机注册 2 表示邮箱注册
    private var signUpType = 1

    /**
     * Lazy because requireContext only works once the fragment is attached; the first access
     * happens in onCreate.
     */
    private val fadeTransition by lazy {
        TransitionInflater.from(requireContext()).inflateTransition(R.transition.fade)
    }

    private val slideRightTransition by lazy {
        TransitionInflater.from(requireContext()).inflateTransition(R.transition.slide_right)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate, before any view exists, so the transitions are already in place when
        // the fragment enters and exits.
        enterTransition = slideRightTransition
        exitTransition = fadeTransition
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The phone row's selected state follows the input's focus.
        binding.layoutPhone.etPhone.onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->
                binding.layoutPhone.root.isSelected = hasFocus
            }
        // Builds the checkbox label in order: plain prefix, agreement link, separator,
        // privacy-policy link.
        binding.cbLoginText.buildSpannableString {
            addText(getString(R.string.whale_login_login_agree)) {
                setForegroundColor(R.color.gray_7F8798)
            }
            val agreementStr = getString(R.string.whale_login_user_agreements_2)
            addText(agreementStr) {
                setBackgroundColor(R.color.whale_login_transparent)
                onClick(false) {
                    // The agreement page depends on the language chosen at click time
                    val url = when (viewModel.mLoginParams.lang) {
                        "zh-CN" -> "http://legal.example/zh-CN/user-agreement.html"
                        "ja-JP" -> "http://legal.example/ja-JP/user-agreement.html"
                        "en-US" -> "http://legal.example/en-US/user-agreement.html"
                        else -> "http://legal.example/zh-CN/user-agreement.html"
                    }
                    WhaleLogin.loginSupport.provideH5Browser(requireActivity(), url, agreementStr)
                }
                setForegroundColor(R.color.whale_login_blue)
            }
            addText("、") {
                setForegroundColor(R.color.black_191A1B)
            }
            val privacyPolicyStr = getString(R.string.whale_login_privacy_policy_2)
            addText(privacyPolicyStr) {
                setBackgroundColor(R.color.whale_login_transparent)
                onClick(false) {
                    // Like the agreement link, this reads lang at click time, and any unlisted
                    // language falls back to the same page as zh-CN.
                    val url = when (viewModel.mLoginParams.lang) {
                        "zh-CN" -> "http://legal.example/zh-CN/privacy-policy.html"
                        "ja-JP" -> "http://legal.example/ja-JP/privacy-policy.html"
                        "en-US" -> "http://legal.example/en-US/privacy-policy.html"
                        else -> "http://legal.example/zh-CN/privacy-policy.html"
                    }
                    WhaleLogin.loginSupport.provideH5Browser(requireActivity(), url, privacyPolicyStr)
                }
                setForegroundColor(R.color.whale_login_blue)
            }
        }

        // Missing key defaults to 1 (phone). With no arguments at all, setSignType is never called
        // and signUpType stays 1.
        arguments?.let {
            this.signUpType = it.getInt("sing_up_type", 1)
            viewModel.setSignType(signUpType)
        }

        // The block runs only while the view is at least STARTED and stops when the view lifecycle
        // is destroyed, so binding is touched only while the view exists.
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.signUpType.collect {
                    when (it) {
                        is LoginData.SignUpMode -> {
                            // Type 1 shows the phone input and type 2 shows the email input; see
                            // changeMode.
                            changeMode(it.type)
                        }
                        else -> {

                        }
                    }
                }
            }
        }

        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.btnEnable.collect {
                    when (it) {
                        is LoginData.BtnEnable -> {
                            // The view model alone decides whether the button is enabled.
                            binding.btnLogin.isEnabled = it.isEnable
                        }
                        else -> {

                        }
                    }

                }
            }
        }

        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.signUpProtocolAgree.collect {
                    // The emitted value is ignored, so every emission ticks the box.
                    // checkConfirmAgreement triggers this through signUpProtocolAgree after the
                    // dialog is accepted.
                    binding.cbLogin.isChecked = true
                }
            }
        }

        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.selectCountryInfo.collect {
                    when (it) {
                        is LoginData.SelectCountryMode -> {
                            val data = it.data
                            binding.layoutPhone.tvCountryCode.text = data.ccc
                            // Stores the country code and regex in mLoginParams. checkInfo later
                            // validates the phone against this regex.
                            viewModel.mLoginParams.ccc = it.data.ccc
                            viewModel.mLoginParams.regex = it.data.regex
                        }
                        else -> {

                        }
                    }

                }
            }
        }

        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.navToVerifySmsCode.collect {
                    // Every emission starts navigation, and the phone is validated again inside
                    // navToVerifySmsCodePage.
                    navToVerifySmsCodePage()
                }
            }
        }

        initViews()
    }

    override fun onResume() {
        super.onResume()
        // Re-reads the checkbox whenever the fragment resumes, so the flag matches the box even if
        // its checked state was restored without a click.
        viewModel.isSignUpAgreeProtocol = binding.cbLogin.isChecked
    }

    private fun initViews() {
        binding.btnLogin.setOnClickListener(this)
        binding.tvLogin.setOnClickListener(this)
        binding.ivBack.setOnClickListener(this)
        binding.cbLogin.setOnClickListener(this)
        binding.layoutPhone.tvCountryCode.setOnClickListener(this)
    }

    /**
     * The view collects only types 1 and 2. Any other value leaves the current title, tips and
     * inputs unchanged. Each mode raises the keyboard on its own input.
     */
    private fun changeMode(type: Int) {
        when (type) {
            1 -> {
                KeyboardUtils.showSoftInput(binding.layoutPhone.etPhone)
                binding.tvTitle.text = getString(R.string.login_phone_sing_up)
                binding.tvTips.text = getString(R.string.login_input_phone_sign_up_request_vc)
                binding.groupEmail.setVisibility(false)
                binding.layoutPhone.root.setVisibility(true)
            }
            2 -> {
                KeyboardUtils.showSoftInput(binding.etEmail)
                binding.tvTitle.text = getString(R.string.login_email_sign_up)
                binding.tvTips.text = getString(R.string.login_input_email_sign_up_request_vc)
                binding.groupEmail.setVisibility(true)
                binding.layoutPhone.root.setVisibility(false)
            }
            else -> {

            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            binding.tvLogin.id -> {
                KeyboardUtils.hideSoftInput(requireActivity())
                activity?.back()
            }
            binding.btnLogin.id -> {
                // The old error is cleared first; if validation fails again, checkInfo shows it
                // anew.
                resetErrorTip()
                KeyboardUtils.hideSoftInput(requireActivity())
                //phone
                binding.layoutPhone.etPhone.text.toString().trim().also {
                    if (checkInfo(viewModel.mLoginParams.regex, it)) {
                        viewModel.mLoginParams.phone = it
                        // requestCheckPhoneExists runs straight away if the agreement is already
                        // accepted, otherwise only after the dialog is accepted.
                        checkConfirmAgreement {
                            viewModel.requestCheckPhoneExists()
                        }
                    }
                }
            }
            binding.ivBack.id -> {
                KeyboardUtils.hideSoftInput(requireActivity())
                activity?.back()
            }
            binding.layoutPhone.tvCountryCode.id -> {
                // Opens the country picker with change type 1, and the arguments bundle is
                // replaced on every open.
                activity?.supportFragmentManager?.let { fragmentManager ->
                    val tag = ChangeFragment.TAG
                    val bundle = Bundle()
                    bundle.putInt("ChangeFragment_KEY_CHANGE_TYPE", 1)
                    // Reuse the fragment if it is already added, otherwise create and add it
                    val existing = fragmentManager.findFragmentByTag(tag)
                    val fragment = existing ?: ChangeFragment::class.createInstance()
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
            binding.cbLogin.id -> {
                // By the time the click listener runs, the checkbox has already toggled, so this
                // stores the new state.
                viewModel.isSignUpAgreeProtocol = binding.cbLogin.isChecked
            }
        }
    }

    /**
     * Validation failure here shows the phone error and skips both the code request and the
     * navigation.
     */
    private fun navToVerifySmsCodePage() {
        binding.layoutPhone.etPhone.text.toString().trim().also {
            if (checkInfo(viewModel.mLoginParams.regex, it)) {
                // Sets type 1 and requests the code before VerificationCodeFragment is shown with
                // vc_type 3.
                viewModel.mLoginParams.type = 1
                viewModel.requestVCCode(true)
                activity?.supportFragmentManager?.let { fragmentManager ->
                    val bundle = Bundle()
                    bundle.putInt("vc_type", 3)
                    val existing = fragmentManager.findFragmentByTag("VerificationCodeFragment")
                    val fragment = existing ?: VerificationCodeFragment::class.createInstance()
                    val transaction = fragmentManager.beginTransaction()
                    if (existing != null) {
                        transaction.show(fragment)
                    } else {
                        // The tag string is the one findFragmentByTag looks up above, so the
                        // second navigation reuses the same instance.
                        transaction.add(R.id.fragment_container_view, fragment, "VerificationCodeFragment")
                        transaction.addToBackStack("VerificationCodeFragment")
                    }
                    fragment.arguments = bundle
                    transaction.setReorderingAllowed(true)
                    transaction.commit()
                }
            }
        }
    }

    /**
     * Both the empty case and the mismatch case show the same error: spring animation, error
     * background and error text. Pattern.matches must match the whole input, so with regex \d{11},
     * "138" and "13800000000x" both fail.
     */
    private fun checkInfo(regex: String, input: String): Boolean {
        if (TextUtils.isEmpty(input)) {
            binding.layoutPhone.root.startSpringAnimation()
            binding.layoutPhone.root.setErrorInputBackground(true)
            binding.tvPhoneError.setVisibility(true)
            return false
        }
        if (!Pattern.matches(regex, input)) {
            binding.layoutPhone.root.startSpringAnimation()
            binding.layoutPhone.root.setErrorInputBackground(true)
            binding.tvPhoneError.setVisibility(true)
            return false
        }
        return true
    }

    private fun resetErrorTip() {
        // Hides only the error text and background. The spring animation is left alone.
        binding.tvPhoneError.setVisibility(false)
        binding.layoutPhone.root.setErrorInputBackground(false)
    }

    /**
     * Runs block at once if the agreement flag is set. Otherwise it reuses the dialog found by
     * tag, or makes a new one, and gives it a callback that runs block and then marks the
     * agreement through the view model. If the fragment has no activity, block never runs.
     */
    fun checkConfirmAgreement(block: () -> Unit) {
        if (viewModel.isSignUpAgreeProtocol) {
            block()
        } else {
            activity?.let { activity ->
                val dialog = activity.supportFragmentManager.findFragmentByTag("AgreementConfirmDialog") as? AgreementConfirmDialog
                        ?: AgreementConfirmDialog()
                dialog.setAcceptAgreementCallback(object : AgreementConfirmDialog.OnAcceptAgreementCallback {
                    override fun onAccept() {
                        block()
                        viewModel.signUpProtocolAgree()
                    }

                })
                // Shown under the same tag it is looked up by, so a dialog still attached is
                // reused and just gets a new callback.
                dialog.show(activity.supportFragmentManager, "AgreementConfirmDialog")
            }
        }
    }

}
