/*
 * Mutable holder for a history entry's range, channel, level and format.
 */
package im.whale.isd.kernel.core.p2p.core

data class P2PHistoryInfo(
    var start: Long,
    var end: Long,
    var channel: Int,
    var level: Int,
    var format:String
) {
}
