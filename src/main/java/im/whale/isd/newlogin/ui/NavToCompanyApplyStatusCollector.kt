/*
 * Builds a collector that, for each ApplyJoinCompanyResult, first hides the verification code
 * fragment and then opens the company application screen with the result's status and company
 * name.
 */
package im.whale.isd.newlogin.ui

import im.whale.isd.company.ui.CompanyActivity
import im.whale.isd.login.model.login.ApplyJoinCompanyResult
import im.whale.isd.login.base.hideFragment
import kotlinx.coroutines.flow.FlowCollector

/**
 * Hides the verification code page and opens the company application status.
 */
@Suppress("FunctionName")
internal fun NewLoginActivity.NavToCompanyApplyStatusCollector(): FlowCollector<ApplyJoinCompanyResult> =
    FlowCollector {
        // The fragment is found by its tag. If it is absent, the hide step is skipped and
        // navigation still happens.
        supportFragmentManager.findFragmentByTag("VerificationCodeFragment")?.let {
            supportFragmentManager.hideFragment(it)
        }

        CompanyActivity.openApplyCompany(
            this,
            status = it.status,
            companyName = it.companyName
        )
    }
