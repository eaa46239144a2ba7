/*
 * Initializes TraceManager at app start, then registers VideoTraceHunter as the lazily created
 * hunter for StreamConfig data.
 */
package im.whale.isd.common.trace

import android.app.Application
import im.whale.isd.videoDevice.bean.StreamConfig
import im.whale.isd.videoDevice.trace.VideoTraceHunter

class AppTrace {

    companion object {
        @JvmStatic
        fun init(app: Application) {
            TraceManager.init(app)
            TraceManager.registerHunter(StreamConfig::class,VideoTraceHunter::class)
        }
    }

}
