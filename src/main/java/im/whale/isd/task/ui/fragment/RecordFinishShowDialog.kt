/*
 * Acts as a callback that takes a finished recording entity and shows the fragment's screenshot
 * dialog for its file path with the flag set to true.
 */
package im.whale.isd.task.ui.fragment

import im.whale.isd.db.VideoInspectionEntity

internal class RecordFinishShowDialog(
    private val fragment: TaskOnlineInspectionRefactorFragment
) : (VideoInspectionEntity) -> Unit {
    override fun invoke(entity: VideoInspectionEntity) {
        fragment.showScreenShotDialog(entity.filePath, true)
    }
}
