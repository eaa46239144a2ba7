/*
 * Error handler for the AVP config flow: it logs a non-null throwable and emits nothing.
 */
package im.whale.isd.gimbalMachine.fragment.gimbal

import android.util.Log
import im.whale.isd.gimbalMachine.bean.AvpDefaultConfig
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<AvpDefaultConfig>.handleRequestError(e: Throwable?) {
    e?.let {
        Log.e("retro-flow", "request error", it)
    }
}
