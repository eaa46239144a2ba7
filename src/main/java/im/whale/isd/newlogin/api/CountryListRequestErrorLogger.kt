/*
 * Logs a failed country-list request's throwable under retro-flow with its stack trace; null logs
 * nothing.
 */
package im.whale.isd.newlogin.api

import android.util.Log
import im.whale.isd.newlogin.data.response.CountryListResponse
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<CountryListResponse>.logRequestError(e: Throwable?) {
    e?.let {
        Log.e("retro-flow", "request error", it)
    }
}
