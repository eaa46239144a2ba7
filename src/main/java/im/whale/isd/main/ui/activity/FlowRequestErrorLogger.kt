/*
 * Logs a non-null throwable from an H5 address flow at error level with its stack trace under the
 * retro-flow tag; a null throwable is ignored.
 */
package im.whale.isd.main.ui.activity

import android.util.Log
import im.whale.isd.workbench.model.ResponseH5Address
import kotlinx.coroutines.flow.FlowCollector

internal class FlowRequestErrorLogger : suspend (FlowCollector<ResponseH5Address>, Throwable?) -> Unit {
    override suspend fun invoke(
        collector: FlowCollector<ResponseH5Address>,
        e: Throwable?,
    ) {
        if (e != null) {
            Log.e("retro-flow", "request error", e)
        }
    }
}
