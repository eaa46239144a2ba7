/*
 * Shows the screen where a user types a received verification code, then turns that code into a
 * login, sign-up check, code check or phone binding. The flow depends on the integer type passed
 * in the arguments. That type sets both the title built by changeType and the view model call made
 * once the input view reports a complete code. The login button doubles as a resend button:
 * startCountDown disables it behind a 60 second label, and resetButton enables it again.
 */
package im.whale.isd.newlogin.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.transition.Transition
import androidx.transition.TransitionInflater
import im.whale.isd.R
import im.whale.isd.common.base.BFragment
import im.whale.isd.common.track.WhalePage
import im.whale.isd.common.utils.KeyboardUtils
import im.whale.isd.common.widget.verifycode.VerificationCodeInputView
import im.whale.isd.databinding.FragmentVerificationCodeBinding
import im.whale.isd.newlogin.ui.model.LoginViewModel
import im.whale.isd.login.base.back
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.Locale

@WhalePage(pageName = "user_verify_code")
class VerificationCodeFragment : BFragment<FragmentVerificationCodeBinding>(), View.OnClickListener {
    private val viewModel: LoginViewModel by activityViewModels()

    /**
     * Selects the flow: 1 to 7 map to view model calls in onComplete and onClick. The value stays
     * -1 when no arguments arrive, which shows no title and ignores completed codes.
     */
    private var vcType = -1
    /**
     * Current resend countdown, kept so that a restart or a check error can cancel the running
     * one.
     */
    private var countDown: Job? = null

    override fun initView() {

    }

    override fun initData() {

    }

    companion object {
        const val TAG = "VerificationCodeFragment"
    }

    /**
     * Lazy so that requireContext is first called in onCreate, after the fragment is attached.
     */
    private val fadeTransition: Transition by lazy {
        TransitionInflater.from(requireContext()).inflateTransition(R.transition.fade)
    }

    private val slideRightTransition: Transition by lazy {
        TransitionInflater.from(requireContext()).inflateTransition(R.transition.slide_right)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enterTransition = slideRightTransition
        exitTransition = fadeTransition
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Bundle.getInt yields 0 when the key is absent, which, like -1, matches no branch below.
        arguments?.let { vcType = it.getInt("vc_type") }
        changeType(vcType)

        binding.btnLogin.setOnClickListener(this)

        binding.verifyCodeInputView.setOnInputListener(object :
            VerificationCodeInputView.OnInputListener {
            // Each branch stores the code in mLoginParams, shows loading and enables the button
            // before dispatching. Types outside 1 to 7 do nothing.
            override fun onComplete(code: String) {
                KeyboardUtils.hideSoftInput(requireActivity())
                when (vcType) {
                    1 -> {
                        viewModel.mLoginParams.code = code
                        viewModel.setLoadingEvent(true)
                        binding.btnLogin.isEnabled = true
                        viewModel.smsLogin(true)
                    }
                    2, 6 -> {
                        viewModel.mLoginParams.code = code
                        viewModel.setLoadingEvent(true)
                        binding.btnLogin.isEnabled = true
                        viewModel.smsLogin(false)
                    }
                    3 -> {
                        viewModel.mLoginParams.code = code
                        viewModel.setLoadingEvent(true)
                        binding.btnLogin.isEnabled = true
                        viewModel.checkSignUpPhoneCode()
                    }
                    4, 5 -> {
                        viewModel.mLoginParams.code = code
                        viewModel.setLoadingEvent(true)
                        binding.btnLogin.isEnabled = true
                        viewModel.checkVCCode(vcType)
                    }
                    7 -> {
                        viewModel.mLoginParams.code = code
                        viewModel.setLoadingEvent(true)
                        binding.btnLogin.isEnabled = true
                        viewModel.requestBindPhone()
                    }
                    else -> {

                    }
                }
            }

            override fun onInput(code: String) {

            }
        })
        binding.ivBack.setOnClickListener(this)

        // Stays disabled until the countdown finishes; startCountDown also disables it inside its
        // coroutine.
        binding.btnLogin.isEnabled = false

        startCountDown(lifecycleScope)

        // Collects only while the view is at least STARTED, restarting on each start. Each error
        // clears the typed code and ends the countdown so that a new code can be requested at
        // once.
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.vCodeCheckError.collect {
                    binding.verifyCodeInputView.clearCode()
                    countDown?.cancel()
                    resetButton()
                }
            }
        }
    }

    /**
     * Types 1, 3 and 4 show the masked phone and 2, 5 and 6 show the email. Type 7 and unknown
     * types leave the title unchanged.
     */
    private fun changeType(vcType: Int) {
        when (vcType) {
            1, 3, 4 -> {
                val phone = viewModel.mLoginParams.phone
                // Hide the middle digits of the phone number behind asterisks
                val maskedPhone = when {
                    // Length 10 also falls here, since the range includes 10. For 12345678, four
                    // stars replace indices 2 to 5, giving 12****78.
                    phone.length in 4..10 -> {
                        val builder = StringBuilder()
                        for (i in 0..phone.length - 5) {
                            builder.append("*")
                        }
                        phone.replaceRange(2..phone.length - 3, builder.toString()).toString()
                    }
                    // Only lengths above 10 reach this branch. For 13812345678, six stars replace
                    // indices 3 to 8, giving 138******78.
                    phone.length >= 10 -> {
                        val builder = StringBuilder()
                        for (i in 0..phone.length - 6) {
                            builder.append("*")
                        }
                        phone.replaceRange(3..phone.length - 3, builder.toString()).toString()
                    }
                    else -> ""
                }
                binding.tvTitle.text = String.format(
                    Locale.getDefault(),
                    getString(R.string.login_sent_to),
                    maskedPhone
                )
            }
            2, 5, 6 -> {
                binding.tvTitle.text = String.format(
                    Locale.getDefault(),
                    getString(R.string.login_sent_to),
                    viewModel.mLoginParams.email
                )
            }
        }
    }

    /**
     * requireActivity still succeeds here because the fragment detaches only after onDestroy.
     */
    override fun onDestroy() {
        super.onDestroy()
        KeyboardUtils.hideSoftInput(requireActivity())
    }

    // Clears the input and shows a 60 second countdown on the button before it can be used again
    private fun startCountDown(scope: CoroutineScope) {
        binding.verifyCodeInputView.clearCode()
        countDown?.cancel()
        // Runs in the fragment's lifecycleScope, so it is cancelled when the fragment is
        // destroyed.
        countDown = scope.launch {
            binding.btnLogin.isEnabled = false
            // i reaches 0 only to break, so the labels count from 60 down to 1, one second apart,
            // before resetButton runs.
            for (i in 60 downTo 0) {
                if (i == 0) {
                    break
                }
                binding.btnLogin.text =
                    String.format(
                        Locale.getDefault(),
                        getString(R.string.seconds_retry),
                        i.toString()
                    )
                delay(1000)
            }
            resetButton()
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Restarts the countdown before the request, so repeated taps are blocked until it
            // ends or an error resets it.
            binding.btnLogin.id -> {
                startCountDown(lifecycleScope)
                when(vcType){
                    7 -> {
                        viewModel.requestBindPhoneVCCode()
                    }
                    else -> {
                        // Phone types 1, 3 and 4 pass true; email types and unknown types pass
                        // false.
                        val check = vcType == 1 || vcType == 3 || vcType == 4
                        viewModel.requestVCCode(check)
                    }
                }
            }
            binding.ivBack.id -> {
                activity?.back()
            }
        }
    }

    /**
     * Called when the countdown ends and when a check error arrives; restores the resend label and
     * allows another request.
     */
    private fun resetButton() {
        binding.btnLogin.isEnabled = true
        binding.btnLogin.text = getString(R.string.send_verification)
    }
}
