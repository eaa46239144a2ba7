package im.whale.isd.main.ui.activity

import android.util.Log
import im.whale.isd.spaceData.api.GetSpaceIdsResp
import kotlinx.coroutines.flow.FlowCollector

// Logs a failed space-ids request when the flow completes with an error.
internal suspend fun FlowCollector<GetSpaceIdsResp>.handleSpaceIdsRequestError(e: Throwable?) {
    // A null cause means the flow completed normally, so nothing is logged.
    if (e != null) {
        Log.e("retro-flow", "request error", e)
    }
}
