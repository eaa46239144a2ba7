/*
 * Writes a non-null throwable to the error log under retro-flow; no province list is emitted here.
 */
package im.whale.isd.login.usecase.company

import android.util.Log
import im.whale.isd.login.http.login.response.CompanyAreaItem
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<List<CompanyAreaItem>>.handleChineseProvincesError(e: Throwable?) {
    if (e != null) Log.e("retro-flow", "request error", e)
}
