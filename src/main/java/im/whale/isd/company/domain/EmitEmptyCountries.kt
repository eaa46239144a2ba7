/*
 * Ignores the given error and emits an empty country list as a fallback.
 */
package im.whale.isd.company.domain

import im.whale.isd.login.http.login.response.CompanyCountry
import kotlinx.coroutines.flow.FlowCollector

private suspend fun FlowCollector<List<CompanyCountry>>.emitEmptyCountries(e: Throwable) =
    emit(emptyList())
