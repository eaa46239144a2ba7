/*
 * Logs a non-null throwable with its stack trace; a null one is ignored.
 */
package im.whale.isd.customerService.fragment

import android.util.Log
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Any?>.logRequestError(e: Throwable?) {
    if (e != null) Log.e("retro-flow", "request error", e)
}
