/*
 * Shows the video-record-success toast once handed a VideoInspectionEntity; the entity is ignored
 * and the fragment only supplies the string.
 */
package im.whale.isd.task.ui.fragment

import com.tellalor.base.utils.ToastUtil

import im.whale.isd.R
import im.whale.isd.db.VideoInspectionEntity

internal class RecordSuccessToast(private val fragment: TaskOnlineInspectionDetailVideoFragment) : (VideoInspectionEntity) -> Unit {
    override fun invoke(it: VideoInspectionEntity) {
        ToastUtil.toastMsg(fragment.getString(R.string.video_record_success))
    }
}
