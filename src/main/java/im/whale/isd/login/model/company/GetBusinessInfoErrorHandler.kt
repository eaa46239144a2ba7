/*
 * Treats every throwable from the business-info flow alike, calling getBizOptionsDataFailed
 * without passing the error or emitting a value.
 */
package im.whale.isd.login.model.company

import im.whale.isd.login.http.company.response.NewIndustryTypeResp
import kotlinx.coroutines.flow.FlowCollector

internal class GetBusinessInfoErrorHandler(private val model: CompanyViewModel) {
    suspend operator fun invoke(
        collector: FlowCollector<NewIndustryTypeResp>,
        e: Throwable
    ) {
        model.getBizOptionsDataFailed()
    }
}
