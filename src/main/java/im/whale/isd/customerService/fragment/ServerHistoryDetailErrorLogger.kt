/*
 * Logs a non-null throwable with its stack trace under the retro-flow tag; a null one is ignored.
 */
package im.whale.isd.customerService.fragment

import android.util.Log
import im.whale.isd.customerService.bean.ServerHistoryDetailResponse
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<ServerHistoryDetailResponse>.logRequestError(e: Throwable?) {
    if (e != null) Log.e("retro-flow", "request error", e)
}
