/*
 * Turns a flow of area lists into a flow of single areas, emitting each list's first element, or
 * null for an empty list.
 */
package im.whale.isd.login.usecase.company

import im.whale.isd.login.http.login.response.CompanyAreaResp
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * flow map 操作符
 */
class LoadCountryAreasMapFlow(
    private val flow: Flow<List<CompanyAreaResp>>,
) : Flow<CompanyAreaResp?> {
    override suspend fun collect(collector: FlowCollector<CompanyAreaResp?>) {
        flow.collect(object : FlowCollector<List<CompanyAreaResp>> {
            override suspend fun emit(value: List<CompanyAreaResp>) {
                // getOrNull yields null rather than throwing on an empty list.
                collector.emit(value.getOrNull(0))
            }
        })
    }
}
