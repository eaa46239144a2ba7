/*
 * Shows a screen where the user enters a verification code sent to a phone number or email
 * address, and hands the finished code to the activity-shared LoginViewModel through a call chosen
 * by the integer "vc_type" argument. onViewCreated reads that type, writes the destination into
 * the title, wires the code input and the button, and starts a 60-second countdown. While the
 * countdown runs the button is disabled and shows the seconds left; when it ends, the button
 * becomes a resend button. The running countdown is kept in countDown, so each restart or error
 * cancels the previous job first.
 */
package im.whale.isd.login.ui.login

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.transition.Transition
import androidx.transition.TransitionInflater
import im.whale.isd.login.R
import im.whale.isd.login.base.BaseLoginFragment
import im.whale.isd.login.base.back
import im.whale.isd.common.utils.KeyboardUtils
import im.whale.isd.common.widget.verifycode.VerificationCodeInputView
import im.whale.isd.login.databinding.WlFragmentVerificationCodeBinding
import im.whale.isd.login.model.login.LoginViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.Locale

class VerificationCodeFragment : BaseLoginFragment<WlFragmentVerificationCodeBinding>(),
    View.OnClickListener {

    /**
     * Stays -1 when there are no arguments, which matches no branch in changeType or onComplete,
     * so the title is not set and a completed code is ignored.
     */
    private var vcType: Int = -1

    private var countDown: Job? = null

    /**
     * Lazy because requireContext only works once the fragment is attached; the first access is in
     * onCreate.
     */
    private val exitTransition: Transition by lazy {
        TransitionInflater.from(requireContext())
            .inflateTransition(R.transition.fade)
    }

    private val enterTransition: Transition by lazy {
        TransitionInflater.from(requireContext())
            .inflateTransition(R.transition.slide_right)
    }

    private val viewModel: LoginViewModel by activityViewModels()

    companion object {
        const val TAG = "VerificationCodeFragment"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setEnterTransition(enterTransition)
        setExitTransition(exitTransition)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val args = arguments

        if (args != null) {
            // getInt returns 0 for a missing key, which, like -1, matches no branch below.
            vcType = args.getInt("vc_type")
        }

        changeType(vcType)

        with(binding) {
            btnLogin.setOnClickListener(this@VerificationCodeFragment)
            verifyCodeInputView.setOnInputListener(object :
                    VerificationCodeInputView.OnInputListener {
                override fun onInput(code: String) {
                }

                // Every listed type stores the code, shows loading and enables the button. Types 1
                // and 2/6 log in by SMS with true and false respectively, 3 checks a sign-up code,
                // 4 and 5 pass their type to checkVCCode, and 7 sends no request from here.
                override fun onComplete(code: String) {
                    KeyboardUtils.hideSoftInput(requireActivity())
                    when (vcType) {
                        1 -> {
                            viewModel.mLoginParams.code = code
                            viewModel.setLoadingEvent(true)
                            binding.btnLogin.isEnabled = true
                            viewModel.smsLogin(true)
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
                        }
                        2,
                        6 -> {
                            viewModel.mLoginParams.code = code
                            viewModel.setLoadingEvent(true)
                            binding.btnLogin.isEnabled = true
                            viewModel.smsLogin(false)
                        }
                    }
                }

            })
            ivBack.setOnClickListener(this@VerificationCodeFragment)
            btnLogin.isEnabled = false
            startCountDown(lifecycleScope)

            // repeatOnLifecycle on the view lifecycle collects errors only while the view is at
            // least STARTED, and restarts the collection each time it returns to that state.
            lifecycleScope.launch {
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    viewModel.vCodeCheckError.collect {
                        binding.verifyCodeInputView.clearCode()
                        // The countdown is cancelled before resetButton so that a later tick does
                        // not overwrite the restored label.
                        countDown?.cancel()
                        resetButton()
                    }
                }
            }
        }
    }

    private fun changeType(type: Int) {
        when (type) {
            1,
            3,
            4 -> {
                val phone = viewModel.mLoginParams.phone
                binding.tvTitle.text = String.format(
                    Locale.getDefault(),
                    getString(R.string.whale_login_sent_to),
                    // mask the middle digits of the phone number
                    with(phone) {
                        // Masking keeps the first two and last two characters for lengths 4 to 10:
                        // "1234567890" has range 2..7 (six characters) replaced by six stars,
                        // giving "12******90". Longer numbers keep three leading characters:
                        // "13812345678" becomes "138******78". Numbers shorter than four
                        // characters produce an empty string.
                        when (phone.length) {
                            in 4..10 -> {
                                replaceRange(2..phone.length - 3, buildString {
                                    for (i in 0..phone.length - 5) {
                                        append("*")
                                    }
                                })
                            }
                            else -> {
                                if (phone.length >= 10) {
                                    replaceRange(3..phone.length - 3, buildString {
                                        for (i in 0..phone.length - 6) {
                                            append("*")
                                        }
                                    })
                                } else {
                                    ""
                                }
                            }
                        }
                    }
                )
            }

            2,
            5,
            6 -> {
                // Email types show the address unmasked.
                binding.tvTitle.text = String.format(
                    Locale.getDefault(),
                    getString(R.string.whale_login_sent_to),
                    viewModel.mLoginParams.email
                )
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        KeyboardUtils.hideSoftInput(requireActivity())
    }

    private fun startCountDown(scope: CoroutineScope) {
        // Clearing the code and cancelling the old job keeps a single countdown running at a time.
        binding.verifyCodeInputView.clearCode()
        countDown?.cancel()
        countDown = scope.launch {
            binding.btnLogin.isEnabled = false
            // Shows 60 down to 1, one second each. At 0 the loop breaks before the delay, so the
            // button resets after about 60 seconds.
            for (i in 60 downTo 0) {
                if (i == 0) {
                    break
                } else {
                    binding.btnLogin.text = String.format(
                        Locale.getDefault(),
                        getString(R.string.seconds_retry),
                        i.toString()
                    )
                }
                delay(1000)
            }
            resetButton()
        }
    }

    override fun onClick(v: View) {

        when (v.id) {
            binding.btnLogin.id -> {
                // The countdown restarts before the request is made. Type 7 requests a bind-phone
                // code, and other types pass true to requestVCCode only for the phone types 1, 3
                // and 4.
                startCountDown(lifecycleScope)
                if (vcType == 7) {
                    viewModel.requestBindPhoneVCCode()
                    return
                }
                viewModel.requestVCCode(vcType == 1
                        || vcType == 3
                        || vcType == 4)
            }
            binding.ivBack.id -> {
                activity?.back()
            }
        }
    }

    /**
     * Called when the countdown finishes and after a code-check error. It re-enables the button
     * with the send label.
     */
    private fun resetButton() {
        binding.btnLogin.isEnabled = true
        binding.btnLogin.text = getString(R.string.send_verification)
    }
}
