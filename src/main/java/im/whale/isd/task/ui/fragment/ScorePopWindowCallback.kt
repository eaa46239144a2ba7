/*
 * Writes a score picked in a check item's score popup into that item. A slider pick calls
 * onSlideUpdateItemScoreClick directly. Manual entry opens an input dialog, checks the number
 * there and then calls the same method. Either way, the item and the adapter's row are updated,
 * totals are recalculated and the popup is closed, in that order.
 */
package im.whale.isd.task.ui.fragment

import androidx.appcompat.widget.AppCompatEditText
import com.tellalor.base.utils.ToastUtil
import im.whale.isd.R
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.task.widget.TaskItemScorePopWindow
import im.whale.isd.task.widget.TaskTableItemInputScoreDialog

/**
 * Score popup of a check item in TaskOnlineInspectionTableFragment. The picked score and grade go
 * into the item and into the adapter's copy at the given positions, totals are recalculated, and
 * the popup closes.
 */
class ScorePopWindowCallback(
    private val itemDetail: TaskOnlineInspectionTableBean.Item,
    private val fragment: TaskOnlineInspectionTableFragment,
    private val groupPosition: Int,
    private val itemPosition: Int,
    private val grade: Int,
    private val popWindow: TaskItemScorePopWindow,
    private val isQualified: Boolean
) : TaskItemScorePopWindow.Callback {

    override fun onSlideUpdateItemScoreClick(selectScore: Int) {
        itemDetail.score = selectScore
        itemDetail.grade = grade
        // The adapter's row is found by group and item position and changed only when its id
        // matches, so a list that changed since the popup opened is not written into the wrong
        // item.
        fragment.adapter.data.getOrNull(groupPosition)?.items?.getOrNull(itemPosition)?.apply {
            if (this.id == itemDetail.id) {
                this.grade = this@ScorePopWindowCallback.grade
                this.score = selectScore
            }
        }
        // Totals are recalculated before redrawing; notifyItemChanged takes the group position, so
        // the whole group row is redrawn.
        fragment.calculateScore()
        fragment.adapter.notifyItemChanged(groupPosition)
        popWindow.dismiss()
    }

    /**
     * Manual entry: state 1 stores the entry negated (minItemScore..0), any other state takes
     * 0..maxItemScore; anything else is refused with a toast.
     */
    override fun onShowScoreDialogClick() {
        val inputDialog = TaskTableItemInputScoreDialog()
        inputDialog.setIsQualified(isQualified)
        inputDialog.setMaxScore(itemDetail.maxItemScore)
        inputDialog.setMinScore(itemDetail.minItemScore)
        inputDialog.setScoreType(itemDetail.score_type, itemDetail.count, itemDetail.edit_score, grade)
        inputDialog.setCallback(object : TaskTableItemInputScoreDialog.CallBack {
            override fun onInputContent(content: String?, editText: AppCompatEditText, changeState: Int) {
                // Input longer than four characters, or not an integer, becomes null and is
                // refused.
                val entry = editText.text.toString().takeIf { it.length <= 4 }?.toIntOrNull()
                val score = if (changeState == 1) entry?.let { -it } else entry
                // Example: in state 1 with minItemScore -5, typing 3 stores -3, which lies in
                // -5..0 and is accepted; typing 6 gives -6 and the toast. In another state with
                // maxItemScore 10, typing 11 is refused.
                val valid = score != null && if (changeState == 1) {
                    score in itemDetail.minItemScore..0
                } else {
                    score in 0..itemDetail.maxItemScore
                }
                if (!valid) {
                    ToastUtil.toastMsg(fragment.getString(R.string.task_online_input_correct))
                    return
                }
                // score cannot be null here because valid required it.
                onSlideUpdateItemScoreClick(score!!)
                inputDialog.dismiss()
            }

            override fun onDismiss() {
            }
        })
        // The popup closes before the dialog opens; the dialog is shown on the fragment's child
        // fragment manager.
        popWindow.dismiss()
        inputDialog.show(fragment.childFragmentManager, "task_table_item_input_score_dialog")
    }
}
