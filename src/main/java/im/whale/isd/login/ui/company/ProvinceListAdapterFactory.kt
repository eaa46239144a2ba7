/*
 * Builds the adapter for a two-step province-then-city popup. The same adapter first lists
 * provinces, then is refilled with the chosen province's cities from the view model's cityResp.
 * The selection lands in the fragment's selectedProvince and selectedCity.
 */
package im.whale.isd.login.ui.company

import android.view.View
import android.widget.TextView
import im.whale.isd.login.http.company.response.NewIndustryTypeResp
import im.whale.isd.login.http.login.response.CompanyAreaItem
import im.whale.isd.login.ui.company.adapter.NewCompanyInfoAdapter

internal class ProvinceListAdapterFactory(
    val provinceList: List<CompanyAreaItem>,
    val fragment: CompanyInfoFragment,
    val view: View
) : (NewIndustryTypeResp.NewTypeInfo<CompanyAreaItem>) -> NewCompanyInfoAdapter<CompanyAreaItem> {
    override fun invoke(info: NewIndustryTypeResp.NewTypeInfo<CompanyAreaItem>): NewCompanyInfoAdapter<CompanyAreaItem> {
        return NewCompanyInfoAdapter<CompanyAreaItem>(fragment::getDisplayName).apply {
            setList(provinceList)
            // If cityResp has not loaded, the click is ignored and the popup stays open.
            itemClickListener = listener@{ itemData ->
                val cityList = fragment.viewModel.cityResp ?: return@listener
                // The first click picks the province and lists its cities, the next one picks the city
                if (fragment.selectedProvince == null) {
                    fragment.selectedProvince = itemData
                    // The cities shown are those whose provinceCode equals the clicked province's
                    // code. If none match, the list becomes empty.
                    val cities = cityList.filter {
                        it.provinceCode == itemData.code
                    }
                    setList(cities)
                } else {
                    fragment.selectedCity = itemData
                    // Choosing a city clears any area picked from the area list, so only one kind
                    // of place is selected at a time.
                    fragment.selectedArea = null
                    val provinceName = fragment.selectedProvince?.let(fragment::getDisplayName)
                    // With a province shown as "A" and a city shown as "B", the view reads "A/B".
                    // If the province name is null or empty, only "B" is shown, with no leading
                    // slash.
                    if (provinceName.isNullOrEmpty()) {
                        (view as? TextView)?.text = fragment.getDisplayName(itemData)
                    } else {
                        (view as? TextView)?.text = provinceName + "/" + fragment.getDisplayName(itemData)
                    }
                    fragment.mPopupWindow.dismiss()
                }
            }
        }
    }
}
