/*
 * Deferred action that, when run, has the fragment show its capture dialog for the stored path and
 * bitmap.
 */
package im.whale.isd.task.ui.fragment

import android.graphics.Bitmap

internal class ShowCaptureAction(
    private val fragment: TaskOnlineInspectionRefactorFragment,
    private val filePath: String,
    private val bitmap: Bitmap
) {
    fun run() {
        fragment.showCapture(filePath, bitmap)
    }
}
