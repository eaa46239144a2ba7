package im.whale.isd.main.ui.activity

import android.util.Log
import im.whale.isd.main.entity.DashboardItem
import kotlinx.coroutines.flow.FlowCollector

// Logs a failed request for the new dashboard list.
internal suspend fun FlowCollector<List<DashboardItem>>.handleNewDashboardRequestError(e: Throwable) {
    // Only logs; nothing is rethrown or emitted to the collector.
    Log.e("main", "new dashboard request failed", e)
}
