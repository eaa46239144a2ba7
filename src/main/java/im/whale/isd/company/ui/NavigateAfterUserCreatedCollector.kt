/*
 * Ends the company activity after a user is created, handing three flags from the response back to
 * the caller as the activity result.
 */
package im.whale.isd.company.ui

import android.app.Activity
import android.content.Intent

import im.whale.isd.company.bean.rsp.CreateUserAndCompanyResp

import kotlinx.coroutines.flow.FlowCollector

internal class NavigateAfterUserCreatedCollector(
    private val activity: CompanyActivity
) : FlowCollector<CreateUserAndCompanyResp> {
    override suspend fun emit(value: CreateUserAndCompanyResp) {
        val intent = Intent().apply {
            putExtra("need_set_password", value.needSetPassword)
            putExtra("need_set_real_name", value.needSetRealName)
            putExtra("only_need_set_passwd", value.onlyNeedSetPassword)
        }
        // The result must be set before finish, or the caller would not receive these extras.
        activity.setResult(Activity.RESULT_OK, intent)
        activity.finish()
    }
}
