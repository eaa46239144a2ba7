/*
 * Screen where the user enters a company slug and has it resolved through the activity-scoped
 * LoginViewModel. Pressing next clears any earlier error and asks the view model to look up the
 * slug, while the scan icon opens the QR scan page supplied by WhaleLogin.loginSupport. Two
 * collectors, live only while the view is started, copy scanned slugs into the input field and
 * turn lookup responses missing an appId or companyId into an inline error. Responses carrying
 * both ids cause no change on this screen.
 */
package im.whale.isd.login.ui.login

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.transition.Transition
import androidx.transition.TransitionInflater
import im.whale.isd.login.R
import im.whale.isd.login.WhaleLogin
import im.whale.isd.login.base.BaseLoginFragment
import im.whale.isd.login.base.widget.setErrorInputBackground
import im.whale.isd.login.base.widget.setVisibility
import im.whale.isd.login.base.widget.startSpringAnimation
import im.whale.isd.databinding.FragmentAppidBinding
import im.whale.isd.login.model.login.LoginViewModel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class AppidFragment : BaseLoginFragment<FragmentAppidBinding>(), View.OnClickListener {

    /**
     * Scoped to the host activity, so this fragment sees the same scan results and lookup
     * responses as the activity's other fragments.
     */
    internal val viewModel: LoginViewModel by activityViewModels()

    private var appType = ""

    /**
     * Lazy because requireContext throws until the fragment is attached, which is not yet true
     * when properties are initialised.
     */
    private val fadeTransition: Transition by lazy {
        TransitionInflater.from(requireContext())
            .inflateTransition(R.transition.fade)
    }

    private val slideRightTransition: Transition by lazy {
        TransitionInflater.from(requireContext())
            .inflateTransition(R.transition.slide_right)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate so the transitions are in place before the fragment is first shown.
        this.enterTransition = slideRightTransition
        this.exitTransition = fadeTransition
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnNext.setOnClickListener(this)
        binding.ivBack.setOnClickListener(this)
        binding.ivScanCompanySlug.setOnClickListener(this)
        lifecycleScope.launch {
            // Collection starts each time the view reaches STARTED and is cancelled when it stops,
            // so binding is only used while the view exists.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.scanSlugResult.collect {
                    // A scanned slug replaces whatever the user had typed.
                    binding.etCompanyPrivateInfo.setText(it)
                }
            }
        }
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.checkAppidResponse.collect {
                    // A failed lookup arrives without ids, its appId holding the message.
                    if (TextUtils.isEmpty(it.appId) || TextUtils.isEmpty(it.companyId)) {
                        showErrorMessage(it.appId)
                    }
                }
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            binding.btnNext.id -> {
                // Clears the previous error first, so a stale message does not stay up during the
                // new lookup.
                resetErrorTip()
                checkCompanyInfo(binding.etCompanyPrivateInfo.text.toString())
            }
            binding.ivBack.id -> activity?.onBackPressed()
            binding.ivScanCompanySlug.id -> {
                activity?.let {
                    WhaleLogin.loginSupport.provideGotoQrScanPage(it)
                }
            }
            else -> {}
        }
    }

    private fun resetErrorTip() {
        binding.llCompanyPrivateInfo.setErrorInputBackground(false)
        binding.tvCompanyInfoError.setVisibility(false)
    }

    private fun checkCompanyInfo(slug: String) {
        viewModel.getAppIdBySlug(slug)
    }

    /**
     * Highlights the input box and shows the message, animating both so a repeated failure is
     * still noticed.
     */
    private fun showErrorMessage(msg: String) {
        binding.llCompanyPrivateInfo.setErrorInputBackground(true)
        binding.llCompanyPrivateInfo.startSpringAnimation()
        binding.tvCompanyInfoError.setVisibility(true)
        binding.tvCompanyInfoError.text = msg
        binding.tvCompanyInfoError.startSpringAnimation()
    }

    companion object {
        const val REQ_SCAN_SLUG = 0xA1
        val TAG: String = AppidFragment::class.simpleName!!
    }
}
