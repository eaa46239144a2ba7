/*
 * Holds per-frame decoder state. clear() sets buffer and presentationTimeUs to -1, whereas a fresh
 * instance starts both at 0.
 */
package im.whale.isd.kernel.core.p2p.core

import java.nio.ByteBuffer

class FrameInfo {
    var buffer = 0
    var data: ByteBuffer? = null
    var presentationTimeUs: Long = 0
    var endOfStream = false
    var representationChanged = false

    fun clear() {
        buffer = -1
        data = null
        presentationTimeUs = -1
        endOfStream = false
        representationChanged = false
    }
}
