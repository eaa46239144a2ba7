/*
 * Runs a sign-up screen that takes a phone number, or shows an email layout instead, and checks it
 * against the regex held in the shared LoginViewModel. Input goes into viewModel.mLoginParams.
 * While the view is at least STARTED, the fragment collects several view-model flows: mode, button
 * state, agreement, selected country and a navigation trigger. The submit button validates and
 * stores the phone. Once the terms are agreed, through the checkbox or a confirmation dialog, it
 * asks the view model to check the phone. A later navToVerifySmsCode emission requests a code and
 * opens the verification fragment. The country picker and the verification screen are added by tag
 * to the activity's container, and an instance already found under that tag is reused.
 */
package im.whale.isd.newlogin.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.transition.Transition
import androidx.transition.TransitionInflater
import im.whale.isd.R
import im.whale.isd.common.URLConst
import im.whale.isd.common.base.BFragment
import im.whale.isd.common.track.WhalePage
import im.whale.isd.common.utils.KeyboardUtils
import im.whale.isd.common.utils.LanguageUtils
import im.whale.isd.databinding.FragmentSingUpBinding
import im.whale.isd.login.ui.BrowserActivity
import im.whale.isd.newlogin.ui.model.LoginViewModel
import im.whale.isd.newlogin.ui.mode.LoginData
import im.whale.isd.login.base.back
import im.whale.isd.login.base.widget.buildSpannableString
import im.whale.isd.login.base.widget.setErrorInputBackground
import im.whale.isd.login.base.widget.setVisibility
import im.whale.isd.login.base.widget.startSpringAnimation
import java.util.regex.Pattern
import kotlinx.coroutines.launch
import kotlin.reflect.full.createInstance

@WhalePage(pageName = "user_register")
class SingUpFragment : BFragment<FragmentSingUpBinding>(), View.OnClickListener {

    /**
     * Scoped to the activity, so this instance and its mLoginParams are shared with other
     * fragments of that activity that also use activityViewModels.
     */
    internal val viewModel: LoginViewModel by activityViewModels()

    /**
     * Value 1 selects the phone layout and 2 the email layout in changeMode; it is replaced by the
     * "sing_up_type" argument when one is passed.
     */
    private var signUpType: Int = 1

    // 创建 Fade 和 SlideRight 过渡效果
    private val fadeTransition: Transition by lazy {
        TransitionInflater.from(requireContext()).inflateTransition(R.transition.fade)
    }

    private val slideRightTransition: Transition by lazy {
        TransitionInflater.from(requireContext()).inflateTransition(R.transition.slide_right)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 设置当前页面的入场和出场动效
        enterTransition = slideRightTransition
        exitTransition = fadeTransition
    }

    override fun initView() {

    }

    /**
     * Re-reads and re-validates the phone against the current regex, and only on a match sets type
     * 1, requests a code and shows the verification screen.
     */
    internal fun navToVerifySmsCodePage() {
        val phone = binding.layoutPhone.etPhone.text.toString().trim()
        if (checkInfo(viewModel.mLoginParams.regex, phone)) {
            viewModel.mLoginParams.apply {
                type = 1
            }
            // 获取验证码
            viewModel.requestVCCode(true)
            activity?.supportFragmentManager?.also {
                val fragmentTag = "VerificationCodeFragment"
                // 创建 Bundle 并添加数据
                val bundle = Bundle().apply {
                    putInt("vc_type", 3)
                }
                // A fragment already registered under the tag is only shown; only a new instance
                // is added and put on the back stack, so repeated navigation does not stack
                // copies.
                val fragmentShow = it.findFragmentByTag(fragmentTag)
                val fragmentInstance = fragmentShow ?: VerificationCodeFragment::class.createInstance()
                it.beginTransaction().apply {
                    if (fragmentShow != null) {
                        show(fragmentInstance)
                    } else {
                        add(
                            R.id.fragment_container_view,
                            fragmentInstance, fragmentTag
                        )
                        addToBackStack(fragmentTag)
                    }
                    // The arguments are set on both new and reused instances before commit.
                    fragmentInstance.arguments = bundle
                    setReorderingAllowed(true)
                    commit()
                }
            }
        }
    }

    override fun initData() {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // isSelected lets the container's state-based background highlight while the field has
        // focus.
        binding.layoutPhone.etPhone.setOnFocusChangeListener { _, hasFocus ->
            binding.layoutPhone.root.isSelected = hasFocus
        }
        // The agreement line has four spans: a gray prefix, a clickable user-agreement link, a
        // separator and a clickable privacy-policy link.
        binding.cbLoginText.buildSpannableString {
            addText(getString(R.string.login_agree)) {
                setForegroundColor(R.color.gray_7F8798)
            }
            addText(getString(R.string.user_agreements_2)) {
                setBackgroundColor(R.color.transparent)
                onClick(false) {
                    // Only the three listed lang codes get a fixed document; any other value falls
                    // back to URLConst, and LanguageUtils then adapts the URL before
                    // BrowserActivity opens it with a localized title.
                    var url = when (viewModel.mLoginParams.lang) {
                        "zh-CN" -> "http://docs.example/app/zh-CN/user-agreement.html"
                        "ja-JP" -> "http://docs.example/app/ja-JP/user-agreement.html"
                        "en-US" -> "http://docs.example/app/en-US/user-agreement.html"
                        else -> URLConst.getUserUrl()
                    }
                    BrowserActivity.openActivity(
                        activity, LanguageUtils.getH5UrlLanguageSuffix(
                            url, activity
                        ), getString(
                            R.string.user_agreements
                        )
                    )
                }
                setForegroundColor(R.color.blue)
            }
            addText("、") {
                setForegroundColor(R.color.black_191A1B)
            }
            addText(getString(R.string.privacy_policy_2)) {
                setBackgroundColor(R.color.transparent)
                onClick(false) {
                    // Same choice as above, with URLConst.getPrivacyPolicyUrl() as the fallback.
                    var url = when (viewModel.mLoginParams.lang) {
                        "zh-CN" -> "http://docs.example/app/zh-CN/privacy-policy.html"
                        "ja-JP" -> "http://docs.example/app/ja-JP/privacy-policy.html"
                        "en-US" -> "http://docs.example/app/en-US/privacy-policy.html"
                        else -> URLConst.getPrivacyPolicyUrl()
                    }
                    BrowserActivity.openActivity(
                        activity, LanguageUtils.getH5UrlLanguageSuffix(
                            url, activity
                        ), getString(
                            R.string.privacy_policy
                        )
                    )
                }
                setForegroundColor(R.color.blue)
            }
        }
        // Without arguments, signUpType stays 1 and setSignType is not called.
        arguments?.also {
            signUpType =
                it.getInt("sing_up_type", 1)
            viewModel.setSignType(signUpType)
        }
        // Each collector starts when the view reaches STARTED and is cancelled below it, so
        // emissions are not applied to a stopped view.
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.signUpType.collect {
                    // Emissions that are not SignUpMode are ignored.
                    if (it is LoginData.SignUpMode) {
                        changeMode(it.type)
                    }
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
                // Any emission ticks the box, whatever its value; this follows the dialog's
                // onAccept calling signUpProtocolAgree.
                viewModel.signUpProtocolAgree.collect {
                    // 同意协议
                    binding.cbLogin.isChecked = true
                }
            }
        }
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Storing the country's regex here is what makes later phone validation in
                // checkInfo follow the selected country.
                viewModel.selectCountryInfo.collect {
                    if (it is LoginData.SelectCountryMode) {
                        val country = it.data
                        binding.layoutPhone.tvCountryCode.text = country.ccc
                        viewModel.mLoginParams.apply {
                            ccc = country.ccc
                            regex = country.regex
                        }
                    }
                }
            }
        }

        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each emission runs a fresh validation and code request through
                // navToVerifySmsCodePage.
                viewModel.navToVerifySmsCode.collect {
                    navToVerifySmsCodePage()
                }
            }
        }
        initViews()
    }

    /**
     * Copies the checkbox into the view model on every resume, so the flag matches a checkbox
     * state restored by the view system.
     */
    override fun onResume() {
        super.onResume()
        viewModel.isSignUpAgreeProtocol = binding.cbLogin.isChecked
    }

    private fun initViews() {
        binding.apply {
            btnLogin.setOnClickListener(this@SingUpFragment)
            tvLogin.setOnClickListener(this@SingUpFragment)
            ivBack.setOnClickListener(this@SingUpFragment)
            cbLogin.setOnClickListener(this@SingUpFragment)
            layoutPhone.tvCountryCode.setOnClickListener(this@SingUpFragment)
        }
    }


    /**
     * Type 2 shows the email fields and 1 shows the phone field, each focusing its input; any
     * other value leaves the layout unchanged.
     */
    internal fun changeMode(type: Int) {
        when (type) {
            2 -> {
                binding.apply {
                    KeyboardUtils.showSoftInput(etEmail)
                    tvTitle.text = getString(R.string.login_email_sign_up)
                    tvTips.text = getString(R.string.login_input_email_sign_up_request_vc)
                    groupEmail.setVisibility(true)
                    layoutPhone.root.setVisibility(false)
                }
            }

            1 -> {
                binding.apply {
                    KeyboardUtils.showSoftInput(layoutPhone.etPhone)
                    tvTitle.text = getString(R.string.login_phone_sing_up)
                    tvTips.text = getString(R.string.login_input_phone_sign_up_request_vc)
                    groupEmail.setVisibility(false)
                    layoutPhone.root.setVisibility(true)
                }
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            // The login link and the back icon both hide the keyboard and then go back.
            binding.tvLogin.id -> {
                KeyboardUtils.hideSoftInput(requireActivity())
                activity?.also {
                    it.back()
                }
            }

            binding.btnLogin.id -> {
                // Clears the previous error first, because checkInfo only sets the error state and
                // never clears it.
                resetErrorTip()
                KeyboardUtils.hideSoftInput(requireActivity())
                val phone = binding.layoutPhone.etPhone.text.toString().trim()
                // The phone is saved into mLoginParams only after it passes validation.
                if (checkInfo(viewModel.mLoginParams.regex, phone)) {
                    viewModel.mLoginParams.apply {
                        this.phone = phone
                    }
                    // requestCheckPhoneExists runs at once if the terms are already agreed;
                    // otherwise it runs only after the dialog is accepted.
                    checkConfirmAgreement {
                        viewModel.requestCheckPhoneExists()
                    }
                }
            }

            binding.ivBack.id -> {
                KeyboardUtils.hideSoftInput(requireActivity())
                activity?.also {
                    it.back()
                }
            }

            // Opens ChangeFragment with change type 1, using the same show-or-add pattern as the
            // verification screen.
            binding.layoutPhone.tvCountryCode.id -> {
                activity?.supportFragmentManager?.also {
                    val fragmentTag = ChangeFragment.TAG
                    // 创建 Bundle 并添加数据
                    val bundle = Bundle().apply {
                        putInt("ChangeFragment_KEY_CHANGE_TYPE", 1)
                    }
                    val fragmentShow = it.findFragmentByTag(fragmentTag)
                    val fragmentInstance = fragmentShow ?: ChangeFragment::class.createInstance()
                    it.beginTransaction().apply {
                        if (fragmentShow != null) {
                            show(fragmentInstance)
                        } else {
                            add(
                                R.id.fragment_container_view,
                                fragmentInstance, fragmentTag
                            )
                            addToBackStack(fragmentTag)
                        }
                        fragmentInstance.arguments = bundle
                        setReorderingAllowed(true)
                        commit()
                    }
                }
            }

            binding.cbLogin.id -> {
                // The click listener fires after the checkbox toggles, so isChecked already holds
                // the new state.
                viewModel.isSignUpAgreeProtocol = binding.cbLogin.isChecked
            }
        }
    }

    /**
     * An empty name fails before the regex is tried. Pattern.matches needs the whole string to
     * match, so regex \d{3} accepts "123" but rejects "1234". Every failure plays the spring
     * animation, sets the error background and shows the error text.
     */
    private fun checkInfo(
        regex: String,
        name: String
    ): Boolean {
        if (TextUtils.isEmpty(name)) {
            binding.layoutPhone.root.startSpringAnimation()
            binding.layoutPhone.root.setErrorInputBackground(true)
            binding.tvPhoneError.setVisibility(true)
            return false
        }
        if (Pattern.matches(regex, name)) {
            return true
        }
        binding.layoutPhone.root.startSpringAnimation()
        binding.layoutPhone.root.setErrorInputBackground(true)
        binding.tvPhoneError.setVisibility(true)
        return false
    }

    /**
     * Undoes the error background and error text that checkInfo sets.
     */
    private fun resetErrorTip() {
        binding.layoutPhone.root.setErrorInputBackground(false)
        binding.tvPhoneError.setVisibility(false)
    }

    /**
     * 注册/忘记密码之前弹窗确认用户协议
     * @param block (() -> Unit)
     */
    fun checkConfirmAgreement(block: () -> Unit) {
        if (viewModel.isSignUpProtocolAgree()) {
            block()
            return
        }

        // If the fragment is detached, no dialog is shown and block never runs.
        if (activity != null) {
            val supportFragmentManager = requireActivity().supportFragmentManager
            // A dialog already found under the tag is reused, so its accept callback is replaced
            // with the current block.
            val agreementConfirmDialog = (supportFragmentManager.findFragmentByTag(
                "AgreementConfirmDialog"
            ) as? AgreementConfirmDialog) ?: AgreementConfirmDialog()
            agreementConfirmDialog.setAcceptAgreementCallback(object : AgreementConfirmDialog.OnAcceptAgreementCallback {
                override fun onAccept() {
                    // The block runs before the agreement event, and that event then ticks the
                    // checkbox through the collector in onViewCreated.
                    block()
                    viewModel.signUpProtocolAgree()
                }
            })
            agreementConfirmDialog.show(
                supportFragmentManager,
                "AgreementConfirmDialog"
            )
        }
    }

    companion object {
        /**
         * simpleName is null only for anonymous or local classes, so !! holds for this named
         * class.
         */
        val TAG = SingUpFragment::class.simpleName!!
    }
}
