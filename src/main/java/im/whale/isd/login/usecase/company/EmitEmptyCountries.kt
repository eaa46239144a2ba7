/*
 * Fallback that emits one empty country list, whatever throwable is passed.
 */
package im.whale.isd.login.usecase.company

import im.whale.isd.login.http.login.response.CompanyCountry
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<List<CompanyCountry>>.emitEmptyCountries(e: Throwable?) {
    emit(emptyList())
}
