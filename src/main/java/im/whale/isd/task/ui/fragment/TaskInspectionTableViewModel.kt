/*
 * Holds the inspection table state for one shop and publishes changes through four flows: tables,
 * current tables, groups of the selected table and items of the selected group. Callers push table
 * lists in, pick a table through getTableDetail, and then pick a group through getGroupDetail. Set
 * shopId and shopName before selecting a table, because updateTable stamps them onto it.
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

class TaskInspectionTableViewModel : ViewModel() {

    var tables: List<TaskOnlineInspectionTableBean> = ArrayList()

    var currentTable: TaskOnlineInspectionTableBean? = null

    var currentGroup: TaskOnlineInspectionTableBean.Group? = null

    var shopId = ""
    var shopName = ""

    /**
     * A conflated channel keeps only the latest list, so trySend never suspends and a slow
     * collector sees just the newest value. receiveAsFlow hands each value to a single collector,
     * not to every collector.
     */
    private val _tablesFlow = Channel<List<TaskOnlineInspectionTableBean>>(Channel.CONFLATED)
    val tablesFlow: Flow<List<TaskOnlineInspectionTableBean>> = _tablesFlow.receiveAsFlow()

    private val _currentTablesFlow = Channel<List<TaskOnlineInspectionTableBean>>(Channel.CONFLATED)
    val currentTablesFlow: Flow<List<TaskOnlineInspectionTableBean>> = _currentTablesFlow.receiveAsFlow()

    private val _groupsFlow =
        Channel<List<TaskOnlineInspectionTableBean.Group>>(Channel.CONFLATED)
    val groupsFlow: Flow<List<TaskOnlineInspectionTableBean.Group>> = _groupsFlow.receiveAsFlow()

    private val _itemsFlow = Channel<List<TaskOnlineInspectionTableBean.Item>>(Channel.CONFLATED)
    val itemsFlow: Flow<List<TaskOnlineInspectionTableBean.Item>> = _itemsFlow.receiveAsFlow()

    /** 目录更新 */
    fun updateTables(tables: List<TaskOnlineInspectionTableBean>) {
        this.tables = tables
        _tablesFlow.trySend(tables)
    }

    /**
     * Overwrites the same tables field as updateTables, but emits on currentTablesFlow instead, so
     * the two differ only in which collector is told.
     */
    fun updateCurrentTables(tables: List<TaskOnlineInspectionTableBean>) {
        this.tables = tables
        _currentTablesFlow.trySend(tables)
    }

    /** 表更新 */
    fun updateTable(table: TaskOnlineInspectionTableBean) {
        XLog.d("updateTable===${table.id}")
        // The table's shop fields are overwritten before it becomes currentTable. A table without
        // groups emits an empty list rather than nothing, so the group view still clears.
        table.let {
            it.shopId = shopId
            it.shopName = shopName
            currentTable = it
            _groupsFlow.trySend(it.groups ?: emptyList())
        }
    }

    /** 查询表 */
    fun getTableDetail(table: TaskOnlineInspectionTableBean?) {
        getTableDetail(table?.recordId, table?.id)
    }

    /**
     * The record id decides the path. With no record id it fetches the table by id. With a record
     * id it reads the stored record and uses it only if it already has groups. If both ids are
     * null, nothing happens.
     */
    fun getTableDetail(recordId: Int?, tableId: Long?) {
        if (recordId == null && tableId != null) {
            TaskEngine.getInstance().getCheckTableDetail(tableId, shopId)
            return
        }
        if (recordId != null) {
            // Use the cached record if it already has groups, otherwise fetch the table
            TaskRecordRepository.queryRecordById(recordId) {
                if (it?.groups != null) {
                    updateTable(it)
                } else if (tableId != null) {
                    TaskEngine.getInstance().getCheckTableDetail(tableId, shopId)
                }
            }
        }
    }

    /** 分组 */
    private fun updateGroup(group: TaskOnlineInspectionTableBean.Group) {
        currentGroup = group
        group.let {
            XLog.d("items====33==")
            _itemsFlow.trySend(it.items ?: emptyList())
        }
    }

    /**
     * A null group or one with no items sends nothing and leaves currentGroup as it was.
     */
    fun getGroupDetail(group: TaskOnlineInspectionTableBean.Group?) {
        XLog.d("items====44==")
        group?.let {
            if (it.items.isNotEmpty()) {
                updateGroup(group)
            }
        }
    }
}
