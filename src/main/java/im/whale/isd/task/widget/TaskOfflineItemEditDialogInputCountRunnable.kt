/*
 * Refreshes the feedback field's remaining-character counter against a 5000-character limit. Each
 * run reads the dialog's binding and itemDetail afresh.
 */
package im.whale.isd.task.widget

import android.view.View
import im.whale.isd.common.utils.XLog

/**
 * 输入字符统计
 */
internal class TaskOfflineItemEditDialogInputCountRunnable(private val dialog: TaskOfflineItemEditDialog) : Runnable {

    override fun run() {
        // Trimming means leading and trailing spaces do not count toward the limit.
        val inputRemark = dialog.binding.dialogEtTaskFeedback.text.toString().trim()
        val itemDetail = dialog.itemDetail
        // Logs only when the dialog has an itemDetail.
        itemDetail?.let {
            XLog.d("addTextChangedListener====${itemDetail.comments}==itemId==${itemDetail.id}==inputRemark===$inputRemark")
        }
        // Empty or whitespace-only input shows the full limit.
        if (inputRemark.isNotEmpty()) {
            // For example, 4990 trimmed characters leave 10. At 5000 or more the result is zero or
            // less, so the separate zero view is shown instead.
            val countInput = 5000 - inputRemark.length
            if (countInput > 0) {
                dialog.binding.dialogInputCount0.visibility = View.GONE
                dialog.binding.dialogInputCount.visibility = View.VISIBLE
                dialog.binding.dialogTvInputCount.text = countInput.toString()
            } else {
                dialog.binding.dialogInputCount0.visibility = View.VISIBLE
                dialog.binding.dialogInputCount.visibility = View.GONE
            }
        } else {
            dialog.binding.dialogInputCount0.visibility = View.GONE
            dialog.binding.dialogInputCount.visibility = View.VISIBLE
            dialog.binding.dialogTvInputCount.text = "5000"
        }
    }

}
