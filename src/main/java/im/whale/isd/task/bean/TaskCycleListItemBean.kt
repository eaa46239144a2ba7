/*
 * Immutable cycle task list entry: name, mode, status, check type, creator and creation time.
 */
package im.whale.isd.task.bean

data class TaskCycleListItemBean(
    val create_time:Long,
    val creator:Creator,
    val cycle_mode:Int,
    val cycle_status:Int,
    val cycle_task_id:Int,
    val name:String,
    val check_type:Int
)
