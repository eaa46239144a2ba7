/*
 * Builds the draft record list and saves it. Newly generated evaluation tables without a record
 * become online inspection tables tagged with the activity's shop. They are then turned into
 * entities, and the passed inspection tables are converted too. Both are appended to the shared
 * saveRecord list, which the repository persists, then SaveRecordDoneHandler runs.
 */
package im.whale.isd.task.ui.activity

import im.whale.isd.db.TaskRecordEntity
import im.whale.isd.db.asEntity
import im.whale.isd.task.bean.TaskEvaluationTableBean
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.task.data.TaskRecordRepository

internal class SaveRecordListHandler(
    private val evaluationTableList: ArrayList<TaskEvaluationTableBean>,
    private val saveRecord: MutableList<TaskRecordEntity>,
    private val activity: TaskOnlineInspectionRefactorActivity,
) : (List<TaskOnlineInspectionTableBean>) -> Unit {
    override fun invoke(listBean: List<TaskOnlineInspectionTableBean>) {
        saveRecord.addAll(evaluationTableList
            .filter {
                // 如果是刚刚新生成的表，没有record，需要存草稿
                it.recordId <= 0
            }
            .map {
                // 把基础测评生成的表列表转换为在线巡检表列表，存草稿一块存到本地
                val tableBean = TaskOnlineInspectionTableBean()
                tableBean.name = it.tableName
                tableBean.shopId = activity.shopId
                tableBean.shopName = activity.shopName
                // The evaluation tableId becomes the inspection id, so the draft entity keeps
                // pointing at the same table.
                tableBean.id = it.tableId
                tableBean.asEntity(it.recordId, 1)
            })
        saveRecord.addAll(listBean
            .map {
                // 把基础测评+在线巡检保存成草稿
                it.asEntity(it.recordId, 1)
            })
        // saveRecord is appended to and never cleared here, so any entries it already held are
        // saved as well.
        TaskRecordRepository.saveRecordList(saveRecord, SaveRecordDoneHandler(activity))
    }
}
