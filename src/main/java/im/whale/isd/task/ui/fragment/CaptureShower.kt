/*
 * Bundles a capture's file path and bitmap into a suspend block that hands both to the fragment's
 * showCapture; the scope parameter is ignored.
 */
package im.whale.isd.task.ui.fragment

import android.graphics.Bitmap

import kotlinx.coroutines.CoroutineScope

internal class CaptureShower(private val fragment: TaskOnlineInspectionDetailVideoFragment,
                    private val filePath: String,
                    private val bitmap: Bitmap) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.showCapture(filePath, bitmap)
    }
}
