/*
 * Builds the adapter for the country popup list. A click on a new country resets every choice that
 * depends on it and, for some countries, fetches that country's areas in the fragment's lifecycle
 * scope. The fragment's selectedCountry, countryAreas, selectedArea and selectedCity are the
 * shared state.
 */
package im.whale.isd.login.ui.company

import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import im.whale.isd.login.http.company.response.NewIndustryTypeResp
import im.whale.isd.login.http.login.response.CompanyCountry
import im.whale.isd.login.http.next
import im.whale.isd.login.ui.company.adapter.NewCompanyInfoAdapter
import kotlinx.coroutines.launch

internal class CountryListAdapterFactory(
    val countryList: List<CompanyCountry>,
    val fragment: CompanyInfoFragment,
    val view: View
) : (NewIndustryTypeResp.NewTypeInfo<CompanyCountry>) -> NewCompanyInfoAdapter<CompanyCountry> {
    override fun invoke(info: NewIndustryTypeResp.NewTypeInfo<CompanyCountry>): NewCompanyInfoAdapter<CompanyCountry> {
        return NewCompanyInfoAdapter<CompanyCountry>(fragment::getDisplayName).apply {
            setList(countryList)
            itemClickListener = { itemData ->
                if (fragment.selectedCountry?.code != itemData.code) {
                    fragment.selectedCountry = itemData
                    // Old areas are dropped at once, so until the fetch finishes countryAreas is
                    // null, not the previous country's list.
                    fragment.countryAreas = null
                    // Countries whose code is "CN" get no area request here, so their countryAreas
                    // stays null.
                    if (itemData.code != "CN") {
                        fragment.lifecycleScope.launch {
                            fragment.viewModel.requestCountryArea(itemData.code).next {
                                fragment.viewModel.setLoadingEvent(false)
                                // The reply is kept only if the user has not switched country
                                // while it was loading. For example, pick country X, then Y before
                                // X's reply arrives: X's areas are thrown away.
                                if (fragment.selectedCountry?.code == itemData.code) fragment.countryAreas = it
                            }
                        }
                    }
                    (view as? TextView)?.text = fragment.getDisplayName(itemData)
                    // The residence text and the area and city choices belonged to the old
                    // country, so they are cleared.
                    fragment.binding.tvChooseResidence.text = ""
                    fragment.selectedArea = null
                    fragment.selectedCity = null
                }
                fragment.mPopupWindow.dismiss()
            }
        }
    }
}
