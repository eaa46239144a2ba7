/*
 * Fills the join-company layout with the create-enterprise title and message, then hands off to
 * the activity-scoped LoginViewModel to request a token from the stored token. A coroutine waits 5
 * seconds and then makes that request on its own. Tapping enter cancels the wait and requests at
 * once. Tapping logout cancels it and opens a confirmation dialog.
 */
package im.whale.isd.newlogin.ui

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import im.whale.isd.R
import im.whale.isd.common.DataCenter
import im.whale.isd.common.base.BFragment
import im.whale.isd.common.track.WhalePage
import im.whale.isd.common.widget.dialog.CommonDialog
import im.whale.isd.login.databinding.WlFragmentJoinCompanyBinding
import im.whale.isd.newlogin.ui.model.LoginViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@WhalePage(pageName = "register_and_create_company_success")
class RegisterAndCreateCompanySuccessFragment : BFragment<WlFragmentJoinCompanyBinding>() {

    companion object {
        const val TAG = "RegisterAndCreateCompanySuccessFragment"

        @JvmStatic
        fun createInstance(status: Int, companyName: String): RegisterAndCreateCompanySuccessFragment {
            return RegisterAndCreateCompanySuccessFragment().apply {
                arguments = Bundle().apply {
                    putInt("status", status)
                    putString("companyName", companyName)
                }
            }
        }
    }

    private var status = 0
    /**
     * Shared with the host activity, so the token request runs on the activity's view model
     * instead of one owned by this fragment.
     */
    private val viewModel: LoginViewModel by activityViewModels()
    private var companyName = ""
    /**
     * Null until onViewCreated starts the timer; kept so either button can cancel it.
     */
    private var autoEnterJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the fragment was built without arguments, the fields fall back to 0 and an empty
        // name.
        status = arguments?.getInt("status") ?: 0
        companyName = arguments?.getString("companyName") ?: ""
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvJoinCompanyStatusTitle.setText(R.string.login_create_enterprise_success_title)
        binding.tvJoinCompanyStatusMsg.setText(R.string.login_create_enterprise_success_message)
        binding.btnJoinCompanyStatusEnter.setOnClickListener {
            // Cancelling first stops the timer from firing a second token request after this one.
            autoEnterJob?.cancel()
            viewModel.createTokenByAcToken(DataCenter.getInstance().getToken())
        }
        binding.btnLogout.setOnClickListener {
            // Stops the screen from entering automatically while the logout dialog is open.
            autoEnterJob?.cancel()
            showLogoutDialog()
        }
        // Enter automatically after 5 seconds
        autoEnterJob = lifecycleScope.launch {
            // Runs in the fragment's lifecycleScope, so the wait is cancelled if the fragment is
            // destroyed, or the enter or logout button is tapped, before 5000 ms pass.
            delay(5000)
            viewModel.createTokenByAcToken(DataCenter.getInstance().token)
        }
    }

    override fun initData() {
    }

    override fun initView() {

    }

    private fun showLogoutDialog() {
        // When the fragment is detached, activity is null and no dialog is shown.
        activity?.let { act ->
            val dialog = CommonDialog().apply {
                setTitle(act.getString(R.string.title_logout), true, true)
                setRightText(act.getString(R.string.title_logout_confirm),
                        ContextCompat.getColor(act, R.color.red_EB5757)) {
                    // Login state is cleared before the login screen starts, and the current
                    // activity is finished so it leaves the back stack.
                    DataCenter.getInstance().quitLogin("主动登出")
                    NewLoginActivity.startLoginActivity(act)
                    act.finish()
                }
                setLeftText(act.getString(R.string.title_logout_cancel),
                        ContextCompat.getColor(act, R.color.black_a_45)) {
                    // Dismissing this way does not throw if the activity state has already been
                    // saved.
                    this.dismissAllowingStateLoss()
                }
            }
            dialog.show(act.supportFragmentManager, "logout")
        }
    }
}
