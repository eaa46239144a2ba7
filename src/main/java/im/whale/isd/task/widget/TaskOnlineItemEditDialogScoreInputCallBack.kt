/*
 * Validates a score typed into the score-input dialog and writes it to the item. It then asks the
 * edit dialog to refresh its score and closes the input dialog. The number is parsed from the edit
 * text, while the content argument only decides whether validation runs. A rejected value shows a
 * toast and returns, leaving the input dialog open.
 */
package im.whale.isd.task.widget

import androidx.appcompat.widget.AppCompatEditText

import com.tellalor.base.utils.ToastUtil

import im.whale.isd.R
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean

class TaskOnlineItemEditDialogScoreInputCallBack constructor(
    private val itemDetail: TaskOnlineInspectionTableBean.Item,
    private val dialog: TaskOnlineItemEditDialog,
    private val inputUnqualifiedDialog: TaskTableItemInputScoreDialog
) :
    TaskTableItemInputScoreDialog.CallBack {
    override fun onInputContent(content: String?, editText: AppCompatEditText, changeState: Int) {
        val content1 = editText.text.toString()
        if (content != "") {
            // Text longer than four characters is rejected before any integer parsing.
            if (content1.length > 4) {
                ToastUtil.toastMsg(dialog.getString(R.string.task_online_input_correct))
                return
            }
            // States 0 and -1024 both accept 0 up to maxItemScore inclusive: with a max of 10,
            // typing 10 stores 10 and typing 11 is rejected.
            if (changeState == 0) {
                val max = itemDetail.maxItemScore
                if (content1.toInt() > max || content1.toInt() < 0) {
                    ToastUtil.toastMsg(dialog.getString(R.string.task_online_input_correct))
                    return
                }
                itemDetail.score = content1.toInt()
            }
            if (changeState == 1) {
                val min = itemDetail.minItemScore
                // State 1 stores the input negated, and the result must lie between minItemScore
                // and 0. With a min of -5, typing 3 stores -3, typing 6 fails and typing 0 stores
                // 0.
                if (-content1.toInt() < min || -content1.toInt() >= 1) {
                    ToastUtil.toastMsg(dialog.getString(R.string.task_online_input_correct))
                    return
                }
                itemDetail.score = -content1.toInt()
            }

            if (changeState == -1024) {
                val max = itemDetail.maxItemScore
                if (content1.toInt() > max || content1.toInt() < 0) {
                    ToastUtil.toastMsg(dialog.getString(R.string.task_online_input_correct))
                    return
                }
                itemDetail.score = content1.toInt()
            }
        }
        // Also reached when content is empty, so the dialog refreshes and closes without the score
        // changing.
        dialog.updateItemScore()
        inputUnqualifiedDialog.dismissAllowingStateLoss()
    }

    override fun onDismiss() {
    }

}
