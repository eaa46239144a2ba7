/*
 * Returns true for evaluation tables whose recordId is among the given record ids. The list is
 * turned into a set on each check.
 */
package im.whale.isd.task.ui.activity

import im.whale.isd.task.bean.TaskEvaluationTableBean

internal class RemoveRecordFilter(
    private val removeRecordIds: ArrayList<Int>
) : (TaskEvaluationTableBean) -> Boolean {

    override fun invoke(table: TaskEvaluationTableBean): Boolean {
        return removeRecordIds.toHashSet().contains(table.recordId)
    }
}
