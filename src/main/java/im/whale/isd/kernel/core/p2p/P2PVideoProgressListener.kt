/*
 * Callback reporting a playback position together with its startTime–endTime range.
 */
package im.whale.isd.kernel.core.p2p

interface P2PVideoProgressListener {
    fun onProgress(startTime: Long, endTime: Long, position: Int)
}
