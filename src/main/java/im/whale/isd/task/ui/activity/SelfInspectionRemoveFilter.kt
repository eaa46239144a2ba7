/*
 * Predicate that matches a table bean when its tableId is in the given set of ids to remove.
 */
package im.whale.isd.task.ui.activity

import im.whale.isd.task.bean.TaskEvaluationTableBean

import java.util.HashSet

class SelfInspectionRemoveFilter(private val removeIds: HashSet<Long>) :
    (TaskEvaluationTableBean) -> Boolean {

    override fun invoke(it: TaskEvaluationTableBean): Boolean {
        return removeIds.contains(it.tableId)
    }
}
