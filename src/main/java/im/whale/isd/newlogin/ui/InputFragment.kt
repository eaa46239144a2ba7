/*
 * Renders one of several login input forms (phone or email recovery, password reset, real-name
 * entry, name plus password, or password only), picked by an integer input type held in the
 * activity-shared LoginViewModel. onViewCreated hands mLoginParams.inputType to the view model and
 * then collects three flows while the view is STARTED: the input type drives changeInputType, the
 * enable flag drives btnLogin, and the country selection updates the code label and the regex in
 * mLoginParams. A tap on btnLogin dispatches again on mLoginParams.inputType rather than on the
 * last rendered type. It validates the visible fields, writes them into mLoginParams, and then
 * calls the matching view model request or adds VerificationCodeFragment. Validation failures are
 * drawn by the show*Error helpers, and resetError clears them at the start of every button tap.
 */
package im.whale.isd.newlogin.ui

import android.os.Bundle
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.transition.TransitionInflater
import im.whale.isd.R
import im.whale.isd.common.base.BFragment
import im.whale.isd.common.track.WhalePage
import im.whale.isd.common.track.page.PageRenderTrack
import im.whale.isd.common.utils.KeyboardUtils
import im.whale.isd.databinding.FragmentLoginInputBinding
import im.whale.isd.newlogin.ui.mode.LoginData
import im.whale.isd.newlogin.ui.model.LoginViewModel
import im.whale.isd.newlogin.utils.emailMatches
import im.whale.isd.newlogin.utils.nameMatches
import im.whale.isd.newlogin.utils.phoneMatches
import im.whale.isd.newlogin.utils.pswMatches
import im.whale.isd.login.base.widget.setErrorInputBackground
import im.whale.isd.login.base.widget.setVisibility
import im.whale.isd.login.base.widget.startSpringAnimation
import kotlin.reflect.full.createInstance
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

@WhalePage(pageName = "user_forget_password")
class InputFragment : BFragment<FragmentLoginInputBinding>(), View.OnClickListener {

    /**
     * The numeric suffixes of these tags are the same numbers that changeInputType and onClick
     * handle as input types (1–7 and 10).
     */
    companion object {
        const val TAG_FIND_PHONE_PSW = "InputFragment_1"
        const val TAG_FIND_EMAIL_PSW = "InputFragment_2"
        const val TAG_SETTING_PHONE_NEW_PSW = "InputFragment_3"
        const val TAG_SETTING_EMAIL_NEW_PSW = "InputFragment_4"
        const val TAG_PHONE_SING_UP_SET_PSW = "InputFragment_5"
        const val TAG_EMAIL_SING_UP_SET_PSW = "InputFragment_6"
        const val TAG_SET_NAME = "InputFragment_7"
        const val TAG_EMAIL_SING_UP_ONLY_SET_PSW = "InputFragment_10"
    }

    /**
     * Built on the first getRenderTrack call and cached, so the tracked page name comes from the
     * inputType in effect at that moment.
     */
    var newRenterTrack: PageRenderTrack.FragmentRenderTracker? = null

    /**
     * Eye-icon toggles for the first and second password fields, flipped on each tap and passed to
     * changeSeePswType.
     */
    private var isShowPsw1 = false
    private var isShowPsw2 = false

    /**
     * Scoped to the activity, so the mLoginParams values written here stay in the same view model
     * instance after this fragment hands off to VerificationCodeFragment or ChangeFragment.
     */
    internal val viewModel: LoginViewModel by activityViewModels()

    /**
     * Lazy because requireContext only works once the fragment is attached; the first read happens
     * in onCreate, which runs after attachment.
     */
    private val exitFadeTransition by lazy {
        TransitionInflater.from(requireContext())
            .inflateTransition(R.transition.fade)
    }

    private val enterSlideTransition by lazy {
        TransitionInflater.from(requireContext())
            .inflateTransition(R.transition.slide_right)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate so the slide-in and fade-out apply to the transaction that adds this
        // fragment and to later ones that cover or remove it.
        enterTransition = enterSlideTransition
        exitTransition = exitFadeTransition
    }

    /**
     * Left empty; all setup runs in onViewCreated and initViews.
     */
    override fun initData() {

    }


    override fun initView() {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Hands the stored inputType to the view model; the form itself is laid out only by the
        // inPutType collector below, which calls changeInputType.
        viewModel.setInputType(viewModel.mLoginParams.inputType)
        // Marks the phone row as selected while its field has focus, so the container can draw a
        // focused state.
        binding.layoutPhone.etPhone.setOnFocusChangeListener { _, focused ->
            binding.layoutPhone.root.isSelected = focused
        }
        lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED. It is cancelled on stop and
            // restarted on start, and repeatOnLifecycle returns once the view lifecycle is
            // destroyed.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.inPutType.collect {
                    if (it is LoginData.InputMode) {
                        changeInputType((it as LoginData.InputMode).type)
                    }
                }
            }
        }
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Only LoginData.BtnEnable emissions toggle the button; other LoginData values on
                // this flow are ignored.
                viewModel.btnEnable.collect {
                    if (it is LoginData.BtnEnable) {
                        binding.btnLogin.isEnabled = it.isEnable
                    }
                }
            }
        }
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.selectCountryInfo.collect {
                    if (it is LoginData.SelectCountryMode) {
                        val countryData = it.data
                        binding.layoutPhone.tvCountryCode.text = countryData.ccc
                        // The regex stored here is what the phone branch of onClick passes to
                        // phoneMatches, so the phone check follows the last selected country.
                        viewModel.mLoginParams.apply {
                            ccc = countryData.ccc
                            regex = countryData.regex
                        }
                    }
                }
            }
        }
        initViews()
    }


    private fun initViews() {
        // Registers this fragment as the one click listener for five views; onClick tells them
        // apart by view id.
        binding?.apply {
            ivBack.setOnClickListener(this@InputFragment)
            btnLogin.setOnClickListener(this@InputFragment)
            this.layoutPsw1.ivSeePassword.setOnClickListener(this@InputFragment)
            this.layoutPsw2.ivPsw.setOnClickListener(this@InputFragment)
            this.layoutPhone.tvCountryCode.setOnClickListener(this@InputFragment)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Hides any keyboard opened by changeInputType when the fragment is destroyed.
        KeyboardUtils.hideSoftInput(requireActivity())
    }

    /**
     * Each branch shows or hides its own set of views and focuses the first field with the
     * keyboard. Views a branch does not touch keep their earlier state; for example, type 7 leaves
     * btnLogin's text as it was. A value not listed here changes nothing. tvPswErrorFirst is the
     * error label under etInputFirst, and its text is preset per form: the name error for 5 and 6,
     * the email tip for 2.
     */
    internal fun changeInputType(inputType: Int) {
        val binding = binding
        when (inputType) {
            // Password-only form: no back button, no name field, only the two password rows.
            10 -> {
                binding.tvTitle.text = getString(R.string.set_pwd)
                binding.btnLogin.text = getString(R.string.task_img_edit_img_edit_finish)
                binding.ivBack.setVisibility(false)
                binding.groupFirst.setVisibility(false)
                binding.tvPswErrorFirst.setVisibility(false)
                binding.tvSubTitle.setVisibility(false)
                binding.layoutPhone.root.setVisibility(false)
                binding.layoutPsw1.root.setVisibility(true)
                binding.layoutPsw2.root.setVisibility(true)
                KeyboardUtils.showSoftInput(binding.layoutPsw1.etPsw)
            }

            7 -> {
                binding.tvTitle.text = getString(R.string.login_set_real_name_title)
                binding.tvSubTitle.text = getString(R.string.login_set_real_name_subtitle)
                binding.layoutPhone.root.setVisibility(false)
                binding.groupFirst.setVisibility(true)
                binding.layoutPsw1.root.setVisibility(false)
                binding.layoutPsw2.root.setVisibility(false)
                KeyboardUtils.showSoftInput(binding.etInputFirst)
            }

            // Name plus two passwords. The back arrow shows only when mLoginParams.type is 1.
            5, 6 -> {
                binding.tvTitle.text = getString(R.string.set_pwd)
                binding.btnLogin.text = getString(R.string.task_img_edit_img_edit_finish)
                binding.tvSubTitle.setVisibility(false)
                binding.layoutPhone.root.setVisibility(false)
                binding.groupFirst.setVisibility(true)
                binding.ivBack.setVisibility(viewModel.mLoginParams.type == 1)
                binding.layoutPsw1.root.setVisibility(true)
                binding.layoutPsw2.root.setVisibility(true)
                KeyboardUtils.showSoftInput(binding.etInputFirst)
                binding.tvPswErrorFirst.text = getString(R.string.login_please_enter_the_correct_name)
            }

            // Reset-password form for both phone (3) and email (4); the subtitle text is set but
            // the view stays hidden.
            3, 4 -> {
                binding.tvTitle.text = getString(R.string.login_find_psw)
                binding.btnLogin.text = getString(R.string.task_img_edit_img_edit_finish)
                binding.tvSubTitle.text = getString(R.string.login_please_reset_your_password)
                binding.tvSubTitle.setVisibility(false)
                binding.layoutPhone.root.setVisibility(false)
                binding.groupFirst.setVisibility(false)
                binding.layoutPsw1.root.setVisibility(true)
                binding.layoutPsw2.root.setVisibility(true)
                KeyboardUtils.showSoftInput(binding.layoutPsw1.etPsw)
            }

            // Phone recovery uses layoutPhone with its country code instead of etInputFirst; the
            // etInputFirst hint is still set, though the field is hidden.
            1 -> {
                binding.tvTitle.text = getString(R.string.login_find_psw)
                binding.btnLogin.text = getString(R.string.next)
                binding.etInputFirst.hint = getString(R.string.input_phone)
                binding.tvSubTitle.setVisibility(true)
                binding.tvSubTitle.text = getString(R.string.login_input_phone_request_vc)
                binding.layoutPhone.root.setVisibility(true)
                binding.groupFirst.setVisibility(false)
                binding.layoutPsw1.root.setVisibility(false)
                binding.layoutPsw2.root.setVisibility(false)
                KeyboardUtils.showSoftInput(binding.layoutPhone.etPhone)
            }

            // Email recovery reuses etInputFirst as the email field, and its error label gets the
            // email tip that the email branch of onClick reveals.
            2 -> {
                binding.tvTitle.text = getString(R.string.login_find_psw)
                binding.btnLogin.text = getString(R.string.next)
                binding.etInputFirst.hint = getString(R.string.login_email_hilt)
                binding.tvSubTitle.setVisibility(true)
                binding.tvSubTitle.text = getString(R.string.login_input_email_request_vc)
                binding.tvPswErrorFirst.text = getString(R.string.login_email_error_tip)
                binding.layoutPhone.root.setVisibility(false)
                binding.groupFirst.setVisibility(true)
                binding.layoutPsw1.root.setVisibility(false)
                binding.layoutPsw2.root.setVisibility(false)
                KeyboardUtils.showSoftInput(binding.etInputFirst)
            }

        }
    }

    /**
     * Swapping the transformation method resets the cursor, so both branches move the selection
     * back to the end of the text.
     */
    private fun changeSeePswType(
        isShow: Boolean,
        iv: ImageView,
        et: EditText
    ) {
        if (isShow) {
            iv.setImageResource(R.drawable.ic_on)
            et.transformationMethod = HideReturnsTransformationMethod.getInstance()
            et.setSelection(et.text.length)
        } else {
            iv.setImageResource(R.drawable.ic_off)
            et.transformationMethod = PasswordTransformationMethod.getInstance()
            et.setSelection(et.text.length)
        }
    }

    override fun onClick(v: View) {
        // The when matches against the current binding's view ids; these ids come from the layout
        // and do not change between taps.
        when (v.id) {
            binding.ivBack.id -> {
                KeyboardUtils.hideSoftInput(requireActivity())
                activity?.onBackPressed()
            }

            binding.layoutPsw1.ivSeePassword.id -> {
                isShowPsw1 = !isShowPsw1
                changeSeePswType(isShowPsw1, binding.layoutPsw1.ivSeePassword, binding.layoutPsw1.etPsw)
            }

            binding.layoutPsw2.ivPsw.id -> {
                isShowPsw2 = !isShowPsw2
                changeSeePswType(isShowPsw2, binding.layoutPsw2.ivPsw, binding.layoutPsw2.etPsw)
            }

            binding.btnLogin.id -> {
                // Old error labels and red backgrounds are cleared first, so only this tap's
                // failures stay visible.
                resetError()
                KeyboardUtils.hideSoftInput(requireActivity())
                // Branches on mLoginParams.inputType, not on the last value received from the
                // inPutType flow.
                when (viewModel.mLoginParams.inputType) {
                    10 -> {
                        val psw1 = binding.layoutPsw1.etPsw.text.toString()
                        // The password is written into mLoginParams before setUserPassword, which
                        // receives no arguments and so has only the params to read from.
                        if (checkPsw(psw1, binding.layoutPsw2.etPsw.text.toString())) {
                            lifecycleScope.launch {
                                viewModel.mLoginParams.psw = psw1
                                viewModel.setUserPassword()
                            }
                        }
                    }

                    1 -> {
                        val phoneText =
                            binding.layoutPhone.etPhone.text.toString().trim()
                        if (!phoneText.phoneMatches(viewModel.mLoginParams.regex)) {
                            showPhoneInputError()
                            return
                        }
                        viewModel.mLoginParams.phone = phoneText
                        // The phone and email recovery branches set mLoginParams.type to 2 before
                        // requesting the code.
                        viewModel.mLoginParams.type = 2
                        viewModel.requestVCCode(true)
                        // The verification fragment is reused if one with this tag already exists
                        // and is only shown. Otherwise it is added to the shared container and
                        // pushed on the back stack, so Back returns here. This fragment itself is
                        // not hidden. vc_type 4 marks the phone flow and 5 the email flow.
                        activity?.supportFragmentManager?.run {
                            val bundle = Bundle().apply {
                                this.putInt("vc_type", 4)
                            }
                            val existing = findFragmentByTag("VerificationCodeFragment")
                            val fragment = existing ?: VerificationCodeFragment::class.createInstance()
                            val transaction = beginTransaction()
                            if (existing != null) {
                                transaction.show(fragment)
                            } else {
                                transaction.add(R.id.fragment_container_view, fragment, "VerificationCodeFragment")
                                transaction.addToBackStack("VerificationCodeFragment")
                            }
                            // Arguments are replaced on every navigation, so a reused fragment
                            // receives the vc_type of the current flow.
                            fragment.arguments = bundle
                            transaction.setReorderingAllowed(true)
                            transaction.commit()
                        }
                    }

                    2 -> {
                        val emailText = binding.etInputFirst.text.toString().trim()
                        // The email check takes no country regex. On failure only the label under
                        // etInputFirst is shown; it already holds the email tip from
                        // changeInputType(2), and the field keeps its normal background.
                        if (!emailText.emailMatches()) {
                            binding.etInputFirst.startSpringAnimation()
                            binding.tvPswErrorFirst.setVisibility(true)
                            return
                        }
                        viewModel.mLoginParams.email = emailText
                        viewModel.mLoginParams.type = 2
                        viewModel.requestVCCode(false)
                        activity?.supportFragmentManager?.run {
                            val bundle = Bundle().apply {
                                this.putInt("vc_type", 5)
                            }
                            val existing = findFragmentByTag("VerificationCodeFragment")
                            val fragment = existing ?: VerificationCodeFragment::class.createInstance()
                            val transaction = beginTransaction()
                            if (existing != null) {
                                transaction.show(fragment)
                            } else {
                                transaction.add(R.id.fragment_container_view, fragment, "VerificationCodeFragment")
                                transaction.addToBackStack("VerificationCodeFragment")
                            }
                            fragment.arguments = bundle
                            transaction.setReorderingAllowed(true)
                            transaction.commit()
                        }
                    }

                    5, 6 -> {
                        val nameText = binding.etInputFirst.text.toString()
                        // The name is checked first, so password errors appear only once the name
                        // passes.
                        if (isNameValid(nameText)) {
                            val psw = binding.layoutPsw1.etPsw.text.toString()
                            if (checkPsw(psw, binding.layoutPsw2.etPsw.text.toString())) {
                                // Inside run, a bare psw means the local value read from the
                                // field, while this.psw is the params property. Both values are
                                // stored and then passed on to setUserNameAndPsw.
                                viewModel.mLoginParams.run {
                                    realName = nameText
                                    this.psw = psw
                                    viewModel.setUserNameAndPsw(realName, this.psw)
                                }
                            }
                        }
                    }

                    // Phone (3) and email (4) resets differ only in the final request. Both
                    // disable the button and raise the loading event before sending it.
                    3 -> {
                        val psw = binding.layoutPsw1.etPsw.text.toString()
                        if (checkPsw(psw, binding.layoutPsw2.etPsw.text.toString())) {
                            viewModel.mLoginParams.psw = psw
                            viewModel.setButtonEnable(false)
                            viewModel.setLoadingEvent(true)
                            viewModel.resetPasswordByPhone()
                        }
                    }

                    4 -> {
                        val psw = binding.layoutPsw1.etPsw.text.toString()
                        if (checkPsw(psw, binding.layoutPsw2.etPsw.text.toString())) {
                            viewModel.mLoginParams.psw = psw
                            viewModel.setButtonEnable(false)
                            viewModel.setLoadingEvent(true)
                            viewModel.resetPasswordByMail()
                        }
                    }

                    // Name-only form; it has no password check.
                    7 -> {
                        val nameText = binding.etInputFirst.text.toString()
                        if (isNameValid(nameText)) {
                            viewModel.setButtonEnable(false)
                            viewModel.setLoadingEvent(true)
                            viewModel.setUserName(nameText)
                        }
                    }
                }
            }
            // The country code label and mLoginParams.ccc and regex change only through the
            // selectCountryInfo collector in onViewCreated, not in this branch.
            binding.layoutPhone.tvCountryCode.id -> {
                activity?.supportFragmentManager?.run {
                    val tag = ChangeFragment.TAG
                    val bundle = Bundle().apply {
                        // Change type 1 is the only value this fragment passes to ChangeFragment.
                        this.putInt("ChangeFragment_KEY_CHANGE_TYPE", 1)
                    }
                    val existing = findFragmentByTag(tag)
                    val fragment = existing ?: ChangeFragment::class.createInstance()
                    val transaction = beginTransaction()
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

    /**
     * 验证用户名
     */
    private fun isNameValid(name: String): Boolean {
        // Each failure writes its own message into tvPswErrorFirst before showing it. "" gives the
        // empty-name message, and a non-empty name rejected by nameMatches gives the format
        // message.
        return if (!checkEmpty(name)) {
            binding.tvPswErrorFirst.text = getString(R.string.login_account_name_empty)
            showNameInputError()
            false
        } else if (!name.nameMatches()) {
            binding.tvPswErrorFirst.text = getString(R.string.login_account_name_error)
            showNameInputError()
            false
        } else {
            true
        }
    }

    /**
     * Checks stop at the first failure: first password format, then second password format, then
     * equality. If the first fails, the second is not checked in that tap. Two values that both
     * pass pswMatches but differ, such as "abc123" and "abc124", mark both fields with
     * password_error.
     */
    private fun checkPsw(psw1: String, psw2: String): Boolean {
        if (!psw1.pswMatches()) {
            showFirstPswInputError(getString(R.string.login_psw_error_tip))
        } else if (!psw2.pswMatches()) {
            showSecondPswInputError(getString(R.string.login_psw_error_tip))
        } else if (psw1 != psw2) {
            showFirstPswInputError(getString(R.string.password_error))
            showSecondPswInputError(getString(R.string.password_error))
        } else {
            return true
        }
        return false
    }


    /**
     * The first password row reports through tvPswErrorSecond, because tvPswErrorFirst belongs to
     * the name or email field above it. A null errorInfo keeps the label's previous text.
     */
    private fun showFirstPswInputError(errorInfo: String? = null) {
        binding.layoutPsw1.root.startSpringAnimation()
        binding.layoutPsw1.etPsw.setErrorInputBackground(true)
        binding.tvPswErrorSecond.setVisibility(true)
        binding.tvPswErrorSecond.startSpringAnimation()
        errorInfo?.let { info ->
            binding.tvPswErrorSecond.text = info
        }
    }

    /**
     * The second password row reports through tvPswErrorThird and otherwise behaves like
     * showFirstPswInputError.
     */
    private fun showSecondPswInputError(errorInfo: String? = null) {
        binding.layoutPsw2.root.startSpringAnimation()
        binding.layoutPsw2.etPsw.setErrorInputBackground(true)
        binding.tvPswErrorThird.setVisibility(true)
        binding.tvPswErrorThird.startSpringAnimation()
        errorInfo?.let { info ->
            binding.tvPswErrorThird.text = info
        }
    }

    private fun showPhoneInputError() {
        // The red background goes on the whole phone row, including the country code, not just the
        // EditText.
        binding.layoutPhone.root.setErrorInputBackground(true)
        binding.layoutPhone.root.startSpringAnimation()
        binding.tvPhoneError.setVisibility(true)
        binding.tvPhoneError.startSpringAnimation()
    }

    private fun showNameInputError() {
        binding.etInputFirst.startSpringAnimation()
        binding.etInputFirst.setErrorInputBackground(true)
        binding.tvPswErrorFirst.setVisibility(true)
        binding.tvPswErrorFirst.startSpringAnimation()
    }

    /**
     * Hides all four error labels and restores all four normal backgrounds. Label texts are left
     * as they are and are overwritten by the next error.
     */
    private fun resetError() {
        binding?.let {
            it.tvPswErrorFirst.setVisibility(false)
            it.tvPswErrorSecond.setVisibility(false)
            it.tvPswErrorThird.setVisibility(false)
            it.tvPhoneError.setVisibility(false)
            it.etInputFirst.setErrorInputBackground(false)
            it.layoutPsw1.etPsw.setErrorInputBackground(false)
            it.layoutPsw2.etPsw.setErrorInputBackground(false)
            it.layoutPhone.root.setErrorInputBackground(false)
        }
    }


    /**
     * Returns true when the text is non-empty. A string of spaces counts as non-empty, so " "
     * passes here and is left for nameMatches to judge.
     */
    private fun checkEmpty(text: String): Boolean {
        return !TextUtils.isEmpty(text)
    }

    override fun getRenderTrack(): PageRenderTrack.FragmentRenderTracker {
        // Page names by input type: 1 and 2 give user_forget_password, while 3, 5, 6 and 7 give
        // user_set_name. Types 4, 10 and any other value get a null name, unlike the class-level
        // WhalePage annotation. The first result is cached, so a later change of inputType does
        // not change it.
        if (newRenterTrack == null) {
            newRenterTrack = PageRenderTrack.FragmentRenderTracker(
                when (viewModel.mLoginParams.inputType) {
                    1, 2 -> {
                        "user_forget_password"
                    }

                    6, 5, 7, 3 -> {
                        "user_set_name"
                    }
                    else -> {
                        null
                    }
                }
            )
        }
        return newRenterTrack!!
    }
}
