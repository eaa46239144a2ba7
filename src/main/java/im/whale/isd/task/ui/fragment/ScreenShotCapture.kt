/*
 * Forwards a finished stream screenshot's file path and bitmap to the fragment's capture preview.
 */
package im.whale.isd.task.ui.fragment

import android.graphics.Bitmap

/**
 * 推流截屏完成后显示预览。
 */
internal fun TaskEvaluationOnlineInspectionDetailVideoFragment.showCaptureAfterScreenShot(
    filePath: String,
    bitmap: Bitmap,
) {
    showCapture(filePath, bitmap)
}
