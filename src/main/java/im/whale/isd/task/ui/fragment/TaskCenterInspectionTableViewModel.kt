/*
 * ViewModel that holds the selected shop, inspection tables, table and group, and pushes them to
 * the UI. Each list goes through a conflated channel exposed with receiveAsFlow, so only the
 * newest unread value is kept and each value reaches one collector. Loading runs from
 * getTableDetail to updateTable, which stamps the shop onto the table and publishes its groups.
 * getGroupDetail then publishes one group's items. shopId and shopName must be set before
 * updateTable, or the table gets their earlier values.
 */
package im.whale.isd.task.ui.fragment

import androidx.lifecycle.ViewModel
import im.whale.isd.common.utils.XLog
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.task.data.TaskRecordRepository
import im.whale.isd.task.engine.TaskEngine
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

class TaskCenterInspectionTableViewModel : ViewModel() {

    var currentTable: TaskOnlineInspectionTableBean? = null

    /**
     * trySend on a conflated channel never suspends, and an unread list is replaced by the next
     * one.
     */
    private val _tablesFlow = Channel<List<TaskOnlineInspectionTableBean>>(Channel.CONFLATED)
    val tablesFlow: Flow<List<TaskOnlineInspectionTableBean>> = _tablesFlow.receiveAsFlow()
    private val _currentTablesFlow = Channel<List<TaskOnlineInspectionTableBean>>(Channel.CONFLATED)
    val currentTablesFlow: Flow<List<TaskOnlineInspectionTableBean>> = _currentTablesFlow.receiveAsFlow()

    private val _groupsFlow =
        Channel<List<TaskOnlineInspectionTableBean.Group>>(Channel.CONFLATED)
    val groupsFlow: Flow<List<TaskOnlineInspectionTableBean.Group>> = _groupsFlow.receiveAsFlow()

    var currentGroup: TaskOnlineInspectionTableBean.Group? = null
    private val _itemsFlow =
        Channel<List<TaskOnlineInspectionTableBean.Item>>(Channel.CONFLATED)
    val itemsFlow: Flow<List<TaskOnlineInspectionTableBean.Item>> = _itemsFlow.receiveAsFlow()

    var activityType = ""
    var shopId = ""
    var shopName = ""
    var tables: List<TaskOnlineInspectionTableBean> = arrayListOf()

    fun updateTables(tables: List<TaskOnlineInspectionTableBean>) {
        this.tables = tables
        _tablesFlow.trySend(tables)
    }

    /**
     * Overwrites the same tables field as updateTables but emits on the other flow.
     */
    fun updateCurrentTables(tables: List<TaskOnlineInspectionTableBean>) {
        this.tables = tables
        _currentTablesFlow.trySend(tables)
    }

    fun updateTable(table: TaskOnlineInspectionTableBean) {
        XLog.d("updateTable===" + table.id)
        table.shopId = shopId
        table.shopName = shopName
        currentTable = table
        _groupsFlow.trySend(table.groups ?: emptyList())
    }

    /**
     * With only a table id, it fetches the preview detail. With a record id, it loads the local
     * record and falls back to fetching the table detail for shopId when the record or its groups
     * are missing. With neither id, it does nothing.
     */
    fun getTableDetail(recordId: Int?, tableId: Long?) {
        if (recordId == null && tableId != null) {
            TaskEngine.getInstance().getCheckTablePreviewDetail(tableId)
        } else if (recordId != null) {
            TaskRecordRepository.queryRecordById(recordId) {
                if (it != null && it.groups != null) {
                    updateTable(it)
                } else if (tableId != null) {
                    TaskEngine.getInstance().getCheckTableDetail(tableId,shopId)
                }
            }
        }
    }

    fun getTableDetail(table: TaskOnlineInspectionTableBean?) {

        getTableDetail(table?.recordId, table?.id)
    }

    private fun updateGroup(group: TaskOnlineInspectionTableBean.Group) {
        currentGroup = group
        _itemsFlow.trySend(group.items ?: emptyList())
    }

    fun getGroupDetail(group: TaskOnlineInspectionTableBean.Group?) {
        // A null group, or one without items, leaves currentGroup and itemsFlow unchanged.
        if (group != null && group.items.isNotEmpty()) {
            updateGroup(group)
        }
    }
}
