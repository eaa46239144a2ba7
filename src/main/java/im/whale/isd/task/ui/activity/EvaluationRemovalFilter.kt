/*
 * Predicate over evaluation tables that returns true exactly when a table's tableId is in the
 * supplied id set.
 */
package im.whale.isd.task.ui.activity

import im.whale.isd.task.bean.TaskEvaluationTableBean

internal class EvaluationRemovalFilter(private val removeIds: HashSet<Long>) : (TaskEvaluationTableBean) -> Boolean {
    override fun invoke(table: TaskEvaluationTableBean): Boolean {
        return removeIds.contains(table.tableId)
    }
}
