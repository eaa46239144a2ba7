/*
 * Shows the result of a request to join a company, choosing an icon, a title and a subtitle from
 * the fragment arguments once the view exists. A positive "status" takes precedence over
 * "apply_status". The enter and exit transitions are set in onCreate from lazily inflated
 * resources. The back button goes through back(), which sends control to a view model that decides
 * where to return.
 */
package im.whale.isd.login.ui.company

import android.os.Bundle
import android.view.View
import im.whale.isd.login.R
import im.whale.isd.login.base.BaseLoginFragment
import im.whale.isd.login.base.utils.shareViewModels
import im.whale.isd.login.databinding.WlFragmentCompanyRequestBinding
import im.whale.isd.login.model.company.CompanyViewModel
import androidx.transition.TransitionInflater

/**
 * 加入公司结果
 */
class CompanyRequestFragment : BaseLoginFragment<WlFragmentCompanyRequestBinding>() {

    companion object {
        val TAG: String = CompanyRequestFragment::class.simpleName!!
    }

    /**
     * Used by back() only when the hosting activity is not a CompanyActivity.
     */
    private val viewModel by shareViewModels<CompanyViewModel>("COMPANY_STORE")

    /**
     * Lazy because requireContext() throws until the fragment is attached, and the transition is
     * first read in onCreate, after attachment.
     */
    private val exitTransition2 by lazy {
        TransitionInflater.from(requireContext())
            .inflateTransition(R.transition.fade)
    }

    private val enterTransition2 by lazy {
        TransitionInflater.from(requireContext())
            .inflateTransition(R.transition.slide_right)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These are set in onCreate, before any view exists, so the fragment already has its
        // transitions when it is first shown.
        enterTransition = enterTransition2
        exitTransition = exitTransition2
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no arguments, nothing is set and the layout's default image and texts stay.
        arguments?.let {
            // getInt returns 0 for a missing key, and 0 counts as "no value" in both checks below.
            val state = it.getInt("apply_status")
            val requestStatus = it.getInt("status")
            // A missing or null name becomes "", so the format call below still gets an argument.
            val companyName = it.getString("company_name", "")
            // For example, status 3 with apply_status 1 shows the invalid-code result, because
            // apply_status is read only when status is 0 or below.
            if (requestStatus > 0) {
                when (requestStatus) {
                    // 申请成功
                    5 -> {
                        binding.ivRequestResult.setImageResource(R.drawable.ic_request_success)
                        binding.tvRequestResult.text = getString(R.string.request_success)
                        binding.tvRequestSubtitle.text = String.format(getString(R.string.login_join_company_apply_success_message), companyName)
                    }
                    // 重复申请
                    4 -> {
                        binding.ivRequestResult.setImageResource(R.drawable.ic_repeat_request)
                        binding.tvRequestResult.text = getString(R.string.login_have_joined_the_organization)
                        binding.tvRequestSubtitle.text = getString(R.string.login_have_join_the_organization_message)
                    }
                    else -> {
                        // 邀请码错误
                        binding.ivRequestResult.setImageResource(R.drawable.ic_request_fail)
                        binding.tvRequestResult.text = getString(R.string.request_fail)
                        binding.tvRequestSubtitle.text = getString(R.string.login_join_organization_input_code_invalid)
                    }
                }
            } else {
                // Only apply_status 1 changes the views; any other positive value leaves the
                // layout defaults.
                if (state > 0) {
                    when (state) {
                        // 申请已发出
                        1 -> {
                            binding.ivRequestResult.setImageResource(R.drawable.ic_request_success)
                            binding.tvRequestResult.text = getString(R.string.login_join_company_apply_success)
                            binding.tvRequestSubtitle.text = String.format(getString(R.string.login_join_company_apply_success_message), companyName)
                        }
                    }
                }
            }
        }
        binding.btnBack.setOnClickListener {
            back()
        }
    }

    internal fun back() {
        // The app's company screen shows this page too, with its own view model in "COMPANY_STORE".
        val host = activity as? im.whale.isd.company.ui.CompanyActivity
        if (host != null) host.viewModel.backToLoginOrSelfCenter() else viewModel.backToLoginOrSelfCenter()
    }

}
