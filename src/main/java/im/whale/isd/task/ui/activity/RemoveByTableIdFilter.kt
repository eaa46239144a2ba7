/*
 * Predicate that returns true for evaluation tables whose tableId is contained in the given
 * removeIds set.
 */
package im.whale.isd.task.ui.activity

import im.whale.isd.task.bean.TaskEvaluationTableBean

internal class RemoveByTableIdFilter(
    private val removeIds: HashSet<Long>
) : (TaskEvaluationTableBean) -> Boolean {

    override fun invoke(table: TaskEvaluationTableBean): Boolean {
        return removeIds.contains(table.tableId)
    }
}
