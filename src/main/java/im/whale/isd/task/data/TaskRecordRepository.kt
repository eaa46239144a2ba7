/*
 * Runs task-record database reads and writes off the main thread and returns results through
 * callbacks. Each method launches a coroutine in the object's own scope, which it gets by
 * delegating to TaskRecordScope. The coroutine switches to Dispatchers.IO for the taskDao call,
 * then runs the callback back in the scope's context. Queries scope their rows to the logged-in
 * user's id and company id read from DataCenter. Entities are turned into
 * TaskOnlineInspectionTableBean before delivery.
 */
package im.whale.isd.task.data

import im.whale.isd.common.DataCenter
import im.whale.isd.common.utils.XLog
import im.whale.isd.db.Database
import im.whale.isd.db.TaskRecordEntity
import im.whale.isd.db.asTaskOnlineInspectionTableBean
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object TaskRecordRepository : CoroutineScope by TaskRecordScope() {


    /**
     *  删除指定项任务
     */
    fun deleteRecord(recordId: Int) {
        XLog.d("TaskRecordRepository========111")
        // The method returns before the row is removed. Nothing reports completion or failure, so
        // a query launched right after may still see the row.
        launch {
            withContext(Dispatchers.IO) {
                Database.getInstance().taskDao.deleteRecord(recordId)
            }
        }
    }

    /**
     *  通过id删除多个item
     */
    fun deleteRecordByIds(recordIds: List<Int>) {
        XLog.d("TaskRecordRepository========222")
        launch {
            withContext(Dispatchers.IO) {
                Database.getInstance().taskDao.deleteRecordByIds(recordIds)
            }
        }
    }

    /**
     * 查询所有巡查任务
     */
    fun queryAll(callBack: (List<TaskOnlineInspectionTableBean>) -> Unit) {
        launch {
            val taskTableList = withContext(Dispatchers.IO) {
                // With no login info the result is null, and the let below skips the callback
                // entirely, so the caller never hears back.
                if (DataCenter.getInstance().loginInfo != null) {
                    val userInfo = DataCenter.getInstance().loginInfo.user_info
                    Database.getInstance().taskDao.queryAll(userInfo?.id ?: "", userInfo?.company?.id ?: "")
                } else null
            }
            taskTableList?.let {
                callBack(taskTableList.map { it.asTaskOnlineInspectionTableBean() })
            }
        }
    }

    /**
     *  根据巡查类别查询记录
     */
    fun queryRecordByType(type: Int, callBack: (List<TaskOnlineInspectionTableBean>) -> Unit) {
        XLog.d("TaskRecordRepository========333")
        launch {
            val taskTableList = withContext(Dispatchers.IO) {
                // Unlike queryAll, this also needs user_info to be non-null. If either is missing,
                // the callback is never invoked.
                if (DataCenter.getInstance().loginInfo != null && DataCenter.getInstance().loginInfo.user_info != null) {
                    val userInfo = DataCenter.getInstance().loginInfo.user_info
                    Database.getInstance().taskDao.queryRecordByType(type, userInfo?.id ?: "", userInfo?.company?.id ?: "")
                } else null
            }
            taskTableList?.let {
                callBack(it.map { entity -> entity.asTaskOnlineInspectionTableBean() })
            }
        }
    }

    /**
     * 根据ID查询记录
     */
    fun queryRecordById(recordId: Int, callBack: (TaskOnlineInspectionTableBean?) -> Unit) {
        XLog.d("TaskRecordRepository========444")
        // A non-positive id answers null at once.
        if (recordId <= 0) {
            callBack(null)
            return
        }
        launch {
            val task = withContext(Dispatchers.IO) {
                // The DAO returns a list. Only its first element is used, and an empty list
                // becomes null.
                val queryRecordById = Database.getInstance().taskDao.queryRecordById(recordId)
                if (queryRecordById.isNotEmpty()) {
                    queryRecordById.first()
                } else null
            }

            if (task != null) {
                callBack(task.asTaskOnlineInspectionTableBean())
            } else {
                callBack(null)
            }
        }
    }

    /**
     * 根据ids 查询多个task
     */
    fun queryRecordByIds(recordIds: List<Int>, callBack: (List<TaskOnlineInspectionTableBean>) -> Unit) {
        XLog.d("TaskRecordRepository========555")
        // An empty list answers an empty list at once.
        if (recordIds.isEmpty()) {
            callBack(emptyList())
            return
        }
        launch {
            val taskRecordEntities = withContext(Dispatchers.IO) {
                // Non-positive ids are dropped before the query, so [3, 0, -1] queries only [3].
                // The callback then gets whatever rows match.
                Database.getInstance().taskDao.queryRecordByIds(recordIds.filter { it > 0 })
            }
            callBack(taskRecordEntities.map { it.asTaskOnlineInspectionTableBean() })
        }
    }


    /**
     *  保存记录
     *  return 在数据库里的id
     */
    fun saveRecord(takeRecordEntity: TaskRecordEntity, callBack: (Int) -> Unit) {
        XLog.d("TaskRecordRepository========666")
        launch {
            val record = withContext(Dispatchers.IO) {
                //先判断，在insert还是update
                if (takeRecordEntity.id <= 0) {
                    Database.getInstance().taskDao.insertRecord(takeRecordEntity).toInt()
                } else {
                    Database.getInstance().taskDao.updateRecord(takeRecordEntity)
                    takeRecordEntity.id
                }
            }
            callBack(record)
        }
    }


    /**
     * 保存数据
     */
    fun saveRecordList(
        entity: List<TaskRecordEntity>,
        callBack: (List<Long>) -> Unit
    ) {
        XLog.d("TaskRecordRepository========777")
        // Rows are split by id sign, matching saveRecord's rule for insert versus update.
        val updateList = entity.filter { it.id > 0 } //需要更新的
        val insertList = entity.filter { it.id <= 0 } //需要插入的
        launch {
            val resultIds = withContext(Dispatchers.IO) {
                // Inserted ids come first, then updated ids, so results do not follow input order.
                // For example, input [id 5, id 0] yields [new row id, 5].
                Database.getInstance().taskDao.insertRecordList(insertList).toMutableList()
                    .apply {
                        // The update runs after the insert, inside the same IO block.
                        Database.getInstance().taskDao.updateRecordList(updateList)
                        addAll(updateList.map { it.id.toLong() })
                    }
            }
            callBack(resultIds)
        }
    }
}
