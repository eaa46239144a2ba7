/*
 * Appends recognised speech to the feedback text, caps the result at the 5000-character limit used
 * by the counter, and moves the cursor to the end.
 */
package im.whale.isd.task.widget

import im.whale.isd.task.utils.SpeechUtils

/**
 * 语音输入回调
 */
internal class TaskOfflineItemEditDialogSpeechListener(private val dialog: TaskOfflineItemEditDialog) :
    SpeechUtils.SpeechListener {

    override fun onResult(result: String) {
        val input = "${dialog.binding.dialogEtTaskFeedback.text}$result"
        // For example, 4990 existing characters plus a 20-character result keep the first 5000
        // characters and drop the remaining 10.
        if (input.length > 5000) {
            dialog.binding.dialogEtTaskFeedback.setText(input.substring(0, 5000))
            dialog.binding.dialogEtTaskFeedback.setSelection(5000)
        } else {
            dialog.binding.dialogEtTaskFeedback.setText(input)
            dialog.binding.dialogEtTaskFeedback.setSelection(input.length)
        }
    }

}
