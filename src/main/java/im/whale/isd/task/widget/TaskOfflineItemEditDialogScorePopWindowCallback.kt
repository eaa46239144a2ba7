/*
 * Handles the score popup for one inspection item. The slider path stores the chosen score
 * directly. The other path opens TaskTableItemInputScoreDialog with the item's score range and
 * type. It validates the typed value according to changeState and writes it to itemDetail.score.
 * Every accepted change ends with dialog.updateItemScore() so the edit dialog shows the new score.
 */
package im.whale.isd.task.widget

import androidx.appcompat.widget.AppCompatEditText
import com.tellalor.base.utils.ToastUtil
import im.whale.isd.R
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean

/**
 * 巡检项弹出输入分数输入框回调
 */
internal class TaskOfflineItemEditDialogScorePopWindowCallback(
    private val itemDetail: TaskOnlineInspectionTableBean.ItemDetail,
    private val dialog: TaskOfflineItemEditDialog,
    private val grade: Int
) : TaskItemScorePopWindow.Callback {

    /**
     * The slider value is stored without a range check.
     */
    override fun onSlideUpdateItemScoreClick(selectScore: Int) {
        itemDetail.score = selectScore
        dialog.updateItemScore()
    }

    override fun onShowScoreDialogClick() {
        val tableItemInputScoreDialog = TaskTableItemInputScoreDialog()
        tableItemInputScoreDialog.setIsQualified(false)
        tableItemInputScoreDialog.setMaxScore(itemDetail.maxItemScore)
        tableItemInputScoreDialog.setMinScore(itemDetail.minItemScore)
        // grade is passed straight through with the item's score type, count and edit_score.
        tableItemInputScoreDialog.setScoreType(
            itemDetail.score_type,
            itemDetail.count,
            itemDetail.edit_score,
            grade
        )
        tableItemInputScoreDialog.setCallback(object : TaskTableItemInputScoreDialog.CallBack {
            // Empty content skips validation and leaves the score unchanged, but still refreshes
            // and closes the input dialog. Any rejected value returns early and leaves the dialog
            // open.
            override fun onInputContent(content: String?, editText: AppCompatEditText, changeState: Int) {
                val inputScore = editText.text.toString()
                if (content != "") {
                    //超过了长度
                    if (inputScore.length > 4) {
                        ToastUtil.toastMsg(dialog.getString(R.string.task_online_input_correct))
                        return
                    }
                    // The accepted range is 0 to maxItemScore inclusive; with a maximum of 10,
                    // "11" is rejected.
                    if (changeState == 0) {
                        val maxInspectionScore = itemDetail.maxItemScore
                        val currentInputEnterpriseScore = inputScore.toInt()
                        if (currentInputEnterpriseScore < 0 || currentInputEnterpriseScore > maxInspectionScore) {
                            ToastUtil.toastMsg(dialog.getString(R.string.task_online_input_correct))
                            return
                        }
                        itemDetail.score = inputScore.toInt()
                    }
                    if (changeState == 1) {
                        // The typed value is stored as a deduction, and the accepted range is
                        // minItemScore to 0. With a minimum of -5, "3" becomes -3 and is accepted,
                        // "6" becomes -6 and is rejected, and "-2" becomes 2 and is rejected.
                        val score = -inputScore.toInt()
                        if (itemDetail.minItemScore > score || score >= 1) {
                            ToastUtil.toastMsg(dialog.getString(R.string.task_online_input_correct))
                            return
                        }
                        itemDetail.score = score
                    }
                    // Uses the same range rule as changeState 0. Any other changeState value sets
                    // no score but still refreshes and dismisses.
                    if (changeState == -1024) {
                        val maxInspectionScore = itemDetail.maxItemScore
                        val currentInputEnterpriseScore = inputScore.toInt()
                        if (currentInputEnterpriseScore < 0 || currentInputEnterpriseScore > maxInspectionScore) {
                            ToastUtil.toastMsg(dialog.getString(R.string.task_online_input_correct))
                            return
                        }
                        itemDetail.score = inputScore.toInt()
                    }
                }
                //更新分数
                dialog.updateItemScore()
                tableItemInputScoreDialog.dismissAllowingStateLoss()
            }

            override fun onDismiss() {}
        })
        // The input dialog is shown only while the edit dialog is attached to an activity;
        // otherwise nothing appears.
        val fragmentManager = dialog.activity?.supportFragmentManager
        if (fragmentManager != null) {
            tableItemInputScoreDialog.show(fragmentManager, "task_table_item_input_score_dialog")
        }
    }

}
