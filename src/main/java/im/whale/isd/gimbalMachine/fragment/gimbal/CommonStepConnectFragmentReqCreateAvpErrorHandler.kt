/*
 * Logs a non-null request error under the retro-flow tag. A null throwable is ignored, and nothing
 * is emitted.
 */
package im.whale.isd.gimbalMachine.fragment.gimbal

import android.util.Log
import im.whale.isd.gimbalMachine.bean.CreateAvpResponse
import kotlinx.coroutines.flow.FlowCollector

internal suspend inline fun FlowCollector<CreateAvpResponse>.onRequestError(e: Throwable?) {
    e?.let { Log.e("retro-flow", "request error", it) }
}
