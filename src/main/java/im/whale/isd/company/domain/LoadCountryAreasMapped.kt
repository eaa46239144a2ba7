/*
 * Turns a flow of area lists into a flow of each list's first element.
 */
package im.whale.isd.company.domain

import im.whale.isd.login.http.login.response.CompanyAreaResp
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LoadCountryAreasMapped(private val flow: Flow<List<CompanyAreaResp>>) : Flow<CompanyAreaResp?> {

    override suspend fun collect(collector: FlowCollector<CompanyAreaResp?>) = flow.collect {
        // An empty list emits null instead of throwing.
        collector.emit(it.getOrNull(0))
    }
}
