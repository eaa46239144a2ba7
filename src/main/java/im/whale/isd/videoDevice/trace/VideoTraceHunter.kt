/*
 * Connects StreamConfig to the base trace hunter: it reports under the video_trace_track event and
 * takes its params from a VideoTrace built on each call.
 */
package im.whale.isd.videoDevice.trace

import im.whale.isd.common.trace.BaseTraceHunter
import im.whale.isd.common.trace.ITraceData
import im.whale.isd.videoDevice.bean.StreamConfig

class VideoTraceHunter : BaseTraceHunter<StreamConfig>() {

    override fun trackAction(): String {
        return EVENT_P2P_VIDEO_TRACE
    }

    override fun trackParams(data: StreamConfig): Map<String, String> {
        // The !! holds because createTrace returns null only for a null config, and data is
        // non-null here.
        return getTraceData(data)!!.getTrackParams()
    }

    override fun getTraceData(data: StreamConfig): ITraceData<StreamConfig>? {
        return VideoTrace.createTrace(data)
    }

    companion object {
        const val EVENT_P2P_VIDEO_TRACE = "video_trace_track"
    }
}
