/*
 * Progress of one table: its total count and finished count, by table id.
 */
package im.whale.isd.task.bean

data class TaskTableProgressRecord (
    val tableId:Long,
    val totalCnt:Int,
    val finishCnt:Int
)
