/*
 * Parses a colon-separated history string and starts history playback on the fragment.
 */
package im.whale.isd.videoDevice.ext

import com.tellalor.base.utils.CommonUtil
import im.whale.isd.common.utils.XLog
import im.whale.isd.task.ui.fragment.VideoInspectionSingleScreenFragment

fun VideoInspectionSingleScreenFragment.playHistory(time: String) {
    // "100:200:x" gives start 100, end 200 and tag "x". Fewer than three parts throws; extra parts
    // are ignored.
    val split = time.split(":").toTypedArray()
    val startTime = CommonUtil.parseLong(split[0], 0L)
    val endTime = CommonUtil.parseLong(split[1], 0L)
    XLog.d("startHistoryPlay startTime $startTime  endTime $endTime ${split[2]}")
    setHistoryPlayState(startTime, endTime, split[2])
}
