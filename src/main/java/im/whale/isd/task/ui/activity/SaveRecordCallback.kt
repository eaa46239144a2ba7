/*
 * Collects records for the repository in two passes and saves them. Table ids on the activity
 * whose recordId is zero or less become new entities, and the given beans follow with their own
 * record ids. SaveRecordFinishCallback handles completion.
 */
package im.whale.isd.task.ui.activity

import im.whale.isd.db.TaskRecordEntity
import im.whale.isd.db.asEntity
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.task.data.TaskRecordRepository

class SaveRecordCallback(
    private val activity: SelfInspectionTableListActivity,
    private val saveRecord: MutableList<TaskRecordEntity>
) : (List<TaskOnlineInspectionTableBean>) -> Unit {
    override fun invoke(listBean: List<TaskOnlineInspectionTableBean>) {
        activity.tableIds.filter {
            it.recordId <= 0
        }.let {
            // Each unsaved table becomes a bean filled from the activity's shop and sign-in info,
            // converted with record id 0.
            saveRecord.addAll(it.map { newTable ->
                TaskOnlineInspectionTableBean().apply {
                    name = newTable.tableName
                    shopId = activity.shopId
                    shopName = activity.shopName
                    id = newTable.tableId
                    activity.setSignInInfo(this)
                }.asEntity(0, 2)
            })
        }

        saveRecord.addAll(listBean.map { it.asEntity(it.recordId, 2) })
        TaskRecordRepository.saveRecordList(
            saveRecord,
            SaveRecordFinishCallback(activity)
        )
    }
}
