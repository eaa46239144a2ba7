/*
 * Predicate that is true when a table's tableId appears in removeIds; an empty set matches no
 * table.
 */
package im.whale.isd.task.ui.activity

import im.whale.isd.task.bean.TaskEvaluationTableBean

class RemoveTableFilter(
    private val removeIds: HashSet<Long>,
) : (
    TaskEvaluationTableBean
) -> Boolean {

    override fun invoke(bean: TaskEvaluationTableBean): Boolean {
        return removeIds.contains(bean.tableId)
    }

}
