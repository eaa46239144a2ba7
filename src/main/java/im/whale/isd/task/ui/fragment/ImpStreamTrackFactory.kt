/*
 * A factory function object whose every invoke builds a new ImpStreamTrackKt.
 */
package im.whale.isd.task.ui.fragment

import im.whale.isd.videoDevice.widget.video.ImpStreamTrackKt

internal object ImpStreamTrackFactory : () -> ImpStreamTrackKt {
    override fun invoke() = ImpStreamTrackKt()
}
