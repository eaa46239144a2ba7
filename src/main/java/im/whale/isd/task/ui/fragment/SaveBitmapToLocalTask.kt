/*
 * Shows the fragment's screenshot dialog for a saved picture path, passing false where the
 * recording callback passes true; run switches to the main dispatcher so it can be called from any
 * coroutine context.
 */
package im.whale.isd.task.ui.fragment

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SaveBitmapToLocalTask(
    private val fragment: TaskOnlineInspectionRefactorFragment,
    private val picPath: String?
) {
    suspend fun run() {
        withContext(Dispatchers.Main) {
            fragment.showScreenShotDialog(picPath, false)
        }
    }
}
