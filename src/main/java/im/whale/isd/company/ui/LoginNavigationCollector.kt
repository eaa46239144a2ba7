/*
 * Chooses where to go on each navigate-to-login event, depending on how the company activity was
 * entered.
 */
package im.whale.isd.company.ui

import im.whale.isd.common.DataCenter
import im.whale.isd.login.model.company.CompanyTag
import im.whale.isd.newlogin.ui.NewLoginActivity

import kotlinx.coroutines.flow.FlowCollector

internal class LoginNavigationCollector(
    private val activity: CompanyActivity
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        // An enter type matching no branch, including null, does nothing.
        when (activity.enterType) {
            "COMPANY_APPLYING", "COMPANY_FROM_JOIN_FAILED", "COMPANY_FROM_SELF_CENTER" -> {
                activity.finish()
            }

            "COMPANY_FROM_LOGIN" -> {
                // With flags 0, the named back stack entry stays and only the entries above it are
                // popped.
                activity.supportFragmentManager.popBackStack(1.CompanyTag, 0)
            }

            "COMPANY_FROM_REGISTER" -> {
                // The login state is cleared before the login activity starts, so the new screen
                // begins logged out.
                DataCenter.getInstance().quitLogin()
                NewLoginActivity.startLoginActivity(activity)
                activity.finish()
            }
        }
    }
}
