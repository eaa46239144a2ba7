/*
 * Pairs a file info entry with its target item number.
 */
package im.whale.isd.task.bean

class FileInfoPosition(
    val fileInfo: TaskOnlineInspectionTableBean.FileInfo,
    val targetItem: Int
)
