/*
 * Wraps an inspection table item with a name and group id, both null until set.
 */
package im.whale.isd.task.bean

class TaskOnlineTableItemBean(val item: TaskOnlineInspectionTableBean.Item) {
    var name:String?=null
    var groupId:Long?=null
}
