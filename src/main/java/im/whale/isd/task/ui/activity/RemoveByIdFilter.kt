/*
 * Predicate that returns true for inspection tables whose id appears in the given removeIds set.
 */
package im.whale.isd.task.ui.activity

import im.whale.isd.task.bean.TaskOnlineInspectionTableBean

internal class RemoveByIdFilter(
    private val removeIds: HashSet<Long>
) : (TaskOnlineInspectionTableBean) -> Boolean {

    override fun invoke(table: TaskOnlineInspectionTableBean): Boolean {
        return removeIds.contains(table.id)
    }
}
