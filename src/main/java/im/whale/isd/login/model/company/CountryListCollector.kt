/*
 * Stores each emitted country list on the view model as countryResp, replacing the previous one.
 * Loading state is not touched here.
 */
package im.whale.isd.login.model.company

import im.whale.isd.login.http.login.response.CompanyCountry
import kotlinx.coroutines.flow.FlowCollector

internal class CountryListCollector(private val model: CompanyViewModel) :
    FlowCollector<List<CompanyCountry>> {
    override suspend fun emit(value: List<CompanyCountry>) {
        val list = value
        model.countryResp = list
    }
}
