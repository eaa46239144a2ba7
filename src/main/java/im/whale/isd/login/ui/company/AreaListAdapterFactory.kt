/*
 * Builds the adapter for the area popup list, showing the given areas by the fragment's display
 * name. A click records the area on the fragment and closes the popup, so the fragment's selection
 * and the anchor text change together.
 */
package im.whale.isd.login.ui.company

import android.view.View
import android.widget.TextView
import im.whale.isd.login.http.company.response.NewIndustryTypeResp
import im.whale.isd.login.http.login.response.CompanyAreaResp
import im.whale.isd.login.ui.company.adapter.NewCompanyInfoAdapter

internal class AreaListAdapterFactory(
    val areaList: List<CompanyAreaResp.Children>,
    val fragment: CompanyInfoFragment,
    val view: View
) : (NewIndustryTypeResp.NewTypeInfo<CompanyAreaResp.Children>) -> NewCompanyInfoAdapter<CompanyAreaResp.Children> {
    override fun invoke(info: NewIndustryTypeResp.NewTypeInfo<CompanyAreaResp.Children>): NewCompanyInfoAdapter<CompanyAreaResp.Children> {
        return NewCompanyInfoAdapter<CompanyAreaResp.Children>(fragment::getDisplayName).apply {
            setList(areaList)
            // Picking an area clears the selected city, so an area and a city are never both set
            // by this list. The name only reaches the view if it is a TextView.
            itemClickListener = { itemData ->
                fragment.selectedArea = itemData
                fragment.selectedCity = null
                (view as? TextView)?.text = fragment.getDisplayName(itemData)
                fragment.mPopupWindow.dismiss()
            }
        }
    }
}
