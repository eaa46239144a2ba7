/*
 * Updates the remaining-character counter for the dialog's feedback field against a 5000-character
 * limit, counting the trimmed text. Each run first logs the dialog's current item, if any, then
 * shows the remaining count. When nothing remains, it shows the view named dialogInputCount0
 * instead. Empty input shows the full 5000.
 */
package im.whale.isd.task.widget

import android.view.View

import im.whale.isd.common.utils.XLog

internal class TaskOnlineItemEditDialogInputCountRunnable constructor(private val dialog: TaskOnlineItemEditDialog) : Runnable {
    override fun run() {
        val inputRemark = dialog.binding.dialogEtTaskFeedback.text.toString().trim()
        dialog.item?.let {
            XLog.d("addTextChangedListener====" + it.comments + "==itemId==" + it.id + "==inputRemark===" + inputRemark)
        }
        // For empty input, the full limit is shown.
        if (inputRemark.isNotEmpty()) {
            // Example: 4990 trimmed characters leave 10; exactly 5000 leave 0, which takes the
            // else branch.
            val count = 5000 - inputRemark.length
            if (count > 0) {
                dialog.binding.dialogInputCount0.visibility = View.GONE
                dialog.binding.dialogInputCount.visibility = View.VISIBLE
                dialog.binding.dialogTvInputCount.text = count.toString()
            } else {
                dialog.binding.dialogInputCount0.visibility = View.VISIBLE
                dialog.binding.dialogInputCount.visibility = View.GONE
            }
        } else {
            dialog.binding.dialogInputCount0.visibility = View.GONE
            dialog.binding.dialogInputCount.visibility = View.VISIBLE
            dialog.binding.dialogTvInputCount.text = 5000.toString()
        }

    }
}
