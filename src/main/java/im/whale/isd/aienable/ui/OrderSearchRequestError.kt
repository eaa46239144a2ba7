/*
 * Logs the error of a failed order search request, if any, and emits nothing to the collector.
 */
package im.whale.isd.aienable.ui

import android.util.Log
import im.whale.isd.aienable.mode.AiEnableResponse
import kotlinx.coroutines.flow.FlowCollector

suspend fun orderSearchRequestError(
  collector: FlowCollector<AiEnableResponse.OrderSearchResponse>,
  e: Throwable?
) {
  e?.apply {
    Log.e("retro-flow", "request error", e)
  }
}
