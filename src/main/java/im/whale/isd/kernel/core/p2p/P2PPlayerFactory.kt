/*
 * Supplies P2PVideoPlayer instances through VideoFactory; each createPlayer call builds a new
 * player, and create() returns a new factory.
 */
package im.whale.isd.kernel.core.p2p

import android.content.Context

import im.whale.isd.kernel.VideoFactory

class P2PPlayerFactory : VideoFactory<P2PVideoPlayer> (){

    public override fun createPlayer(context: Context): P2PVideoPlayer {
        return P2PVideoPlayer(context)
    }

    companion object {
        fun create(): P2PPlayerFactory {
            return P2PPlayerFactory()
        }
    }

}
