/*
 * Lets the user type an eight-character company invitation code and submit it to join a company.
 * The code input listener keeps `code` current and clears the error state while typing. The next
 * button checks the length and then calls one of two join methods on a CompanyViewModel held in a
 * named store that other screens can share. Errors come back through `showCodeErrorEvent`, which
 * is collected into the same error display that the local length check uses.
 */
package im.whale.isd.company.ui

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.transition.Transition
import androidx.transition.TransitionInflater
import im.whale.isd.R
import im.whale.isd.common.base.BFragment
import im.whale.isd.common.track.WhalePage
import im.whale.isd.common.utils.KeyboardUtils
import im.whale.isd.common.widget.verifycode.VerificationCodeInputView
import im.whale.isd.company.mode.CompanyViewModel
import im.whale.isd.login.base.utils.VMStore
import im.whale.isd.login.base.widget.setErrorInputBackground
import im.whale.isd.login.base.utils.vmStores
import im.whale.isd.databinding.FragmentCompanyInviteBinding
import im.whale.isd.login.base.widget.setVisibility
import im.whale.isd.login.base.widget.startSpringAnimation
import kotlinx.coroutines.launch

@WhalePage(pageName = "user_input_invitation_code")
class CompanyInviteFragment : BFragment<FragmentCompanyInviteBinding>(), View.OnClickListener {
    override fun initData() {
    }

    override fun initView() {
    }

    /**
     * Null when the fragment has no arguments or no "company_type" entry; any value other than
     * "COMPANY_FROM_REGISTER", null included, leads to `joinCompanyWithCode`.
     */
    private val type by lazy {
        arguments?.getString("company_type")
    }

    // The view model lives in a named store shared by the company screens
    private val viewModel: CompanyViewModel by run {
        // The first fragment to get here creates the store under "COMPANY_STORE", and later ones
        // reuse it, so every ViewModelLazy built on that store returns the same CompanyViewModel
        // instance.
        val store = if (vmStores.containsKey("COMPANY_STORE")) {
            vmStores["COMPANY_STORE"]!!
        } else {
            VMStore().also { vmStores["COMPANY_STORE"] = it }
        }
        store.register(this)
        ViewModelLazy(CompanyViewModel::class, { store.viewModelStore }, { defaultViewModelProviderFactory })
    }
    /**
     * The latest digits from the input view; it stays empty until the user types, so pressing next
     * at once fails the length check.
     */
    var code: String = ""

    private val exitTransition: Transition by lazy {
        TransitionInflater.from(requireContext())
            .inflateTransition(R.transition.fade)
    }
    private val enterTransition: Transition by lazy {
        TransitionInflater.from(requireContext())
            .inflateTransition(R.transition.slide_right)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate so the transitions are in place before the fragment is first added.
        setEnterTransition(enterTransition)
        setExitTransition(exitTransition)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            ivBack.setOnClickListener(this@CompanyInviteFragment)
            btnNext.setOnClickListener(this@CompanyInviteFragment)
            verifyCodeInputView.setOnInputListener(object : VerificationCodeInputView.OnInputListener {
                override fun onComplete(code: String?) {
                    KeyboardUtils.hideSoftInput(requireActivity())
                    this@CompanyInviteFragment.code = code!!
                }

                override fun onInput(code: String) {
                    this@CompanyInviteFragment.code = code
                    // Clears the error on every keystroke while the length is 8 or less, so an
                    // error from a failed submit disappears as soon as the user edits.
                    if (code.length <= 8) {
                        binding.tvCompanyCodeError.setVisibility(false)
                        binding.verifyCodeInputView.setErrorInputBackground(false)
                    }
                }
            })
        }
        lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts on return, so events
            // are never applied to a stopped or destroyed view.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.showCodeErrorEvent.collect { showCompanyCodeError(it) }
            }
        }
    }

    private fun checkCompanyCode(code: String): Boolean {
        // Only an exact length of 8 passes; for example, "1234567" shows the error and returns
        // false.
        if (code.length == 8) return true
        showCompanyCodeError(null)
        return false
    }

    private fun showCompanyCodeError(content: String?) {
        binding.apply {
            verifyCodeInputView.setErrorInputBackground(true)
            verifyCodeInputView.startSpringAnimation()
            // With null content, the error view keeps whatever text it already had.
            if (content != null) tvCompanyCodeError.text = content
            tvCompanyCodeError.setVisibility(true)
            tvCompanyCodeError.startSpringAnimation()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            binding.ivBack.id -> {
                KeyboardUtils.hideSoftInput(requireActivity())
                requireActivity().onBackPressed()
            }

            binding.btnNext.id -> {
                KeyboardUtils.hideSoftInput(requireActivity())
                // Resets the error state first, so a failing check shows a fresh error and
                // animation.
                binding.tvCompanyCodeError.setVisibility(false)
                binding.verifyCodeInputView.setErrorInputBackground(false)
                if (checkCompanyCode(code)) {
                    if (type == "COMPANY_FROM_REGISTER") {
                        viewModel.joinCompanyWithCodeAfterRegister(code)
                    } else {
                        viewModel.joinCompanyWithCode(code)
                    }
                }
            }
        }
    }

    companion object {
        val TAG = CompanyInviteFragment::class.simpleName!!
    }
}
