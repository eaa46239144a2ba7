/*
 * Predicate over inspection items chosen by filterIndex: 1 keeps completed items, 2 keeps
 * incomplete ones, and any other value keeps everything.
 */
package im.whale.isd.task.ui.activity

import im.whale.isd.task.bean.TaskOnlineInspectionTableBean

internal class StatusFilter(
    private val filterIndex: Int
) : (TaskOnlineInspectionTableBean.ItemDetail) -> Boolean {

    override fun invoke(itemDetail: TaskOnlineInspectionTableBean.ItemDetail): Boolean {
        return when (filterIndex) {
            1 -> itemDetail.completedStatus
            2 -> !itemDetail.completedStatus
            else -> true
        }
    }
}
