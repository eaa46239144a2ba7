/*
 * Appends each speech result to the feedback text, cuts it to at most 5000 characters and puts the
 * cursor at the end. Example: 4990 existing plus 20 recognised keeps the first 5000.
 */
package im.whale.isd.task.widget

import im.whale.isd.task.utils.SpeechUtils

class TaskOnlineItemEditDialogSpeechListener constructor(private val dialog: TaskOnlineItemEditDialog) : SpeechUtils.SpeechListener {
    override fun onResult(result: String) {
        val content = dialog.binding.dialogEtTaskFeedback.text.toString() + result
        if (content.length > 5000) {
            dialog.binding.dialogEtTaskFeedback.setText(content.substring(0, 5000))
            dialog.binding.dialogEtTaskFeedback.setSelection(5000)
            return
        }
        dialog.binding.dialogEtTaskFeedback.setText(content)
        dialog.binding.dialogEtTaskFeedback.setSelection(content.length)
    }
}
