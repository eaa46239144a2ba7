/*
 * One fragment screen serves several account flows: finding a password by phone or email, setting
 * a new password, signing up with a name and password or with a password only, and setting a name.
 * An integer input type, kept in the activity-shared LoginViewModel, picks the flow. onViewCreated
 * hands mLoginParams.inputType to the view model and, while the view is started, collects three
 * flows: input-mode values reshape the layout through changeInputType, button-enable values toggle
 * btnLogin, and country selections update the code label and the phone regex. The submit button
 * clears old errors and validates the fields for the current input type. It then writes accepted
 * values into mLoginParams and either calls the view model or opens another fragment through
 * addOrShow.
 */
package im.whale.isd.login.ui.login

import android.os.Bundle
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.transition.TransitionInflater
import im.whale.isd.login.R
import im.whale.isd.login.base.BaseLoginFragment
import im.whale.isd.common.utils.KeyboardUtils
import im.whale.isd.login.base.utils.emailMatches
import im.whale.isd.login.base.utils.nameMatches
import im.whale.isd.login.base.utils.phoneMatches
import im.whale.isd.login.base.utils.pswMatches
import im.whale.isd.login.base.widget.setErrorInputBackground
import im.whale.isd.login.base.widget.setVisibility
import im.whale.isd.login.base.widget.startSpringAnimation
import im.whale.isd.login.databinding.WlFragmentLoginInputBinding
import im.whale.isd.login.model.login.LoginData
import im.whale.isd.login.model.login.LoginViewModel
import kotlinx.coroutines.launch
import kotlin.reflect.full.createInstance

/**
 * The layout binding comes from BaseLoginFragment. The fragment is its own click listener for
 * every clickable view registered in initViews, so onClick must tell them apart by view id.
 */
class InputFragment : BaseLoginFragment<WlFragmentLoginInputBinding>(), View.OnClickListener {

    /**
     * The numeric suffixes of these tags match the input type values handled in changeInputType
     * and onClick, for example TAG_SET_NAME ends in 7 and case 7 sets the name. No code in this
     * class reads these constants.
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
     * These flags say whether each password field currently shows plain text. Both start hidden,
     * and each tap on the matching eye icon flips one of them.
     */
    private var isShowPsw1 = false
    private var isShowPsw2 = false

    /**
     * Because the view model is scoped to the activity, values written into mLoginParams here are
     * visible to the other fragments the activity hosts, such as VerificationCodeFragment and
     * ChangeFragment.
     */
    private val viewModel: LoginViewModel by activityViewModels()

    /**
     * The transitions are lazy because inflating them needs requireContext(), which is only valid
     * once the fragment is attached. The first access happens in onCreate.
     */
    private val exitTransition by lazy {
        TransitionInflater.from(requireContext()).inflateTransition(R.transition.fade)
    }

    private val enterTransition by lazy {
        TransitionInflater.from(requireContext()).inflateTransition(R.transition.slide_right)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setEnterTransition(enterTransition)
        setExitTransition(exitTransition)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // This passes the stored input type to setInputType. The screen itself is laid out only by
        // the inPutType collector below, and only when an InputMode value arrives.
        viewModel.setInputType(viewModel.mLoginParams.inputType)

        // The phone row is marked as selected only while its number field holds focus.
        binding.layoutPhone.etPhone.setOnFocusChangeListener { _, focus ->
            binding.layoutPhone.root.isSelected = focus
        }

        // Each collector runs under the view lifecycle. Collection restarts each time the view
        // reaches STARTED and is cancelled when it drops below STARTED. Values of any other
        // LoginData type are ignored.
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.inPutType.collect {
                    if (it is LoginData.InputMode) {
                        changeInputType(it.type)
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
                // A country chosen in ChangeFragment arrives here. It updates the visible code and
                // stores both the code and the regex, and the phone branch of onClick later passes
                // that regex to phoneMatches.
                viewModel.selectCountryInfo.collect {
                    if (it is LoginData.SelectCountryMode) {
                        binding.layoutPhone.tvCountryCode.text = it.data.ccc
                        viewModel.mLoginParams.ccc = it.data.ccc
                        viewModel.mLoginParams.regex = it.data.regex
                    }
                }
            }
        }

        // Listeners are registered after the collectors are launched, so taps are handled from the
        // moment the view is ready.
        initViews()
    }

    /**
     * Every view registered here is routed to onClick with this fragment as the listener.
     */
    private fun initViews() {
        binding.ivBack.setOnClickListener(this)
        binding.btnLogin.setOnClickListener(this)
        binding.layoutPsw1.ivSeePassword.setOnClickListener(this)
        binding.layoutPsw2.ivPsw.setOnClickListener(this)
        binding.layoutPhone.tvCountryCode.setOnClickListener(this)
    }

    /**
     * The soft keyboard is hidden when the fragment is destroyed, so it does not stay open over
     * the next screen.
     */
    override fun onDestroy() {
        super.onDestroy()
        KeyboardUtils.hideSoftInput(requireActivity())
    }

    /**
     * Each case sets the title, the button label and which input rows are visible, then opens the
     * keyboard on the first visible field. Cases 3 and 4 produce the same layout and differ only
     * in what onClick submits. Case 7 leaves the button label as it was. A type with no case
     * leaves the layout unchanged.
     */
    internal fun changeInputType(type: Int) {
        binding.run {
            when (type) {
                // find password by email
                2 -> {
                    tvTitle.text = getString(R.string.login_find_psw)
                    btnLogin.text = getString(R.string.whale_login_next_step)
                    etInputFirst.hint = getString(R.string.login_email_hilt)
                    tvSubTitle.setVisibility(true)
                    tvSubTitle.text =
                        getString(R.string.login_input_email_request_vc)

                    tvPswErrorFirst.text =
                        getString(R.string.login_email_error_tip)

                    layoutPhone.root.setVisibility(false)
                    groupFirst.setVisibility(true)
                    layoutPsw1.root.setVisibility(false)
                    layoutPsw2.root.setVisibility(false)
                    KeyboardUtils.showSoftInput(etInputFirst)
                }
                // find password by phone
                1 -> {
                    tvTitle.text = getString(R.string.login_find_psw)
                    btnLogin.text = getString(R.string.whale_login_next_step)
                    etInputFirst.hint = getString(R.string.input_phone)
                    tvSubTitle.setVisibility(true)
                    tvSubTitle.text =
                        getString(R.string.login_input_phone_request_vc)

                    layoutPhone.root.setVisibility(true)
                    groupFirst.setVisibility(false)
                    layoutPsw1.root.setVisibility(false)
                    layoutPsw2.root.setVisibility(false)
                    KeyboardUtils.showSoftInput(layoutPhone.etPhone)
                }
                // set a new password after an email check
                4 -> {
                    tvTitle.text = getString(R.string.login_find_psw)
                    btnLogin.text = getString(R.string.task_img_edit_img_edit_finish)
                    tvSubTitle.text =
                        getString(R.string.login_please_reset_your_password)
                    tvSubTitle.setVisibility(false)
                    layoutPhone.root.setVisibility(false)

                    groupFirst.setVisibility(false)
                    layoutPsw1.root.setVisibility(true)
                    layoutPsw2.root.setVisibility(true)
                    KeyboardUtils.showSoftInput(layoutPsw1.etPsw)
                }
                // set a new password after a phone check
                3 -> {
                    tvTitle.text = getString(R.string.login_find_psw)
                    btnLogin.text = getString(R.string.task_img_edit_img_edit_finish)
                    tvSubTitle.text =
                        getString(R.string.login_please_reset_your_password)
                    tvSubTitle.setVisibility(false)
                    layoutPhone.root.setVisibility(false)

                    groupFirst.setVisibility(false)
                    layoutPsw1.root.setVisibility(true)
                    layoutPsw2.root.setVisibility(true)
                    KeyboardUtils.showSoftInput(layoutPsw1.etPsw)

                }
                // sign up: name and password
                6,
                5 -> {
                    tvTitle.text = getString(R.string.set_pwd)
                    btnLogin.text = getString(R.string.task_img_edit_img_edit_finish)
                    tvPswErrorFirst.text =
                        getString(R.string.login_please_enter_the_correct_name)
                    tvSubTitle.setVisibility(false)
                    layoutPhone.root.setVisibility(false)
                    groupFirst.setVisibility(true)
                    // In the sign-up layouts, the back arrow is visible only when
                    // mLoginParams.type is 1.
                    ivBack.setVisibility(viewModel.mLoginParams.type == 1)
                    layoutPsw1.root.setVisibility(true)
                    layoutPsw2.root.setVisibility(true)
                    KeyboardUtils.showSoftInput(etInputFirst)
                }
                // sign up: password only
                10 -> {
                    tvTitle.text = getString(R.string.set_pwd)
                    btnLogin.text = getString(R.string.task_img_edit_img_edit_finish)
                    ivBack.setVisibility(false)
                    groupFirst.setVisibility(false)
                    // Only this password-only layout hides tvPswErrorFirst here, because the name
                    // field it labels is not shown.
                    tvPswErrorFirst.setVisibility(false)
                    tvSubTitle.setVisibility(false)
                    layoutPhone.root.setVisibility(false)
                    layoutPsw1.root.setVisibility(true)
                    layoutPsw2.root.setVisibility(true)
                    KeyboardUtils.showSoftInput(layoutPsw1.etPsw)
                }
                // set the shown name
                7 -> {
                    tvTitle.text = getString(R.string.login_set_real_name_title)
                    tvSubTitle.text =
                        getString(R.string.login_set_real_name_subtitle)

                    layoutPhone.root.setVisibility(false)
                    groupFirst.setVisibility(true)
                    layoutPsw1.root.setVisibility(false)
                    layoutPsw2.root.setVisibility(false)
                    KeyboardUtils.showSoftInput(etInputFirst)
                }


            }
        }
    }

    /**
     * The method swaps the field between plain and masked text and sets the matching eye icon. In
     * both branches the cursor is moved to the end of the text after the swap.
     */
    private fun changeSeePswType(
        isShow: Boolean, iconView: ImageView, editView: EditText
    ) {
        if (isShow) {
            iconView.setImageResource(R.drawable.ic_on)
            editView.transformationMethod = HideReturnsTransformationMethod.getInstance()
            editView.setSelection(editView.text.length)
        } else {
            iconView.setImageResource(R.drawable.ic_off)
            editView.transformationMethod = PasswordTransformationMethod.getInstance()
            editView.setSelection(editView.text.length)
        }
    }

    /**
     * Each branch is matched by comparing the clicked view's id with the ids of the bound views.
     */
    override fun onClick(v: View) {
        when (v.id) {
            binding.ivBack.id -> {
                KeyboardUtils.hideSoftInput(requireActivity())
                activity?.onBackPressed()
            }
            binding.layoutPsw1.ivSeePassword.id -> {
                isShowPsw1 = !isShowPsw1
                changeSeePswType(
                    isShowPsw1, binding.layoutPsw1.ivSeePassword, binding.layoutPsw1.etPsw
                )
            }
            binding.layoutPsw2.ivPsw.id -> {
                isShowPsw2 = !isShowPsw2
                changeSeePswType(isShowPsw2, binding.layoutPsw2.ivPsw, binding.layoutPsw2.etPsw)
            }
            binding.btnLogin.id -> {
                // Errors from the previous submit are cleared first, so only the failures of this
                // attempt stay visible.
                resetError()
                KeyboardUtils.hideSoftInput(requireActivity())
                // The branch follows mLoginParams.inputType, the same numbering used by
                // changeInputType.
                when (viewModel.mLoginParams.inputType) {
                    2 -> {
                        val email = binding.etInputFirst.text.toString().trim()
                        if (email.emailMatches()) {
                            viewModel.mLoginParams.email = email
                            // mLoginParams is filled and requestVCCode is called before
                            // VerificationCodeFragment is shown. The vc_type extra tells that
                            // fragment which flow it serves: 5 here for email, 4 in the phone
                            // branch. The flag passed to requestVCCode is false for email and true
                            // for phone.
                            viewModel.mLoginParams.type = 2
                            viewModel.requestVCCode(false)
                            activity?.supportFragmentManager?.addOrShow<VerificationCodeFragment>(
                                R.id.fragment_container_view,
                                "VerificationCodeFragment",
                                Bundle().apply {
                                    putInt("vc_type", 5)
                                }
                            )
                        } else {
                            binding.etInputFirst.startSpringAnimation()
                            binding.tvPswErrorFirst.setVisibility(true)
                        }
                    }
                    1 -> {
                        val phone = binding.layoutPhone.etPhone.text.toString().trim()
                        // The phone number is checked against the regex of the last selected
                        // country. If none was selected, whatever regex mLoginParams already holds
                        // is used.
                        if (phone.phoneMatches(viewModel.mLoginParams.regex)) {
                            viewModel.mLoginParams.phone = phone
                            viewModel.mLoginParams.type = 2
                            viewModel.requestVCCode(true)
                            activity?.supportFragmentManager?.addOrShow<VerificationCodeFragment>(
                                R.id.fragment_container_view,
                                "VerificationCodeFragment",
                                Bundle().apply {
                                    putInt("vc_type", 4)
                                }
                            )
                        } else {
                            showPhoneInputError()
                        }
                    }
                    // For a password-only sign-up, the password is stored and setUserPassword is
                    // called inside a coroutine in lifecycleScope. Unlike cases 3 and 4, this
                    // branch does not disable the button or raise the loading event first.
                    10 -> {
                        val psw = binding.layoutPsw1.etPsw.text.toString()
                        if (checkPsw(
                                psw,
                                binding.layoutPsw2.etPsw.text.toString()
                            )
                        ) {
                            lifecycleScope.launch {
                                viewModel.mLoginParams.psw = psw
                                viewModel.setUserPassword()
                            }
                        }
                    }
                    3 -> {
                        val psw = binding.layoutPsw1.etPsw.text.toString()
                        if (checkPsw(
                                psw,
                                binding.layoutPsw2.etPsw.text.toString()
                            )
                        ) {
                            viewModel.mLoginParams.psw = psw
                            // The button is disabled and loading is shown before the reset
                            // request, so the same reset cannot be submitted again by a second tap
                            // at this point.
                            viewModel.setButtonEnable(false)
                            viewModel.setLoadingEvent(true)
                            viewModel.resetPasswordByPhone()
                        }
                    }
                    4 -> {
                        val psw = binding.layoutPsw1.etPsw.text.toString()
                        if (checkPsw(
                                psw,
                                binding.layoutPsw2.etPsw.text.toString()
                            )
                        ) {
                            viewModel.mLoginParams.psw = psw
                            viewModel.setButtonEnable(false)
                            viewModel.setLoadingEvent(true)
                            viewModel.resetPasswordByMail()
                        }
                    }
                    // The name is validated before the passwords, so password errors appear only
                    // after the name passes. When signUpType is 1, the name and password go to
                    // setUserNameAndPsw; any other value signs up through signUpByEmail.
                    5,
                    6 -> {

                        val realName = binding.etInputFirst.text.toString()
                        if (isNameValid(realName)) {
                            val psw = binding.layoutPsw1.etPsw.text.toString()
                            if (checkPsw(
                                    psw,
                                    binding.layoutPsw2.etPsw.text.toString()
                                )
                            ) {
                                viewModel.mLoginParams.also {
                                    it.realName = realName
                                    it.psw = psw
                                }
                                if (viewModel.mLoginParams.signUpType == 1) {
                                    viewModel.setUserNameAndPsw(
                                        viewModel.mLoginParams.realName,
                                        viewModel.mLoginParams.psw
                                    )
                                } else {
                                    viewModel.signUpByEmail()
                                }
                            }
                        }
                    }
                    // Only the name is checked here. The button is then disabled and loading is
                    // shown before setUserName.
                    7 -> {
                        val realName = binding.etInputFirst.text.toString()
                        if (isNameValid(realName)) {
                            viewModel.setButtonEnable(false)
                            viewModel.setLoadingEvent(true)
                            viewModel.setUserName(realName)
                        }

                    }
                    else -> {}
                }
            }
            // Tapping the country code opens ChangeFragment with change type 1. The chosen country
            // comes back through the selectCountryInfo collector, not as a result of this call.
            binding.layoutPhone.tvCountryCode.id -> {
                activity?.supportFragmentManager?.addOrShow<ChangeFragment>(
                    R.id.fragment_container_view,
                    ChangeFragment.TAG,
                    Bundle().apply {
                        putInt("ChangeFragment_KEY_CHANGE_TYPE", 1)
                    }
                )
            }
        }
    }

    // Shows the fragment already added under the tag, else creates and adds it to the back stack.
    private inline fun <reified T : Fragment> FragmentManager.addOrShow(
        containerViewId: Int,
        tag: String,
        bundle: Bundle
    ) {
        val existing = findFragmentByTag(tag)
        // createInstance needs T to have a constructor that takes no parameters; otherwise it
        // throws.
        val fragment: Fragment = existing ?: T::class.createInstance()
        val transaction = beginTransaction()
        if (existing != null) {
            transaction.show(fragment)
        } else {
            transaction.add(containerViewId, fragment, tag)
            // Only a newly added fragment gets a back stack entry. Showing an existing one adds
            // nothing to the back stack.
            transaction.addToBackStack(tag)
        }
        // Arguments are replaced on both a reused and a new fragment, so a reused
        // VerificationCodeFragment gets the new vc_type bundle.
        fragment.arguments = bundle
        transaction.setReorderingAllowed(true)
        transaction.commit()
    }

    /**
     * The empty check runs before the pattern check. Each failure first writes its own message
     * into tvPswErrorFirst, then animates the field. For example, "" gets the empty-name message,
     * while a non-empty name that fails nameMatches gets the name-error message.
     */
    private fun isNameValid(text: String): Boolean {
        if (!checkEmpty(text)) {
            binding.tvPswErrorFirst.text =
                getString(R.string.login_account_name_empty)
            showNameInputError()
            return false
        }
        if (!text.nameMatches()) {
            binding.tvPswErrorFirst.text =
                getString(R.string.login_account_name_error)
            showNameInputError()
            return false
        }
        return true
    }

    /**
     * The checks run in order (first field format, second field format, then equality) and stop at
     * the first failure. For example, if both entries pass pswMatches but differ, both password
     * labels show password_error and the method returns false.
     */
    private fun checkPsw(
        psw1: String,
        psw2: String
    ): Boolean {
        if (!psw1.pswMatches()) {
            showFirstPswInputError(getString(R.string.login_psw_error_tip))
            return false
        }
        if (!psw2.pswMatches()) {
            showSecondPswInputError(
                getString(R.string.login_psw_error_tip)
            )
            return false
        }

        if (psw1 != psw2) {
            showFirstPswInputError(getString(R.string.password_error))
            showSecondPswInputError(getString(R.string.password_error))
            return false
        }
        return true
    }

    /**
     * Errors for the first password field are shown in the tvPswErrorSecond label. tvPswErrorFirst
     * belongs to the name or email field, and tvPswErrorThird to the confirmation field. A null
     * errorInfo keeps the label's existing text.
     */
    private fun showFirstPswInputError(
        errorInfo: String? = null
    ) {

        binding.layoutPsw1.root.startSpringAnimation()
        binding.layoutPsw1.etPsw.setErrorInputBackground(true)

        binding.tvPswErrorSecond.setVisibility(true)
        binding.tvPswErrorSecond.startSpringAnimation()
        if (errorInfo != null)
            binding.tvPswErrorSecond.text = errorInfo
    }

    /**
     * This works like showFirstPswInputError but acts on the confirmation field and its
     * tvPswErrorThird label.
     */
    private fun showSecondPswInputError(
        errorInfo: String? = null
    ) {

        binding.layoutPsw2.root.startSpringAnimation()
        binding.layoutPsw2.etPsw.setErrorInputBackground(true)

        binding.tvPswErrorThird.setVisibility(true)
        binding.tvPswErrorThird.startSpringAnimation()
        if (errorInfo != null)
            binding.tvPswErrorThird.text = errorInfo
    }


    /**
     * The phone error takes no message. tvPhoneError keeps its text from the layout, and the error
     * background goes on the whole phone row rather than only its field.
     */
    private fun showPhoneInputError() {
        binding.layoutPhone.root.setErrorInputBackground(true)
        binding.layoutPhone.root.startSpringAnimation()
        binding.tvPhoneError.setVisibility(true)
        binding.tvPhoneError.startSpringAnimation()
    }

    /**
     * This shows whatever text isNameValid wrote into tvPswErrorFirst just before calling it.
     */
    private fun showNameInputError() {
        binding.etInputFirst.startSpringAnimation()
        binding.etInputFirst.setErrorInputBackground(true)
        binding.tvPswErrorFirst.setVisibility(true)
        binding.tvPswErrorFirst.startSpringAnimation()
    }

    /**
     * The method hides all four error labels and clears the error backgrounds set by the
     * show…Error methods. It does not change label texts, which are overwritten the next time an
     * error is shown.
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
     * The method returns true for any non-empty text, so a name made only of spaces passes this
     * check and is left to nameMatches.
     */
    private fun checkEmpty(text: String): Boolean {
        return !TextUtils.isEmpty(text)
    }
}
