/*
 * Forwards each emitted industry-type response unchanged to the view model's
 * getBizOptionsDataSuccess, which handles all resulting state.
 */
package im.whale.isd.login.model.company

import im.whale.isd.login.http.company.response.NewIndustryTypeResp
import kotlinx.coroutines.flow.FlowCollector

internal class GetBusinessInfoCollector(private val model: CompanyViewModel) :
    FlowCollector<NewIndustryTypeResp> {
    override suspend fun emit(value: NewIndustryTypeResp) {
        val resp = value
       model.getBizOptionsDataSuccess(resp)
    }
}
