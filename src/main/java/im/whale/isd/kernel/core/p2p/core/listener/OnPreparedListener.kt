/*
 * Declares a callback with no arguments, for signalling that preparation is done.
 */
package im.whale.isd.kernel.core.p2p.core.listener

interface OnPreparedListener {
    fun onPrepared()
}
