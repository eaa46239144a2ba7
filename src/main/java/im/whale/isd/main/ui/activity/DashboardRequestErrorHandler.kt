package im.whale.isd.main.ui.activity

import android.util.Log
import im.whale.isd.main.entity.DashboardItem
import kotlinx.coroutines.flow.FlowCollector

// Logs a failed dashboard list request when the flow completes with an error.
internal suspend fun FlowCollector<List<DashboardItem>>.handleDashboardRequestError(e: Throwable?) {
    // A null cause means normal completion, so only failures are logged.
    if (e != null) {
        Log.e("retro-flow", "request error", e)
    }
}
