/*
 * Builds the list adapter for the industry choice. Each NewIndustry is rendered through
 * IndustryItemMapper. Clicks go to an IndustryItemClickListener, which receives the type info, the
 * anchor view, the fragment and this same adapter.
 */
package im.whale.isd.login.ui.company

import android.view.View
import im.whale.isd.login.http.company.response.NewIndustryTypeResp
import im.whale.isd.login.ui.company.adapter.NewCompanyInfoAdapter

class IndustryTypeAdapterFactory(
    private val view: View,
    private val fragment: CompanyInfoFragment
) : Function1<NewIndustryTypeResp.NewTypeInfo<NewIndustryTypeResp.NewIndustry>, NewCompanyInfoAdapter<NewIndustryTypeResp.NewIndustry>> {
    override fun invoke(typeInfo: NewIndustryTypeResp.NewTypeInfo<NewIndustryTypeResp.NewIndustry>): NewCompanyInfoAdapter<NewIndustryTypeResp.NewIndustry> {
        val adapter = NewCompanyInfoAdapter(IndustryItemMapper)
        // Only industries without a parent are listed at first
        adapter.setList(
            typeInfo.options?.filter { it.parent_id == -1 } ?: mutableListOf()
        )
        // The listener is handed the whole typeInfo, including the child entries that the list
        // above leaves out.
        adapter.itemClickListener = (
            IndustryItemClickListener(
                typeInfo,
                view,
                fragment,
                adapter
            )
        )
        return adapter
    }
}
