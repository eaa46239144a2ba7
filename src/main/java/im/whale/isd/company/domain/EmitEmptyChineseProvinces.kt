/*
 * Ignores the given error and emits an empty area list as a fallback.
 */
package im.whale.isd.company.domain

import im.whale.isd.login.http.login.response.CompanyAreaItem
import kotlinx.coroutines.flow.FlowCollector

private suspend fun FlowCollector<List<CompanyAreaItem>>.emitEmptyChineseProvinces(e: Throwable) =
    emit(emptyList())
