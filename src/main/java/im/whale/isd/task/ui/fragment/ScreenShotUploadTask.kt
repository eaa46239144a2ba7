/*
 * Starts an asynchronous upload of the file at picPath and sends its result to
 * ScreenShotUploadCallback, which opens the check-list page on success.
 */
package im.whale.isd.task.ui.fragment

import im.whale.isd.wos.WosManager

import java.io.File

internal class ScreenShotUploadTask(
    private val picPath: String?,
    private val fragment: TaskOnlineInspectionRefactorFragment,
    private val isVideo: Boolean
) {
    fun run() {
        WosManager.asyncUploadFile(
            "",
            "",
            File(picPath),
            ScreenShotUploadCallback(fragment, isVideo)
        )
    }
}
