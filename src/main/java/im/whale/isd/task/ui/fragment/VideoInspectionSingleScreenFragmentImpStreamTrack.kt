/*
 * Acts as a factory that builds a new ImpStreamTrackKt on every call.
 */
package im.whale.isd.task.ui.fragment

import im.whale.isd.videoDevice.widget.video.ImpStreamTrackKt

/**
 * 视频巡视fragment的imp流追踪器
 */
private object VideoInspectionSingleScreenFragmentImpStreamTrack : () -> ImpStreamTrackKt {
    override fun invoke(): ImpStreamTrackKt = ImpStreamTrackKt()
}
