/*
 * Predicate over inspection items that checks each item's grade against the configured
 * inspectionIndex.
 */
package im.whale.isd.task.ui.activity

import im.whale.isd.task.bean.TaskOnlineInspectionTableBean

internal class IndexFilter(
    private val inspectionIndex: Int
) : (TaskOnlineInspectionTableBean.ItemDetail) -> Boolean {

    override fun invoke(itemDetail: TaskOnlineInspectionTableBean.ItemDetail): Boolean {
        // For 1 to 4, only items whose grade equals the index pass. Any other value, such as 0,
        // lets every item through.
        if (inspectionIndex == 1 || inspectionIndex == 2 || inspectionIndex == 3 || inspectionIndex == 4) {
            return itemDetail.grade == inspectionIndex
        }
        return true
    }
}
