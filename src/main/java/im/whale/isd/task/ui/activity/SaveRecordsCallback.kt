/*
 * Builds the full list of records to persist and passes it to TaskRecordRepository, which then
 * calls SaveRecordDoneCallback. Tables without a saved record become bare entries with record id
 * 0. Loaded tables keep their own record id.
 */
package im.whale.isd.task.ui.activity

import im.whale.isd.db.TaskRecordEntity
import im.whale.isd.db.asEntity
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.task.data.TaskRecordRepository

internal class SaveRecordsCallback(
    private val activity: TaskOfflineInspectionRefactorActivity,
    private val saveRecord: MutableList<TaskRecordEntity>
) : (List<TaskOnlineInspectionTableBean>) -> Unit {

    override fun invoke(listBean: List<TaskOnlineInspectionTableBean>) {
        // A recordId of 0 or less marks a table with no saved record yet. Each such table gets a
        // bean holding only its name, id, shop and sign-in info.
        val unsaved = activity.tableIds.filter { it.recordId <= 0 }.map {
            val bean = TaskOnlineInspectionTableBean()
            bean.name = it.tableName
            bean.shopId = activity.shopId
            bean.shopName = activity.shopName
            bean.id = it.tableId
            activity.setSignInInfo(bean)
            bean.asEntity(0, 2)
        }
        // saveRecord is appended to, so any entries passed in at construction are saved too, ahead
        // of these.
        saveRecord.addAll(unsaved)
        saveRecord.addAll(listBean.map { it.asEntity(it.recordId, 2) })
        TaskRecordRepository.saveRecordList(saveRecord, SaveRecordDoneCallback(activity))
    }
}
