/*
 * Collects an eight-character company code from a verification-code input and submits it through a
 * CompanyViewModel shared with the other company screens. The input listener keeps `code` current
 * and clears the error styling while the user types. The Next button checks the length, then calls
 * one of two join methods chosen by the "company_type" argument. Errors from the local check and
 * from the view model's showCodeErrorEvent both go through showCompanyCodeError.
 */
package im.whale.isd.login.ui.company

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.transition.TransitionInflater
import im.whale.isd.login.R
import im.whale.isd.login.base.BaseLoginFragment
import im.whale.isd.common.utils.KeyboardUtils
import im.whale.isd.login.base.utils.shareViewModels
import im.whale.isd.common.widget.verifycode.VerificationCodeInputView
import im.whale.isd.login.base.widget.setErrorInputBackground
import im.whale.isd.login.base.widget.setVisibility
import im.whale.isd.login.base.widget.startSpringAnimation
import im.whale.isd.login.databinding.WlFragmentCompanyInviteBinding
import im.whale.isd.login.model.company.CompanyViewModel
import kotlinx.coroutines.launch

class CompanyInviteFragment : BaseLoginFragment<WlFragmentCompanyInviteBinding>(),
    View.OnClickListener {
    companion object {
        val TAG: String = CompanyInviteFragment::class.simpleName!!
    }

    /**
     * Read lazily from the arguments; it is null when there are no arguments or no key, which
     * sends Next to joinCompanyWithCode.
     */
    private val type by lazy { arguments?.getString("company_type") }
    // Shared with the other company screens through the "COMPANY_STORE" scope
    private val viewModel: CompanyViewModel by shareViewModels("COMPANY_STORE")
    /**
     * Written by both input callbacks and read by Next; while it is still empty, the length check
     * fails.
     */
    var code = ""

    private val exitFadeTransition by lazy {
        TransitionInflater.from(requireContext()).inflateTransition(R.transition.fade) }
    private val enterSlideTransition by lazy {
        TransitionInflater.from(requireContext()).inflateTransition(R.transition.slide_right) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Assigned in onCreate so both transitions are set before the fragment's view is shown.
        enterTransition = enterSlideTransition
        exitTransition = exitFadeTransition
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.ivBack.setOnClickListener(this)
        binding.btnNext.setOnClickListener(this)

        binding.verifyCodeInputView.setOnInputListener(object :
            VerificationCodeInputView.OnInputListener {
            override fun onInput(code: String) {
                this@CompanyInviteFragment.code = code
                // Any length up to 8 clears the error state, so typing again after a failed submit
                // hides the message.
                if (code.length <= 8) {
                    binding.tvCompanyCodeError.setVisibility(false)
                    binding.verifyCodeInputView.setErrorInputBackground(false)
                }
            }

            override fun onComplete(code: String?) {
                KeyboardUtils.hideSoftInput(requireActivity())
                this@CompanyInviteFragment.code = code!!
            }
        })

        // Collects only while the view is at least STARTED and restarts on each return to that
        // state. Each emitted string becomes the error text.
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.showCodeErrorEvent.collect {
                    showCompanyCodeError(it)
                }
            }
        }
    }

    private fun checkCompanyCode(code: String): Boolean {
        // Only exactly 8 characters pass. For example, 7 characters show the error without
        // replacing its current text.
        if (code.length == 8) {
            return true
        } else {
            showCompanyCodeError(null)
        }
        return false
    }

    private fun showCompanyCodeError(content: String?) {
        binding.verifyCodeInputView.setErrorInputBackground(true)
        binding.verifyCodeInputView.startSpringAnimation()
        // A null content keeps whatever text the error view already holds, such as a message from
        // an earlier view-model event.
        if (content != null) {
            binding.tvCompanyCodeError.text = content
        }
        binding.tvCompanyCodeError.setVisibility(true)
        binding.tvCompanyCodeError.startSpringAnimation()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            binding.ivBack.id -> {
                KeyboardUtils.hideSoftInput(requireActivity())
                requireActivity().onBackPressed()
            }
            binding.btnNext.id -> {
                KeyboardUtils.hideSoftInput(requireActivity())
                // Clears any earlier error first, so no stale styling is left when the check
                // passes and the join request starts.
                binding.tvCompanyCodeError.setVisibility(false)
                binding.verifyCodeInputView.setErrorInputBackground(false)
                if (checkCompanyCode(code)) {
                    // Exact string match; any other value, or null, uses the plain join.
                    if(type == "COMPANY_FROM_REGISTER"){
                        viewModel.joinCompanyWithCodeAfterRegister(code)
                    }else{
                        viewModel.joinCompanyWithCode(code)
                    }
                }
            }
        }
    }
}
