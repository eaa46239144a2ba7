/*
 * Stores a combined result on the view model, the first element as cityResp and the second as
 * provinceResp. Loading is turned off only after both are stored.
 */
package im.whale.isd.login.model.company

import im.whale.isd.login.http.login.response.CompanyAreaItem
import kotlinx.coroutines.flow.FlowCollector

internal class CityAndProvinceCollector(private val model: CompanyViewModel) :
    FlowCollector<Pair<List<CompanyAreaItem>, List<CompanyAreaItem>>> {
    override suspend fun emit(value: Pair<List<CompanyAreaItem>, List<CompanyAreaItem>>) {
        val (cityResp, provinceResp) = value
        model.cityResp = cityResp
        model.provinceResp = provinceResp
        model.setLoadingEvent(false)
    }
}
