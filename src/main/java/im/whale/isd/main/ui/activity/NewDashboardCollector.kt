/*
 * Replaces the activity's dashboard list with each emitted list, then re-resolves the current
 * dashboard shared on MainActivity against it.
 */
package im.whale.isd.main.ui.activity

import im.whale.isd.main.entity.DashboardItem
import kotlinx.coroutines.flow.FlowCollector

// Stores the received dashboards and keeps the current dashboard in sync with them.
internal class NewDashboardCollector(
    private val activity: MainActivity
) : FlowCollector<List<DashboardItem>> {
    override suspend fun emit(value: List<DashboardItem>) {
        // 处理返回的列表数据
        activity.newDashBoardList.clear()
        activity.newDashBoardList.addAll(value)
        val oldCurrent = MainActivity.newCurrentDashboard
        val oldCurrentId = oldCurrent?.id
        // An empty first list leaves it null.
        if (MainActivity.newCurrentDashboard == null) {
            // 第一次赋值直接取列表中的第一个元素
            MainActivity.newCurrentDashboard = value.getOrNull(0)
        } else if (oldCurrentId != null) {
            // Re-found by id so it points at the fresh item; if that id is no longer listed it
            // becomes null.
            MainActivity.newCurrentDashboard =
                value.firstOrNull { db -> oldCurrentId == db.id }
        }
    }
}
