/*
 * Logs a non-null error under the "retro-flow" tag and ignores null.
 */
package im.whale.isd.company.domain

import android.util.Log
import kotlinx.coroutines.flow.FlowCollector

private suspend fun FlowCollector<*>.logChineseProvincesError(e: Throwable?) {
    e?.run { Log.e("retro-flow", "request error", e) }
}
