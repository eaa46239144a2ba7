/*
 * Shows a success screen after an enterprise is created, then moves the user on by asking the
 * activity-scoped LoginViewModel to create a token. That request fires when the enter button is
 * tapped or five seconds after the view is created; a tap cancels the pending automatic request.
 * The logout button instead opens a confirmation dialog that notifies the login callback, restarts
 * login with a cleared task and finishes the activity. Arguments are written by createInstance and
 * read back in onCreate, so build instances through that method.
 */
package im.whale.isd.login.ui.login

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.lifecycleScope
import im.whale.isd.login.R
import im.whale.isd.login.WhaleLogin
import im.whale.isd.login.base.BaseLoginFragment
import im.whale.isd.login.base.CommonDialog
import im.whale.isd.login.databinding.WlFragmentJoinCompanyBinding
import im.whale.isd.login.model.login.LoginViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class RegisterAndCreateCompanySuccessFragment :
    BaseLoginFragment<WlFragmentJoinCompanyBinding>() {

    private var status: Int = 0

    /**
     * Resolved from the activity's store, so it is the same LoginViewModel instance other
     * fragments of this activity receive.
     */
    private val viewModel: LoginViewModel by createViewModelLazy(LoginViewModel::class,
        RegisterCompanyViewModelStoreProvider(this),
        RegisterCompanyViewModelFactoryProvider(this))

    private var companyName: String = ""

    /**
     * Pending automatic entry; null until onViewCreated launches it.
     */
    private var autoEnterJob: Job? = null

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

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments fall back to 0 and an empty name.
        status = arguments?.getInt("status") ?: 0
        companyName = arguments?.getString("companyName") ?: ""
    }


    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvJoinCompanyStatusTitle.setText(R.string.login_create_enterprise_success_title)
        binding.tvJoinCompanyStatusMsg.setText(R.string.login_create_enterprise_success_message)
        binding.btnJoinCompanyStatusEnter.setOnClickListener {
            // Cancel first so the delayed request cannot also fire after this tap.
            autoEnterJob?.cancel()
            viewModel.createTokenByAcToken()
        }

        binding.btnLogout.setOnClickListener {
            // Stops automatic entry while the logout dialog is open.
            autoEnterJob?.cancel()
            showLogoutDialog()
        }

        // Enter automatically after a short delay if the user does not tap the button
        autoEnterJob = lifecycleScope.launch {
            // Runs in the fragment's lifecycleScope, so it is cancelled when the fragment is
            // destroyed, not merely when its view is.
            delay(5000)
            viewModel.createTokenByAcToken()
        }

    }

    private fun showLogoutDialog() {
        // Does nothing once detached; the activity serves as both context and fragment manager
        // host.
        activity?.let { context ->
            val dialog = CommonDialog()
            dialog.setTitle(context.getString(im.whale.isd.login.R.string.whale_login_title_logout))
            dialog.setRightText(context.getString(im.whale.isd.login.R.string.whale_login_title_logout_confirm), ContextCompat.getColor(context, R.color.red_EB5757)) {
                (dialog.activity as? AppCompatActivity)?.let {
                    WhaleLogin.loginCallback?.onQuitLogin(it)
                }
                WhaleLogin.startLoginAndClearTask(context)
                context.finish()
            }
            dialog.setLeftText(context.getString(im.whale.isd.login.R.string.whale_login_title_logout_cancel), ContextCompat.getColor(context, R.color.black_a_45)
            ) { dialog.dismissAllowingStateLoss() }
            dialog.show(context.supportFragmentManager, "logout")
        }

    }

}
