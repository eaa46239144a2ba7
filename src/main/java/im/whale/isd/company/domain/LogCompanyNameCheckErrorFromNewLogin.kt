/*
 * Writes a non-null throwable to the log under the retro-flow tag as a request error, and does
 * nothing when it is null.
 */
package im.whale.isd.company.domain

import android.util.Log
import im.whale.isd.login.http.login.response.CompanyNameCheckResp
import kotlinx.coroutines.flow.FlowCollector

private suspend fun FlowCollector<CompanyNameCheckResp>.logCompanyNameCheckErrorFromNewLogin(it: Throwable?) {
    it?.let { e ->
        Log.e("retro-flow", "request error", e)
    }
}
