/*
 * Builds the adapter for a string-valued option type. Entries are shown as they are through
 * StringIdentityMapper. A click on an entry goes to an OptionSelectedHandler tied to the same
 * anchor view and fragment.
 */
package im.whale.isd.login.ui.company

import android.view.View
import im.whale.isd.login.http.company.response.NewIndustryTypeResp
import im.whale.isd.login.ui.company.adapter.NewCompanyInfoAdapter

class OptionTypeAdapterFactory(
    private val view: View,
    private val fragment: CompanyInfoFragment
) : (NewIndustryTypeResp.NewTypeInfo<String>) -> NewCompanyInfoAdapter<String> {

    override fun invoke(typeInfo: NewIndustryTypeResp.NewTypeInfo<String>): NewCompanyInfoAdapter<String> {
        val adapter = NewCompanyInfoAdapter(StringIdentityMapper)
        adapter.setList(typeInfo.options)
        adapter.itemClickListener = OptionSelectedHandler(view, fragment)
        return adapter
    }
}
