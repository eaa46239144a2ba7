/*
 * Handles the score pop-up's two actions for one item. A slider pick writes the score straight to
 * the item and refreshes the edit dialog. The input action opens a score-entry dialog set up from
 * the item's limits and score type, whose callback validates and stores the typed score.
 */
package im.whale.isd.task.widget

import im.whale.isd.task.bean.TaskOnlineInspectionTableBean

class TaskOnlineItemEditDialogScorePopWindowCallback constructor(
    private val itemDetail: TaskOnlineInspectionTableBean.Item,
    private val dialog: TaskOnlineItemEditDialog,
    private val grade: Int
) :
    TaskItemScorePopWindow.Callback {
    override fun onSlideUpdateItemScoreClick( selectScore: Int) {
        itemDetail.score = selectScore
        dialog.updateItemScore()
    }

    override fun onShowScoreDialogClick() {
        val inputUnqualifiedDialog = TaskTableItemInputScoreDialog()
        inputUnqualifiedDialog.setIsQualified(false)
        inputUnqualifiedDialog.setMaxScore(itemDetail.maxItemScore)
        inputUnqualifiedDialog.setMinScore(itemDetail.minItemScore)
        inputUnqualifiedDialog.setScoreType(itemDetail.score_type, itemDetail.count,itemDetail.edit_score,grade)
        inputUnqualifiedDialog.setCallback(
            TaskOnlineItemEditDialogScoreInputCallBack(
                itemDetail,
                dialog,
                inputUnqualifiedDialog
            )
        )
        // The entry dialog appears only while the edit dialog is attached to an activity;
        // otherwise the click does nothing.
        dialog.activity?.supportFragmentManager?.let {
            inputUnqualifiedDialog.show(it, "task_table_item_input_score_dialog")
        }
    }
}
