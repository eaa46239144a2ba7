/*
 * Function object used as a recording-success callback: for each finished VideoInspectionEntity it
 * shows the success toast and does not read the entity itself.
 */
package im.whale.isd.task.ui.fragment

import com.tellalor.base.utils.ToastUtil

import im.whale.isd.R
import im.whale.isd.db.VideoInspectionEntity

/**
 * 推流设备录屏成功 Toast。
 */
internal class VideoRecordSuccessToast(
    private val fragment: TaskEvaluationOnlineInspectionDetailVideoFragment,
) : (VideoInspectionEntity) -> Unit {
    override fun invoke(it: VideoInspectionEntity) {
        ToastUtil.toastMsg(fragment.getString(R.string.video_record_success))
    }
}
