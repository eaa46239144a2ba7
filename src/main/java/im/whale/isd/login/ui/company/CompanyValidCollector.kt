/*
 * Reacts to each Boolean from the company-validity flow. On false, it calls setVisibility(true) on
 * the company-name input and its error text, then sets the duplicate-name message. True changes
 * nothing.
 */
package im.whale.isd.login.ui.company

import im.whale.isd.login.R
import im.whale.isd.login.base.widget.setVisibility
import kotlinx.coroutines.flow.FlowCollector

class CompanyValidCollector(
    private val fragment: CompanyInfoFragment
) : FlowCollector<Boolean> {

    override suspend fun emit(show: Boolean) {
        if (!show) {
            fragment.binding.etInputYourCompanyName.setVisibility(true)
            fragment.binding.tvInputCompanyNameError.setVisibility(true)
            fragment.binding.tvInputCompanyNameError.setText(R.string.login_create_enterprise_company_name_duplicate)
        }
    }
}
