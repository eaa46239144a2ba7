/*
 * Fallback that emits one empty province list, regardless of the throwable passed in.
 */
package im.whale.isd.login.usecase.company

import im.whale.isd.login.http.login.response.CompanyAreaItem
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<List<CompanyAreaItem>>.emitEmptyChineseProvinces(e: Throwable?) {
    emit(emptyList())
}
