/*
 * Runs the verification-code step of binding a phone number. A countdown on the button starts as
 * soon as the view is created. When the code input reports a complete code, the code is stored in
 * the activity-scoped BindPhoneViewModel and the bind request is sent. After the countdown, the
 * same button requests a fresh code and restarts the countdown. Only one countdown Job is kept in
 * countDown, and each start cancels the previous one. Errors from the view model's vCodeCheckError
 * flow clear the code, stop the countdown and re-enable the button.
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
import im.whale.isd.common.utils.KeyboardUtils
import im.whale.isd.common.widget.verifycode.VerificationCodeInputView
import im.whale.isd.databinding.FragmentThirdBindPhoneVerificationBinding
import im.whale.isd.newlogin.ui.model.BindPhoneViewModel
import im.whale.isd.login.base.back
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.Locale

class ThirdBindPhoneVerificationFragment :
    BFragment<FragmentThirdBindPhoneVerificationBinding>(),
    View.OnClickListener {

    companion object {
        val TAG = ThirdBindPhoneVerificationFragment::class.simpleName!!
    }

    /**
     * Lazy so that requireContext is only called from onCreate, when the fragment is already
     * attached.
     */
    private val fadeTransition: Transition by lazy {
        TransitionInflater.from(requireContext()).inflateTransition(R.transition.fade)
    }

    private val slideRightTransition: Transition by lazy {
        TransitionInflater.from(requireContext()).inflateTransition(R.transition.slide_right)
    }

    private var countDown: Job? = null
    /**
     * Scoped to the host activity, so mLoginParams and the requests live on the activity's
     * BindPhoneViewModel instance.
     */
    private val viewModel: BindPhoneViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enterTransition = slideRightTransition
        exitTransition = fadeTransition
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnLogin.setOnClickListener(this)
        binding.ivBack.setOnClickListener(this)
        binding.verifyCodeInputView.setOnInputListener(object : VerificationCodeInputView.OnInputListener {
            override fun onComplete(code: String?) {
                KeyboardUtils.hideSoftInput(requireActivity())
                // A null code is stored as an empty string, and loading is signalled before the
                // bind request goes out.
                viewModel.mLoginParams.code = code ?: ""
                viewModel.setLoadingEvent(true)
                binding.btnLogin.isEnabled = true
                viewModel.requestBindPhone()
            }
            override fun onInput(code: String?) {
            }
        })
        startCountDown(lifecycleScope)
        lifecycleScope.launch {
            // Collects only while the view is at least STARTED and stops when it drops below.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.vCodeCheckError
                    .collect {
                        binding.verifyCodeInputView.clearCode()
                        countDown?.cancel()
                        resetButton()
                    }
            }
        }
    }

    // Disables the button and shows a 60-second retry countdown on it.
    private fun startCountDown(scope: CoroutineScope) {
        binding.verifyCodeInputView.clearCode()
        countDown?.cancel()
        countDown = scope.launch {
            binding.btnLogin.isEnabled = false
            // Zero is skipped, so the label counts from 60 down to 1, one second each, and
            // resetButton runs about 60 seconds after the start.
            for (i in 60 downTo 0) {
                if (i == 0) {
                    continue
                }
                binding.btnLogin.text = String.format(Locale.getDefault(), getString(R.string.seconds_retry), "$i")
                delay(1000L)
            }
            resetButton()
        }
    }

    private fun resetButton() {
        binding.btnLogin.isEnabled = true
        binding.btnLogin.text = getString(R.string.send_verification)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            binding.btnLogin.id -> {
                // Restarting the countdown disables the button, so it can't request another code
                // until the countdown ends or something re-enables it.
                startCountDown(lifecycleScope)
                viewModel.requestBindPhoneVCCode()
            }
            binding.ivBack.id -> {
                activity.back()
            }
        }
    }

    override fun initData() {
    }

    override fun initView() {

    }
}
